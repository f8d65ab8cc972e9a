/*
 * Opens a screen made of one platform Fragment. start() packs the fragment's class name and
 * arguments into the intent, onCreate() builds the fragment from them through Fragment.instantiate
 * and puts it in the content view, and onBackPressed() lets a BaseFragment take the back press
 * before the activity finishes. Subclasses pass their own host class to the protected start() to
 * reuse this flow.
 */
package com.ss.berris.terminal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.berris.profile.BaseFragment;

/** Hosts one android.app.Fragment, named by class, with the given arguments; back presses go to the fragment first. */
public class TerminalActivity extends Activity {
    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGS = "args";

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle args, int flags) {
        start(context, TerminalActivity.class, fragment, args, flags);
    }

    protected static void start(Context context, Class<? extends TerminalActivity> host,
                                Class<? extends Fragment> fragment, Bundle args, int flags) {
        Intent intent = new Intent(context, host)
                .putExtra(EXTRA_FRAGMENT, fragment.getName())
                .putExtra(EXTRA_ARGS, args)
                .addFlags(flags);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the existing fragment, so creating it
        // again would add a second one.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGS));
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) return;
        finish();
    }
}
