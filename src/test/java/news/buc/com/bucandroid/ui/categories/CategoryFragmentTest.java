/*
 * Checks the categories list and a single category's screen against the AppTest server. The first
 * test opens the categories entry of the drawer and finds three categories with their unread
 * counts. It opens the first one, and when the list is reopened that category's unread count is 0.
 * The second test pages one category from 10 to 13 news by scrolling and flips follow through the
 * one-entry menu, which a fresh screen reads back from the server. The third binds an adapter row
 * to category 1, rebinds it to category 2, and checks that category 1's late count is not written
 * into the row. Static helpers switch drawer entries and poll with waitFor.
 */
package news.buc.com.bucandroid.ui.categories;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import news.buc.com.bucandroid.AppTest;
import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.ui.MainActivity;
import news.buc.com.bucandroid.ui.modals.ItemCategory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The categories with their unread counts, and one category's news, last seen and follow state. */
public class CategoryFragmentTest extends AppTest {

    @Test
    public void categoriesShowCountsAndOpeningOneClearsItsUnread() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openCategories(main);
        // Polls because the counts come from the server. With nothing seen, the unread count
        // equals the items count asserted below.
        waitForText(list, 0, R.id.unseen, "13"); // nothing seen yet: all 13 news of "News"
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("أخبار", text(list, 0, R.id.title));
        assertEquals("13", text(list, 0, R.id.items));

        // The click only records an intent carrying the category id. The test builds the category
        // screen from that intent itself.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("id", 0));
        OpenCategoryActivity category = Robolectric.buildActivity(OpenCategoryActivity.class, open).setup().get();
        // Lets the first page of 10 load before the list is reopened, so the counts below reflect
        // this visit.
        waitForNews(category, 10);

        // Switching to another drawer entry and back means openCategories returns the list of the
        // fragment now in the frame, whose counts are loaded again.
        select(main, R.id.latest);
        list = openCategories(main);
        waitForText(list, 0, R.id.unseen, "0"); // its newest is now the last seen
        waitForText(list, 1, R.id.unseen, "6");
    }

    @Test
    public void categoryPagesAndFollowFlipsTheMenu() throws Exception {
        logIn(new PrefManager(RuntimeEnvironment.getApplication()));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OpenCategoryActivity.class)
                .putExtra("id", 1).putExtra("name", "أخبار").putExtra("name_eng", "News");
        OpenCategoryActivity category = Robolectric.buildActivity(OpenCategoryActivity.class, open).setup().get();
        waitForMenuItem(category, R.id.enable_notif);
        waitForNews(category, 10);
        // Scrolling to the last of the first 10 rows asks for the next page, which brings the
        // total to the category's 13 news.
        category.recyclerView.scrollToPosition(9);
        waitForNews(category, 13);

        // Choosing enable_notif must swap the single menu entry to disable_notif. waitForMenuItem
        // also checks that the menu never holds both entries.
        category.onOptionsItemSelected(category.mainMenu.findItem(R.id.enable_notif));
        waitForMenuItem(category, R.id.disable_notif);
        // Opened again, the menu shows the server's state.
        OpenCategoryActivity again = Robolectric.buildActivity(OpenCategoryActivity.class, open).setup().get();
        waitForMenuItem(again, R.id.disable_notif);
        again.onOptionsItemSelected(again.mainMenu.findItem(R.id.disable_notif));
        waitForMenuItem(again, R.id.enable_notif);
    }

    @Test
    public void lateCountStaysOutOfARowReboundToAnotherCategory() throws Exception {
        // The adapter is tested on its own, with a themed context so its row layout can inflate.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ArrayList<ItemCategory> categories = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            categories.add(new ItemCategory());
            categories.get(id - 1).setCategory_id(id);
        }
        CategoryAdapter adapter = new CategoryAdapter(context, categories);
        // One holder is created and bound to both positions, as RecyclerView does when it recycles
        // a row.
        CategoryAdapter.ViewHolder row = (CategoryAdapter.ViewHolder) adapter.createViewHolder(new FrameLayout(context), 0);
        final List<String> shown = new ArrayList<>();
        adapter.bindViewHolder(row, 0);
        // The watcher is attached after the first bind, so it records only texts set once the row
        // belongs to category 2.
        row.unseen.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) { shown.add(s.toString()); }
            public void afterTextChanged(Editable s) {}
        });
        adapter.bindViewHolder(row, 1); // recycled for category 2 before category 1's 13 came
        // Category 2's 6 shows first. The sleep and the idle then give category 1's late answer
        // time to arrive and run on the main looper.
        waitFor(() -> shown.contains("6"));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // If the stale result had been written into the reused row, 13 would be among the recorded
        // texts.
        assertFalse(shown.contains("13"));
        assertEquals("6", row.unseen.getText().toString());
    }

    /**
     * Calls the activity's drawer handler directly, then idles the main looper so posted fragment
     * work runs before the caller looks the fragment up.
     */
    static void select(MainActivity main, int drawerItem) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(drawerItem));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up the fragment currently in the frame, so it must be called again after each switch.
     */
    static RecyclerView openCategories(MainActivity main) {
        select(main, R.id.categories);
        return ((CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.framelayout)).recyclerView;
    }

    /**
     * Returns null while the row has no view holder, which lets the wait helpers keep polling
     * instead of failing.
     */
    static String text(RecyclerView list, int row, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    static void waitForText(final RecyclerView list, final int row, final int id, final String expected) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return expected.equals(text(list, row, id)); }
        });
    }

    static void waitForNews(final OpenCategoryActivity category, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return category.feed.size() == n; }
        });
    }

    /**
     * Waits until the menu exists and holds the entry, then requires it to be the only entry. This
     * way follow and unfollow never show together.
     */
    static void waitForMenuItem(final OpenCategoryActivity category, final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return category.mainMenu != null && category.mainMenu.findItem(id) != null; }
        });
        assertEquals(1, category.mainMenu.size());
    }
}
