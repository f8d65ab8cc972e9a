// Stand-in for the ads SDK's factory: no network and no ad ever fills, unless a test's own call to setFillForTest(true) says so.
package com.ss.common.ads;

public final class AdFactory {
    private static boolean fill;

    private AdFactory() {
    }

    /** Test-only: whether the ads created from now on fill (load, play and reward). */
    public static void setFillForTest(boolean fills) {
        fill = fills;
    }

    static boolean fills() {
        return fill;
    }

    public static InterstitialAd createInterstitial() {
        return new InterstitialAd();
    }

    public static RewardedVideoAd createRewardedVideo() {
        return new RewardedVideoAd();
    }
}
