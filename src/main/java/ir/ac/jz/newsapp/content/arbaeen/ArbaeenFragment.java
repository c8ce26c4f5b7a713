package ir.ac.jz.newsapp.content.arbaeen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The Arbaeen (pilgrimage) section, shown over a news item when its body links to it. Links inside
 * the section stay in its WebView.
 */
public class ArbaeenFragment extends Fragment {
    public static final String URL = "http://campus.example/pilgrimage";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(URL);
        return webView;
    }
}
