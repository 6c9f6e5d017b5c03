/*
 * Shows image files from one folder as a strip of thumbnails inside a TextCoverFlow, each drawn
 * over the activity's current background image. The constructor sizes items from the screen and
 * dimension resources, lists the folder that StickerRepository.getDebugPath gives for the
 * activity's current folder, trims the list to 25 and captures a bitmap of the preview layout.
 * Each bound item reads its file's bytes on a worker thread and hands them to Glide on the UI
 * thread. Tapping an item sends its bitmap to the cover flow, and the delete icon removes both the
 * file and the list entry.
 */
package com.jalrorex.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jalrorex.utils.StickerRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import stickotext.sallo.R;

public class CoverFlowAdapter extends RecyclerView.Adapter{

    /**
     * Files shown, in display order; null when the folder does not exist, in which case every
     * count method reports zero.
     */
    ArrayList<File> stickerFiles;
    private TextCoverFlow coverFlow;
    private File[] fileArray;
    Context context;
    /**
     * Picture of the preview layout taken in the constructor, sized bitmapWidth by bitmapHeight.
     */
    Bitmap snapshot;
    /**
     * Item size in pixels, set by measureLayout; every holder and the cover flow's height take
     * these values.
     */
    int bitmapWidth;
    int bitmapHeight;
    /**
     * Inset for each item's back image, already scaled to item size and truncated to whole pixels.
     */
    float bitmapMargin;

