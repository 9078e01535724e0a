package com.calmeren.toktakpays.ImageViewScrooling;

/**
 * The values image_view_scrolling shows as combination_1 to combination_6; any other value,
 * such as 0, shows combination_7.
 */
public class Combination {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    public static final int FOURTH = 4;
    public static final int FIFTH = 5;
    public static final int SIXTH = 6;
}
