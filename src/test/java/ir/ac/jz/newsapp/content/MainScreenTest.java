/*
 * Drives MainActivity through its drawer, the bottom tab bar and each tab's content. It checks
 * what each part shows from the server data and which screen or item a tap opens. Small helpers
 * read the fragment in the main placeholder, the ID extra of the last started activity, and the
 * paged list inside a view. Tests wait for background loads through waitFor before asserting.
 * Paging and refresh are driven through the base class's dragToEnd and pull.
 */
package ir.ac.jz.newsapp.content;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.mobile.lib.base.ResponseModel;

import org.junit.Test;

import ir.ac.jz.newsapp.AppTest;
import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.base.item.CenterItemView;
import ir.ac.jz.newsapp.base.item.GroupItemView;
import ir.ac.jz.newsapp.base.item.HelpItemView;
import ir.ac.jz.newsapp.base.item.NewsItemView;
import ir.ac.jz.newsapp.content.menu.Setting;
import ir.ac.jz.newsapp.content.menu.about.About;
import ir.ac.jz.newsapp.content.menu.bookmarks.Bookmark;
import ir.ac.jz.newsapp.content.menu.contact.Contact;
import ir.ac.jz.newsapp.repository.Repository;
import ir.ac.jz.newsapp.content.search.SearchActivity;
import ir.ac.jz.newsapp.content.tab1reception.FragmentTab1;
import ir.ac.jz.newsapp.content.tab2systems.FragmentTab2;
import ir.ac.jz.newsapp.content.tab2systems.FragmentTab2Presenter;
import ir.ac.jz.newsapp.content.tab3dashboard.FragmentTab3;
import ir.ac.jz.newsapp.content.tab4centres.FragmentTab4;
import ir.ac.jz.newsapp.content.tab5news.content.NewsGroupListFragment;
import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.presentation.models.SystemModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: the drawer and the five tabs.
 */
public class MainScreenTest extends AppTest {

    /**
     * The drawer items and the dashboard tiles swap the fragment held in this placeholder.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.your_placeholder);
    }

    /**
     * Consumes the last started intent and returns its ID extra, or -1 if the extra is absent. If
     * nothing was started, the null intent throws a NullPointerException.
     */
    private static int openedNewsId(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getIntExtra("ID", -1);
    }

    private static UltimateRecyclerView list(View view) {
        return view.findViewById(R.id.ultimate_recyclerview);
    }

