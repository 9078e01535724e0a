package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK: push set-up that keeps the options it is given and sends
 * nothing, registers nothing and receives nothing.
 */
public final class OneSignal {

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** How a notification arriving while the app is in the foreground is shown. */
    public enum OSInFocusDisplayOption {
        Notification
    }

    /** Push set-up options, ended by init(). */
    public static class Builder {

        private OSInFocusDisplayOption inFocusDisplayOption;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            this.inFocusDisplayOption = option;
            return this;
        }

        /** Kept, not acted on: there are no subscriptions. */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean value) {
            this.unsubscribeWhenNotificationsAreDisabled = value;
            return this;
        }

        /** Ends the set-up; there is no service to start. */
        public void init() {
        }
    }
}
