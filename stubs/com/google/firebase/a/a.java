/* Stand-in for FirebaseAnalytics (obfuscated name kept): events are kept in a list, nothing is sent. */
package com.google.firebase.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class a {
    private static final a INSTANCE = new a();
    public static final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static a a(Context context) {
        return INSTANCE;
    }

    /** logEvent. */
    public void a(String event, Bundle params) {
        events.add(Pair.create(event, params));
    }
}
