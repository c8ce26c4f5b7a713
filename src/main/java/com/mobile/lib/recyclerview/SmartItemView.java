/*
 * Base view for one list row: a full-width FrameLayout that holds an item, its position and the
 * current search phrase. As a click listener it passes all three to an OnItemClickListener when
 * one is set. Subclasses call highlight to set text with each search word marked in yellow.
 */
package com.mobile.lib.recyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mobile.lib.R;
import com.mobile.lib.text.StringUtils;
import com.mobile.lib.text.TextUtils;

public class SmartItemView<T> extends FrameLayout implements View.OnClickListener {
    protected T item;
    protected OnItemClickListener<T> onItemClickListener;
    protected int position;
    protected String searchPhrase = "";

    public SmartItemView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public T getItem() {
        return this.item;
    }

    public String getSearchPhrase() {
        return this.searchPhrase;
    }

    /**
     * Splits the phrase on single spaces and marks each word in turn, passing each result into the
     * next find. This lets several words be marked in one text. Worked example: the phrase "red
     * car" marks "red" and then "car" in the same text.
     */
    protected void highlight(TextView textView, CharSequence text) {
        if (StringUtils.isEmpty(this.searchPhrase)) {
            textView.setText(text);
            return;
        }
        String[] keywords = this.searchPhrase.split(" ");
        Spanned highlightText = new SpannableString(text);
        for (String key : keywords) {
            highlightText = TextUtils.find(highlightText, key, ContextCompat.getColor(getContext(), R.color.yellow_400));
        }
        textView.setText(highlightText);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored.
        if (this.onItemClickListener != null) {
            this.onItemClickListener.click(this.item, view, this.position);
        }
    }

    /**
     * The position is kept as given and handed back unchanged on click.
     */
    public void setItem(T item, int position) {
        this.item = item;
        this.position = position;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSearchPhrase(String searchPhrase) {
        this.searchPhrase = searchPhrase;
    }

    public interface OnItemClickListener<T> {
        void click(T item, View view, int position);
    }
}
