/*
 * Runs the second note entry through the console. It lists saved notes after a "0. new note" row,
 * 0 opens an empty editor, and save stores the text so it can be reopened by its number.
 */
package com.ss.arison.pipes.encrypt;

import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ss.a2is.skull.pro.ConsoleActivity;
import com.ss.a2is.skull.pro.ConsoleHost;
import com.ss.a2is.skull.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EncryptPipeTest {
    /**
     * The field initializer builds a fresh activity for each test, since JUnit creates one
     * instance per test.
     */
    ConsoleActivity a = Robolectric.buildActivity(ConsoleActivity.class).setup().get();

    void type(String... lines) {
        for (String l : lines) ConsoleHost.type(a, l);
    }

    String out() {
        return ((TextView) a.findViewById(R.id.console_output)).getText().toString();
    }

    @Test
    public void writesSavesListsAndOpensByNumber() {
        type("note", "2");
        assertTrue(out().endsWith("0. new note"));
        type("0", "secret", "save");
        assertTrue(out(), out().matches("(?s).*Note 'Archive-[^']+' saved\\.$"));
        assertNull(ConsoleHost.editor(a));
        type("note", "2", "1");
        assertEquals("secret", ConsoleHost.editor(a).getText().toString());
    }

    @Test
    public void closeDismissesAndQuitAsks() {
        // The close button dismisses an empty editor without asking. quit on edited text asks
        // first, and yes saves the text and closes the editor.
        type("note", "2", "0");
        a.findViewById(R.id.console_overlay_close).performClick();
        assertNull(ConsoleHost.editor(a));
        type("note", "2", "0", "kept", "quit");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ConsoleHost.idle();
        assertNull(ConsoleHost.editor(a));
        assertTrue(out().endsWith("' saved."));
    }
}
