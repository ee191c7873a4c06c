package com.jalvivik.linux.spintoearn;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.jalvivik.linux.spintoearn.WheelerBase.LuckyWheelView;
import com.jalvivik.linux.spintoearn.WheelerBase.model.LuckyItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Spin wheel screen. It tracks free spin trials (refilled after a one-hour countdown) and a
 * spins-left total in default SharedPreferences, and gives wheel rewards after a rewarded video.
 */
public class EarnFreeSpinActivity extends AppCompatActivity implements View.OnClickListener {

    Typeface customTypeface;

    public ProgressDialog rewardProgressDialog;
    ProgressDialog adLoadingDialog;
    public boolean byPassAds = false;
    public boolean isSuccessAdsFinish = false;
    public String currentReward = "0";

    ImageView backButton, spinButton;
    TextView timeText;
    LuckyWheelView luckyWheel;
    TextView spinsLeftText, spinTrialsText;
    /**
     * Parallel lists: wheelRewards.get(i) is the reward text of wheelItems.get(i).
     */
    List<LuckyItem> wheelItems = new ArrayList<>();
    List<String> wheelRewards = new ArrayList<>();
    /**
     * Value written back to KEY_SPINS_LEFT when the spin timer ends, and the default when nothing
     * is stored.
     */
    private int leftSpins = 25;
    /**
     * Trials granted per cooldown period, and the default when KEY_SPIN_TRIALS is unset.
     */
    private int userSpinTrial = 5;
    MediaPlayer spinSoundPlayer;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    boolean spinning = false;

    RelativeLayout freeSpinTimerLayout;
    CountDownTimer freeTimeCountDown;
    private boolean freeTimeIsRunning;
    /**
     * Length of the free-spin cooldown, started when trials reach zero.
     */
    private long freeTime = 3600000; //1 hour in millis
    private long freeTimeMillis = freeTime;
    private long freeTimeEdit;

    CountDownTimer spinTimeCountDown;
    private boolean timeIsRunning;
    private long time = 3600000; //1 hour in millis
    private long timeMillis = time;
    private long timeEdit;

    //facebook ads

    RelativeLayout facebookAdsContainer;
    @Nullable
    private NativeBannerAd mNativeBannerAd;
    private LinearLayout mAdView;
    private RelativeLayout mAdChoicesContainer;
    @Nullable
    private AdChoicesView mAdChoicesView;
    private RelativeLayout mNativeBannerAdContainer;
    private boolean isAdViewAdded;

    private com.facebook.ads.RewardedVideoAd facebookRewardedVideoAd; // facebook rewarded video ads
    RewardedVideoAd admobRewardedVideoAd; // admob rewarded video ads
    Dialog congratsDialog; // video ads reward dialog

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags
                (
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );




        setContentView(R.layout.activity_earn_free_spins);
        //check internet connection if false then show dialog
        if (!DataKeys.isNetworkAvailable(this)) {
            builder(this).show();
        }

        //custom font
        customTypeface = Typeface.createFromAsset(getAssets(), "berlin_sans_fb_demi.TTF");
        //initializing shared preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();

        initIds();

        initMediaPlayer();

        // The native banner is requested only when online; otherwise its container is hidden.
        if (DataKeys.isNetworkAvailable(this))
        displayFacebookBannerAds();
        else
            facebookAdsContainer.setVisibility(View.GONE);


