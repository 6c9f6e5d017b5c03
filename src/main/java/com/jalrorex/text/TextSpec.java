package com.jalrorex.text;

/**
 * Style of one text item: mode picks the layout (5 is the special single-line case), index the
 * font, color and accentColor the colours, text the words shown.
 */
public class TextSpec {
    public int mode;
    public int index;
    public int color;
    public int accentColor;
    public String text;

    public String action;
    public String label;
    public String colorName;
    public String name;
    public String path;
}
