// Stand-in for the Facebook Audience Network SDK, whose ad server cannot be reached here.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * What the ads share: a listener, and a load that answers by the device's network alone.
 */
abstract class StandInAd<L extends AdListener> implements Ad {

    private final Context context;
    L listener;

    StandInAd(Context context) {
        this.context = context;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    /**
     * Only drops the listener, which silences any answers still pending.
     */
    public void destroy() {
        listener = null;
    }

    /**
     * Answers on the main thread after the call: loaded when a network is connected, else an
     * error. A destroyed ad does not answer.
     */
    void answerLoad() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Connectivity is read when the load is requested, so going offline before the answer runs
        // changes nothing.
        final boolean online = network != null && network.isConnected();
        later(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (online) {
                    listener.onAdLoaded(StandInAd.this);
                } else {
                    listener.onError(StandInAd.this, new AdError("Network Error"));
                }
            }
        });
    }

    //runs on the main thread after the caller returns
    void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
