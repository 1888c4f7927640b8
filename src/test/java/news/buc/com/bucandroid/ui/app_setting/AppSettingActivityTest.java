/*
 * Builds AppSettingActivity and finds its widgets by walking the view tree from the content root,
 * matching by class and, where given, by text. A guest sees no notifications checkbox. For a
 * logged-in user the checkbox starts checked and a click turns the saved flag off. The language
 * row opens a list whose English entry saves en and shows the restart toast. A MainActivity built
 * afterwards already shows English text.
 */
package news.buc.com.bucandroid.ui.app_setting;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import news.buc.com.bucandroid.AppTest;
import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The notifications switch and the language pick, saved, and the app's next start. */
public class AppSettingActivityTest extends AppTest {

    /** The first view under the root of the given class, or the first TextView with the text. */
    private static View find(View view, Class<?> cls, String text) {
        // Depth-first and parent before children; a CheckBox is also a TextView, so a text search
        // by TextView could match a CheckBox whose label is that text.
        if (cls.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        // Non-group views have no children, so a leaf that does not match ends here with null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), cls, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void notificationSwitchAndLanguagePickAreSaved() {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        AppSettingActivity guest = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // null means the guest screen has no CheckBox anywhere under the content root.
        assertNull(find(guest.findViewById(android.R.id.content), CheckBox.class, null));

        logIn(prefs);
        // A second activity is built after logIn because the checkbox is only laid out for a user
        // saved before creation.
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        View root = settings.findViewById(android.R.id.content);
        CheckBox notif = (CheckBox) find(root, CheckBox.class, null);
        assertTrue(notif.isChecked());
        notif.performClick();
        // The click writes to the preferences at once, with no save step.
        assertFalse(prefs.isNotif());

        find(root, TextView.class, settings.getString(R.string.app_lang)).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 holds the English entry; performItemClick with that position is what the
        // dialog's item listener receives.
        assertEquals("ENGLISH", dialog.getListView().getAdapter().getItem(1));
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("en", prefs.getLang());
        assertEquals(settings.getString(R.string.should_restart_txt), ShadowToast.getTextOfLatestToast());

        // A MainActivity created after the pick applies the saved en language, so its title is the
        // English latest-news text.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Latest news", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
