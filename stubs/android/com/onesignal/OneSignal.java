// Stand-in for the OneSignal push SDK (the served SDK lacks the members this app calls). It sends and
// receives nothing: it keeps the display and sound switches and the opened-notification handler.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private static boolean displayNotification = true;
    private static boolean sound = true;
    private static NotificationOpenedHandler notificationOpenedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static boolean getDisplayNotificationEnabled() {
        return displayNotification;
    }

    public static boolean getSoundEnabled(Context context) {
        return sound;
    }

    public static void enableDisplayNotification(boolean enable) {
        displayNotification = enable;
    }

    public static void enableSound(boolean enable) {
        sound = enable;
    }

    /**
     * What the push service calls when the user taps a notification.
     */
    public static void handleNotificationOpen(OSNotificationOpenResult result) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(result);
        }
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            notificationOpenedHandler = handler;
        }
    }
}
