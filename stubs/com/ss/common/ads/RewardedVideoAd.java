// Stand-in for the ads SDK's rewarded video: no network; a load reports no fill unless a test filled ads (AdFactory).
// A filled ad plays at once and rewards.
package com.ss.common.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());

    RewardedVideoAd() {
    }

    public void load(Context context, String adId, RewardedVideoListener listener) {
        final boolean filled = AdFactory.fills();
        handler.post(() -> {
            if (filled) listener.onRewarded();
            else listener.onFailed();
        });
    }

    public void release(Activity activity) {
        handler.removeCallbacksAndMessages(null);
    }
}
