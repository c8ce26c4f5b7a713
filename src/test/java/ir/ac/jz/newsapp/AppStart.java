/*
 * Starts MainActivity, waits for the slider's pages to load, and collects the texts shown on the
 * main screen: bottom-navigation labels, slide titles, news-group tab titles and the current
 * group's item titles. All of these are printed. Only the bottom-navigation labels and their order
 * are asserted.
 */
package ir.ac.jz.newsapp;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;

import ir.ac.jz.newsapp.content.MainActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The start: launches the app (MyApp, then MainActivity) against the news API stand-in and prints
 * what its main screen shows.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = startMain();
        ViewPager groups = activity.findViewById(R.id.newsgroup_viewpager);
        final ViewPager slider = activity.findViewById(R.id.pager);
        View group = groupList(activity);
        // The slider fills after startup, so the test waits for its adapter to have pages before
        // reading slides.
        waitFor(() -> slider.getAdapter().getCount() > 0);

        List<String> tabs = texts(activity.findViewById(R.id.bottomNavigation), R.id.title);
        List<String> sliderTitles = new ArrayList<>();
        PagerAdapter slides = slider.getAdapter();
        for (int i = 0; i < slides.getCount(); i++) {
            // Each slide's view is built by instantiating it into a new FrameLayout, without
            // relying on the pager to lay it out.
            View page = (View) slides.instantiateItem(new FrameLayout(activity), i);
            sliderTitles.addAll(texts(page, R.id.title));
        }
        System.out.println("tabs: " + tabs);
        List<CharSequence> groupTitles = new ArrayList<>();
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            groupTitles.add(groups.getAdapter().getPageTitle(i));
        }
        System.out.println("news groups: " + groupTitles);
        System.out.println("slider: " + sliderTitles);
        // Prints the current group's tab title with the titles in that group's list.
        System.out.println(groups.getAdapter().getPageTitle(groups.getCurrentItem()) + ": "
                + texts(group, R.id.titletext));
        // Asserts the five labels in this exact order.
        assertEquals("[پذیرش, سامانه ها, داشبورد, مراکز, اخبار]", tabs.toString());
    }
}
