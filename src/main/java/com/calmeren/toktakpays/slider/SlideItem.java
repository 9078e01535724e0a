/*
 * Holds one slide's drawable resource id, title and description; they are set once in the
 * constructor and only read afterwards by SlidePagerAdapter.
 */
package com.calmeren.toktakpays.slider;

public class SlideItem {

    private int imageRes;
    private String title;
    private String description;

    public SlideItem(int imageRes, String title, String description) {
        this.imageRes = imageRes;
        this.title = title;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title; 
    }
}
