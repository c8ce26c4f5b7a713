/*
 * Shows centres as a refreshable grid of NewsObj items whose cells alternate between one and two
 * column widths, and opens a centre's news on tap. The base SmartFragmentRecyclerView takes its
 * settings from these overrides and loads data through the Fragment4Presenter created in onCreate.
 * Each cell is a CenterItemView made by the view factory. A tap opens the item with ShowNews when
 * the device is online or the item has already been seen; otherwise it shows a Snackbar.
 */
package ir.ac.jz.newsapp.content.tab4centres;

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
import ir.ac.jz.newsapp.base.item.CenterItemView;
import ir.ac.jz.newsapp.content.news.ShowNews;
import ir.ac.jz.newsapp.presentation.models.NewsObj;

public class FragmentTab4 extends SmartFragmentRecyclerView<NewsObj> {
    private Fragment4Presenter presenter;
    public static final int CENTERS_LIST_ID = 1071;


    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    protected SmartPresenterRecyclerView getPresenter() {
        return presenter;
    }

    @Override
    protected int getStartPage() {
        return 1;
    }

    @Override
    protected View getHeaderView() {
        return null;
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
    protected Mod getMod() {
        return Mod.STATIC_LOAD;
    }

    @Override
    protected CardViewMode getCardViewMode() {
        return CardViewMode.GRID;
    }

    @Override
    protected Integer getColumnCount() {
        return 3;
    }

    @Override
    protected ColumnMode getColumnMode() {
        return ColumnMode.FROM_ABSTRACT_METHOD;
    }

    @Override
    protected ItemOffsetDecoration getFullItemDecoration() {
        return new ItemOffsetDecoration(0,0,0,0);
    }

    @Override
    protected Integer getSpanSize(int position) {
        // Positions are grouped in pairs: even pairs go narrow then wide, and odd pairs go wide
        // then narrow. Tracing three columns: position 0 gets 1, 1 gets 2, 2 gets 2, 3 gets 1, 4
        // gets 1 and 5 gets 2. Each pair fills one row as 1+2 or 2+1, and the wide cell switches
        // sides on every row.
        int integerDivision = position / 2;
        integerDivision = integerDivision % 2;
        if (integerDivision == 0){
            if (position % 2 == 0)
                return 1;
            else
                return 2;
        } else {
            if (position % 2 == 0)
                return 2;
            else
                return 1;
        }
    }

    @Override
    protected Integer getBackgroundColorRes() {
        return null;
    }

    @Override
    protected FactorySmartItemView getViewFactory() {
        return new FactorySmartItemView() {
            @Override
            public SmartItemView makeView(String searchPhrase) {
                return createCenterItemView(searchPhrase);
            }
            public CenterItemView createCenterItemView(String searchPhrase) {
                CenterItemView itemView = new CenterItemView(getContext());
                itemView.setSearchPhrase(searchPhrase);
                itemView.setOnItemClickListener(new SmartItemView.OnItemClickListener() {
                    @Override
                    public void click(Object o, View view, int i) {
                        openCenter((NewsObj) o, view, i);
                    }

                    public void openCenter(NewsObj obj, View view, int i) {

                        // An item already marked seen opens even without a network connection; any
                        // other item needs connectivity.
                        if (Utils.isNetworkAvailable(getContext()) || obj.isSeen()){
                            ShowNews.openNews(getActivity(), obj);
                        } else {
                            // The Snackbar is anchored to the tapped cell, using the itemView
                            // captured from the enclosing method.
                            Snackbar.make(itemView,"اتصال اینترنت را بررسی نمایید", Snackbar.LENGTH_LONG).show();
                        }

                    }
                });
                return itemView;
            }
        };
    }

    @Override
    protected ItemOffsetDecoration getGridItemDecoration() {
        return new ItemOffsetDecoration(0,0,0,0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is assigned after super.onCreate, so getPresenter yields null to any call
        // made during the base onCreate.
        presenter = new Fragment4Presenter();
    }
}
