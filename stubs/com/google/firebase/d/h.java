/* Stand-in for Firebase Storage's StorageReference (obfuscated names kept): a path to a file. */
package com.google.firebase.d;

import android.net.Uri;

import com.google.android.gms.b.mt;

import java.io.File;
import java.io.FileNotFoundException;

public class h {
    private final String path;

    h(String path) {
        this.path = path;
    }

    /** The child reference; "a//b/" and "a/b" name the same object. */
    public h a(String child) {
        return new h((path + "/" + child).replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    /** The download address: a task, completed on the main thread, giving the file's Uri. */
    public i<g> e() {
        final i<g> task = new i<>();
        new mt(null).a(() -> task.a(file().isFile() ? new g(Uri.fromFile(file()), null)
                : new g(null, new FileNotFoundException("Object does not exist: " + path))));
        return task;
    }

    public File file() {
        return new File(System.getProperty("stubs.storage", "stubs/data/storage"), path);
    }

    public String toString() {
        return path;
    }
}
