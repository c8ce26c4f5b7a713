/*
 * Static helpers: a connectivity check, and a walk over a TabLayout's views that applies the app
 * font to each tab's text.
 */
package ir.ac.jz.newsapp.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.lib.text.Typefaces;

/**
 * Holds static methods only, which need a Context passed in.
 */
public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which the check turns into false before
        // isConnected is read.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Gives each tab's text the app font. The tab views are the children of the TabLayout's
     * single strip.
     */
    public static void setFont(Context context, TabLayout tabLayout) {
        // Casts the first child to the strip; a TabLayout laid out differently would throw
        // ClassCastException here.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) strip.getChildAt(i);
            for (int j = 0; j < tab.getChildCount(); j++) {
                // Only TextView children change; icons and other views in a tab are left alone.
                if (tab.getChildAt(j) instanceof TextView) {
                    ((TextView) tab.getChildAt(j)).setTypeface(Typefaces.get(context, null));
                }
            }
        }
    }
}
