// Stands in for BaseRecyclerViewAdapterHelper's DisplayUtil (com.chad.library, served by no registry): dp to px.
package com.chad.library.adapter.base.util;

import android.content.Context;

public class DisplayUtil {
    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
