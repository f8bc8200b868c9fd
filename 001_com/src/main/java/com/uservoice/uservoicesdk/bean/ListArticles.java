package com.uservoice.uservoicesdk.bean;

import java.util.List;

public class ListArticles {
    private final List<Article> articles;

    public ListArticles(List<Article> articles) {
        this.articles = articles;
    }

    public List<Article> getArticles() {
        return articles;
    }
}
