// Shared by the ScratchTextView and ScratchCardLayout replacements: follows the touch strokes on a
// view as a path to clear, and counts the part they have scratched on a coarse grid of cells
// (bitmap pixels are not read).
package stubs;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

import java.util.Arrays;

public class ScratchGrid {

    private static final int GRID = 20;  // cells per side

    private final Path path = new Path();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float stroke;
    private final boolean[] cleared = new boolean[GRID * GRID];
    private int clearedCount;
    private float lastX;
    private float lastY;

    /** stroke is the width of a touch stroke, in pixels. */
    public ScratchGrid(float stroke) {
        this.stroke = stroke;
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeWidth(stroke);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** Clears the strokes so far from the scratch layer drawn on the canvas. */
    public void clear(Canvas canvas) {
        canvas.drawPath(path, clearPaint);
    }

    /** The cleared share, from 0 to 1. */
    public float share() {
        return clearedCount / (float) cleared.length;
    }

    public void reset() {
        path.reset();
        Arrays.fill(cleared, false);
        clearedCount = 0;
    }

    /**
     * Follows a DOWN or MOVE touch on a width x height view; returns false for any other action.
     */
    public boolean touch(MotionEvent event, int width, int height) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    lineTo(event.getHistoricalX(i), event.getHistoricalY(i), width, height);
                }
                break;
            default:
                return false;
        }
        lineTo(event.getX(), event.getY(), width, height);
        return true;
    }

    private void lineTo(float x, float y, int width, int height) {
        path.lineTo(x, y);
        scratch(lastX, lastY, x, y, width, height);
        lastX = x;
        lastY = y;
    }

    // Marks every cell of a width x height view that a stroke from (x0, y0) to (x1, y1) touches.
    private void scratch(float x0, float y0, float x1, float y1, int width, int height) {
        float cellW = width / (float) GRID;
        float cellH = height / (float) GRID;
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
