/*
 * Tries the condition up to 500 times, idling the Robolectric main looper and sleeping 10 ms
 * between tries, so a test waits about five seconds at most; it then checks once more and fails
 * with "timed out".
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: Glide and AsyncTask work off it, posted work on it. */
final class Await {

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
