package ir.ac.jz.newsapp.content.tab3dashboard;

import com.mobile.lib.base.ResponseModel;
import com.mobile.lib.recyclerview.SmartPresenterRecyclerView;

import ir.ac.jz.newsapp.presentation.models.NewsGroupObj;
import ir.ac.jz.newsapp.repository.Repository;

/**
 * Refresh and the first load return the same full group list. The page, item and searchPhrase
 * are not used.
 */
public class FragmentTab3Presenter extends SmartPresenterRecyclerView<NewsGroupObj> {
    @Override
    protected ResponseModel<NewsGroupObj> getData(int page, Object lastItem, String searchPhrase) {
        return Repository.getInstance().getNewsGroups();
    }
    @Override
    protected ResponseModel<NewsGroupObj> getNewData(int page, Object firstItem, String searchPhrase) {
        return Repository.getInstance().getNewsGroups();
    }
}
