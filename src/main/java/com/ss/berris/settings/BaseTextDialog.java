package com.ss.berris.settings;

import android.app.Activity;
import android.os.Bundle;

import com.ss.a2is.skull.pro.R;

import java.util.Collections;
import java.util.List;

/**
 * A BaseDialog whose choices come from a wheel the subclass sets up in setupWheel(). The apply
 * button stays disabled until the wheel reports a selection; the wait button ends the dialog.
 */
public abstract class BaseTextDialog extends BaseDialog {

    public BaseTextDialog(Activity activity, boolean cancellable) {
        super(activity, AppPrefs.Companion.getPrefix() + "_TXT", false, cancellable);
    }

    public abstract void setupWheel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView(R.id.btn_earn_points).setEnabled(false);
        setupWheel();
    }

    @Override
    public void showWaitButton() {
        super.showWaitButton();
        setApplied(true);
        close();
    }

    /** The wheel replaces the icon choices. */
    @Override
    public List<Integer> getIconValues() {
        return Collections.emptyList();
    }

    @Override
    public int getPageCount() {
        return 0;
    }
}
