/*
 * Loads one news item through Repository.getNews, using the id given at construction, and passes
 * it to the NewsView. The main loading indicator is shown around the request.
 */
package ir.ac.jz.newsapp.content.news;

import com.mobile.lib.base.ResponseModel;

import ir.ac.jz.newsapp.base.presenter.TBasePresenter;
import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.repository.Repository;

public class NewsPresenter extends TBasePresenter<ResponseModel<NewsObj>> {

    private NewsView view;
    private int newsId;

    public NewsPresenter(NewsView view, int newsId) {
        this.view = view;
        this.newsId = newsId;
    }

    @Override
    protected ResponseModel<NewsObj> getData() {
        return Repository.getInstance().getNews(newsId);
    }

    @Override
    protected void postExecute(ResponseModel<NewsObj> responseData) {
        if (view != null) {
            view.showLoading(false);
            // An item takes priority over a message. If the response has neither, loading is
            // hidden and nothing else is shown.
            if (responseData.getItem() != null) {
                view.setData(responseData.getItem());
            } else if (responseData.getMessage() != null) {
                view.showErrorMessage(responseData.getMessage());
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
