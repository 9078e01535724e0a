// Replaces the ScratchCardLayout library (dev.skymansandy.scratchcardlayout): a FrameLayout whose content is covered by a drawable that touch scratches off.
package dev.skymansandy.scratchcardlayout.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.Arrays;

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;

public class ScratchCardLayout extends FrameLayout {

    private static final int GRID = 20;              // cells per side
    private static final int COMPLETE_PERCENT = 50;  // cleared percent that completes the card
    private static final float STROKE_DP = 40;

    private final Path path = new Path();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] cleared = new boolean[GRID * GRID];
    private final float stroke;
    private Drawable scratchDrawable = new ColorDrawable(0xFFB0B0B0);
    private ScratchListener listener;
    private boolean scratchEnabled = true;
    private int clearedCount;
    private int percent;
    private float lastX;
    private float lastY;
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
        stroke = STROKE_DP * context.getResources().getDisplayMetrics().density;
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeWidth(stroke);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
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
        path.reset();
        Arrays.fill(cleared, false);
        clearedCount = 0;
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
        canvas.drawPath(path, clearPaint);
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
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!started) {
                    started = true;
                    if (listener != null) {
                        listener.onScratchStarted();
                    }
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
        int now = clearedCount * 100 / cleared.length;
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
