/*
 * Binds Article objects to list rows that show a thumbnail, a title and a plain-text summary.
 * onCreateViewHolder and onBindViewHolder forward to createHolder and bindViewHolder, which
 * inflate the row layout and call the holder's bind. bind starts a Glide load of the thumbnail,
 * shows the title and the content with its HTML tags removed, and sets a row click handler. That
 * handler looks up the article at the row's current adapter position, requests an interstitial and
 * starts ViewActivity through MainActivity.currentActivity with request code 1.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ArticleListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Empty until setArticles, which keeps the caller's list object, and the adapter reads that
     * list on every count and bind.
     */
    private List<Article> articles;

    public ArticleListAdapter(Activity activity) {
        this.activity = activity;
        articles = new ArrayList<>();
    }

    public ArticleListViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.article_list_adapter, parent, false);
        return new ArticleListViewHolder(itemView);
    }

    public void bindViewHolder(ArticleListViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ArticleListViewHolder instances come from createHolder, so the cast holds.
        bindViewHolder((ArticleListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class ArticleListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout itemLayout;
        ImageView postImage;
        TextView titleView;
        TextView descriptionView;

        public ArticleListViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item);
            postImage = itemView.findViewById(R.id.postImage);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.description);
        }

        public void bind(int position) {
            final Article article = articles.get(position);
            // The loading drawable shows until the image arrives, and DiskCacheStrategy.ALL caches
            // both the downloaded image and the cropped one on disk.
            Glide.with(activity).load(article.getImageUrl()).placeholder(R.drawable.loading).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(postImage);
            titleView.setText(article.getTitle());
            Document document = Jsoup.parse(article.getContent());
            // Jsoup strips the content's HTML tags for the short description.
            descriptionView.setText(document.body().text());
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tapped while the list is being updated has no adapter position yet.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(activity, ViewActivity.class);
                    // The article is looked up at click time from getAdapterPosition, so a row
                    // moved by later list changes opens the article now at its position, not the
                    // one bound earlier.
                    intent.putExtra("detail",
                            "" + articles.get(getAdapterPosition()).getContent());
                    // The extras carry the raw HTML content, not the stripped summary, and a null
                    // field becomes the text "null".
                    intent.putExtra("title", "" + articles.get(getAdapterPosition()).getTitle());
                    AdManager.showInterstitial(activity, true);
                    // The result for request code 1 goes to the activity held in
                    // MainActivity.currentActivity, which may differ from the adapter's activity.
                    MainActivity.currentActivity.startActivityForResult(intent, 1);
                }
            });
        }

        @Override
        public void onClick(View view) {

        }
    }
}
