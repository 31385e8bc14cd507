/*
 * Starts the app. On first launch it copies the bundled SQLite file from assets to the database
 * path. It then reads articles and pictures through DatabaseHelper and binds them to a snapping
 * horizontal card row, a three-column grid and a vertical list. The picture pager fragment is
 * added only on a fresh start. The picture list, this activity and the chosen picture address live
 * in static fields that other classes read, so they hold values only after onCreate has run.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blogspot.cyrodex.Best.Raw.Dog.Food.adapter.ArticleAdapter;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.adapter.ArticleListAdapter;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.adapter.ImageAdapter;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.ads.AdManager;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.database.DatabaseHelper;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.helper.ViewSnapHelper;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.model.Article;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.model.Badge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The launcher: copies the bundled database on first start, then shows the article cards, the
 * picture grid, the article list and the picture pager.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Replaced on every onCreate; being static, it keeps the list of the most recently created
     * activity.
     */
    public static List<Badge> imageList;
    /**
     * Set first in onCreate; checkStoragePermission checks and requests through it, so a
     * MainActivity must have been created beforehand.
     */
    public static Activity currentActivity;
    /**
     * PreviewActivity loads this address rather than an intent extra, so it must be set before
     * that activity starts.
     */
    public static String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        // Must run before databasePath is read on the next line.
        DatabaseHelper.initDatabasePath(this);
        File database = new File(DatabaseHelper.databasePath + "gd.sqlite");
        // Copies only when no file exists, so an existing copy is never overwritten by the bundled
        // one.
        if (!database.exists()) {
            copyDatabase(database);
        }
        // These reads come after the copy, so on first launch they see the bundled contents.
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        List<Article> articles = databaseHelper.getArticles();
        imageList = databaseHelper.getImages();
        AdManager.initInterstitial(this);
        setContentView(R.layout.activity_main);

        RecyclerView cards = findViewById(R.id.cards);
        cards.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ArticleAdapter articleAdapter = new ArticleAdapter(this);
        cards.setAdapter(articleAdapter);
        articleAdapter.setArticles(articles);
        new ViewSnapHelper().attachToRecyclerView(cards);

        RecyclerView grid = findViewById(R.id.grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        ImageAdapter imageAdapter = new ImageAdapter(this);
        grid.setAdapter(imageAdapter);
        imageAdapter.setImages(imageList);

        RecyclerView list = findViewById(R.id.articles);
        list.setLayoutManager(new LinearLayoutManager(this));
        ArticleListAdapter articleListAdapter = new ArticleListAdapter(this);
        list.setAdapter(articleListAdapter);
        articleListAdapter.setArticles(articles);

        // After recreation the fragment manager restores the pager fragment itself; adding it
        // again would put a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.pager, ImagesFragment.newInstance()).commit();
        }
    }

    /**
     * Creates the parent folders, then streams the asset in 8 KB chunks; any IOException becomes a
     * RuntimeException, so a failed copy stops onCreate.
     */
    private void copyDatabase(File database) {
        database.getParentFile().mkdirs();
        try (InputStream in = getAssets().open("gd.sqlite"); OutputStream out = new FileOutputStream(database)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * True when storage may be written; otherwise asks for the permission and returns false.
     */
    public static boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Request code 1; the caller gets false now and must try again after the user answers.
        ActivityCompat.requestPermissions(currentActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    @Override
    public void onBackPressed() {
        // Without super the default finish does not happen here; what Back does is left to
        // AdManager.showRateDialog.
        AdManager.showRateDialog(this, true);
    }
}
