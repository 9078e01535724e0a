package com.calmeren.toktakpays.ImageViewScrooling;

/**
 * Receives the final result of an image_view_scrolling slide run.
 */
public interface SlideListener {
    /*
        Called when the slide animation ends
     */
    void onSlideFinished(int position, int loop);
}
