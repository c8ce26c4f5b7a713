/*
 * Opens the local SQLite database through ORMLite, creates the tables for categories, news,
 * sliders and news groups when the file is first made, and hands out one DAO per entity type. Each
 * DAO field starts null and is filled by its getter on the first call, after which the same DAO is
 * returned. LocalDataSource can therefore ask for a DAO on every operation without building it
 * again.
 */
package ir.ac.jz.newsapp.repository.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import ir.ac.jz.newsapp.presentation.models.Category;
import ir.ac.jz.newsapp.presentation.models.NewsGroupObj;
import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.presentation.models.SliderObj;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "database.db";
    private Dao<Category, Integer> categoryDao = null;
    private Dao<NewsObj, Integer> newsObjDao = null;
    private Dao<NewsGroupObj, Integer> newsGroupDao = null;
    private Dao<SliderObj, Integer> sliderDao = null;


    public DatabaseHelper(Context context) {
        // Schema version 1 with the default cursor factory; Android calls onCreate only when the
        // database file does not exist yet.
        super(context, DB_NAME, null, 1);
    }

    public Dao<Category, Integer> getDaoCategory() throws SQLException {
        if (categoryDao == null) {
            categoryDao = getDao(Category.class);
        }
        return categoryDao;
    }

    public Dao<NewsGroupObj, Integer> getDaoNewsGroup() throws SQLException {
        if (newsGroupDao == null) {
            newsGroupDao = getDao(NewsGroupObj.class);
        }
        return newsGroupDao;
    }

    public Dao<NewsObj, Integer> getDaoNewsObj() throws SQLException {
        if (newsObjDao == null) {
            newsObjDao = getDao(NewsObj.class);
        }
        return newsObjDao;
    }

    public Dao<SliderObj, Integer> getDaoSlider() throws SQLException {
        if (sliderDao == null) {
            sliderDao = getDao(SliderObj.class);
        }
        return sliderDao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists leaves an existing table alone, so running these steps again
            // does not fail on a table that is already there.
            TableUtils.createTableIfNotExists(connectionSource, Category.class);
            TableUtils.createTableIfNotExists(connectionSource, NewsObj.class);
            TableUtils.createTableIfNotExists(connectionSource, SliderObj.class);
            TableUtils.createTableIfNotExists(connectionSource, NewsGroupObj.class);
        } catch (SQLException sqle){
            // One try covers all four tables, so an error stops every table after the failing one
            // from being created, and the error is only logged here.
            Log.e("DbHelperDeprecated", sqle.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
