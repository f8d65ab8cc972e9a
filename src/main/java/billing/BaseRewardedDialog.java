package billing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ss.a2is.skull.pro.R;
import com.ss.berris.ads.AdConfig;
import com.ss.common.Logger;
import com.ss.common.ads.AdFactory;
import com.ss.common.ads.RewardedVideoAd;
import com.ss.common.ads.RewardedVideoListener;

/**
 * Skeleton of a rewarded-ad dialog: the earn button loads a rewarded video; its reward goes to onAdWatched(),
 * whose end of the flow, finish(), hands over to onRewarded().
 */
public abstract class BaseRewardedDialog extends Dialog {
    private final Activity activity;
    private final String from;
    private final boolean justApply;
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
        return findView(id);
    }

    public void setLayout(int layoutRes) {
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
        rewardedAd.load(activity, AdConfig.getAdId(activity, AdConfig.videoAdType()), new RewardedVideoListener() {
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

    public abstract void onRewarded();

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
