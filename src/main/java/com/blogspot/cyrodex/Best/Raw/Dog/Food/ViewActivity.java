/*
 * Both strings are read from the starting intent at creation; Html.fromHtml turns the detail
 * markup into styled spans, so tags such as <b> show as bold text rather than literally.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows one article: the "title" extra as the title and the "detail" extra's HTML as formatted
 * text.
 */
public class ViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        setTitle(getIntent().getStringExtra("title"));
        TextView detail = findViewById(R.id.detail);
        detail.setText(Html.fromHtml(getIntent().getStringExtra("detail")));
    }
}
