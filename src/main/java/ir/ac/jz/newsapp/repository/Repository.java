package ir.ac.jz.newsapp.repository;

import com.mobile.lib.base.ResponseModel;

import ir.ac.jz.newsapp.content.menu.about.About;
import ir.ac.jz.newsapp.content.tab1reception.FragmentTab1;
import ir.ac.jz.newsapp.content.tab2systems.FragmentTab2;
import ir.ac.jz.newsapp.content.tab4centres.FragmentTab4;
import ir.ac.jz.newsapp.presentation.models.NewsGroupObj;
import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.presentation.models.SliderObj;
import ir.ac.jz.newsapp.presentation.models.SystemModel;
import ir.ac.jz.newsapp.repository.local.LocalDataSource;
import ir.ac.jz.newsapp.repository.remote.RemoteDataSource;

import java.util.Arrays;
import java.util.List;

/**
 * Repository class is a kind of Singleton class that encapsulates data sources
 * The calling classes only call the methods in the Repository without caring about local or remote data
 */
public class Repository {
    /**
     * Every public read tries the remote source first and uses the local database only when the
     * remote result has no item or item list. Successful remote results are written to the local
     * store so later offline calls can find them.
     */
    private RemoteDataSource remoteDataSource;
    private LocalDataSource localDataSource;
    /**
     * Created on the first getInstance call and reused afterwards; the null check is not
     * synchronized.
     */
    private static Repository instance = null;

    private Repository() {
        this.remoteDataSource = RemoteDataSource.getInstance();
        this.localDataSource = LocalDataSource.getInstance();
    }

    public static Repository getInstance() {
        if (instance == null) {
            instance = new Repository();
        }
        return instance;
    }

    public ResponseModel<NewsObj> about() {
        ResponseModel<NewsObj> responseModel;
        responseModel = remoteDataSource.about();
        // When falling back, the remote response, including any error text, is replaced entirely
        // by the local one, which here is the stored news with id 25.
        if (responseModel.getItem() == null){
            responseModel = localDataSource.getNews(About.ABOUT_ID);
        } else {
            // Through the list form, so the stored seen and bookmark flags are kept.
            putNews(Arrays.asList(responseModel.getItem()));
        }
        return responseModel;
    }

    public ResponseModel<NewsObj> centersList() {
        ResponseModel<NewsObj> responseModel;
        responseModel = remoteDataSource.centersList();
        if (responseModel.getItems() == null){
            responseModel = localDataSource.getNewsList(FragmentTab4.CENTERS_LIST_ID);
        } else {
            putNews(responseModel.getItems());
        }
        return responseModel;
    }

    public ResponseModel<NewsObj> educationalGuideList() {
        ResponseModel<NewsObj> responseModel;
        responseModel = remoteDataSource.educationalGuideList();
        if (responseModel.getItems() == null){
            responseModel = localDataSource.getNewsList(FragmentTab1.EDUCATIONAL_GUIDE_ID);
        } else {
            putNews(responseModel.getItems());
        }
        return responseModel;
    }

    public ResponseModel<NewsObj>  getBookmarks() {
        return localDataSource.getBookmarks();
    }

    public ResponseModel<NewsObj> getNews(int newsId) {
        ResponseModel<NewsObj> responseModel;
        responseModel = remoteDataSource.getNews(newsId);
        if (responseModel.getItem() == null){
            responseModel = localDataSource.getNews(newsId);
        } else {
            // The item is marked seen before it is stored, so the local copy records that it was
            // opened. The local fallback returns the stored flag unchanged.
            responseModel.getItem().setSeen(true);
            // The server knows nothing of the bookmark, so the stored one is kept.
            ResponseModel<NewsObj> stored = getNewsLocally(newsId);
            if (stored.getItem() != null) responseModel.getItem().setFav(stored.getItem().getFav());
            putNews(responseModel.getItem());
        }
        return responseModel;
    }

    public ResponseModel<NewsGroupObj> getNewsGroups() {
        ResponseModel<NewsGroupObj> responseModel;
        responseModel = remoteDataSource.getNewsGroups();
        if (responseModel.getItems() == null){
            responseModel = localDataSource.getNewsGroups();
        } else {
            putNewsGroup(responseModel.getItems());
        }
        return responseModel;
    }

    public ResponseModel<NewsObj> getNewsLocally(int newsId) {
        return localDataSource.getNews(newsId);
    }

