// Stand-in for the AdMob SDK (Google Mobile Ads), which is not served here and whose ad server cannot be reached.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
