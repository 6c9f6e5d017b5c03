/*
 * Shows one icon per AppUsage entry, loaded from its ResolveInfo through the given PackageManager.
 * Tapping an icon increments that entry's launch count and then passes its package name to the
 * TextListener's onShareTargetPicked. The constructor keeps the caller's list, so a change to its
 * order or size appears only after the adapter is notified.
 */
package com.jalrorex.sticker2;

import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrorex.utils.TextListener;
import com.testing.unittesting.AppUsage;

import java.util.List;

import stickotext.sallo.R;

public class ShareAdapter extends RecyclerView.Adapter {

    public TextListener listener;
    private List<AppUsage> apps;
    private PackageManager packageManager;

    public ShareAdapter(List<AppUsage> apps, PackageManager packageManager, TextListener listener) {
        this.apps = apps;
        this.packageManager = packageManager;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only holder factory here.
        bindItem((ShareViewHolder) holder, position);
    }

    public void bindItem(ShareViewHolder holder, final int position) {
        // loadIcon runs on the UI thread on every bind, including rebinds of recycled rows.
        holder.iconView.setImageDrawable(apps.get(position).getResolveInfo().loadIcon(packageManager));
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at bind time, and the entry is looked up again when
                // the icon is tapped.
                apps.get(position).incrementLaunchCount();

                listener.onShareTargetPicked(apps.get(position).getPackageName());
            }
        });
    }

    public ShareViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.launch_item, parent, false);
        return new ShareViewHolder(view);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public ShareViewHolder(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.imageView);
        }
    }

}
