/*
 * Checks how the app handles an opened OneSignal push notification, and what it logs when the
 * Firebase token is refreshed. The notification tests build an open result by hand and pass it to
 * OneSignal's open handler. They then read the intent the application was asked to start. The
 * first test also starts that activity and waits for the item's title to load from the server the
 * base class points the app at.
 */
package ir.ac.jz.newsapp;

import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ir.ac.jz.newsapp.base.firebase.MyFirebaseInstanceIDService;
import ir.ac.jz.newsapp.content.MainActivity;
import ir.ac.jz.newsapp.content.news.ShowNews;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push notifications.
 */
public class NotificationTest extends AppTest {

    /**
     * The grouped list is filled with that many null payload slots, which is all the grouped field
     * needs here. A count of zero leaves the field as the library builds it.
     */
    private static Intent open(String data, int grouped) throws Exception {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.additionalData = new JSONObject(data);
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = payload;
        if (grouped > 0) {
            result.notification.groupedNotifications = Arrays.asList(new OSNotificationPayload[grouped]);
        }
        OneSignal.handleNotificationOpen(result);
        // Takes the next intent started from the application context, as Robolectric recorded it;
        // it is null if the handler started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aNotificationWithAnIdOpensItsNews() throws Exception {
        // An id in the additional data leads to ShowNews, with that id passed as the ID extra.
        Intent intent = open("{\"id\": 113}", 0);
        assertEquals(ShowNews.class.getName(), intent.getComponent().getClassName());
        assertEquals(113, intent.getIntExtra("ID", -1));
        ShowNews news = Robolectric.buildActivity(ShowNews.class, intent).setup().get();
        waitFor(() -> "اعلام زمان بندی انتخاب واحد نیمسال جدید".equals(texts(news.getWindow().getDecorView(), R.id.title).get(0)));
    }

    @Test
    public void aGroupOrAPayloadWithoutIdOpensTheMainScreen() throws Exception {
        // Two cases open MainActivity rather than an item: a group of two whose data has an id,
        // and a one-entry group whose data has no id key.
        assertEquals(MainActivity.class.getName(), open("{\"id\": 113}", 2).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), open("{\"title\": 1}", 1).getComponent().getClassName());
    }

    @Test
    public void aRefreshedTokenIsOnlyLoggedAsPresentOrNot() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // The first log under that tag reads the literal text null, so the token's value itself
        // does not reach the log.
        assertEquals("null", ShadowLog.getLogsForTag("TOKEN: ").get(0).msg);
    }
}
