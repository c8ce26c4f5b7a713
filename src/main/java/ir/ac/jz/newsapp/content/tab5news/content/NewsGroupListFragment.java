/*
 * Shows one news group as a single-column, lazily loaded list that can be pulled to refresh, by
 * answering the configuration hooks of SmartFragmentRecyclerView. newInstance puts the group id in
 * the arguments, and onCreate reads it back to build the NewsGroupPresenter that getPresenter
 * hands to the base class. Each row is a NewsItemView whose click handler opens the item. While
 * registered on the default EventBus, the fragment applies each NewsEvent's fav and seen flags to
 * the matching list item and redraws that row.
 */
package ir.ac.jz.newsapp.content.tab5news.content;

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

public class NewsGroupListFragment extends SmartFragmentRecyclerView<NewsObj> {

    private int groupId;
    private NewsGroupPresenter presenter;


    /**
     * The id travels in the arguments Bundle rather than a field, so onCreate can read it again
     * after Android recreates the fragment.
     */
    public static NewsGroupListFragment newInstance(int groupId){
        Bundle args = new Bundle();
        args.putInt("groupId", groupId);
        NewsGroupListFragment instance = new NewsGroupListFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected Integer getBackgroundColorRes() {
        return R.color.white;
    }

    @Override
    protected CardViewMode getCardViewMode() {
        return CardViewMode.FULL;
    }

    @Override
    protected Integer getColumnCount() {
        return 1;
    }

    @Override
    protected ColumnMode getColumnMode() {
        return ColumnMode.FROM_ABSTRACT_METHOD;
    }

    @Override
    protected ItemOffsetDecoration getFullItemDecoration() {
        // All four offsets are zero, so items get no extra spacing.
        return new ItemOffsetDecoration(0, 0, 0, 0);
    }

    @Override
    protected ItemOffsetDecoration getGridItemDecoration() {
        return null;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected Mod getMod() {
        return Mod.LAZY_LOAD;
    }

    @Override
    protected SmartPresenterRecyclerView<NewsObj> getPresenter() {
        // The presenter is only assigned in onCreate, so this returns null if the base class asks
        // for it earlier.
        return presenter;
    }

    @Override
    protected Integer getSpanSize(int index) {
        return 1;
    }

    @Override
    protected int getStartPage() {
        // Paging starts at 1, and the presenter passes the page number unchanged to the
        // repository.
        return 1;
    }

    @Override
    protected FactorySmartItemView getViewFactory() {
        return new FactorySmartItemView() {
            @Override
            public SmartItemView makeView(String searchPhrase) {
                return createNewsItemView(searchPhrase);
            }

            public NewsItemView createNewsItemView(String searchPhrase) {
                final NewsItemView newsItemView = new NewsItemView(getContext(), false);
                newsItemView.setSearchPhrase(searchPhrase);

                newsItemView.setOnItemClickListener(new SmartItemView.OnItemClickListener<NewsObj>(){
                    public void click(NewsObj item, View v, int index) {
                        handleItemClick(item, v, index);
                    }

                    // Unseen news cannot be opened without a network connection
                    public void handleItemClick(NewsObj item, View view, int position) {
                        // Seen items open even when offline, and any item opens when online. The
                        // Snackbar is attached to the row view that was clicked.
                        if (!Utils.isNetworkAvailable(getContext()) && !item.isSeen()){
                            Snackbar.make(newsItemView, "اتصال اینترنت را بررسی نمایید", Snackbar.LENGTH_LONG).show();
                        }
                        else {
                            ShowNews.openNews(getActivity(), item);
                        }
                    }
                });
                return newsItemView;
            }
        };
    }

    @Override
    protected boolean haveFAB() {
        return false;
    }

    @Override
    protected boolean haveToolbar() {
        return false;
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance. Without arguments, getArguments() is null and
        // this throws; with arguments but no key, getInt yields 0.
        groupId = getArguments().getInt("groupId");
        presenter = new NewsGroupPresenter(groupId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode lets notifyItemChanged touch the adapter on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsEvent event) {
        int index;

        for (NewsObj item : getList()) {
            if (item != null && item.getId().intValue() == event.getId()) {
                item.setFav(event.getFav());
                item.setSeen(event.isSeen());
                // NewsObj does not override equals, so indexOf finds this exact object. For
                // example, an event with id 42 updates the first item whose id is 42, redraws only
                // its row, and stops there.
                index = getList().indexOf(item);

                getAdapter().notifyItemChanged(index);
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times per fragment, and EventBus rejects registering the same
        // subscriber twice. This check keeps repeat starts from failing until onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
}
