/*
 * Builds MainActivity with or without a saved login and drives it by calling
 * onNavigationItemSelected with items taken from its two NavigationViews. Each test then reads the
 * fragment in R.id.framelayout and the toolbar title. Items from either drawer swap the section
 * and its title, while the app-settings item and the FAB start other activities. A guest gets
 * drawers without account items and a toast instead of the favourites screen.
 */
package news.buc.com.bucandroid.ui;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import news.buc.com.bucandroid.AppTest;
import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.ui.acc_setting.AccountSettingFragment;
import news.buc.com.bucandroid.ui.app_setting.AppSettingActivity;
import news.buc.com.bucandroid.ui.categories.CategoryFragment;
import news.buc.com.bucandroid.ui.favorite.FavoriteActivity;
import news.buc.com.bucandroid.ui.home.HomeFragment;
import news.buc.com.bucandroid.ui.more.ContactUsFragment;
import news.buc.com.bucandroid.ui.more.InfosFragment;
import news.buc.com.bucandroid.ui.std_portal.PortalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's drawers, FAB and options item, and the sections they open. */
public class MainActivityTest extends AppTest {

    /**
     * The login is saved before setup so that the activity built next reads it while being
     * created.
     */
    private MainActivity start(boolean user) {
        if (user) logIn(new PrefManager(RuntimeEnvironment.getApplication()));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks the item from the given drawer, as a user taps it, and returns the section shown. */
    private Fragment pick(MainActivity main, int drawer, int item) {
        Menu menu = ((NavigationView) main.findViewById(drawer)).getMenu();
        // Items from both drawers go through this one listener, so the tests call it directly with
        // the item.
        main.onNavigationItemSelected(menu.findItem(item));
        // Fragment transactions commit on the main looper, so without this idle findFragmentById
        // would still return the previous section.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    private String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void userDrawersOpenEachSectionWithItsTitle() {
        MainActivity main = start(true);
        // Before any pick the activity opens on the latest-news section.
        assertEquals(main.getString(R.string.latest), title(main));
        assertTrue(pick(main, R.id.nav_view, R.id.categories) instanceof CategoryFragment);
        assertEquals(main.getString(R.string.categories), title(main));
        assertTrue(pick(main, R.id.nav_view_right, R.id.acc_setting) instanceof AccountSettingFragment);
        assertEquals(main.getString(R.string.account_setting), title(main));
        assertTrue(pick(main, R.id.nav_view, R.id.portal) instanceof PortalFragment);
        assertEquals(main.getString(R.string.student_portal), title(main));
        assertTrue(pick(main, R.id.nav_view_right, R.id.contact) instanceof ContactUsFragment);
        assertEquals(main.getString(R.string.contact_us), title(main));
        assertTrue(pick(main, R.id.nav_view, R.id.info) instanceof InfosFragment);
        assertEquals(main.getString(R.string.information), title(main));
        // Going back to latest puts a HomeFragment in the frame again and restores its title.
        assertTrue(pick(main, R.id.nav_view, R.id.latest) instanceof HomeFragment);
        assertEquals(main.getString(R.string.latest), title(main));

        // App settings is an activity, not a section, so the check reads the started intent.
        pick(main, R.id.nav_view, R.id.app_setting);
        assertEquals(AppSettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Arabic, the default: the options item opens the end drawer.
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // onOptionsItemSelected returns true when it handled the item, and the drawer to open
        // depends on the layout direction of the default Arabic locale.
        assertTrue(main.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_right_menu)));
        // The slide runs in draw passes, which Robolectric skips: settle it once time has passed.
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll is the call a drawn frame would make to move the drawer, and after a
        // second of looper time one call brings it to its end position.
        drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.END));

        // For a logged-in user the FAB starts the favourites activity; the guest test below shows
        // the other branch.
        main.findViewById(R.id.fab).performClick();
        assertEquals(FavoriteActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestLosesAccountItemsAndFabSaysMustLogin() {
        MainActivity main = start(false);
        // Both drawers are checked: account and logout items are missing from each menu, while app
        // settings stays in both.
        for (int drawer : new int[]{R.id.nav_view, R.id.nav_view_right}) {
            Menu menu = ((NavigationView) main.findViewById(drawer)).getMenu();
            assertNull(menu.findItem(R.id.acc_setting));
            assertNull(menu.findItem(R.id.logout));
            assertNotNull(menu.findItem(R.id.app_setting));
        }
        main.findViewById(R.id.fab).performClick();
        assertEquals(main.getString(R.string.must_login), ShadowToast.getTextOfLatestToast());
        // No started activity, so the guest FAB only shows the toast.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sectionsShowTheirContent() {
        MainActivity main = start(false);
        // The portal section's root view is the WebView itself, and it loads the portal_url
        // resource.
        WebView web = (WebView) pick(main, R.id.nav_view, R.id.portal).getView();
        assertEquals(main.getString(R.string.portal_url), shadowOf(web).getLastLoadedUrl());
        // Contact and info are also in the left drawer, even for a guest, and each shows its text
        // resource in a view with id text.
        TextView contact = pick(main, R.id.nav_view, R.id.contact).getView().findViewById(R.id.text);
        assertEquals(main.getString(R.string.contact_text), contact.getText().toString());
        TextView info = pick(main, R.id.nav_view, R.id.info).getView().findViewById(R.id.text);
        assertEquals(main.getString(R.string.info_text), info.getText().toString());
    }
}
