/*
 * Shows a numbered run of sticker images for one StickerCategory, loaded from Firebase Storage,
 * with one cell for each number from 0 to span - 1. bindItem maps each position to an image
 * number, reversed for the poem layout, and builds imagePath from basePath. loadImage then asks
 * for that object's metadata only to log it, while Glide fetches the image under a cache signature
 * taken from the category type. A click on a cell draws the cell into a bitmap and sends the
 * bitmap, its path or both to the callback, depending on the callback's class. A ShareView in the
 * cell layout can instead call onShareTargetPicked, which writes the image's bitmap to a temp file
 * and sends it to the chosen app.
 */
package com.jalrorex.sticker2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.jalrorex.ui.custom.ShareView;
import com.jalrorex.utils.StickerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import stickotext.sallo.R;

/**
 * Grid for one sticker category. Each cell's image is fetched by a path built from the category's
 * basePath and the item number.
 */
public class FirebaseGridAdapter extends RecyclerView.Adapter{

    /**
     * May be null. A click then still captures the cell's bitmap but sends it nowhere.
     */
    private com.jalrorex.utils.ImageCallback clickListener;

    private int lastIndex = -1;
    private int pendingCount = 0;

    public static String sharedPath;
    public static Bitmap sharedBitmap;

    FirebaseStorage bucketRef =FirebaseStorage.getInstance("gs://my-custom-bucket");
    /**
     * Root of the default bucket. loadImage resolves each imagePath as a child of it.
     */
    StorageReference rootRef = FirebaseStorage.getInstance().getReference();
    StorageReference cacheRef = FirebaseStorage.getInstance().getReference();

    /**
     * Supplies span as the item count, layout to pick the cell layout and the image order,
     * basePath for image paths, and type for caching and click handling.
     */
    StickerCategory stickerSet;
    Context context;

    public FirebaseGridAdapter(Context context, StickerCategory mStickerSet, com.jalrorex.utils.ImageCallback listener) {
        this.context = context;
        stickerSet = mStickerSet;

        clickListener = listener;
        System.out.println("bhkr mTabIndex SGridAdapter size mClickListener" +clickListener);
    }

    @Override
    public int getItemCount() {

        // There is one cell per image number, so span 0 gives an empty grid.
        return stickerSet.span;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final  int position) {
        // The cast holds because onCreateViewHolder only returns a GridViewHolder.
        bindItem((GridViewHolder) holder, position);
    }

    public void bindItem(final GridViewHolder holder, int position){


        int i = position;
        // The poem layout (1) counts backwards, so position 0 shows the last image. With span
        // 5, position 0 loads basePath + "4.png" and position 4 loads basePath + "0.png".
        // Every other layout type keeps position order.
        if (stickerSet.layout ==1){ // poem
            i = stickerSet.span -( position+1) ;
        }


        // Both views are made visible again on each bind, because a recycled holder may keep the
        // state left by its last load.
        holder.image.setVisibility(View.VISIBLE);
        holder.progress.setVisibility(View.VISIBLE);

        // Nothing is inserted between the parts. For example, basePath "a/b/" with i 2 gives
        // "a/b/2.png", so basePath must carry its own trailing separator.
        holder.imagePath = stickerSet.basePath  + i + ".png";

        // imageName holds the category type, not a file name. It serves as the Glide cache
        // signature and is passed to the callback on click.
        holder.imageName = stickerSet.type;

        loadImage(holder);

    }

