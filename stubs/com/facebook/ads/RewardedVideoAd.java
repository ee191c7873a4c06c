// Stand-in for the Facebook Audience Network SDK, whose ad server cannot be reached here.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StandInAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(context);
    }

    public void loadAd() {
        answerLoad();
    }

    public void loadAd(boolean failOnCacheFailure) {
        answerLoad();
    }

    public void setRewardData(RewardData rewardData) {
    }

    //plays the video to its end, after the call returns
    public void show() {
        // Reports at once, with no video and no check that an ad loaded.
        later(new Runnable() {
            @Override
            public void run() {
                listener.onLoggingImpression(RewardedVideoAd.this);
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoClosed();
            }
        });
    }
}
