/*
 * Tests EarnPointDialog, which offers ways to unlock something and reports each outcome as a
 * Status through setOnStatusResult. The ways are a rewarded ad, a premium purchase or a free
 * apply. Ad fill and the billing result are switched by test hooks and reset after each test.
 * Every helper idles the main looper for ten seconds so delayed dialog work finishes. The from
 * string selects the layout and the flow.
 */
package com.ss.berris.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import billing.Billing;
import com.ss.a2is.skull.pro.R;
import com.ss.berris.purchase.PurchaseResult;
import com.ss.common.ads.AdFactory;
import indi.shinado.piping.bridge.IConfigBridge.Status;
import indi.shinado.piping.config.InternalConfigs;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import remote.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class EarnPointDialogTest {
    private Activity activity;
    /**
     * Statuses reported by every dialog opened in a test, in reporting order.
     */
    private final List<Status> got = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetStandIns() {
        AdFactory.setFillForTest(false);
        // Restores no ad fill and a cancelled purchase so every test starts from the same state.
        Billing.setResultForTest(PurchaseResult.CANCELLED);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    private EarnPointDialog open(String from, boolean skipAdCheck) {
        EarnPointDialog d = new EarnPointDialog(activity, from, "");
        // Without this call a campaign dialog can show ads; with it, canShowAds is false.
        if (skipAdCheck) d.skipAdCheck();
        d.setOnStatusResult(s -> { got.add(s); return Unit.INSTANCE; });
        idle();
        return d;
    }

    private static void click(android.app.Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    @Test
    public void rewardedAdThenApplyReportsApplied() {
        AdFactory.setFillForTest(true);
        EarnPointDialog d = open("campaign", false);
        assertTrue(d.isShowing());
        assertNotNull(d.findView(R.id.theme_screenshot));
        // The first click earns the reward and shows the ready-to-apply hint without a status. The
        // second click applies, reports APPLIED and closes.
        click(d, R.id.btn_earn_points);
        assertEquals(activity.getString(R.string.ready_to_apply), ((TextView) d.findView(R.id.hint_ctv)).getText().toString());
        assertTrue(got.isEmpty());
        click(d, R.id.btn_earn_points);
        assertEquals(List.of(Status.APPLIED), got);
        assertFalse(d.isShowing());
    }

    @Test
    public void sourcesShowTheirLayouts() {
        // Each source shows its own text: "EP" mentions 150 and "removeAd" mentions 24.
        assertTrue(((TextView) open("EP", false).findView(R.id.hint_tv)).getText().toString().contains("150"));
        assertTrue(((TextView) open("removeAd", false).findView(R.id.watch_ad_tv)).getText().toString().contains("24"));
        EarnPointDialog plugin = open("plugin1", false);
        assertNotNull(((ImageView) plugin.findView(R.id.plugin2)).getDrawable());
        assertNotNull(((ImageView) plugin.findView(R.id.wallpaper)).getDrawable());
        assertNotNull(((ImageView) open("unlock2", false).findView(R.id.plugin1)).getDrawable());
        // An "EP" dialog does not offer ads, and a campaign dialog offers them unless the ad check
        // is skipped.
        assertFalse(open("EP", false).canShowAds());
        assertFalse(open("campaign", true).canShowAds());
        assertTrue(open("campaign", false).canShowAds());
        assertTrue(got.isEmpty());
    }

    @Test
    public void applyKeyboardAndRemoveAdApplyOnReward() {
        AdFactory.setFillForTest(true);
        // With ad fill, an applyKeyboard dialog is not left showing, and removeAd applies on
        // reward. The two APPLIED statuses come from these two dialogs.
        assertFalse(open("applyKeyboard", false).isShowing());
        EarnPointDialog d = open("removeAd", false);
        click(d, R.id.btn_earn_points);
        TextView removed = ShadowDialog.getLatestDialog().findViewById(R.id.console_ad_removed_tv);
        assertTrue(removed.getText().toString().contains("24"));
        assertEquals(List.of(Status.APPLIED, Status.APPLIED), got);
    }

    @Test
    public void usedUpFreeAppliesGoStraightToFreeApply() {
        InternalConfigs configs = new InternalConfigs(activity);
        // Two recorded uses of "apply_4_free" keep the campaign dialog hidden and open another
        // dialog with an apply button. Pressing it reports APPLIED and records a third use.
        configs.updateCampaignLastDisplayTime("apply_4_free");
        configs.updateCampaignLastDisplayTime("apply_4_free");
        EarnPointDialog d = open("campaign", false);
        assertFalse(d.isShowing());
        click(ShadowDialog.getLatestDialog(), R.id.btn_apply);
        assertEquals(List.of(Status.APPLIED), got);
        assertEquals(3, configs.getCampaignDisplayTimes("apply_4_free"));
    }

    @Test
    public void dismissReportsByStatus() {
        EarnPointDialog d = open("campaign", false);
        // While billing returns cancelled, the premium button reports nothing and the dialog stays
        // open. With PURCHASED_VIP it reports PURCHASED.
        click(d, R.id.btn_go_premium);
        assertTrue(d.isShowing());
        Billing.setResultForTest(PurchaseResult.PURCHASED_VIP);
        click(d, R.id.btn_go_premium);
        // Dismissing reports whatever status was set last.
        for (Status s : new Status[]{Status.FAILED, Status.CAMPAIGN_DISPLAYED, Status.APPLIED}) {
            d = open("keyboard", false);
            d.setStatus(s);
            d.dismiss();
        }
        // These four cancel clicks add three AD_NOT_DISPLAYED statuses. The last click cancels
        // whichever dialog is latest after the campaign dialog.
        click(open("keyboard", false), R.id.btn_cancel);
        click(open("campaign", true), R.id.btn_cancel);
        click(open("campaign", false), R.id.btn_cancel);
        click(ShadowDialog.getLatestDialog(), R.id.btn_cancel);
        // With interstitial-on-dismiss enabled, dismissing with APPLIED still reports APPLIED.
        RemoteConfig.setForTest(RemoteConfig.Companion.keyInterstitialOnDismiss(), "true");
        d = open("keyboard", false);
        d.setStatus(Status.APPLIED);
        d.dismiss();
        assertEquals(List.of(Status.PURCHASED, Status.FAILED, Status.CAMPAIGN_DISPLAYED, Status.APPLIED,
                Status.AD_NOT_DISPLAYED, Status.AD_NOT_DISPLAYED, Status.AD_NOT_DISPLAYED, Status.APPLIED), got);
    }
}
