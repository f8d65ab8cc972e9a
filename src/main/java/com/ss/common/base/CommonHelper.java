package com.ss.common.base;

import android.content.Context;

/** Shared init: keeps the application context for code that has none at hand. */
public final class CommonHelper {
    private static Context context;

    private CommonHelper() {
    }

    public static void init(Context from) {
        context = from.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
