package com.jalrorex.utils;

/**
 * Called with the package name of the app picked to share with.
 */
public interface TextListener {
    void onShareTargetPicked(String packageName);
}
