/*
 * Callback interface whose single method takes no arguments and returns nothing.
 */
package com.jalrorex.utils;

public interface Callback {
	void run();
}
