// Stand-in for the Facebook Audience Network SDK, whose ad server cannot be reached here.
package com.facebook.ads;

public class RewardData {

    /**
     * Both arguments are ignored.
     */
    public RewardData(String userId, String currency) {
    }
}
