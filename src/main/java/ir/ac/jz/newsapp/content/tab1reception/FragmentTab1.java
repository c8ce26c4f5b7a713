/*
 * Shows a single-column, refreshable list in STATIC_LOAD mode, filled by a presenter created in
 * onCreate from the repository's educationalGuideList. Rows are HelpItemView instances, and
 * tapping one opens the item through ShowNews when the network is available or the item was
 * already seen; otherwise a Snackbar appears on the row.
 */
package ir.ac.jz.newsapp.content.tab1reception;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.mobile.lib.recyclerview.FactorySmartItemView;
import com.mobile.lib.recyclerview.ItemOffsetDecoration;
import com.mobile.lib.recyclerview.SmartFragmentRecyclerView;
import com.mobile.lib.recyclerview.SmartItemView;
import com.mobile.lib.recyclerview.SmartPresenterRecyclerView;

import ir.ac.jz.newsapp.base.Utils;
import ir.ac.jz.newsapp.base.item.HelpItemView;
import ir.ac.jz.newsapp.content.news.ShowNews;
import ir.ac.jz.newsapp.presentation.models.NewsObj;

public class FragmentTab1 extends SmartFragmentRecyclerView<NewsObj> {

    public static final int EDUCATIONAL_GUIDE_ID = 1086;

    private FragmentTab1Presenter presenter;

    @Override
    protected ItemOffsetDecoration getFullItemDecoration() {
        return new ItemOffsetDecoration(0, 0, 0, 0);
    }

    @Override
    protected ItemOffsetDecoration getGridItemDecoration() {
        return new ItemOffsetDecoration(0, 0, 0, 0);
    }

    @Override
    protected boolean haveToolbar() {
        return false;
    }

    @Override
    protected boolean haveFAB() {
        return false;
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    protected Mod getMod() {
        return Mod.STATIC_LOAD;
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
    protected CardViewMode getCardViewMode() {
        return CardViewMode.FULL;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This presenter always makes the same repository call, so a refresh reissues exactly the
        // request of the first load.
        presenter = new FragmentTab1Presenter();
    }

    @Override
    protected View getHeaderView() {
        return null;
    }


    @Override
    protected Integer getBackgroundColorRes() {
        // Null here, unlike the white resource of the search list, sets no background colour from
        // this fragment.
        return null;
    }

    @Override
    protected SmartPresenterRecyclerView getPresenter() {
        return presenter;
    }

    @Override protected int getStartPage() {
        return 1;
    }

    @Override
    protected FactorySmartItemView getViewFactory() {
        return new FactorySmartItemView() {
            @Override
            public SmartItemView makeView(final String searchPhrase) {
                final HelpItemView itemView = new HelpItemView(getContext());
                // The phrase from the base class is passed to the row even though the presenter
                // never uses one in its query.
                itemView.setSearchPhrase(searchPhrase);
                itemView.setOnItemClickListener(new SmartItemView.OnItemClickListener() {
                    @Override
                    public void click(Object o, View view, int position) {
                        NewsObj item = (NewsObj) o;
                        // Same rule as the search results: without a network, only items already
                        // seen can be opened.
                        if (Utils.isNetworkAvailable(getContext()) ||
                                item.isSeen()) {
                            ShowNews.openNews(getActivity(), item);
                        } else {
                            Snackbar.make(itemView, "\u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f", Snackbar.LENGTH_LONG).show();
                        }
                    }
                });

                return itemView;
            }
        };
    }

    @Override
    protected Integer getSpanSize(int position) {
        // Each position spans one column, matching the column count of 1.
        return 1;
    }

}
