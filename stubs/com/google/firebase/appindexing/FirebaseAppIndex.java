/* Stand-in for Firebase App Indexing's FirebaseAppIndex: every item given is kept in memory, in order. */
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FirebaseAppIndex {
    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();
    public final List<Indexable> indexed = new ArrayList<>();

    public static FirebaseAppIndex getInstance() {
        return INSTANCE;
    }

    /** Adds the items in order, keeping items with the same url. */
    public Task<Void> update(Indexable... items) {
        indexed.addAll(Arrays.asList(items));
        return Tasks.forResult(null);
    }
}
