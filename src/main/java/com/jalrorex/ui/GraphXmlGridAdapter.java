/*
 * Grid adapter in which each row shows a preview of one group of GraphImage items loaded through
 * StickerRepository. The constructor starts the config fetch, and when onDataChange runs,
 * parseTempStickers builds the groups and setGroups swaps them in, refreshes the grid and empties
 * the shared bitmap cache. getView shows the cached bitmap for a row when there is one, and
 * otherwise starts a StickerLoadTask for that row's group. Tapping a row puts its cached bitmap in
 * FirebaseGridAdapter.sharedBitmap and opens SActivity.
 */
package com.jalrorex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalrorex.sticker2.FirebaseGridAdapter;
import com.jalrorex.utils.DatabaseListener;
import com.jalrorex.utils.GraphImage;
import com.jalrorex.utils.StickerLoadTask;
import com.jalrorex.utils.StickerRepository;

import java.util.ArrayList;
import java.util.HashMap;

import stickotext.sallo.R;

public class GraphXmlGridAdapter extends BaseAdapter {

    private FrameLayout frame;
    /**
     * Starts empty, so getCount is 0 and the grid shows nothing until the fetch delivers data.
     */
    private ArrayList<ArrayList<GraphImage>> groups= new ArrayList<>();
    Context context;

    /**
     * Keyed by row position and static, so every instance of this adapter shares it, and setGroups
     * on any instance clears it for all of them.
     */
    public static HashMap<Integer,Bitmap> bitmapCache=new HashMap<>();

    public GraphXmlGridAdapter(Context xcontext, FrameLayout frame) {
        context=xcontext;
        this.frame=frame;
        System.out.println("viral GraphXMLGridAdapter");
            // Results come back only through this listener, so rows appear once onDataChange has
            // run.
            StickerRepository.getInstance(context).fetchConfig(context,new DatabaseListener() {
                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                    System.out.println("viral GraphXMLGridAdapter onSuccess");
                    groups = StickerRepository.getInstance(context).parseTempStickers(dataSnapshot);
                    setGroups(groups);
                    System.out.println("viral " +groups.size());
                }

                @Override
                public void onRefresh() {

                }

                // A cancelled fetch is ignored and groups keeps its current value.
                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError e) {

                }
            });


    }

    public ArrayList<GraphImage> getGroup(int i) {
        return groups.get(i);
    }

    /**
     * The cache must be cleared here because it is keyed by position. Once the list is replaced, a
     * cached bitmap for position 2 would belong to a different group.
     */
    public void setGroups(ArrayList<ArrayList<GraphImage>> groups) {
        this.groups = groups;
        notifyDataSetChanged();
        bitmapCache.clear();
    }



    public int getCount() {
        return groups.size();
    }

    public Object getItem(int parentPosition) {
        return getGroup(parentPosition);
    }

    public long getItemId(int parentPosition) {
        return parentPosition;
    }

    @Override
    public View getView(final int parentPosition, View convertView, ViewGroup parent) {
        System.out.println("xposxml getView ");

            // The click listener is attached only when the row is first inflated. It reads the
            // position from the view at click time, so it stays correct when the row is recycled.
            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.graph_xml_item, null);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the view id holds the position whose bitmap is cached
                        int id=v.getId();

                        Intent intent = new Intent("xml");
                        intent.setClass(context, SActivity.class);
                        // If nothing is cached for that position yet, HashMap.get returns null and
                        // sharedBitmap becomes null.
                        FirebaseGridAdapter.sharedBitmap =bitmapCache.get(id);
                        context.startActivity(intent);
                    }
                });

            }


        ArrayList<GraphImage> g=getGroup(parentPosition);

        FrameLayout container=(FrameLayout) convertView.findViewById(R.id.container);
        ImageView im=(ImageView) convertView.findViewById(R.id.m_image);
        // Removes any children a recycled row still holds from earlier use.
        container.removeAllViews();

        // A cache miss starts a load task for this row's group. For example, row 3 starts a task
        // the first time it is shown, and once a bitmap for key 3 is in the cache, later binds set
        // it directly.
        if( bitmapCache.get(parentPosition)==null) {
            System.out.println("xposxml StickerTask ");
            StickerLoadTask s = new StickerLoadTask(context, frame, im, g,0);
            s.execute(new String[]{""});
        }else{
            im.setImageBitmap(bitmapCache.get(parentPosition));
        }
        // Set on every bind, so a recycled row reports its current position to the click listener
        // rather than the one it was created for.
        convertView.setId(parentPosition);
        return convertView;
    }


}
