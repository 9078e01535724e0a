// Replaces the ScratchTextView library (com.cooltechworks.views): a TextView under a solid layer that touch scratches clear.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScratchTextView extends TextView {

    public interface IRevealListener {
        void onRevealed(ScratchTextView view);

        /** share is the cleared part of the view, from 0 to 1. */
        void onRevealPercentChangedListener(ScratchTextView view, float share);
    }

    private static final int GRID = 20;               // cells per side
    private static final float REVEAL_SHARE = 0.5f;   // cleared share that counts as revealed
    private static final int LAYER_COLOR = 0xFFB0B0B0;
    private static final float STROKE_DP = 30;

    private final Path path = new Path();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] cleared = new boolean[GRID * GRID];
    private final float stroke;
    private int clearedCount;
    private float lastX;
    private float lastY;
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
        stroke = STROKE_DP * context.getResources().getDisplayMetrics().density;
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeWidth(stroke);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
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
        canvas.drawPath(path, clearPaint);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || !isEnabled() || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int before = clearedCount;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                path.moveTo(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                scratch(lastX, lastY, lastX, lastY);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                lineTo(event.getX(), event.getY());
                break;
            default:
                return true;
        }
        invalidate();
        if (clearedCount != before) {
            float share = clearedCount / (float) cleared.length;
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

    private void lineTo(float x, float y) {
        path.lineTo(x, y);
        scratch(lastX, lastY, x, y);
        lastX = x;
        lastY = y;
    }

    // Marks every grid cell that the stroke from (x0, y0) to (x1, y1) touches.
    private void scratch(float x0, float y0, float x1, float y1) {
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        float radius = stroke / 2;
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        int steps = Math.max(1, (int) Math.ceil(length / (Math.min(cellW, cellH) / 2)));
        for (int s = 0; s <= steps; s++) {
            float x = x0 + (x1 - x0) * s / steps;
            float y = y0 + (y1 - y0) * s / steps;
            int c0 = Math.max(0, (int) ((x - radius) / cellW));
            int c1 = Math.min(GRID - 1, (int) ((x + radius) / cellW));
            int r0 = Math.max(0, (int) ((y - radius) / cellH));
            int r1 = Math.min(GRID - 1, (int) ((y + radius) / cellH));
            for (int r = r0; r <= r1; r++) {
                for (int c = c0; c <= c1; c++) {
                    float nearX = Math.max(c * cellW, Math.min(x, (c + 1) * cellW));
                    float nearY = Math.max(r * cellH, Math.min(y, (r + 1) * cellH));
                    if (!cleared[r * GRID + c] && Math.hypot(x - nearX, y - nearY) <= radius) {
                        cleared[r * GRID + c] = true;
                        clearedCount++;
                    }
                }
            }
        }
    }
}
