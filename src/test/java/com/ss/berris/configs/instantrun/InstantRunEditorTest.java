/*
 * Robolectric test that drives the instant-run editor shown by TerminalActivity: it adds a valid
 * and an invalid website entry, reorders rows with their up buttons, then destroys the activity.
 * It checks that leaving the editor posts a change event, persists the new order, and stores the
 * encoded executable in the database. The helpers open the add dialog and fill it, and they force
 * a RecyclerView layout so rows can be read by adapter position.
 */
package com.ss.berris.configs.instantrun;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.ActiveAndroid;
import com.ss.a2is.skull.pro.R;
import com.ss.berris.terminal.TerminalActivity;

import indi.shinado.piping.pipes.impl.action.text.InstantEntity;
import indi.shinado.piping.pipes.impl.action.text.InstantRunChangeEvent;
import indi.shinado.piping.pipes.impl.action.text.InstantRunFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstantRunEditorTest {
    /**
     * Set by the EventBus subscriber. The test registers it only around the activity teardown, so
     * it shows whether leaving the editor posts an InstantRunChangeEvent.
     */
    private boolean changed;

    @Subscribe public void on(InstantRunChangeEvent e) { changed = true; }

    @Test public void addReorderLeaveKeepsOrder() {
        Application app = RuntimeEnvironment.getApplication();
        // startEditor only starts an activity. The intent it started is taken from the shadow
        // application, and TerminalActivity is built from that intent.
        InstantRunFragment.Companion.startEditor(app, null);
        ActivityController<TerminalActivity> c =
                Robolectric.buildActivity(TerminalActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView list = c.get().findViewById(R.id.instant_run_list);

        Dialog d = addWebsite(c.get(), "https://www.bing.com/search?q=");
        // The add dialog can still be inspected after it closes. It holds 4 hint children, and a
        // valid URL dismisses it.
        assertEquals(4, ((ViewGroup) d.findViewById(R.id.config_input_hints_layout)).getChildCount());
        assertFalse(d.isShowing());
        // An invalid URL only shows a toast, so the list ends as the three defaults plus Bing.
        addWebsite(c.get(), "not a url");
        assertEquals("URL invalid", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Google", "Play", "Amazon", "Bing"), names(list));

        // Trace: Google, Play, Amazon, Bing; moving row 3 up gives Google, Play, Bing, Amazon;
        // moving row 1 up then gives Play, Google, Bing, Amazon.
        row(list, 3).findViewById(R.id.instant_run_up).performClick();
        row(list, 1).findViewById(R.id.instant_run_up).performClick();
        assertEquals(asList("Play", "Google", "Bing", "Amazon"), names(list));

        // Registering only around pause, stop and destroy means the flag reflects the save on
        // leaving, not the edits made before.
        EventBus.getDefault().register(this);
        c.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        assertTrue(changed);
        List<String> saved = new ArrayList<>();
        for (InstantEntity e : InstantRunFactory.getInstantRun()) saved.add(e.getName());
        assertEquals(asList("Play", "Google", "Bing", "Amazon"), saved);
        // The row for Bing must exist, and its URL is stored percent-encoded inside a pipe URI.
        try (Cursor row = ActiveAndroid.getDatabase().rawQuery("SELECT executable FROM InstantRuns WHERE name=?",
                new String[]{"Bing"})) {
            assertTrue(row.moveToFirst());
            assertEquals("pipe://id=4/exe=https%3A%2F%2Fwww.bing.com%2Fsearch%3Fq%3D", row.getString(0));
        }
    }

    private static Dialog addWebsite(TerminalActivity a, String url) {
        a.findViewById(R.id.instant_run_add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.config_input_input)).setText(url);
        d.findViewById(R.id.config_input_btn_done).performClick();
        return d;
    }

    private static View row(RecyclerView list, int position) {
        // Flushing the main looper, then measuring and laying out at a fixed 480x1600 size, makes
        // the RecyclerView bind its view holders. Without a layout pass,
        // findViewHolderForAdapterPosition finds no holder.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads each row's name by adapter position, and every call to row lays the list out
        // again.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            names.add(((TextView) row(list, i).findViewById(R.id.instant_run_name)).getText().toString());
        return names;
    }
}
