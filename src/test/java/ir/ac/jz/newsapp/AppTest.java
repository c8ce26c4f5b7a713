package ir.ac.jz.newsapp;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import newsapi.NewsApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app runs under Robolectric against the news API stand-in, started once
 * and pointed at through the newsapp.api.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static NewsApiServer server;
    // Held, so the level set on it stays: the app logs every HTTP body.
    private static final Logger httpLog = Logger.getLogger("okhttp3.OkHttpClient");

    static {
        httpLog.setLevel(Level.WARNING);
        if (System.getProperty("newsapp.api.url") == null) {
            server = NewsApiServer.start(new File("stubs/newsapi"), 0);
            System.setProperty("newsapp.api.url", server.baseUrl());
        }
    }

    /**
     * Runs the main looper until the condition holds, while the app's background loads finish.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /**
     * The texts of the shown TextViews with the given id under a view, in layout order.
     */
    public static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }
}