    /**
     * readingLimit is the page. The local fallback returns every stored news of the category with
     * page 1 and none with a later page, so each stored item shows once; a failed local read
     * still fails.
     */
    public ResponseModel<NewsObj> getNewsList(int categoryId, int readingLimit) {
        ResponseModel<NewsObj> responseModel;
        responseModel = remoteDataSource.getNewsList(categoryId, readingLimit);
        if (responseModel.getItems() == null){
            responseModel = localDataSource.getNewsList(categoryId);
            if (readingLimit > 1 && responseModel.getItems() != null) responseModel.getItems().clear();
        } else {
            putNews(responseModel.getItems());
        }
        return responseModel;
    }

    /**
     * save a news object to local database
     * @param obj
     * @return true if saved
     */
    public ResponseModel<Boolean> putNews(NewsObj obj) {
        return localDataSource.putNews(obj);
    }
    /**
     * Per-item results are ignored, so a failed save does not stop the remaining items.
     */
    public void putNews(List<NewsObj> objs) {
        for (NewsObj obj : objs) {
            // Seen and fav are copied from the stored copy before saving. Without this, putNews
            // would overwrite the stored flags with the remote item's values. This costs one local
            // lookup per item; items with no local row keep their remote flags.
            ResponseModel<NewsObj> stored = getNewsLocally(obj.getId());
            if (stored != null && stored.getItem()!= null) {
                obj.setSeen(stored.getItem().isSeen());
                obj.setFav(stored.getItem().getFav());
            }
            localDataSource.putNews(obj);
        }
    }
    public void putNewsGroup(List<NewsGroupObj> objs) {
        // The table is cleared first, so groups missing from the new list disappear locally; an
        // empty list leaves the table empty.
        localDataSource.removeAllNewsGroups();
        for (NewsGroupObj obj : objs) {
            localDataSource.putNewsGroup(obj);
        }
    }
    public void putSlider(List<SliderObj> objs) {
        // Same replace-all rule as news groups: old sliders are deleted before the new ones are
        // inserted.
        localDataSource.removeAllSliders();
        for (SliderObj obj : objs) {
            localDataSource.putSlider(obj);
        }
    }

    public ResponseModel<NewsObj> getSearchResult(String keyword, int readingLimit) {
        ResponseModel<NewsObj> responseModel;
        responseModel = remoteDataSource.getSearchResult(keyword, readingLimit);
        if (responseModel.getItems() == null){
            // The local fallback matches only on title and, as in getNewsList, gives its matches
            // with page 1 only.
            responseModel = localDataSource.getSearchResult(keyword);
            if (readingLimit > 1 && responseModel.getItems() != null) responseModel.getItems().clear();
        } else {
            putNews(responseModel.getItems());
        }
        return responseModel;
    }


    public ResponseModel<SliderObj> getSliders() {
        ResponseModel<SliderObj> responseModel;
        responseModel = remoteDataSource.getSlidersList();
        if (responseModel.getItems() == null){
            responseModel = localDataSource.getSlidersList();
        } else {
            putSlider(responseModel.getItems());
        }
        return responseModel;
    }

    public SystemModel systemsList() {
        SystemModel generalModel;
        generalModel = remoteDataSource.systemsList();
        // The fallback builds the model from local categories 1070 and 1072, and is chosen when
        // the remote model or its systems list is missing. Otherwise the systems list and, when
        // there is one, the apps list are cached.
        if (generalModel == null || generalModel.getSystems() == null || generalModel.getSystems().getItems() == null){
            ResponseModel<NewsObj> sysRelatedLocal = localDataSource.getNewsList(FragmentTab2.SYSTEMS_LIST_ID);
            ResponseModel<NewsObj> appRelatedLocal = localDataSource.getNewsList(FragmentTab2.APPS_LIST_ID);
            generalModel = new SystemModel(sysRelatedLocal, appRelatedLocal);
        } else {
            putNews(generalModel.getSystems().getItems());
            if (generalModel.getApps() != null && generalModel.getApps().getItems() != null) putNews(generalModel.getApps().getItems());
        }
        return generalModel;
    }

    /**
     * Comments and contact messages go only to the remote source; nothing is stored locally.
     */
    public ResponseModel sendComment(int recordId, String author, String email, String content) {
        return remoteDataSource.sendComment(recordId, author, email, content);
    }

    public ResponseModel sendContact(String name, String email, String phone, String message) {
        return remoteDataSource.sendContact(name, email, phone, message);
    }
}
