package com.ss.berris.impl;

/** Whether this user skips ads: only a premium (VIP) user does, as recorded by the account store. */
public final class AdPolicy {
    private AdPolicy() {
    }

    public static boolean shouldSkipAds() {
        return VipState.isVip();
    }

    public static boolean isAdFree() {
        return shouldSkipAds();
    }
}
