/*
 * Shows news groups as a refreshable three-column grid and opens a group's news list when an item
 * is tapped. The base SmartFragmentRecyclerView reads its setup from these overrides: static load,
 * grid cards, zero item offsets, and no toolbar, FAB or header. It fetches data through the
 * FragmentTab3Presenter created in onCreate. Each cell is a GroupItemView built by the view
 * factory, and its click handler stacks a NewsGroupListFragment over the current screen.
 */
package ir.ac.jz.newsapp.content.tab3dashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mobile.lib.recyclerview.FactorySmartItemView;
import com.mobile.lib.recyclerview.ItemOffsetDecoration;
import com.mobile.lib.recyclerview.SmartFragmentRecyclerView;
import com.mobile.lib.recyclerview.SmartItemView;
import com.mobile.lib.recyclerview.SmartPresenterRecyclerView;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.base.item.GroupItemView;
import ir.ac.jz.newsapp.content.tab5news.content.NewsGroupListFragment;
import ir.ac.jz.newsapp.presentation.models.NewsGroupObj;

public class FragmentTab3 extends SmartFragmentRecyclerView<NewsGroupObj> {
    private FragmentTab3Presenter presenter;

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
        // Three columns with a span size of 1 for every position gives three groups per row.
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
        return 1;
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
                // Each new cell gets the current search phrase and its own click listener.
                return createGroupItemView(searchPhrase);
            }

            public GroupItemView createGroupItemView(String searchPhrase) {
                GroupItemView itemView = new GroupItemView(getContext());
                itemView.setSearchPhrase(searchPhrase);
                itemView.setOnItemClickListener(new SmartItemView.OnItemClickListener() {
                    @Override
                    public void click(Object o, View view, int i) {
                        // The clicked item is cast to NewsGroupObj, which holds as long as the
                        // presenter supplies only group objects.
                        openGroup((NewsGroupObj) o, view, i);
                    }

                    public void openGroup(NewsGroupObj obj, View view, int i) {

                        NewsGroupListFragment newsGroupListFragment = NewsGroupListFragment.newInstance(obj.getId());
                        // getContext() must be a FragmentActivity, or this cast throws
                        // ClassCastException.
                        FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        // add keeps the current fragment underneath instead of replacing it, and
                        // the back-stack entry lets Back remove the group list again;
                        // R.id.your_placeholder has to be a container in the host activity's
                        // layout.
                        ft.add(R.id.your_placeholder, newsGroupListFragment);
                        ft.addToBackStack(null);
                        ft.commit();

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
        presenter = new FragmentTab3Presenter();
    }
}
