// Stand-in for the ad service, which is not rebuilt: receives the stand-in ads' events.
package com.google.android.gms.ads;

/**
 * Only two callbacks here; the library's AdListener also has failure, opened and clicked
 * callbacks.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
