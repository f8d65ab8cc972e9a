// Stand-in for the ads SDK's rewarded video callbacks: override the ones needed, the others do nothing.
package com.ss.common.ads;

public class RewardedVideoListener {
    public void onRewarded() {
    }

    public void onFailed() {
    }
}
