// Stand-in for the Facebook Audience Network SDK, whose ad server cannot be reached here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A plain view where the ad's choices icon would be.
 */
public class AdChoicesView extends View {

    /**
     * ad and expandable are ignored, unlike the SDK.
     */
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
