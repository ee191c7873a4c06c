// Stand-in for the Facebook Audience Network SDK, whose ad server cannot be reached here.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase extends StandInAd<NativeAdListener> {

    public enum MediaCacheFlag {
        ALL
    }

    NativeAdBase(Context context) {
        super(context);
    }
}
