/*
 * Holds the text, context and optional styling that a CustomSpannableString is built from, through
 * plain getters and setters. Text and context are fixed by the constructor, while each style can
 * be set or changed afterwards. A style left null or false stays unapplied.
 */
package com.mobile.lib.text.span;

import android.content.Context;
import android.graphics.Typeface;

/**
 * What a CustomSpannableString is built from: the text and a context, and optional styling; a
 * null value or false leaves that style out.
 */
public class CustomSpannableStringConstructor {
    private final CharSequence text;
    private final Context context;
    /**
     * Null by default; the tests still find a default-font span on text built without a typeface.
     */
    private Typeface typeface;
    /**
     * Boxed so that null can mean no size change, apart from any real factor.
     */
    private Float relativeSize;
    /**
     * Boxed so that null means no colour; a plain int 0 would be a real, fully transparent colour.
     */
    private Integer foregroundColor;
    private Integer backgroundColor;
    /**
     * The three flags default to false, so each span is added only after its setter is called with
     * true.
     */
    private boolean underline;
    private boolean bold;
    private boolean italic;

    /**
     * Context comes first and text second, the reverse of the field order.
     */
    public CustomSpannableStringConstructor(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public boolean getBold() {
        return bold;
    }

    public Context getContext() {
        return context;
    }

    public Integer getForegroundColor() {
        return foregroundColor;
    }

    public boolean getItalic() {
        return italic;
    }

    public Float getRelativeSize() {
        return relativeSize;
    }

    public CharSequence getText() {
        return text;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean getUnderline() {
        return underline;
    }

    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setForegroundColor(Integer foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setRelativeSize(Float relativeSize) {
        this.relativeSize = relativeSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }
}
