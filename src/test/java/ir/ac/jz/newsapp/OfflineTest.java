/*
 * Checks that, with the server down, every screen still fills from the local store that earlier
 * online reads wrote. One MainActivity loads every tab, the slider and the about page while the
 * server runs. Then serverDown stops the server, and a second MainActivity repeats the same loads
 * and checks the stored contents, the end of paging, a group title and a search. The other tests
 * cover the cases where nothing is stored: the about error, and the systems tab's retry after its
 * table is dropped.
 */
package ir.ac.jz.newsapp;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Test;

import ir.ac.jz.newsapp.base.item.CenterItemView;
import ir.ac.jz.newsapp.base.item.HelpItemView;
import ir.ac.jz.newsapp.base.item.NewsItemView;
import ir.ac.jz.newsapp.content.MainActivity;
import ir.ac.jz.newsapp.content.search.SearchActivity;
import ir.ac.jz.newsapp.content.tab1reception.FragmentTab1;
import ir.ac.jz.newsapp.content.tab2systems.FragmentTab2;
import ir.ac.jz.newsapp.content.tab4centres.FragmentTab4;
import ir.ac.jz.newsapp.utility.MyApp;

import static org.junit.Assert.assertEquals;

/**
 * Offline: with the server down, every read comes from what earlier reads stored.
 */
public class OfflineTest extends AppTest {

    /**
     * Waits until each part shows its full data: the open group's first page (through groupList),
     * three guide items, three centres, three systems, three apps and four slider pages. The same
     * waits serve to fill the store online and to check it offline.
     */
    private static void loadEverything(MainActivity activity) throws Exception {
        groupList(activity);
        final View guide = tab(activity, FragmentTab1.class).getView();
        final View centres = tab(activity, FragmentTab4.class).getView();
        final RecyclerView systems = tab(activity, FragmentTab2.class).getView().findViewById(R.id.recycle_view1);
        final RecyclerView apps = tab(activity, FragmentTab2.class).getView().findViewById(R.id.recycle_view2);
        final ViewPager slider = activity.findViewById(R.id.pager);
        waitFor(() -> views(guide, HelpItemView.class).size() == 3 && views(centres, CenterItemView.class).size() == 3
                && systems.getAdapter().getItemCount() == 3 && apps.getAdapter().getItemCount() == 3
                && slider.getAdapter().getCount() == 4);
    }

    /**
     * The about title arrives after a background load, so this waits for it to be non-empty before
     * reading it.
     */
    private static String aboutTitle(MainActivity activity) throws Exception {
        final View about = drawer(activity, R.id.nav_about).getView();
        waitFor(() -> !((TextView) about.findViewById(R.id.title)).getText().toString().isEmpty());
        return ((TextView) about.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void everyReadFallsBackToTheStore() throws Exception {
        MainActivity online = startMain();
        loadEverything(online);
        // Called here only so that the about page is read online and stored; its text is not
        // checked until the offline pass.
        aboutTitle(online);
        serverDown(() -> {
            MainActivity offline = startMain();
            loadEverything(offline);
            // The store holds the first page that was read, in the order it was stored.
            View list = groupList(offline);
            final UltimateRecyclerView rows = list.findViewById(R.id.ultimate_recyclerview);
            // Eleven adapter rows means the ten stored items plus the extra loading row at the
            // end, the same count the main screen test sees online.
            assertEquals(11, rows.mRecyclerView.getAdapter().getItemCount());
            assertEquals("آغاز طرح نوسازی خوابگاه های دانشجویی", texts(list, R.id.titletext).get(0));
            // The stored rows come with the first page only, so the end of the list repeats none.
            dragToEnd(rows);
            // Offline, the next page brings no rows, so load-more switches off.
            waitFor(() -> !rows.isLoadMoreEnabled());
            // With load-more off the loading row is gone, leaving the ten stored items.
            assertEquals(10, rows.mRecyclerView.getAdapter().getItemCount());
            // Index four is the last group page, the one the group pager opens on.
            assertEquals("اخبار دانشگاه", ((ViewPager) offline.findViewById(R.id.newsgroup_viewpager)).getAdapter().getPageTitle(4));
            assertEquals("درباره دانشگاه", aboutTitle(offline));

            // The search is started from the offline main screen, so its single result must come
            // from stored items and carry its group's title.
            SearchActivity search = startNext(offline, SearchActivity.class);
            ((EditText) search.findViewById(R.id.search_et)).setText("کارگاه ایمنی کار در آزمایشگاه");
            search.findViewById(R.id.search_btn).performClick();
            final View results = search.findViewById(R.id.search_container);
            waitFor(() -> views(results, NewsItemView.class).size() == 1);
            assertEquals("اخبار دانشگاه", texts(results, R.id.topictext).get(0));
        });
    }

    @Test
    public void aboutWithNothingStoredShowsTheError() throws Exception {
        // Nothing was read online first, so the about screen has neither the server nor the store
        // to draw on.
        serverDown(() -> {
            MainActivity activity = startMain();
            drawer(activity, R.id.nav_about);
            // The failure reaches the user as the network-exception Snackbar.
            assertEquals(activity.getString(R.string.message_network_exception), snackbar(activity));
        });
    }

    @Test
    public void aFailedSystemsTabOffersARetry() throws Exception {
        MainActivity activity = startMain();
        final View systems = tab(activity, FragmentTab2.class).getView();
        final RecyclerView grid = systems.findViewById(R.id.recycle_view1);
        serverDown(() -> {
            // Dropping the Category table removes the stored fallback, so a retry with the server
            // down has no source at all and must show the failed view.
            MyApp.getDatabaseHelper().getWritableDatabase().execSQL("DROP TABLE Category");
            systems.findViewById(R.id.btnRetry).performClick();
            waitFor(() -> systems.findViewById(R.id.failedView).getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.message_network_exception),
                    ((TextView) systems.findViewById(R.id.failedMessage)).getText().toString());
        });
        // Once the server is back, the same retry button reloads from it, fills the first grid
        // with three systems and hides the failed view again.
        systems.findViewById(R.id.btnRetry).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, systems.findViewById(R.id.failedView).getVisibility());
    }
}
