package com.blogspot.cyrodex.Best.Raw.Dog.Food.model;

import android.net.Uri;

/**
 * One row of table images: an id and the name, which is the picture's address.
 */
public class Badge {

    private int id;
    private String name;

    public Badge(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The file name the picture is saved under: the last path segment of its address.
     */
    public String getNote() {
        return Uri.parse(name).getLastPathSegment();
    }
}
