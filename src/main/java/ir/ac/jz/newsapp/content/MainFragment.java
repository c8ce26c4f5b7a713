/*
 * Builds the main screen: a five-page ViewPager tied to a bottom TabLayout. Each page's fragment
 * comes from the inner TabPagerAdapter, and each tab gets an icon-and-label view from addTabView.
 * The pager opens on the last page. A tab-selection listener tints the selected icon with the
 * accent color and the unselected one with the primary color. Tabs exist only after
 * setupWithViewPager, so the custom views and tints are applied after that call. Building the view
 * also checks the first item of the host activity's drawer menu.
 */
package ir.ac.jz.newsapp.content;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.content.tab1reception.FragmentTab1;
import ir.ac.jz.newsapp.content.tab2systems.FragmentTab2;
import ir.ac.jz.newsapp.content.tab3dashboard.FragmentTab3;
import ir.ac.jz.newsapp.content.tab4centres.FragmentTab4;
import ir.ac.jz.newsapp.content.tab5news.FragmentTab5;

public class MainFragment extends Fragment {

    private OnFragmentInteractionListener listener;

    public MainFragment() {
    }

    /**
     * Tints a drawable in place. Below Lollipop a SRC_IN color filter is set after mutate(), so
     * other drawables sharing the same constant state keep their color. Newer versions use
     * DrawableCompat.setTint.
     */
    public static void setDrawableTint(Drawable d, int color) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            d.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            DrawableCompat.setTint(d, color);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        ViewPager pager = (ViewPager) view.findViewById(R.id.viewpager);
        pager.setAdapter(adapter);
        // With five pages, a limit of four on each side keeps every page alive once it is created,
        // so switching tabs does not recreate them.
        pager.setOffscreenPageLimit(4);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.bottomNavigation);
        tabLayout.setupWithViewPager(pager);
        // setupWithViewPager creates one tab per adapter page, and getCount returns 5, so indices
        // 0 to 4 all exist here.
        final TabLayout.Tab tab1 = tabLayout.getTabAt(0);
        final TabLayout.Tab tab2 = tabLayout.getTabAt(1);
        final TabLayout.Tab tab3 = tabLayout.getTabAt(2);
        final TabLayout.Tab tab4 = tabLayout.getTabAt(3);
        final TabLayout.Tab tab5 = tabLayout.getTabAt(4);
        tab1.setCustomView(addTabView("پذیرش", R.drawable.ic_library_books_black_24dp));
        tab2.setCustomView(addTabView("سامانه ها", R.drawable.web));
        tab3.setCustomView(addTabView("داشبورد", R.drawable.dashboard));
        tab4.setCustomView(addTabView("مراکز", R.drawable.location));
        tab5.setCustomView(addTabView("اخبار", R.drawable.news));
        pager.setCurrentItem(4);
        // The selection listener is registered only below, so the starting tab's icon gets the
        // accent tint by hand. The other icons keep their drawable's own color until they are
        // first unselected.
        ImageView pic = (ImageView) tab5.getCustomView().findViewById(R.id.pic);
        pic.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);

        // A selected icon turns accent, an unselected one turns primary, and reselecting changes
        // nothing. Each lookup relies on the custom view from addTabView holding an ImageView with
        // id pic.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ImageView pic = (ImageView) tab.getCustomView().findViewById(R.id.pic);
                pic.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ImageView pic = (ImageView) tab.getCustomView().findViewById(R.id.pic);
                pic.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Looks up nav_view in the host activity's layout, so this fragment expects an activity
        // with that NavigationView. Without it, the getMenu call throws.
        NavigationView navigationView = (NavigationView) getActivity().findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        MenuItem menuItem = menu.getItem(0);
        menuItem.setChecked(true);

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Inflates custom_tab without a parent so it can be handed to Tab.setCustomView, then fills in
     * its title and its pic image. The pic id is what the tint code looks up later.
     */
    public View addTabView(String title, int pic) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View tab = inflater.inflate(R.layout.custom_tab, null, false);
        TextView t = (TextView) tab.findViewById(R.id.title);
        ImageView p = (ImageView) tab.findViewById(R.id.pic);
        t.setText(title);
        p.setImageResource(pic);
        return tab;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the child manager has no fragment for the
         * position yet, so each page is created once and then reused. A position outside 0 to 4
         * returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new FragmentTab1();
                    break;
                case 1:
                    fragment = new FragmentTab2();
                    break;
                case 2:
                    fragment = new FragmentTab3();
                    break;
                case 3:
                    fragment = new FragmentTab4();
                    break;
                case 4:
                    fragment = new FragmentTab5();
                    break;

            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "راهنما";
                    break;
                case 1:
                    title = "سامانه ها";
                    break;
                case 2:
                    title = "داشبورد";
                    break;
                case 3:
                    title = "مراکز";
                    break;
                case 4:
                    title = "اخبار";
                    break;
            }
            return title;
        }

        @Override
        public int getCount() {
            // Fixed page count; it has to match the cases in getItem and getPageTitle.
            return 5;
        }
    }
}
