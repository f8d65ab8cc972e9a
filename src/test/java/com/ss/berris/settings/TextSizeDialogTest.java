/*
 * Tests TextSizeDialog, whose wheel previews a size by posting TextSizeChangedEvent. It saves that
 * size only for premium users, and cancelling posts the stored size back. Setup stores size 9. The
 * shared helper moves the wheel to 10, checks the preview and the earn-points button, and taps the
 * action button.
 */
package com.ss.berris.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ss.a2is.skull.pro.R;
import com.ss.arison.events.TextSizeChangedEvent;
import com.ss.berris.impl.PremiumStore;

import indi.shinado.piping.config.InternalConfigs;

import java.util.ArrayList;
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
public class TextSizeDialogTest {
    private final List<Object> events = new ArrayList<>();
    private Activity activity;
    private TextSizeDialog dialog;

    @Subscribe
    public void onEvent(TextSizeChangedEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
        // The stored size 9 appears at wheel position 4 when the dialog opens.
        new InternalConfigs(activity).setTextSize(9);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Opens the dialog and steps the wheel one size up. */
    private void openAndPickNext() {
        dialog = new TextSizeDialog(activity, true);
        dialog.show();
        WheelPicker wheel = (WheelPicker) dialog.findView(R.id.wheelPicker);
        assertEquals(4, wheel.getCurrentItemPosition());
        assertFalse(dialog.findView(R.id.btn_earn_points).isEnabled());
        // A single ACTION_UP far below the wheel makes it settle on the next size, 10, and post
        // that preview.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 10000, 0));
        assertEquals(new TextSizeChangedEvent(10), events.get(events.size() - 1));
        // The earn-points button is disabled while the stored size is shown and enabled after the
        // change.
        assertTrue(dialog.findView(R.id.btn_earn_points).isEnabled());
        dialog.findView(R.id.button_ctv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void premiumUserSavesChosenSize() {
        new PremiumStore(activity).setVip(true);
        openAndPickNext();
        assertFalse(dialog.isShowing());
        // 11 is only the fallback, so reading 10 proves the premium tap saved the size.
        assertEquals(10, new InternalConfigs(activity).getTextSize(11));
    }

    @Test
    public void lockedSizeIsNotSavedAndCloseRestores() {
        openAndPickNext();
        // Without premium the stored size stays 9 after the tap.
        assertEquals(9, new InternalConfigs(activity).getTextSize(11));
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling posts the stored size 9 as the last event.
        assertEquals(new TextSizeChangedEvent(9), events.get(events.size() - 1));
    }
}
