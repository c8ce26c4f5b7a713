/*
 * Reads and writes the app's cached news, categories, news groups and sliders in the local SQLite
 * database, and wraps each result in a ResponseModel. Every method fetches its DAO from
 * MyApp.getDatabaseHelper() on each call, so that helper must be ready before the first call.
 * Repository calls the read methods when a remote request brings nothing back, and calls the write
 * methods to cache remote results. Saves go through createOrUpdate keyed on the entity id, so
 * saving the same id again replaces the row rather than adding one.
 */
package ir.ac.jz.newsapp.repository.local;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.mobile.lib.base.ResponseModel;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.presentation.models.Category;
import ir.ac.jz.newsapp.presentation.models.NewsGroupObj;
import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.presentation.models.SliderObj;
import ir.ac.jz.newsapp.utility.MyApp;

import java.sql.SQLException;
import java.util.List;

/**
 * Every method catches SQLException and returns a ResponseModel with status FAIL and the
 * network-exception string resource, even though the error came from the database. Success uses
 * status SUCCESS.
 */
public class LocalDataSource {
    /**
     * The shared instance, created on the first getInstance call; the class keeps no other state.
     */
    private static LocalDataSource instance = null;

    private LocalDataSource() {
    }

    public static LocalDataSource getInstance() {
        if (instance == null) {
            instance = new LocalDataSource();
        }
        return instance;
    }

    public ResponseModel<NewsObj> getBookmarks() {
        ResponseModel<NewsObj> newsList;
        try {
            Dao<NewsObj, Integer> newsObjDao = MyApp.getDatabaseHelper().getDaoNewsObj();
            // Bookmarks are the news rows whose Fav column equals 1. When there are none, the list
            // is empty and the status is still SUCCESS.
            List<NewsObj> records = newsObjDao
                    .queryBuilder()
                    .where()
                    .eq("Fav", 1)
                    .query();
            newsList = new ResponseModel<>(records, ResponseModel.SUCCESS);
        } catch (SQLException e) {
            e.printStackTrace();
            newsList = new ResponseModel<>(MyApp.getContext().getString(R.string.message_network_exception), ResponseModel.FAIL);
        }
        return newsList;
    }

    public ResponseModel<NewsObj> getNews(int newsId) {
        ResponseModel<NewsObj> newsList;
        try {
            Dao<NewsObj, Integer> newsObjDao = MyApp.getDatabaseHelper().getDaoNewsObj();
            // queryForId gives null when no row has this id, so a missing news comes back as
            // SUCCESS with a null item. Repository.getNews and about then return that result as it
            // is.
            NewsObj record = newsObjDao.queryForId(newsId);
            newsList = new ResponseModel<>(record, ResponseModel.SUCCESS);
        } catch (SQLException e) {
            e.printStackTrace();
            newsList = new ResponseModel<>(MyApp.getContext().getString(R.string.message_network_exception), ResponseModel.FAIL);
        }
        return newsList;
    }

    public ResponseModel<NewsGroupObj> getNewsGroups() {
        ResponseModel<NewsGroupObj> newsGroupObjList;
        try {
            Dao<NewsGroupObj, Integer> newsGroupObjDao = MyApp.getDatabaseHelper().getDaoNewsGroup();
            // All stored groups, in no set order; an empty table gives an empty list.
            List<NewsGroupObj> records = newsGroupObjDao.queryForAll();
            newsGroupObjList = new ResponseModel<>(records, ResponseModel.SUCCESS);
        } catch (SQLException e) {
            e.printStackTrace();
            newsGroupObjList = new ResponseModel<>(MyApp.getContext().getString(R.string.message_network_exception), ResponseModel.FAIL);
        }
        return newsGroupObjList;
    }

    public ResponseModel<NewsObj> getNewsList(int categoryId) {
        ResponseModel<NewsObj> newsList;
        try {
            Dao<NewsObj, Integer> newsObjDao = MyApp.getDatabaseHelper().getDaoNewsObj();
            // This category query only filters by id; the join below matches it to the news rows
            // through the foreign field that links NewsObj to Category.
            QueryBuilder<Category, Integer> subQueryBuilder = MyApp.getDatabaseHelper().getDaoCategory().queryBuilder();
            subQueryBuilder.where().eq("id", categoryId);
            // Only news whose stored category row has this id come back, so a news saved without a
            // category never appears here. For example, categoryId 5 returns every cached news of
            // category 5, which Repository.getNewsList shows on page 1 and clears on page 2.
            List<NewsObj> records = newsObjDao.queryBuilder().join(subQueryBuilder).query();
            newsList = new ResponseModel<>(records, ResponseModel.SUCCESS);
        } catch (SQLException e) {
            e.printStackTrace();
            newsList = new ResponseModel<>(MyApp.getContext().getString(R.string.message_network_exception), ResponseModel.FAIL);
        }
        return newsList;
    }

    public ResponseModel<NewsObj> getSearchResult(String keyword) {
        ResponseModel<NewsObj> newsList;
        try {
            // The % and _ characters inside the keyword still act as LIKE wildcards even though
            // the value is bound as an argument. For example, a keyword of 50% becomes the pattern
            // %50%%, which matches any title containing 50.
            Dao<NewsObj, Integer> newsObjDao = MyApp.getDatabaseHelper().getDaoNewsObj();
            // The keyword is wrapped in % wildcards and passed as an argument, so it matches
            // anywhere in the title. For example, "news" matches "News" (SQLite LIKE ignores ASCII
            // case) and "Latest news".
            List<NewsObj> records = newsObjDao.queryBuilder().where().like("title", new SelectArg("%" + keyword + "%")).query();
            newsList = new ResponseModel<>(records, ResponseModel.SUCCESS);
        } catch (SQLException e) {
            e.printStackTrace();
            newsList = new ResponseModel<>(MyApp.getContext().getString(R.string.message_network_exception), ResponseModel.FAIL);
        }
        return newsList;
    }

