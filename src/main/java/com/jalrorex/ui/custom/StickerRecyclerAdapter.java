/*
 * Backs a RecyclerView in which each cell shows one code point from the StickerPack's emojiCodes
 * as text. Clicking a cell's holder renders its TextView to a bitmap and passes it to the
 * ImageCallback. A callback that is a StickerFragment gets onImageReady; any other callback gets
 * onImageSaved.
 */
package com.jalrorex.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.jalrorex.sticker2.StickerFragment;
import com.jalrorex.utils.ImageCallback;
import com.jalrorex.utils.StickerPack;

import stickotext.sallo.R;

/**
 * RecyclerView adapter that shows each entry of the pack's emojiCodes list as a single emoji text
 * cell.
 */
public class StickerRecyclerAdapter extends RecyclerView.Adapter
{
	Context context;
	private int tabIndex = -1;
	StickerPack emojiList;
	int smsCount;
	ImageCallback bitmapHandler;
	/**
	 * Root reference of the default FirebaseStorage instance, fetched when the adapter is created.
	 */
	StorageReference firebaseData = FirebaseStorage.getInstance().getReference();

	public StickerRecyclerAdapter( 
			Context context ,
			StickerPack emojiList ,
			ImageCallback bitmapHandler )
	{
		this.context = context ;
		this.bitmapHandler = bitmapHandler;
		this.emojiList = emojiList ;
		
		System.out.println( "mTabIndex SGridAdapter size smsCount" + smsCount ) ;
		
	}
	
	@Override
	public int getItemCount()
	{
		// The count follows emojiList.emojiCodes, so emojiList must be non-null before the first
		// layout pass.
		return emojiList.emojiCodes.size() ;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent , int viewType )
	{
		return createStickerViewHolder( parent , viewType ) ;
	}
	
	@Override
	public void onBindViewHolder( RecyclerView.ViewHolder holder , int position )
	{
		// The cast holds because onCreateViewHolder only ever returns a StickerViewHolder.
		bindViewHolder( ( StickerViewHolder ) holder, position ) ;
	}

	public void bindViewHolder( StickerViewHolder holder, int position )
	{
		// Forced visible on every bind, whatever state the recycled holder's TextView was left in.
		holder.textView.setVisibility( View.VISIBLE );

		String s = EmojiUtils.toEmojiString( 
				emojiList.emojiCodes.get( position ) ) ;
		
		holder.textView.setText( s ) ;
	}
	
	public StickerViewHolder createStickerViewHolder( ViewGroup parent , int viewType )
	{
		// Inflated against parent but not attached (false), so the parent's layout params apply
		// and the RecyclerView adds the view itself; viewType is ignored because there is only one
		// cell layout.
		View rowView = LayoutInflater.from( 
				context ).inflate( R.layout.e_text_item , parent , false ) ;
		System.out.println( " mTabIndex onCreateeViewHolder sgridadapter" + rowView ) ;
		return new StickerViewHolder( rowView , context , bitmapHandler ) ;
	}
	
	public static class StickerViewHolder extends RecyclerView.ViewHolder
	{
		public final View itemView;
		public final TextView textView;
		public Context context;
		
		public StickerViewHolder( 
				final View itemView , 
				Context context ,
				final ImageCallback callback )
		{
			super( itemView ) ;
			this.itemView = itemView ;
			this.context = context ;
			this.textView = ( TextView )itemView.findViewById( R.id.my_textview ) ;
			itemView.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick(View v )
				{
					TextView view = ( TextView ) v.findViewById( R.id.my_textview ) ;
					view.setDrawingCacheEnabled( true );
					view.buildDrawingCache() ;
					// getDrawingCache returns the view's own cache bitmap, so it is copied into a
					// new mutable bitmap before being passed on; the cache stays enabled for later
					// clicks.
					Bitmap drawingCache = view.getDrawingCache() ;
					Bitmap bitmap = drawingCache.copy(
							drawingCache.getConfig(), true ) ;
					
					// With no callback, the bitmap is built and then discarded.
					if( callback != null )
					{
						if( callback instanceof StickerFragment )
						{
						    callback.onImageReady( bitmap );
						}
						else
						{
							// Any callback that is not a StickerFragment receives the bitmap with
							// the fixed name "native_emoji".
							callback.onImageSaved( bitmap , "native_emoji" ) ;
						}
					}
				}
			});
		}
	}
}
