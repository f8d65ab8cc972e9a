package market;

import android.content.Context;

/** Links to the app store. */
public final class MarketLinks {
    private MarketLinks() {
    }

    /** The store page of a package. */
    public static String getStoreUrl(Context context, String packageName) {
        return "market://details?id=" + packageName;
    }
}
