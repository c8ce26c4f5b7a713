/*
 * Checks two RecyclerView adapters by mounting each in a real list inside MainActivity's
 * placeholder and laying it out, so rows are bound as on a device. One test binds a NewsGroupObj
 * through GroupAdapter and taps its row, expecting a NewsGroupListFragment to fill the
 * placeholder. The other binds two Group items through the dashboard's GroupAdapter and reads back
 * their titles in order.
 */
package ir.ac.jz.newsapp.content.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import org.junit.Test;

import ir.ac.jz.newsapp.AppTest;
import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.content.MainActivity;
import ir.ac.jz.newsapp.content.tab5news.content.NewsGroupListFragment;
import ir.ac.jz.newsapp.presentation.models.Group;
import ir.ac.jz.newsapp.presentation.models.NewsGroupObj;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two group adapters.
 */
public class AdaptersTest extends AppTest {

    /**
     * Adds the adapter's list to the activity's placeholder and lays it out. Without the measure
     * and layout calls, RecyclerView creates no child views, so texts and getChildAt would find no
     * rows.
     */
    private static RecyclerView shown(MainActivity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        ((FrameLayout) activity.findViewById(R.id.your_placeholder)).addView(list);
        // A zero measure spec is UNSPECIFIED, which lets the list size itself. The layout then
        // fixes it at 1000 by 1000 pixels, enough room for the one or two rows bound here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void aTappedGroupPutsItsListInThePlaceholder() {
        MainActivity activity = startMain();
        NewsGroupObj group = new NewsGroupObj();
        group.setId(1002);
        group.setName("آموزشی");
        RecyclerView list = shown(activity, new GroupAdapter(activity, Arrays.asList(group)));
        assertEquals(Arrays.asList("آموزشی"), texts(list, R.id.title1));
        // Row 0 is the only group. Idling the main looper runs posted work, such as a fragment
        // transaction committed by the click, before the placeholder is checked.
        list.getChildAt(0).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.your_placeholder) instanceof NewsGroupListFragment);
    }

    @Test
    public void theDashboardAdapterShowsGroupTitles() {
        MainActivity activity = startMain();
        Group first = new Group();
        first.setTitle1("پژوهشی");
        Group second = new Group();
        second.setTitle1("فرهنگی");
        // The dashboard adapter has the same simple name, GroupAdapter, so it is named in full
        // here.
        RecyclerView list = shown(activity, new ir.ac.jz.newsapp.content.tab3dashboard.GroupAdapter(activity, Arrays.asList(first, second)));
        assertEquals(Arrays.asList("پژوهشی", "فرهنگی"), texts(list, R.id.title1));
    }
}
