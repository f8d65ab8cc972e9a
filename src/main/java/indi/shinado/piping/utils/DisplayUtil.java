package indi.shinado.piping.utils;

import android.content.Context;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** dp to pixels at the screen's density (the same conversion the list library's DisplayUtil makes). */
    public static float dip2px(Context context, float dp) {
        return com.chad.library.adapter.base.util.DisplayUtil.dip2px(context, dp);
    }
}
