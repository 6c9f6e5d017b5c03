/*
 * Holds one row's phrase; TextAdapter keeps a list of these.
 */
package com.jalrorex.text;

public class TextItem {

	public TextItem(String text) {
		super();
		this.text = text;
	}

	public String text;
}
