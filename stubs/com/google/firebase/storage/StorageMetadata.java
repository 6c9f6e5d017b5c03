/* Stand-in for Firebase Storage's StorageMetadata: the result of a reference's metadata task. */
package com.google.firebase.storage;

import android.net.Uri;

public class StorageMetadata implements StorageTask.ProvideError {
    private final Uri uri;
    private final Exception error;

    StorageMetadata(Uri uri, Exception error) {
        this.uri = uri;
        this.error = error;
    }

    /** The file's Uri, null when it failed. */
    public Uri getDownloadUrl() {
        return uri;
    }

    public Exception getError() {
        return error;
    }
}