        // Not cancelable, so the user cannot dismiss it while a video loads; it is dismissed in
        // the ad callbacks.
        rewardProgressDialog = new ProgressDialog(this,android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        rewardProgressDialog.setCancelable(false);
        rewardProgressDialog.setMessage("Loading video...");

        adLoadingDialog = new ProgressDialog(this,android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        adLoadingDialog.setCancelable(false);
        adLoadingDialog.setMessage("Reward video loading...");



        }

    /**
     * Restores the free-spin countdown. It resets trials if the saved end time has passed, or
     * resumes the timer otherwise. Any exception is ignored.
     */
    private void getFreeSpinTime() {
        try {
            freeTimeMillis = prefs.getLong(DataKeys.KEY_FREE_TIME_MILLIS, freeTime);
            freeTimeIsRunning = prefs.getBoolean(DataKeys.KEY_FREE_TIME_IS_RUNNING, false);
        } catch (Exception ignored) {
        }

        try {

            if (freeTimeIsRunning) {

                freeTimeEdit = prefs.getLong(DataKeys.KEY_FREE_TIME_EDIT, 0);
                // freeTimeEdit is the wall-clock end time saved in onStop, so the time left is end
                // minus now. For example, an end 30 minutes ahead gives 1,800,000 ms.
                freeTimeMillis = freeTimeEdit - System.currentTimeMillis();

                // Under one second is treated as finished because the countdown ticks once per
                // second. This branch does the same reset as the timer's onFinish.
                if (freeTimeMillis < 1000) {
                    freeSpinTimerLayout.setVisibility(View.INVISIBLE);
                    freeTimeMillis = freeTime;
                    freeTimeIsRunning = false;
                    edit.putBoolean(DataKeys.KEY_FREE_TIME_IS_RUNNING, false);
                    edit.putBoolean(DataKeys.KEY_FREE_BUTTON_CLICK, false);
                    // When the cooldown ends, trials go back to userSpinTrial (5), not to any
                    // value saved earlier.
                    edit.putInt(DataKeys.KEY_SPIN_TRIALS, userSpinTrial);
                    // commit() writes synchronously before the stored trials are read back just
                    // below.
                    edit.commit();

                    int spinTrials = prefs.getInt(DataKeys.KEY_SPIN_TRIALS, userSpinTrial);
                    spinTrialsText.setText(String.valueOf(spinTrials));
                    setTimeText();

                    dialogDismiss();

                } else {
                    // Time is still left, so the countdown resumes from the remaining millis and
                    // the quota dialog is shown again.
                    startTime();
                    dialogToWait();
                    freeSpinTimerLayout.setVisibility(View.VISIBLE);
                }

            } else {

                freeTimeMillis = freeTime;

                int spinTrials = prefs.getInt(DataKeys.KEY_SPIN_TRIALS, userSpinTrial);
                spinTrialsText.setText(String.valueOf(spinTrials));

            }

        } catch (Exception ignored) {
        }
    }

    private int getRandomIndex() {

        Random random = new Random();
        // Returns 1 to wheelItems.size() inclusive, so 1 to 10 with the ten items added in
        // initIds. The selection listener subtracts 1 to read wheelRewards, so this one-based
        // range and that offset must change together.
        return random.nextInt(wheelItems.size()) + 1;
    }

    private int getRandomRound() {

        // Fixed number of rounds before the wheel stops on its target.
        return 8;
    }

    /**
     * Restores the spin timer from preferences, the same way as getFreeSpinTime, for spins left.
     */
    private void getSpinTime() {

        try {
            timeMillis = prefs.getLong(DataKeys.KEY_TIME_MILLIS, time);
            timeIsRunning = prefs.getBoolean(DataKeys.KEY_TIME_IS_RUNNING, false);

        } catch (Exception ignored) {
        }

        try {

            if (timeIsRunning) {

                timeEdit = prefs.getLong(DataKeys.KEY_TIME_EDIT, 0);
                // timeEdit is the end time of the spin timer; the same less-than-one-second rule
                // as the free-spin timer applies.
                timeMillis = timeEdit - System.currentTimeMillis();

                if (timeMillis < 1000) {
                    timeMillis = time;
                    timeIsRunning = false;
                    edit.putBoolean(DataKeys.KEY_IS_BUTOON_CLICK, false);
                    edit.putBoolean(DataKeys.KEY_TIME_IS_RUNNING, false);
                    // When the spin timer ends, spins left are reset to leftSpins (25), whatever
                    // was stored before.
                    edit.putInt(DataKeys.KEY_SPINS_LEFT, leftSpins);
                    edit.commit();

                    int spinsLeft = prefs.getInt(DataKeys.KEY_SPINS_LEFT, leftSpins);
                    spinsLeftText.setText(String.valueOf(spinsLeft));
                } else {

                    startSpinTime();

                }

            } else {

                int spinsLeft = prefs.getInt(DataKeys.KEY_SPINS_LEFT, leftSpins);
                spinsLeftText.setText(String.valueOf(spinsLeft));

                timeMillis = time;
            }


        } catch (Exception ignored) {

        }
    }

    /**
     * facebook.
     * These methods handle facebook native banner ads.
     */

    private void inflateAd(NativeBannerAd nativeBannerAd, View adView, Context context) {

        TextView nativeAdTitle, nativeAdSocialContext, nativeAdSponsoredLabel;
        AdIconView nativeAdIconView;
        Button nativeAdCallToAction;

        // Create native UI using the ad metadata.
        nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views

        List<View> clickableViews = new ArrayList<>();

        clickableViews.add(nativeAdCallToAction);

        // Register the CTA button to listen for clicks.

        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }

    // Obtain the admob rewarded video ad instance and start loading it.
    private void loadAdmobRewardedVideoAd() {

        admobRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        admobRewardedVideoAd.loadAd(getString(R.string.admobRewardVideo), new AdRequest.Builder().build());

    }

    //used to set the time textview
    private void setTimeText() {
        int hours = (int) (freeTimeMillis / (1000 * 60 * 60)) % 1;
        // For example, 3,599,000 ms gives 59 minutes (3,599,000 / 60,000) and 59 seconds (3,599 %
        // 60).
        int minutes = (int) (freeTimeMillis / (1000 * 60)) % 60;
        int seconds = (int) (freeTimeMillis / 1000) % 60;
        String timeFormatted = String.format("%02d:%02d:%02d", hours, minutes, seconds);

        timeText.setText(timeFormatted);

    }

    //starting the timer
    private void startSpinTime() {

        // Stores the end time as now plus the remaining millis, so the time left can be rebuilt
        // from the clock.
        timeEdit = System.currentTimeMillis() + timeMillis;

        try {
            spinTimeCountDown = new CountDownTimer(timeMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeMillis = millisUntilFinished;

                }

                @Override
                public void onFinish() {

                    timeMillis = time;
                    timeIsRunning = false;
                    edit.putBoolean(DataKeys.KEY_IS_BUTOON_CLICK, false);
                    edit.putBoolean(DataKeys.KEY_TIME_IS_RUNNING, false);
                    edit.putInt(DataKeys.KEY_SPINS_LEFT, leftSpins);
                    edit.commit();

                    int spinsLeft = prefs.getInt(DataKeys.KEY_SPINS_LEFT, leftSpins);
                    spinsLeftText.setText(String.valueOf(spinsLeft));

                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        timeIsRunning = true;
    }

    private void startTime() {

        // Stores the end time as now plus the remaining millis. storeFreeSpinTime saves it, and
        // getFreeSpinTime subtracts the clock from it on the next start.
        freeTimeEdit = System.currentTimeMillis() + freeTimeMillis;

        try {
            freeTimeCountDown = new CountDownTimer(freeTimeMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Keeps freeTimeMillis equal to the live remaining time, so storeFreeSpinTime
                    // saves an up-to-date value.
                    freeTimeMillis = millisUntilFinished;
                    setTimeText();

                }

                @Override
                public void onFinish() {
                    setTimeText();
                    freeTimeMillis = freeTime;
                    freeTimeIsRunning = false;
                    freeSpinTimerLayout.setVisibility(View.INVISIBLE);
                    edit.putBoolean(DataKeys.KEY_FREE_BUTTON_CLICK, false);
                    edit.putBoolean(DataKeys.KEY_FREE_TIME_IS_RUNNING, false);
                    edit.putInt(DataKeys.KEY_SPIN_TRIALS, userSpinTrial);
                    edit.commit();

                    int spinTrials = prefs.getInt(DataKeys.KEY_SPIN_TRIALS, userSpinTrial);
                    spinTrialsText.setText(String.valueOf(spinTrials));

                    dialogDismiss();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        freeTimeIsRunning = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        dialogDismiss();

    }

    //method used to store the timer when activity becomes invisible
    private void storeFreeSpinTime() {

        edit.putLong(DataKeys.KEY_FREE_TIME_MILLIS, freeTimeMillis);
        edit.putLong(DataKeys.KEY_FREE_TIME_EDIT, freeTimeEdit);
        edit.putBoolean(DataKeys.KEY_FREE_TIME_IS_RUNNING, freeTimeIsRunning);
        edit.commit();
    }

    //facebook rewarded video ads
    public void DisplyRewardedVideosFacebook(final String rewardPrize) {
        if (rewardProgressDialog != null)
            rewardProgressDialog.show();

        // The previous rewarded ad is destroyed before a new one is made, so only one instance is
        // held at a time.
        if (facebookRewardedVideoAd != null) {
            facebookRewardedVideoAd.destroy();
            facebookRewardedVideoAd = null;

        }
        facebookRewardedVideoAd = new com.facebook.ads.RewardedVideoAd(this, getString(R.string.fb_reward_video_ad));
        facebookRewardedVideoAd.loadAd(false);

        facebookRewardedVideoAd.setRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD"));

        /** Here to implement the RewardedVideoAdListener***/

        facebookRewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(EarnFreeSpinActivity.this, "Video Loading Failed ! Try again", Toast.LENGTH_SHORT).show();
                try {
                    isSuccessAdsFinish = false;
                    byPassAds = false;
                    if (rewardProgressDialog != null && rewardProgressDialog.isShowing())
                        rewardProgressDialog.dismiss();
                    if (facebookRewardedVideoAd != null) {
                        facebookRewardedVideoAd.destroy();
                        facebookRewardedVideoAd = null;
                    }

                }catch (Exception e){

                }

                // A failed video load gives back the trial used for the spin.
                int spinTrials = prefs.getInt(DataKeys.KEY_SPIN_TRIALS, userSpinTrial) + 1;
                spinTrialsText.setText(String.valueOf(spinTrials));
                edit.putInt(DataKeys.KEY_SPIN_TRIALS, spinTrials);
                edit.commit();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad was loaded. Now let's show it!
                if (null == facebookRewardedVideoAd) {
                    return;
                }
                if(rewardProgressDialog != null)
                    rewardProgressDialog.dismiss();

                // onResume shows the reward only when both flags are true.
                // onRewardedVideoCompleted is the only callback here that sets isSuccessAdsFinish
                // to true.
                byPassAds = true;
                isSuccessAdsFinish = false;
                facebookRewardedVideoAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad was clicked.
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression - the event will fire when the
                // video starts playing
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                Log.e("premium", "onRewarded! By Facebook audience network--------------");
                isSuccessAdsFinish = true;
                byPassAds = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed - this can occur during the video
                // by closing the app, or closing the end card.

                rewardProgressDialog.show();
                Log.e("scoring", "onRewardedVideoClosed---------------------| ");
            }
        });
    }

    //admob Rewarded Video ad
    public void RewardingAdsCompulsorySetup(final String prize) {

        try {

            (new FancyGifDialog.Builder(this))
                    .setTitle("You got "+ prize +" Free Spins")
                    .setMessage("Show this video to add this Spins in your Spins Wallet ")
                    .setNegativeBtnText("CANCEL")
                    .setPositiveBtnBackground("#FF4081")
                    .setPositiveBtnText("SHOW")
                    .setNegativeBtnBackground("#FFA9A7A8")
                    .isCancellable(false)
                    .OnPositiveClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {
                            Log.e("scoring", "DisplyRewardedVideosFacebook---------------------| ");
                            showAdmobRewardVideo(prize);

                            // Shown after the load request; dismissed in onRewardedVideoAdLoaded
                            // or onRewardedVideoAdFailedToLoad.
                            adLoadingDialog.show();
                        }
                    })
                    .OnNegativeClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {

                        }
                    })
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the no internet connection dialog that exits the app.
     */

