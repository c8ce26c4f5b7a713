/*
 * Drives the screens behind MainActivity's navigation drawer under Robolectric and checks both
 * what the user sees and what gets stored. The tests cover bookmarking a group-list row and
 * removing the bookmark from ShowNews, and searching with a second phrase, a recreated activity
 * and an empty input. They also cover font settings saved to the NewsShared preferences, a
 * confirmed cache clear, the OneSignal switches and the About item. The contact form is checked
 * for validation, success, a refusal and an answer that arrives late. The drawer helper returns
 * the fragment it opened, and results that load later are polled with waitFor instead of being
 * assumed ready.
 */
package ir.ac.jz.newsapp.content.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.onesignal.OneSignal;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ir.ac.jz.newsapp.AppTest;
import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.base.item.NewsItemView;
import ir.ac.jz.newsapp.content.MainActivity;
import ir.ac.jz.newsapp.content.news.ShowNews;
import ir.ac.jz.newsapp.content.search.SearchActivity;
import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.repository.Repository;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's screens: bookmarks, search, settings, about and contact.
 */
public class MenuScreensTest extends AppTest {

    /**
     * Reads the item count from the adapter behind UltimateRecyclerView's inner list, so every
     * loaded row counts, not only the rows laid out as child views.
     */
    private static int rows(Fragment list) {
        return ((UltimateRecyclerView) list.getView()
                .findViewById(R.id.ultimate_recyclerview)).mRecyclerView.getAdapter().getItemCount();
    }

