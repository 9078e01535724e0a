package c.h.i;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pollfish survey SDK, obfuscated name kept: the entry point. Starting it for an
 * activity reports one received survey to the activity, when the activity listens for that
 * (c.h.h.b_2), posted to the main looper. No survey is fetched or shown.
 */
public final class a_2 {

    private a_2() {
    }

    public static void b(Activity activity, e_2 params) {
        if (activity instanceof c.h.h.b_2) {
            c.h.h.b_2 listener = (c.h.h.b_2) activity;
            c.h.d.a_2 survey = new c.h.d.a_2(0, 0, "", 0, 0);
            new Handler(Looper.getMainLooper()).post(() -> listener.b(survey));
        }
    }

    /** The set-up b() takes: the app's key plus the options the app sets; kept, not acted on. */
    public static class e_2 {

        private final String apiKey;
        private int indicatorPadding;
        private c.h.e.a_2 indicatorPosition;
        private boolean optionA;
        private boolean optionB;
        private c.h.e.b_2 userProperties;

        public e_2(String apiKey) {
            this.apiKey = apiKey;
        }

        public e_2 a(int padding) {
            this.indicatorPadding = padding;
            return this;
        }

        public e_2 a(c.h.e.a_2 position) {
            this.indicatorPosition = position;
            return this;
        }

        /** An on/off option under the SDK's obfuscated name. */
        public e_2 a(boolean value) {
            this.optionA = value;
            return this;
        }

        /** An on/off option under the SDK's obfuscated name. */
        public e_2 b(boolean value) {
            this.optionB = value;
            return this;
        }

        public e_2 a(c.h.e.b_2 properties) {
            this.userProperties = properties;
            return this;
        }

        /** Ends the set-up; this builder is itself what a_2.b takes. */
        public void a() {
        }
    }
}
