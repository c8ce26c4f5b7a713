/*
 * Wraps a screen's content in a frame that also holds a progress spinner and a failed panel with a
 * message and a retry button. loadingStart shows the spinner over the content. loadingEnd hides
 * the spinner. loadingFailed hides the spinner and shows the failed panel, with or without the
 * content. Retry hides the panel, shows the content again and calls the OnRetryListener. It does
 * not call loadingStart, so the spinner stays hidden unless the listener starts loading.
 */
package com.mobile.lib.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mobile.lib.R;

/**
 * Holds a screen's content under a loading spinner and a failed state whose retry button calls
 * the OnRetryListener.
 */
public class SmartLoadingView extends FrameLayout {
    /**
     * Stays null until setContentView is called, and showContent checks for that.
     */
    private View contentView;
    private View progressView;
    private View failedView;
    private TextView failedMessageView;
    private OnRetryListener onRetryListener;
    /**
     * Changed only by loadingStart and loadingEnd; the failed state clears it through loadingEnd.
     */
    private boolean loading;

    public SmartLoadingView(Context context) {
        super(context);
        inflate(context, R.layout.smart_loading_view, this);
        progressView = findViewById(R.id.loadingProgress);
        failedView = findViewById(R.id.failedView);
        failedMessageView = (TextView) findViewById(R.id.failedMessage);
        // The click handler resets the view to content-only before the listener runs, so a
        // listener that fails again can show the panel anew.
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                failedView.setVisibility(GONE);
                showContent(true);
                if (onRetryListener != null) {
                    onRetryListener.onRetry();
                }
            }
        });
    }

    /**
     * Does nothing before setContentView, so the state methods can be called before content
     * exists.
     */
    private void showContent(boolean show) {
        if (contentView != null) {
            contentView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Leaves the failed panel as it is, so ending a load does not hide an earlier failure.
     */
    public void loadingEnd() {
        loading = false;
        progressView.setVisibility(GONE);
    }

    /**
     * Shows the failed state over the content, which stays visible below it only when showContent
     * is true.
     */
    public void loadingFailed(boolean showContent) {
        // loadingEnd runs first so that the spinner and the loading flag are cleared before the
        // panel appears.
        loadingEnd();
        showContent(showContent);
        failedView.setVisibility(VISIBLE);
    }

    public void loadingStart() {
        loading = true;
        failedView.setVisibility(GONE);
        showContent(true);
        progressView.setVisibility(VISIBLE);
    }

    /**
     * Inflates the screen's layout under the loading and failed views.
     */
    public void setContentView(int layoutRes) {
        // Inflated with attachToRoot false so the frame's layout params apply; addView at index 0
        // puts it under the spinner and panel, which draw later.
        contentView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(contentView, 0);
    }

    public void setFailedMessage(String message) {
        failedMessageView.setText(message);
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
