/*
 * Shows a grid of stickers for one StickerCategory from Firebase Storage, with a randomly chosen
 * image from a local folder drawn over each one in textImage. The constructor sizes each cell to
 * half the screen width and half the height left between the action bar and the bottom controls,
 * and it lists the local folder once. When that folder holds three or more entries, the grid
 * repeats the span three times. bindItem wraps the position into the span and starts the Glide
 * load of the sticker. It also reads one random local file on a new thread and hands the bytes to
 * Glide on the UI thread. A click captures the cell as a bitmap for the callback, and a ShareView
 * pick writes the sticker image to a temp file and sends it to the chosen app.
 */
package com.jalrorex.sticker2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.jalrorex.ui.custom.ShareView;
import com.jalrorex.ui.custom.TextAlign;
import com.jalrorex.utils.StickerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import stickotext.sallo.R;

public class LocalGridAdapter extends RecyclerView.Adapter{


    private com.jalrorex.utils.ImageCallback clickListener;
    /**
     * Set once in the constructor and passed to every holder: cell width, cell height and the
     * margin around each image.
     */
    int imageMargin ;
    int columnWidth;
    int rowHeight;
    private int unusedIndex = -1 ;
    private int unusedOffset = 0;

    FirebaseStorage bucketRef =FirebaseStorage.getInstance("gs://my-custom-bucket");
    StorageReference rootRef = FirebaseStorage.getInstance().getReference();
    StorageReference cacheRef = FirebaseStorage.getInstance().getReference();

    StickerCategory stickerSet;
    Context context;

    /**
     * Static, so each new adapter replaces it. The static holder class reaches it only through
     * this field, so a click that logs an event needs some adapter to have been built first.
     */
    private static FirebaseAnalytics analytics;

    /**
     * Null when the folder is missing or cannot be listed. It is listed only once, so files added
     * later are not seen until a new adapter is built.
     */
    private File[] stickerFiles;
    /**
     * Used from the bind threads to pick a local file.
     */
    private Random random;

