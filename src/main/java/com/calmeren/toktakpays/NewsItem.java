/*
 * Holds one news entry as five strings, with getters and no setters. The constructor takes them in
 * the order image, title, description, author, date, which differs from the field order.
 */
package com.calmeren.toktakpays;

public class NewsItem {

    String date;
    String title;
    String imageUrl;
    String description;
    String author;

    public String getDate() {
        return this.date;
    }

    public String getTitle() {
        return this.title;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public String getAuthor() {
        return this.author;
    }

    public NewsItem(String imageUrl, String title, String description, String author, String date) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.author = author;
        this.date = date;
    }
}
