/*
 * Opens MainActivity as the seeded student, picks a drawer item and works through the screens it
 * leads to. The account section shows the saved name and email and starts ChangePassword. That
 * screen rejects a short new password or a wrong old one with a toast at once, and otherwise
 * updates the server, after which a fresh login proves the change. The last steps check that eight
 * characters are accepted and put the seeded password back. Logout empties the saved user and
 * returns to login.
 */
package news.buc.com.bucandroid.ui.acc_setting;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import news.buc.com.bucandroid.AppTest;
import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.ui.MainActivity;
import news.buc.com.bucandroid.ui.auth.LoginActivity;
import news.buc.com.bucandroid.ui.auth.LoginActivityTest;
import news.buc.com.bucandroid.ui.dialogs.ChangePassword;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logged-in user's drawer items: account settings, the password change and logout. */
public class AccountSettingFragmentTest extends AppTest {

    /**
     * Logs in first so the drawer has account items and the section has a user to show; the helper
     * idles the looper so the chosen fragment is in place on return.
     */
    static MainActivity mainWithItem(int id) {
        logIn(new PrefManager(RuntimeEnvironment.getApplication()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(id));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Fills both password fields and taps the dialog's FAB; the callers check each validation
     * toast right after, so validation runs during the click.
     */
    static void submit(ChangePassword dialog, String oldPassword, String newPassword) {
        ((EditText) dialog.findViewById(R.id.old_password)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.new_password)).setText(newPassword);
        dialog.findViewById(R.id.fab).performClick();
    }

    @Test
    public void accountSettingsChangePassword() throws Exception {
        MainActivity main = mainWithItem(R.id.acc_setting);
        assertEquals("Student", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("student@college.test", ((TextView) main.findViewById(R.id.email)).getText().toString());
        main.findViewById(R.id.change_password).performClick();
        // The intent the fragment started is passed on to a real ChangePassword, so the dialog
        // gets the same extras.
        ChangePassword dialog = Robolectric.buildActivity(ChangePassword.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // A five-character new password is refused before the old one is checked.
        submit(dialog, "password123", "short");
        assertEquals("put something", ShadowToast.getTextOfLatestToast());
        // The old password is compared with the saved one: password999 differs from password123,
        // and the server login below shows the server copy is unchanged.
        submit(dialog, "password999", "newpass4567");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginActivityTest.logsIn(main, "student@college.test", "password123"));

        submit(dialog, "password123", "newpass4567");
        // A valid change finishes the dialog only after the server answers.
        waitFor(() -> dialog.isFinishing());
        // The saved copy changes along with the server's, so the next dialog checks old passwords
        // against the new one.
        assertEquals("newpass4567", new PrefManager(main).getUserData().getPassword());
        assertTrue(LoginActivityTest.logsIn(main, "student@college.test", "newpass4567"));
        // The previous password no longer works on the server.
        assertFalse(LoginActivityTest.logsIn(main, "student@college.test", "password123"));

        // Eight characters are enough, in the new password and then in the old one.
        ChangePassword eight = Robolectric.buildActivity(ChangePassword.class).setup().get();
        // Built with no intent, this dialog still accepts newpass4567 as the old password, the one
        // saved by the change above.
        submit(eight, "newpass4567", "eight-ch");
        waitFor(() -> eight.isFinishing());
        ChangePassword back = Robolectric.buildActivity(ChangePassword.class).setup().get();
        submit(back, "eight-ch", "password123");
        waitFor(() -> back.isFinishing());
        // The seeded password is back in the saved user after the two changes.
        assertEquals("password123", new PrefManager(main).getUserData().getPassword());
    }

    @Test
    public void drawerLogoutClearsUserAndOpensLogin() {
        // Logout runs inside onNavigationItemSelected, so its effects can be checked without
        // waiting.
        MainActivity main = mainWithItem(R.id.logout);
        PrefManager prefs = new PrefManager(main);
        assertFalse(prefs.isLogin());
        assertEquals("", prefs.getUserData().getUserid());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // MainActivity finishes itself as it opens login.
        assertTrue(main.isFinishing());
    }
}
