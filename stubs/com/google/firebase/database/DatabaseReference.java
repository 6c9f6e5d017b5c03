/*
 * Stand-in for Firebase Realtime Database's DatabaseReference (root only). The tree is read from
 * the JSON file named by system property stubs.database and delivered on the main looper.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {

    /** Every read goes to the file, so the copy is always in sync. */
    public void keepSynced(boolean keep) {
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        main().postAtTime(() -> {
            DataSnapshot tree;
            try {
                String json = new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.database", "stubs/data/database.json"))), StandardCharsets.UTF_8);
                tree = new DataSnapshot(null, DataSnapshot.read(new JSONTokener(json)));
            } catch (IOException | JSONException e) {
                listener.onCancelled(new DatabaseError(e.toString()));
                return;
            }
            listener.onDataChange(tree);
        }, listener, SystemClock.uptimeMillis());
        return listener;
    }

    /** A listener removed before its delivery gets nothing. */
    public void removeEventListener(ValueEventListener listener) {
        main().removeCallbacksAndMessages(listener);
    }

    /** One handler for all references, since removal matches on the handler that posted. */
    private static Handler main;

    private static synchronized Handler main() {
        if (main == null || main.getLooper() != Looper.getMainLooper()) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }
}
