/*
 * Opens the SQLite database "jz_db" at schema version 3 and defines three tables: News, NewsGroup
 * and Slider. Android calls onCreate the first time the file is created, and onUpgrade when the
 * stored version is older than 3. The upgrade drops all three tables and rebuilds them, so any
 * saved rows are lost rather than migrated.
 */
package ir.ac.jz.newsapp.utility;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelperDeprecated extends SQLiteOpenHelper {
    //Database Information
    static final String DATABASE_NAME = "jz_db";

    //table versions
    static final int DATABASE_VERSION = 3;

    public DatabaseHelperDeprecated(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("Create Table IF NOT Exists News (" + "id INTEGER PRIMARY KEY," +
                "title TEXT," + "excerpt TEXT," + "date TEXT," + "hits INTEGER," +
                "category INTEGER," + "category_name Text," + "color TEXT," + "image TEXT," +
                "content TEXT," + "State INTEGER," + "Fav INTEGER)");
        db.execSQL("Create Table IF NOT Exists NewsGroup (" + "id INTEGER PRIMARY KEY," +
                "name TEXT," + "description TEXT," + "State INTEGER, orderId INTEGER)");
        db.execSQL("Create Table IF NOT Exists Slider (" + "id INTEGER PRIMARY KEY," +
                "title TEXT," + "image TEXT," + "State INTEGER)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS News");
        db.execSQL("DROP TABLE IF EXISTS NewsGroup");
        db.execSQL("DROP TABLE IF EXISTS Slider");
        // Rebuilding through onCreate keeps the schema in one place; the IF NOT EXISTS clauses
        // have no effect here because the tables were just dropped.
        onCreate(db);

    }

}
