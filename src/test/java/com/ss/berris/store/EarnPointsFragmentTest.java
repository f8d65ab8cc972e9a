/*
 * Drives the earn-points screen, an EarnPointActivity that holds an EarnPointsFragment, under
 * Robolectric. Each test stores starting points with PremiumStore, launches through
 * EarnPointsFragment.Companion.start, and builds the recorded intent into a live activity. The
 * main looper is idled by hand so that posted and delayed work runs before the assertions. The
 * user is VIP by default, and tests change the ad fill, the remote config or the random source
 * when they need another path.
 */
package com.ss.berris.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.a2is.skull.pro.R;
import com.ss.berris.accounts.LoginActivity;
import com.ss.berris.configs.ConfigDialog;
import com.ss.berris.impl.PremiumStore;
import com.ss.common.ads.AdFactory;
import com.ss.common.util.Randoms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import billing.EarnPointActivity;
import indi.shinado.piping.account.UserInfo;
import indi.shinado.piping.account.UserManager;
import remote.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class EarnPointsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller that open creates is kept here, so teardown can close each activity,
     * including the several that one test may open.
     */
    private final List<ActivityController<EarnPointActivity>> opened = new ArrayList<>();

    @Before
    public void adFreeUser() {
        // This runs before every test, so a test that needs an unpaid user must call setVip(false)
        // itself, as unpaidUserEarnsOnlyWhenTheAdFills does.
        new PremiumStore(app).setVip(true);
    }

    @After
    public void close() {
        for (ActivityController<EarnPointActivity> c : opened) c.pause().stop().destroy();
    }

    private static void idle(int seconds) {
        // Advances the paused main looper's clock and runs every task due within that span;
        // idle(0) runs only the tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private EarnPointsFragment open(int points) {
        // Points are stored before launch so the fragment shows them at once: open(15) displays
        // "15".
        new PremiumStore(app).mergePoints(points);
        EarnPointsFragment.Companion.start(app, "test");
        // Robolectric records the intent that start sends instead of launching it, and
        // getNextStartedActivity takes it back; setup then runs the activity through create, start
        // and resume.
        ActivityController<EarnPointActivity> c = Robolectric.buildActivity(EarnPointActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        opened.add(c);
        idle(0);
        // The lookup goes through the activity's platform FragmentManager, and the fragment must
        // sit in the content root.
        return (EarnPointsFragment) c.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static View row(EarnPointsFragment f, int position, int id) {
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so the
        // list scrolls and idles first.
        list.scrollToPosition(position);
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling five seconds lets delayed work from the tap finish, such as the three-second
        // wheel spin.
        idle(5);
    }

    @Test
    public void earningAsAdFreeUserShowsPointsAndUnlocksRows() {
        EarnPointsFragment f = open(15);
        assertEquals("15", ((TextView) f.getView().findViewById(R.id.agent_points_tv)).getText().toString());
        assertEquals(View.INVISIBLE, row(f, 0, R.id.btn_apply).getVisibility());

        click(ShadowDialog.getLatestDialog(), R.id.btn_go); // first opening: the explanation's go earns

        // 15 plus the 10 earned gives 25, which lies between the thresholds 20 and 50 checked
        // below, so only level 0 unlocks.
        assertEquals(25, f.currentPoints());
        assertEquals("25", ((TextView) f.getView().findViewById(R.id.agent_points_tv)).getText().toString());
        assertEquals(new HashSet<>(Arrays.asList(0)), f.getUnlockedLevels());
        assertEquals(View.VISIBLE, row(f, 0, R.id.btn_apply).getVisibility());
    }

    @Test
    public void unpaidUserEarnsOnlyWhenTheAdFills() {
        new PremiumStore(app).setVip(false);
        for (String preferVideo : new String[]{"true", "false"}) { // a rewarded video, else an interstitial
            RemoteConfig.setForTest(RemoteConfig.Companion.preferVideoKey(), preferVideo);
            EarnPointsFragment f = open(5);
            View earn = f.getView().findViewById(R.id.btn_earn_points);
            // The no-fill case runs first. Its tap must leave the points unchanged while still
            // re-enabling the button and hiding the progress bar; the filled tap then adds 10.
            for (boolean fills : new boolean[]{false, true}) {
                int before = f.currentPoints();
                AdFactory.setFillForTest(fills);
                earn.performClick();
                idle(5);
                assertTrue(earn.isEnabled());
                assertEquals(View.GONE, f.getView().findViewById(R.id.progress_earn_point).getVisibility());
                assertEquals(fills ? before + 10 : before, f.currentPoints());
            }
        }
        // Ad fill is static, so it is reset here for later tests in the same run.
        AdFactory.setFillForTest(false);
    }

    @Test
    public void levelsAndPointsStillNeeded() {
        EarnPointsFragment f = open(0);
        // Each pair is {points, count of unlocked levels}, probing both sides of each threshold.
        int[][] levels = {{19, 0}, {20, 1}, {49, 1}, {50, 2}, {99, 2}, {100, 3}, {150, 4}};
        for (int[] l : levels) {
            f.showPoints(l[0]);
            assertEquals("at " + l[0], l[1], f.getUnlockedLevels().size());
        }
        // The keyboard themes state how far the next threshold (20, 50, 100, else 150) is.
        String[] needed = {"10 more points unlock level 1.", "15 more points unlock level 2.",
                "40 more points unlock level 3.", "30 more points unlock level 4."};
        // The expected texts treat each value as the current total: 10 is 10 short of 20, 35 is 15
        // short of 50, 60 is 40 short of 100, and 120 is 30 short of 150.
        int[] points = {10, 35, 60, 120};
        for (int i = 0; i < points.length; i++) {
            new PremiumStore(app).mergePoints(points[i]);
            row(f, 1, R.id.btn_apply).performClick();
            // The blue keyboard tap opens a new dialog, so the latest dialog is read again
            // afterwards.
            click(ShadowDialog.getLatestDialog(), R.id.keyboard_blue);
            TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.encouraging_content);
            assertTrue(content.getText().toString().endsWith(needed[i]));
        }
    }

    private int spinTheWheel(int pick) {
        // Every nextInt call returns pick, whatever the bound, so each random choice in the wheel
        // flow uses it.
        Randoms.setSource(new Random() {
            @Override
            public int nextInt(int bound) {
                return pick;
            }
        });
        EarnPointsFragment f = open(0);
        int before = f.currentPoints();
        // On a fresh screen with no spins, back consumes the press and shows the lucky wheel.
        assertTrue(f.onBackPressed());
        click(ShadowDialog.getLatestDialog(), R.id.btn_go);
        // Only the difference is returned, so points left from earlier opens do not count.
        return f.currentPoints() - before;
    }

    @Test
    public void theWheelGivesThePointsOfThePickedSlot() {
        assertEquals(50, spinTheWheel(14)); // slot 7
        assertEquals(25, spinTheWheel(10)); // slot 5
        assertEquals(10, spinTheWheel(0));
    }

    @Test
    public void passwordRowsAreInsertedAndRemoved() {
        EarnPointsFragment f = open(100);
        row(f, 2, R.id.btn_apply).performClick();
        idle(0);
        ConfigDialog config = (ConfigDialog) ShadowDialog.getLatestDialog();
        // Only the lock switch row exists at first; a password adds two rows and switching the
        // lock off removes them.
        assertEquals(1, config.getAdapter().getData().size());
        RecyclerView rows = config.findViewById(R.id.config_recycler_view);
        View lockSwitch = rows.getChildAt(0).findViewById(R.id.config_item_switch);

        lockSwitch.performClick();
        idle(0);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.config_input_input)).setText("1234");
        click(input, R.id.config_input_btn_done);
        assertEquals(3, config.getAdapter().getData().size());
        assertEquals("1234", f.config().getPwd());

        // Switching the lock off needs no input dialog: the rows and the password are cleared at
        // once, with no idling.
        lockSwitch.performClick();
        assertEquals(1, config.getAdapter().getData().size());
        assertEquals("", f.config().getPwd());
    }

    @Test
    public void backOffersLoginThenWheelThenLeaves() {
        EarnPointsFragment f = open(0);
        f.getView().findViewById(R.id.btn_earn_points).performClick();
        idle(5);
        f.getView().findViewById(R.id.btn_earn_points).performClick();
        idle(5);
        assertTrue(f.onBackPressed()); // two spins without a user: the login prompt
        click(ShadowDialog.getLatestDialog(), R.id.btn_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Logging in while the prompt flow waits is what leads to the points_recorded message
        // checked next.
        new UserManager(app).login(new UserInfo("u1", "a@b.c", "agent", null), 3);
        idle(0);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.message_title);
        assertEquals(app.getString(R.string.points_recorded), title.getText().toString());

        f = open(0); // a fresh screen with no spins: the lucky wheel; cancelling it leaves
        f.onBackPressed();
        ShadowDialog.getLatestDialog().cancel();
        idle(0);
        assertTrue(f.getActivity().isFinishing());

        // 150 points unlock all four levels, so back has nothing to offer and is not consumed.
        f = open(150); // nothing left to offer
        assertFalse(f.onBackPressed());
    }
}
