/*
 * Takes its picture address from the static MainActivity.imageUrl at creation, not from the
 * intent, so whoever starts it must set that field first; Glide loads the picture asynchronously.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the picture at MainActivity.imageUrl.
 */
public class PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ImageView preview = findViewById(R.id.preview);
        Glide.with(this).load(MainActivity.imageUrl).into(preview);
    }
}
