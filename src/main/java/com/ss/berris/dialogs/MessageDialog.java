/*
 * Wraps a Dialog around the dialog_message layout, which the constructor sets, so the setters can
 * fill the icon, title, text and button right after construction and before show.
 */
package com.ss.berris.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.a2is.skull.pro.R;

/** An icon, a title, a message and one button that closes the dialog. */
public class MessageDialog extends Dialog {

    public MessageDialog(Context context) {
        super(context, R.style.MGDialog);
        setContentView(R.layout.dialog_message);
    }

    public void setIconRes(int res) {
        ((ImageView) findViewById(R.id.message_icon)).setImageResource(res);
    }

    public void setTitleRes(int res) {
        ((TextView) findViewById(R.id.message_title)).setText(res);
    }

    public void setContentRes(int res) {
        ((TextView) findViewById(R.id.message_content)).setText(res);
    }

    public void setPositiveButton(int textRes) {
        TextView button = findViewById(R.id.btn_ok);
        button.setText(textRes);
        // The button only dismisses, so no result reaches the caller.
        button.setOnClickListener(v -> dismiss());
    }
}
