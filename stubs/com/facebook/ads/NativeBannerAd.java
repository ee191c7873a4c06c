// Stand-in for the Facebook Audience Network SDK, whose ad server cannot be reached here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A native banner whose texts say that it stands in for an ad.
 */
public class NativeBannerAd extends NativeAdBase {

    /**
     * placementId is ignored, unlike the SDK.
     */
    public NativeBannerAd(Context context, String placementId) {
        super(context);
    }

    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        answerLoad();
    }

    public String getAdvertiserName() {
        return "Stand-in advertiser";
    }

    public String getAdSocialContext() {
        return "Stand-in ad";
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /**
     * Registers nothing, so these views get no SDK click or impression handling.
     */
    public void registerViewForInteraction(View view, AdIconView adIconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
    }
}
