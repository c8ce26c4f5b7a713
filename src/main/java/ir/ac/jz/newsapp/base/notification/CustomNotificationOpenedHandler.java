/*
 * Handles a tapped OneSignal notification. A single notification opens ShowNews for the id in its
 * additional data. A group of several, or data that cannot be read, opens MainActivity instead.
 */
package ir.ac.jz.newsapp.base.notification;

import android.app.Application;
import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import ir.ac.jz.newsapp.content.MainActivity;
import ir.ac.jz.newsapp.content.news.ShowNews;

import org.json.JSONObject;

public class CustomNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    private Application application;

    public CustomNotificationOpenedHandler(Application application) {
        this.application = application;
    }

    private void openMainActivity(){
        // Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK;
        // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
        Intent i = new Intent(application, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        application.startActivity(i);
    }

    private void openNews(int newsId){
        Intent i = new Intent(application, ShowNews.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        i.putExtra("ID", newsId);
        application.startActivity(i);
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult data) {

        JSONObject additionalData = data.notification.payload.additionalData;

        try {

            if(data.notification.groupedNotifications == null || data.notification.groupedNotifications.size() <= 1) {

                openNews(additionalData.getInt("id"));

            }else{
                openMainActivity();
            }

        }catch (Exception e){

            // Reached when additionalData is null or lacks an integer "id", since getInt then
            // throws; the user still lands on the main screen.
            openMainActivity();

        }

    }
}
