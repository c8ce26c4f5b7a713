/*
 * Shows two three-column grids of NewsObj items, systems above apps, inside a SmartLoadingView
 * that handles the loading, failure and retry states. onCreateView connects each recycler to an
 * adapter over the systems or apps field, then starts a FragmentTab2Presenter. The presenter calls
 * back through FragmentTab2View to toggle loading, fill each list or show the retry state. The
 * retry button restarts the same presenter, so a failed load can be repeated without rebuilding
 * the view.
 */
package ir.ac.jz.newsapp.content.tab2systems;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.lib.widgets.SmartLoadingView;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.content.adapters.SystemAdapter;
import ir.ac.jz.newsapp.presentation.models.NewsObj;

import java.util.ArrayList;
import java.util.List;

public class FragmentTab2 extends Fragment implements FragmentTab2View {


    private FragmentTab2Presenter presenter;
    private SmartLoadingView loadingView;
    public static final int SYSTEMS_LIST_ID = 1070;
    public static final int APPS_LIST_ID = 1072;
    private RecyclerView systemsRecycler;
    private RecyclerView appsRecycler;
    private GridLayoutManager systemsLayoutManager;
    private GridLayoutManager appsLayoutManager;
    private SystemAdapter systemsAdapter;
    private SystemAdapter appsAdapter;
    /**
     * Each list object is created once and handed to its adapter in onCreateView; the setters
     * refill it in place, so the field and the adapter keep referring to the same object.
     */
    private List<NewsObj> systems = new ArrayList<>();
    private List<NewsObj> apps = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        loadingView = new SmartLoadingView(getActivity());
        loadingView.setContentView(R.layout.fragment_fragment_tab2);
        // This runs only when the user taps retry, after onCreateView has returned, so presenter
        // is already set by then.
        loadingView.setOnRetryListener(new SmartLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                presenter.start();
            }
        });

        systemsRecycler = loadingView.findViewById(R.id.recycle_view1);
        appsRecycler = loadingView.findViewById(R.id.recycle_view2);
        systemsLayoutManager = new GridLayoutManager(loadingView.getContext(), 3);
        appsLayoutManager = new GridLayoutManager(loadingView.getContext(), 3);
        systemsAdapter = new SystemAdapter(getActivity(), systems);
        appsAdapter = new SystemAdapter(getActivity(), apps);
        systemsRecycler.setLayoutManager(systemsLayoutManager);
        appsRecycler.setLayoutManager(appsLayoutManager);
        systemsRecycler.setAdapter(systemsAdapter);
        appsRecycler.setAdapter(appsAdapter);
        presenter = new FragmentTab2Presenter(this);
        // The first load starts before the view is returned, and the presenter's callbacks reach
        // this fragment through the FragmentTab2View it was given.
        presenter.start();

        return loadingView;
    }

    @Override
    public void setData(Object response) { }

    @Override
    public void setApps(List<NewsObj> response) {
        // Clearing first makes a reload replace the old items instead of appending to them; an
        // empty response leaves an empty grid.
        apps.clear();
        apps.addAll(response);
        appsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSystems(List<NewsObj> response) {
        systems.clear();
        systems.addAll(response);
        systemsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String message) {
        // getView() is the loadingView returned by onCreateView, so this works only once that view
        // exists.
        Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showLoading(boolean show) {
        if (show)
            loadingView.loadingStart();
        else
            loadingView.loadingEnd();
    }

    @Override
    public void showRetry(String message) {
        loadingView.loadingFailed(false);
        loadingView.setFailedMessage(message);
    }

}
