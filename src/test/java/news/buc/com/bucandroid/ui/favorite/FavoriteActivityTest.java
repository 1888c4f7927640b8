/*
 * A logged-in user marks items 24 and 25 as favourites from each item screen's toolbar menu. The
 * user then opens the favourites list from the main screen's FAB and finds both, with the later
 * favourite first. A row click passes isFaved to the item screen. Unfavouring there leaves only
 * item 24 when the list is built again from the same intent. choose, menu and showFaves wrap the
 * menu click, the looper idling and the waits on the server.
 */
package news.buc.com.bucandroid.ui.favorite;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import java.util.concurrent.Callable;

import news.buc.com.bucandroid.AppTest;
import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.ui.MainActivity;
import news.buc.com.bucandroid.ui.home.OpenItemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites added and removed from the item's menu, listed from the main screen's FAB. */
public class FavoriteActivityTest extends AppTest {

    @Test
    public void favouriteAddedFromItemIsListedAndGoneAfterRemoval() throws Exception {
        logIn(new PrefManager(RuntimeEnvironment.getApplication()));
        // Item 25 is favoured last, and the list below shows it first.
        for (int id : new int[] {24, 25}) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), OpenItemActivity.class).putExtra("id", id);
            OpenItemActivity item = Robolectric.buildActivity(OpenItemActivity.class, open).setup().get();
            choose(item, R.id.action_fav);
            assertEquals(item.getString(R.string.added_success), ShadowToast.getTextOfLatestToast());
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        FavoriteActivity faves = showFaves(list, 2);
        assertEquals(25, faves.feed.get(0).getItem_id());
        faves.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(faves).getNextStartedActivity();
        // The row click puts isFaved=true on the intent, and the next item screen is built from
        // that same intent.
        assertTrue(opened.getBooleanExtra("isFaved", false));

        OpenItemActivity item = Robolectric.buildActivity(OpenItemActivity.class, opened).setup().get();
        choose(item, R.id.action_unfav);
        assertEquals(item.getString(R.string.removed), ShadowToast.getTextOfLatestToast());
        // showFaves builds a new list screen from the saved FAB intent, so item 25's absence comes
        // from a fresh load.
        assertEquals(24, showFaves(list, 1).feed.get(0).getItem_id());
    }

    /** Picks the entry of the item's toolbar menu; the server's yes takes it off. */
    static void choose(final OpenItemActivity item, final int entry) throws Exception {
        item.onOptionsItemSelected(menu(item).findItem(entry));
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return menu(item).findItem(entry) == null; }
        });
    }

    static Menu menu(OpenItemActivity item) {
        // Idles the main looper first, so menu changes posted by the activity are applied before
        // the menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) item.findViewById(R.id.toolbar)).getMenu();
    }

    static FavoriteActivity showFaves(Intent list, final int rows) throws Exception {
        final FavoriteActivity faves = Robolectric.buildActivity(FavoriteActivity.class, list).setup().get();
        waitFor(new Callable<Boolean>() {
            // Both the data and the laid-out children must reach the count, so there is a row view
            // for the click that follows.
            public Boolean call() { return faves.feed.size() == rows && faves.recyclerView.getChildCount() == rows; }
        });
        return faves;
    }
}
