/*
 * Gives each ad load a fresh request from a builder with nothing set, so every request is
 * identical.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the request every banner and interstitial is loaded with.
 */
public class AdRequests {

    public static AdRequest build(Context context) {
        return new AdRequest.Builder().build();
    }
}
