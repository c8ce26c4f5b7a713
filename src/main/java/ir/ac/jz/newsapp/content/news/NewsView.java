/*
 * Contract for the news screen, shared by NewsPresenter for the article and by CommentPresenter
 * for the comment form values, comment result and second loading indicator.
 */
package ir.ac.jz.newsapp.content.news;

import ir.ac.jz.newsapp.base.views.BaseView;
import ir.ac.jz.newsapp.presentation.models.NewsObj;

public interface NewsView extends BaseView<NewsObj> {
    String getAuthor();

    String getContent();

    String getEmail();

    NewsObj getNews();

    Integer getNewsId();

    void setCommentResult(boolean result);

    void showLoading2(boolean loading);
}
