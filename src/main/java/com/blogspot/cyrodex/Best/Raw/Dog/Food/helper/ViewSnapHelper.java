/*
 * Snaps a RecyclerView driven by a LinearLayoutManager so the chosen item's leading edge lines up
 * with the start of the padded area. findSnapView picks the horizontal or vertical
 * OrientationHelper from the scroll direction and lets findSnapViewFor choose between the first
 * visible item and the one after it. calculateDistanceToFinalSnap then returns the scroll needed
 * to bring that view to the start. Other layout managers fall back to LinearSnapHelper's
 * behaviour.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewSnapHelper extends LinearSnapHelper {
    /**
     * Both helpers are built from whichever layout manager is passed on first use and are reused
     * after that.
     */
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    /**
     * Positive when the item begins past the padding edge; an item starting at 40 px with 16 px of
     * padding needs 24 px more scroll.
     */
    private int distanceFromStart(View view, OrientationHelper helper) {
        return helper.getDecoratedStart(view) - helper.getStartAfterPadding();

    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;

    }

    // Snaps to the first visible item if at least half of it is shown, otherwise to the next one;
    // no snapping once the last item is completely visible.
    private View findSnapViewFor(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            boolean isLastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION || isLastItem) {
                return null;
            } else {
                View firstChild = layoutManager.findViewByPosition(firstVisibleItemPosition);
                // The first item is kept while its trailing edge lies at least half its size from
                // the parent's start: a 300 px item ending at 200 px (200 >= 150) is kept, while
                // one ending at 100 px gives way to the next item.
                if (helper.getDecoratedEnd(firstChild) >= helper.getDecoratedMeasurement(firstChild) / 2 && helper.getDecoratedEnd(firstChild) > 0) {
                    return firstChild;
                } else {
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        return null;
                    } else {
                        return layoutManager.findViewByPosition(firstVisibleItemPosition + 1);
                    }
                }
            }
        }
        return super.findSnapView(layoutManager);
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    /**
     * Adds nothing; the parent class installs the scroll and fling listeners that drive snapping.
     */
    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Returns {dx, dy}; an axis the layout manager cannot scroll gets 0, so the snap moves only
     * along the scrolling direction.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceFromStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceFromStart(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;

    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            OrientationHelper orientationHelper;
            // A layout manager that scrolls horizontally gets the horizontal helper; any other,
            // including one that scrolls neither way, gets the vertical one.
            if (layoutManager.canScrollHorizontally()) {
                orientationHelper = getHorizontalHelper(layoutManager);
            } else {
                orientationHelper = getVerticalHelper(layoutManager);
            }
            return findSnapViewFor(layoutManager, orientationHelper);

        }
        return super.findSnapView(layoutManager);
    }
}
