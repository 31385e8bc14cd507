package com.blogspot.cyrodex.Best.Raw.Dog.Food.model;

/**
 * One row of table articles: an id, the title, the label (the article's HTML body) and the
 * summary (the address of its picture).
 */
public class Article {

    private int id;
    private String title;
    private String label;
    private String summary;

    public Article(int id, String title, String label, String summary) {
        this.id = id;
        this.title = title;
        this.label = label;
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getSummary() {
        return summary;
    }
}
