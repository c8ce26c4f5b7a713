package com.mobile.lib.text.span;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Applies a Typeface object instead of a family name.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

	private final Typeface typeface;

	/**
	 * Creates a span that applies the given {@link Typeface}.
	 * 
	 * @param family
	 *            The family name passed to {@link TypefaceSpan}
	 * @param typeface
	 *            The typeface to apply
	 */

	public CustomTypefaceSpan(final String family, final Typeface typeface) {
		// Both overrides replace the superclass styling, so only typeface takes effect, not
		// family.
		super(family);

		this.typeface = typeface;
	}

	/**
	 * Styles the paint already asks for but tf lacks are faked. Old style BOLD|ITALIC with a BOLD
	 * typeface gives fakeStyle ITALIC, so only the skew applies. A paint without a typeface counts
	 * as style 0.
	 */
	private static void applyTypeface(final Paint paint, final Typeface tf) {
		final int oldStyle;
		final Typeface old = paint.getTypeface();
		if (old == null) {
			oldStyle = 0;
		} else {
			oldStyle = old.getStyle();
		}

		// fake the styles the new typeface does not provide itself
		final int fakeStyle = oldStyle & ~tf.getStyle();
		if ((fakeStyle & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}

		if ((fakeStyle & Typeface.ITALIC) != 0) {
			// The skew slants the glyphs to imitate italic.
			paint.setTextSkewX(-0.25f);
		}

		paint.setTypeface(tf);
	}

	@Override
	public void updateDrawState(final TextPaint ds) {
		applyTypeface(ds, typeface);
	}

	/**
	 * Same change as for drawing, so measured widths match the drawn text.
	 */
	@Override
	public void updateMeasureState(final TextPaint paint) {
		applyTypeface(paint, typeface);
	}



}
