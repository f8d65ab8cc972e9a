package com.ss.a2is.skull.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

/**
 * The start: boots the launcher's console under Robolectric, types each line of standard input into it and prints
 * what the console shows after it (new output, listed results, the open editor, an open dialog). While a dialog is
 * open, a typed line clicks the button of that label; see type() for lines typed while an editor is open.
 */
public class ConsoleHost {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Session.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            ConsoleActivity a = Robolectric.buildActivity(ConsoleActivity.class).setup().get();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            int printed = 0;
            System.out.println("console ready; type `note`");
            for (String line; (line = in.readLine()) != null; ) {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d instanceof AlertDialog && d.isShowing()) {
                    for (int b = -3; b <= -1; b++) {
                        TextView button = ((AlertDialog) d).getButton(b);
                        if (button != null && button.getText().toString().equalsIgnoreCase(line)) button.performClick();
                    }
                    idle();
                } else {
                    type(a, line);
                }
                String out = ((TextView) a.findViewById(R.id.console_output)).getText().toString();
                String delta = out.substring(Math.min(printed, out.length())).replaceFirst("^\n", "");
                if (!delta.isEmpty()) System.out.println(delta);
                printed = out.length();
                ViewGroup results = a.findViewById(R.id.console_results);
                for (int i = 0; i < results.getChildCount(); i++) System.out.println("  " + ((TextView) results.getChildAt(i)).getText());
                EditText editor = editor(a);
                if (editor != null) System.out.println("[editor] " + editor.getText());
                d = ShadowDialog.getLatestDialog();
                if (d instanceof AlertDialog && d.isShowing()) {
                    AlertDialog ad = (AlertDialog) d;
                    System.out.println("[dialog] " + ((TextView) ad.findViewById(android.R.id.message)).getText()
                            + " [" + ad.getButton(-1).getText() + "] [" + ad.getButton(-2).getText() + "]");
                }
                System.out.flush();
            }
        }
    }

    /**
     * Types line into the console's input and presses enter, then lets posted work (up to 300 ms) run. While an editor
     * is open over the console, a line that names no listed entry goes into the editor, as the keyboard's would.
     */
    public static void type(ConsoleActivity a, String line) {
        EditText editor = editor(a), input = a.findViewById(R.id.console_input);
        ViewGroup results = a.findViewById(R.id.console_results);
        boolean listed = false;
        for (int i = 0; i < results.getChildCount(); i++) {
            String entry = ((TextView) results.getChildAt(i)).getText().toString();
            listed |= entry.startsWith(line + ". ") || entry.endsWith(". " + line);
        }
        if (editor != null && !listed) {
            editor.append(editor.length() == 0 ? line : "\n" + line);
        } else {
            input.setText(line);
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The text field of the overlay shown over the console, or null when none is shown. */
    public static EditText editor(ConsoleActivity a) {
        ViewGroup root = a.findViewById(R.id.console_root);
        return root.getChildCount() > 1 ? find(root.getChildAt(1)) : null;
    }

    private static EditText find(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = find(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }
}