    @Test
    public void theNewsTabOpensSelectedInTheAccentColour() {
        MainActivity activity = startMain();
        TabLayout tabs = activity.findViewById(R.id.bottomNavigation);
        // The tab bar starts on position four, the news tab.
        assertEquals(4, tabs.getSelectedTabPosition());
        ImageView news = tabs.getTabAt(4).getCustomView().findViewById(R.id.pic);
        int accent = ContextCompat.getColor(activity, R.color.colorAccent);
        // The selected icon is tinted through an SRC_IN filter in the accent colour, so filters
        // are compared by colour and mode.
        assertEquals(new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_IN), news.getColorFilter());
        // Selecting tab zero moves the accent filter to its icon, and the news icon falls back to
        // the primary colour.
        tabs.getTabAt(0).select();
        ImageView guide = tabs.getTabAt(0).getCustomView().findViewById(R.id.pic);
        assertEquals(new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_IN), guide.getColorFilter());
        int primary = ContextCompat.getColor(activity, R.color.colorPrimary);
        assertEquals(new PorterDuffColorFilter(primary, PorterDuff.Mode.SRC_IN), news.getColorFilter());
    }

    @Test
    public void theDrawerOpensEachScreen() {
        MainActivity activity = startMain();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Home is the first drawer item and starts out checked.
        assertTrue(drawer.getMenu().getItem(0).isChecked());
        int[] items = {R.id.nav_bookmarks, R.id.nav_settings, R.id.nav_about, R.id.nav_contact, R.id.nav_home};
        Class<?>[] screens = {Bookmark.class, Setting.class, About.class, Contact.class, MainFragment.class};
        // Each item in turn must swap the placeholder to its screen; the looper is idled first
        // because the fragment change is committed asynchronously.
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            shadowOf(activity.getMainLooper()).idle();
            assertEquals(screens[i], shown(activity).getClass());
        }
        // Search leaves the placeholder alone and starts SearchActivity instead.
        drawer.getMenu().performIdentifierAction(R.id.nav_search, 0);
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSliderWrapsAndOpensItsNews() throws Exception {
        MainActivity activity = startMain();
        final ViewPager slider = activity.findViewById(R.id.pager);
        waitFor(() -> slider.getAdapter().getCount() == 4);
        // From page zero, the left arrow wraps to the last page, three.
        activity.findViewById(R.id.swipe_left).performClick();
        assertEquals(3, slider.getCurrentItem());
        // The right arrow wraps from three back to zero, and a second press steps on to one.
        activity.findViewById(R.id.swipe_right).performClick();
        assertEquals(0, slider.getCurrentItem());
        activity.findViewById(R.id.swipe_right).performClick();
        assertEquals(1, slider.getCurrentItem());

        // Picks the image of the first page view that the slider holds directly and whose adapter
        // owns it. Which page that is depends on the views the pager kept, so the opened id is
        // only checked against the four slide ids.
        View page = views(slider, View.class).stream()
                .filter(v -> v.getId() == R.id.image && v.getParent().getParent() == slider)
                .filter(v -> slider.getAdapter().isViewFromObject((View) v.getParent(), v.getParent()))
                .findFirst().get();
        page.performClick();
        assertTrue(Arrays.asList(109, 122, 105, 119).contains(openedNewsId(activity)));
    }

    @Test
    public void theSliderAdvancesByItself() throws Exception {
        MainActivity activity = startMain();
        final ViewPager slider = activity.findViewById(R.id.pager);
        // Nothing is clicked here: the slider must move from page zero to page one by itself
        // within waitFor's twenty seconds.
        waitFor(() -> slider.getCurrentItem() == 1);
    }

    @Test
    public void groupTabsComeReversedWithTheLastSelected() throws Exception {
        MainActivity activity = startMain();
        groupList(activity);
        ViewPager groups = activity.findViewById(R.id.newsgroup_viewpager);
        // Five group pages; the pager opens on the last one, index four, whose title is checked
        // below.
        assertEquals(5, groups.getAdapter().getCount());
        assertEquals("فرهنگی", groups.getAdapter().getPageTitle(0));
        assertEquals(4, groups.getCurrentItem());
        assertEquals("اخبار دانشگاه", groups.getAdapter().getPageTitle(4));
    }

    @Test
    public void aGroupListPagesUntilAShortPageAgainAfterAPull() throws Exception {
        MainActivity activity = startMain();
        View view = groupList(activity);
        final UltimateRecyclerView list = list(view);
        final RecyclerView rows = list.mRecyclerView;
        // One is subtracted because the adapter holds an extra row after the ten news items.
        assertEquals(10, rows.getAdapter().getItemCount() - 1);
        assertTrue(list.isLoadMoreEnabled());
        // The drag loads a second page of three items, fewer than ten, so load-more switches off
        // and the rows total 10 + 3 = 13.
        dragToEnd(list);
        waitFor(() -> !list.isLoadMoreEnabled());
        assertEquals(13, rows.getAdapter().getItemCount());
        // A pull starts at the top of the list, which the user drags back to.
        rows.scrollBy(0, -100000);
        // The pull reloads the first page, giving 10 items plus the loading row, 11 in all, and
        // turns paging back on. The next drag then ends at 13 again with load-more off.
        pull(list);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        dragToEnd(list);
        waitFor(() -> rows.getAdapter().getItemCount() == 13 && !list.isLoadMoreEnabled());
    }

    @Test
    public void pullingAGroupListReloadsItsFirstPageKeepingBookmarks() throws Exception {
        MainActivity activity = startMain();
        View view = groupList(activity);
        final NewsItemView row = views(view, NewsItemView.class).get(0);
        final Object before = row.getItem();
        // Bookmarks the first row, which is item 113, as the repository check below shows.
        row.findViewById(R.id.fav).performClick();
        final UltimateRecyclerView list = list(view);
        pull(list);
        // The pull replaces the row's item object, so waiting for a new identity marks the reload
        // as done.
        waitFor(() -> row.getItem() != before);
        assertEquals(11, list.mRecyclerView.getAdapter().getItemCount());
        // The reloaded first page must not reset the stored bookmark.
        assertEquals(1, (int) Repository.getInstance().getNewsLocally(113).getItem().getFav());
    }

    @Test
    public void offlineOnlySeenNewsOpen() throws Exception {
        MainActivity activity = startMain();
        View list = groupList(activity);
        // With the network off, tapping an unseen row shows the check-internet Snackbar and starts
        // nothing.
        network(false);
        views(list, NewsItemView.class).get(0).performClick();
        assertEquals(activity.getString(R.string.check_internet), snackbar(activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        NewsItemView seen = views(list, NewsItemView.class).get(1);
        // Marking the second row, item 112, as seen lets it open even without a network.
        seen.getItem().setSeen(true);
        seen.performClick();
        assertEquals(112, openedNewsId(activity));
    }

    @Test
    public void theGuideTabListsGuideTitles() throws Exception {
        MainActivity activity = startMain();
        final View guide = tab(activity, FragmentTab1.class).getView();
        waitFor(() -> views(guide, HelpItemView.class).size() == 3);
        // The three guide titles appear in layout order, and a tap on the first one opens item
        // 233.
        assertEquals(Arrays.asList("راهنمای دفاع از پایان نامه", "راهنمای درخواست مهمانی و انتقال", "راهنمای انتخاب واحد"),
                texts(guide, R.id.textView));
        views(guide, HelpItemView.class).get(0).performClick();
        assertEquals(233, openedNewsId(activity));
    }

    @Test
    public void theSystemsTabShowsTwoGrids() throws Exception {
        MainActivity activity = startMain();
        View systems = tab(activity, FragmentTab2.class).getView();
        final RecyclerView first = systems.findViewById(R.id.recycle_view1);
        final RecyclerView second = systems.findViewById(R.id.recycle_view2);
        // Both grids are waited on together since they fill from separate lists in one load.
        waitFor(() -> first.getAdapter().getItemCount() == 3 && second.getAdapter().getItemCount() == 3);
        assertEquals(3, ((GridLayoutManager) first.getLayoutManager()).getSpanCount());
        assertEquals(3, ((GridLayoutManager) second.getLayoutManager()).getSpanCount());
        assertTrue(texts(first, R.id.title).contains("سامانه رزرو غذا"));
        assertTrue(texts(second, R.id.title).contains("اپلیکیشن نقشه پردیس"));
        // Taps the first direct child of the systems grid; the order is not pinned, so any of the
        // three system ids is accepted.
        views(first, View.class).stream().filter(v -> v.getParent() == first).findFirst().get().performClick();
        assertTrue(Arrays.asList(201, 202, 203).contains(openedNewsId(activity)));

        // An answer with systems and no apps list still shows the systems.
        Method postExecute = FragmentTab2Presenter.class.getDeclaredMethod("postExecute", SystemModel.class);
        // postExecute is private, so it is reached by reflection. It is run on a new presenter
        // bound to the existing systems tab fragment, with an empty systems response coded 200 and
        // an apps response carrying an error coded 300.
        postExecute.setAccessible(true);
        postExecute.invoke(new FragmentTab2Presenter(tab(activity, FragmentTab2.class)), new SystemModel(
                new ResponseModel<>(new ArrayList<NewsObj>(), 200), new ResponseModel<NewsObj>("خطا", 300)));
        assertEquals(View.GONE, systems.findViewById(R.id.failedView).getVisibility());
    }

    @Test
    public void theDashboardOpensAGroupOverItself() throws Exception {
        MainActivity activity = startMain();
        final View dashboard = tab(activity, FragmentTab3.class).getView();
        // Five group tiles, laid out in three columns.
        waitFor(() -> views(dashboard, GroupItemView.class).size() == 5);
        assertEquals(3, ((GridLayoutManager) list(dashboard).getLayoutManager()).getSpanCount());
        // Tapping the second tile replaces the main fragment with that group's list, and Back
        // brings the main fragment back. The looper is idled after each step so the change
        // commits.
        views(dashboard, GroupItemView.class).get(1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof NewsGroupListFragment);
        activity.onBackPressed();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void theCentresTabSpansOneTwoTwoOne() throws Exception {
        MainActivity activity = startMain();
        final View centres = tab(activity, FragmentTab4.class).getView();
        waitFor(() -> views(centres, CenterItemView.class).size() == 3);
        GridLayoutManager grid = (GridLayoutManager) list(centres).getLayoutManager();
        assertEquals(3, grid.getSpanCount());
        GridLayoutManager.SpanSizeLookup spans = grid.getSpanSizeLookup();
        // In the three-column grid the first centre takes one column and the next two take two
        // each; only the first three positions are checked.
        assertEquals(Arrays.asList(1, 2, 2), Arrays.asList(spans.getSpanSize(0), spans.getSpanSize(1), spans.getSpanSize(2)));
        // Tapping the first centre opens item 213.
        views(centres, CenterItemView.class).get(0).performClick();
        assertEquals(213, openedNewsId(activity));
    }
}
