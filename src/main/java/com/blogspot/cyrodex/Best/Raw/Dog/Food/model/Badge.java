/*
 * Immutable value object; MainActivity gets the list from DatabaseHelper.getImages.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food.model;

import android.net.Uri;

/**
 * One row of table images: an id and the picture's address.
 */
public class Badge {

    private int id;
    private String url;

    public Badge(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The file name the picture is saved under: the last path segment of its address.
     */
    public String getFileName() {
        // Uri decodes the segment: pictures/red.png gives red.png, but pictures/..%2Fred.png gives
        // ../red.png, a single segment holding a slash.
        return Uri.parse(url).getLastPathSegment();
    }
}
