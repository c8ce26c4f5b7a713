package ir.ac.jz.newsapp.content.tab1reception;

import com.mobile.lib.base.ResponseModel;
import com.mobile.lib.recyclerview.SmartPresenterRecyclerView;

import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.repository.Repository;

/**
 * The page, item and search phrase are all ignored. The initial load and the refresh both fetch the
 * full guide list.
 */
public class FragmentTab1Presenter extends SmartPresenterRecyclerView<NewsObj> {

    @Override
    protected ResponseModel<NewsObj> getData(int page, Object lastItem, String searchPhrase) {
        return Repository.getInstance().educationalGuideList();
    }

    @Override
    protected ResponseModel<NewsObj> getNewData(int page, Object firstItem, String searchPhrase) {
        return Repository.getInstance().educationalGuideList();
    }
}
