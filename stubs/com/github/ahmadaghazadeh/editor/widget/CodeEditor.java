// Stands in for the CodeEditor library's widget (com.github.ahmadaghazadeh.editor, served by no registry):
// a frame holding one TextProcessor.
package com.github.ahmadaghazadeh.editor.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.github.ahmadaghazadeh.editor.processor.TextProcessor;

public class CodeEditor extends FrameLayout {
    private final TextProcessor processor;

    public CodeEditor(Context context) {
        super(context);
        processor = new TextProcessor(context);
        addView(processor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** flag 1 replaces the whole text; any other flag inserts text at the cursor. */
    public void setText(String text, int flag) {
        if (flag == 1) {
            processor.setText(text);
        } else {
            int a = Math.max(0, processor.getSelectionStart()), b = Math.max(0, processor.getSelectionEnd());
            processor.getText().replace(Math.min(a, b), Math.max(a, b), text);
        }
    }

    public String getText() {
        return processor.getText().toString();
    }

    public TextProcessor getTextProcessor() {
        return processor;
    }
}
