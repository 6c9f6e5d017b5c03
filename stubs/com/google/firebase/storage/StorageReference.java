/* Stand-in for Firebase Storage's StorageReference: a path to a file. */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.internal.SmartHandler;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** The child reference; "a//b/" and "a/b" name the same object. */
    public StorageReference child(String pathString) {
        return new StorageReference((path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    /** The metadata: a task, completed on the main thread, giving the file's Uri. */
    public Task<StorageMetadata> getMetadata() {
        final StorageTask<StorageMetadata> task = new StorageTask<>();
        new SmartHandler(null).callBack(() -> task.complete(file().isFile() ? new StorageMetadata(Uri.fromFile(file()), null)
                : new StorageMetadata(null, new FileNotFoundException("Object does not exist: " + path))));
        return task;
    }

    public File file() {
        return new File(System.getProperty("stubs.storage", "stubs/data/storage"), path);
    }

    public String toString() {
        return path;
    }
}
