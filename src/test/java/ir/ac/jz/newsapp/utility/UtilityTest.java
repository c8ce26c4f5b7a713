/*
 * Checks shared utilities: date reading and writing by the common Gson instance, Jalali conversion
 * in TimeHelper, the release-note flag in SettingPreferenceTools, and DatabaseHelperDeprecated's
 * upgrade. The Gson and TimeHelper calls are static. The preference and database checks run
 * against Robolectric's application context, whose package info the release-note test edits.
 */
package ir.ac.jz.newsapp.utility;

import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ir.ac.jz.newsapp.AppTest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dates, preferences and the old schema.
 */
public class UtilityTest extends AppTest {

    /**
     * Formats to the minute in the US locale, so seconds and milliseconds drop out and the
     * machine's locale does not matter. A date that did not parse gives null.
     */
    private static String read(String json) {
        Date date = GsonSettings.getGson().fromJson(json, Date.class);
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }

    @Test
    public void gsonReadsTheThreePatternsAndWritesTheFirst() {
        assertEquals("2018-05-12 10:30", read("\"2018-05-12 10:30:00\""));
        assertEquals("2018-05-12 10:30", read("\"2018-05-12T10:30:00.250\""));
        assertEquals("2018-05-12 00:00", read("\"05/12/2018\""));
        // Text matching none of the three patterns reads as null rather than throwing.
        assertNull(read("\"12 May 2018\""));
        // A date read as month/day/year is written in the first pattern, with seconds, at
        // midnight.
        String written = GsonSettings.getGson().toJson(GsonSettings.getGson().fromJson("\"05/12/2018\"", Date.class));
        assertEquals("\"2018-05-12 00:00:00\"", written);
    }

    @Test
    public void shamsiDatesFollowTheJalaliCalendar() {
        assertEquals("1397/02/22", TimeHelper.getShamsiDate("2018-05-12 10:30:00"));
        assertEquals("1397/02/22", TimeHelper.getShamsiDate("2018-05-12T10:30:00"));
        // One hour before 2017-03-21 gives day 30 of month 12, a day only a Jalali leap year has;
        // midnight starts 1396.
        assertEquals("1395/12/30", TimeHelper.getShamsiDate("2017-03-20 23:00:00"));
        assertEquals("1396/01/01", TimeHelper.getShamsiDate("2017-03-21 00:00:00"));
        assertEquals("1396/07/01", TimeHelper.getShamsiDate("2017-09-23 08:00:00"));
        // Text that is no date at all must throw IllegalArgumentException.
        try {
            TimeHelper.getShamsiDate("دیروز");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void releaseNotesAreFlaggedPerVersion() {
        SettingPreferenceTools tools = new SettingPreferenceTools(RuntimeEnvironment.getApplication());
        // The flag starts false and, once set, holds only for the version it was set under: after
        // versionName changes to 2.0 it reads false again.
        assertFalse(tools.getShowingReleaseNotes());
        tools.setShowingReleaseNotes(true);
        assertTrue(tools.getShowingReleaseNotes());
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = "2.0";
        assertFalse(tools.getShowingReleaseNotes());
    }

    @Test
    public void theOldSchemaIsRebuiltEmptyOnUpgrade() {
        SQLiteDatabase db = new DatabaseHelperDeprecated(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("id", 1);
        row.put("title", "خبر");
        for (String table : new String[]{"News", "NewsGroup", "Slider"}) {
            db.insert(table, null, row);
        }
        // Upgrading from version 2 to 3 must leave each of the three tables empty, though one row
        // with id and title was inserted into each.
        new DatabaseHelperDeprecated(RuntimeEnvironment.getApplication()).onUpgrade(db, 2, 3);
        for (String table : new String[]{"News", "NewsGroup", "Slider"}) {
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
            cursor.moveToFirst();
            assertEquals(0, cursor.getInt(0));
            cursor.close();
        }
    }
}
