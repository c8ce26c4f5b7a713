// Stand-in for the OneSignal push SDK: an opened notification.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
