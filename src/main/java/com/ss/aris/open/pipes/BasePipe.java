package com.ss.aris.open.pipes;

import android.content.Context;

import com.ss.aris.open.console.Console;
import com.ss.aris.open.pipes.entity.Pipe;

/** A console command ("pipe"): it owns entries (Pipe) and runs the one the user chooses. */
public abstract class BasePipe {

    /** Where a pipe writes its output. */
    public interface OutputCallback {
        void onOutput(String output);
    }

    private final int id;
    private Context context;
    private Console console;
    private final OutputCallback consoleCallback = output -> console.input(output);

    protected BasePipe(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Called once by the console that loads the pipe; packageName is the package it was loaded from. */
    public void setContext(Context context, String packageName) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setConsole(Console console) {
        this.console = console;
    }

    public Console getConsole() {
        return console;
    }

    /** The callback that prints on the console; the pipe's own runs go through it. */
    public OutputCallback getConsoleCallback() {
        return consoleCallback;
    }

    public abstract String getDisplayName();

    /** The icon shown beside an entry of this pipe; the default is the generic app icon. */
    public int resolveDefaultIcon(Pipe pipe) {
        return android.R.drawable.sym_def_app_icon;
    }

    /** Runs one of this pipe's entries, printing on the console. */
    public abstract void execute(Pipe rs);
}
