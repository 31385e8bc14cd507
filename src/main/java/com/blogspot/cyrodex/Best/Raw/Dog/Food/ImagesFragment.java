/*
 * Shows the image pager screen: onCreateView inflates the layout, asks AdManager to fill the
 * banner container, and binds an ImageSlideAdapter over MainActivity.imageList to a horizontal
 * RecyclerViewPager. The banner container and the share progress view are published through static
 * fields, and ImageSlideAdapter shows and hides shareProgress while it prepares a share. For the
 * side menu's ScreenShotable contract, onViewCreated stores the container view, takeScreenShot
 * later renders it and getBitmap returns the result. takeScreenShot therefore needs onViewCreated
 * to have run first.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blogspot.cyrodex.Best.Raw.Dog.Food.adapter.ImageSlideAdapter;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.ads.AdManager;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class ImagesFragment extends Fragment implements View.OnClickListener, DiscreteScrollView.OnItemChangedListener, ScreenShotable {

    /**
     * These are static, so they point at the views of the most recently created fragment view and
     * outlive it, and other classes reach them without a fragment reference.
     */
    public static LinearLayout adLayout;
    public static LinearLayout shareProgress;
    /**
     * Null until onViewCreated, and a takeScreenShot call before then throws a
     * NullPointerException.
     */
    private View containerView;
    private Bitmap screenBitmap;

    private ImageSlideAdapter adapter;

    public ImagesFragment() {}

    /**
     * Creates the fragment with no arguments bundle, and all of its content comes from
     * MainActivity.imageList when the view is created.
     */
    public static ImagesFragment newInstance() {
        return new ImagesFragment();
    }

    @Override
    public Bitmap getBitmap() {
        // This is null until a posted takeScreenShot render has run. After that it holds the most
        // recent render.
        return screenBitmap;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_images, container, false);

        adLayout = view.findViewById(R.id.unitAd);
        AdManager.showBanner(getActivity(), adLayout);

        adapter = new ImageSlideAdapter(getActivity());
        // The adapter keeps this list object as given, so the pager shows whatever
        // MainActivity.imageList holds.
        adapter.setImages(MainActivity.imageList);
        RecyclerViewPager viewPager = view.findViewById(R.id.list);
        shareProgress = view.findViewById(R.id.shareProg);

        viewPager.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        viewPager.setAdapter(adapter);

        return view;
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerView = view.findViewById(R.id.container);
    }

    @Override
    public void takeScreenShot() {
        // Renders the container view into a bitmap on the main thread, which owns the views
        Runnable render = new Runnable() {
            @Override
            public void run() {
                // Width and height are read when the posted runnable runs, after any pending
                // layout, and if either is still 0, createBitmap throws IllegalArgumentException.
                Bitmap bitmap = Bitmap.createBitmap(
                        containerView.getWidth(),
                        containerView.getHeight(),
                        Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                containerView.draw(canvas);
                screenBitmap = bitmap;
            }
        };

        containerView.post(render);
    }

}
