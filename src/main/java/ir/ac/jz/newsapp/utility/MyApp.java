package ir.ac.jz.newsapp.utility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.mobile.lib.text.Typefaces;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.onesignal.OneSignal;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.base.notification.CustomNotificationOpenedHandler;
import ir.ac.jz.newsapp.repository.local.DatabaseHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The app's start: opens the database, sets up the image loader, the app font and the handler for
 * opened push notifications.
 */
public class MyApp extends Application {
    /**
     * The app font, a file under assets/fonts.
     */
    public static final String FONT = "yekan.ttf";
    public static DatabaseHelper databaseHelper;
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    /**
     * Offers the news title and link to any app that can send text.
     */
    public static void initShareIntent(String link, String title, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        databaseHelper = new DatabaseHelper(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Typefaces.setDefaultFont(this, FONT);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/" + FONT)
                .setFontAttrId(R.attr.fontPath)
                .build());
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new CustomNotificationOpenedHandler(this))
                .init();
    }
}
