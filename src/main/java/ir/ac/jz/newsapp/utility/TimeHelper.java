package ir.ac.jz.newsapp.utility;

import com.google.gson.JsonPrimitive;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeHelper {

    /**
     * Converts the server's date text (any of GsonSettings' patterns) to its Solar Hijri date,
     * e.g. "2018-05-12 10:30:00" gives "1397/02/22". Throws on text none of the patterns reads.
     */
    public static String getShamsiDate(String date) {
        Date parsed = GsonSettings.getGson().fromJson(new JsonPrimitive(date), Date.class);
        if (parsed == null) {
            throw new IllegalArgumentException("Unreadable date: " + date);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        int gy = calendar.get(Calendar.YEAR);
        int gm = calendar.get(Calendar.MONTH) + 1;
        int gd = calendar.get(Calendar.DAY_OF_MONTH);

        // Days before each Gregorian month in a common year.
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        // February's leap day counts only from March on, so the leap years are counted up to gy + 1.
        int leapYear = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (leapYear + 3) / 4 - (leapYear + 99) / 100 + (leapYear + 399) / 400
                + gd + daysBeforeMonth[gm - 1];
        // The Jalali calendar repeats every 33 years (12053 days), with a leap year every 4 years
        // (1461 days) inside the cycle.
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days, the next five 30, the last 29 or 30.
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        long jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return String.format(Locale.US, "%04d/%02d/%02d", jy, jm, jd);
    }
}