    /**
     * The context must be an Activity, because bindItem casts it to post work through
     * runOnUiThread.
     */
    public LocalGridAdapter(Activity activity, StickerCategory mStickerSet, com.jalrorex.utils.ImageCallback listener) {
        this.context = activity;
        analytics = FirebaseAnalytics.getInstance(context);
        stickerSet = mStickerSet;

        clickListener = listener;
        System.out.println("bhkr mTabIndex SGridAdapter size mClickListener" +clickListener);

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight= context.getResources().getDisplayMetrics().heightPixels;
        int bottomBarHeight = (int)context.getResources().getDimension(R.dimen.bottom_control_height);

        imageMargin  = (int)context.getResources().getDimension(R.dimen.sactivity_image_layout_margin);

        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.actionBarSize });
        // Read from the theme's actionBarSize. getDimension(0, 0) gives 0 when the theme does not
        // define it, and rows then take that height too.
        int actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        // two columns and two rows between the action bar and the bottom controls
        columnWidth = screenWidth  / 2;
        // For example, a 1080 x 1920 screen with a 168 px action bar and a 150 px bottom bar gives
        // columns of 540 and rows of (1920 - 318) / 2 = 801.
        rowHeight = (screenHeight - (bottomBarHeight + actionBarHeight))/2;
        // Halved because each image gets this margin on all four sides, so two neighbouring images
        // still end up the full dimension apart.
        imageMargin = imageMargin/2;

        // Needs stickerSet already set, since the folder name comes from its type.
        loadStickerFiles();
        random = new Random();

    }

    @Override
    public int getItemCount() {
        // With fewer than three local entries the grid shows span cells. With three or more it
        // shows 3 × span, so span 10 gives 30 cells and each image number appears three times.
        int itemCount = stickerSet.span;
        if(stickerFiles != null && stickerFiles.length >=3){
            itemCount = itemCount * 3;
        }
        return itemCount;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final  int position) {
        bindItem((GridViewHolder) holder, position);
    }



    public void bindItem(final GridViewHolder holder, int position){

        int index = position;
        // Wraps the repeated positions. For example, position 23 with span 10 gives index 3,
        // and the poem layout then turns that into 10 - (3 + 1) = 6, so the cell loads basePath
        // + "6.png".
        if(position >= stickerSet.span){
            // When span is 0 the item count is 0 and bindItem is never called, so this modulo
            // never divides by zero.
            index =  position % stickerSet.span;
        }

        int i = index;
        if (stickerSet.layout ==1){ // poem
            i = stickerSet.span -( index+1) ;
        }


        holder.image.setVisibility(View.VISIBLE);
        holder.progress.setVisibility(View.VISIBLE);

        holder.imagePath = stickerSet.basePath  + i + ".png";
        holder.imageName = stickerSet.type;

        // Clears the overlay a recycled holder may still show, before the new random image
        // arrives.
        holder.textImage.setImageBitmap(null);
        loadImage(holder);

        // read a random local image off the UI thread and show it over the sticker
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Called here so that the file read stays off the UI thread. A null result, when
                // there are no local files, leaves the overlay cleared.
                final byte[] imageData = randomImageBytes();
                if(imageData != null){
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(context).load(imageData).asBitmap().into(holder.textImage);
                        }
                    });
                }
            }
        }).start();

    }

    private void loadImage(final GridViewHolder holder) {

        System.out.println("bhkr loadImage" + holder.imageName);
        StorageReference spaceRef = rootRef.child(holder.imagePath);

        // Uses the same keying as FirebaseGridAdapter: the path plus the category type as
        // signature, with the downloaded bytes cached on disk. Returning false in both listener
        // methods keeps Glide's default handling.
        Glide.with(context)
                .using(new FirebaseImageLoader())
                .load(spaceRef)
                .signature(new StringSignature(holder.imageName))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<StorageReference, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, StorageReference model, Target<GlideDrawable> target, boolean isFromCache, boolean isFirstResource) {

                        holder.progress.setVisibility(View.GONE);
                        System.out.println("bhkr loadImage" + " onResourceReady");
                        return false;
                    }

                    @Override
                    public boolean onException(Exception exception, StorageReference model, Target<GlideDrawable> target, boolean isFirstResource) {
                        System.out.println("bhkr loadImage" + " onException");
                        holder.progress.setVisibility(View.GONE);
                        return false;
                    }


                })
                .into(holder.image);

    }

    /**
     * stickerFiles stays null when the folder is missing, and File.listFiles also returns null on
     * an I/O error. getItemCount and randomImageBytes both allow for null. The folder read is
     * external storage + "/stickotext/debug/" + folderPrefix + "2/" + type.
     */
    private void loadStickerFiles() {
        // folderPrefix is used only as part of the folder path.
        String prefix = com.jalrorex.utils.StickerRepository.getInstance(context).folderPrefix;
        String absPath =  Environment.getExternalStorageDirectory() + "/stickotext/debug/"+prefix+"2/" + stickerSet.type;
        File packageFolder = new File(absPath + "/");
        if(packageFolder.exists()){
            stickerFiles = packageFolder.listFiles();
        }
    }

    /**
     * Each holder fixes its cell size and image margin when it is created, using the values the
     * adapter computed once.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder implements com.jalrorex.utils.TextListener {
        public final View itemView;
        public final ImageView image;
        public final ImageView textImage;
        ShareView shareView;
        ProgressBar progress;
        public String imagePath;
        public String imageName;
        public Context context;
        int margin = 0, columnHeight = 0, columnWidth = 0;

        String appName="";

        public GridViewHolder(View v, Context ctx, final com.jalrorex.utils.ImageCallback callback, String appName, int columnWidth, int columnHeight, int itemMargin) {
            super(v);

            this.columnHeight = columnHeight;
            this.columnWidth = columnWidth;
            this.margin = itemMargin;

            itemView = v;
            // Overwrites the width and height in the params that inflate built from the parent.
            // That call passes a parent, so the params are not null here.
            itemView.getLayoutParams().height = columnHeight;
            itemView.getLayoutParams().width = columnWidth;

            this.context = ctx;
            this.appName = appName;
            image = (ImageView) v.findViewById(R.id.m_image);
            // Replaces the image's params with MATCH_PARENT plus the margin on every side, which
            // requires the image's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            parms.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            image.setLayoutParams(parms);

            textImage = (ImageView) v.findViewById(R.id.m_text_image);
            progress = (ProgressBar)v.findViewById(R.id.progressBar);
            shareView =  (com.jalrorex.ui.custom.ShareView)v.findViewById(R.id.share_view);

            if(shareView != null){
                shareView.setShareListner(this);
            }

            System.out.println("bhkr viewholder click" + callback);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    System.out.println("bhkr viewholder click" + String.valueOf(callback));
                    // Cells of the native_emoji type ignore clicks.
                    if (!GridViewHolder.this.appName.equals("native_emoji")) {

                        System.out.println("bhkr jaiho after viewholder click" + String.valueOf(callback));
                        // The cell, overlay included, is drawn into its drawing cache and copied,
                        // so the callback's bitmap does not change when the cache is redrawn.
                        view.setDrawingCacheEnabled(true);
                        view.buildDrawingCache();
                        Bitmap bitmap = view.getDrawingCache();
                        Bitmap bmCopy = bitmap.copy(bitmap.getConfig(), true);

                        // A StickerFragment gets the bitmap and a CustomListView gets nothing. Any
                        // other callback gets the bitmap plus a "readymade" analytics event
                        // carrying the category type as app_name.
                        if (callback != null) {
                            if (callback instanceof StickerFragment) {
                                callback.onImageReady(bmCopy);

                            } else  if(callback instanceof CustomListView){


                            }
                            else {
                                callback.onImageReady(bmCopy);
                                Bundle bundle = new Bundle();
                                bundle.putString("app_name", GridViewHolder.this.appName);
                                analytics.logEvent("readymade", bundle);
                            }
                        }
                    }
                }
            });

        }

        /**
         * ShareView calls this with the target app's package name. Only the sticker's own drawable
         * is shared, without the textImage overlay.
         */
        @Override
        public void onShareTargetPicked(String type) {

            Random rand = new Random();
            try {
                Bitmap bitmap = Bitmap
                        .createBitmap(image.getWidth(), image.getHeight(),
                                Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Bitmap b;

                // This throws unless Glide set a GlideBitmapDrawable, and the catch below then
                // drops the share.
                b = ((GlideBitmapDrawable)image.getDrawable()).getBitmap();

                // Same fixed file as in FirebaseGridAdapter, so shares from either grid replace
                // each other's file.
                File file = new File(Environment.getExternalStorageDirectory()
                        + "/temp.png");
                if (file.exists()) {
                    // if file already exists . delete it
                    file.delete();
                }
                file.createNewFile();

                FileOutputStream ostream = new FileOutputStream(file);
                b.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                ostream.flush();
                ostream.close();

                String packageName = StickerManager.getInstance(context).getSelectedPackage();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");

                share.setPackage(type);
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));


                // nextInt(3) == 1 holds one time in three, so while demo ads are on, about a third
                // of shares carry the fixed extra text.
                if(StickerManager.getInstance(context).shouldShowDemoAd(context)){
                    int val = rand.nextInt(3);
                    if(val == 1){
                        share.putExtra(Intent.EXTRA_TEXT, "imageshare.example");
                    }
                }

                context.startActivity(share);


            } catch (Exception e) {
                // Any failure is only printed, and the share does not happen.
                e.printStackTrace();
            }
        }
    }



    /**
     * A layout of 0 uses the merge cell and any other value uses the poem cell. Both must contain
     * m_image, m_text_image and progressBar, because the holder and bindItem dereference them.
     */
    public GridViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if(stickerSet.layout ==0){
            v = LayoutInflater.from(context).inflate(R.layout.duggu_s_merge_item, parent, false);
        }
        else{
                v = LayoutInflater.from(context).inflate(R.layout.duggu_s_item_poem, parent, false);

        }

        System.out.println(" bhkr mTabIndex onCreateeViewHolder mClickListener" + clickListener);
        return new GridViewHolder(v, context, clickListener,  stickerSet.type, columnWidth, rowHeight, imageMargin);
    }

    /**
     * Returns null when nothing was listed. Otherwise each listed entry, directories included, is
     * equally likely, and it is read through TextAlign.readFileBytes.
     */
    public byte[] randomImageBytes() {
        if (stickerFiles == null || stickerFiles.length == 0) {
            return null;
        }

        int randIndex = random.nextInt(stickerFiles.length);
        File randomFile = stickerFiles[randIndex];

        return TextAlign.readFileBytes(randomFile);
    }

}
