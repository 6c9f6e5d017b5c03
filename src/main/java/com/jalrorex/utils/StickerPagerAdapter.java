/*
 * Supplies one ViewPager page per sticker category: each page is a four-column grid backed by a
 * FirebaseGridAdapter for that category, and each tab icon comes from the category's first pack.
 * Native emoji icons come from a bundled drawable resource id, other icons are loaded by Glide
 * from Firebase Storage, and categories with no packs fall back to a generic icon. The object
 * returned from instantiateItem is the page view itself, which isViewFromObject and destroyItem
 * rely on.
 */
package com.jalrorex.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.android.common.view.TabIconBinder;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.jalrorex.sticker2.CategoryTab;
import com.jalrorex.sticker2.FirebaseGridAdapter;
import com.jalrorex.sticker2.StickerCategory;

import java.util.ArrayList;

import stickotext.sallo.R;

public class StickerPagerAdapter extends android.support.v4.view.PagerAdapter implements TabIconBinder {
    ArrayList<StickerCategory> categories;
    /**
     * Root of the default Firebase Storage bucket; icon file names are resolved relative to it.
     */
    StorageReference storageRef = FirebaseStorage.getInstance().getReference();
    private ImageCallback listener;
    private Context context;
    private int selectedPosition = 0;
    /**
     * Overwritten by each instantiateItem, so it refers to the list on the most recently created
     * page.
     */
    private RecyclerView recyclerView;
    public StickerPagerAdapter(Context context, ArrayList<StickerCategory> categories, ImageCallback listener){
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.chviewpager_layout, collection, false);
        // The page must be added to the container here, because the pager displays only views its
        // adapter has attached.
        collection.addView(layout);
        recyclerView = (RecyclerView) layout.findViewById(R.id.ch_rec_list);

        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(),4);
        recyclerView.setLayoutManager(layoutManager);
        ArrayList<CategoryTab> tempCategoryTabs = new ArrayList<>();
        for(int i=0;i< categories.size();i++){
            tempCategoryTabs.add(new CategoryTab(categories.get(i).title, categories.get(i).type,
                    categories.get(i).cardIconPath, categories.get(i).enabled));
        }
            ArrayList<StickerPack> stickerPacks = categories.get(position).packs;
        System.out.println("notvalid " + categories.get(position).type);
        FirebaseGridAdapter adapter =
                new FirebaseGridAdapter(context, categories.get(position), listener);
            recyclerView.setAdapter(adapter);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getTabIconColor(int position) {
        return 0;
    }

    @Override
    public void bindIcon(int position, ImageView imageView) {
        // Position -1 gets the generic category icon, separate from the real categories.
        if(position == -1){
            imageView.setImageResource(R.drawable.ic_category);
        }else {
            StickerCategory category = categories.get(position);
            // native_emoji categories need at least one pack, since the first pack's icon id is
            // read without a size check.
            if(category.type.equals("native_emoji")){
                imageView.setImageResource(category.packs.get(0).iconResId);
            }else {
                if(category.packs.size()>0) {
                    StickerPack stickerPack = category.packs.get(0);
                    String imageFilename = stickerPack.firstImage;
                    String basePath = stickerPack.basePath;
                    StorageReference fileRef = storageRef.child(imageFilename);
                    // Using basePath as the cache signature makes Glide reload the icon when the
                    // pack's base path changes, even if the file name stays the same.
                    Glide.with(context)
                            .using(new FirebaseImageLoader())

                            .load(fileRef)
                            .signature(new StringSignature(basePath))
                            .into(imageView);
                }else{
                    imageView.setImageResource(R.drawable.ic_category);
                }
            }
        }
    }
}