    public AlertDialog.Builder builder(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No internet connection");
        builder.setMessage("Please turn on your internet connection");
        builder.setCancelable(false);
        builder.setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sets an Intent to launch an Activity

                Intent startMain = new Intent(Intent.ACTION_MAIN);
                // Sends the user to the home screen before the activity finishes and the process
                // exits.
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);
                finish();
                System.exit(0);
            }


        });

        return builder;
    }

    //dialog dismiss
    public void dialogDismiss() {

        try {
            if (FancyGifDialog.dg.isShowing()) {
                FancyGifDialog.dg.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows that the free-spin quota is used up.
     */
    public void dialogToWait() {

        try {

            (new FancyGifDialog.Builder(this))
                    .setTitle("DAILY REWARD")
                    .setMessage("Sorry! Your daily free spins quota is over !")
                    .setNegativeBtnText("CLOSE")
                    .setPositiveBtnBackground("#FF4081")
                    .setPositiveBtnText("OK")
                    .setNegativeBtnBackground("#FFA9A7A8")
                    .isCancellable(true)
                    .OnPositiveClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {


                        }
                    })
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys any earlier native banner and requests a new one into native_banner_ad_container.
     */
    public void displayFacebookBannerAds(){

        facebookAdsContainer.setVisibility(View.VISIBLE);

        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroy();
        }

        mNativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);

        mAdView = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.fb_native_banner_view, mNativeBannerAdContainer ,
                        false);

        mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);

        mNativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_small_banner_ad));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("typeAd", "========facebook onMediaDownloaded---------------- " + ad);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
                Log.e("typeAd", "========facebook onError---------------- " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {


                try {
                    Log.e("typeAd", "========facebook onAdLoaded---------------- ");
                    // Callbacks from an ad replaced by a newer load are ignored.
                    if (mNativeBannerAd == null || mNativeBannerAd != ad) {
                        // Race condition, load() called again before last ad was displayed

                    } else {

                        // Adds the inflated banner to the container only once, even when several
                        // ads load.
                        if (!isAdViewAdded) {
                            isAdViewAdded = true;
                            mNativeBannerAdContainer.addView(mAdView);
                        }

                        // Unregister last ad
                        mNativeBannerAd.unregisterView();

                        // Only one AdChoicesView is created and inserted, at position 0 of its
                        // container.
                        if (mAdChoicesView == null) {
                            mAdChoicesView = new AdChoicesView(EarnFreeSpinActivity.this, mNativeBannerAd, true);
                            mAdChoicesContainer.addView(mAdChoicesView, 0);
                        }

                        inflateAd(mNativeBannerAd, mAdView, EarnFreeSpinActivity.this);

                        mNativeBannerAd.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                                    v.getId();
                                }
                                return false;
                            }
                        });
                    }


                } catch (Exception e) {

                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked



            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression


            }
        };

        mNativeBannerAd.setAdListener(nativeAdListener);

        // Request an ad
        mNativeBannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);

    }

    /**
     * Loads a Facebook rewarded video and shows it once loaded.
     */
    public void fbRewardVideoAd(final String rewardPrize) {

        facebookRewardedVideoAd = new com.facebook.ads.RewardedVideoAd(this, getResources().getString(R.string.fb_reward_video_ad));
        facebookRewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Rewarded video ad failed to load
                Toast.makeText(EarnFreeSpinActivity.this, "Error!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed


                facebookRewardedVideoAd.show();
                rewardProgressDialog.dismiss();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression - the event will fire when the
                // video starts playing
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                rewardProgressDialog.show();

                Toast.makeText(EarnFreeSpinActivity.this, "ok.....", Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onRewardedVideoClosed() {

            }
        });

        // Load an ad
        facebookRewardedVideoAd.loadAd();


    }

    /**
     * Binds views and fills the wheel. Each item added to wheelItems needs a matching entry in
     * wheelRewards at the same position.
     */
    public void initIds(){

        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);

        spinButton = findViewById(R.id.ivSpin);
        spinButton.setOnClickListener(this);

        facebookAdsContainer = findViewById(R.id.facebookAdsLayout);

        luckyWheel = findViewById(R.id.luckyWheel);

        timeText = findViewById(R.id.timeSlotTop);
        timeText.setTypeface(customTypeface);

        spinsLeftText = findViewById(R.id.userSpins);
        spinsLeftText.setTypeface(customTypeface);

        spinTrialsText = findViewById(R.id.userTrials);
        spinTrialsText.setTypeface(customTypeface);

        freeSpinTimerLayout = findViewById(R.id.timerLayoutForSpinDisguise);

        LuckyItem luckyItem_2 = new LuckyItem();
        luckyItem_2.text = "2";
        luckyItem_2.icon = R.drawable.spin3;
        luckyItem_2.color = 0xFFFFF3E0;
        wheelItems.add(luckyItem_2);
        wheelRewards.add(0,"2");

        LuckyItem luckyItem_3 = new LuckyItem();
        luckyItem_3.text = "3";
        luckyItem_3.icon = R.drawable.spin3;
        luckyItem_3.color = 0xFFFFE0B2;
        wheelItems.add(luckyItem_3);
        wheelRewards.add(1,"3");

        LuckyItem luckyItem_4 = new LuckyItem();
        luckyItem_4.text = "4";
        luckyItem_4.icon = R.drawable.spin3;
        luckyItem_4.color = 0xFFFFCC80;
        wheelItems.add(luckyItem_4);
        wheelRewards.add(2,"4");


        LuckyItem luckyItem_1 = new LuckyItem();
        luckyItem_1.text = "1";
        luckyItem_1.icon = R.drawable.spin3;
        luckyItem_1.color = 0xFFFFF3E0;
        wheelItems.add(luckyItem_1);
        wheelRewards.add(3,"1");

        LuckyItem luckyItem_6 = new LuckyItem();
        luckyItem_6.text = "6";
        luckyItem_6.icon = R.drawable.spin3;
        luckyItem_6.color = 0xFFFFE0B2;
        wheelItems.add(luckyItem_6);
        wheelRewards.add(4,"6");

        LuckyItem luckyItem_7 = new LuckyItem();
        luckyItem_7.text = "7";
        luckyItem_7.icon = R.drawable.spin3;
        luckyItem_7.color = 0xFFFFCC80;
        wheelItems.add(luckyItem_7);
        wheelRewards.add(5,"7");


        LuckyItem luckyItem_5 = new LuckyItem();
        luckyItem_5.text = "5";
        luckyItem_5.icon = R.drawable.spin3;
        luckyItem_5.color = 0xFFFFF3E0;
        wheelItems.add(luckyItem_5);
        wheelRewards.add(6,"5");


        LuckyItem luckyItem_8 = new LuckyItem();
        luckyItem_8.text = "8";
        luckyItem_8.icon = R.drawable.spin3;
        luckyItem_8.color = 0xFFFFE0B2;
        wheelItems.add(luckyItem_8);
        wheelRewards.add(7,"8");

        LuckyItem luckyItem_9 = new LuckyItem();
        luckyItem_9.text = "9";
        luckyItem_9.icon = R.drawable.spin3;
        luckyItem_9.color = 0xFFFFCC80;
        wheelItems.add(luckyItem_9);
        wheelRewards.add(8,"9");


        LuckyItem luckyItem_15 = new LuckyItem();
        luckyItem_15.text = "15";
        luckyItem_15.icon = R.drawable.spin3;
        luckyItem_15.color = 0xFFFFE0B2;
        wheelItems.add(luckyItem_15);
        wheelRewards.add(9,"15");


        luckyWheel.setData(wheelItems);
        luckyWheel.setRound(getRandomRound());

        LuckyWheelView.LuckyRoundItemSelectedListener luckyRoundItemSelectedListener = new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {

                boolean isSound = prefs.getBoolean(DataKeys.KEY_SOUND_FLAG, false);
                if (isSound) {
                    if (spinSoundPlayer != null) {
                        // A stopped MediaPlayer cannot start again without being prepared, so a
                        // new one is created for the next spin.
                        spinSoundPlayer.stop();
                        initMediaPlayer();
                    }
                }
                try {
                    Log.e("scoring", "2222---------------------| " + wheelRewards.get(index - 1));
                    // The wheel index is one-based; index 1 maps to wheelRewards.get(0). If
                    // wheelRewards goes out of order with wheelItems, the reward will not match
                    // the slice shown.
                    currentReward = wheelRewards.get(index - 1);
                    RewardingAdsCompulsorySetup(wheelRewards.get(index - 1));
                    spinning = false;
                }catch (Exception e){

                }

            }
        };

        luckyWheel.setLuckyRoundItemSelectedListener(luckyRoundItemSelectedListener);

    }

    public void initMediaPlayer() {

        boolean isSound = prefs.getBoolean(DataKeys.KEY_SOUND_FLAG, false);
        if (isSound) {
            // The player is created only when sound is on; otherwise spinSoundPlayer keeps
            // whatever it held before. The one it replaces is released first.
            if (spinSoundPlayer != null) {
                spinSoundPlayer.release();
            }
            spinSoundPlayer = MediaPlayer.create(this, R.raw.spin_sound);
            spinSoundPlayer.setLooping(false);
        }
    }

    @Override
    public void onClick(View v) {

        //check internet connection if false then show dialog
        if (!DataKeys.isNetworkAvailable(this)) {
            builder(this).show();
        } else {

            switch (v.getId()) {

                case R.id.ivBack:
                    onBackPressed();
                    break;
                case R.id.ivSpin:

                    try {
                    // Set before the wheel starts and cleared in the selection listener, so taps
                    // during the animation are ignored.
                    if (spinning) {
                        return;
                    }
                    initMediaPlayer();

                    // While this flag is true, spinning is blocked and the spin-time dialog is
                    // shown instead.
                    boolean checkSpinTime = prefs.getBoolean(DataKeys.KEY_IS_BUTOON_CLICK, false);
                    if (checkSpinTime) {
                        spinTimeIsRunningDialog();
                        return;
                    }
                    try {


                        // Set when trials reach zero. It blocks spins until the free-spin
                        // countdown finishes and clears it.
                        boolean alreadyClick = prefs.getBoolean(DataKeys.KEY_FREE_BUTTON_CLICK, false);
                        if (alreadyClick) {

                            dialogToWait();
                            return;
                        }

                        boolean isSound = prefs.getBoolean(DataKeys.KEY_SOUND_FLAG, false);
                        if (isSound) {
                            try {

                                if (spinSoundPlayer != null) {
                                    spinSoundPlayer.start();
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        spinning = true;
                        // The trial is taken off and committed before the wheel starts. Leaving
                        // during the animation still counts it.
                        int spinTrials = prefs.getInt(DataKeys.KEY_SPIN_TRIALS, userSpinTrial);
                        spinTrials--;
                        spinTrialsText.setText(String.valueOf(spinTrials));
                        edit.putInt(DataKeys.KEY_SPIN_TRIALS, spinTrials);
                        edit.commit();

                        int index = getRandomIndex();
                        luckyWheel.startLuckyWheelWithTargetIndex(index);

                        // The last trial locks spinning and starts the one-hour free-spin
                        // countdown.
                        if (spinTrials == 0) {

                            try{

                            edit.putBoolean(DataKeys.KEY_FREE_BUTTON_CLICK, true);
                            edit.commit();

                            freeSpinTimerLayout.setVisibility(View.VISIBLE);
                            startTime();

                            }catch (Exception e){

                            }
                        }

                    } catch (Exception e) {
                        Log.e("freeSpin", "exceptionS----------------- " + e.getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                    break;

            }
        }
    }

    //used for activity paused
    @Override
    public void onPause() {
        super.onPause();
        boolean isSound = prefs.getBoolean(DataKeys.KEY_SOUND_FLAG, false);
        if (isSound) {

            if (spinSoundPlayer != null) {
                if (spinSoundPlayer.isPlaying()) {
                    spinSoundPlayer.stop();
                    // Same as after a spin: the stopped player is replaced so the next start
                    // works.
                    initMediaPlayer();
                }

            }
        }

    }

    //used for activity resumed
    @Override
    public void onResume() {
        super.onResume();

        initMediaPlayer();
        try {
            // The reward dialog is shown only after a video finished; the one-second delay lets
            // the activity settle before the dialog appears.
            if (byPassAds && isSuccessAdsFinish) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRewardDialog(currentReward);
                        rewardProgressDialog.dismiss();
                    }
                },1000);
            }
            // After the check, the completion flag is cleared, so a later resume does not grant
            // the same reward again.
            byPassAds = true; //reset AdsSuccessFinish
            isSuccessAdsFinish = false;
        }catch (Exception ex){

        }

        int spinTrials= prefs.getInt(DataKeys.KEY_SPIN_TRIALS, userSpinTrial);
        spinTrialsText.setText(String.valueOf(spinTrials));
        int spinsLeft = prefs.getInt(DataKeys.KEY_SPINS_LEFT, leftSpins);
        spinsLeftText.setText(String.valueOf(spinsLeft));


    }

    @Override
    public void onStart() {
        super.onStart();

        // Timers are rebuilt from stored values each time the activity becomes visible; onStop
        // saves the free-spin state.
        getFreeSpinTime();
        getSpinTime();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Saves the remaining free-spin time and its end time so getFreeSpinTime can continue the
        // countdown after a restart; the running timers stop here, and onStart starts them again.
        storeFreeSpinTime();

        if (freeTimeCountDown != null) {
            freeTimeCountDown.cancel();
        }
        if (spinTimeCountDown != null) {
            spinTimeCountDown.cancel();
        }

        dialogDismiss();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        if (spinSoundPlayer != null) {
            spinSoundPlayer.release();
            spinSoundPlayer = null;
        }

        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroy();
        }

        Log.e("Destroy", "========================================================Destroy");


    }

    /**
     * Loads an AdMob rewarded video, shows it when ready, and gives back a trial if loading fails.
     */
    public void showAdmobRewardVideo(final String prize) {
        // A fresh load is started each time the user taps SHOW.
        loadAdmobRewardedVideoAd();

        admobRewardedVideoAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                  admobRewardedVideoAd.show();
                  adLoadingDialog.dismiss();
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

                // The reward dialog only shows the prize. Spins are added when the user taps
                // AddToBalance.
                showRewardDialog(prize);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                adLoadingDialog.dismiss();
                Toast.makeText(EarnFreeSpinActivity.this, "Video Loading Failed ! Try again", Toast.LENGTH_SHORT).show();

                // A failed AdMob load gives back the trial used for the spin, the same as the
                // Facebook error path.
                int spinTrials = prefs.getInt(DataKeys.KEY_SPIN_TRIALS, userSpinTrial) + 1;
                spinTrialsText.setText(String.valueOf(spinTrials));
                edit.putInt(DataKeys.KEY_SPIN_TRIALS, spinTrials);
                edit.commit();
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    /**
     * Shows the won amount. Tapping AddToBalance adds it to KEY_SPINS_LEFT and closes the dialog.
     */
    public void showRewardDialog(final String coins) {
        try {

        congratsDialog = new Dialog(this,android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        congratsDialog.setCancelable(true);

        View body = getLayoutInflater().inflate(R.layout.dialog_congratulations,null);

        TextView scoreBoard = body.findViewById(R.id.score);
        scoreBoard.setText(""+coins);
        scoreBoard.setTypeface(customTypeface);

        ImageView addCoins = body.findViewById(R.id.AddToBalance);
        addCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Integer.valueOf throws on non-numeric text. The exception is swallowed and
                    // the dialog stays open with no spins added.
                    int rewardedSpins = Integer.valueOf(coins);


                    int spinLeft = prefs.getInt(DataKeys.KEY_SPINS_LEFT, leftSpins);
                    // Adds to the stored total; for example, 25 left plus a reward of 15 saves 40.
                    spinLeft= spinLeft+rewardedSpins;
                    edit.putInt(DataKeys.KEY_SPINS_LEFT, spinLeft);
                    edit.commit();
                    spinsLeftText.setText(""+String.valueOf(spinLeft));

                    congratsDialog.dismiss();
                    congratsDialog=null;

                }catch (Exception ex){

                }


            }
        });

        congratsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        congratsDialog.setContentView(body);
        congratsDialog.show();

        }catch (Exception e){

        }
    }

    /**
     * Shown when a spin is tapped while KEY_IS_BUTOON_CLICK is set.
     */
    public void spinTimeIsRunningDialog() {

        try {

            (new FancyGifDialog.Builder(this))
                    .setTitle("Spin Time Is Running")
                    .setMessage("Please wait until finish your spin time")
                    .setNegativeBtnText("CLOSE")
                    .setPositiveBtnBackground("#FF4081")
                    .setPositiveBtnText("OK")
                    .setNegativeBtnBackground("#FFA9A7A8")
                    .isCancellable(true)
                    .OnPositiveClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {


                        }
                    })
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
