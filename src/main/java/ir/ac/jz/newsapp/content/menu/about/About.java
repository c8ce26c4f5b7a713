/*
 * Shows an about page fetched by AboutPresenter, which calls back through the AboutView methods.
 * setData puts the title in a TextView and renders the HTML content in a WebView with the reader's
 * stored font settings. It also loads the image into a backdrop sized to a 4:3 box at full screen
 * width. The WebView client shows a loading overlay while a page loads and hands links outside the
 * app's assets to another app through an ACTION_VIEW intent. The presenter is created and started
 * in onCreateView and finished in onDetach.
 */
package ir.ac.jz.newsapp.content.menu.about;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.content.menu.Setting;
import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.utility.justify.TextViewEx;

public class About extends Fragment implements AboutView{
    public static final int ABOUT_ID = 25;
    private RelativeLayout loadingLayout;
    private TextView titleView;
    private TextViewEx detailView;
    private ImageView backdropView;
    private RelativeLayout pageLoadingLayout;
    private WebView webView;
    /**
     * Created in onCreateView with this fragment as its view, and finished in onDetach.
     */
    private AboutPresenter presenter;

    // Renders the given HTML body in the WebView using the stored font settings
    private void loadHtml(String text) {
        SharedPreferences preferences = getActivity().getSharedPreferences("NewsShared",
                Context.MODE_APPEND);
        String fontName = preferences.getString("font_name", "sans");
        // Same styling as the Settings preview. The default spacing of 10 matches Setting's
        // DEFAULT_SIZE - 5.
        String head = "<html dir=\"rtl\" lang=\"\"><head><style type=\"text/css\">" +
                "@font-face {font-family: MyFont;src: " +
                "url(\"file:///android_asset/"+ fontName + ".ttf\")" + "}" +
                "body " +
                "{font-family: " +
                "MyFont;" +
                "line-height: " +
                (1.0f + preferences.getInt("font_space", 10) / 10.0f) +
                ";" +
                "text-align: justify;" +
                "font-size: " +
                preferences.getInt("font_size", Setting.DEFAULT_SIZE) +
                "px;" +
                "}" +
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
                "</style></head><body>";
        String end = "</body></html>";
        text = head + text + end;
        // The asset base URL lets the font file and relative asset links resolve. It also makes
        // in-page links to assets pass the android_asset check in shouldOverrideUrlLoading.
        webView.loadDataWithBaseURL("file:///android_asset/", text, "text/html", "utf-8", null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        webView = (WebView) view.findViewById(R.id.webView);

        // Must be installed before setData calls loadHtml, so that both the first render and later
        // link navigations go through it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires for both the initial HTML render and followed asset links, so the overlay
                // hides after each one.
                pageLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageLoadingLayout.setVisibility(View.VISIBLE);
            }

            // Local asset pages stay in the WebView, other links open externally
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL whose text contains "android_asset" counts as local. Returning false
                // lets the WebView load it itself, while returning true tells it the intent has
                // taken over.
                if (url.contains("android_asset")) {
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            }
        });

        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading);
        pageLoadingLayout = (RelativeLayout) view.findViewById(R.id.loading2);
        loadingLayout.setVisibility(View.VISIBLE);

        backdropView = (ImageView) view.findViewById(R.id.backdrop);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Height is the screen width times 3/4, in integer math. For example, 1080 px gives 810,
        // and 1081 gives 3243 / 4 = 810.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 3 / 4);
        backdropView.setLayoutParams(params);
        // FIT_XY stretches the image to fill the 4:3 box whatever its own aspect ratio.
        backdropView.setScaleType(ImageView.ScaleType.FIT_XY);


        titleView = (TextView) view.findViewById(R.id.title);
        // Empty until setData supplies the fetched title.
        titleView.setText("");
        detailView = (TextViewEx) view.findViewById(R.id.detail);
        detailView.setText("");



        // AboutPresenter holds this fragment as its AboutView, and its postExecute answers with
        // either setData or showErrorMessage.
        presenter = new AboutPresenter(this);
        presenter.start();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A page that arrives after the screen is gone is dropped.
        presenter.finish();
    }


    @Override
    public void showErrorMessage(String message) {
        // Anchored to the activity's main_pg view, so the activity's layout must contain that id.
        Snackbar.make(getActivity().findViewById(R.id.main_pg), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showLoading(boolean show) {

    }

    @Override
    public void showRetry(String action) {
    }

    @Override
    public void setData(NewsObj item) {
        // Title and content come from the same NewsObj. The image is handed to Universal Image
        // Loader, which fills backdropView once it has the bitmap.
        titleView.setText(item.getTitle());
        loadHtml(item.getContent());
        ImageLoader.getInstance().displayImage(item.getImage(), backdropView);
    }
}
