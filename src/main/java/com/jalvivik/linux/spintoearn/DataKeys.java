/*
 * Gives the preference key names that the spin screen uses for trials, spins left, sound and its
 * two countdowns, plus a connectivity check. The keys are plain strings read and written through
 * the default SharedPreferences, so renaming one leaves values saved under the old name unread.
 * isNetworkAvailable treats a missing active network as offline.
 */
package com.jalvivik.linux.spintoearn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keys of the values kept in the default SharedPreferences, and the network check.
 */
public class DataKeys {

    public static final String KEY_SPIN_TRIALS = "spin_trials";
    public static final String KEY_SPINS_LEFT = "spins_left";
    public static final String KEY_SOUND_FLAG = "sound_flag";

    // free-spin countdown, started when trials reach zero
    public static final String KEY_FREE_BUTTON_CLICK = "free_button_click";
    public static final String KEY_FREE_TIME_MILLIS = "free_time_millis";
    /**
     * Holds the countdown's end as a wall-clock time in milliseconds; the tests shift it to
     * simulate time passing.
     */
    public static final String KEY_FREE_TIME_EDIT = "free_time_edit";
    public static final String KEY_FREE_TIME_IS_RUNNING = "free_time_is_running";

    // spin timer
    public static final String KEY_IS_BUTOON_CLICK = "is_button_click";
    public static final String KEY_TIME_MILLIS = "time_millis";
    /**
     * Same form as the free-spin end time: the tests store currentTimeMillis plus the time left.
     */
    public static final String KEY_TIME_EDIT = "time_edit";
    public static final String KEY_TIME_IS_RUNNING = "time_is_running";

    //true when the active network is connected
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
