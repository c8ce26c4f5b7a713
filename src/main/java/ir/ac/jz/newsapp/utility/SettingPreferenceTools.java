/*
 * Stores a per-version flag in the private "SettingKeyStore" preferences file. The key is
 * "ShowingReleaseNotes" followed by the installed versionName, so a value saved under one version
 * is not read under another. The getter gives false until the setter has stored true for the
 * current version.
 */
package ir.ac.jz.newsapp.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class SettingPreferenceTools {
    private Context context;
    private SharedPreferences preferences;

    SharedPreferences.Editor editor;

    public SettingPreferenceTools(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("SettingKeyStore", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean getShowingReleaseNotes() {
        // Stays true only when the package lookup throws.
        boolean result=true;
        try {
            String key = "ShowingReleaseNotes" +
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            result = preferences.getBoolean(key, false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return result;
    }

    public void setShowingReleaseNotes(boolean value) {
        try {
            String key = "ShowingReleaseNotes" +
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            editor.putBoolean(key, value);
            // commit writes synchronously and blocks until the value is saved.
            editor.commit();
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup nothing is written.
            e.printStackTrace();

        }

    }
}
