/*
 * Runs a text console: each line typed in the input box is trimmed and handed to onLine. onLine
 * gives it to a pending callback, a listed result, a pipe whose name matches exactly, or a "clear"
 * command, and output is printed through input(). Pipes print through input() and can ask for the
 * next line, list entries or float a view over the console. While an overlay is up, onResume
 * leaves the cursor blink off; dismissing the overlay reconnects IO, clears the results and
 * restarts the blink.
 */
package com.ss.a2is.skull.pro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.util.DisplayUtil;
import com.ss.aris.open.console.CharacterInputCallback;
import com.ss.aris.open.console.impl.LauncherConsole;
import com.ss.aris.open.console.impl.Overlay;
import com.ss.aris.open.pipes.action.SimpleActionPipe;
import com.ss.aris.open.pipes.entity.Pipe;
import com.ss.aris.open.pipes.impl.interfaces.Clearable;
import com.ss.arison.note.NotePipe;
import com.ss.arison.pipes.encrypt.EncryptPipe;
import com.ss.berris.IDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher: a console of output text and one input line. A typed line goes to a waiting pipe if one asked for
 * input, else runs the listed result or pipe it names (results also by number; several matches are listed);
 * "clear NAME" wipes a Clearable pipe's data. While an overlay holds the keyboard (disconnectIO), only results run.
 */
public class ConsoleActivity extends AppCompatActivity implements LauncherConsole, IDialog {
    /**
     * The pipes a typed name can run; filled once in onCreate.
     */
    private final List<SimpleActionPipe> pipes = new ArrayList<>();
    /**
     * Entries from the latest displayResults, in listed order; a typed number n picks index n-1.
     */
    private final List<Pipe> results = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout root;
    private ScrollView scroll;
    private TextView output;
    private LinearLayout resultsView;
    private EditText input;
    /**
     * Set by waitForCharacterInput and used up by the very next line.
     */
    private CharacterInputCallback waiting;
    private Overlay overlay;
    /**
     * When io is false, lines that match no result are dropped without an echo; cursor is the
     * current blink phase.
     */
    private boolean io = true, cursor;
    /**
     * Flips the cursor and reposts itself after 500 ms, so it keeps running until stopTicking
     * removes it.
     */
    private final Runnable tick = () -> {
        cursor = !cursor;
        input.setCursorVisible(cursor);
        handler.postDelayed(this.tick, 500);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_console);
        root = findViewById(R.id.console_root);
        scroll = findViewById(R.id.console_scroll);
        output = findViewById(R.id.console_output);
        resultsView = findViewById(R.id.console_results);
        input = findViewById(R.id.console_input);
        input.setOnEditorActionListener((v, action, event) -> {
            // A key event counts only on ACTION_DOWN, so one Enter press runs the line once; an
            // IME action with a null event also runs it.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true; // enter reports down and up
            String line = input.getText().toString();
            input.setText("");
            onLine(line.trim());
            return true;
        });
        // Each pipe gets this activity as context and console before it can print; ids 1 and 2
        // become the ids of their default entries.
        for (SimpleActionPipe p : new SimpleActionPipe[]{new NotePipe(1), new EncryptPipe(2)}) {
            p.setContext(this, getPackageName());
            p.setConsole(this);
            pipes.add(p);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With an overlay shown the blink stays off; the overlay's dismissal restarts it.
        if (overlay == null) startTicking();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTicking();
    }

