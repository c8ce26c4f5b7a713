/*
 * Builds a Toast whose view is a padded TextView coloured by kind, here only error; it sets the
 * duration but leaves showing to the caller.
 */
package com.mobile.lib.widgets.Toast;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts styled by kind; the caller shows them.
 */
public class SmartToast {
    private static final int ERROR_COLOR = 0xFFD32F2F;

    /**
     * White text on red.
     */
    public static Toast error(Context context, String message, int duration) {
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(ERROR_COLOR);
        // Converts 12 dp to pixels and truncates, e.g. density 2.0 gives 24 px and 1.5 gives 18
        // px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // Built with setView rather than makeText, so the red TextView replaces the platform toast
        // layout.
        Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setDuration(duration);
        return toast;
    }
}
