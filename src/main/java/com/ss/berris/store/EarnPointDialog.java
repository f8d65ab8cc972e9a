/*
 * Shows a dialog that lets the user earn points by watching a rewarded ad, buy premium, or cancel,
 * with the layout chosen from the source string given at construction. The outcome goes to the
 * callback set with setOnStatusResult. The status field records progress (LOADING, REWARDED,
 * APPLIED, PURCHASED) as buttons are pressed and the reward arrives. dismiss reads that status to
 * decide whether to report it directly, show an interstitial, or hand off to Apply4FreeDialog.
 * Calling setOnStatusResult starts everything, since it stores the callback before calling show.
 */
package com.ss.berris.store;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import billing.Analytics;
import billing.BaseRewardedDialog;
import billing.PointsConfig;
import billing.PremiumPurchase;

import com.ss.a2is.skull.pro.R;
import com.ss.arison.plugins.PluginIcons;
import com.ss.arison.plugins.PluginSlots;
import com.ss.berris.PurchaseHelper;
import com.ss.berris.impl.ThemePrefs;
import com.ss.common.WrapImageLoader;
import com.ss.common.ads.InterstitialHelper;
import com.ss.views.CodingTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import indi.shinado.piping.bridge.IConfigBridge;
import indi.shinado.piping.config.InternalConfigs;
import indi.shinado.piping.utils.DisplayUtil;

import remote.RemoteConfig;

public class EarnPointDialog extends BaseRewardedDialog {

    /**
     * Image address used for the theme screenshot, for the slot being unlocked in plugin sources,
     * and passed on to Apply4FreeDialog.
     */
    private final String previewUrl;
    private InterstitialHelper interstitialHelper;
    /**
     * Progress of this dialog; it starts as NONE and is read on dismiss to decide what to report.
     */
    private IConfigBridge.Status status;
    private final InternalConfigs configs;

    /**
     * Receives the final status; it is a no-op until setOnStatusResult replaces it.
     */
    private Function1<? super IConfigBridge.Status, Unit> onStatusResult;
    /**
     * Cleared by skipAdCheck so that canShowAds returns false and the free-apply route is never
     * offered.
     */
    private boolean allowAds;

    public final String getPreviewUrl() {
        return previewUrl;
    }

    /**
     * from selects the layout in show and the reward handling in onRewarded; justApply is handed
     * to the base class.
     */
    public EarnPointDialog(Activity activity, String from, String previewUrl, boolean justApply) {
        super(activity, from, justApply);
        this.previewUrl = previewUrl;
        status = IConfigBridge.Status.NONE;
        configs = new InternalConfigs(activity);

        onStatusResult = NoOpStatusCallback.INSTANCE;

        allowAds = true;
    }

    public EarnPointDialog(Activity activity, String from, String previewUrl) {
        this(activity, from, previewUrl, false);
    }

