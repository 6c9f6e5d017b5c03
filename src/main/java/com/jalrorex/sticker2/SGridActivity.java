/*
 * Browser screen that builds its pager only once configuration arrives. onCreate stores the intent
 * action as the selected package and reads the app and cat indexes from the extras, defaulting to
 * 0. It then asks StickerRepository to fetch the config, with this activity as listener.
 * onDataChange parses the categories, picks the selected one, and gives the pager a
 * FragmentStatePagerAdapter and the tab layout. The cancel and refresh callbacks do nothing.
 */
package com.jalrorex.sticker2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.android.common.view.SlidingTabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.jalrorex.utils.DatabaseListener;
import com.jalrorex.utils.StickerManager;
import com.jalrorex.utils.StickerRepository;

import java.util.ArrayList;

import stickotext.sallo.R;

/**
 * The sticker browser. The intent action is the selected package, and app_index and cat_index
 * choose the category. Pages are the overview, the image grid and the local grid; a native_emoji
 * category has the overview and then one page per pack.
 */
public class SGridActivity extends AppCompatActivity implements DatabaseListener {

    /**
     * cat picks the outer group and app picks the category inside it.
     */
    private int app, cat;
    private ArrayList<StickerCategory2> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgrid);
        StickerManager.getInstance(this).setSelectedPackage(getIntent().getAction());
        app = getIntent().getIntExtra("app_index", 0);
        cat = getIntent().getIntExtra("cat_index", 0);
        StickerRepository.getInstance(this).fetchConfig(this, this);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        categories = StickerRepository.getInstance(this).parseCategories(snapshot);
        // For example, cat_index 1 and app_index 0 pick the first category of the second group; an
        // index past either list throws.
        final StickerCategory selected = categories.get(cat).categories.get(app);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every page fragment gets the same indexes and the full parsed list, and differs
                // only by position.
                return StickerFragment.newInstance(app, position, cat, categories);
            }

            @Override
            public int getCount() {
                // A native_emoji category with 4 packs gives 5 pages (overview plus one per pack);
                // any other type gives 3.
                return selected.type.equals("native_emoji") ? selected.packs.size() + 1 : 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Page 0 uses the string resource; other pages are the title plus the position,
                // e.g. "Fun 2".
                return position == 0 ? getString(R.string.sgrid_categories) : selected.title + " " + position;
            }
        });
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        // The custom tab view is set before setViewPager, which is the order SlidingTabLayout
        // needs for it to take effect.
        tabLayout.setCustomTabView(R.layout.custom_tab, R.id.tab_textview);
        tabLayout.setViewPager(pager);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onRefresh() {
    }
}
