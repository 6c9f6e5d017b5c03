/*
 * Tabbed pager of sticker pages for one category. The order of calls is: inflate, then setActivity
 * to supply the fragment manager, then loadCategory. loadCategory reads the visible categories
 * from StickerRepository, attaches a new StickerPagerAdapter to the ViewPager and connects the
 * SlidingTabLayout to it. A "native_emoji" category gets a leading page plus one page per pack,
 * with each pack's icon on its tab. Any other category gets two pages, and its card icon is loaded
 * from storage with Glide. getItemPosition returns POSITION_NONE, so every data change rebuilds
 * all page fragments.
 */
package com.jalrorex.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.android.common.view.SlidingTabLayout;
import com.android.common.view.TabIconBinder;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.jalrorex.sticker2.StickerCategory;
import com.jalrorex.sticker2.StickerFragment;
import com.jalrorex.ui.SActivity;
import com.jalrorex.utils.StickerRepository;

import java.util.ArrayList;

import stickotext.sallo.R;

@SuppressWarnings("ConstantConditions")
public class StickoCoverFlow extends RelativeLayout {
    ViewPager pager;
    ArrayList<StickerCategory> items;
    StickerPagerAdapter pagerAdapter;
    SlidingTabLayout tabLayout;
    StorageReference storageRef = FirebaseStorage.getInstance().getReference();
    private SActivity activity;
    private Context context;
    /**
     * Read by the adapter's getCount, getItem and bindIcon each time they run, so loadCategory
     * sets it before creating the adapter.
     */
    private int categoryIndex;

    public StickoCoverFlow(Context context) {
        super(context);
        this.context = context;
    }

    public StickoCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Tabs are built from the pager's adapter, so this runs only after loadCategory has attached
     * one.
     */
    private void initTabs(boolean select) {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setCustomTabView(R.layout.custom_tab, R.id.tab_textview);
        tabLayout.setViewPager(pager);
        // After a one-second delay, scrolls the tab strip all the way to its start.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.fullScroll(FOCUS_LEFT);
            }
        }, 1000L);
        // When select is false, the pager scrolls smoothly to page 1, past the leading category
        // page. When select is true, it stays on the page the adapter opens on.
        if (!select)
            pager.setCurrentItem(1, true);
    }

    public void loadCategory(int categoryIndex, boolean select) {
        this.categoryIndex = categoryIndex;
        // The whole list of visible categories. categoryIndex selects one entry from it.
        items = StickerRepository.getInstance(context).getVisibleStickers();
        // activity comes from setActivity, which must be called before this or this line throws.
        FragmentManager manager = activity.getSupportFragmentManager();
        pagerAdapter = new StickerPagerAdapter(manager);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // Each call builds a new adapter, and POSITION_NONE makes this refresh recreate every
        // page.
        pagerAdapter.notifyDataSetChanged();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        initTabs(select);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        inflater.inflate(R.layout.coverflow_images, this);
    }

    /**
     * Also looks up the pager, so it must follow onFinishInflate, where the layout is inflated.
     */
    public void setActivity(SActivity activity) {
        this.activity = activity;
        pager = (ViewPager) findViewById(R.id.pager);
    }


    @Override
    public void setVisibility(int visible) {
        super.setVisibility(visible);
    }

    public class StickerPagerAdapter extends FragmentStatePagerAdapter implements TabIconBinder {


        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Treating every page as changed makes notifyDataSetChanged drop and recreate all
         * fragments instead of keeping stale ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets the full category list with both indices and chooses its own
            // content from them.
            return StickerFragment.newInstance(categoryIndex, position, items);

        }

        @Override
        public int getCount() {
            // For example, an emoji category with 3 packs has 4 pages (page 0 plus one per pack).
            // Any other type always has 2.
            if (items.get(categoryIndex).type.equals("native_emoji"))
                return items.get(categoryIndex).packs.size() + 1;
            return 2;
        }

        @Override
        public int getTabIconColor(int position) {
            return 0;
        }

        @Override
        public void bindIcon(int position, ImageView imageView) {

            // Tab 0 always shows the generic category icon, whatever the category's type.
            if (position == 0) {
                imageView.setImageResource(R.drawable.ic_category);
                return;
            } else {

                StickerCategory category = items.get(categoryIndex);
                if (category.type.equals("native_emoji")) {
                    // The tab number is shifted by one to skip tab 0, so tab 1 shows pack 0's
                    // icon.
                    imageView.setImageResource(category.packs.get(position - 1).iconResId);
                } else {
                    // Non-emoji categories show their cardIconPath image from storage on every tab
                    // after the first.
                    String path = category.cardIconPath;
                    // StringSignature becomes part of Glide's cache key, so a new signature for
                    // the same path makes Glide fetch the image again instead of reusing a cached
                    // one.
                    String signature = category.signature;
                    StorageReference ref = storageRef.child(path);
                    Glide.with(context)
                            .using(new FirebaseImageLoader())
                            .load(ref)
                            .signature(new StringSignature(signature))
                            .into(imageView);
                }
            }

        }
    }
}
