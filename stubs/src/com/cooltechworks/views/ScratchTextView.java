// Replaces the ScratchTextView library (com.cooltechworks.views): a TextView under a solid layer that touch scratches clear.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import stubs.ScratchGrid;

public class ScratchTextView extends TextView {

    public interface IRevealListener {
        void onRevealed(ScratchTextView view);

        /** share is the cleared part of the view, from 0 to 1. */
        void onRevealPercentChangedListener(ScratchTextView view, float share);
    }

    private static final float REVEAL_SHARE = 0.5f;   // cleared share that counts as revealed
    private static final int LAYER_COLOR = 0xFFB0B0B0;
    private static final float STROKE_DP = 30;

    private final ScratchGrid grid;
    private boolean revealed;
    private IRevealListener listener;

    public ScratchTextView(Context context) {
        this(context, null);
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScratchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        grid = new ScratchGrid(STROKE_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setRevealListener(IRevealListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (revealed) {
            return;
        }
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(LAYER_COLOR);
        grid.clear(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || !isEnabled() || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        float before = grid.share();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!grid.touch(event, getWidth(), getHeight())) {
            return true;
        }
        invalidate();
        float share = grid.share();
        if (share != before) {
            if (listener != null) {
                listener.onRevealPercentChangedListener(this, share);
            }
            if (share >= REVEAL_SHARE) {
                revealed = true;
                if (listener != null) {
                    listener.onRevealed(this);
                }
            }
        }
        return true;
    }
}
