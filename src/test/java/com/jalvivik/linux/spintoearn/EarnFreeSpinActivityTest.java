/*
 * Robolectric tests that start EarnFreeSpinActivity through its launch intent, then check the
 * screen, its dialogs and the default SharedPreferences. Time moves only when a test calls idle,
 * which runs the main looper's due work; that is when wheel animations, stub ad answers and
 * countdowns happen. leaveFor simulates time away by moving the saved end time nearer. offline
 * clears the active network, which both DataKeys.isNetworkAvailable and the stub ads read. Some
 * checks read package-visible fields of the activity, or private LuckyWheelView fields through
 * reflection, so renaming those fields breaks these tests.
 */
package com.jalvivik.linux.spintoearn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvivik.linux.spintoearn.WheelerBase.LuckyWheelView;
import com.jalvivik.linux.spintoearn.WheelerBase.model.LuckyItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EarnFreeSpinActivityTest {

    /**
     * One hour in milliseconds, the countdown length these tests expect.
     */
    private static final long HOUR = 3600000;

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same store the screen uses; Robolectric gives each test a fresh one, so values start
     * unset.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private ActivityController<EarnFreeSpinActivity> controller;
    private EarnFreeSpinActivity screen;

    //starts the app as its launcher does
    private void start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, postCreate, resume and visible, so the screen is fully up
        // before any check.
        controller = Robolectric.buildActivity(EarnFreeSpinActivity.class, launch).setup();
        screen = controller.get();
        // Runs work the screen posted while starting, such as ad loads, without moving the clock.
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    //as if the wall clock moved on while the screen was away: the saved end time comes nearer
    private void leaveFor(long millis) {
        // An unset key reads as 0, so call this only after a countdown has saved an end time.
        prefs.edit().putLong(DataKeys.KEY_FREE_TIME_EDIT, prefs.getLong(DataKeys.KEY_FREE_TIME_EDIT, 0) - millis).commit();
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
    }

    //taps SPIN and lets the wheel stop
    private void spin() {
        tap(R.id.ivSpin);
        // Assumes a spin finishes within five seconds of looper time.
        idle(5000);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    //the prize of the slice that stands under the pointer
    private static String sliceUnderPointer(LuckyWheelView wheel) throws Exception {
        Field angle = LuckyWheelView.class.getDeclaredField("angle");
        angle.setAccessible(true);
        // Inverts the wheel's layout for 10 slices of 36 degrees. For example, angle 252 gives
        // (720 - 252) % 360 = 108, and 108 / 36 = 3, so slice 3. Rounding absorbs float drift, and
        // % 10 maps a result of 10 back to slice 0.
        int slice = Math.round((720 - angle.getFloat(wheel) % 360) % 360 / 36) % 10;
        Field items = LuckyWheelView.class.getDeclaredField("items");
        items.setAccessible(true);
        return ((List<LuckyItem>) items.get(wheel)).get(slice).text;
    }

    @Test
    public void opensTheSpinScreen() {
        start();
        assertTrue(screen.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        List<String> prizes = new ArrayList<>();
        for (LuckyItem item : screen.wheelItems) {
            prizes.add(item.text);
            assertEquals(R.drawable.spin3, item.icon);
        }
        // Prize labels are listed in slice order, which is not sorted.
        assertEquals(Arrays.asList("2", "3", "4", "1", "6", "7", "5", "8", "9", "15"), prizes);
        assertEquals(prizes, screen.wheelRewards);
        // A fresh install starts with 25 spins left and 5 trials.
        assertEquals("25", text(R.id.userSpins));
        assertEquals("5", text(R.id.userTrials));
        assertSame(screen.customTypeface, ((TextView) screen.findViewById(R.id.userSpins)).getTypeface());
        // Under the default connected network, the stub banner loads and one ad view is added.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.native_banner_ad_container)).getChildCount());
    }

    @Test
    public void offlineShowsTheNoInternetDialog() {
        // Must run before start, because the screen checks the network while starting.
        offline();
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Please turn on your internet connection",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.facebookAdsLayout).getVisibility());

        dialog.dismiss();
        // With the first dialog closed, tapping SPIN offline shows another and takes no trial.
        tap(R.id.ivSpin);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, prefs.getInt(DataKeys.KEY_SPIN_TRIALS, 5));
    }

    @Test
    public void spinTakesATrialAndNamesThePrizeUnderThePointer() throws Exception {
        start();
        tap(R.id.ivSpin);
        tap(R.id.ivSpin); // ignored while the wheel turns
        // The trial is taken when the spin starts, before the wheel stops.
        assertEquals(4, prefs.getInt(DataKeys.KEY_SPIN_TRIALS, 5));
        assertEquals("4", text(R.id.userTrials));
        idle(5000);
        // Reads where the wheel actually stopped, so this holds whichever target the screen picks.
        String prize = sliceUnderPointer(screen.luckyWheel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You got " + prize + " Free Spins", title(dialog));
        assertEquals(prize, screen.currentReward);
        dialog.findViewById(R.id.negativeBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wheelStopsOnTheOneBasedTargetFromWhereverItStands() throws Exception {
        start();
        // Target 10 is the last slice, "15". The spin to 4 starts from the stopped angle and must
        // still land on "1".
        screen.luckyWheel.startLuckyWheelWithTargetIndex(10);
        idle(5000);
        assertEquals("15", sliceUnderPointer(screen.luckyWheel));
        assertEquals("You got 15 Free Spins", title(ShadowDialog.getLatestDialog()));
        screen.luckyWheel.startLuckyWheelWithTargetIndex(4);
        idle(5000);
        assertEquals("1", sliceUnderPointer(screen.luckyWheel));
        assertEquals("You got 1 Free Spins", title(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void spinSoundPlaysAndThePlayerIsRenewed() {
        // Gives every sound a 500 ms length and no preparation delay, which the shadow player
        // needs in order to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        prefs.edit().putBoolean(DataKeys.KEY_SOUND_FLAG, true).commit();
        start();
        MediaPlayer first = screen.spinSoundPlayer;
        tap(R.id.ivSpin);
        MediaPlayer playing = screen.spinSoundPlayer;
        assertTrue(playing.isPlaying());
        // END is the shadow player's state after release, so each spin drops the old player and
        // makes a new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        controller.pause();
        assertNotSame(playing, screen.spinSoundPlayer);
        controller.resume();
        MediaPlayer resumed = screen.spinSoundPlayer;
        idle(5000);
        assertNotSame(resumed, screen.spinSoundPlayer);
    }

    @Test
    public void admobVideoPaysThePrizeIntoSpinsLeft() {
        start();
        spin();
        int prize = Integer.parseInt(screen.currentReward);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        // The loading dialog stays up until the stub ad answers on the looper.
        assertTrue(screen.adLoadingDialog.isShowing());
        idle(0);
        assertFalse(screen.adLoadingDialog.isShowing());
        assertEquals(String.valueOf(prize), ((TextView) screen.congratsDialog.findViewById(R.id.score)).getText().toString());
        screen.congratsDialog.findViewById(R.id.AddToBalance).performClick();
        // The prize is added to the starting 25 only when Add To Balance is tapped.
        assertEquals(25 + prize, prefs.getInt(DataKeys.KEY_SPINS_LEFT, 0));
        assertEquals(String.valueOf(25 + prize), text(R.id.userSpins));
    }

    @Test
    public void admobVideoThatFailsToLoadGivesTheTrialBack() {
        start();
        spin();
        // Going offline after the spin makes only the video load fail, so the trial the spin took
        // is returned: 4 becomes 5.
        offline();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        idle(0);
        assertEquals("Video Loading Failed ! Try again", ShadowToast.getTextOfLatestToast());
        assertEquals(5, prefs.getInt(DataKeys.KEY_SPIN_TRIALS, 0));
        assertEquals("5", text(R.id.userTrials));
        assertFalse(screen.adLoadingDialog.isShowing());
    }

    @Test
    public void lastTrialStartsTheHourAfterWhichTrialsComeBack() {
        // With one trial left, the next spin uses the last one and starts the countdown.
        prefs.edit().putInt(DataKeys.KEY_SPIN_TRIALS, 1).commit();
        start();
        spin();
        assertTrue(prefs.getBoolean(DataKeys.KEY_FREE_BUTTON_CLICK, false));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.timerLayoutForSpinDisguise).getVisibility());
        // The spin took five seconds of the hour, leaving 59 minutes 55 seconds.
        assertEquals("00:59:55", text(R.id.timeSlotTop));
        tap(R.id.ivSpin);
        // With no trials left, SPIN shows this dialog instead of turning the wheel.
        assertEquals("DAILY REWARD", title(FancyGifDialog.dg));
        assertEquals(0, prefs.getInt(DataKeys.KEY_SPIN_TRIALS, 5));

        // Idling a full hour runs the countdown out: trials return to 5, the flag clears, the
        // timer hides and the dialog closes.
        idle(HOUR);
        assertEquals(5, prefs.getInt(DataKeys.KEY_SPIN_TRIALS, 0));
        assertEquals("5", text(R.id.userTrials));
        assertFalse(prefs.getBoolean(DataKeys.KEY_FREE_BUTTON_CLICK, true));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.timerLayoutForSpinDisguise).getVisibility());
        assertFalse(FancyGifDialog.dg.isShowing());
    }

    @Test
    public void countdownGoesOnAfterLeavingOrResetsOnceRunOut() {
        prefs.edit().putInt(DataKeys.KEY_SPIN_TRIALS, 1).commit();
        start();
        spin();
        // While the screen is stopped its timer text freezes.
        controller.pause().stop();
        String shown = text(R.id.timeSlotTop);
        idle(5000);
        assertEquals(shown, text(R.id.timeSlotTop));
        controller.destroy();
        // About 59 minutes remained; moving the end 30 minutes nearer leaves 29:5x shown a second
        // after relaunch.
        leaveFor(HOUR / 2);
        start();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.timerLayoutForSpinDisguise).getVisibility());
        assertEquals("DAILY REWARD", title(FancyGifDialog.dg));
        idle(1000);
        assertTrue(text(R.id.timeSlotTop).startsWith("00:29:5"));

        controller.pause().stop().destroy();
        // The second half hour empties the countdown while away, so the relaunch restores trials
        // at once.
        leaveFor(HOUR / 2);
        start();
        assertEquals("5", text(R.id.userTrials));
        assertEquals(5, prefs.getInt(DataKeys.KEY_SPIN_TRIALS, 0));
        assertFalse(prefs.getBoolean(DataKeys.KEY_FREE_BUTTON_CLICK, true));
    }

    @Test
    public void spinTimerLocksSpinningUntilItEnds() {
        // Seeds a running spin timer that ends a minute from now, with 3 spins left.
        prefs.edit().putBoolean(DataKeys.KEY_IS_BUTOON_CLICK, true).putBoolean(DataKeys.KEY_TIME_IS_RUNNING, true)
                .putLong(DataKeys.KEY_TIME_EDIT, System.currentTimeMillis() + 60000).putInt(DataKeys.KEY_SPINS_LEFT, 3).commit();
        start();
        tap(R.id.ivSpin);
        // While the timer runs, SPIN shows only this dialog and takes no trial or spin.
        assertEquals("Spin Time Is Running", title(FancyGifDialog.dg));
        assertEquals(5, prefs.getInt(DataKeys.KEY_SPIN_TRIALS, 5));
        assertEquals("3", text(R.id.userSpins));
        // While stopped, the screen does not finish the timer, even after its end time has passed.
        controller.pause().stop();
        idle(60000);
        assertEquals(3, prefs.getInt(DataKeys.KEY_SPINS_LEFT, 0));
        controller.start().resume();
        idle(60000);
        // Once resumed, the timer finishes and spins left reset to 25.
        assertEquals(25, prefs.getInt(DataKeys.KEY_SPINS_LEFT, 0));
        assertEquals("25", text(R.id.userSpins));
        assertFalse(prefs.getBoolean(DataKeys.KEY_IS_BUTOON_CLICK, true));

        // An end time already past is handled during start, so spins reset at once.
        prefs.edit().putBoolean(DataKeys.KEY_TIME_IS_RUNNING, true)
                .putLong(DataKeys.KEY_TIME_EDIT, System.currentTimeMillis() - 1).putInt(DataKeys.KEY_SPINS_LEFT, 3).commit();
        start();
        assertEquals(25, prefs.getInt(DataKeys.KEY_SPINS_LEFT, 0));
    }

    @Test
    public void facebookVideoShowsTheRewardOnResumeOrGivesTheTrialBack() {
        start();
        spin();
        screen.DisplyRewardedVideosFacebook(screen.currentReward);
        assertTrue(screen.rewardProgressDialog.isShowing());
        idle(0);
        // The reward appears only after a pause and resume, as when the video's screen closes.
        controller.pause().resume();
        idle(1000);
        assertEquals(screen.currentReward, ((TextView) screen.congratsDialog.findViewById(R.id.score)).getText().toString());
        assertFalse(screen.rewardProgressDialog.isShowing());

        offline();
        screen.DisplyRewardedVideosFacebook(screen.currentReward);
        idle(0);
        assertEquals("Video Loading Failed ! Try again", ShadowToast.getTextOfLatestToast());
        // The failed load gives back the trial the spin took.
        assertEquals(5, prefs.getInt(DataKeys.KEY_SPIN_TRIALS, 0));
        assertFalse(screen.rewardProgressDialog.isShowing());
    }

    @Test
    public void facebookVideoPlaysToItsEndOrSaysError() {
        start();
        screen.fbRewardVideoAd("3");
        idle(0);
        // Online, the stub load succeeds and the progress dialog stays up; offline, the screen
        // shows its error toast.
        assertEquals("ok.....", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.rewardProgressDialog.isShowing());

        offline();
        screen.fbRewardVideoAd("3");
        idle(0);
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesTheScreenAndClosesTheDialog() {
        // With the spin flag set, SPIN opens a dialog that leaving by back must also close.
        prefs.edit().putBoolean(DataKeys.KEY_IS_BUTOON_CLICK, true).commit();
        start();
        tap(R.id.ivSpin);
        assertTrue(FancyGifDialog.dg.isShowing());
        tap(R.id.ivBack);
        assertTrue(screen.isFinishing());
        assertFalse(FancyGifDialog.dg.isShowing());
    }
}
