package com.mobile.lib.text;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

public class TextUtils {

	/**
	 * Find all occurrences.
	 * 
	 * @param text
	 *            the text to search in
	 * @param phrase
	 *            the phrase to highlight
	 * @param color
	 *            the background color of the highlight
	 * @return the text with every occurrence highlighted
	 */
	public static Spanned find(final CharSequence text, final String phrase, final int color) {

		// Null or empty text gives an empty Spannable; spans are set on this new Spannable.
		final Spannable spanText = Spannable.Factory.getInstance().newSpannable(
				StringUtils.isEmpty(text) ? "" : text);

		// check the simple conditions
		if ((spanText.length() == 0) || StringUtils.isEmpty(phrase))
			return spanText;

		final char[] tc = text.toString().toCharArray();
		final char[] ftc = phrase.toString().toCharArray();

		final int tlen = tc.length;
		final int flen = ftc.length;

		if ((tlen < flen) || (flen == 0))
			return spanText;

		int index;
		int pos = 0;
		int startIndex = 0;

		// Case-sensitive scan. On a mismatch after a partial match, index goes back to startIndex
		// and the loop's increment resumes one past it. For "aab" and "ab" the scan restarts at 1
		// and highlights 1 to 3.
		for (index = 0, pos = 0; index < tlen; index++) {
			// if the current char of text and current char to find are equals
			if (tc[index] == ftc[pos]) {
				// check if the first character set the current 'index'
				if (pos == 0)
					startIndex = index;

				// increment position until the end of the string to find
				pos++;
			} else {
				// if the position was already incremented
				if (pos > 0)
					// come back to the first character
					index = startIndex;

				// reset state
				pos = 0;
			}

			// Matches never overlap: after a hit the scan continues past its end, so "aaa" with
			// "aa" highlights only 0 to 2.
			if (pos >= flen) {
				// draw it
				spanText.setSpan(new BackgroundColorSpan(color), startIndex, index + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// reset position
				pos = 0;
			}
		}

		return spanText;
	}

}
