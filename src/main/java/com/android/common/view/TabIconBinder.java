package com.android.common.view;

import android.widget.ImageView;

/**
 * A pager adapter that gives SlidingTabLayout an icon for each tab.
 */
public interface TabIconBinder {
    int getTabIconColor(int position);

    void bindIcon(int position, ImageView imageView);
}
