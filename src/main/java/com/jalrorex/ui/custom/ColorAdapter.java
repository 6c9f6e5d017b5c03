/*
 * Backs the swatch grid of a color picker. Each entry of colors becomes a solid-color item, and in
 * backgroundMode a numbered run of background images from Firebase Storage is appended. The whole
 * list is then shuffled once, at construction. getView inflates one of two layouts depending on
 * the mode, binds either a colored holder or a Glide image load, and tags the row with its
 * ColorItem so a click handler can read the choice from the view. Item order is random for each
 * adapter instance, so a position keeps the same meaning only for that instance.
 */
package com.jalrorex.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import stickotext.sallo.R;

public class ColorAdapter extends BaseAdapter  {
    /**
     * Opaque ARGB values (alpha 0xFF), 56 entries with a few repeated. Each one becomes one swatch
     * item.
     */
    public static Integer[] colors=  new Integer[] {
            0xFFE4E2E2,
            0xFFC85A17,
            0xFF000000, 0xFFFFFFFF, 0xFFFF0000,
            0xFFADFF2F, 0xFFFF69B4, 0xFFCD5C5C, 0xFF7CFC00, 0xFFF08080,
            0xFF90EE90, 0xFFFFB6C1, 0xFFFFA07A, 0xFF20B2AA, 0xFF800000,
            0xFFC71585, 0xFFFFE4E1, 0xFFFFDEAD, 0xFF6B8E23, 0xFFFFA500,
            0xFFFF4500, 0xFFFA8072, 0xFF8B4513, 0xFFFFC0CB, 0xFFFA8072,
            0xFFF4A460, 0xFF2E8B57, 0xFFFF6347, 0xFF40E0D0, 0xFFFFFF00,
            0xFF9ACD32, 0xFFE2A76F, 0xFFFFA62F, 0xFFF87217, 0xFF00FFFF,
            0xFF7FFFD4, 0xFFA52A2A, 0xFF7FFF00, 0xFF8A2BE2, 0xFFD2691E,
            0xFFFF7F50, 0xFF6495ED, 0xFFFFF8DC, 0xFFDC143C,
            0xFF00FFFF, 0xFF00008B, 0xFF008B8B, 0xFFFF8C00, 0xFF9932CC,
            0xFF8B0000, 0xFFE9967A, 0xFFFF1493, 0xFF696969, 0xFFB22222,
            0xFFFFD700, 0xFF008000 };

    Context context;
    private HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

    /**
     * Read by populateItems in the constructor and by getView. Changing it later changes which
     * layout is inflated but not which items exist.
     */
    public boolean backgroundMode=false;
    public  ArrayList<ColorItem> items=new ArrayList<>();
    public ColorAdapter(Context context,boolean b) {
        this.context = context;
        backgroundMode=b;
         populateItems();
    }

    /**
     * Only some fields apply to each kind. A color item (kind 1) uses colorIndex into colors and
     * colorValue. An image item (kind 0) uses imagePath, and its colorIndex is the image number,
     * not an index into colors.
     */
    public class ColorItem {
        int colorIndex;
        int colorValue;
        int kind;//0 image 1:color
        String imagePath;
    }

    private void populateItems() {


        items.clear();
        // Adds one color item per entry, with colorValue copied from the same index.
        for(int i=0;i<colors.length;i++){
            ColorItem item=new ColorItem();
            item.colorIndex=i;
            item.kind=1;//color
            item.colorValue=colors[i];
            items.add(item);
        }
        if(backgroundMode) {
            // The number of images depends on the app's package name: 67 for either of the two
            // listed packages, otherwise 59. The images are named 0.jpg up to size-1.jpg.
            int size=59;
            if(context.getPackageName().equals("love.valentines.stickers"))
                size=67;
            else if(context.getPackageName().equals("com.stickotext.birthday"))
                size=67;
            for(int i=0;i<size;i++) {
                ColorItem item = new ColorItem();
                item.colorIndex=i;
                item.kind=0;//image
                // For example, i = 5 gives "2/background/5.jpg". backgroundPath is declared
                // further down, but as an instance field initializer it is already set when the
                // constructor calls this method.
                item.imagePath=backgroundPath+i+".jpg";
                items.add(item);
            }
        }
        // Mixes color and image items into one random order, different for each adapter built.
        Collections.shuffle(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers get the chosen item from the row's tag instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Only valid for color items, because colorIndex must index into colors. The image view is
     * hidden so a recycled image row does not keep showing its old picture.
     */
    private void bindColor(View mm, ColorItem item) {
        LinearLayout ll=(LinearLayout)mm.findViewById(R.id.color_view_holder);
        ll.setBackgroundColor(colors[item.colorIndex]);
        ImageView v= (ImageView) mm.findViewById(R.id.color_view);
        v.setVisibility(View.INVISIBLE);
    }
    private void bindImage(View mm, ColorItem item) {
        final ImageView v= (ImageView) mm.findViewById(R.id.color_view);
        // Made visible again because a recycled color row may have hidden it.
        v.setVisibility(View.VISIBLE);
        StorageReference ref=storageRef.child(item.imagePath);
        Glide.with(context)
                .using(new FirebaseImageLoader())
                .load(ref).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<StorageReference, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, StorageReference model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        System.out.println("bhkr loadImage onResourceReady");
                        // Returning false from either callback leaves Glide to handle the result
                        // as usual, so the image is still set into v and the listener only logs.
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, StorageReference model, Target<GlideDrawable> target, boolean isFirstResource) {

                        System.out.println("bhkr loadImage onException");
                        return false;

                    }
                })
                .into(v);

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The layout is chosen by mode only when a row is first inflated. Recycled rows keep the
        // layout they were built with.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (backgroundMode) {
                convertView = vi.inflate(R.layout.color_item_bgcolor, null);
            }else
                convertView = vi.inflate(R.layout.color_item, null);
        }


        ColorItem item=items.get(position);
        if(item.kind==1)
            bindColor(convertView,item);
        else
            bindImage(convertView,item);
        // ColorListView's click handler reads this tag to learn which item was tapped.
        convertView.setTag(item);
        return convertView;

    }

    private String backgroundPath = "2/background/";
    private String stickerPath = "1//app/0/category/0/sticker/";
    /**
     * Reference to the root of the default Firebase Storage bucket. bindImage resolves imagePath
     * against it.
     */
    StorageReference storageRef = FirebaseStorage.getInstance().getReference();

}
