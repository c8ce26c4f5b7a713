/*
 * Shows search results as a single-column, refreshable, lazy-loading news list configured through
 * the recycler base class overrides. The presenter is given this fragment as its SearchView, and
 * the fragment forwards getSearchPhrase to the host captured in onAttach, so each page request
 * reads the host's current text. While registered on the default EventBus, it applies NewsEvent
 * favourite changes to the matching list item and redraws that row.
 */
package ir.ac.jz.newsapp.content.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.mobile.lib.recyclerview.FactorySmartItemView;
import com.mobile.lib.recyclerview.ItemOffsetDecoration;
import com.mobile.lib.recyclerview.SmartFragmentRecyclerView;
import com.mobile.lib.recyclerview.SmartItemView;
import com.mobile.lib.recyclerview.SmartPresenterRecyclerView;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.base.NewsEvent;
import ir.ac.jz.newsapp.base.Utils;
import ir.ac.jz.newsapp.base.item.NewsItemView;
import ir.ac.jz.newsapp.content.news.ShowNews;
import ir.ac.jz.newsapp.presentation.models.NewsObj;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchContentFragment extends SmartFragmentRecyclerView<NewsObj> implements SearchView {

    private SearchPresenter presenter;
    private SearchView searchHost;

    /**
     * The arguments bundle stays empty: the phrase is not handed over at creation but read from
     * the host on every query.
     */
    public static SearchContentFragment newInstance() {

        Bundle args = new Bundle();

        SearchContentFragment fragment = new SearchContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected ItemOffsetDecoration getFullItemDecoration() {
        return new ItemOffsetDecoration(0, 0, 0, 0);

    }

    @Override protected boolean isRefreshable() {
        return true;
    }

    @Override protected boolean haveToolbar() {
        return false;
    }

    @Override protected boolean haveFAB() {
        return false;
    }

    @Override protected Integer getSpanSize(int position) {
        return 1;
    }

    @Override protected ItemOffsetDecoration getGridItemDecoration() {
        return null;
    }

    @Override protected Mod getMod() {
        return Mod.LAZY_LOAD;
    }

    @Override protected Integer getColumnCount() {
        return 1;
    }

    @Override protected ColumnMode getColumnMode() {
        return ColumnMode.FROM_ABSTRACT_METHOD;
    }

    @Override protected CardViewMode getCardViewMode() {
        return CardViewMode.FULL;
    }

    /**
     * The host must implement SearchView, which SearchActivity does; any other host fails at
     * attach time with a RuntimeException.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchView) {
            searchHost = (SearchView) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SearchView");
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its SearchView, so its queries go through
        // getSearchPhrase below.
        presenter = new SearchPresenter(this);
    }

    @Override public void onDetach() {
        super.onDetach();
        searchHost = null;
    }

    @Override protected View getHeaderView() {
        return null;
    }

    @Nullable @Override protected Integer getBackgroundColorRes() {
        return R.color.white;
    }

    @Override protected SmartPresenterRecyclerView getPresenter() {
        return presenter;
    }

    @Override protected int getStartPage() {
        return 1;
    }

    @Override protected FactorySmartItemView getViewFactory() {
        return new FactorySmartItemView() {
            @Override public SmartItemView makeView(final String searchPhrase) {
                final NewsItemView itemView = new NewsItemView(getContext(), true);
                itemView.setSearchPhrase(searchPhrase);
                itemView.setOnItemClickListener(new SmartItemView.OnItemClickListener() {
                    @Override public void click(Object o, View view, int position) {
                        NewsObj item = (NewsObj) o;
                        // An item opens when the device is online or when it was already seen;
                        // otherwise a Snackbar is anchored to the tapped row.
                        if (Utils.isNetworkAvailable(getContext()) || item.isSeen()) {
                            ShowNews.openNews(getActivity(), item);
                        } else {
                            Snackbar.make(itemView, getString(R.string.check_internet), Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
                return itemView;
            }
        };
    }

    @Override public String getSearchPhrase() {
        // After onDetach clears the host this yields "", so a presenter call arriving late queries
        // with an empty phrase instead of throwing a NullPointerException.
        return searchHost != null ? searchHost.getSearchPhrase() : "";
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each return to the foreground while unregistering happens only in
        // onDestroy, so this check skips a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsEvent event) {
        // Scans for the first item whose id equals the event id, skipping null entries; for
        // example, an event with id 42 matching the item at index 3 sets its favourite flag and
        // redraws only row 3. The for-each loop has no index, so indexOf recovers the position,
        // and the break leaves any later item with the same id untouched.
        for (NewsObj o : getList()) {
            if (o != null)
                if (o.getId().intValue() == event.getId()) {
                    o.setFav(event.getFav());
                    int pos = getList().indexOf(o);
                    getAdapter().notifyItemChanged(pos);
                    break;
                }
        }
    }

}
