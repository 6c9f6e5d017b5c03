package com.jalrorex.utils;

/**
 * Called with the new text whenever it changes.
 */
public interface TextListener {
    void onTextChanged(String text);
}
