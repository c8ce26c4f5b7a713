/*
 * Feeds result pages to the search list by asking the repository for the view's current phrase and
 * the requested page number.
 */
package ir.ac.jz.newsapp.content.search;

import com.mobile.lib.base.ResponseModel;
import com.mobile.lib.recyclerview.SmartPresenterRecyclerView;

import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.repository.Repository;

public class SearchPresenter extends SmartPresenterRecyclerView<NewsObj> {
    private SearchView searchView;

    public SearchPresenter(SearchView searchView) {
        this.searchView = searchView;

    }

    /**
     * The item and the passed phrase are ignored; only the host's phrase and the page number matter.
     */
    @Override protected ResponseModel<NewsObj> getData(int page, Object lastItem, String searchPhrase) {
        return Repository.getInstance().getSearchResult(searchView.getSearchPhrase(), page);
    }

    @Override protected ResponseModel<NewsObj> getNewData(int page, Object firstItem, String searchPhrase) {
        // The refresh path makes the same call as getData, so refreshing a page returns the same
        // query result as loading it.
        return Repository.getInstance().getSearchResult(searchView.getSearchPhrase(), page);
    }
}
