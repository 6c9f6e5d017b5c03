/*
 * Callback for keyboard-committed content that also receives the MIME types the field declared it
 * accepts.
 */
package com.jalrorex.sticker;

import android.os.Bundle;
import android.support.v13.view.inputmethod.InputContentInfoCompat;

public interface CommitContentListener {
    boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts, String[] mimeTypes);

}
