/*
 * Shows a slot-style reel of two stacked ImageViews: each step slides the current image up out of
 * view by the view's height while the next image rises into place. slideTo runs one step. Each
 * step's end callback repaints the current image, then either starts another step or, once the
 * requested loops are done, puts the final combination on nextImage, resets the step counter and
 * tells the SlideListener. getvalue reads that final value back.
 */
package com.calmeren.toktakpays.ImageViewScrooling;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calmeren.toktakpays.R;

public class image_view_scrolling extends FrameLayout {
    ImageView currentImage;
    ImageView nextImage;
    /**
     * Shared by all instances; each step lasts this many milliseconds.
     */
    private  static int animationDuration = 250;
    int pendingSlides;
    SlideListener listener;
    /**
     * Counts finished steps within one slideTo run and is reset to 0 when the run ends, so the
     * next run starts again from the first image.
     */
    int slideIndex = 0;



    // getting current Number
    public int getvalue(){
        // Reads the value setCombination stored as nextImage's tag, so it reflects the last
        // finished run; the tag must already be set and hold an integer.
        return Integer.parseInt(nextImage.getTag().toString());
    }

    public void setSlideListener(SlideListener listener){
        this.listener = listener;
    }

    public image_view_scrolling(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.image_view_scrolling, this);

        currentImage = getRootView().findViewById(R.id.current_image);
        nextImage = getRootView().findViewById(R.id.next_image);
        nextImage.setTranslationY(getHeight());
    }

    public image_view_scrolling(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void setCombination(ImageView imageView, int value) {

        // Values matching FIRST to SIXTH get their own drawable, and any other value falls through
        // to combination_7; the raw value is kept as the tag for getvalue.
        if (value == Combination.FIRST) {
            imageView.setImageResource(R.drawable.combination_1);
        } else if (value ==Combination.SECOND) {
            imageView.setImageResource(R.drawable.combination_2);
        }
        else if (value==Combination.THIRD) {
            imageView.setImageResource(R.drawable.combination_3);
        }
        else if (value==Combination.FOURTH) {
            imageView.setImageResource(R.drawable.combination_4);
        }
        else if (value==Combination.FIFTH) {
            imageView.setImageResource(R.drawable.combination_5);
        }
        else if (value==Combination.SIXTH) {
            imageView.setImageResource(R.drawable.combination_6);
        }

        else {
            imageView.setImageResource(R.drawable.combination_7);
        }
        imageView.setTag(value);

    }




    public void  slideTo(int combination, final int loop){

         currentImage.animate()
                .translationY(-getHeight())
                .setDuration(animationDuration)
                .start();

        // Moves nextImage one of its own heights down before every step, so it always enters from
        // below.
        nextImage.setTranslationY(nextImage.getHeight());
        nextImage.animate()
                .translationY(0)
                .setDuration(animationDuration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // set Current Image
                        setCombination(currentImage, slideIndex % 7);
                        currentImage.setTranslationY(0);

                        // keep sliding until the requested number of loops is reached
                        if (slideIndex != loop) {
                            // With loop 2, steps end with slideIndex 0, 1 and 2, so three steps
                            // run; the increment after this call still happens before the new step
                            // ends.
                            slideTo(combination, loop);
                            slideIndex++;
                        } else {
                            pendingSlides = 0;
                            slideIndex = 0;
                            setCombination(nextImage,combination) ;
                            // The listener is called without a null check, so setSlideListener
                            // must be called before a run finishes; the reported value is
                            // combination % 7.
                            listener.onSlideFinished(combination % 7, loop);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

    }
}
