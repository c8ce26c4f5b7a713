/*
 * Robolectric tests of the list screens' loading states, driven through MainActivity. A load
 * failure is forced by dropping the News table, and mendStore builds the tables again. The tests
 * check the first-load failure and its retry, a message that hides retry, a failed next page
 * retried on a timer, and a failed pull that keeps paging working.
 */
package com.mobile.lib;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.mobile.lib.recyclerview.SmartFragmentRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import ir.ac.jz.newsapp.AppTest;
import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.content.MainActivity;
import ir.ac.jz.newsapp.utility.MyApp;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list engine under the app's lists: failure, retry and the empty view.
 */
public class ListEngineTest extends AppTest {

    /**
     * Dropping the News table makes database reads fail, which is how these tests force a load
     * failure.
     */
    private static void breakStore() {
        MyApp.getDatabaseHelper().getWritableDatabase().execSQL("DROP TABLE News");
    }

    /**
     * Rebuilds the tables through the helper's onCreate, so later reads succeed again.
     */
    private static void mendStore() {
        MyApp.getDatabaseHelper().onCreate(MyApp.getDatabaseHelper().getWritableDatabase(),
                MyApp.getDatabaseHelper().getConnectionSource());
    }

    /**
     * Reads the message shown in the list's failed panel.
     */
    private static String failure(View list) {
        return ((TextView) list.findViewById(R.id.failedMessage)).getText().toString();
    }

    /**
     * Bookmarks are opened on the broken store and fail; after mending, the retry click ends with
     * the empty view, since the store holds no bookmarks.
     */
    @Test
    public void aFirstLoadFailureOffersRetryThenTheEmptyView() throws Exception {
        MainActivity activity = startMain();
        breakStore();
        final View list = drawer(activity, R.id.nav_bookmarks).getView();
        waitFor(() -> list.findViewById(R.id.failedView).getVisibility() == View.VISIBLE);
        // The failure shows the network-exception message even though the cause here is the
        // dropped table.
        assertEquals(activity.getString(R.string.message_network_exception), failure(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.btnRetry).getVisibility());

        mendStore();
        list.findViewById(R.id.btnRetry).performClick();
        final UltimateRecyclerView rows = list.findViewById(R.id.ultimate_recyclerview);
        waitFor(() -> rows.getEmptyView() != null && rows.getEmptyView().isShown());
        assertEquals(View.GONE, list.findViewById(R.id.failedView).getVisibility());
    }

    /**
     * A message ending in "!@#$%^&*" hides the retry button, and the test expects that suffix
     * removed from the text shown.
     */
    @Test
    public void theMarkerHidesRetryAndIsNotShown() {
        Fragment bookmarks = drawer(startMain(), R.id.nav_bookmarks);
        ((SmartFragmentRecyclerView) bookmarks).showError("دوباره تلاش نکنید!@#$%^&*");
        assertEquals(View.GONE, bookmarks.getView().findViewById(R.id.btnRetry).getVisibility());
        assertEquals("دوباره تلاش نکنید", failure(bookmarks.getView()));
    }

    /**
     * A failed next page schedules a retry on the main looper, and the looper clock is advanced to
     * run it.
     */
    @Test
    public void aFailedNextPageIsRetriedAfterTwoSeconds() throws Exception {
        MainActivity activity = startMain();
        final UltimateRecyclerView list = groupList(activity).findViewById(R.id.ultimate_recyclerview);
        serverDown(() -> {
            breakStore();
            list.mRecyclerView.scrollToPosition(10);
            waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
            // After the failed page load the adapter holds 11 items.
            assertEquals(11, list.mRecyclerView.getAdapter().getItemCount());
        });
        // Advancing the main looper two seconds runs the scheduled retry, which brings the count
        // to 13.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.mRecyclerView.getAdapter().getItemCount() == 13);
    }

    /**
     * A failed pull-to-refresh is detected by a log entry under the tag "showRefreshError".
     */
    @Test
    public void aFailedPullKeepsTheNextPage() throws Exception {
        MainActivity activity = startMain();
        final UltimateRecyclerView list = groupList(activity).findViewById(R.id.ultimate_recyclerview);
        serverDown(() -> {
            breakStore();
            pull(list);
            waitFor(() -> !ShadowLog.getLogsForTag("showRefreshError").isEmpty());
        });
        mendStore();
        dragToEnd(list);
        waitFor(() -> list.mRecyclerView.getAdapter().getItemCount() > 11);
        // Paging after the failed pull still loads the next page, to 13 items.
        assertEquals(13, list.mRecyclerView.getAdapter().getItemCount());
    }
}
