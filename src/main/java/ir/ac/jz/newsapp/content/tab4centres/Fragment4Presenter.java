package ir.ac.jz.newsapp.content.tab4centres;

import com.mobile.lib.base.ResponseModel;
import com.mobile.lib.recyclerview.SmartPresenterRecyclerView;

import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.repository.Repository;

/**
 * Refresh and the first load both fetch the full centres list. The page, item and searchPhrase
 * are not used.
 */
public class Fragment4Presenter extends SmartPresenterRecyclerView<NewsObj> {
    @Override
    protected ResponseModel<NewsObj> getData(int page, Object lastItem, String searchPhrase) {
        return Repository.getInstance().centersList();
    }
    @Override
    protected ResponseModel<NewsObj> getNewData(int page, Object firstItem, String searchPhrase) {
        return Repository.getInstance().centersList();
    }
}
