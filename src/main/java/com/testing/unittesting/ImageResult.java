/*
 * Holds one result's full image URL and its thumbnail URL.
 */
package com.testing.unittesting;

public class ImageResult {
    public String url;
    public String thumbnailUrl;
}
