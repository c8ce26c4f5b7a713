package ir.ac.jz.newsapp.content.menu.bookmarks;

import com.mobile.lib.base.ResponseModel;
import com.mobile.lib.recyclerview.SmartPresenterRecyclerView;

import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.repository.Repository;

/**
 * Both the first load and the new-data load return the whole bookmark set. The page, item and
 * search phrase are ignored.
 */
public class BookmarkPresenter extends SmartPresenterRecyclerView<NewsObj> {

    @Override
    protected ResponseModel<NewsObj> getData(int page, Object lastItem, String searchPhrase) {
        return Repository.getInstance().getBookmarks();
    }

    @Override
    protected ResponseModel<NewsObj> getNewData(int page, Object firstItem, String searchPhrase) {
        return Repository.getInstance().getBookmarks();
    }

}
