/*
 * Builds a SpannableString from the text of a CustomSpannableStringConstructor and styles the
 * whole text with spans chosen from that object's settings. A typeface span is always applied,
 * using either the given typeface or the default from Typefaces. Size, foreground and background
 * spans are added only for non-null values. Underline, bold and italic spans are added only when
 * their flags are true. getInstance is a shorthand for the constructor.
 */
package com.mobile.lib.text.span;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.mobile.lib.text.Typefaces;

public class CustomSpannableString extends SpannableString {

	public CustomSpannableString(final CustomSpannableStringConstructor constructor) {

		super(constructor.getText());

		if (constructor.getTypeface() != null) {
			setSpan(new CustomTypefaceSpan("", constructor.getTypeface()), 0, length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			// A null name makes Typefaces.get return the cached "default" font, or
			// Typeface.DEFAULT when none was set.
			setSpan(new CustomTypefaceSpan("", Typefaces.get(constructor.getContext(), null)), 0,
					length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (constructor.getRelativeSize() != null) {
			setSpan(new RelativeSizeSpan(constructor.getRelativeSize()), 0, length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (constructor.getForegroundColor() != null) {
			setSpan(new ForegroundColorSpan(constructor.getForegroundColor()), 0, length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (constructor.getBackgroundColor() != null) {
			setSpan(new BackgroundColorSpan(constructor.getBackgroundColor()), 0, length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (constructor.getUnderline()) {
			setSpan(new UnderlineSpan(), 0, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (constructor.getBold()) {
			setSpan(new StyleSpan(Typeface.BOLD), 0, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (constructor.getItalic()) {
			setSpan(new StyleSpan(Typeface.ITALIC), 0, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public static CustomSpannableString getInstance(final CustomSpannableStringConstructor c) {
		return new CustomSpannableString(c);

	}
}
