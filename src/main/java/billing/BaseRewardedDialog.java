package billing;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.View;

import com.ss.a2is.skull.pro.R;
import com.ss.common.Logger;
import com.ss.common.ads.AdFactory;
import com.ss.common.ads.RewardedVideoAd;
import com.ss.common.ads.RewardedVideoListener;

/**
 * Skeleton of a rewarded-ad dialog: the earn button loads a rewarded video; its reward goes to onAdWatched(),
 * whose end of the flow, finish(), hands over to onRewarded().
 */
public class BaseRewardedDialog extends Dialog {
    private static final String AD_ID = "rewarded_unlock";
    private final Activity activity;
    private final String from;
    private final boolean justApply;
    private final SparseArray<View> cachedViews = new SparseArray<>();
    private RewardedVideoAd rewardedAd;

    public BaseRewardedDialog(Activity activity, String from, boolean justApply) {
        super(activity, R.style.MGDialog);
        this.activity = activity;
        this.from = from;
        this.justApply = justApply;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getFrom() {
        return from;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public View findCachedView(int id) {
        View view = cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            cachedViews.put(id, view);
        }
        return view;
    }

    public void setLayout(int layoutRes) {
        cachedViews.clear();
        setContentView(layoutRes);
    }

    public void setContentLayout(int layoutRes) {
        setLayout(layoutRes);
    }

    /** Really displays the dialog; subclasses' show() builds the content and then calls this. */
    public void showDialog() {
        log("display" + (justApply ? " to apply" : ""));
        super.show();
    }

    public void onEarnPointsClicked() {
        Analytics.INSTANCE.logEvent(activity, "f_" + from + "_earn");
        onApplyClicked();
    }

    public void onApplyClicked() {
        loadAd();
    }

    /** Loads and plays a rewarded video; the earn button waits meanwhile. */
    public void loadAd() {
        setEarnEnabled(false);
        releaseAd();
        rewardedAd = AdFactory.createRewardedVideo();
        rewardedAd.load(activity, AD_ID, new RewardedVideoListener() {
            @Override
            public void onRewarded() {
                log("ad rewarded");
                setEarnEnabled(true);
                onAdWatched();
            }

            @Override
            public void onFailed() {
                log("no ad");
                setEarnEnabled(true);
            }
        });
    }

    /** One ad was watched: by default that completes the reward. */
    public void onAdWatched() {
        finish();
    }

    /** The reward is earned: hands over to onRewarded(). */
    public void finish() {
        onRewarded();
    }

    /** By default the reward closes the dialog. */
    public void onRewarded() {
        dismiss();
    }

    @Override
    public void dismiss() {
        releaseAd();
        super.dismiss();
    }

    public void log(String message) {
        Logger.d("RewardedDialog", from + ": " + message);
    }

    private void setEarnEnabled(boolean enabled) {
        View button = findView(R.id.btn_earn_points);
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    private void releaseAd() {
        if (rewardedAd != null) {
            rewardedAd.release(activity);
            rewardedAd = null;
        }
    }
}
