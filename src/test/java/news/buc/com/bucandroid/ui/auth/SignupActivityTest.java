/*
 * Drives the signup screen with Robolectric, reaching it from the login screen's create link and
 * submitting the form through fill. One test makes three tries in order on the same screen. A
 * malformed email is turned down on the device. An address the server refuses leaves the user
 * logged out with an error toast. A fresh address logs in, opens MainActivity, stores user id 3
 * with the name, and registers the push token with the server. The waitFor helper and the test
 * server come from AppTest.
 */
package news.buc.com.bucandroid.ui.auth;

import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;

import news.buc.com.bucandroid.AppTest;
import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up from login's create link. */
public class SignupActivityTest extends AppTest {

    /**
     * Fills all four fields and submits. The two passwords always match, so only the email differs
     * between tries, and the login check at the end reuses this password.
     */
    static void fill(SignupActivity signup, String email) {
        ((EditText) signup.findViewById(R.id.name)).setText("Newbie");
        ((EditText) signup.findViewById(R.id.email)).setText(email);
        ((EditText) signup.findViewById(R.id.password)).setText("secret5678");
        ((EditText) signup.findViewById(R.id.password_c)).setText("secret5678");
        signup.findViewById(R.id.button3).performClick();
    }

    @Test
    public void signUpCreatesUserAndOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.create).performClick();
        // The create link only records an intent. The signup screen is built from that intent, so
        // any extras the login screen put on it are kept.
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        fill(signup, "new@college");
        // The first address fails before any request: the field carries the error, and no dialog
        // was ever shown.
        assertEquals(signup.getString(R.string.incorrect_email), ((EditText) signup.findViewById(R.id.email)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        fill(signup, "teacher@college.test");
        // Waits for the progress dialog of the request to close. The server's refusal must then
        // leave no started activity, the generic toast and logged-out prefs.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(signup).peekNextStartedActivity());
        assertEquals("Some errors !", ShadowToast.getTextOfLatestToast());
        PrefManager prefs = new PrefManager(signup);
        assertFalse(prefs.isLogin());

        fill(signup, "new@college.test");
        waitFor(() -> shadowOf(signup).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs.isLogin());
        assertEquals("3", prefs.getUserData().getUserid());
        assertEquals("Newbie", prefs.getUserData().getUsername());
        // The FirebaseInstanceId stub makes one token per process, so this waits until the server
        // holds that same token for the new user id 3.
        waitFor(() -> FirebaseInstanceId.getInstance().getToken().equals(server.tokenOf("3")));
        // The new account must also work through the login screen with the password set above.
        assertTrue(LoginActivityTest.logsIn(signup, "new@college.test", "secret5678"));
    }
}
