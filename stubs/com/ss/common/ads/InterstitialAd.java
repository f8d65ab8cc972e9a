// Stand-in for the ads SDK's interstitial: no network; a load reports no fill unless a test filled ads (AdFactory).
// A filled ad is shown at once and closed.
package com.ss.common.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener = new Listener();

    InterstitialAd() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The result is posted, so a listener set right after load() still hears it. */
    public void load(Activity activity, String adId) {
        final boolean filled = AdFactory.fills();
        handler.post(() -> {
            if (!filled) {
                listener.onFailed();
                return;
            }
            listener.onLoaded();
            listener.onClosed();
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public static class Listener {
        public void onLoaded() {
        }

        public void onFailed() {
        }

        public void onClosed() {
        }
    }
}
