/*
 * Lists the canned messages from EmojiUtils.createMessages. Each row shows the message's emojis in
 * a TextView and its text in a TempAdapter view from the item layout. Clicking a row opens
 * MainActivity and stores that row's emojis and text in two static fields; these are shared by all
 * instances and keep only the most recent click.
 */
package com.jalrorex.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrorex.ui.MainActivity;
import com.jalrorex.ui.TempAdapter;

import java.util.ArrayList;

import stickotext.sallo.R;

public class MessageAdapter extends BaseAdapter
{
	Context context;
	private ArrayList<MessageItem> messages;
	public static String selectedEmoji;
	public static String selectedText;
	
	public MessageAdapter( Context context ) 
	{
	    this.context = context ;
	    messages = EmojiUtils.createMessages() ;
	}
	
	public MessageItem getMessage( int position )
	{
		return messages.get( position ) ;
	}
	
	public int getCount() 
	{
	    return messages.size() ;
	}

	public Object getItem(int position) 
	{
	    return getMessage( position );
	}

	public long getItemId(int position) 
	{
	    return position;
	}

	// show the emoji and text of the message at the given position
	public View getView(int position, View convertView, ViewGroup parent) 
	{
	    View view = convertView ;
	    if ( view == null ) 
	    {
	        LayoutInflater inflater =
	          (LayoutInflater) context.getSystemService(
	            Context.LAYOUT_INFLATER_SERVICE ) ;
	        view = inflater.inflate( R.layout.duggu_sms_item , null);
	    }
	    
	    MessageItem item = messages.get( position ) ;
	    String emojiAsString = EmojiUtils.joinEmojis( item.emojiCodes ) ;
	    
	    TextView textView = ( TextView ) view.findViewById( R.id.textview ) ;
	    textView.setText( emojiAsString ) ;
	    
	    // Styled on every bind, not only when inflated, so a recycled row gets the same size,
	    // shadow, color and text calls each time.
	    TempAdapter tempView = ( TempAdapter ) view.findViewById( R.id.my_temp ) ;
	    tempView.setSize( 20 ) ;
	    tempView.setShadow( 2 , 3 , 3 , Color.WHITE ) ;
	    tempView.setColor( Color.RED ) ;
	    tempView.setText2( item.text ) ;
	    
	    // The click handler reads this id back to find its message, so a recycled view always
	    // resolves to the row it now shows.
	    view.setId( position ) ;
	    
	    // Each bind sets a new listener, replacing the one left from the view's previous row.
	    view.setOnClickListener( new View.OnClickListener()
	    {
			
			@Override
			public void onClick(View v) 
			{
				System.out.println( "hkb here clicked" + v.getId() ) ;
				Intent intent = new Intent() ;
				intent.setClass( context , MainActivity.class ) ;
				context.startActivity( intent ) ;
				
				// getId gives the position set at bind time; selectedEmoji receives the joined
				// string, for example two surrogate pairs for a two-emoji message.
				MessageItem item = messages.get( v.getId() ) ;
				selectedEmoji = EmojiUtils.joinEmojis( item.emojiCodes ) ;
				selectedText = item.text ;
			}
	    });
	    
	    return view;
	}
}