    private void loadImage(final GridViewHolder holder) {

        System.out.println("bhkr loadImage" + holder.imageName);


        StorageReference spaceRef = rootRef.child(holder.imagePath);

        // This metadata request runs beside the Glide load and does not affect it. Success is only
        // logged.
        spaceRef.getMetadata().addOnSuccessListener(
                new OnSuccessListener<StorageMetadata>() {
                    @Override
                    public void onSuccess(StorageMetadata taskSnapshot) {
                        System.out.println("hkbdata " + taskSnapshot.getDownloadUrl());
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception){
                // failures are ignored
            }
        });

      // The signature is the same for every image in a category, so Glide keys its cache by path
      // plus type. A change to a category's type makes Glide fetch all of that category's images
      // again. DiskCacheStrategy.SOURCE keeps the downloaded bytes rather than resized output.
      Glide.with(context)
                .using(new FirebaseImageLoader())
                .load(spaceRef)
                .signature(new StringSignature(holder.imageName))
              .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<StorageReference, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, StorageReference model, Target<GlideDrawable> target, boolean isFromCache, boolean isFirstResource) {

                        // The progress bar is hidden when the load ends, here or in onException.
                        holder.progress.setVisibility(View.GONE);
                        System.out.println("bhkr loadImage" + " onResourceReady");
                        // Returning false lets Glide set the drawable on the view as usual.
                        // onException returns false for the same reason.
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
     * Holds one cell's views and the path and name of its current image. The click and share
     * handlers read imagePath and imageName when the event fires, so they use whatever the last
     * bind set.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder implements com.jalrorex.utils.TextListener {
        public final View itemView;
        public final ImageView image;
        ShareView shareView;
        ProgressBar progress;
        public String imagePath;
        public String imageName;
        public Context context;

        /**
         * The category type, captured at creation and checked against "native_emoji" on each
         * click.
         */
        String appType="";

        public GridViewHolder(View v,Context ctx, final com.jalrorex.utils.ImageCallback callback,String appType) {
            super(v);
            itemView = v;
            this.context = ctx;
            this.appType = appType;
            image = (ImageView) v.findViewById(R.id.m_image);
            progress = (ProgressBar)v.findViewById(R.id.progressBar);
            // A layout may lack the share view, so the holder registers as its listener only when
            // the view is found.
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
                    if (!GridViewHolder.this.appType.equals("native_emoji")) {

                        System.out.println("bhkr jaiho after viewholder click" + String.valueOf(callback));
                        // Draws the whole cell, with its current image, into the view's drawing
                        // cache. The bitmap is copied because the cache bitmap stays owned by the
                        // view and is redrawn later. The cache stays enabled after the first
                        // click.
                        view.setDrawingCacheEnabled(true);
                        view.buildDrawingCache();
                        Bitmap bitmap = view.getDrawingCache();
                        Bitmap bmCopy = bitmap.copy(bitmap.getConfig(), true);

                        // The callback's class picks the call. A StickerFragment gets the bitmap,
                        // a CustomListView gets the bitmap and its storage path, and any other
                        // callback gets the path, name and type without the bitmap.
                        if (callback != null) {
                            if (callback instanceof StickerFragment) {
                                callback.onImageReady(bmCopy);

                            } else  if(callback instanceof CustomListView){
                                callback.onImageSaved(bmCopy, imagePath);
                            }
                            else {
                                callback.onShareRequested(imagePath, imageName, GridViewHolder.this.appType);
                            }
                        }
                    }
                }
            });

        }

        /**
         * ShareView calls this with the chosen app's package name, and setPackage below limits the
         * intent to that app.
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

                // This expects Glide to have set a GlideBitmapDrawable. Any other drawable, or
                // none at all, throws, the catch below takes it, and nothing is shared.
                b = ((GlideBitmapDrawable)image.getDrawable()).getBitmap();

                // Every share reuses one fixed file at the external storage root, and the earlier
                // copy is deleted first.
                File file = new File(Environment.getExternalStorageDirectory()
                        + "/temp.png");
                if (file.exists()) {
                    // if file already exists . delete it
                    file.delete();
                }
                file.createNewFile();

                FileOutputStream ostream = new FileOutputStream(file);
                // PNG is lossless and ignores the quality argument, so the 100 has no effect on
                // the output.
                b.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                ostream.flush();
                ostream.close();

                String packageName = StickerManager.getInstance(context).getSelectedPackage();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");

                share.setPackage(type);
                // The stream extra points at the file just written.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));


                // nextInt(3) returns 0, 1 or 2, so while shouldShowDemoAd is true the fixed extra
                // text is added to about one share in three.
                if(StickerManager.getInstance(context).shouldShowDemoAd(context)){
                    int val = rand.nextInt(3);
                    if(val == 1){
                        share.putExtra(Intent.EXTRA_TEXT, "imageshare.example");
                    }
                }

                context.startActivity(share);


            } catch (Exception e) {
                // Any failure in writing the file or starting the share is only printed, and no
                // share takes place.
                e.printStackTrace();
            }
        }
    }

    /**
     * A layout of 0 uses the plain cell and any other value uses the poem cell, but bindItem
     * reverses the order only for 1.
     */
    public GridViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if(stickerSet.layout ==0){
            v = LayoutInflater.from(context).inflate(R.layout.duggu_s_item, parent, false);
        }
        else{
                v = LayoutInflater.from(context).inflate(R.layout.duggu_s_item_poem, parent, false);

        }

        System.out.println(" bhkr mTabIndex onCreateeViewHolder mClickListener" + clickListener);
        // Every holder gets the adapter's callback and the category type.
        return new GridViewHolder(v, context, clickListener,  stickerSet.type);
    }

}
