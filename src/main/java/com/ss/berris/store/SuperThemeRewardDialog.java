/*
 * Dialog that unlocks a super theme once the user has watched a number of ads; that target is read
 * from remote config at construction. show fills the layout with a price-based subtitle, a
 * watched-of-required hint and a preview banner, then binds the buttons and displays the dialog.
 * Each onAdWatched raises the count and updates the progress bar and hint. When the count reaches
 * the target it sets REWARDED and closes; otherwise it sets WATCHED and retypes the button with
 * the number of ads still needed.
 */
package com.ss.berris.store;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import billing.BillingManager;

import com.ss.a2is.skull.pro.R;
import com.ss.arison.views.TextUtil;
import com.ss.berris.impl.AdPolicy;
import com.ss.common.WrapImageLoader;
import com.ss.views.CodingTextView;
import com.ss.views.ProgressLineView;

import config.RemoteConfig;

import indi.shinado.piping.bridge.IConfigBridge;

public final class SuperThemeRewardDialog extends EarnPointDialog {
    private final RemoteConfig remoteConfig;
    private final int totalRequired;
    private int watchedCount;

    @Override
    public void onApplyClicked() {
        // When ads are skipped, each apply click counts as one watched ad, so repeated clicks
        // reach the target.
        if(AdPolicy.shouldSkipAds()) {
            this.onAdWatched();
        } else {
            super.onApplyClicked();
        }

    }

    @Override
    public void onAdWatched() {
        ++this.watchedCount;
        int remaining = this.totalRequired - this.watchedCount;
        // Float division keeps the fraction: with a target of 3 after one ad, 1/3*100 is 33.33,
        // passed on as 33, and 2 ads remain.
        float progress = (float)this.watchedCount / (float)this.totalRequired * 100.0F;
        ProgressLineView progressView = (ProgressLineView) findCachedView(R.id.progressLineView);
        if(progressView != null) {
            progressView.setProgress((int)progress);
        }

        TextView hintCtv;
        // Using >= means reaching or passing the target completes the reward.
        if(this.watchedCount >= this.totalRequired) {
            this.setStatus(IConfigBridge.Status.REWARDED);
            hintCtv = (TextView) findCachedView(R.id.hint_ctv);
            if(hintCtv != null) {
                hintCtv.setText(R.string.ready_to_apply);
            }

            finish();
        } else {
            this.setStatus(IConfigBridge.Status.WATCHED);
            hintCtv = (TextView) findCachedView(R.id.hint_ctv);
            if(hintCtv != null) {
                hintCtv.setText(this.getActivity().getString(R.string.watch_ads_to_apply_super_theme, this.watchedCount, remaining));
            }

            CodingTextView btnCtv = (CodingTextView) findCachedView(R.id.button_ctv);
            if(btnCtv != null) {
                String text = this.getActivity().getString(R.string.watch_x_more_to_unlock, remaining);
                // Nothing to do once the text has been typed out.
                btnCtv.startTyping(text, () -> null);
            }
        }

    }

    @Override
    public boolean canShowAds() {
        return false;
    }

    @Override
    public void show() {
        this.log("show????");
        this.setContentLayout(R.layout.dialog_earn_point_super_themes);
        TextView hintCtv = (TextView) findCachedView(R.id.apply_super_theme_subtitle);
        if(hintCtv != null) {
            String str = getActivity().getString(R.string.apply_super_theme_4_free_content
                    , BillingManager.Companion.getPriceText(), totalRequired);
            hintCtv.setText(TextUtil.toStyledText(str));
        }

        // A new dialog shows 0 watched alongside the target here, since the count starts at 0.
        hintCtv = (TextView) findCachedView(R.id.hint_ctv);
        if(hintCtv != null) {
            hintCtv.setText(this.getActivity().getString(R.string.watch_ads_to_apply_super_theme, this.watchedCount, this.totalRequired));
        }

        WrapImageLoader.getInstance().displayImage(this.getPreviewUrl(), (ImageView) findCachedView(R.id.banner));
        this.bindButtons();
        this.showDialog();
    }

    public SuperThemeRewardDialog(Activity activity, String from, String tag, boolean needToUpdate) {
        super(activity, from, tag, needToUpdate);
        this.remoteConfig = new RemoteConfig();
        // The target is read once, so it stays fixed for this dialog's lifetime even if the remote
        // value changes.
        this.totalRequired = this.remoteConfig.getInt(RemoteConfig.Companion.getSuperThemeAdsKey());
    }
}
