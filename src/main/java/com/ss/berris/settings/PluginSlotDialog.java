/*
 * Offers a picker of up to six plugin looks, each made of plugin ids for slots 1 to 3, an icon, a
 * widget id and a color, held in parallel lists indexed by the dialog's current selection. Choice
 * 0 is built from resource defaults and the stock color, and the rest come from the preset tables.
 * updateApplyButton previews the selected choice by posting events without saving anything, while
 * applySelection writes it to configs and the PluginManager and then closes. Choice 0 goes through
 * watchAdToApply and other choices through a billing unlock whose callback applies the choice on a
 * purchase.
 */
package com.ss.berris.settings;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import billing.Billing;

import com.ss.a2is.skull.pro.R;
import com.ss.aris.ArisConfig;
import com.ss.aris.KeyboardSettings;
import com.ss.aris.open.console.functionality.ITextureAris;
import com.ss.arison.events.ColorChangedEvent;
import com.ss.arison.events.WidgetChangedEvent;
import com.ss.arison.multiple.SlotListEvent;
import com.ss.arison.plugins.PluginHelper;
import com.ss.arison.plugins.PluginManager;
import com.ss.berris.configs.events.KeyboardColorEvent;
import com.ss.berris.configs.events.TextColorEvent;
import com.ss.berris.purchase.PurchaseResult;
import com.ss.views.CodingTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PluginSlotDialog extends BaseDialog {

    /**
     * The look as shipped: every constructor argument takes its default.
     * Its color becomes the color of choice 0.
     */
    private final ArisConfig arisConfig = new ArisConfig();

    /**
     * Field initializers run after the BaseDialog constructor returns, so getConfigs() is usable
     * here; the stored style, read with the KeyboardSettings style as its argument, decides the
     * style 3 branches in all three color paths.
     */
    private final int keyboardStyle = getConfigs().getKeyboardStyle(new KeyboardSettings().getStyle());

    /**
     * Supplies the installed slot ids below and receives the chosen ids in applySelection.
     */
    private final PluginManager pluginManager;

    /**
     * Plugin ids installed when the dialog was built; publishSelection posts these three
     * unchanged.
     */
    private final int slot1Id;
    private final int slot2Id;
    private final int slot3Id;

    /**
     * Resource-defined ids that form choice 0; slot0DefaultId fills its third slot and its icon is
     * looked up from the slot 1 default.
     */
    private final int slot1DefaultId;
    private final int slot2DefaultId;
    private final int slot0DefaultId;
    private final int defaultWidgetId;
    private final int defaultIconRes;

    /**
     * Preset tables read column-wise: entry i of each list, together with entry i of the icon and
     * palette lists, describes one preset, so all six lists must keep the same length and order. A
     * -1 in slot3Ids gives that preset only two slots.
     */
    private final List<Integer> slot1Ids = Arrays.asList(25,  26,  10,  36,  35,  29);
    private final List<Integer> slot2Ids = Arrays.asList(9,4, 5, 37, 2, 27);
    private final List<Integer> slot3Ids = Arrays.asList(24, 2, 7, -1, -1, 28);
    private final List<Integer> widgetIds = Arrays.asList(-1, -1, -1, 5, 4, -1);
    private final List<Integer> iconResIds = Arrays.asList(
            R.drawable.plugin_irm2,
            R.drawable.plugin_agent,
            R.drawable.plugin_radar,
            R.drawable.plugin_world_map,
            R.drawable.plugin_globe,
            R.drawable.plugin_bat_suit
    );

    private final List<Integer> paletteColors = Arrays.asList(
           Color.parseColor("#04FCF2"),
            -575602916,
           Color.GREEN,
           Color.parseColor("#FFC6FFFF"),
           Color.parseColor("#FFC6FFFF"),
            -3130
    );

    /**
     * Choice lists: index n in every one of them is choice n, the index getSelection() returns, so
     * each choice must add exactly one entry to each list.
     */
    private final ArrayList<Integer> colors = new ArrayList<>();

    private final ArrayList<Integer> slot1Values = new ArrayList<>();
    private final ArrayList<Integer> slot2Values = new ArrayList<>();
    private final ArrayList<Integer> slot3Values = new ArrayList<>();
    private final ArrayList<Integer> iconValues = new ArrayList<>();
    private final ArrayList<Integer> widgetValues = new ArrayList<>();

    public PluginSlotDialog(Activity activity, boolean cancellable) {
        super(activity, AppPrefs.Companion.getPrefix() + "_PL", false, cancellable);
        pluginManager = new PluginManager(activity);
        slot1Id = pluginManager.getSlotId(1);
        slot2Id = pluginManager.getSlotId(2);

        slot3Id = pluginManager.getSlotId(3);

        slot1DefaultId = activity.getResources().getInteger(R.integer.slot1_default_id);
        slot2DefaultId = activity.getResources().getInteger(R.integer.slot2_default_id);
        slot0DefaultId = activity.getResources().getInteger(R.integer.slot0_default_id);
        defaultWidgetId = activity.getResources().getInteger(R.integer.df_widgetId);
        defaultIconRes = PluginHelper.INSTANCE.getIconRes(slot1DefaultId);

        // Choice 0 is the default look built from resources and the stock color.
        slot1Values.add(slot1DefaultId);
        slot2Values.add(slot2DefaultId);
        slot3Values.add(slot0DefaultId);
        iconValues.add(defaultIconRes);
        widgetValues.add(defaultWidgetId);
        colors.add(arisConfig.getColor());

        // Fill the remaining choices with presets, skipping the one already installed by default
        for (int i = 0; i <= 6; i++) {
            // The Integer is unboxed for this comparison, so ids are compared by value.
            if (slot1Ids.get(i) != slot1DefaultId) {
                slot1Values.add(slot1Ids.get(i));
                slot2Values.add(slot2Ids.get(i));
                slot3Values.add(slot3Ids.get(i));
                iconValues.add(iconResIds.get(i));
                widgetValues.add(widgetIds.get(i));
                colors.add(paletteColors.get(i));
            }

            if (slot1Values.size() == 6) {
                break;
            }
        }

    }

    @Override
    public void updateApplyButton() {
        CodingTextView button = (CodingTextView) findView(R.id.button_ctv);

        // Label follows the branches of unlockOrBuy: apply when unlocked, an ad prompt for a
        // locked choice 0, and a purchase prompt for any other locked choice.
        if (isUnlocked()) {
            if (button != null)
                button.typeText(
                  getHostContext().getString(R.string.apply),
                  () -> {}
                );
        } else if (getSelection() == 0) {
            if (button != null)
                button.typeText(
                  getHostContext().getString(R.string.watch_ad_to_apply),
                  () -> {}
                );
        } else {
            if (button != null)
                button.typeText(
                  getHostContext().getString(R.string.purchase),
                  () -> {}
                );
        }

        // From here on the selected look is only previewed through events; applySelection is what
        // persists it.
        getConfigs().setShowPlugins(true);
        // A non-positive third id, as in the -1 presets, sends a list of only two ids.
        EventBus.getDefault().post(new SlotListEvent(
                slot3Values.get(getSelection()) > 0?
                        Arrays.asList(slot1Values.get(getSelection()), slot2Values.get(getSelection()), slot3Values.get(getSelection())):
                        Arrays.asList(slot1Values.get(getSelection()), slot2Values.get(getSelection()))
        ));

        int color = colors.get(getSelection());
        // Style 3 puts the color on the keyboard and keeps the text white; other styles color both
        // text and keyboard.
        if (keyboardStyle == 3) {
            EventBus.getDefault().post(new KeyboardColorEvent(color));
            EventBus.getDefault().post(new TextColorEvent(Color.WHITE));
        } else {
            EventBus.getDefault().post(new TextColorEvent(color));
            EventBus.getDefault().post(new KeyboardColorEvent(color));
        }

        EventBus.getDefault().post(new ColorChangedEvent(ITextureAris.ColorType.BASE, color));

        EventBus.getDefault().post(new ColorChangedEvent(ITextureAris.ColorType.THEME, color));
        EventBus.getDefault().post(new ColorChangedEvent(ITextureAris.ColorType.PIPE, color));

        EventBus.getDefault().post(new WidgetChangedEvent(widgetValues.get(getSelection())));
    }

    @Override
    public int getSlotCount() {
        return 3;
    }

    @Override
    public void showWaitButton() {
        super.showWaitButton();
        CodingTextView button = (CodingTextView) findView(R.id.button_ctv);

        if (button != null)
            button.typeText(
              getHostContext().getString(R.string.please_wait),
              new CodingTextView.ClickCallback() {
                  @Override
                  public final void onClick() {
                      (new Handler()).postDelayed(
                        new Runnable() {
                            @Override
                            public final void run() {
                                applySelection();
                            }
                        },
                        200);
                  }
              }
            );

    }

    @Override
    public void unlockOrBuy() {
        if (getSelection() == 0) {
            watchAdToApply();
        } else {
            // Disable the earn button and show progress while billing runs; UnlockResultHandler
            // reverses both whatever the result.
            View earnButton = findView(R.id.btn_earn_points);
            if (earnButton != null) {
                earnButton.setEnabled(false);
            }

            View progress = findView(R.id.progress_earn_point);
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }

            // The handler applies the selection only for a single or VIP purchase.
            Billing.BillingUnlocker.unlock(getHostActivity(), "unlockWidget", new UnlockResultHandler());
        }

    }

    @Override
    public void publishSelection() {
        int color = colors.get(0);
        int widgetId = widgetValues.get(0);

        if (keyboardStyle == 3) {
            EventBus.getDefault().post(new KeyboardColorEvent(color));
            EventBus.getDefault().post(new TextColorEvent(Color.WHITE));
        } else {
            EventBus.getDefault().post(new TextColorEvent(color));
            EventBus.getDefault().post(new KeyboardColorEvent(color));
        }

        EventBus.getDefault().post(new WidgetChangedEvent(widgetId));
        EventBus.getDefault().post(new ColorChangedEvent(ITextureAris.ColorType.BASE, color));

        EventBus.getDefault().post(new ColorChangedEvent(ITextureAris.ColorType.THEME, color));
        EventBus.getDefault().post(new ColorChangedEvent(ITextureAris.ColorType.PIPE, color));

        EventBus.getDefault().post(new SlotListEvent(Arrays.asList(slot1Id, slot2Id, slot3Id)));
    }

    @Override
    public int getTutorialRes() {
        return R.array.tutorial_1;
    }

    /**
     * Persists the selected choice: one color for all three text color types, keyboard colors by
     * style, slots 1 and 2, and the widget id, then closes the dialog and marks it applied.
     */
    private final void applySelection() {
        int color = colors.get(getSelection());

        getConfigs().setTextColor(ITextureAris.ColorType.PIPE, color);
        getConfigs().setTextColor(ITextureAris.ColorType.BASE, color);
        getConfigs().setTextColor(ITextureAris.ColorType.THEME, color);

        if (keyboardStyle == 3) {
            getConfigs().setKeyboardButtonColor(color);
            getConfigs().setKeyboardTextColor(Color.WHITE);
        } else {
            getConfigs().setKeyboardButtonColor(color);
            getConfigs().setKeyboardTextColor(color);
        }

        pluginManager.setSlotId(1, slot1Values.get(getSelection()));
        pluginManager.setSlotId(2, slot2Values.get(getSelection()));
        // Slot 3 is written only for a positive id, so a two-slot preset leaves the previously
        // stored third plugin in place.
        if (slot3Values.get(getSelection()) > 0)
            pluginManager.setSlotId(3, slot3Values.get(getSelection()));
        getConfigs().setWidgetId(widgetValues.get(getSelection()));

        close();
        setApplied(true);
    }

    /**
     * Adapts the billing callback to Kotlin's one-argument function type; super(1) sets the lambda
     * arity to 1, and invoke forwards to handleResult and returns Unit.
     */
    private final class UnlockResultHandler extends Lambda<Unit> implements Function1<PurchaseResult, Unit> {
        UnlockResultHandler() {
            super(1);
        }

        public final void handleResult(final PurchaseResult it) {
            View earnButton = findView(R.id.btn_earn_points);
            if (earnButton != null) {
                earnButton.setEnabled(true);
            }

            View progress = findView(R.id.progress_earn_point);
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }

            // Any other result only restores the controls and leaves the selection unsaved.
            if (it == PurchaseResult.PURCHASED_SINGLE || it == PurchaseResult.PURCHASED_VIP) {
                applySelection();
            }
        }

        @Override
        public Unit invoke(PurchaseResult result) {
            handleResult(result);
            return Unit.INSTANCE;
        }
    }

    @Override
    public List<Integer> getIconValues() {
        return iconValues;
    }

    @Override
    public int getPageCount() {
        return 1;
    }

}
