/*
 * Robolectric tests of the library's text helpers: search-hit marking with background-colour
 * spans, word-by-word highlighting in an item view, the spans CustomSpannableString adds from its
 * constructor object, and the pager adapter's fragment and title lists. The marked helper turns
 * spans into sorted "start-end" strings so the tests can compare them.
 */
package com.mobile.lib;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.mobile.lib.base.SmartViewPagerAdapter;
import com.mobile.lib.recyclerview.SmartItemView;
import com.mobile.lib.text.TextUtils;
import com.mobile.lib.text.Typefaces;
import com.mobile.lib.text.span.CustomSpannableString;
import com.mobile.lib.text.span.CustomSpannableStringConstructor;
import com.mobile.lib.text.span.CustomTypefaceSpan;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ir.ac.jz.newsapp.AppTest;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The library's text and pager helpers.
 */
public class TextTest extends AppTest {

    /**
     * Sorting removes any dependence on getSpans order; the sort is by string, so "10-12" sorts
     * before "5-8".
     */
    private static List<String> marked(Spanned text) {
        List<String> marks = new ArrayList<>();
        for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
            marks.add(text.getSpanStart(span) + "-" + text.getSpanEnd(span));
        }
        marks.sort(null);
        return marks;
    }

    @Test
    public void findMarksEveryHitWithoutOverlap() {
        // The first hit is at 1, after a false start at 0.
        assertEquals("[1-3]", marked(TextUtils.find("aab", "ab", 1)).toString());
        // In "aaa" the second "aa" would overlap the first, so only 0-2 is marked.
        assertEquals("[0-2]", marked(TextUtils.find("aaa", "aa", 1)).toString());
        assertEquals("[0-2, 3-5]", marked(TextUtils.find("ab ab", "ab", 1)).toString());
        // The phrase "Ab" finds nothing in "ab", so the match is case-sensitive.
        assertEquals("[]", marked(TextUtils.find("ab", "Ab", 1)).toString());
    }

    @Test
    public void highlightMarksEachWordOfThePhrase() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The instance initializer calls setSearchPhrase and highlight while the anonymous item
        // view is being constructed.
        SmartItemView<String> item = new SmartItemView<String>(RuntimeEnvironment.getApplication()) {
            {
                setSearchPhrase("ثبت نام");
                highlight(view, "آغاز ثبت نام وام");
            }
        };
        // Each word of the phrase is marked on its own: in "آغاز ثبت نام وام" the first word takes
        // 0–3 and a space 4, so the hits are 5-8 and 9-12, and the space between them stays
        // unmarked.
        assertEquals("[5-8, 9-12]", marked((Spanned) view.getText()).toString());
    }

    @Test
    public void styledTextTakesTheDefaultFontAndEachStyle() {
        CustomSpannableStringConstructor plain = new CustomSpannableStringConstructor(RuntimeEnvironment.getApplication(), "متن");
        CustomSpannableString text = new CustomSpannableString(plain);
        // With no styles set there is still exactly one typeface span, so a font is always
        // applied.
        assertEquals(1, text.getSpans(0, 3, CustomTypefaceSpan.class).length);
        assertEquals(0, text.getSpans(0, 3, StyleSpan.class).length);

        CustomSpannableStringConstructor styled = new CustomSpannableStringConstructor(RuntimeEnvironment.getApplication(), "متن");
        styled.setBold(true);
        styled.setItalic(true);
        styled.setUnderline(true);
        styled.setTypeface(Typeface.MONOSPACE);
        StyleSpan[] styles = new CustomSpannableString(styled).getSpans(0, 3, StyleSpan.class);
        // The bold span comes back before the italic one.
        assertEquals(Typeface.BOLD, styles[0].getStyle());
        assertEquals(Typeface.ITALIC, styles[1].getStyle());
        assertEquals(1, new CustomSpannableString(styled).getSpans(0, 3, UnderlineSpan.class).length);
        // A null and an empty font name give the same Typeface instance.
        assertSame(Typefaces.get(RuntimeEnvironment.getApplication(), null), Typefaces.get(RuntimeEnvironment.getApplication(), ""));
    }

    @Test
    public void thePagerAdapterKeepsFragmentsAndTitlesInStep() {
        FragmentManager manager = startMain().getSupportFragmentManager();
        SmartViewPagerAdapter adapter = new SmartViewPagerAdapter(manager);
        Fragment first = new Fragment();
        Fragment second = new Fragment();
        adapter.addFragment(first, "اول");
        adapter.addFragment(second, "دوم");
        // The count follows the addFragment calls, and index 1 gives the second fragment and its
        // title together.
        assertEquals(2, adapter.getCount());
        assertSame(second, adapter.getItem(1));
        assertEquals("دوم", adapter.getPageTitle(1));
    }
}
