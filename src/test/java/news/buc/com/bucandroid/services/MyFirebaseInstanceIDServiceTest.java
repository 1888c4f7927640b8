/*
 * Logs in the seeded user, starts the token-refresh service once, and polls until the Firebase
 * token equals the token the test server holds for user id 1. This shows that the refresh uploads
 * the token for the saved user.
 */
package news.buc.com.bucandroid.services;

import com.google.firebase.iid.FirebaseInstanceId;

import news.buc.com.bucandroid.AppTest;
import news.buc.com.bucandroid.Utils.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A token refresh sends the push token for the saved user. */
public class MyFirebaseInstanceIDServiceTest extends AppTest {

    @Test
    public void refreshedTokenReachesServer() throws Exception {
        logIn(new PrefManager(RuntimeEnvironment.getApplication()));
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        waitFor(() -> FirebaseInstanceId.getInstance().getToken().equals(server.tokenOf("1")));
    }
}
