package ir.ac.jz.newsapp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ir.ac.jz.newsapp.content.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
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
    private static final List<ActivityController<?>> started = new ArrayList<>();
    // Held, so the level set on it stays: the app logs every HTTP body.
    private static final Logger httpLog = Logger.getLogger("okhttp3.OkHttpClient");

    static {
        httpLog.setLevel(Level.WARNING);
        if (System.getProperty("newsapp.api.url") == null) {
            server = NewsApiServer.start(new File("stubs/newsapi"), 0);
            System.setProperty("newsapp.api.url", server.baseUrl());
        }
    }

    public static MainActivity startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(main);
        return main.get();
    }

    /**
     * Opens a drawer item of the main screen and returns what it shows.
     */
    public static Fragment drawer(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.your_placeholder);
    }

    /**
     * Runs the given steps while the news API server is down.
     */
    public static void serverDown(Steps steps) throws Exception {
        server.stop();
        try {
            steps.run();
        } finally {
            server = NewsApiServer.start(new File("stubs/newsapi"), server.port());
        }
    }

    public interface Steps {
        void run() throws Exception;
    }

    /**
     * The fragment of a type among the main screen's tabs.
     */
    public static <T extends Fragment> T tab(MainActivity activity, Class<T> type) {
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.your_placeholder);
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Switches the device's network off or on.
     */
    public static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * The news list of the news tab's open group, once it shows its first page.
     */
    public static View groupList(MainActivity activity) throws Exception {
        final ViewPager groups = activity.findViewById(R.id.newsgroup_viewpager);
        waitFor(() -> groups.getAdapter().getCount() > 0);
        final Fragment group = (Fragment) ((FragmentStatePagerAdapter) groups.getAdapter())
                .instantiateItem(groups, groups.getCurrentItem());
        waitFor(() -> !texts(group.getView(), R.id.titletext).isEmpty());
        return group.getView();
    }

    /**
     * Pulls a list down, as a user does to refresh it.
     */
    public static void pull(UltimateRecyclerView list) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.mSwipeRefreshLayout)).onRefresh();
    }

    /**
     * Drags a list to its end, as a user does. The answer to a page this asks for comes once the
     * list has handled the drag, as an answer over the network does; a loopback answer could
     * otherwise beat the list's own deferred switch of its loading row.
     */
    public static void dragToEnd(UltimateRecyclerView list) {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        list.mRecyclerView.scrollBy(0, 100000);
        ShadowPausedAsyncTask.reset();
        background.runAll();
    }

    /**
     * Rotates a started activity: it is made again from its saved state.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                return (T) controller.recreate().get();
            }
        }
        throw new AssertionError("not started");
    }

    /**
     * Starts the activity the given one asked for last.
     */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        ActivityController<T> next = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
        started.add(next);
        return next.get();
    }

    /**
     * Closes what the test started, so that nothing of it runs on in the next test.
     */
    @After
    public void closeStarted() {
        for (ActivityController<?> activity : started) {
            activity.pause().stop().destroy();
        }
        started.clear();
    }

    /**
     * The text of the Snackbar shown in an activity, once one shows.
     */
    public static String snackbar(Activity activity) throws Exception {
        final View root = activity.getWindow().getDecorView();
        waitFor(() -> !texts(root, R.id.snackbar_text).isEmpty());
        return texts(root, R.id.snackbar_text).get(0);
    }

    /**
     * The shown views of a type under a view, in layout order.
     */
    public static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> views = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return views;
        }
        if (type.isInstance(view)) {
            views.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return views;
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
        for (TextView textView : views(view, TextView.class)) {
            if (textView.getId() == id) {
                texts.add(textView.getText().toString());
            }
        }
        return texts;
    }
}