    public ResponseModel<SliderObj> getSlidersList() {
        ResponseModel<SliderObj> sliderObjList;
        try {
            Dao<SliderObj, Integer> sliderDao = MyApp.getDatabaseHelper().getDaoSlider();
            // All cached sliders; because Repository.putSlider clears the table before writing,
            // this is the last slider list it saved.
            List<SliderObj> records = sliderDao.queryForAll();
            sliderObjList = new ResponseModel<>(records, ResponseModel.SUCCESS);
        } catch (SQLException e) {
            e.printStackTrace();
            sliderObjList = new ResponseModel<>(MyApp.getContext().getString(R.string.message_network_exception), ResponseModel.FAIL);
        }
        return sliderObjList;
    }

    public ResponseModel<Boolean> putNews(NewsObj obj) {
        ResponseModel<Boolean> objModel;
        try {
            Dao<NewsObj, Integer> newsObjDao = MyApp.getDatabaseHelper().getDaoNewsObj();
            // The category row is what getNewsList joins on and what a stored item's category is
            // read back from.
            if (obj.getCategory() != null) MyApp.getDatabaseHelper().getDaoCategory().createOrUpdate(obj.getCategory());
            // createOrUpdate looks up the id and inserts the row when it is absent, or updates it
            // when it is present.
            Dao.CreateOrUpdateStatus objStatus = newsObjDao.createOrUpdate(obj);
            // Both flags are plain booleans, so the non-short-circuit | yields true when a row was
            // either inserted or changed.
            objModel = new ResponseModel<>(objStatus.isCreated() | objStatus.isUpdated(), ResponseModel.SUCCESS);
        } catch (SQLException e) {
            e.printStackTrace();
            objModel = new ResponseModel<>(MyApp.getContext().getString(R.string.message_network_exception), ResponseModel.FAIL);
        }
        return objModel;
    }

    public ResponseModel<Boolean> putNewsGroup(NewsGroupObj obj) {
        ResponseModel<Boolean> objModel;
        try {
            Dao<NewsGroupObj, Integer> dao = MyApp.getDatabaseHelper().getDaoNewsGroup();
            // As in putNews, the id decides between insert and update.
            Dao.CreateOrUpdateStatus objStatus = dao.createOrUpdate(obj);
            objModel = new ResponseModel<>(objStatus.isCreated() | objStatus.isUpdated(), ResponseModel.SUCCESS);
        } catch (SQLException e) {
            e.printStackTrace();
            objModel = new ResponseModel<>(MyApp.getContext().getString(R.string.message_network_exception), ResponseModel.FAIL);
        }
        return objModel;
    }

    public ResponseModel<Boolean> putSlider(SliderObj obj) {
        ResponseModel<Boolean> objModel;
        try {
            Dao<SliderObj, Integer> dao = MyApp.getDatabaseHelper().getDaoSlider();
            Dao.CreateOrUpdateStatus objStatus = dao.createOrUpdate(obj);
            objModel = new ResponseModel<>(objStatus.isCreated() | objStatus.isUpdated(), ResponseModel.SUCCESS);
        } catch (SQLException e) {
            e.printStackTrace();
            objModel = new ResponseModel<>(MyApp.getContext().getString(R.string.message_network_exception), ResponseModel.FAIL);
        }
        return objModel;
    }

    public ResponseModel<Boolean> removeAllNewsGroups() {
        int row = 0;
        ResponseModel<Boolean> objModel;
        try {
            Dao<NewsGroupObj, Integer> dao = MyApp.getDatabaseHelper().getDaoNewsGroup();
            // Loads every row, then deletes those objects by id. The count is of deleted rows, so
            // an empty table yields SUCCESS with false rather than a failure.
            // Repository.putNewsGroup ignores this result and inserts the new groups even when the
            // delete failed.
            row = dao.delete(dao.queryForAll());
            objModel = new ResponseModel<>((row > 0), ResponseModel.SUCCESS);
        } catch (SQLException e) {
            e.printStackTrace();
            objModel = new ResponseModel<>(MyApp.getContext().getString(R.string.message_network_exception), ResponseModel.FAIL);
        }
        return objModel;
    }

    public ResponseModel<Boolean> removeAllSliders() {
        int row = 0;
        ResponseModel<Boolean> objModel;
        try {
            Dao<SliderObj, Integer> dao = MyApp.getDatabaseHelper().getDaoSlider();
            // Works like removeAllNewsGroups: an empty table gives false with SUCCESS, and
            // Repository.putSlider then writes the new sliders after this call.
            row = dao.delete(dao.queryForAll());
            objModel = new ResponseModel<>((row > 0), ResponseModel.SUCCESS);
        } catch (SQLException e) {
            e.printStackTrace();
            objModel = new ResponseModel<>(MyApp.getContext().getString(R.string.message_network_exception), ResponseModel.FAIL);
        }
        return objModel;
    }
}
