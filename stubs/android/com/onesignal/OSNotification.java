// Stand-in for the OneSignal push SDK: a notification and the ones grouped with it.
package com.onesignal;

import java.util.List;

public class OSNotification {
    public OSNotificationPayload payload;
    public List<OSNotificationPayload> groupedNotifications;
}
