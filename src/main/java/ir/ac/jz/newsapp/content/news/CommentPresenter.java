/*
 * Posts a comment on the news item whose id is fixed at construction, reading author, email and
 * content from the NewsView while the request runs. It drives the view's second loading indicator,
 * showLoading2, rather than showLoading. This lets the comment send show progress separately from
 * the article load done by NewsPresenter.
 */
package ir.ac.jz.newsapp.content.news;

import com.mobile.lib.base.ResponseModel;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.base.presenter.TBasePresenter;
import ir.ac.jz.newsapp.repository.Repository;
import ir.ac.jz.newsapp.utility.MyApp;

public class CommentPresenter extends TBasePresenter<ResponseModel> {

    private NewsView view;
    private int newsId;

    public CommentPresenter(NewsView view, int newsId) {
        this.view = view;
        this.newsId = newsId;
    }

    @Override
    protected ResponseModel getData() {
        return Repository.getInstance().sendComment(newsId, view.getAuthor(),
                view.getEmail(), view.getContent());
    }

    @Override
    protected void postExecute(ResponseModel responseData) {
        if (view != null) {
            view.showLoading2(false);
            // A successful status gives setCommentResult(true), and this presenter never passes
            // false. Any other reply shows the response message if one exists, and the
            // network-exception string otherwise.
            if (responseData != null && ResponseModel.isSuccessful(responseData.getStatus())) {
                view.setCommentResult(true);
            } else if (responseData != null && responseData.getMessage() != null) {
                view.showErrorMessage(responseData.getMessage());
            } else {
                view.showErrorMessage(MyApp.getContext().getResources().getString(R.string.message_network_exception));
            }
        }
    }

    @Override
    protected void preExecute() {
        if (view != null) {
            view.showLoading2(true);
        }
    }
}
