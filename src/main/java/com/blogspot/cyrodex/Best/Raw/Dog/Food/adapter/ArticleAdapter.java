/*
 * Binds a list of Article objects to card rows. RecyclerView's onCreateViewHolder and
 * onBindViewHolder forward to createHolder and bindViewHolder, which inflate the card layout and
 * call the holder's bind. bind loads the article image with Glide into a background ImageView,
 * points the BlurringView at that image once it arrives, and fills in the title and a plain-text
 * copy of the HTML content. It also sets a click handler, which requests an interstitial through
 * AdManager and then starts ViewActivity from MainActivity.currentActivity with request code 1.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blogspot.cyrodex.Best.Raw.Dog.Food.MainActivity;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.R;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.ViewActivity;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.ads.AdManager;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.model.Article;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fivehundredpx.android.blur.BlurringView;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Adapter for article cards with a blurred image background. Tapping a card opens ViewActivity
 * with the article's content and title.
 */
public class ArticleAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, as the owner of Glide requests, as the intent context and for the
     * interstitial.
     */
    private Activity activity;
    /**
     * Starts empty, so getItemCount returns 0 before setArticles runs. setArticles stores the
     * given list object itself, and a null list would make getItemCount throw.
     */
    private List<Article> articles;

    public ArticleAdapter(Activity activity) {
        this.activity = activity;
        articles = new ArrayList<>();
    }

    public ArticleViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.article_adapter, parent, false);
        return new ArticleViewHolder(itemView);
    }

    public void bindViewHolder(ArticleViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
        // notifyDataSetChanged rebinds every visible row, since the adapter keeps no record of
        // what changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindViewHolder((ArticleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {

        ImageView backgroundImage;
        LinearLayout itemLayout;
        LinearLayout parentLayout;
        TextView titleView;
        TextView descriptionView;
        BlurringView blurringView;

        public ArticleViewHolder(View itemView) {
            super(itemView);

            backgroundImage = itemView.findViewById(R.id.relativeBackground);
            itemLayout = itemView.findViewById(R.id.linearlayout);
            parentLayout = itemView.findViewById(R.id.parent);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.description);
            blurringView = itemView.findViewById(R.id.blurring_view);
        }

        public void bind(int position) {
            // Declared final so the click listener captures the article bound here. Rebinding a
            // recycled holder replaces the listener with one for the new article.
            final Article article = articles.get(position);
            blurringView.setBlurRadius(1);
            blurringView.setDownsampleFactor(10);
            Glide.with(activity).load(article.getImageUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves Glide's default failure handling in place,
                            // and the overlay color and blur source are set only on success.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Blur the background once the image is loaded
                            blurringView.setOverlayColor(Color.parseColor("#5a000000"));
                            // setBlurredView makes the BlurringView draw from backgroundImage, and
                            // invalidate asks it to redraw with that source.
                            blurringView.setBlurredView(backgroundImage);
                            blurringView.invalidate();
                            // Returning false lets Glide go on to set the drawable into
                            // backgroundImage.
                            return false;
                        }
                    }).into(backgroundImage);
            titleView.setText(article.getTitle());
            // The whole content is parsed again on every bind, on the main thread.
            Document document = Jsoup.parse(article.getContent());
            // Jsoup strips the tags, so the card shows the content's HTML as plain text.
            descriptionView.setText(document.body().text());
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extras carry the raw HTML content, not the stripped text shown on the
                    // card.
                    Intent intent = new Intent(activity, ViewActivity.class);
                    // The "" + prefix turns a null content or title into the string "null" rather
                    // than a null extra.
                    intent.putExtra("detail",
                            "" + article.getContent());
                    intent.putExtra("title", "" + article.getTitle());
                    // The interstitial is requested before ViewActivity starts.
                    AdManager.showInterstitial(activity, true);
                    // The request goes through MainActivity.currentActivity, not the adapter's
                    // activity, so the result for request code 1 returns to whichever activity
                    // that static field holds.
                    MainActivity.currentActivity.startActivityForResult(intent, 1);
                }
            });
        }
    }
}
