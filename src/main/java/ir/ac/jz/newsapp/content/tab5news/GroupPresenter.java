/*
 * Loads the news group list through the shared Repository and reports it to FragmentTab5View.
 * preExecute turns loading on, and postExecute turns it off, then hands over the groups in reverse
 * order. When there are no items it shows a retry with the response's message, or with the generic
 * network error text if there is none.
 */
package ir.ac.jz.newsapp.content.tab5news;

import com.mobile.lib.base.ResponseModel;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.base.presenter.TBasePresenter;
import ir.ac.jz.newsapp.presentation.models.NewsGroupObj;
import ir.ac.jz.newsapp.repository.Repository;
import ir.ac.jz.newsapp.utility.MyApp;

import java.util.Collections;
import java.util.List;

public class GroupPresenter extends TBasePresenter<ResponseModel<NewsGroupObj>> {
    private FragmentTab5View view;

    public GroupPresenter(FragmentTab5View view) {
        this.view = view;
    }

    @Override
    protected ResponseModel<NewsGroupObj> getData() {
        return Repository.getInstance().getNewsGroups();
    }

    @Override
    protected void postExecute(ResponseModel<NewsGroupObj> data) {
        if (view != null) {
            view.showLoading(false);
            if (data != null && data.getItems() != null) {
                // subList over the full range is a view backed by the response's list, so
                // reversing it also reorders data.getItems().
                List<NewsGroupObj> groups = data.getItems().subList(0, data.getItems().size());
                Collections.reverse(groups);
                view.setNewsGroups(groups);
            } else if (data != null && data.getMessage() != null) {
                view.showRetry(data.getMessage());
            } else {
                view.showRetry(MyApp.getContext().getResources().getString(R.string.message_network_exception));
            }
        }
    }

    @Override
    protected void preExecute() {
        if (view != null) {
            view.showLoading(true);
        }
    }
}
