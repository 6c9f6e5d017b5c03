/*
 * RecyclerView adapter for one row of categories. Each card's icon is loaded by Glide through
 * FirebaseImageLoader from the category's cardIconPath in Firebase Storage. A click reports this
 * adapter's fixed row number with the card's current position to the ImageCallback.
 */
package com.jalrorex.sticker2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.FirebaseStorage;
import com.jalrorex.utils.ImageCallback;

import java.util.ArrayList;

import stickotext.sallo.R;

/**
 * One card per category of a row, showing its card icon. A tap gives the row and card indexes to
 * the callback.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

    private Context context;
    private ArrayList<StickerCategory> cards;
    /**
     * The index of this row in the outer list, passed unchanged with every click.
     */
    private int row;
    private ImageCallback callback;

    public CardAdapter(Context context, ArrayList<StickerCategory> cards, int row, ImageCallback callback) {
        this.context = context;
        this.cards = cards;
        this.row = row;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, int position) {
        Glide.with(context).using(new FirebaseImageLoader())
                .load(FirebaseStorage.getInstance().getReference().child(cards.get(position).cardIconPath)).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not taken from the bind, so it
                // stays right if items move afterwards; RecyclerView gives NO_POSITION (-1) while
                // an update is pending.
                callback.onItemClick(view, row, holder.getAdapterPosition());
            }
        });
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public CardViewHolder(View v) {
            super(v);
            // The icon is found by id in the card_item layout inflated in onCreateViewHolder.
            icon = (ImageView) v.findViewById(R.id.card_icon);
        }
    }
}
