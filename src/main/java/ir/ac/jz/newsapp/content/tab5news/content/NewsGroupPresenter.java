/*
 * Feeds one group's news pages to the list. Normal loads and refresh loads both query the
 * repository by group id and page.
 */
package ir.ac.jz.newsapp.content.tab5news.content;

import com.mobile.lib.base.ResponseModel;
import com.mobile.lib.recyclerview.SmartPresenterRecyclerView;

import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.repository.Repository;

public class NewsGroupPresenter extends SmartPresenterRecyclerView<NewsObj> {

    private int groupId ;

    public NewsGroupPresenter(int groupId) {
        this.groupId = groupId;
    }

    @Override
    protected ResponseModel<NewsObj> getData(int page, Object lastItem, String searchPhrase) {
        return Repository.getInstance().getNewsList(groupId, page);
    }

    @Override
    protected ResponseModel<NewsObj> getNewData(int page, Object firstItem, String searchPhrase) {
        return Repository.getInstance().getNewsList(groupId, page);
    }
}
