/*
 * Holds one message's text and its emoji code-point array, kept by reference.
 */
package com.jalrorex.ui.custom;

public class MessageItem 
{
	public String text;
	public Integer[] emojiCodes;
	
	public MessageItem( Integer[] emojiCodes , String text  )
	{
		this.emojiCodes = emojiCodes ;
		this.text = text ;
	}
}
