package com.ss.berris.ads;

import android.content.Context;

/** The ad types the app shows and the ad unit id of each. */
public final class AdConfig {
    private static final int INTERSTITIAL = 1;
    private static final int VIDEO = 2;

    private AdConfig() {
    }

    public static int interstitialAdType() {
        return INTERSTITIAL;
    }

    public static int videoAdType() {
        return VIDEO;
    }

    /** The app's unit id for an ad type: its package followed by the type's name. */
    public static String getAdId(Context context, int type) {
        return context.getPackageName() + (type == INTERSTITIAL ? "/interstitial" : "/video");
    }
}
