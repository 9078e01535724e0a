// Replaces the CaptchaImageView library (test.jinesh.captchaimageviewlib): an ImageView showing a random six-character code drawn on a bitmap.
package test.jinesh.captchaimageviewlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

public class CaptchaImageView extends ImageView {

    public static final int LETTERS = 1;
    public static final int NUMBERS = 2;
    public static final int BOTH = 3;

    private static final int LENGTH = 6;
    private static final int FALLBACK_WIDTH_DP = 180;
    private static final int FALLBACK_HEIGHT_DP = 60;
    // I, O, l and o are left out, and 0 and 1 when mixed with letters, as they are easily confused.
    private static final String LETTER_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz";
    private static final String DIGIT_CHARS = "0123456789";
    private static final String MIXED_CHARS = LETTER_CHARS + "23456789";

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type = BOTH;
    private String code;

    public CaptchaImageView(Context context) {
        this(context, null);
    }

    public CaptchaImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptchaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        regenerate();
    }

    /** LETTERS, NUMBERS or BOTH; a new code is made when the type changes. */
    public void setCaptchaType(int type) {
        if (type < LETTERS || type > BOTH) {
            throw new IllegalArgumentException("Unknown captcha type: " + type);
        }
        if (this.type != type) {
            this.type = type;
            regenerate();
        }
    }

    public void regenerate() {
        String chars = type == LETTERS ? LETTER_CHARS : type == NUMBERS ? DIGIT_CHARS : MIXED_CHARS;
        StringBuilder sb = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        code = sb.toString();
        drawCode();
    }

    public String getCaptchaCode() {
        return code;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            drawCode();
        }
    }

    private void drawCode() {
        float density = getResources().getDisplayMetrics().density;
        int w = getWidth() > 0 ? getWidth() : Math.round(FALLBACK_WIDTH_DP * density);
        int h = getHeight() > 0 ? getHeight() : Math.round(FALLBACK_HEIGHT_DP * density);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFF0F0F0);

        paint.setStrokeWidth(2 * density);
        for (int i = 0; i < 8; i++) {
            paint.setColor(Color.rgb(150 + random.nextInt(90), 150 + random.nextInt(90), 150 + random.nextInt(90)));
            canvas.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h), paint);
        }

        paint.setTextSize(h * 0.6f);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        float slot = w / (float) LENGTH;
        float baseline = h * 0.7f;
        for (int i = 0; i < LENGTH; i++) {
            float x = slot * (i + 0.5f);
            float y = baseline + (random.nextFloat() - 0.5f) * h * 0.15f;
            paint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            canvas.save();
            canvas.rotate(random.nextInt(41) - 20, x, y);
            canvas.drawText(code, i, i + 1, x, y, paint);
            canvas.restore();
        }
        setImageBitmap(bitmap);
    }
}
