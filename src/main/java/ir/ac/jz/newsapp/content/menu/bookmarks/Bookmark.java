/*
 * Shows the bookmarked news items in a single-column list fed by BookmarkPresenter, which the
 * fragment creates in onCreate and hands to the list base class through getPresenter. Each row is
 * a NewsItemView, and clicking one opens the article through ShowNews when the network is up or
 * the item has already been seen. While registered on the default EventBus, the fragment receives
 * NewsEvent messages and copies their favourite flag onto the matching row, so bookmark changes
 * made elsewhere show up in the list without a reload.
 */
package ir.ac.jz.newsapp.content.menu.bookmarks;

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
import ir.ac.jz.newsapp.content.tab5news.content.NewsGroupListFragment;
import ir.ac.jz.newsapp.presentation.models.NewsObj;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Bookmark extends SmartFragmentRecyclerView<NewsObj> {

    /**
     * Returned by getPresenter, so it is null until onCreate has run.
     */
    private BookmarkPresenter presenter;

    public static NewsGroupListFragment newInstance(int groupId) {
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", groupId);
        NewsGroupListFragment fragment = new NewsGroupListFragment();
        fragment.setArguments(bundle);
        return fragment;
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
        return Mod.STATIC_LOAD;
    }

    @Override
    protected SmartPresenterRecyclerView getPresenter() {
        return presenter;
    }

    @Override
    protected Integer getSpanSize(int position) {
        return 1;
    }

    @Override
    protected int getStartPage() {
        return 1;
    }

    /**
     * Builds one row view per call, passing the search phrase on to the row.
     */
    protected FactorySmartItemView getViewFactory() {
        return new FactorySmartItemView() {
            @Override
            public SmartItemView makeView(String searchPhrase) {
                return createItemView(searchPhrase);
            }

            protected NewsItemView createItemView(String searchPhrase) {
                final NewsItemView itemView = new NewsItemView(getContext(), false);
                itemView.setSearchPhrase(searchPhrase);
                itemView.setOnItemClickListener(new SmartItemView.OnItemClickListener() {
                    public void openItem(NewsObj model, View view, int adapterPosition) {
                        // An item opens if the network is available or the item is already seen.
                        // For example, an item with isSeen() true opens while offline, but an
                        // unseen item offline only gets a long Snackbar on the row.
                        if (Utils.isNetworkAvailable(getContext()) || model.isSeen()) {
                            ShowNews.openNews(getActivity(), model);
                        } else {
                            Snackbar.make(itemView, "اتصال اینترنت را بررسی نمایید", Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void click(Object model, View view, int adapterPosition) {
                        // The adapter hands the model over as Object, so it is cast back to the
                        // NewsObj type the list holds.
                        openItem((NewsObj) model, view, adapterPosition);
                    }
                });
                return itemView;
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
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BookmarkPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onStart, so the fragment keeps
        // receiving events between onStop and a later onStart.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the adapter can be notified directly. Null entries are
     * skipped and only the first row with a matching id is updated. For example, for an event with
     * id 7 and a row with id 7 at index 3, that row's fav is set and notifyItemChanged(3) is
     * called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsEvent event) {
        for (NewsObj obj : getList()) {
            if (obj != null) {
                if (obj.getId() == event.getId()) {
                    obj.setFav(event.getFav());
                    // The for-each loop gives no position, so the index is looked up in the list
                    // to tell the adapter which row changed.
                    int index = getList().indexOf(obj);
                    getAdapter().notifyItemChanged(index);
                    break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every onStop, but the fragment stays registered until
        // onDestroy. The check prevents a second register call for a subscriber that is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

}
