/*
 * Shows a vertical list of sticker groups, where each row holds a title and its own horizontal
 * RecyclerView of cards. For the StickerCategory2 at a position, bindItem builds a new CardAdapter
 * over that group's categories and passes it the row position and the shared ImageCallback. The
 * title comes from a string resource when one is named after the raw title; otherwise underscores
 * in the title become spaces. The constructor keeps the caller's list, so later changes to it
 * appear only after the adapter is notified.
 */
package com.jalrorex.sticker2;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.jalrorex.utils.ImageCallback;

import java.util.ArrayList;

import stickotext.sallo.R;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Passed on to every CardAdapter this adapter creates; nothing here calls it.
     */
    ImageCallback callback;
    StorageReference storageRef = FirebaseStorage.getInstance().getReference();
    Context context;
    private ArrayList<StickerCategory2> categories;

    public CategoryAdapter(Context context, ArrayList<StickerCategory2> categories, ImageCallback callback) {
        this.callback = callback;
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only holder factory here, so every
        // holder is a CategoryViewHolder.
        bindItem((CategoryViewHolder) holder, position);
    }

    public void bindItem(CategoryViewHolder holder, int position) {
        StickerCategory2 category = categories.get(position);
        // Each bind creates a new CardAdapter, so a recycled row never keeps the cards of the
        // group it showed before.
        CardAdapter adapter = new CardAdapter(context, category.categories, position, callback);
        holder.recyclerView.setAdapter(adapter);
        holder.nameView.setText(category.title);
        // Prefer a localized string resource named after the title
        int resId = context.getResources().getIdentifier(category.title, "string", context.getPackageName());
        // getIdentifier returns 0 when no string resource has that name; for example, a title
        // "funny_faces" with no such resource is shown as "funny faces".
        if (resId > 0)
            holder.nameView.setText(context.getResources().getString(resId));
        else {
            String tempText = category.title.replace('_', ' ');
            holder.nameView.setText(tempText);
        }


    }

    public CategoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.ocategory_list_item, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Finds the row's views once and gives the inner list a horizontal LinearLayoutManager, which
     * stays in place across rebinds while only its adapter is swapped.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView nameView;


        public CategoryViewHolder(View v) {
            super(v);
            recyclerView = (RecyclerView) v.findViewById(R.id.category_list_item);
            nameView = (TextView) v.findViewById(R.id.category_name);
            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }


    }
}
