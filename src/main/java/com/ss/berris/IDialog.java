package com.ss.berris;

import android.content.DialogInterface;

/** Implemented by the activity hosting the console: a two-button confirmation built from string ids. */
public interface IDialog {
    void showDialog(int titleRes, int messageRes, int positiveRes, DialogInterface.OnClickListener onPositive,
                    int negativeRes, DialogInterface.OnClickListener onNegative);

    default void showConfirm(int titleRes, int messageRes, int positiveRes, DialogInterface.OnClickListener onPositive,
                             int negativeRes, DialogInterface.OnClickListener onNegative) {
        showDialog(titleRes, messageRes, positiveRes, onPositive, negativeRes, onNegative);
    }
}
