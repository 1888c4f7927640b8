/*
 * Checks a fresh PrefManager's defaults (Arabic, notifications on, logged out), then saves the
 * seeded user through AppTest.logIn and checks that deleteUserPrefs leaves each of the four user
 * fields as an empty string.
 */
package news.buc.com.bucandroid.Utils;

import news.buc.com.bucandroid.AppTest;
import news.buc.com.bucandroid.ui.modals.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The preferences' defaults and the emptied user after logout. */
@RunWith(RobolectricTestRunner.class)
public class PrefManagerTest {

    @Test
    public void defaultsAndDeletedUser() {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        assertEquals("ar", prefs.getLang());
        assertTrue(prefs.isNotif());
        assertFalse(prefs.isLogin());

        AppTest.logIn(prefs);
        // Reading the email back confirms the save worked, so the later empty values come from the
        // deletion and not from a failed save.
        assertEquals("student@college.test", prefs.getUserData().getEmail());
        prefs.deleteUserPrefs();
        // getUserData still returns a User after deletion, since its getters are called without a
        // null check; only the fields are emptied.
        User user = prefs.getUserData();
        assertEquals("", user.getUserid());
        assertEquals("", user.getEmail());
        assertEquals("", user.getPassword());
        assertEquals("", user.getUsername());
    }
}
