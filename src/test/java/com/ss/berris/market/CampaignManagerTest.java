/*
 * Robolectric tests of CampaignManager, which reads a JSON campaign list from RemoteConfig under a
 * test key. It picks a campaign using display counts, interval and maxTries, and shows it as a
 * banner or an interstitial activity. The helpers build campaign JSON, write it to RemoteConfig,
 * record displays through InternalConfigs, and capture which loadCampaign callback ran. The tests
 * then follow clicks to the started intents, dialogs, saved theme id, and ThemeEvents posted on
 * the EventBus.
 */
package com.ss.berris.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import billing.PremiumActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ss.a2is.skull.pro.R;
import com.ss.berris.ThemeEvent;
import com.ss.berris.store.EarnPointDialog;
import com.ss.berris.terminal.TerminalActivity;
import com.ss.berris.themes.Theme2;
import com.ss.berris.themes.ThemeStore;
import com.ss.berris.themes.UploadThemeActivity;

import indi.shinado.piping.config.InternalConfigs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import purchase.items.PurchasedItems;
import remote.RemoteConfig;
import remote.RemoteConfigs;

@RunWith(RobolectricTestRunner.class)
public class CampaignManagerTest {
    /**
     * RemoteConfig key that each test rewrites with set before asking the manager for campaigns.
     */
    private static final String KEY = "campaigns_test";
    private Activity activity;
    private InternalConfigs configs;
    /**
     * Filled by onTheme while registered. Each entry joins the action and the fromCampaign flag,
     * so an apply from a campaign becomes "applytrue".
     */
    private final List<String> themeEvents = new ArrayList<>();
    private CampaignManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        configs = new InternalConfigs(activity);
        manager = new CampaignManager(activity, null, null);
    }

    /**
     * Builds one campaign JSON object and reuses the id in the title, so id "b1" gives "<b>T
     * b1</b>", which the banner renders as "T b1". The banner field starts as a placeholder
     * drawable that ctaOf can replace.
     */
    private static String cp(String id, String url, int priority, int interval, int maxTries) {
        return String.format(Locale.ROOT, "{\"id\":\"%s\",\"url\":\"%s\",\"banner\":\"drawable://theme_placeholder\","
                + "\"title\":\"<b>T %s</b>\",\"content\":\"c\",\"cta\":\"Go\",\"priority\":%d,\"interval\":%d,\"maxTries\":%d}",
                id, url, id, priority, interval, maxTries);
    }

    private static void set(String... campaigns) {
        // Wraps the objects in a JSON array; with no arguments the config becomes "[]", an empty
        // campaign list.
        RemoteConfig.setForTest(KEY, "[" + String.join(",", campaigns) + "]");
    }

    private void shown(String id, int times) {
        // Each call records one display for the id, so times is the number of displays added.
        for (int i = 0; i < times; i++) configs.updateCampaignLastDisplayTime(id);
    }

    private String pick() {
        // The one-element array lets the lambdas write a result, and "none" marks that the
        // no-campaign callback ran.
        String[] picked = {null};
        boolean found = manager.loadCampaign(KEY, c -> { picked[0] = c.getId(); return Unit.INSTANCE; },
                () -> { picked[0] = "none"; return Unit.INSTANCE; });
        // Checks that loadCampaign's boolean result agrees with which callback ran.
        assertEquals(found, !"none".equals(picked[0]));
        return picked[0];
    }

    private View ctaOf(String id, String url, String banner) {
        set(cp(id, url, 0, 0, 3).replace("drawable://theme_placeholder", banner));
        FrameLayout parent = new FrameLayout(activity);
        manager.showBanner(activity, KEY, parent, 2, "test", () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
        return parent.getChildAt(0);
    }

    private void click(View banner) {
        banner.findViewById(R.id.button_cta).performClick();
        // Idling the main looper lets work posted by the click run before intents or dialogs are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showBannerShowsTheCampaignAndItsClickOpensItsUrl() {
        set(cp("b1", "https://example.com/promo", 0, 0, 3));
        FrameLayout parent = new FrameLayout(activity);
        boolean[] then = {false};
        manager.showBanner(activity, KEY, parent, 1, "test", () -> { then[0] = true; return Unit.INSTANCE; },
                () -> Unit.INSTANCE, () -> Unit.INSTANCE);

        // The then callback has run and the banner is attached to the parent as its only child.
        assertTrue(then[0]);
        assertEquals(1, parent.getChildCount());
        View banner = parent.getChildAt(0);
        assertEquals("T b1", ((TextView) banner.findViewById(R.id.campaign_title)).getText().toString());
        // Showing the banner counted as one display for b1.
        assertEquals(1, configs.getCampaignDisplayTimes("b1"));

        banner.findViewById(R.id.button_cta).performClick();
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/promo", opened.getDataString());
        assertEquals("none", pick()); // a clicked campaign that is not persistent is done
    }

    @Test
    public void loadCampaignPicksTheReadyCampaignShownLeast() {
        set(cp("a", "u", 0, 0, 5), cp("b", "u", 0, 0, 5));
        assertEquals("a", pick()); // tie: the earlier one
        shown("a", 1);
        assertEquals("b", pick()); // fewest displays

        set(cp("a", "u", 0, 60, 5), cp("b", "u", 0, 0, 5));
        shown("b", 2);
        assertEquals("b", pick()); // "a" was shown less, but less than 60 minutes ago

        set(cp("c", "u", 0, 0, 1), cp("d", "u", 0, 0, 5));
        shown("c", 1);
        shown("d", 3);
        assertEquals("c", pick()); // count == maxTries is still allowed
        shown("c", 1);
        assertEquals("d", pick()); // count > maxTries is not
        shown("d", 3);
        assertEquals("none", pick());
    }

    @Test
    public void showCampaignFollowsThePriority() {
        boolean[] then = {false};
        set(cp("top", "u", Campaign.PRIORITY_TOP, 0, 99));
        for (int i = 0; i < 2; i++) {
            assertTrue(manager.showCampaign(KEY, "home", () -> { then[0] = true; return Unit.INSTANCE; }));
            Intent intent = nextStarted();
            assertEquals(InterstitialCampaignActivity.class.getName(), intent.getComponent().getClassName());
            assertFalse(then[0]);
        }

        set(cp("high", "u", Campaign.PRIORITY_HIGH, 0, 99));
        // A PRIORITY_HIGH campaign alternates. Triggers 1 and 3 start the interstitial, and
        // trigger 2 runs then with no intent. The recorded counts are (1+1)/2 = 1 and then (3+1)/2
        // = 2.
        for (int i = 1; i <= 3; i++) {
            then[0] = false;
            manager.showCampaign(KEY, "home", () -> { then[0] = true; return Unit.INSTANCE; });
            Intent intent = nextStarted();
            assertEquals(i % 2 == 0, then[0]); // every other trigger of the same "from"
            assertEquals(i % 2 == 0, intent == null);
            if (intent != null) {
                InterstitialCampaignActivity shown = Robolectric.buildActivity(InterstitialCampaignActivity.class, intent).setup().get();
                assertEquals("T high", ((TextView) shown.findViewById(R.id.campaign_title)).getText().toString());
                assertEquals((i + 1) / 2, configs.getCampaignDisplayTimes("high")); // the display is recorded
            }
        }

        set(cp("plain", "u", Campaign.PRIORITY_NONE, 0, 99));
        then[0] = false;
        manager.showCampaign(KEY, "home", () -> { then[0] = true; return Unit.INSTANCE; });
        assertEquals("plain", ((Campaign) nextStarted().getSerializableExtra("campaign")).getId());
        assertFalse(then[0]);

        set();
        assertFalse(manager.showCampaign(KEY, "home", () -> { then[0] = true; return Unit.INSTANCE; }));
        assertTrue(then[0]);
        assertNull(nextStarted());
    }

    @Subscribe
    public void onTheme(ThemeEvent event) {
        themeEvents.add(event.getAction() + event.getFromCampaign());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void clickOpensEachKindOfScreenAndAppliesThemes() throws Exception {
        // Each case pairs a CTA URL with the activity class expected to start. The class name is
        // also used as the campaign id, so every case is a new campaign with no displays.
        String[][] cases = {{"dialog://x?type=configuration", TerminalActivity.class.getName()},
                {"dialog://x?type=theme_store", ThemeStore.class.getName()},
                {"dialog://x?type=go_premium", PremiumActivity.class.getName()},
                {"terminal://upload", UploadThemeActivity.class.getName()}};
        for (String[] c : cases) {
            click(ctaOf(c[1], c[0], "drawable://theme_placeholder"));
            Intent opened = nextStarted();
            assertEquals(c[1], opened.getComponent().getClassName());
            // Building the started activity from its intent checks that it sets up and shows its
            // window.
            assertTrue(Robolectric.buildActivity((Class<Activity>) Class.forName(c[1]), opened).setup().get().getWindow()
                    .getDecorView().isShown());
        }
        // A dialog URL with title and content but no type opens an in-app dialog instead of an
        // activity.
        click(ctaOf("d", "dialog://x?title=Hi&content=There", "drawable://theme_placeholder"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        new Theme2(5, "p5", "", "pv", "data5", 1).save();
        RemoteConfig.setForTest(RemoteConfigs.FREE_APPLY_TIMES, "1");
        EventBus.getDefault().register(this);
        View banner = ctaOf("a", "apply://5", "drawable://theme_placeholder");
        click(banner); // within the free applies: applied at once
        assertEquals(5, activity.getSharedPreferences("app_settings", 0).getInt("theme_id", 0));
        click(banner); // after them: through the earn-point dialog, nothing applied yet
        EventBus.getDefault().unregister(this);
        assertTrue(ShadowDialog.getLatestDialog() instanceof EarnPointDialog);
        // Only the first, free click posted an apply event marked as coming from a campaign.
        assertEquals(1, Collections.frequency(themeEvents, "applytrue"));
    }

    @Test
    public void themeListShowsNewestFirstWithLocks() {
        new Theme2(1, "p1", "", "pv", "d1", 1).save();
        new Theme2(2, "p2", "", "pv", "d2", 2).save();
        PurchasedItems.INSTANCE.add("p1");
        // Runs once with theme locks shown and once with them hidden. The ids "ttrue" and "tfalse"
        // make the second banner a new campaign.
        for (String locks : new String[]{"true", "false"}) {
            RemoteConfig.setForTest(RemoteConfigs.SHOW_THEME_LOCKS, locks);
            RecyclerView list = ctaOf("t" + locks, "u", "aris://themes").findViewById(R.id.campaign_recycler_view);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 200);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // The theme with sId 2 comes first in the adapter.
            assertEquals(2, ((Theme2) adapter.getItem(0)).getSId());
            assertEquals(locks.equals("true"), list.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.icon_locked).getVisibility() == View.VISIBLE);
            // p1 was added to purchased items, so its lock icon stays invisible even when locks
            // are shown.
            assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(1).itemView
                    .findViewById(R.id.icon_locked).getVisibility()); // purchased
        }
    }
}
