package com.jalrorex.text;

/**
 * Two colours used together: first is the accent (shadow), second the main text colour.
 */
public class ColorPair {
    public int first;
    public int second;

    public ColorPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
