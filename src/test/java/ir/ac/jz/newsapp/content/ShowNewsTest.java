/*
 * Opens ShowNews either from a tapped row on the main screen or from a view intent carrying a
 * link. It then checks the loaded item, its comments, bookmarks, sharing, the comment dialog, and
 * how its WebView routes links in the body. loaded waits until the item's HTML has been handed to
 * the WebView, then reports the page as finished by calling the client directly. commentDialog
 * fills in and submits the dialog that addComment opens, and returns it so a test can check
 * whether it closed.
 */
package ir.ac.jz.newsapp.content;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ir.ac.jz.newsapp.AppTest;
import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.base.item.NewsItemView;
import ir.ac.jz.newsapp.content.arbaeen.ArbaeenFragment;
import ir.ac.jz.newsapp.content.news.ShowNews;
import ir.ac.jz.newsapp.repository.Repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading a news item: ShowNews as the app opens it.
 */
public class ShowNewsTest extends AppTest {

    /**
     * Starts ShowNews the way a tapped web link would: an ACTION_VIEW intent with the link as its
     * data.
     */
    private static ShowNews link(String url) {
        return Robolectric.buildActivity(ShowNews.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
    }

    private static String text(ShowNews news, int id) {
        return ((TextView) news.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the item to load and its page to finish, as the WebView reports it.
     */
    private static ShowNews loaded(final ShowNews news) throws Exception {
        final WebView webView = news.findViewById(R.id.webView);
        // The item is fetched in the background, so the page can only be finished once its HTML
        // reaches loadDataWithBaseURL.
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        // The finish callback is called by hand, because the shadow WebView renders nothing and so
        // never reports a finished page itself.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/");
        return news;
    }

    private static int count(ShowNews news, int list) {
        return ((RecyclerView) news.findViewById(list)).getAdapter().getItemCount();
    }

    private static int icon(ShowNews news, int id) {
        // Returns the resource id the icon's drawable was created from, which lets a test tell the
        // two bookmark icons apart.
        return shadowOf(((ImageView) news.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Dialog commentDialog(ShowNews news, String name, String text, boolean remember) {
        news.findViewById(R.id.addComment).performClick();
        // The latest dialog is taken to be the one the addComment click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        ((EditText) dialog.findViewById(R.id.email)).setText("reader@example.com");
        ((EditText) dialog.findViewById(R.id.text)).setText(text);
        ((CheckBox) dialog.findViewById(R.id.remember)).setChecked(remember);
        // The email is always the same fixed address; only the name, the text and the remember box
        // vary between calls.
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    @Test
    public void aTappedRowOpensTheFullItem() throws Exception {
        MainActivity main = startMain();
        View list = groupList(main);
        // The first row is item 113; the tap asks for ShowNews, and startNext starts it from that
        // intent.
        views(list, NewsItemView.class).get(0).performClick();
        ShowNews news = loaded(startNext(main, ShowNews.class));

        assertEquals("اعلام زمان بندی انتخاب واحد نیمسال جدید", text(news, R.id.title));
        assertEquals("1397/02/23", text(news, R.id.textView));
        assertEquals("630", text(news, R.id.viewnumber));
        assertEquals("اخبار دانشگاه", text(news, R.id.topictext));
        // The body is read from the HTML handed to the WebView, which also carries the fixed 15px
        // font size.
        String page = shadowOf((WebView) news.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("سامانه جامع آموزش"));
        assertTrue(page.contains("font-size: 15px"));
        assertEquals(3, count(news, R.id.related_list));
        assertEquals(View.VISIBLE, news.findViewById(R.id.r_box).getVisibility());
        assertEquals(View.VISIBLE, news.findViewById(R.id.comment_box).getVisibility());
        // Opening the item marks it as seen in the local store.
        assertTrue(Repository.getInstance().getNewsLocally(113).getItem().isSeen());
    }

    @Test
    public void anItemComesWithItsComments() throws Exception {
        ShowNews news = loaded(link("http://news.example/news/101-it-conference"));
        assertTrue(count(news, R.id.comment_list) >= 2);
        RecyclerView comments = news.findViewById(R.id.comment_list);
        // The comment list is measured and laid out by hand so that its rows bind and their
        // TextViews can be read.
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 1000);
        assertEquals("مریم احمدی", texts(comments, R.id.name).get(0));
    }

    @Test
    public void aLinkOpensTheItemOfItsFirstNumber() throws Exception {
        // The first run of digits in the link, 116, is used as the id; the trailing 2 in the slug
        // is ignored.
        ShowNews news = loaded(link("https://news.example/news/116-masters-admission-2"));
        assertEquals("شرایط پذیرش کارشناسی ارشد بدون آزمون", text(news, R.id.title));
    }

    @Test
    public void aLinkWithoutAValidNumberIsRefused() {
        // A link with no digits at all finishes the activity with the not-valid toast.
        ShowNews news = link("http://news.example/news/about-us");
        String notValid = news.getString(R.string.link_not_valid);
        assertTrue(news.isFinishing());
        assertEquals(notValid, ShadowToast.getTextOfLatestToast());
        // The toast is reset so the next check proves the second link raised its own toast.
        ShadowToast.reset();
        // Eleven digits cannot fit an int, and this link is refused in the same way.
        assertTrue(link("http://news.example/news/99999999999-too-long").isFinishing());
        assertEquals(notValid, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBookmarkIsStoredAndReachesOpenLists() throws Exception {
        MainActivity main = startMain();
        View list = groupList(main);
        NewsItemView row = views(list, NewsItemView.class).get(1);
        row.performClick();
        ShowNews news = loaded(startNext(main, ShowNews.class));

        // The first tap bookmarks item 112: a Snackbar shows, the icon fills, the store records
        // fav 1, and the open list's row catches up.
        news.findViewById(R.id.fav).performClick();
        assertEquals(news.getString(R.string.add_fav), snackbar(news));
        assertEquals(R.drawable.bookmark1, icon(news, R.id.fav));
        assertEquals(1, (int) Repository.getInstance().getNewsLocally(112).getItem().getFav());
        waitFor(() -> row.getItem().getFav() == 1);

        // A second tap reverts both the icon and the stored fav to 0.
        news.findViewById(R.id.fav).performClick();
        assertEquals(R.drawable.bookmark, icon(news, R.id.fav));
        assertEquals(0, (int) Repository.getInstance().getNewsLocally(112).getItem().getFav());
    }

    @Test
    public void aBookmarkFromALinkKeepsTheFullItem() throws Exception {
        ShowNews news = loaded(link("http://news.example/news/105"));
        news.findViewById(R.id.fav).performClick();
        // Reopening by link after the bookmark checks that the stored copy holds the item's full
        // content, not only a list row's fields.
        news = loaded(link("http://news.example/news/105"));
        assertEquals(1, (int) Repository.getInstance().getNewsLocally(105).getItem().getFav());
        assertTrue(Repository.getInstance().getNewsLocally(105).getItem().getContent().contains("ورزشگاه"));
    }

    @Test
    public void aBookmarkTapBeforeTheItemShowsDoesNothing() throws Exception {
        serverDown(() -> {
            // With the server down the item never loads, so the bookmark tap has nothing to store
            // and item 107 stays absent.
            link("http://news.example/news/107").findViewById(R.id.fav).performClick();
            assertNull(Repository.getInstance().getNewsLocally(107).getItem());
        });
    }

    @Test
    public void shareSendsTheLinkAndTitle() throws Exception {
        ShowNews news = loaded(link("http://news.example/news/114"));
        news.findViewById(R.id.share).performClick();
        // Share starts a chooser that wraps an ACTION_SEND; its text is the title, a newline, then
        // the item's link.
        Intent chooser = shadowOf(news).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("انتشار تقویم آموزشی نیمسال دوم\nhttp://news.example/news/114-academic-calendar",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aCommentIsSentAndTheNameRemembered() throws Exception {
        ShowNews news = loaded(link("http://news.example/news/102"));
        // Remember is checked, so after the success Snackbar the dialog closes and the next one
        // opens prefilled with the name and email.
        final Dialog dialog = commentDialog(news, "سارا کریمی", "خبر خوبی بود", true);
        assertEquals(news.getString(R.string.success_comment), snackbar(news));
        assertFalse(dialog.isShowing());

        news.findViewById(R.id.addComment).performClick();
        Dialog next = ShadowDialog.getLatestDialog();
        assertEquals("سارا کریمی", ((EditText) next.findViewById(R.id.name)).getText().toString());
        assertEquals("reader@example.com", ((EditText) next.findViewById(R.id.email)).getText().toString());

        // Reopening item 102 loads one comment, the one just sent.
        ShowNews again = loaded(link("http://news.example/news/102"));
        assertEquals(1, count(again, R.id.comment_list));
    }

    @Test
    public void aCommentNeedsANameAndText() {
        ShowNews news = link("http://news.example/news/102");
        // An empty name is refused locally with a toast and the dialog stays open; the item does
        // not need to have loaded.
        Dialog dialog = commentDialog(news, "", "متن", false);
        assertEquals(news.getString(R.string.comment_error_input), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theServersCommentErrorIsShown() throws Exception {
        ShowNews news = link("http://news.example/news/998");
        commentDialog(news, "سارا", "متن", false);
        // The server's refusal for item 998 arrives in the background, so the test waits for any
        // toast before checking its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("خبری که برای آن نظر فرستاده شده وجود ندارد.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bodyLinksStayInsideGoToArbaeenOrLeave() throws Exception {
        ShowNews news = loaded(link("http://news.example/news/122"));
        WebView webView = news.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Asset URLs such as the font load inside the WebView, so the client returns false.
        assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/yekan.ttf"));

        // Other web links are handed off as an ACTION_VIEW intent carrying the same URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://www.example.org/it-conference"));
        Intent outside = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://www.example.org/it-conference", outside.getDataString());

        // A link to the pilgrimage page opens ArbaeenFragment over the activity content instead.
        // Back removes it, and no activity was started.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://campus.example/pilgrimage"));
        waitFor(() -> news.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ArbaeenFragment);
        news.onBackPressed();
        waitFor(() -> news.getSupportFragmentManager().findFragmentById(android.R.id.content) == null);
        assertNull(shadowOf(news).getNextStartedActivity());
    }
}
