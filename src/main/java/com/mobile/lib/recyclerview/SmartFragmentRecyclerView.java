/*
 * Shows a paged list in a grid inside a loading/failed wrapper, with an optional header,
 * pull-to-refresh, and lazy loading as the user scrolls to the end. The subclass supplies the
 * presenter, the item view factory, the layout modes and the decorations. onCreateView links the
 * presenter to this fragment, builds the adapter and layout, and starts the first load if the list
 * is empty. Loads go out with the page number, an anchor item and the search phrase. They come
 * back through setData (append and advance the page), setNewData (replace after a refresh) or an
 * error method, which shows the failed view or schedules a retry.
 */
package com.mobile.lib.recyclerview;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.mobile.lib.R;
import com.mobile.lib.widgets.SmartLoadingView;
import com.mobile.lib.widgets.Toast.SmartToast;

import java.util.ArrayList;
import java.util.List;

public abstract class SmartFragmentRecyclerView<T> extends Fragment implements IFragmentRecyclerView<T> {
    private SmartLoadingView loadingView;
    private UltimateRecyclerView recyclerView;
    private SmartUltimateAdapter<T> adapter;
    private ItemOffsetDecoration fullItemDecoration, gridItemDecoration;
    /**
     * Handed to the adapter when it is built and afterwards only cleared and refilled, never
     * reassigned.
     */
    private List<T> list = new ArrayList<>(0);
    /**
     * An empty phrase means no filter. The phrase is sent with every load and given to the adapter
     * for highlighting.
     */
    private String searchPhrase = "";
    /**
     * Next page to request. It starts at 1, advances in setData only after a page of 5 or more
     * items, and is set to 2 by setNewData.
     */
    private int page = 1;
    /**
     * Runs the retries, so onDestroy can drop one that is still waiting.
     */
    private final Handler retryHandler = new Handler();

    /**
     * Pull-to-refresh path. It passes the first item as the anchor, or null when the list is
     * empty. It asks for page 1 and leaves page alone, so a failed refresh keeps the next page.
     */
    private void loadFirstPage() {
        if (getPresenter() != null) {
            getPresenter().loadNewData(1, this.list.size() > 0 ? this.list.get(0) : null, this.searchPhrase);
        }
    }

    /**
     * Always passes Responsive.ON, so a failed load reports its message through showError(String)
     * instead of the silent retry of showError().
     */
    private void loadNextPage() {
        if (getPresenter() != null) {
            getPresenter().loadData(this.page, this.list.size() > 0 ? this.list.get(this.list.size() - 1) : null, this.searchPhrase, IPresenterRecyclerView.Responsive.ON);
        }
    }

