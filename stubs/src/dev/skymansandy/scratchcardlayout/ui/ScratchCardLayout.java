// Replaces the ScratchCardLayout library (dev.skymansandy.scratchcardlayout): a FrameLayout whose content is covered by a drawable that touch scratches off.
package dev.skymansandy.scratchcardlayout.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;

import stubs.ScratchGrid;

public class ScratchCardLayout extends FrameLayout {

    private static final int COMPLETE_PERCENT = 50;  // cleared percent that completes the card
    private static final float STROKE_DP = 40;

    private final ScratchGrid grid;
    private Drawable scratchDrawable = new ColorDrawable(0xFFB0B0B0);
    private ScratchListener listener;
    private boolean scratchEnabled = true;
    private int percent;
    private boolean started;
    private boolean completed;
    private boolean revealed;

    public ScratchCardLayout(Context context) {
        this(context, null);
    }

    public ScratchCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        grid = new ScratchGrid(STROKE_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setScratchListener(ScratchListener listener) {
        this.listener = listener;
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        invalidate();
    }

    public void setScratchEnabled(boolean enabled) {
        scratchEnabled = enabled;
    }

    /** Covers the content again and forgets what was scratched. */
    public void resetScratch() {
        grid.reset();
        percent = 0;
        started = false;
        completed = false;
        revealed = false;
        invalidate();
    }

    /** Removes the whole cover; calls no listener method, so it is safe inside onScratchComplete. */
    public void revealScratch() {
        revealed = true;
        completed = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (revealed) {
            return;
        }
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        if (scratchDrawable != null) {
            scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
            scratchDrawable.draw(canvas);
        }
        grid.clear(canvas);
        canvas.restoreToCount(save);
    }

    private boolean scratchable() {
        return scratchEnabled && !revealed && getWidth() > 0 && getHeight() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scratchable() || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scratchable()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (!started) {
                started = true;
                if (listener != null) {
                    listener.onScratchStarted();
                }
            }
        }
        if (!grid.touch(event, getWidth(), getHeight())) {
            return true;
        }
        invalidate();
        int now = (int) (grid.share() * 100);
        if (now != percent) {
            percent = now;
            if (listener != null) {
                listener.onScratchProgress(this, percent);
            }
            if (percent >= COMPLETE_PERCENT && !completed) {
                completed = true;
                if (listener != null) {
                    listener.onScratchComplete();
                }
            }
        }
        return true;
    }
}
