/*
 * Exposes a static createNotification that takes a Context and performs no action.
 */
package ir.ac.jz.newsapp.base.firebase;

import android.content.Context;

public class NotificationUtils {
    public static void createNotification(Context context) {
    }
}
