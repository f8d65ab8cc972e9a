/*
 * Exercises SuperThemeRewardDialog's ad-gated unlock. With ad fill forced on, each earn tap counts
 * one of three ads: the progress bar and the labels advance, and a fourth tap reports APPLIED
 * through setOnStatusResult. A VIP user reaches full progress without ads.
 */
package com.ss.berris.store;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;
import com.ss.a2is.skull.pro.R;
import com.ss.berris.impl.PremiumStore;
import com.ss.common.ads.AdFactory;
import com.ss.views.ProgressLineView;
import indi.shinado.piping.bridge.IConfigBridge.Status;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuperThemeRewardDialogTest {
    @After
    public void noFill() {
        // Ad fill is a static switch, so it is turned off after each test to keep tests
        // independent.
        AdFactory.setFillForTest(false);
    }

    @Test
    public void unlocksAfterTheRequiredAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdFactory.setFillForTest(true);
        List<Status> got = new ArrayList<>();
        SuperThemeRewardDialog d = new SuperThemeRewardDialog(activity, "superTheme", "", false);
        d.setOnStatusResult(s -> { got.add(s); return Unit.INSTANCE; });
        TextView subtitle = (TextView) d.findView(R.id.apply_super_theme_subtitle);
        // The subtitle names the three ads required.
        assertTrue(subtitle.getText().toString().contains("3"));
        ProgressLineView progress = (ProgressLineView) d.findView(R.id.progressLineView);
        for (int i = 1; i <= 3; i++) {
            d.findView(R.id.btn_earn_points).performClick();
            EarnPointDialogTest.idle();
            // Integer division gives progress of 33, 66 and then 100.
            assertEquals(i * 100 / 3, progress.getProgress());
            // After the second ad, the button asks for one more.
            if (i == 2) assertEquals(activity.getString(R.string.watch_x_more_to_unlock, 1),
                    ((TextView) d.findView(R.id.button_ctv)).getText().toString());
        }
        assertEquals(activity.getString(R.string.ready_to_apply), ((TextView) d.findView(R.id.hint_ctv)).getText().toString());
        // Reaching full progress alone reports no status; the next tap applies.
        assertTrue(got.isEmpty());
        d.findView(R.id.btn_earn_points).performClick();
        EarnPointDialogTest.idle();
        assertEquals(List.of(Status.APPLIED), got);
    }

    @Test
    public void premiumUserAdvancesWithoutAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PremiumStore(activity).setVip(true);
        SuperThemeRewardDialog d = new SuperThemeRewardDialog(activity, "superTheme", "", false);
        d.setOnStatusResult(s -> Unit.INSTANCE);
        // Without idling and without ad fill, three taps still reach 100.
        for (int i = 0; i < 3; i++) d.findView(R.id.btn_earn_points).performClick();
        assertEquals(100, ((ProgressLineView) d.findView(R.id.progressLineView)).getProgress());
    }
}
