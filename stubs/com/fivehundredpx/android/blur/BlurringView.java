// Stand-in for the BlurringView library, which no registry serves: blurs another view by drawing
// it scaled down by the downsample factor and back up, under an overlay colour.
package com.fivehundredpx.android.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BlurringView extends View {

    private int blurRadius;
    private int downsampleFactor = 1;
    private int overlayColor;
    private View blurredView;

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored; onDraw never applies it, so the view is just downsampled and scaled back up,
     * unlike the library, which blurs with this radius.
     */
    public void setBlurRadius(int radius) {
        blurRadius = radius;
    }

    public void setDownsampleFactor(int factor) {
        downsampleFactor = Math.max(1, factor);
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
    }

    public void setBlurredView(View view) {
        blurredView = view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView == null || blurredView.getWidth() == 0 || blurredView.getHeight() == 0) {
            return;
        }
        int width = Math.max(1, blurredView.getWidth() / downsampleFactor);
        int height = Math.max(1, blurredView.getHeight() / downsampleFactor);
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        smallCanvas.scale(1f / downsampleFactor, 1f / downsampleFactor);
        blurredView.draw(smallCanvas);
        canvas.drawBitmap(small, null, new Rect(0, 0, getWidth(), getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(overlayColor);
        small.recycle();
    }
}
