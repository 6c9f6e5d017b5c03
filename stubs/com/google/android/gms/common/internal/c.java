/* Stand-in for Google Play services' Preconditions (obfuscated name kept). */
package com.google.android.gms.common.internal;

public class c {
    public static <T> T a(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }

    public static void b(boolean expression, Object errorMessage) {
        if (!expression) throw new IllegalStateException(String.valueOf(errorMessage));
    }
}