    /**
     * Types all four contact fields and presses OK. Callers pass empty or blank values to reach
     * the form's checks, then assert the snackbar that follows.
     */
    private static void fill(View form, String name, String email, String subject, String body) {
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.email)).setText(email);
        ((EditText) form.findViewById(R.id.subject)).setText(subject);
        ((EditText) form.findViewById(R.id.body)).setText(body);
        form.findViewById(R.id.ok).performClick();
    }

    /**
     * Opens search from the drawer, submits the phrase and idles the main looper so work posted by
     * the click has run. Results that arrive later are still polled by the callers.
     */
    private static SearchActivity search(String phrase) {
        // The drawer's search item starts a new activity, which startNext brings up as a
        // SearchActivity.
        SearchActivity search = startNext(startMainWithDrawer(R.id.nav_search), SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText(phrase);
        search.findViewById(R.id.search_btn).performClick();
        shadowOf(search.getMainLooper()).idle();
        return search;
    }

    private static MainActivity startMainWithDrawer(int item) {
        MainActivity activity = startMain();
        drawer(activity, item);
        return activity;
    }

    @Test
    public void bookmarksListStoredFavouritesAndFollowTheirItem() throws Exception {
        MainActivity activity = startMain();
        // The first row of the group list is the item bookmarked here; its title is checked again
        // on the bookmarks screen.
        NewsItemView row = views(groupList(activity), NewsItemView.class).get(0);
        row.findViewById(R.id.fav).performClick();
        assertEquals(activity.getString(R.string.add_fav), snackbar(activity));

        final Fragment bookmarks = drawer(activity, R.id.nav_bookmarks);
        // The bookmarks list fills after the fragment appears, so the test polls until exactly one
        // row, the one just added, is shown.
        waitFor(() -> views(bookmarks.getView(), NewsItemView.class).size() == 1);
        final NewsItemView bookmarked = views(bookmarks.getView(), NewsItemView.class).get(0);
        assertEquals("اعلام زمان بندی انتخاب واحد نیمسال جدید", texts(bookmarked, R.id.titletext).get(0));

        // Tapping the bookmarked row opens ShowNews for that item.
        bookmarked.performClick();
        ShowNews news = startNext(activity, ShowNews.class);
        final WebView page = news.findViewById(R.id.webView);
        // The test waits until the web view has been given the item's page data, then removes the
        // bookmark from ShowNews.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        news.findViewById(R.id.fav).performClick();
        // The row taken from the bookmarks list must see its fav drop to 0. This shows that the
        // change made in ShowNews reaches the item that row holds.
        waitFor(() -> bookmarked.getItem().getFav() == 0);
    }

    @Test
    public void searchPagesTheServersResultsWithTheirTopic() throws Exception {
        final SearchActivity search = search("دانشجو");
        final Fragment results = search.getSupportFragmentManager().findFragmentById(R.id.search_container);
        waitFor(() -> rows(results) == 11);
        NewsItemView first = views(results.getView(), NewsItemView.class).get(0);
        // Search rows show the category button, and its text must be the item's own category
        // title.
        assertEquals(View.VISIBLE, first.findViewById(R.id.topicButton).getVisibility());
        assertEquals(first.getItem().getCategory().getTitle(), texts(first, R.id.topictext).get(0));

        ((EditText) search.findViewById(R.id.search_et)).setText("اربعین");
        search.findViewById(R.id.search_btn).performClick();
        // The user scrolls the emptied list before the new results come.
        ((UltimateRecyclerView) results.getView().findViewById(R.id.ultimate_recyclerview)).mRecyclerView.scrollBy(0, 2000);
        // After the scroll, the list must hold only the new phrase's single row. Nothing from the
        // old phrase may be appended by scrolling the emptied list.
        waitFor(() -> texts(results.getView(), R.id.titletext).equals(Arrays.asList("ثبت نام کاروان زیارتی اربعین دانشگاهیان")));
        assertEquals(1, rows(results));
        // A new search reuses the existing results fragment rather than replacing it.
        assertSame(results, search.getSupportFragmentManager().findFragmentById(R.id.search_container));
    }

    @Test
    public void aSearchAfterARotationReloadsTheShownResults() throws Exception {
        // recreate rebuilds the activity as a rotation would, so the results fragment is looked up
        // again from the new activity's fragment manager.
        SearchActivity search = recreate(search("دانشجو"));
        final Fragment results = search.getSupportFragmentManager().findFragmentById(R.id.search_container);
        waitFor(() -> rows(results) == 11);
        ((EditText) search.findViewById(R.id.search_et)).setText("اربعین");
        search.findViewById(R.id.search_btn).performClick();
        // A search after recreation must update that restored fragment, taking it from 11 rows to
        // 1.
        waitFor(() -> rows(results) == 1);
    }

    @Test
    public void anEmptySearchIsRefused() throws Exception {
        // An empty phrase only shows the error snackbar; no results fragment is added to the
        // container.
        SearchActivity search = search("");
        assertEquals(search.getString(R.string.error_empty_search_input), snackbar(search));
        assertNull(search.getSupportFragmentManager().findFragmentById(R.id.search_container));
    }

    @Test
    public void settingsSaveAndPreviewTheReadersFont() {
        MainActivity activity = startMain();
        View setting = drawer(activity, R.id.nav_settings).getView();
        SharedPreferences prefs = activity.getSharedPreferences("NewsShared", Context.MODE_PRIVATE);
        // Nothing is saved by a button here: the font option and each seek bar write their
        // preference as soon as they change.
        setting.findViewById(R.id.tasnim).performClick();
        ((DiscreteSeekBar) setting.findViewById(R.id.size_seek)).setProgress(22);
        ((DiscreteSeekBar) setting.findViewById(R.id.space_seek)).setProgress(15);

        assertEquals("tasnim", prefs.getString("font_name", null));
        assertEquals(22, prefs.getInt("font_size", 0));
        assertEquals(15, prefs.getInt("font_space", 0));
        // The size label shows the chosen size number, here 22.
        assertEquals("فونت شماره 22", ((TextView) setting.findViewById(R.id.textsize_view)).getText().toString());
        String preview = shadowOf((WebView) setting.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // The preview HTML must name the font file and the size in px. A spacing of 15 appears as
        // line-height 2.5.
        assertTrue(preview.contains("tasnim.ttf") && preview.contains("font-size: 22px") && preview.contains("line-height: 2.5;"));
    }

    @Test
    public void clearingStoredNewsAsksFirst() throws Exception {
        MainActivity activity = startMain();
        // Opening the group list first stores news such as item 113 locally, which the clear must
        // later remove.
        groupList(activity);
        View setting = drawer(activity, R.id.nav_settings).getView();

        setting.findViewById(R.id.clear_cache).performClick();
        // The negative button cancels the clear, so item 113 must still be stored after the looper
        // has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertNotNull(Repository.getInstance().getNewsLocally(113).getItem());

        setting.findViewById(R.id.clear_cache).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button clears stored news and reports it in a snackbar.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("حافظه برنامه پاک شد.", snackbar(activity));
        assertNull(Repository.getInstance().getNewsLocally(113).getItem());
    }

    @Test
    public void theSoundSwitchFollowsTheNotificationSwitch() {
        // OneSignal's flags are set before the screen is built so that both switches start
        // checked.
        OneSignal.enableDisplayNotification(true);
        OneSignal.enableSound(true);
        View setting = drawer(startMain(), R.id.nav_settings).getView();
        Switch notification = setting.findViewById(R.id.get_notification);
        Switch sound = setting.findViewById(R.id.sound_notification);
        assertTrue(notification.isChecked() && sound.isChecked());

        notification.performClick();
        assertFalse(OneSignal.getDisplayNotificationEnabled());
        // Turning notifications off disables the sound switch, and turning them on enables it
        // again. The sound switch then writes OneSignal's sound flag.
        assertFalse(sound.isEnabled());
        notification.performClick();
        assertTrue(sound.isEnabled());
        sound.performClick();
        assertFalse(OneSignal.getSoundEnabled(setting.getContext()));
    }

    @Test
    public void aboutShowsItem25() throws Exception {
        MainActivity activity = startMain();
        final View about = drawer(activity, R.id.nav_about).getView();
        // The title fills in only when the About item has loaded, so an empty title means it has
        // not arrived yet.
        waitFor(() -> !((TextView) about.findViewById(R.id.title)).getText().toString().isEmpty());
        assertEquals("درباره دانشگاه", ((TextView) about.findViewById(R.id.title)).getText().toString());
        assertNotNull(shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());

        // Item 25 bookmarked from its link keeps the bookmark when About loads again.
        NewsObj item = Repository.getInstance().getNewsLocally(25).getItem();
        // Item 25 is stored by the first load. Its fav flag is set to 1 and saved, and the second
        // load of About must leave that flag at 1.
        item.setFav(1);
        Repository.getInstance().putNews(item);
        final View again = drawer(activity, R.id.nav_about).getView();
        waitFor(() -> !((TextView) again.findViewById(R.id.title)).getText().toString().isEmpty());
        assertEquals(1, (int) Repository.getInstance().getNewsLocally(25).getItem().getFav());
    }

    @Test
    public void contactNeedsEveryFieldThenSends() throws Exception {
        MainActivity activity = startMain();
        View contact = drawer(activity, R.id.nav_contact).getView();
        // An empty subject is refused locally, before anything is sent.
        fill(contact, "رضا", "reza@example.com", "", "متن پیام");
        assertEquals(activity.getString(R.string.cmp_fields), snackbar(activity));

        fill(contact, "رضا", "reza@example.com", "پرسش", "متن پیام");
        // texts searches the whole window, which may hold more than one snackbar text, so the
        // success message only needs to be among them.
        waitFor(() -> texts(activity.getWindow().getDecorView(), R.id.snackbar_text)
                .contains(activity.getString(R.string.success_contact)));
        // The progress view is hidden again once the answer has been handled.
        assertEquals(View.GONE, contact.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aContactAnswerAfterLeavingIsDropped() {
        MainActivity activity = startMain();
        View contact = drawer(activity, R.id.nav_contact).getView();
        // The paused executor holds the AsyncTask's background work until runAll, so the user can
        // leave for Settings while the request is pending.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        fill(contact, "رضا", "reza@example.com", "پرسش", "متن پیام");
        drawer(activity, R.id.nav_settings);
        // The answer is then delivered after the contact screen was replaced; the test passes as
        // long as handling it throws nothing.
        background.runAll();
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void contactRefusedByTheServerShowsTheFailure() throws Exception {
        MainActivity activity = startMain();
        // A name of one space passes the local empty-field check, unlike the empty subject above,
        // so the request is sent and its refusal shows failed_contact.
        fill(drawer(activity, R.id.nav_contact).getView(), " ", "reza@example.com", "پرسش", "متن پیام");
        assertEquals(activity.getString(R.string.failed_contact), snackbar(activity));
    }
}
