/*
 * Provides one shared Gson instance that reads and writes java.util.Date values through its own
 * adapter. getGson builds it lazily under the class lock, so every caller gets the same object.
 * The adapter writes dates as "yyyy-MM-dd HH:mm:ss" in the US locale. When reading, it replaces
 * each capital T with a space and tries three patterns in a fixed order.
 */
package ir.ac.jz.newsapp.utility;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GsonSettings {

    /**
     * Cached instance; it is assigned only inside the synchronized getGson.
     */
    private static Gson gson;
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static synchronized Gson getGson() {

        if (gson == null) {
            gson = new GsonBuilder().setDateFormat(DATE_TIME_PATTERN)
                    .registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
        }
        return gson;
    }

    public static final String DATE_TIME_PATTERN2 = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String DATE_TIME_PATTERN3 = "MM/dd/yyyy";
    public static final DateFormat DATE_TIME_PATTERN_3 = new SimpleDateFormat("yyyy/MM/dd");

    static class DateTypeAdapter implements JsonDeserializer, JsonSerializer<Date> {
        private DateTypeAdapter() {
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
            // thread-safe, is shared between threads.
            return new JsonPrimitive(new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).format(src));
        }

        // Tries each supported pattern in turn; returns null if none matches.
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

            Date date = null;
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US);
            try {
                // parse(String) stops at the first character it cannot use, so text after the
                // seconds, such as a millisecond part, does not make this first attempt fail.
                date = sdf.parse(json.getAsString().replaceAll("T", " "));
            } catch (ParseException e) {
                try {
                    // Only reached when the first pattern fails. The next attempt repeats the same
                    // T replacement on the raw string.
                    sdf = new SimpleDateFormat(DATE_TIME_PATTERN2, Locale.US);
                    date = sdf.parse(json.getAsString().replaceAll("T", " "));
                } catch (ParseException e_f1) {
                    try {
                        sdf = new SimpleDateFormat(DATE_TIME_PATTERN3, Locale.US);
                        date = sdf.parse(json.getAsString().replaceAll("T", " "));
                    } catch (ParseException p) {
                        // The exception is only logged and not rethrown, so a bad value never
                        // aborts deserialization of the surrounding object.
                        p.printStackTrace();
                    }
                }
            }
            return date;
        }
    }

}
