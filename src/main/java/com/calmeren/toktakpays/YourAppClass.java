/*
 * Initialises OneSignal once per process at application start. Pushes that arrive while the app is
 * open appear as system notifications, and the device is unsubscribed when notifications are
 * turned off.
 */
package com.calmeren.toktakpays;

import android.app.Application;

import com.onesignal.OneSignal;

public class YourAppClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
    }
}
