/*
 * Runs when Firebase reports a new instance token and forwards that token to the news server
 * through NotifApi. NotifApi's postAsUser step attaches the saved user's id to it.
 */
package news.buc.com.bucandroid.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import news.buc.com.bucandroid.apis.NotifApi;
import news.buc.com.bucandroid.apis.VolleyCallback;

/**
 * Sends the device's push token to the news server whenever it is refreshed.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // The token is read from FirebaseInstanceId at the moment of the refresh callback and
        // passed straight on.
        sendRegistrationToServer(FirebaseInstanceId.getInstance().getToken());
    }

    private void sendRegistrationToServer(String refreshedToken) {
        new NotifApi(this).sendToken(refreshedToken, new VolleyCallback() {
            // Neither outcome of the send is acted on.
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(String error) {

            }
        });
    }
}
