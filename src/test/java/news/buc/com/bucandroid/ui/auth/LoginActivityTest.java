/*
 * Drives LoginActivity by typing into its fields and tapping its buttons. When only a login's
 * outcome matters, it asks the test server through AuthApi. A too-short password is refused at
 * once and a wrong one after the server answers. A right one saves the user, uploads the push
 * token and opens MainActivity. A saved login skips the form, the forgot link sends a reset
 * request and the policy link shows the policy text.
 */
package news.buc.com.bucandroid.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import news.buc.com.bucandroid.AppTest;
import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.apis.AuthApi;
import news.buc.com.bucandroid.apis.VolleyCallback;
import news.buc.com.bucandroid.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, the forgot and policy links. */
public class LoginActivityTest extends AppTest {

    /** Whether the server accepts this login, asked as the app asks it. */
    public static boolean logsIn(Context context, String email, String password) throws Exception {
        // A one-element array lets the anonymous callback, which can only capture effectively
        // final locals, hand its string back.
        final String[] answer = new String[1];
        // Both outcomes store their string, so the wait below ends whether the request succeeds or
        // fails.
        new AuthApi(context).login(email, password, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onFailed(String error) {
                answer[0] = error;
            }
        });
        // The callback is delivered through the main looper after Volley's thread is done, which
        // waitFor keeps idling until it has run.
        waitFor(() -> answer[0] != null);
        // Reads the success flag of the server's JSON body, so an accepted login and a refused one
        // both return normally.
        return new JSONObject(answer[0]).getBoolean("success");
    }

    /**
     * Typing both fields and tapping login starts the local checks and, if they pass, the server
     * request, all from that click.
     */
    static void fill(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void logInSavesUserSendsTokenAndOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, "student@college.test", "short");
        // The short password is refused with a toast before any request, since the toast is read
        // without waiting.
        assertEquals(login.getString(R.string.plz_put_valid), ShadowToast.getTextOfLatestToast());

        fill(login, "student@college.test", "password999");
        // A well-formed but wrong password reaches the server, so the toast appears only after its
        // answer.
        waitFor(() -> login.getString(R.string.wrong).equals(ShadowToast.getTextOfLatestToast()));
        // peek leaves the queue unchanged and shows that a failed login starts nothing.
        assertNull(shadowOf(login).peekNextStartedActivity());

        fill(login, "student@college.test", "password123");
        // peek waits for the start without consuming it, so the get that follows still returns the
        // MainActivity intent.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        PrefManager prefs = new PrefManager(login);
        assertTrue(prefs.isLogin());
        assertEquals("1", prefs.getUserData().getUserid());
        assertEquals("Student", prefs.getUserData().getUsername());
        // The token upload finishes after the activity switch, so it needs its own wait.
        waitFor(() -> FirebaseInstanceId.getInstance().getToken().equals(server.tokenOf("1")));
    }

    @Test
    public void savedLoginSkipsToMain() {
        logIn(new PrefManager(RuntimeEnvironment.getApplication()));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a saved login the activity starts MainActivity and finishes during setup, so no
        // wait is needed.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotAndPolicyLinks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot).performClick();
        // The intent from the forgot link is passed on to a real ForgotActivity.
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        EditText email = forgot.findViewById(R.id.email);
        // a@b is refused before any request, with the same toast the login form uses for bad
        // input.
        email.setText("a@b");
        forgot.findViewById(R.id.button3).performClick();
        assertEquals(forgot.getString(R.string.plz_put_valid), ShadowToast.getTextOfLatestToast());
        email.setText("teacher@college.test");
        forgot.findViewById(R.id.button3).performClick();
        waitFor(() -> forgot.getString(R.string.check_email).equals(ShadowToast.getTextOfLatestToast()));
        // The server recorded the reset for the typed address, so the request carried the field's
        // text.
        assertTrue(server.resetRequested("teacher@college.test"));

        login.findViewById(R.id.policy).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // The policy link's intent is passed on to a real PolicyActivity, whose text view shows
        // the policy_text resource.
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, next).setup().get();
        assertEquals(policy.getString(R.string.policy_text), ((TextView) policy.findViewById(R.id.text)).getText().toString());
    }
}
