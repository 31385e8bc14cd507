/*
 * Shows Badge images, one per row, each loaded by Glide from getUrl with a loading placeholder and
 * a center crop. Creation and binding run through createHolder and bindViewHolder, and bind
 * attaches a click handler to each image. A tap requests an interstitial, stores the badge URL in
 * the static MainActivity.imageUrl and starts PreviewActivity with no extras, so the URL travels
 * only through that field.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blogspot.cyrodex.Best.Raw.Dog.Food.MainActivity;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.PreviewActivity;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.R;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.ads.AdManager;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.model.Badge;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Badge images. getUrl is used both as the Glide source and as the URL passed on to
 * PreviewActivity.
 */
public class ImageAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Empty until setImages, which keeps the given list object rather than copying it.
     */
    private List<Badge> images;

    public ImageAdapter(Activity activity) {
        this.activity = activity;
        images = new ArrayList<>();
    }

    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.image_adapter, parent, false);
        return new ImageViewHolder(itemView);
    }

    public void bindViewHolder(ImageViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setImages(List<Badge> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }

        public void bind(int position) {
            // position is the value given to bind, and the click handler reuses it. A rebind of
            // the recycled holder installs a new handler with the new position.
            Badge image = images.get(position);
            Glide.with(activity).load(image.getUrl()).placeholder(R.drawable.loading).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AdManager.showInterstitial(activity, true);
                    // The static field is set before startActivity, so it is in place before
                    // PreviewActivity can start.
                    MainActivity.imageUrl = images.get(position).getUrl();
                    Intent intent = new Intent(activity, PreviewActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }
}