    /**
     * Wires the earn, premium and cancel buttons when the current layout has them; a button
     * missing from the layout is simply left unbound.
     */
    public final void bindButtons() {
        View earnPointBtn = findView(R.id.btn_earn_points);
        if (earnPointBtn != null) {
            earnPointBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    EarnPointDialog.this.onEarnPointsClicked();
                }
            });
        }

        View premiumBtn = findView(R.id.btn_go_premium);
        if (premiumBtn != null) {
            premiumBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Only a single or VIP purchase closes the dialog; any other result leaves it
                    // open so the user can choose again.
                    PremiumPurchase.Companion.launch(EarnPointDialog.this.getActivity(), EarnPointDialog.this.getFrom(), new Function1<PurchaseHelper.PurchaseResult, Unit>() {
                        @Override
                        public Unit invoke(PurchaseHelper.PurchaseResult result) {
                            if (result == PurchaseHelper.PurchaseResult.PURCHASED_SINGLE
                                    || result == PurchaseHelper.PurchaseResult.PURCHASED_VIP) {
                                // PURCHASED makes dismiss report straight away and skip every ad
                                // path.
                                EarnPointDialog.this.setStatus(IConfigBridge.Status.PURCHASED);
                                EarnPointDialog.this.dismiss();
                            }
                            return Unit.INSTANCE;
                        }
                    });
                }
            });
        }

        View cancelBtn = findView(R.id.btn_cancel);
        if(cancelBtn != null){
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Cancelling keeps whatever status was set so far, often NONE, so dismiss may
                    // still open the free-apply route.
                    EarnPointDialog.this.dismiss();
                }
            });
        }
    }

    // Falls back to the configured default plugin id when the slot is empty (-1).
    private int resolveSlotId(int slot, int slotId) {
        // For example, slot 2 with no stored plugin returns the integer resource slot2_default_id;
        // any other id passes through unchanged.
        if (slotId == -1) {
            return getContext().getResources().getInteger((slot == 1 ? R.integer.slot1_default_id
                    : R.integer.slot2_default_id));
        }

        return slotId;
    }

    protected final void setStatus(IConfigBridge.Status status) {
        this.status = status;
    }


    @Override
    public void dismiss() {
        // The window closes before the status is acted on, so any follow-up dialog or interstitial
        // appears on its own.
        super.dismiss();
        log("on dismiss -> " + status);

        IConfigBridge.Status status = this.status;
        // Purchases bypass showAdsForStatus; every other status goes through it.
        if (status != IConfigBridge.Status.PURCHASED) {
            showAdsForStatus();
        } else reportStatus(status);
    }

    // Decides whether to report the status right away or to show an interstitial first.
    private void showAdsForStatus() {
        log("showAds: " + status);
        // This remote flag is read fresh on each dismiss; it also decides whether a failed
        // free-apply check falls back to an interstitial.
        boolean showInterstitial = new RemoteConfig().isEnabled(RemoteConfig.Companion.keyInterstitialOnDismiss());
        IConfigBridge.Status status = this.status;

        // With the interstitial flag on, an interstitial is shown first; APPLIED is reported
        // either way.
        if (status == IConfigBridge.Status.APPLIED) {
            if (showInterstitial && interstitialHelper != null) interstitialHelper.show(new InterstitialHelper.Listener() {
            });
            reportStatus(IConfigBridge.Status.APPLIED);
            return;
        }

        if (status == IConfigBridge.Status.FAILED) {
            reportStatus(IConfigBridge.Status.FAILED);
            return;
        }

        if (status == IConfigBridge.Status.CAMPAIGN_DISPLAYED) {
            reportStatus(IConfigBridge.Status.CAMPAIGN_DISPLAYED);
            return;
        }
        // Reached for NONE, LOADING, REWARDED and any other status. For example, cancel pressed
        // with status NONE and ads allowed opens Apply4FreeDialog. With ads barred and the flag
        // off, AD_NOT_DISPLAYED is reported at once.
        if (this.canShowAds()) {
            applyForFree();
        } else if (!showInterstitial) {
            reportStatus(IConfigBridge.Status.AD_NOT_DISPLAYED);
        } else {
            notifyAdNotDisplayed();
        }
    }

    /**
     * Tries an interstitial and reports AD_NOT_DISPLAYED only when none was shown, meaning there
     * is no helper or the result differs from the displayed code; when one is shown, this method
     * reports nothing.
     */
    private void notifyAdNotDisplayed() {
        Integer shownResult = interstitialHelper == null ? null : interstitialHelper.show(new InterstitialHelper.Listener() {
        });
        int displayedCode = InterstitialHelper.Companion.getDisplayedCode();
        if (shownResult == null || shownResult.intValue() != displayedCode) {
            reportStatus(IConfigBridge.Status.AD_NOT_DISPLAYED);
        }
    }

    /**
     * Opens Apply4FreeDialog with the same source and preview. An APPLIED result is passed on and
     * records the apply_4_free campaign time; any other result is reported as AD_NOT_DISPLAYED.
     */
    private void applyForFree() {
        log("go apply4free");

        new Apply4FreeDialog(getActivity(), getFrom(), previewUrl)
                .show(false, new Function1<IConfigBridge.Status, Unit>() {
                    @Override
                    public Unit invoke(IConfigBridge.Status status) {
                        log("apply4free -> " + status);
                        if (status == IConfigBridge.Status.APPLIED) {
                            reportStatus(IConfigBridge.Status.APPLIED);
                            EarnPointDialog.this.configs.updateCampaignLastDisplayTime("apply_4_free");
                        } else {
                            reportStatus(IConfigBridge.Status.AD_NOT_DISPLAYED);
                        }

                        return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public void loadAd() {
        // Set before the base load, so a dismiss while loading sees LOADING and takes the
        // fall-through path in showAdsForStatus.
        status = IConfigBridge.Status.LOADING;
        super.loadAd();
    }

    @Override
    public void onRewarded() {
        // REWARDED survives only in the branch that waits for the user to press apply; every other
        // branch switches to APPLIED before dismissing.
        status = IConfigBridge.Status.REWARDED;
        if ("applyKeyboard".equals(getFrom())) {
            status = IConfigBridge.Status.APPLIED;
            dismiss();
        } else if ("removeAd".equals(getFrom())) {
            // A separate confirmation dialog that stays up after this one closes and shows the
            // remote ad-free value; its OK button only closes it.
            final Dialog dialog = new Dialog(getContext(), R.style.MGDialog);
            dialog.setContentView(R.layout.dialog_ads_removed_by_ads);
            dialog.show();
            TextView tv = (TextView) dialog.findViewById(R.id.console_ad_removed_tv);
            tv.setText(Html.fromHtml(getContext().getString(R.string.msg_console_ad_removed
                    , new RemoteConfig().getInt(getContext(), RemoteConfig.Companion.keyRemoveAdValue(), RemoteConfig.Companion.defaultRemoveAdValue())
            )));
            dialog.findViewById(R.id.btn_ok).setOnClickListener(new DismissDialogListener(dialog));
            status = IConfigBridge.Status.APPLIED;
            dismiss();
        } else if (!new RemoteConfig().isEnabled(RemoteConfig.Companion.keyApplyAfterReward())) {
            View earnButton = findView(R.id.btn_earn_points);
            if (earnButton != null) {
                earnButton.setEnabled(false);
            }
            CodingTextView codingTextView = (CodingTextView) this.findView(R.id.hint_ctv);
            if (codingTextView != null) {
                codingTextView.typeText(getContext().getString(R.string.ready_to_apply), CodingTextView.Companion.getDefaultSpeed(), new CodingTextView.OnFinishListener() {
                    @Override
                    public final void onFinish() {
                        EarnPointDialog.this.enableButton(R.string.apply);
                    }
                });
                // Returning here leaves enableButton to the hint's finish callback; without the
                // hint view it is called at once below.
                return;
            }

            enableButton(R.string.apply);
            return;
        } else {
            status = IConfigBridge.Status.APPLIED;
            dismiss();
        }
    }

    public boolean canShowAds() {
        // True only when ads are not skipped, the source is not one of the listed ones, and the
        // remote apply4free switch (default true) is on.
        return allowAds && !Arrays.asList("keyboard", "unlock1", "unlock2", "EP", "removeAd").contains(getFrom()) && new RemoteConfig().getBoolean(getContext(),
                RemoteConfig.Companion.keyApply4Free(), true);
    }

    public final EarnPointDialog skipAdCheck() {
        allowAds = false;
        return this;
    }

    /**
     * Compares the stored display count of the apply_4_free campaign with a remote threshold that
     * defaults to 2; for example, 2 of 2 counts as exhausted and 1 of 2 does not.
     */
    private boolean isFreeApplyExhausted() {
        long times = configs.getCampaignDisplayTimes("apply_4_free");
        return times >= new RemoteConfig().getInt(getContext(), RemoteConfig.Companion.keyApply4FreeThreshold(), 2);
    }

    public void show() {
        // For example, source EP logs the event f_EP_show.
        String screen = "f_" + getFrom() + "_show";
        Analytics.INSTANCE.logEvent(getActivity(), screen);
        log("doShow");

        // The dialog is built unless ads are allowed and the free-apply count is exhausted; in
        // that case Apply4FreeDialog opens directly instead.
        if (!canShowAds() || !isFreeApplyExhausted()) {
            int layout;
            // Any source not listed here gets the themes layout.
            switch (getFrom()) {
                case "unlock1":
                    layout = R.layout.dialog_earn_point_4_the_other_plugin;
                    break;
                case "unlock2":
                    layout = R.layout.dialog_earn_point_4_the_other_plugin;
                    break;
                case "EP":
                    layout = R.layout.dialog_earn_point_to_unlock;
                    break;
                case "keyboard":
                    layout = R.layout.dialog_earn_point_4_keyboard;
                    break;
                case "applyKeyboard":
                    layout = R.layout.dialog_loading_rewarded_ads;
                    break;
                case "removeAd":
                    layout = R.layout.dialog_remove_ad_by_ad;
                    break;
                case "plugin2":
                    layout = R.layout.dialog_earn_point_4_plugins_v3;
                    break;
                case "plugin1":
                    layout = R.layout.dialog_earn_point_4_plugins_v3;
                    break;
                default:
                    layout = R.layout.dialog_earn_point_4_themes;
                    break;
            }

            // Must run before any findView below, since every lookup searches this layout.
            setLayout(layout);
            if ("removeAd".equals(getFrom())) {
                TextView view = (TextView) findView(R.id.watch_ad_tv);
                if (view != null) {
                    view.setText(Html.fromHtml(getContext().getResources().getString(R.string.remove_ads_by_watching_ads,
                            new RemoteConfig().getInt(getContext()
                                    , RemoteConfig.Companion.keyRemoveAdValue(), RemoteConfig.Companion.defaultRemoveAdValue())
                    )));
                }
            }

            final ImageView themeImageView = (ImageView) findView(R.id.theme_screenshot);
            if (themeImageView != null) {
                WrapImageLoader.getInstance().displayImage(previewUrl, themeImageView);
                // Starts 100dp to the left and slides into place over 300ms while animating to
                // full alpha.
                themeImageView.setTranslationX(DisplayUtil.dip2px(getContext(), -100.0F));
                themeImageView.animate().alpha(1.0f).translationX(0.0f).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
            }


            if ("EP".equals(getFrom())) {
                TextView tview = (TextView) this.findView(R.id.hint_tv);
                if (tview != null) {
                    tview.setText(Html.fromHtml(getContext().getString(R.string.unlock_widget_watching_ad,
                            PointsConfig.Companion.getWidgetUnlockValue())));
                }

            }
            ImageView needHiddenButton, needVisibleButton;
            int slot;

            // Plugin and unlock sources show two slots over the user's wallpaper: the slot being
            // unlocked gets the preview, and the other keeps its current plugin icon.
            if (Arrays.asList("plugin1", "plugin2", "unlock1", "unlock2").contains(getFrom())) {
                ThemePrefs themePrefs = new ThemePrefs(getActivity());
                String packageName = getActivity().getPackageName();
                final String wallpaper = themePrefs.getWallpaper(packageName);
                PluginSlots pluginSlots = new PluginSlots(getActivity());

                // The wallpaper is either a color value or an image address.
                final ImageView wallpaperView = (ImageView) findView(R.id.wallpaper);
                // Any parse failure, including a null wallpaper, falls through to loading the
                // value as an image.
                try {
                    int colorValue = Integer.parseInt(wallpaper);
                    if (wallpaperView != null) {
                        wallpaperView.setImageDrawable(new ColorDrawable(colorValue));
                    }
                } catch (Exception ex) {
                    WrapImageLoader.getInstance().displayImage(wallpaper, wallpaperView);
                }

                // plugin1 and unlock1 put the preview into slot 1 and show slot 2's plugin; the
                // other sources do the reverse. Both slot views must exist in the layout, or
                // NullPointerException is thrown.
                if ("plugin1".equals(getFrom()) || "unlock1".equals(getFrom())) {
                    View view = this.findView(R.id.plugin2);
                    if (view == null) {
                        throw new NullPointerException();
                    }
                    needHiddenButton = (ImageView) view;
                    View viewx = this.findView(R.id.plugin1);
                    if (viewx == null) {
                        throw new NullPointerException();
                    }

                    needVisibleButton = (ImageView) viewx;
                    slot = 2;
                } else {
                    View view = this.findView(R.id.plugin1);
                    if (view == null) {
                        throw new NullPointerException();
                    }

                    needHiddenButton = (ImageView) view;
                    View otherView = this.findView(R.id.plugin2);
                    if (otherView == null) {
                        throw new NullPointerException();
                    }

                    needVisibleButton = (ImageView) otherView;
                    slot = 1;
                }

                // slot names the slot not being unlocked, so its stored or default plugin icon is
                // shown.
                int pluginId = resolveSlotId(slot, pluginSlots.getPluginId(slot));
                needHiddenButton.setImageResource(PluginIcons.Companion.getIcon(pluginId));
                WrapImageLoader.getInstance().displayImage(previewUrl, needVisibleButton);
                // Offset is -100dp for plugin1 and unlock1 and 100dp otherwise, then animated back
                // to zero over 300ms.
                needVisibleButton.setTranslationX(DisplayUtil.dip2px(getContext(),
                        ("plugin1".equals(getFrom()) || "unlock1".equals(getFrom()) ? -100 : 100)));
                needVisibleButton.animate().alpha(1.0F).translationX(0.0F).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
            }

            // Buttons are bound only after the layout is set, and for applyKeyboard the ad loads
            // only once the loading layout is visible.
            this.bindButtons();
            showDialog();
            if ("applyKeyboard".equals(getFrom())) {
                this.loadAd();
            }
        }
        else
        {
            applyForFree();
        }
    }


    /**
     * Single exit point for results, called from the dismiss paths and from the Apply4FreeDialog
     * callback.
     */
    private void reportStatus(IConfigBridge.Status status) {
        onStatusResult.invoke(status);
    }

    /**
     * The callback is stored first, so the show it triggers, including the direct Apply4FreeDialog
     * route, reports to it.
     */
    public final void setOnStatusResult(Function1<? super IConfigBridge.Status, Unit> then) {
        this.onStatusResult = then;
        this.show();
    }


    /**
     * Types the given label into the button text, then re-enables the earn button and replaces its
     * earn-points listener with one that applies and dismisses.
     */
    public final void enableButton(int textRes) {
        CodingTextView buttonView = (CodingTextView) findView(R.id.button_ctv);
        if (buttonView != null) {
            buttonView.typeText(getContext().getString(textRes),
                    CodingTextView.Companion.getDefaultSpeed(), new CodingTextView.OnFinishListener() {
                        @Override
                        public final void onFinish() {
                            View earnButton = EarnPointDialog.this.findView(R.id.btn_earn_points);
                            if (earnButton != null) {
                                earnButton.setEnabled(true);
                                earnButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        EarnPointDialog.this.setStatus(IConfigBridge.Status.APPLIED);
                                        EarnPointDialog.this.dismiss();
                                    }
                                });
                            }

                        }
                    });
        }
    }
}
