/*
 * Builds a horizontally scrolling row of tab views from a ViewPager's adapter and keeps that row
 * and the pager in step in both directions. setViewPager clears the row and makes one tab per
 * page. A tab is an icon ImageView when the adapter implements TabIconBinder, otherwise an
 * inflated custom layout or a plain TextView holding the page title. Each tab's click calls
 * setCurrentItem. Page changes and the initial page both go through selectTab, which marks one tab
 * selected and scrolls to it. setCustomTabView has to run before setViewPager for its layout to be
 * used.
 */
package com.android.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one per page of a ViewPager. A tab shows the page title, or the icon
 * of a TabIconBinder adapter. Tapping a tab selects its page, and the selected tab is kept visible.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Holds one tab view per page in page order, so a child index equals a page position, which
     * selectTab relies on.
     */
    private final LinearLayout tabStrip;
    /**
     * Stays 0 until setCustomTabView is called, and 0 makes setViewPager build plain TextViews.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to at least the scroll view's width when the tabs together are
        // narrower.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Tabs are inflated from layoutResId and their title goes in textViewId. Call before
     * setViewPager.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Clearing first means a second call rebuilds the tabs instead of appending them after the
        // old ones.
        tabStrip.removeAllViews();
        // Swipes reach selectTab through this listener, and a tab tap calls setCurrentItem, which
        // reports back here as well.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        // 48 density-independent pixels in device pixels, e.g. 96 px at density 2.0.
        int iconSize = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            // The icon path wins whenever the adapter implements TabIconBinder, so a custom tab
            // layout is ignored for such adapters.
            if (adapter instanceof TabIconBinder) {
                ImageView icon = new ImageView(getContext());
                icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
                ((TabIconBinder) adapter).bindIcon(i, icon);
                tabView = icon;
            } else {
                TextView title;
                if (tabViewLayoutId != 0) {
                    // attachToRoot is false so the tab gets layout params for tabStrip but is
                    // added only once, by addView below.
                    tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                    title = tabView.findViewById(tabViewTextViewId);
                } else {
                    tabView = title = new TextView(getContext());
                }
                title.setText(adapter.getPageTitle(i));
            }
            // A final copy of the loop index lets each click listener keep its own page.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        // Marks the tab of the page already showing, because the listener only hears later
        // changes.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        // For a position outside the tab range, e.g. 0 with an empty adapter, getChildAt gives
        // null and no scroll happens; otherwise the tab's left edge is scrolled to the view's
        // left.
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
    }
}
