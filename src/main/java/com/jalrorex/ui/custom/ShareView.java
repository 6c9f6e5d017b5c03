package com.jalrorex.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import stickotext.sallo.R;

public class ShareView extends LinearLayout {
    private com.jalrorex.sticker2.ShareAdapter adapter;
    private com.jalrorex.utils.TextListener listener;
    private ArrayList<String> excludedPackages = new ArrayList<>();
    private Context context;
    private RecyclerView recyclerView;

    public ShareView(Context context) {
        super(context);
        this.context = context;
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    // Recursively moves entries with a higher launch count to the front
    @SuppressWarnings("ConstantConditions")
    private void sortByRank(ArrayList<com.testing.unittesting.AppUsage> list, int position) {
        // For the entry at position, finds the first later entry with a higher launchCount, moves
        // it into position and checks the same position again. When none is higher, it advances to
        // position + 1. For example, counts [2,5,3] become [5,2,3] and then [5,3,2]. An entry only
        // jumps over strictly smaller counts, so equal counts keep their order. Empty and one-item
        // lists return at once.
        boolean swaped = false;
        for (int i = position + 1; i < list.size(); i++) {
            com.testing.unittesting.AppUsage a = list.get(position);
            com.testing.unittesting.AppUsage b = list.get(i);
            if (a.launchCount < b.launchCount) {
                list.add(position, list.remove(i));
                sortByRank(list, position);
                swaped = true;
                break;
            }
        }
        if (!swaped && position < list.size() - 1)
            sortByRank(list, position + 1);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        inflater.inflate(R.layout.share_view, this);

        recyclerView = (RecyclerView) findViewById(R.id.hor_list);

    }

    public void setShareListner(com.jalrorex.utils.TextListener listener) {

        // Cleared first so calling this again does not add duplicate entries.
        excludedPackages.clear();
        excludedPackages.add("com.android.bluetooth");
        excludedPackages.add("com.android.nfc");
        excludedPackages.add("com.google.android.apps.docs");
        excludedPackages.add("com.google.android.apps.maps");
        excludedPackages.add("com.google.android.apps.photos");
        excludedPackages.add("com.google.android.keep");
        excludedPackages.add("com.application.zomato");
        excludedPackages.add("com.lenovo.anyshare.gps");
        excludedPackages.add("com.myntra.android");
        excludedPackages.add("com.rhmsoft.fm");

        this.listener = listener;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Returns one entry per matching activity, so an app with two share activities appears
        // twice.
        List<ResolveInfo> launchables = pm.queryIntentActivities(intent, 0);


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        ArrayList<com.testing.unittesting.AppUsage> list = new ArrayList<>();
        for (int i = 0; i < launchables.size(); i++) {

            ResolveInfo target = launchables.get(i);
            com.testing.unittesting.AppUsage app = new com.testing.unittesting.AppUsage(target, prefs, target.activityInfo.packageName);
            System.out.println("package found "+target.activityInfo.packageName);
            if (!excludedPackages.contains(target.activityInfo.packageName)) {
                // Substring match on the package name. Each match is inserted at index 0, so later
                // matches end up ahead of earlier ones. Because sortByRank keeps ties in order,
                // these stay ahead of others with the same launch count.
                if(target.activityInfo.packageName.indexOf("whatsapp")!=-1 || target.activityInfo.packageName.indexOf("facebook")!=-1 )
                list.add(0,app);
                else
                    list.add(app);
            }
        }

        // Runs after the front-placement step, so launch count decides the final order and front
        // placement only breaks ties.
        sortByRank(list, 0);
        adapter = new com.jalrorex.sticker2.ShareAdapter(list, pm, this.listener);

        LinearLayoutManager MyLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(MyLayoutManager);
        recyclerView.setAdapter(adapter);

    }

}
