/*
 * Loads the about page from Repository and hands the result to an AboutView. preExecute turns
 * loading on. postExecute turns it off and then delivers the item, the server's message, or a
 * generic network error string. Both callbacks do nothing once view is null.
 */
package ir.ac.jz.newsapp.content.menu.about;

import com.mobile.lib.base.ResponseModel;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.base.presenter.TBasePresenter;
import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.repository.Repository;
import ir.ac.jz.newsapp.utility.MyApp;

public class AboutPresenter extends TBasePresenter<ResponseModel<NewsObj>> {
    private AboutView view;

    public AboutPresenter(AboutView view) {
        this.view = view;
    }

    @Override
    protected ResponseModel<NewsObj> getData() {
        // The only data source is Repository.about(), which returns a ResponseModel that may carry
        // an item, a message, or neither.
        return Repository.getInstance().about();
    }

    @Override
    protected void postExecute(ResponseModel<NewsObj> result) {
        // Precedence is item, then the result's message, then the fallback string, so a null
        // result also ends in the network error text.
        if (view != null) {
            view.showLoading(false);
            if (result != null && result.getItem() != null) view.setData(result.getItem());
            else if (result !=null && result.getMessage() !=null) view.showErrorMessage(result.getMessage());
            else
                view.showErrorMessage(MyApp.getContext().getResources().getString(R.string.message_network_exception));
        }
    }

    @Override
    protected void preExecute() {
        if (view != null) {
            view.showLoading(true);
        }
    }
}
