package com.ss.berris.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.a2is.skull.pro.R;
import com.ss.berris.ads.AdConfig;
import com.ss.berris.impl.PremiumStore;
import com.ss.common.ads.AdFactory;
import com.ss.common.ads.RewardedVideoListener;
import com.ss.views.CodingTextView;

import indi.shinado.piping.config.InternalConfigs;

import java.util.List;

/**
 * A preview-then-apply chooser. The user steps through the choices (icons, getSlotCount() per row,
 * split over getPageCount() pages); each step calls updateApplyButton(). The apply button shows the
 * wait button when the choice is unlocked, else calls unlockOrBuy(). Closing without applying calls
 * publishSelection(), which puts the current setup back.
 */
public abstract class BaseDialog extends Dialog {

    private final Activity activity;
    private final String key;
    private final boolean showTutorial;
    private final InternalConfigs configs;
    private final SharedPreferences prefs;
    private int selection;
    private int page;
    private boolean applied;
    private boolean waiting;

    public BaseDialog(Activity activity, String key, boolean showTutorial, boolean cancellable) {
        super(activity, R.style.MGDialog);
        this.activity = activity;
        this.key = key;
        this.showTutorial = showTutorial;
        configs = new InternalConfigs(activity);
        prefs = activity.getSharedPreferences(AppPrefs.Companion.getPrefix(), Context.MODE_PRIVATE);
        setCancelable(cancellable);
        setContentView(R.layout.dialog_settings_base);
        findView(R.id.choice_next_page).setOnClickListener(v -> showPage((page + 1) % getPageCount()));
        setOnDismissListener(d -> {
            if (!applied) publishSelection();
        });
    }

    /** Runs on the first show(), once the subclass is fully built. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (showTutorial && getTutorialRes() != 0) {
            TextView tutorial = (TextView) findView(R.id.tutorial_tv);
            tutorial.setText(TextUtils.join("\n", activity.getResources().getStringArray(getTutorialRes())));
            tutorial.setVisibility(View.VISIBLE);
        }
        select(0);
    }

    private void select(int index) {
        selection = index;
        waiting = false;
        showPage(page);
        updateApplyButton();
        // The typed text is the apply button.
        findView(R.id.button_ctv).setOnClickListener(v -> onApplyClicked());
    }

    private void showPage(int index) {
        page = index;
        List<Integer> icons = getIconValues();
        int pages = Math.max(1, getPageCount());
        int perPage = (icons.size() + pages - 1) / pages;
        ViewGroup grid = (ViewGroup) findView(R.id.choice_grid);
        grid.removeAllViews();
        LinearLayout row = null;
        for (int i = index * perPage; i < Math.min(icons.size(), (index + 1) * perPage); i++) {
            if ((i - index * perPage) % getSlotCount() == 0) {
                row = new LinearLayout(activity);
                grid.addView(row);
            }
            final int choice = i;
            ImageView icon = new ImageView(activity);
            icon.setImageResource(icons.get(i));
            icon.setAlpha(i == selection ? 1f : 0.4f);
            icon.setOnClickListener(v -> select(choice));
            row.addView(icon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        findView(R.id.choice_next_page).setVisibility(pages > 1 ? View.VISIBLE : View.GONE);
    }

    private void onApplyClicked() {
        if (waiting || !findView(R.id.btn_earn_points).isEnabled()) return;
        if (isUnlocked()) showWaitButton();
        else unlockOrBuy();
    }

    private String unlockKey() {
        return key + "_unlocked_" + selection;
    }

    /** Premium users have every choice; others only the ones they unlocked earlier under this dialog's key. */
    public boolean isUnlocked() {
        return new PremiumStore(activity).isVip() || prefs.getBoolean(unlockKey(), false);
    }

    public void updateApplyButton() {
        CodingTextView button = (CodingTextView) findView(R.id.button_ctv);
        button.typeText(activity.getString(isUnlocked() ? R.string.apply : R.string.watch_ad_to_apply), () -> {});
    }

    /** From here the subclass applies the choice; the apply button no longer starts an unlock. */
    public void showWaitButton() {
        waiting = true;
        findView(R.id.progress_earn_point).setVisibility(View.GONE);
    }

    public void unlockOrBuy() {
        watchAdToApply();
    }

    /** A rewarded ad unlocks the current choice for good, then the wait button is shown. */
    public void watchAdToApply() {
        final View button = findView(R.id.btn_earn_points);
        final View progress = findView(R.id.progress_earn_point);
        button.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        AdFactory.createRewardedVideo().load(activity, AdConfig.getAdId(activity, AdConfig.videoAdType()), new RewardedVideoListener() {
            @Override
            public void onRewarded() {
                prefs.edit().putBoolean(unlockKey(), true).apply();
                button.setEnabled(true);
                showWaitButton();
            }

            @Override
            public void onFailed() {
                button.setEnabled(true);
                progress.setVisibility(View.GONE);
                Toast.makeText(activity, R.string.no_ad_available, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Back to choice 0, the current setup; subclasses also post it back. */
    public void publishSelection() {
        selection = 0;
    }

    public abstract List<Integer> getIconValues();

    public abstract int getPageCount();

    /** Icons per row. */
    public int getSlotCount() {
        return 3;
    }

    /** The string-array of tutorial lines; 0 when the dialog has none. */
    public int getTutorialRes() {
        return 0;
    }

    public int getSelection() {
        return selection;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public InternalConfigs getConfigs() {
        return configs;
    }

    public Context getHostContext() {
        return activity;
    }

    public Activity getHostActivity() {
        return activity;
    }

    public void setContentLayout(int layoutRes) {
        ViewGroup content = (ViewGroup) findView(R.id.dialog_content);
        content.removeAllViews();
        getLayoutInflater().inflate(layoutRes, content, true);
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public void close() {
        dismiss();
    }
}
