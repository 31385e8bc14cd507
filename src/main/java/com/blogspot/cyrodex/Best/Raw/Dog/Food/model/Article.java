/*
 * Plain value object whose fields are set once by the constructor and never changed afterwards;
 * MainActivity gets its list from DatabaseHelper.getArticles and hands the same list to two
 * adapters.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food.model;

/**
 * One row of table articles: an id, the title, the content (the article's HTML body) and the
 * address of its picture.
 */
public class Article {

    private int id;
    private String title;
    private String content;
    private String imageUrl;

    public Article(int id, String title, String content, String imageUrl) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
