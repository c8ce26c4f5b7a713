/*
 * Reacts to Firebase instance ID token refreshes by fetching the current token and logging only
 * whether it exists; any exception thrown while doing so is swallowed.
 */
package ir.ac.jz.newsapp.base.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        try {
            // The token itself is not written to the log
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.d("TOKEN: ", token != null ? "refreshed" : "null");
        } catch (Exception e) {
        }
    }
}
