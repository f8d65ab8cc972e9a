/*
 * Robolectric tests for PluginSlotDialog, which previews a preset of plugin slots, widget and
 * colours by posting EventBus events. It saves the preset only when the choice is unlocked by
 * premium status or a rewarded ad. A catch-all subscriber records posted events. The helpers click
 * a grid cell or the action button, then read the saved slots and settings back from PluginManager
 * and SharedPreferences.
 */
package com.ss.berris.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.a2is.skull.pro.R;
import com.ss.arison.events.WidgetChangedEvent;
import com.ss.arison.multiple.SlotListEvent;
import com.ss.arison.plugins.PluginManager;
import com.ss.berris.configs.events.TextColorEvent;
import com.ss.berris.impl.PremiumStore;
import com.ss.common.ads.AdFactory;

import indi.shinado.piping.config.InternalConfigs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginSlotDialogTest {
    /**
     * The subscriber takes Object, so every event posted on the default bus while registered is
     * collected in order.
     */
    private final List<Object> events = new ArrayList<>();
    private Activity activity;

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Resets ad fill so a test that enabled it does not change the others.
        AdFactory.setFillForTest(false);
    }

    private PluginSlotDialog open() {
        PluginSlotDialog dialog = new PluginSlotDialog(activity, true);
        dialog.show();
        return dialog;
    }

    private void choose(BaseDialog dialog, int choice) {
        // The choice grid holds rows of three, so choice 5 is row 1, column 2 and choice 3 is row
        // 1, column 0.
        ViewGroup row = (ViewGroup) ((ViewGroup) dialog.findView(R.id.choice_grid)).getChildAt(choice / 3);
        row.getChildAt(choice % 3).performClick();
        // Advances two seconds of main-looper time so delayed work after a choice runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void tapButton(BaseDialog dialog) {
        dialog.findView(R.id.button_ctv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private SharedPreferences configs() {
        // Reads the preference file named "configs_" plus the package name, where the tests look
        // for widget_id and colour keys.
        return activity.getSharedPreferences("configs_" + activity.getPackageName(), 0);
    }

    private List<Integer> slots() {
        PluginManager plugins = new PluginManager(activity);
        // Slot ids for slots 1, 2 and 3, in that order.
        return Arrays.asList(plugins.getSlotId(1), plugins.getSlotId(2), plugins.getSlotId(3));
    }

    @Test
    public void premiumUserPreviewsAndAppliesPreset() {
        new PremiumStore(activity).setVip(true);
        // Slot 3 is preset to 7. Choice 3 lists only two plugins, so after applying, the slots
        // read 36, 37, 7.
        new PluginManager(activity).setSlotId(3, 7);
        PluginSlotDialog dialog = open();
        choose(dialog, 3);
        assertTrue(events.contains(new SlotListEvent(Arrays.asList(36, 37))));
        assertTrue(events.contains(new WidgetChangedEvent(5)));
        assertEquals("Apply", ((TextView) dialog.findView(R.id.button_ctv)).getText().toString());
        tapButton(dialog);
        // Clearing events between the two taps makes the final check prove that the closing tap
        // posts nothing.
        events.clear();
        tapButton(dialog);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(36, 37, 7), slots());
        // The preset's colour is saved both for pipe text and for keyboard text.
        int color = Color.parseColor("#FFC6FFFF");
        assertEquals(5, configs().getInt("widget_id", 0));
        assertEquals(color, configs().getInt("color_PIPE", 0));
        assertEquals(color, configs().getInt("kb_text_color", 0));
        assertTrue(events.isEmpty());
    }

    @Test
    public void presetListSlot3AndKeyboardStyle3() {
        // One icon per choice index, 0 through 5.
        assertEquals(Arrays.asList(R.drawable.plugin_irm2, R.drawable.plugin_agent, R.drawable.plugin_radar,
                R.drawable.plugin_world_map, R.drawable.plugin_globe, R.drawable.plugin_bat_suit),
                new PluginSlotDialog(activity, true).getIconValues());
        // With keyboard style 3, choice 5 previews white keyboard text and saves keyboard button
        // colour -3130.
        new InternalConfigs(activity).setKeyboardStyle(3);
        new PremiumStore(activity).setVip(true);
        PluginSlotDialog dialog = open();
        choose(dialog, 5);
        assertTrue(events.contains(new SlotListEvent(Arrays.asList(29, 27, 28))));
        assertTrue(events.contains(new TextColorEvent(Color.WHITE)));
        tapButton(dialog);
        tapButton(dialog);
        assertEquals(Arrays.asList(29, 27, 28), slots());
        assertEquals(Color.WHITE, configs().getInt("kb_text_color", 0));
        assertEquals(-3130, configs().getInt("kb_button_color", 0));
    }

    @Test
    public void unpaidChoicesSaveNothingAndCloseRestores() {
        // With no premium and no ad fill, choice 2 asks for a purchase. Tapping it leaves
        // earn-points enabled with its progress hidden.
        PluginSlotDialog dialog = open();
        choose(dialog, 2);
        assertEquals("Purchase", ((TextView) dialog.findView(R.id.button_ctv)).getText().toString());
        tapButton(dialog);
        assertTrue(dialog.findView(R.id.btn_earn_points).isEnabled());
        assertEquals(View.GONE, dialog.findView(R.id.progress_earn_point).getVisibility());
        // Choice 0 can be unlocked by an ad, but without a fill the tap keeps the dialog open and
        // saves nothing, so the slots stay 25, 9, 24.
        choose(dialog, 0);
        assertEquals("Watch an ad to apply", ((TextView) dialog.findView(R.id.button_ctv)).getText().toString());
        tapButton(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList(25, 9, 24), slots());
        assertFalse(configs().contains("widget_id"));
        events.clear();
        // Cancelling posts the stored slot list and widget -1, undoing the preview.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains(new SlotListEvent(Arrays.asList(25, 9, 24))));
        assertTrue(events.contains(new WidgetChangedEvent(-1)));
    }

    @Test
    public void rewardedAdUnlocksChoiceZeroForGood() {
        // With ad fill, two taps on the initial choice close the dialog and save widget -1. After
        // reopening, choice 0 stays unlocked while choice 1 still needs a purchase.
        AdFactory.setFillForTest(true);
        PluginSlotDialog dialog = open();
        tapButton(dialog);
        tapButton(dialog);
        assertFalse(dialog.isShowing());
        assertEquals(-1, configs().getInt("widget_id", 0));
        dialog = open();
        choose(dialog, 0);
        assertEquals("Apply", ((TextView) dialog.findView(R.id.button_ctv)).getText().toString());
        choose(dialog, 1);
        assertEquals("Purchase", ((TextView) dialog.findView(R.id.button_ctv)).getText().toString());
    }
}
