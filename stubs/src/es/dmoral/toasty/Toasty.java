// Replaces the Toasty library (es.dmoral.toasty): toasts coloured green for success, red for error, plain for normal.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {

    private static final int SUCCESS_COLOR = 0xFF388E3C;
    private static final int ERROR_COLOR = 0xFFD32F2F;

    private Toasty() {
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        // With an icon, this stub puts a text character in front of the message, whereas Toasty
        // shows the icon as a separate drawable image; error does the same.
        return coloured(context, message, duration, SUCCESS_COLOR, withIcon ? "\u2714 " : "");
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return coloured(context, message, duration, ERROR_COLOR, withIcon ? "\u2716 " : "");
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    // makeText keeps the toast's own text; the view only changes how it looks.
    private static Toast coloured(Context context, CharSequence message, int duration, int color, String icon) {
        Toast toast = Toast.makeText(context, message, duration);
        float density = context.getResources().getDisplayMetrics().density;
        int padH = Math.round(16 * density);
        int padV = Math.round(10 * density);

        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24 * density);

        TextView view = new TextView(context);
        view.setText(icon + message);
        view.setTextColor(Color.WHITE);
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padH, padV, padH, padV);
        view.setBackground(background);
        toast.setView(view);
        return toast;
    }
}
