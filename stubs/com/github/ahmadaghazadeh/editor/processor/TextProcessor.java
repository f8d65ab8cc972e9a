// Stands in for the CodeEditor library's TextProcessor (com.github.ahmadaghazadeh.editor, served by no registry):
// the editable text area of the code editor.
package com.github.ahmadaghazadeh.editor.processor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;

public class TextProcessor extends EditText {
    public TextProcessor(Context context) {
        super(context);
        setTypeface(Typeface.MONOSPACE);
        setGravity(Gravity.TOP | Gravity.START);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        setHorizontallyScrolling(true);
    }
}
