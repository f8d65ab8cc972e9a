/*
 * Drives the note command through the console under Robolectric, typing with ConsoleHost.type and
 * reading the output, the listed results and the overlay editor. Notes are stored in the p_note
 * preferences file, one entry per note keyed by its name. Tests seed notes by committing entries
 * there and check deletion by reading them back. Dialogs are answered by clicking a button of the
 * latest AlertDialog and then idling so that posted work runs.
 */
package com.ss.arison.note;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ss.a2is.skull.pro.ConsoleActivity;
import com.ss.a2is.skull.pro.ConsoleHost;
import com.ss.a2is.skull.pro.R;
import com.ss.berris.impl.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotePipeTest {
    ConsoleActivity a;
    SharedPreferences sp;

    @Before
    public void boot() {
        a = Robolectric.buildActivity(ConsoleActivity.class).setup().get();
        sp = a.getSharedPreferences("p_note", Context.MODE_PRIVATE);
    }

    void type(String... lines) {
        for (String l : lines) ConsoleHost.type(a, l);
    }

    String out() {
        return ((TextView) a.findViewById(R.id.console_output)).getText().toString();
    }

    String editor() {
        return ConsoleHost.editor(a) == null ? null : ConsoleHost.editor(a).getText().toString();
    }

    /** Whether the input's cursor blinks (the console ticks) within one 500 ms period. */
    boolean ticks(EditText input) {
        boolean cursor = input.isCursorVisible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return cursor != input.isCursorVisible();
    }

    void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ConsoleHost.idle();
    }

    @Test
    public void writesSavesListsAndOpensByNumber() {
        type("note");
        ViewGroup results = a.findViewById(R.id.console_results);
        assertEquals("2. note", ((TextView) results.getChildAt(1)).getText().toString());
        // With nothing saved, entry 1 opens an empty editor at once, and hello goes into it
        // because it names no listed entry.
        type("1", "hello");
        assertEquals("hello", editor());
        // While the editor is open, the results list its actions, with save first and the save
        // icon as its left drawable.
        TextView save = (TextView) results.getChildAt(0);
        assertEquals("1. save", save.getText().toString());
        assertEquals(indi.shinado.piping.pipes.R.drawable.ic_note_save,
                shadowOf(save.getCompoundDrawables()[0]).getCreatedFromResId());
        type("save");
        // A saved note gets a generated name starting with Archive-, so only that prefix and a
        // final confirmation are matched.
        assertTrue(out(), out().matches("(?s).*Note 'Archive-[^']+' saved\\.$"));
        assertNull(editor());
        assertEquals(0, results.getChildCount());
        // Once a note exists, entry 1 lists the notes after a "0. new note" row, and picking 1
        // reopens the saved text.
        type("note", "1");
        assertTrue(out(), out().contains("0. new note\n1. Archive-"));
        type("1");
        assertEquals("hello", editor());
    }

    @Test
    public void unknownIndexAndNonNumberStartNothing() {
        sp.edit().putString("t", "body").commit();
        // 7 names no listed note and x is not a number; each ends with "Note not started.", and x
        // is echoed first.
        type("note", "1", "7");
        assertTrue(out().endsWith("Note not started."));
        type("note", "1", "x");
        assertTrue(out().endsWith("x\nNote not started."));
        assertNull(editor());
    }

    @Test
    public void deleteAndClearRemoveNotes() {
        sp.edit().putString("t", "body").commit();
        type("note", "1", "1");
        assertEquals("body", editor());
        type("delete");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(out().endsWith("Note 't' deleted."));
        assertNull(editor());
        assertFalse(sp.contains("t"));
        sp.edit().putString("u", "x").commit();
        type("clear note");
        assertTrue(sp.getAll().isEmpty());
    }

    @Test
    public void newSavesOnYesAndDropsOnNo() {
        // The static flag is reset in finally so the sample text cannot carry over into later
        // tests.
        AppConfig.setSampleNoteEnabled(true);
        try {
            type("note", "1");
        } finally {
            AppConfig.setSampleNoteEnabled(false);
        }
        assertTrue(editor().startsWith("class LaunchHelper"));
        // new on a draft asks first: yes saves the draft as a note and no drops it. Either way the
        // editor stays open and empty.
        type("new");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, sp.getAll().size());
        assertEquals("", editor());
        type("draft", "new");
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("", editor());
        assertEquals(1, sp.getAll().size());
    }

    @Test
    public void closingTheOverlayAsksThenQuits() {
        // While the editor is open, input typed straight into the console is ignored and the
        // cursor stops blinking.
        type("note", "1", "draft");
        String shown = out();
        EditText input = a.findViewById(R.id.console_input);
        input.setText("note");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(shown, out());
        assertFalse(ticks(input));
        // Closing with an unsaved draft asks first; no discards the draft, closes the editor and
        // restarts the blink.
        a.findViewById(R.id.console_overlay_close).performClick();
        ConsoleHost.idle();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(editor());
        assertTrue(sp.getAll().isEmpty());
        assertTrue(ticks(input));
        type("note");
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.console_results)).getChildCount());
    }
}
