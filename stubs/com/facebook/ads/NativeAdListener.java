// Stand-in for the Facebook Audience Network SDK, whose ad server cannot be reached here.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
