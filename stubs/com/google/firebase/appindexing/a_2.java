/* Stand-in for Firebase App Indexing's FirebaseAppIndex (obfuscated name kept): the index is a map by url, kept in memory. */
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    public final Map<String, Indexable> indexed = new LinkedHashMap<>();

    public static a_2 a() {
        return INSTANCE;
    }

    /** Adds the items, replacing those with the same url. */
    public Task<Void> update(Indexable... items) {
        for (Indexable item : items) indexed.put(item.url, item);
        return Tasks.forResult(null);
    }
}
