/* Stand-in for the result of Firebase Storage's download address task (obfuscated names kept). */
package com.google.firebase.d;

import android.net.Uri;

public class g implements i.a {
    private final Uri uri;
    private final Exception error;

    g(Uri uri, Exception error) {
        this.uri = uri;
        this.error = error;
    }

    /** The file's Uri, null when it failed. */
    public Uri a() {
        return uri;
    }

    public Exception b() {
        return error;
    }
}
