/*
 * Builds a news tab with two parts: an image slider at the top and a tabbed pager of news groups
 * below it. onCreateView looks up the views, wires the slider's arrow buttons, sets up both
 * adapters and only then starts a SliderPresenter and a GroupPresenter. The presenters call back
 * through the FragmentTab5View methods to fill the sliders and newsGroups fields that the adapters
 * read. A Timer advances the slider every five seconds until onDestroyView cancels it and finishes
 * both presenters, and the loading view's retry restarts both presenters.
 */
package ir.ac.jz.newsapp.content.tab5news;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.lib.widgets.SmartLoadingView;
import com.nostra13.universalimageloader.core.ImageLoader;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.base.Utils;
import ir.ac.jz.newsapp.content.news.ShowNews;
import ir.ac.jz.newsapp.content.tab5news.content.NewsGroupListFragment;
import ir.ac.jz.newsapp.presentation.models.NewsGroupObj;
import ir.ac.jz.newsapp.presentation.models.SliderObj;
import ir.ac.jz.newsapp.utility.CirclePageIndicator;
import ir.ac.jz.newsapp.utility.TimeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * {@link Fragment} subclass.
 */
public class FragmentTab5 extends Fragment implements FragmentTab5View {
    /**
     * Wraps the tab's layout and shows the loading and failed states that showLoading and
     * showRetry drive.
     */
    private SmartLoadingView loadingView;

    private ViewPager newsGroupPager;
    private TabLayout newsGroupTab;
    private NewsGroupAdapter newsGroupAdapter;

    private ViewPager sliderPager;
    private SlidingImage_Adapter sliderAdapter;
    private ImageView swipeRight, swipeLeft;
    private CirclePageIndicator pageIndicator;
    private RelativeLayout sliderContainer;
    /**
     * Index of the slide the next timer tick moves to; onPageSelected keeps it one past the page
     * on screen.
     */
    private int currentSlide = 0;
    /**
     * Number of slides the auto-advance wraps at, refreshed by setSliders.
     */
    private int slideCount = 0;

    /**
     * Shared with the slide click handlers, which look up the tapped slide here by position.
     */
    private List<SliderObj> sliders = new ArrayList<>();
    /**
     * Read directly by NewsGroupAdapter, so replacing this list and notifying the adapter is how
     * new tabs appear.
     */
    private List<NewsGroupObj> newsGroups = new ArrayList<>();

    private SliderPresenter sliderPresenter;
    private GroupPresenter groupPresenter;

    /**
     * Group page shown after each load; 0 means none has been chosen yet, see setNewsGroups.
     */
    private int selectedGroupPage = 0;

    private Timer swipeTimer;

    public FragmentTab5() {
        // Required empty public constructor
    }

    /**
     * Uses the child fragment manager, so the group list fragments belong to this fragment;
     * setupWithViewPager lets the tab strip take its titles from getPageTitle.
     */
    public void setupNewsGroups(View view) {
        newsGroupPager = (ViewPager) view.findViewById(R.id.newsgroup_viewpager);
        newsGroupTab = (TabLayout) view.findViewById(R.id.newsgroup_Tab);

        newsGroupAdapter = new NewsGroupAdapter(getChildFragmentManager());
        newsGroupPager.setAdapter(newsGroupAdapter);

        newsGroupTab.setupWithViewPager(newsGroupPager);
    }

    public void setupSliders(View view) {
        sliderAdapter = new SlidingImage_Adapter(view.getContext(), sliders);
        sliderPager.setAdapter(sliderAdapter);
        sliderPager.setClipToPadding(false);
        sliderPager.setPadding(0, 0, 0, 0);
        // The margin of 24 is in pixels, not dp.
        sliderPager.setPageMargin(24);

        int sliderHeight = getResources().getDisplayMetrics().heightPixels;
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The slider gets 3/10 of the screen height in pixels, e.g. a 1920 px screen gives a 576
        // px slider.
        params.height = sliderHeight * 3 / 10;
        sliderContainer.setLayoutParams(params);

        pageIndicator.setViewPager(sliderPager);
        // A 2 dp radius turned into pixels, e.g. density 3 gives 6 px.
        final float density = getResources().getDisplayMetrics().density;
        pageIndicator.setRadius(2 * density);
        slideCount = sliders.size();

        // The Handler is bound to the thread running onCreateView, so update changes the pager on
        // the UI thread even though the Timer fires on its own thread.
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            public void run() {
                // With 3 slides the ticks show pages 0, 1 and 2, then currentSlide reaches 3, is
                // reset to 0 and the slider starts over. With no slides both values are 0, so a
                // tick just asks for page 0.
                if (currentSlide == slideCount) {
                    currentSlide = 0;
                }
                sliderPager.setCurrentItem(currentSlide++, true);
            }
        };
        swipeTimer = new Timer();
        // First tick after 5 seconds, then one every 5 seconds; the Timer thread only posts the
        // update to the handler.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 5000, 5000);