    /**
     * Goes through loadPage, so the retry reads the page, the anchor and the Responsive value as
     * they are when it fires 2000 ms later.
     */
    private void scheduleRetry() {
        this.retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPage();
            }
        }, 2000);
    }

    /**
     * In AUTO_BY_IMAGE mode the count is the screen width divided by one item's width. Worked
     * example: a 1080-pixel screen with a 120-pixel cover and a 4-pixel border gives a FULL item
     * width of ceil(2.3 × 120) + 8 = 284, so 3 columns. With an 8-pixel grid spacing, GRID gives
     * 120 + 16 = 136, so 7 columns. SIMPLE is always 1.
     */
    private int computeColumnCount(CardViewMode mode) {
        int columnCount = 1;
        if (getColumnMode() == ColumnMode.AUTO_BY_IMAGE) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int itemWidth;
            switch (mode) {
                case FULL:
                    itemWidth = (int) Math.ceil(2.3F * getResources().getDimensionPixelSize(R.dimen.cover_image_width))
                            + (getResources().getDimensionPixelSize(R.dimen.border_width_medium) * 2);
                    columnCount = size.x / itemWidth;
                    break;
                case SIMPLE:
                    columnCount = 1;
                    break;
                case GRID:
                    columnCount = getResources().getDimensionPixelSize(R.dimen.cover_image_width)
                            + (getResources().getDimensionPixelSize(R.dimen.grid_item_horizontal_spacing) * 2);
                    columnCount = size.x / columnCount;
                    break;
            }
            // Integer division gives 0 when one item is wider than the screen, so the result is
            // raised to one column.
            columnCount = Math.max(columnCount, 1);
        } else if (getColumnMode() == ColumnMode.FROM_ABSTRACT_METHOD) {
            // Not clamped here; setColumnCount raises values below 1 to 1.
            columnCount = getColumnCount();
        }
        return columnCount;
    }

    /**
     * Keeps the adapter's load-more footer and the recycler's load-more trigger in the same state.
     * Either may still be null before onCreateView has run.
     */
    private void setLoadMoreEnabled(boolean enabled) {
        if (this.adapter != null) {
            this.adapter.enableCustomLoadMore(enabled);
        }
        if (enabled) {
            if (this.recyclerView != null) {
                this.recyclerView.reenableLoadmore();
            }
        } else if (this.recyclerView != null) {
            this.recyclerView.disableLoadmore();
        }
    }

    /**
     * Looks up the recycler view again from the wrapper and points swipe-to-refresh at
     * loadFirstPage.
     */
    private void setupRefresh() {
        this.recyclerView = (UltimateRecyclerView) this.loadingView.findViewById(R.id.ultimate_recyclerview);

        this.recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        this.recyclerView.setDefaultSwipeToRefreshColorScheme(R.array.progress_colors);
    }

    /**
     * Shared by the first load, load-more, the retry button and scheduled retries. With an empty
     * list it sends Responsive.ON, so a failure fills the failed view with its message. With items
     * already shown it sends OFF, so a failure goes to showError() and is retried after 2 s
     * without a message.
     */
    private void loadPage() {
        IPresenterRecyclerView.Responsive responsive;
        if (this.list.size() == 0) {
            responsive = IPresenterRecyclerView.Responsive.ON;
        } else {
            responsive = IPresenterRecyclerView.Responsive.OFF;
        }
        if (getPresenter() != null) {
            getPresenter().loadData(this.page, this.list.size() > 0 ? this.list.get(this.list.size() - 1) : null, this.searchPhrase, responsive);
        }
    }

    protected SmartUltimateAdapter getAdapter() {
        return this.adapter;
    }

    @ColorRes
    protected abstract Integer getBackgroundColorRes();

    protected abstract CardViewMode getCardViewMode();

    protected abstract Integer getColumnCount();

    protected abstract ColumnMode getColumnMode();

    protected abstract ItemOffsetDecoration getFullItemDecoration();

    protected abstract ItemOffsetDecoration getGridItemDecoration();

    protected abstract View getHeaderView();

    protected T getItem(int index) {
        return this.list.get(index);
    }

    protected int getItemCount() {
        return this.list.size();
    }

    protected List<T> getList() {
        return this.list;
    }

    protected abstract Mod getMod();

    /**
     * Called anew at each use. A null return skips both the wiring and every load.
     */
    protected abstract SmartPresenterRecyclerView getPresenter();

    /**
     * Receives the data index, not the adapter position. The header and load-more footer are
     * handled before this is called.
     */
    protected abstract Integer getSpanSize(int i);

    protected abstract int getStartPage();

    protected abstract FactorySmartItemView getViewFactory();

    protected abstract boolean haveFAB();

    protected abstract boolean haveToolbar();

    protected abstract boolean isRefreshable();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the columns and decoration for the new screen width, for example after a
        // rotation.
        resetView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getPresenter() != null) {
            // Linked before any load starts, so the presenter's callbacks reach this fragment.
            getPresenter().setView(this);
        }
        this.loadingView = new SmartLoadingView(getActivity());
        this.loadingView.setContentView(R.layout.ultimate_recycler_view);
        this.loadingView.setOnRetryListener(new SmartLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                loadPage();
            }
        });
        // The adapter must exist before resetView, because setColumnCount calls
        // notifyDataSetChanged on it.
        this.adapter = new SmartUltimateAdapter<>(getContext(), this.list, getViewFactory());
        this.adapter.setSearchPhrase(this.searchPhrase);
        this.recyclerView = (UltimateRecyclerView) this.loadingView.findViewById(R.id.ultimate_recyclerview);
        this.recyclerView.setHasFixedSize(false);
        if (getHeaderView() != null) {
            this.recyclerView.setNormalHeader(getHeaderView());
        }
        this.recyclerView.setLoadMoreView(R.layout.layout_loading_more);
        // Default full-card spacing: the medium border width on all four sides.
        if (getFullItemDecoration() == null) {
            this.fullItemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.border_width_medium, R.dimen.border_width_medium, R.dimen.border_width_medium, R.dimen.border_width_medium);
        } else {
            this.fullItemDecoration = getFullItemDecoration();
        }
        if (getGridItemDecoration() == null) {
            // Default grid spacing: horizontal spacing on the left and right, vertical spacing on
            // the top and bottom.
            this.gridItemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.grid_item_horizontal_spacing, R.dimen.grid_item_vertical_spacing, R.dimen.grid_item_horizontal_spacing, R.dimen.grid_item_vertical_spacing);
        } else {
            this.gridItemDecoration = getGridItemDecoration();
        }

        this.recyclerView.setAdapter(this.adapter);
        if (getBackgroundColorRes() != null) {
            this.loadingView.setBackgroundResource(getBackgroundColorRes());
        }

        // Needs the recyclerView and adapter set above. It installs the grid layout manager and
        // the decoration for the card mode.
        resetView();

        // In LAZY_LOAD mode each scroll to the end calls loadPage with the current page.
        // STATIC_LOAD turns load-more off, so scrolling never starts a load.
        if (getMod() == Mod.LAZY_LOAD) {
            setLoadMoreEnabled(true);
            this.recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                @Override
                public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                    loadPage();
                }
            });
        } else {
            setLoadMoreEnabled(false);
        }

        if (isRefreshable()) {
            setupRefresh();
        }

        // Skips the fetch when the list already holds items, as when the view is made again while
        // the fragment keeps its fields.
        if (this.list.size() == 0) {
            loadPage();
        }

        return this.loadingView;
    }

    /**
     * finish detaches this view and cancels a running task, and a waiting retry is dropped, so no
     * result reaches the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.retryHandler.removeCallbacksAndMessages(null);
        if (getPresenter() != null) {
            getPresenter().finish();
        }
    }

    /**
     * Restarts from page 1 with an empty list, which the adapter is told of at once. Load-more is
     * switched back on because a short page in setData may have turned it off.
     */
    public void reloadPage() {
        this.list.clear();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        this.page = 1;
        if (getMod() == Mod.LAZY_LOAD) {
            setLoadMoreEnabled(true);
        }
        loadNextPage();
    }

    /**
     * Does nothing until onCreateView has found the recycler. Both decorations are removed first,
     * so switching modes never stacks two sets of offsets. Then the one for the current mode is
     * added; SIMPLE gets none.
     */
    public void resetView() {
        if (this.recyclerView != null) {
            setColumnCount(computeColumnCount(getCardViewMode()));
            this.recyclerView.removeItemDecoration(this.fullItemDecoration);
            this.recyclerView.removeItemDecoration(this.gridItemDecoration);
            switch (getCardViewMode()) {
                case FULL:
                    this.recyclerView.addItemDecoration(this.fullItemDecoration);
                    return;
                case SIMPLE:
                    return;
                case GRID:
                    this.recyclerView.addItemDecoration(this.gridItemDecoration);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Replaces the layout manager with a new grid of the given width and scrolls back to the item
     * that was first visible, so a rotation keeps the place. Requires the recycler and adapter to
     * be set, and any existing layout manager to be a GridLayoutManager, as the cast demands.
     */
    public void setColumnCount(int columnCount) {
        if (columnCount < 1) {
            columnCount = 1;
        }
        int firstVisiblePosition = 0;
        if (this.recyclerView.getLayoutManager() != null) {
            firstVisiblePosition = ((GridLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), columnCount);
        // The header and the load-more footer fill the whole row; every other position gets the
        // subclass's span for its data index. Worked example: with a header and 10 items, position
        // 0 is the header and position 11 is the footer, both full width. Without a header, the
        // footer is at position 10.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 && adapter.hasHeaderView()) {
                    return computeColumnCount(getCardViewMode());
                }
                if (position == list.size() && !adapter.hasHeaderView() && recyclerView.isLoadMoreEnabled()) {
                    return computeColumnCount(getCardViewMode());
                }
                if (position == list.size() + 1 && adapter.hasHeaderView() && recyclerView.isLoadMoreEnabled()) {
                    return computeColumnCount(getCardViewMode());
                }
                return SmartFragmentRecyclerView.this.getSpanSize(adapter.getItemDataPosFromInternalPos(position));
            }
        });
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.adapter.notifyDataSetChanged();
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // findFirstVisibleItemPosition returns -1 when nothing is visible, for example with an
        // empty list; then no scroll is done.
        if (firstVisiblePosition != -1) {
            layoutManager.scrollToPosition(firstVisiblePosition);
        }
    }

    /**
     * Appends a page delivered by loadData. A page of fewer than 5 items counts as the last one:
     * it turns load-more off and leaves the page number where it is. Worked example: page 1
     * returns 20 items, so page becomes 2 and the next scroll asks for page 2. A later page of 3
     * items stops load-more.
     */
    @Override
    public void setData(List<T> data) {
        if (data.size() < 5) {
            setLoadMoreEnabled(false);
        } else {
            this.page++;
        }
        this.list.addAll(data);
        if (this.loadingView.isLoading()) {
            this.loadingView.loadingEnd();
        }
        // The empty view shows only when there is neither data nor a header, since a header alone
        // still gives the list content.
        if (this.list.size() == 0 && getHeaderView() == null) {
            this.recyclerView.showEmptyView();
        } else {
            this.recyclerView.hideEmptyView();
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the list with a fresh first page, so the next lazy load asks for page 2. As in
     * reloadPage, load-more is switched back on because a short page may have turned it off.
     */
    @Override
    public void setNewData(List<T> data) {
        this.list.clear();
        this.list.addAll(data);
        this.adapter.notifyDataSetChanged();
        this.page = 2;
        if (getMod() == Mod.LAZY_LOAD) {
            setLoadMoreEnabled(true);
        }
    }

    /**
     * Every call clears the list and reloads from page 1, even when the phrase has not changed.
     * Before onCreateView the adapter is null, and the stored phrase is given to it when it is
     * built.
     */
    public void setSearchPhrase(String searchPhrase) {
        this.searchPhrase = searchPhrase;
        if (this.adapter != null) {
            this.adapter.setSearchPhrase(searchPhrase);
        }
        reloadPage();
    }

    /**
     * Reached when a load with items already shown fails (Responsive.OFF): nothing is shown, and
     * the load is retried in 2 s.
     */
    @Override
    public void showError() {
        scheduleRetry();
    }

    /**
     * With nothing loaded, the failed view shows the message. With items already loaded, a toast is
     * shown and the load is retried after 2 s.
     */
    @Override
    public void showError(String message) {
        if (this.list.size() == 0) {
            int visibility;
            String failedMessage;
            View btnRetry = this.loadingView.findViewById(R.id.btnRetry);
            // A message carrying the marker hides the retry button; the marker itself is not shown
            if (message == null || !message.contains("!@#$%^&*")) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            btnRetry.setVisibility(visibility);
            if (message != null) {
                failedMessage = message.replace("!@#$%^&*", "");
            } else {
                failedMessage = message;
            }
            this.loadingView.loadingFailed(false);
            this.loadingView.setFailedMessage(failedMessage);
        } else {
            SmartToast.error(getContext(), message, Toast.LENGTH_LONG).show();
            scheduleRetry();
        }
    }

    /**
     * Only a load made while nothing is shown switches the full loading view. Later pages leave
     * the list on screen.
     */
    @Override
    public void showLoading(boolean value) {
        if (this.list.size() == 0) {
            if (value) {
                this.loadingView.loadingStart();
            } else {
                this.loadingView.loadingEnd();
            }
        }
    }

    /**
     * Refresh failures and null responses are only logged; the list stays as it was.
     */
    @Override
    public void showRefreshError(String message) {
        Log.e("showRefreshError", message);
    }

    /**
     * Replaces the item at a data index and redraws only that row.
     */
    protected void updateItem(T item, int position) {
        this.list.set(position, item);
        // A header takes adapter position 0, as in SmartUltimateAdapter.
        this.adapter.notifyItemChanged(this.adapter.hasHeaderView() ? position + 1 : position);
    }

    /**
     * Chooses how computeColumnCount works: from the screen and cover widths, or from
     * getColumnCount.
     */
    public enum ColumnMode {
        AUTO_BY_IMAGE,
        FROM_ABSTRACT_METHOD
    }

    public enum CardViewMode {
        SIMPLE,
        FULL,
        GRID;

        /**
         * Lower-case name; for example GRID prints as grid.
         */
        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    /**
     * LAZY_LOAD fetches further pages as the user scrolls. STATIC_LOAD gets its data only from the
     * first load, retries and refreshes.
     */
    public enum Mod {
        STATIC_LOAD,
        LAZY_LOAD
    }
}
