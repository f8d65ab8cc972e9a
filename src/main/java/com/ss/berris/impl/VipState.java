package com.ss.berris.impl;

import android.content.Context;

import com.ss.common.base.CommonHelper;

/** The stored VIP flag, read with the context CommonHelper.init kept. */
public final class VipState {
    private VipState() {
    }

    public static boolean isVip() {
        Context context = CommonHelper.getContext();
        return context != null && new PremiumStore(context).isVip();
    }
}