        // Pager listener over indicator
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Keeps the auto-advance index in line with the page shown, by a swipe or a tick:
                // the next tick moves on to the page after it.
                currentSlide = pos + 1;
            }
        });
    }

    /*Fragment Events*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into the loading view, which is also the fragment's root, so
        // every lookup below goes through it.
        loadingView = new SmartLoadingView(getActivity());
        loadingView.setContentView(R.layout.fragment_fragment_tab5);
        // Retry reloads both parts, not only the one that failed.
        loadingView.setOnRetryListener(new SmartLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                sliderPresenter.start();
                groupPresenter.start();
            }
        });

        swipeLeft = (ImageView) loadingView.findViewById(R.id.swipe_left);
        swipeRight = (ImageView) loadingView.findViewById(R.id.swipe_right);
        sliderPager = (ViewPager) loadingView.findViewById(R.id.pager);
        pageIndicator = (CirclePageIndicator) loadingView.findViewById(R.id.indicator);
        sliderContainer = (RelativeLayout) loadingView.findViewById(R.id.slider);

        swipeLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one slide, wrapping from the first to the last: with 3 slides, page 0
                // goes to page 2.
                sliderPager.setCurrentItem(sliderPager.getCurrentItem() == 0
                        ? sliderAdapter.getCount() - 1 : sliderPager.getCurrentItem() - 1);
            }
        });
        swipeRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No slides yet: nothing to move to
                if (sliderAdapter.getCount() == 0)
                    return;
                // Steps forward with wrap-around: with 3 slides, page 2 goes to (2 + 1) % 3 = 0.
                sliderPager.setCurrentItem((sliderPager.getCurrentItem() + 1) % sliderAdapter.getCount());
            }
        });

        // Must run after the views above are looked up, because setupSliders uses the pager,
        // indicator and container. Both adapters must exist before the presenters start, since
        // their results go straight to the adapters.
        setupSliders(loadingView);
        setupNewsGroups(loadingView);

        // Both presenters report to this fragment as their view.
        sliderPresenter = new SliderPresenter(this);
        groupPresenter = new GroupPresenter(this);

        sliderPresenter.start();
        groupPresenter.start();

        return loadingView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenters are finished along with the view; the null checks cover the case where
        // they were never created.
        if (groupPresenter != null)
            groupPresenter.finish();
        if (sliderPresenter != null)
            sliderPresenter.finish();
        // The slider's auto-advance stops with its view.
        if (swipeTimer != null)
            swipeTimer.cancel();
    }

    /*View Implementation*/
    @Override
    public void setData(Object data) {

    }

    @Override
    public void setNewsGroups(List<NewsGroupObj> newsGroups) {
        // The adapter reads this field, so swapping it and notifying is enough to rebuild the
        // tabs; the font is set after the notify, once the tab strip has rebuilt its tabs from the
        // new titles.
        this.newsGroups = newsGroups;
        newsGroupAdapter.notifyDataSetChanged();
        Utils.setFont(getContext(), newsGroupTab);

        // On the first load this picks the last index, e.g. 5 groups give page 4. That index then
        // sticks for later loads, unless it came out as 0, for a single group.
        if (selectedGroupPage == 0)
            selectedGroupPage = this.newsGroups.size() - 1;
        newsGroupPager.setCurrentItem(selectedGroupPage);
    }

    @Override
    public void setSliders(List<SliderObj> sliders) {
        // Empties the old list first, then takes the new one. The slide click handler reads this
        // field, so it has to point at the same list as the adapter.
        this.sliders.clear();
        this.sliders = sliders;
        slideCount = sliders.size();
        sliderAdapter.setSlides(sliders);
        sliderAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String msg) {
        // The Snackbar is anchored to the fragment's root view and uses the long duration.
        Snackbar.make(getView(), msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading)
            loadingView.loadingStart();
        else
            loadingView.loadingEnd();
    }

    @Override
    public void showRetry(String msg) {
        // Marks the load as failed in the loading view and shows the given message there.
        loadingView.loadingFailed(false);
        loadingView.setFailedMessage(msg);
    }

    /*Adapters*/
    public class SlidingImage_Adapter extends PagerAdapter {

        private LayoutInflater inflater;
        private Context context;
        private List<SliderObj> slides;

        /**
         * Pages one inflated slidingimages_layout view per slide. The list passed in is held as it
         * is, not copied, and setSlides swaps it.
         */
        public SlidingImage_Adapter(Context context, List<SliderObj> slides) {
            this.context = context;
            this.slides = slides;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page's key object is its own view, so removing that view from the container is
            // all the cleanup needed.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
            assert imageLayout != null;
            ImageView img = (ImageView) imageLayout.findViewById(R.id.image);
            TextView txt = (TextView) imageLayout.findViewById(R.id.title);
            TextView date = (TextView) imageLayout.findViewById(R.id.Date);
            txt.setText(slides.get(position).getTitle());
            // A date that getShamsiDate throws on leaves the date field as inflated rather than
            // failing the page.
            try {
                date.setText(TimeHelper.getShamsiDate(slides.get(position).getModified()));
            } catch (Exception e) {
            }
            // The image is fetched and shown by Universal Image Loader's shared instance.
            ImageLoader.getInstance().displayImage(slides.get(position).getImage(), img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the outer sliders field, not this adapter's slides, which is why
                    // setSliders keeps both pointing at the same list.
                    ShowNews.openNews(context, sliders.get(position).getNewsObj());
                }
            });

            view.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No state is saved, so after recreation the slider shows only the data that is loaded
         * again.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        public void setSlides(List<SliderObj> slides) {
            this.slides = slides;
        }
    }

    /**
     * Builds one NewsGroupListFragment per group from the outer newsGroups field, keyed by group
     * id, and uses the group name as the tab title. As a state pager adapter it may destroy and
     * recreate these fragments while paging.
     */
    public class NewsGroupAdapter extends FragmentStatePagerAdapter {

        public NewsGroupAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return newsGroups.size();
        }

        @Override
        public Fragment getItem(int position) {
            return NewsGroupListFragment.newInstance(newsGroups.get(position).getId());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return newsGroups.get(position).getName();
        }
    }
}