    private void onLine(String line) {
        if (waiting != null) {
            // waiting is cleared before the callback runs, so the callback can call
            // waitForCharacterInput again to take another line.
            CharacterInputCallback callback = waiting;
            waiting = null;
            echo(line);
            callback.onCharacterInput(line);
            return;
        }
        List<Pipe> found = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            // Matches by 1-based number or by exact display name; with three results, "2" picks
            // results.get(1). If the number and a name hit different entries, both are listed.
            if (line.equals(String.valueOf(i + 1)) || line.equals(results.get(i).getDisplayName())) found.add(results.get(i));
        }
        // With IO disconnected, a line that matches no result is dropped and not echoed.
        if (found.isEmpty() && !io) return; // the overlay holds the keyboard
        echo(line);
        if (found.isEmpty()) {
            for (SimpleActionPipe p : pipes) {
                if (line.equals(p.getDisplayName())) found.add(p.getDefaultPipe());
                // "clear " plus the name of a Clearable pipe wipes that pipe's data and stops
                // here; for a pipe that is not Clearable, the line ends as not found.
                if (line.equals("clear " + p.getDisplayName()) && p instanceof Clearable) {
                    ((Clearable) p).clear(p.getDefaultPipe());
                    input(getString(R.string.console_cleared, p.getDisplayName()));
                    return;
                }
            }
        }
        // One match runs. Several matches are listed again as numbered results. No match prints
        // the not-found message with the line HTML-escaped.
        if (found.size() == 1) execute(found.get(0));
        else if (found.size() > 1) displayResults(found.toArray(new Pipe[0]));
        else input(getString(R.string.console_not_found, TextUtils.htmlEncode(line)));
    }

    private void echo(String line) {
        // The line is escaped so typed markup shows literally; "&gt; " prints as "> ".
        input("&gt; " + TextUtils.htmlEncode(line));
    }

    @Override
    public void input(String text) {
        // Newlines become <br> first because Html.fromHtml treats them as plain whitespace;
        // trailing whitespace is then trimmed so each call adds exactly one entry.
        SpannableStringBuilder s = new SpannableStringBuilder(Html.fromHtml(text.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY));
        while (s.length() > 0 && Character.isWhitespace(s.charAt(s.length() - 1))) s.delete(s.length() - 1, s.length());
        // A newline goes only between entries, so the output never starts with a blank line.
        if (output.length() > 0) output.append("\n");
        output.append(s);
        // Posted so the scroll happens after the appended text is laid out.
        scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }

    @Override
    public void waitForCharacterInput(CharacterInputCallback callback) {
        waiting = callback;
    }

    @Override
    public void execute(Pipe pipe) {
        // While an overlay is shown the result list is kept, so its entries can still be picked.
        if (overlay == null) clearResults();
        pipe.getBasePipe().execute(pipe);
    }

    @Override
    public void displayResults(Pipe... pipes) {
        // Replaces any earlier list, and numbering restarts at 1.
        clearResults();
        results.addAll(Arrays.asList(pipes));
        for (int i = 0; i < pipes.length; i++) {
            Pipe p = pipes[i];
            TextView entry = new TextView(this);
            entry.setText((i + 1) + ". " + p.getDisplayName());
            entry.setCompoundDrawablesWithIntrinsicBounds(p.getBasePipe().resolveDefaultIcon(p), 0, 0, 0);
            entry.setOnClickListener(v -> execute(p));
            resultsView.addView(entry);
        }
    }

    private void clearResults() {
        results.clear();
        resultsView.removeAllViews();
    }

    @Override
    public Overlay displayOverlay(View view, Pipe pipe, int widthDp, int heightDp, ViewEventCallback callback) {
        ViewGroup box = (ViewGroup) getLayoutInflater().inflate(R.layout.console_overlay, root, false);
        // The pipe's view is placed at index 0, under the box's own children, and fills the box.
        box.addView(view, 0, new FrameLayout.LayoutParams(-1, -1));
        // The requested size is converted from dp to pixels and centred over the console.
        root.addView(box, new FrameLayout.LayoutParams((int) DisplayUtil.dip2px(this, widthDp),
                (int) DisplayUtil.dip2px(this, heightDp), Gravity.CENTER));
        ViewTreeObserver.OnGlobalFocusChangeListener focus = (was, now) -> {
            boolean inside = false;
            // Walks up the parents of the newly focused view; inside is true if the box is that
            // view or one of its ancestors. A null view, when focus is cleared, gives false.
            for (View v = now; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) inside |= v == box;
            callback.onFocusChange(inside);
        };
        root.getViewTreeObserver().addOnGlobalFocusChangeListener(focus);
        // Dismissal undoes the overlay's setup: it unhooks the focus listener, forgets the
        // overlay, clears the results, reconnects IO and restarts the blink.
        Overlay shown = new Overlay(box, () -> {
            root.getViewTreeObserver().removeOnGlobalFocusChangeListener(focus);
            overlay = null;
            clearResults();
            reconnectIO();
            startTicking();
        });
        box.findViewById(R.id.console_overlay_close).setOnClickListener(v -> {
            // The close button dismisses only when the callback returns true; otherwise dismissing
            // is left to the pipe.
            if (callback.onViewClosed()) shown.dismiss(null);
        });
        // Kept so that execute and onResume can tell an overlay is up.
        overlay = shown;
        return shown;
    }

    @Override
    public Typeface getTypeface() {
        return output.getTypeface();
    }

    @Override
    public void stopTicking() {
        handler.removeCallbacks(tick);
    }

    @Override
    public void startTicking() {
        // Removing first keeps a single tick chain, so repeated starts don't speed up the blink.
        stopTicking();
        handler.post(tick);
    }

    @Override
    public void disconnectIO() {
        io = false;
    }

    @Override
    public void reconnectIO() {
        io = true;
    }

    @Override
    public void showDialog(int titleRes, int messageRes, int positiveRes, android.content.DialogInterface.OnClickListener onPositive,
                           int negativeRes, android.content.DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(this).setTitle(titleRes).setMessage(messageRes)
                .setPositiveButton(positiveRes, onPositive).setNegativeButton(negativeRes, onNegative).show();
    }
}
