package com.jalrorex.sticker2;

/**
 * One tab of the sticker pager: its title, category type, icon path and whether it is enabled.
 */
public class CategoryTab {
    public String title;
    public String type;
    public String icon;
    public boolean enabled;

    public CategoryTab(String title, String type, String icon, boolean enabled) {
        this.title = title;
        this.type = type;
        this.icon = icon;
        this.enabled = enabled;
    }
}
