/*
 * Shows one news item. The item id comes either from the last segment of a launching link or from
 * the "ID" extra that openNews puts in. Header views are filled first from any serialized NewsObj
 * extra, and then a NewsPresenter is started with the id. Its setData callback renders the HTML
 * body in a WebView and refills the related and comment lists. A comment dialog supplies
 * CommentPresenter through getAuthor, getEmail and getContent. Bookmark toggles are saved through
 * Repository and announced as a NewsEvent on EventBus.
 */
package ir.ac.jz.newsapp.content.news;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.base.NewsEvent;
import ir.ac.jz.newsapp.content.adapters.CommentAdapter;
import ir.ac.jz.newsapp.content.adapters.RelatedNewsAdapter;
import ir.ac.jz.newsapp.content.arbaeen.ArbaeenFragment;
import ir.ac.jz.newsapp.content.menu.Setting;
import ir.ac.jz.newsapp.presentation.models.CommentObj;
import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.presentation.models.Related_News;
import ir.ac.jz.newsapp.repository.Repository;
import ir.ac.jz.newsapp.repository.remote.ApiProvider;
import ir.ac.jz.newsapp.repository.remote.ApiServices;
import ir.ac.jz.newsapp.utility.MyApp;
import ir.ac.jz.newsapp.utility.TimeHelper;
import ir.ac.jz.newsapp.utility.justify.TextViewEx;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowNews extends AppCompatActivity implements NewsView {
    private WebView mWebView;
    private ImageView picture;
    /**
     * Set from the NewsObj in prepare and setData and sent in NewsEvent posts; the presenters are
     * driven by _Id instead.
     */
    private int newsId;
    private NewsObj news;
    private ImageView fav;
    private CardView topic_button;
    private RecyclerView related;
    /**
     * Backing lists handed to the adapters in init; setData clears and refills them in place so
     * each adapter keeps the same list reference.
     */
    private List<Related_News> data = new ArrayList<>();
    private List<CommentObj> commentData = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private RelatedNewsAdapter oAdapter;
    private Button addComment;
    private TextView titleView;
    private TextView dateView;
    private TextViewEx detail;
    private TextView toolbarTitle;
    private TextView hitsView;
    private TextView topicText;
    private RelativeLayout loading;
    private ImageView back;
    private ImageView share;
    private RecyclerView commentList;
    private CommentAdapter cAdapter;
    private LinearLayoutManager cLayoutManager;
    private SharedPreferences preferences;
    private SwipeRefreshLayout swipe;

    private ApiServices apiServices;
    private NewsPresenter presenter;
    private CommentPresenter commentpresenter;
    /**
     * The comment dialog most recently opened; getAuthor, getEmail, getContent and showLoading2
     * all read this field.
     */
    private Dialog dialog;
    /**
     * The remember checkbox of the current comment dialog, read by setCommentResult to decide
     * whether to store name and email.
     */
    private CheckBox remember;
    /**
     * Set once a header picture has been requested, so setData does not reload the image that
     * prepare already showed from the extra.
     */
    private boolean image;
    /**
     * Id of the item on screen: parsed from a link, or taken from the "ID" extra (-1 when that key
     * is missing); both presenters receive it and getNewsId returns it.
     */
    private Integer _Id = null;

    /**
     * Splits on runs of non-digits and returns the first non-empty digit run, skipping the empty
     * piece a non-digit prefix leaves; for "news-123-title-45" the pieces are "", "123", "45" and
     * the result is "123". With no digits at all the result is "0".
     */
    private String extractFirstNumber(String link) {
        String[] b = link.split("\\D+");
        String s = "0";
        for (int i = 0; i < b.length; i++) {
            if (b[i] != null && !b[i].isEmpty()) {
                s = b[i];
                break;
            }
        }
        return s;
    }

    private void loadHtml(String html) {
        SharedPreferences prefs = getSharedPreferences("NewsShared", Context.MODE_APPEND);
        // The preferred font name plus ".ttf" must match a file in assets. Size is in CSS px.
        String font = prefs.getString("font_name", "sans") + ".ttf";
        int font_size = prefs.getInt("font_size", Setting.DEFAULT_SIZE);
        int font_line = prefs.getInt("font_space", 10);
        // Line spacing is font_space / 10 + 1, fraction kept: the default 10 gives 2.0, 15 gives
        // 2.5 and 5 gives 1.5.
        float lineHeight = font_line / 10F + 1;
        // Sets the page right-to-left with the chosen font, justified text and the computed line
        // height, and stretches images, video and audio to full width so media fits the WebView.
        String style = "<html dir=\"rtl\" lang=\"\"><head>" +
                "<style type=\"text/css\">" +
                "@font-face {font-family: MyFont;src: url(\"file:///android_asset/" + font + "\")}" +
                "body {font-family: MyFont;line-height: " + lineHeight + ";text-align: justify;font-size: " + font_size + "px;}" +
                ".img-responsive , .thumbnail a>img, .thumbnail>img {\n" +
                "    display: block;\n" +
                "    max-width: 100%;\n" +
                "    height: auto;\n" +
                "}\n" +
                "video {\n" +
                "    width: 100%;\n" +
                "    height: auto;\n" +
                "}\n" +
                "img {\n" +
                "    width: 100%;\n" +
                "    height: auto;\n" +
                "}\n" +
                "audio {\n" +
                "    width: 100%;\n" +
                "    height: auto;\n" +
                "}" +
                "</style>" +
                "</head><body>";
        String page = style + html + "</body></html>";
        mWebView.setVisibility(View.VISIBLE);
        // The asset base URL lets the @font-face url resolve to the bundled font file.
        mWebView.loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null);
    }

    /**
     * Gives false both when there is no active network and when the active one is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Sends the whole item as the serializable "DATA" extra, so prepare can fill the header before
     * the presenter answers, and sends its id as "ID" for onCreate.
     */
    public static void openNews(Context activity, NewsObj news) {
        Intent intent = new Intent(activity, ShowNews.class);
        intent.putExtra("DATA", news);
        intent.putExtra("ID", news.getId());
        activity.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_news);
        swipe = (SwipeRefreshLayout) findViewById(R.id.refresh);
        // A pull restarts the presenter, and the spinner is cleared at once rather than when data
        // arrives.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.start();
                swipe.setRefreshing(false);
            }
        });
        // A data URI means the activity was opened from a link; the id is read from the last path
        // segment, so a segment "4521-some-title" gives 4521. A digit run too large for an int
        // also throws and ends in the catch.
        Uri data = getIntent().getData();
        if (data != null) {//for link
            try {
                String title = data.toString().substring(data.toString().lastIndexOf("/") + 1);
                _Id = Integer.valueOf(extractFirstNumber(title));
                // extractFirstNumber gives "0" for a link without a number
                if (_Id == 0) throw new NumberFormatException(title);
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), getString(R.string.link_not_valid), Toast.LENGTH_LONG).show();
                // There is no news to show.
                finish();
                return;
            }
        } else {// from app
            // Without an "ID" extra the id falls back to -1.
            _Id = getIntent().getExtras().getInt("ID", -1);
        }
        // init has to run before prepare and before the presenter starts, because it looks up
        // every view they write to.
        init();
        prepare();
        presenter = new NewsPresenter(this, _Id);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // commentpresenter exists only after a comment has been submitted, hence the null checks.
        if (commentpresenter != null) commentpresenter.finish();
        if (presenter != null) presenter.finish();
    }

    protected void init() {
        apiServices = ApiProvider.getApiProvider().getApiServices();
        preferences = getSharedPreferences("NewsShared", Context.MODE_APPEND);
        loading = (RelativeLayout) findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);
        picture = (ImageView) findViewById(R.id.backdrop);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("");
        toolbarTitle = (TextView) findViewById(R.id.tt);
        detail = (TextViewEx) findViewById(R.id.detail);
        detail.setText("");
        topicText = (TextView) findViewById(R.id.topictext);
        topic_button = (CardView) findViewById(R.id.topicButton);
        hitsView = (TextView) findViewById(R.id.viewnumber);
        hitsView.setText("");
        dateView = (TextView) findViewById(R.id.textView);
        dateView.setText("");
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The loading overlay hides once the page finishes; the related box appears only
                // when online and there is at least one related item, and the comment box whenever
                // the device is online.
                loading.setVisibility(View.GONE);
                if (isNetworkAvailable() && data.size() > 0)
                    findViewById(R.id.r_box).setVisibility(View.VISIBLE);
                if (isNetworkAvailable())
                    findViewById(R.id.comment_box).setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean b = true;
                // URLs with that path put ArbaeenFragment over the whole content area and add it
                // to the back stack, so Back returns to the article.
                if (url.contains("campus.example/pilgrimage")) {// opens the Arbaeen section inside the app
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(android.R.id.content, new ArbaeenFragment());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else {
                    // Returning false lets the WebView load asset URLs itself; any other URL goes
                    // to an external ACTION_VIEW handler, and returning true keeps the WebView
                    // from loading it.
                    if (url.contains("android_asset")) {
                        b = false;
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                }
                return b;
            }
        });
        related = (RecyclerView) findViewById(R.id.related_list);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        oAdapter = new RelatedNewsAdapter(data, this);
        related.setLayoutManager(mLayoutManager);
        related.setAdapter(oAdapter);
        commentList = (RecyclerView) findViewById(R.id.comment_list);
        cLayoutManager = new LinearLayoutManager(getApplicationContext());
        cAdapter = new CommentAdapter(commentData, this);
        commentList.setLayoutManager(cLayoutManager);
        commentList.setAdapter(cAdapter);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowNews.this.finish();
            }
        });
        share = (ImageView) findViewById(R.id.share);
        fav = (ImageView) findViewById(R.id.fav);
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles 1 to 0 and any other value to 1. The snackbar, icon and event follow
                // only when the repository reports the save succeeded. Until an item is shown there
                // is nothing to bookmark.
                if (news == null) return;
                int v = 1;
                if (news.getFav() == 1) v = 0;
                news.setFav(v);
                // The getItem() result of putNews is treated as the save outcome.
                if (Repository.getInstance().putNews(news).getItem()) {
                    if (news.getFav() == 0) {
                        Snackbar.make(view, getApplicationContext().getString(R.string.remove_fav), Snackbar.LENGTH_LONG).show();
                        fav.setImageResource(R.drawable.bookmark);
                    } else {
                        Snackbar.make(view, getApplicationContext().getString(R.string.add_fav), Snackbar.LENGTH_LONG).show();
                        fav.setImageResource(R.drawable.bookmark1);
                    }
                    // Posted on the default EventBus with the id and the fav and seen flags, for
                    // any subscribers to mirror.
                    EventBus.getDefault().post(new NewsEvent(newsId, news.getFav(), news.isSeen()));
                }
            }
        });
        addComment = (Button) findViewById(R.id.addComment);
        addComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is built on every tap and stored in the field, replacing the
                // earlier one that the getters would otherwise read.
                dialog = new Dialog(ShowNews.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.add_comment);
                dialog.setTitle("Custom Dialog");
                Button cancel = (Button) dialog.findViewById(R.id.cancle);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                final EditText name = (EditText) dialog.findViewById(R.id.name);
                // Name and email are prefilled from the values that setCommentResult saved when
                // remember was checked.
                name.setText(preferences.getString("comment_name", ""));
                EditText email = (EditText) dialog.findViewById(R.id.email);
                email.setText(preferences.getString("comment_email", ""));
                final EditText text = (EditText) dialog.findViewById(R.id.text);
                remember = (CheckBox) dialog.findViewById(R.id.remember);
                Button ok = (Button) dialog.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Name and text are required; email may be left empty.
                        if (name.getText().toString().equals("") || text.getText().toString().equals("")) {
                            Toast.makeText(ShowNews.this, getString(R.string.comment_error_input), Toast.LENGTH_SHORT).show();
                        } else {
                            // The comment presenter is created on the first valid submit and
                            // reused after that, always with the same _Id.
                            if (commentpresenter == null) commentpresenter = new CommentPresenter(ShowNews.this, _Id);
                            commentpresenter.start();
                        }
                    }
                });
                dialog.show();
            }
        });
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means the app bar is fully expanded and its header already shows the
                // title, so the toolbar copy of the title is hidden. Any collapse shows it.
                if (verticalOffset == 0) {
                    toolbarTitle.setVisibility(View.INVISIBLE);
                } else {
                    toolbarTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NestedScrollView sv = (NestedScrollView) findViewById(R.id.scrollview);
                // Adds the button's top within its parent to the top of its grandparent, which
                // gives the scroll offset used as the target.
                sv.smoothScrollTo(0, ((View) addComment.getParent().getParent()).getTop() + addComment.getTop());
            }
        });
    }

    protected void prepare() {
        // Only the openNews path supplies "DATA"; link launches skip this and wait for setData.
        if (getIntent().hasExtra("DATA")) {
            news = (NewsObj) getIntent().getExtras().getSerializable("DATA");
            newsId = news.getId();
            if (news.getTitle() != null) {
                titleView.setText(news.getTitle());
                toolbarTitle.setText(news.getTitle());
            }
            if (news.getHits() != null && news.getHits() > 0) {
                hitsView.setText(news.getHits() + "");
            }
            if (news.getImage() != null) {
                // Marks the picture as requested so setData does not load it again.
                ImageLoader.getInstance().displayImage(news.getImage(), picture);
                image = true;
            }
            if (news.getCategory() != null && news.getCategory().getTitle() != null) {
                topicText.setText(news.getCategory().getTitle());
            }
            if (news.getDate() != null) {
                try {
                    dateView.setText(TimeHelper.getShamsiDate(news.getDate()));
                } catch (Exception ex) {

                }
            }
            if (news.getColor() != null) {
                // The item's own color string goes to parseColor unchanged, whereas setData uses
                // the category color with a "#" prefix added.
                topic_button.setCardBackgroundColor(Color.parseColor(news.getColor()));
            }
            if (news.getFav() != null && news.getFav() == 1) {
                // An item that is already bookmarked starts with the white filled icon.
                fav.setImageResource(R.drawable.bookmark1_white);
            }
        }
    }

    @Override
    public void showLoading(boolean flag) {

    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading2(boolean flag) {
        // Dismisses the comment dialog when the flag is false; a true flag does nothing here.
        if (!flag) dialog.dismiss();
    }

    @Override
    public void setData(final NewsObj obj) {
        // The loaded item is the one the bookmark stores.
        news = obj;
        newsId = obj.getId();
        // Each list is replaced only when the response carries it; a null list leaves the previous
        // entries on screen.
        if (obj.getRelated_news() != null) {
            data.clear();
            data.addAll(obj.getRelated_news());
            oAdapter.notifyDataSetChanged();
        }
        if (obj.getComments() != null) {
            commentData.clear();
            commentData.addAll(obj.getComments());
            cAdapter.notifyDataSetChanged();
        }
        if (obj != null && obj.getTitle() != null) {
            titleView.setText(obj.getTitle());
        }
        if (obj != null && obj.getTitle() != null) {
            toolbarTitle.setText(obj.getTitle());
        }
        // The body is drawn only when content is present; loadHtml also makes the WebView visible.
        if (obj != null && obj.getContent() != null) {
            loadHtml(obj.getContent());
        }
        // Any date conversion failure is swallowed, which keeps whatever date prepare had set.
        try {
            dateView.setText(TimeHelper.getShamsiDate(obj.getDate()));
        } catch (Exception ex) {
        }
        if (obj != null && obj.getHits() != null) {
            hitsView.setText(obj.getHits() + "");
        }
        // A picture is loaded here only if prepare did not already request one.
        if (obj != null && obj.getImage() != null && !image) {
            ImageLoader.getInstance().displayImage(obj.getImage(), picture);
            image = true;
        }
        // The share listener is attached only once data has arrived, so it captures this item's
        // link and title; any failure while sharing is ignored.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MyApp.initShareIntent(obj.getLink(), obj.getTitle(), ShowNews.this);
                } catch (Exception ex) {
                }
            }
        });
        if (obj != null && obj.getCategory() != null && obj.getCategory().getTitle() != null) {
            topicText.setText(obj.getCategory().getTitle());
        }
        if (obj != null && obj.getCategory() != null && obj.getCategory().getColor() != null) {
            topic_button.setCardBackgroundColor(Color.parseColor("#" + obj.getCategory().getColor()));
        }
        // Reports the freshly loaded fav and seen state to subscribers.
        EventBus.getDefault().post(new NewsEvent(newsId, obj.getFav(), obj.isSeen()));
    }

    @Override
    public NewsObj getNews() {
        return null;
    }

    @Override
    public Integer getNewsId() {
        return _Id;
    }

    @Override
    public void showRetry(String message) {
    }

    @Override
    public void setCommentResult(boolean success) {
        // Runs whether or not success is true; the name and email are read from the still-open
        // dialog and written with a synchronous commit only when remember is ticked, and then the
        // success snackbar is shown.
        if (remember.isChecked()) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("comment_name", getAuthor());
            editor.putString("comment_email", getEmail());
            editor.commit();
        }
        Snackbar.make(findViewById(R.id.main_content), getString(R.string.success_comment), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public String getAuthor() {
        // These getters read the fields of the current dialog by id, so they depend on a comment
        // dialog having been opened.
        TextView view = (TextView) dialog.findViewById(R.id.name);
        return view.getText().toString();
    }

    @Override
    public String getEmail() {
        TextView view = (TextView) dialog.findViewById(R.id.email);
        return view.getText().toString();
    }

    @Override
    public String getContent() {
        TextView view = (TextView) dialog.findViewById(R.id.text);
        return view.getText().toString();
    }
}