    public CoverFlowAdapter(Context context, TextCoverFlow coverFlow){
        this.coverFlow = coverFlow;
        this.context = context;
        // measureLayout must run before the snapshot below, because the bitmap is created from
        // bitmapWidth and bitmapHeight.
        measureLayout();
        String folderName = coverFlow.activity.currentFolder;
        String packPrefix =StickerRepository.getInstance(context).folderPrefix;
        String path = Environment.getExternalStorageDirectory() + "/stickotext/debug/"
                +packPrefix+"2" +"/"+folderName;
        // The folder actually listed is the one getDebugPath returns for the current folder name.
        packPrefix = StickerRepository.getInstance(context).getDebugPath(folderName);
        File stickerFolder = new File( packPrefix+ "/");

        // Without the folder, stickerFiles stays null and no snapshot is taken.
        if(stickerFolder.exists()){
            fileArray = stickerFolder.listFiles();
            keepLatestFiles();
            boolean isVisible = false;
            View v=coverFlow.activity.previewLayout;
            // The overlay is hidden while drawing so the snapshot shows the preview without it,
            // and it is shown again only if it was visible before.
            if(coverFlow.activity.overlayView.getVisibility() == View.VISIBLE){
                isVisible = true;
            }
            if(isVisible){
                coverFlow.activity.overlayView.setVisibility(View.GONE);
            }
            // ARGB_8888 keeps transparency; the canvas is not scaled, so the preview draws at its
            // own size from its top-left corner and is clipped to the item size.
            snapshot = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(snapshot));
            if(isVisible){
                coverFlow.activity.overlayView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Scales the screen area left between the action bar and the bottom controls down to the cover
     * flow width, keeping its aspect ratio. Example: a 1080 x 1920 screen with a 168 px action bar
     * and 150 px bottom controls leaves 1602 px; with a 270 px cover flow width, bitmapHeight is
     * 1602 / 1080 * 270 = 400.5, truncated to 400, and bitmapWidth is 270.
     */
    private void measureLayout(){
        int sActivityWidth = context.getResources().getDisplayMetrics().widthPixels;
        int sActivityHeight = context.getResources().getDisplayMetrics().heightPixels;
        float coverflowWidth = context.getResources().getDimension(R.dimen.textcoverflow_width);
        int bottomLayoutHeight = (int) context.getResources().getDimension(R.dimen.bottom_control_height);
        float stickerLayoutMargin = context.getResources().getDimension(R.dimen.sactivity_image_layout_margin);
        TypedArray a;
        // The theme's action bar size is read as a dimension, defaulting to 0 when unset, and the
        // TypedArray is recycled right after.
        a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionbarHeight = (int)a.getDimension(0,0);
        a.recycle();
        int bitmapHeightTemp = sActivityHeight - (bottomLayoutHeight + actionbarHeight);
        bitmapHeight = (int)(bitmapHeightTemp / (float)sActivityWidth * coverflowWidth);
        bitmapWidth = (int) coverflowWidth;

        System.out.println("dbg coverflowWidth " + coverflowWidth);
        System.out.println("dbg sactivityWidth " + (float)sActivityWidth);
        System.out.println("dbg stickerLayoutMargin " + stickerLayoutMargin);
        System.out.println("dbg stickerLayoutMargin tempMargin1" + (sActivityWidth/coverflowWidth));
        // The sticker layout margin shrinks by the same ratio as the width: 40 px at 270 / 1080
        // becomes 10 px.
        float tempMargin = (coverflowWidth/(float)sActivityWidth) * stickerLayoutMargin;
        System.out.println("dbg stickerLayoutMargin " + stickerLayoutMargin +
                " tempMargin " + tempMargin);
        // Truncating to int drops the fraction before the value is stored as a float, so holders
        // get a whole-pixel margin.
        stickerLayoutMargin = (int)tempMargin;
        bitmapMargin = stickerLayoutMargin;
        System.out.println("dbg stickerLayoutMargin after " + bitmapMargin);
    }

    // Sorts newest first and deletes every file beyond the first 25
    private void keepLatestFiles(){
        // The order comes from File's natural path-name comparison, reversed, so position follows
        // file names in descending order.
        stickerFiles=new ArrayList(Arrays.asList(fileArray));
        Collections.sort(stickerFiles,Collections.reverseOrder());
        // Only index 25 is ever removed: after each removal i steps back, so the next element
        // sliding into index 25 is deleted too, until 25 remain. With 30 files, five deletions
        // happen at index 25 and indexes 0 to 24 survive; with 25 or fewer, nothing is deleted.
        for(int i = 0; i < stickerFiles.size(); i++){
            if(i == 25){
                stickerFiles.get(i).delete();
                stickerFiles.remove(i);
                i--;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 when the list is null or empty.
        if(stickerFiles != null && stickerFiles.size() != 0)return stickerFiles.size();
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return newViewHolder(viewGroup, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindThumbnail((CoverFlowAdapter.CoverFlowViewHolder)viewHolder, position);
    }

    public void bindThumbnail(final CoverFlowAdapter.CoverFlowViewHolder holder, final int position){
        // The same drawable object is set on every item's back image.
        holder.backImage.setImageDrawable(coverFlow.activity.backgroundImage.getDrawable());
        // The holder records the position it was last bound to; the loader thread and the delete
        // button both read this field.
        holder.position = position;
            holder.backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before the holder's image has come does nothing. The click passes
                    // whatever the holder currently shows.
                    if(holder.frontImage.getDrawable() == null) return;
                    Bitmap bitmap = ((BitmapDrawable) holder.frontImage.getDrawable()).getBitmap();
                    coverFlow.applyBitmap(bitmap);
                    coverFlow.visible = true;
                }
            });

            // The file is read off the UI thread. The image is handed to the view only when bytes
            // came back and the holder still shows this position.
            final File file = stickerFiles.get(position);
            // A new thread starts on every bind, so fast scrolling can leave several reads running
            // for one holder; the position check below lets only the one matching the latest
            // binding set the image.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // When readBytes returns null nothing is loaded, and the front image keeps
                    // whatever it already showed.
                    final byte[] blob = TextAlign.readBytes(file);
                    if(blob!=null){
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(holder.position == position)
                                Glide.with(context).load(blob)
                                                .asBitmap()
                                                .into(holder.frontImage);
                            }
                        });
                    }
                }
            }).start();
    }


    /**
     * Inflates one item without attaching it to the parent and passes the measured size and
     * margin, with the margin cast to int.
     */
    public CoverFlowViewHolder newViewHolder(ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_cover_flow_item, viewGroup, false);
        return new CoverFlowViewHolder(itemView, bitmapWidth, bitmapHeight, (int) bitmapMargin);
    }

    /**
     * Holds one item's views; its constructor fixes the item size, sets the cover flow's height to
     * the item height and insets the back image by the margin on every side.
     */
    public class CoverFlowViewHolder extends RecyclerView.ViewHolder {
        public ImageView backImage;
        public ImageView frontImage;
        public ImageView deleteButton;
        /**
         * Position from the last bindThumbnail call; 0 before any bind.
         */
        public int position=0;
        int itemHeight;
        int itemWidth;
        int itemMargin;
        public CoverFlowViewHolder(View itemView, int width, int height, int margin) {
            super(itemView);
            backImage = (ImageView) itemView.findViewById(R.id.b_image);
            frontImage = (ImageView) itemView.findViewById(R.id.f_image);
            deleteButton = (ImageView) itemView.findViewById(R.id.ic_delete);
            itemHeight = height;
            itemWidth = width;
            itemMargin = margin;
            System.out.println("dbg margin " + itemMargin);
            itemView.getLayoutParams().height = itemHeight;
            itemView.getLayoutParams().width = itemWidth;

            // Every holder creation sets the cover flow's height again to match one item.
            coverFlow.getLayoutParams().height = itemHeight;
            // New MATCH_PARENT params with equal margins replace the back image's params from the
            // item layout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(itemMargin,itemMargin,itemMargin,itemMargin);
            backImage.setLayoutParams(params);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position here is the holder's field, the last bound position. Removing the
                    // entry shifts later items down, and notifyDataSetChanged rebinds the visible
                    // holders so their fields follow.
                    if(position != -1) {
                        stickerFiles.get(position).delete();
                        stickerFiles.remove(position);
                        CoverFlowAdapter.super.notifyDataSetChanged();
                        // When the last file is removed, the whole cover flow is hidden.
                        if (stickerFiles.size() == 0) {
                            coverFlow.setDisplay(View.INVISIBLE);
                        }
                    }

                }
            });

        }
    }

    /**
     * Same count as getItemCount(): zero when the list is null or empty.
     */
    public int getCount() {
        if(stickerFiles != null && stickerFiles.size() != 0)return stickerFiles.size();
        return 0;
    }

    /**
     * True only for a non-null, non-empty list, matching getItemCount() > 0.
     */
    public boolean hasItems() {
        if (stickerFiles != null)
            if (stickerFiles.size() > 0) return true;
        return false;
    }
}
