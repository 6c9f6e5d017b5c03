/*
 * Fills a RecyclerView with one cell per StickerCategory in a list, and each cell shows that
 * category's icon. onCreateViewHolder inflates the item layout and builds an AppViewHolder that
 * carries the adapter's catIndex and callback. onBindViewHolder then picks the icon. Three fixed
 * type strings get bundled drawables, and any other type is loaded by Glide through
 * FirebaseImageLoader from cardIconPath under the default storage root, with a progress bar shown
 * during the load. A click on a cell passes the view, catIndex and the holder's current adapter
 * position to the callback, if one was given.
 */
package com.jalrorex.sticker2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;

import stickotext.sallo.R;

public class AppListAdapter extends RecyclerView.Adapter{

        /**
         * Held by reference, not copied. Its size is the item count and positions index straight
         * into it, so it must not be null.
         */
        private ArrayList<StickerCategory> apps;
        Context context;
        /**
         * Root of the default Firebase Storage bucket. Every remote icon path is resolved as a
         * child of it.
         */
        StorageReference bucketRef = FirebaseStorage.getInstance().getReference();
        /**
         * May be null, and AppViewHolder then ignores clicks.
         */
        com.jalrorex.utils.ImageCallback clickListener;

        /**
         * Passed unchanged to every holder and reported back on each click, so all clicks from
         * this adapter carry the same value.
         */
        int catIndex;

    public AppListAdapter(Context context, ArrayList<StickerCategory> apps, int catIndex,  com.jalrorex.utils.ImageCallback listener ) {

        this.clickListener = listener;
        this.catIndex = catIndex;
            this.apps = apps;
            this.context = context;

        // A null list fails here with a NullPointerException, before any binding.
        System.out.println(" mTabIndex applistadapter size" + this.apps.size());
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
            return newViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever returns an AppViewHolder.
            bindItem((AppViewHolder) holder, position);
        }



        /**
         * The holder may be fresh or recycled, so each view state this method touches is reset
         * first and then set for the bound category.
         */
        public void bindItem(final AppViewHolder holder, int position){


            StickerCategory app = apps.get(position);

            System.out.println(" applistadapter onBindViewHolder "+position);

            // A recycled holder drops the icon load and the spinner of the category it showed before.
            Glide.clear(holder.icon);
            holder.progress.setVisibility(View.INVISIBLE);
            // type must not be null. Three fixed types use bundled icons, and every other type
            // loads its icon from cardIconPath relative to bucketRef.
            if(app.type.equals("native_emoji")){
                holder.icon.setImageResource(R.drawable.ic_emoji);
            }
            else  if(app.type.equals("web")){
                holder.icon.setImageResource(R.drawable.ic_browser);
            }
            else  if(app.type.equals("gallery")){
                holder.icon.setImageResource(R.drawable.ic_gallery);
            }
            else{
                // cardIconPath is read only for the types not matched above, and it is taken as a
                // path relative to the bucket root.
                String imagePath = app.cardIconPath;
                System.out.println(" applistadapter onBindViewHolder mImagePath"+imagePath);
                StorageReference iconRef = bucketRef.child(imagePath);

                    // The progress bar is shown while the icon loads and hidden when the load
                    // ends, whether or not it succeeded.
                    holder.progress.setVisibility(View.VISIBLE);
                // FirebaseImageLoader lets Glide fetch a StorageReference directly. Both listener
                // methods return false, so Glide still does its default work of setting the result
                // or the failure state on the view.
                Glide.with(context)
                        .using(new FirebaseImageLoader())
                        .load(iconRef)
                        .listener(new com.bumptech.glide.request.RequestListener<StorageReference, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                            @Override
                            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, StorageReference model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromCache, boolean isFirstResource) {

                                holder.progress.setVisibility(View.GONE);
                                System.out.println("bhkr loadImage" + " onResourceReady");
                                return false;
                            }

                            @Override
                            public boolean onException(Exception exception, StorageReference model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                                System.out.println("bhkr loadImage" + " onException");
                                holder.progress.setVisibility(View.GONE);
                                return false;
                            }


                        })
                        .into(holder.icon);

            }

            // Keeps the bound category on the holder, so code that holds the holder can read which
            // category it shows.
            holder.app = app;

            // The id equals the position at bind time, so the view handed to onItemClick
            // carries that position.
            holder.itemView.setId(position);

        }

        /**
         * Every cell uses the same layout and viewType is not consulted. The layout must contain
         * m_image and progress_bar, because the holder dereferences both.
         */
        public AppViewHolder newViewHolder(ViewGroup parent, int viewType) {

            View  v = LayoutInflater.from(context).inflate(R.layout.sticko_app_list_item, parent, false);
            System.out.println(" applistadapter onCreateViewHolder");

            return new AppViewHolder(v,  catIndex, clickListener);
        }

        public static class AppViewHolder extends RecyclerView.ViewHolder {
            /**
             * Copied from the adapter at creation, and recycling does not change it.
             */
            private int catIndex;
            public final View itemView;
            public final ImageView icon;
            public final ProgressBar progress;
            /**
             * Null until the first bind, then replaced on every bind.
             */
            public StickerCategory app;

            /**
             * catIndex receives the adapter's catIndex, so every holder gets the same value.
             */
            public AppViewHolder(final View v, final int catIndex,final com.jalrorex.utils.ImageCallback callback) {
                super(v);
                itemView = v;
                icon =  (ImageView)v.findViewById(R.id.m_image);
                progress = (ProgressBar)itemView.findViewById(R.id.progress_bar);
                // Hidden until a bind starts a remote load.
                progress.setVisibility(View.INVISIBLE);
                this.catIndex = catIndex;

                // One listener is set per holder at creation. It reads the position at click time
                // through getAdapterPosition, so it follows moves after binding.
                // getAdapterPosition returns NO_POSITION (-1) when the item is gone but the layout
                // has not yet updated.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("selectedAppIndex "+ String.valueOf(callback));
                        if(callback != null){
                            callback.onItemClick(view, AppViewHolder.this.catIndex, getAdapterPosition());
                            System.out.println("selectedAppIndex yes"+ getAdapterPosition());
                        }
                    }
                });

            }


        }

}
