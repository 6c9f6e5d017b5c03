/*
 * Makes an edit text that accepts images sent from the keyboard. When an input connection is
 * created, it declares four image MIME types. It then wraps the connection, so committed content
 * goes with those types to the listener set through setCommitContentListner. The listener is read
 * only at commit time, so it has to be set before content arrives.
 */
package com.jalrorex.sticker;

import android.content.Context;
import android.os.Bundle;
import android.support.v13.view.inputmethod.EditorInfoCompat;
import android.support.v13.view.inputmethod.InputConnectionCompat;
import android.support.v13.view.inputmethod.InputContentInfoCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class MyEditText extends AppCompatEditText {

    /**
     * The same array is declared to the keyboard and handed to the listener, so both always see
     * the same accepted types.
     */
    private String[] mimeTypes = {"image/png", "image/gif", "image/jpeg", "image/webp"};
    private CommitContentListener commitListener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(final EditorInfo outAttrs) {
        // The wrapper delegates ordinary text input to this base connection and only intercepts
        // content commits.
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // Tell the keyboard which image types this field accepts
        EditorInfoCompat.setContentMimeTypes(outAttrs, mimeTypes);
        InputConnection finalIc = InputConnectionCompat.createWrapper(ic, outAttrs, new InputConnectionCompat.OnCommitContentListener() {
            @Override
            public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
                // The boolean result tells the keyboard whether the content was consumed.
                return commitListener.onCommitContent(inputContentInfo, flags, opts, mimeTypes);

            }
        });
        return finalIc;
    }

    public void setCommitContentListner(CommitContentListener listner) {
        this.commitListener = listner;

    }

}
