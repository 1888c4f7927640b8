/*
 * The first test drives the home fragment inside MainActivity. The ten newest items (ids 25 to 16)
 * load first, and scrolling to the tenth row loads ten more. A pull to refresh goes back to ten,
 * the top row opens item 25, and a refresh against a stopped server still stops the spinner. The
 * second test runs EndlessRecyclerOnScrollListener alone on a bare list with HomeAdapter and
 * counts onLoadMore calls over five hand-made layout passes.
 */
package news.buc.com.bucandroid.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import news.buc.com.bucandroid.AppTest;
import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.ui.EndlessRecyclerOnScrollListener;
import news.buc.com.bucandroid.ui.MainActivity;
import news.buc.com.bucandroid.ui.modals.ItemNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The latest news on the main screen, paged on scroll, refreshed by a pull; a row opens the item. */
public class HomeFragmentTest extends AppTest {

    @Test
    public void latestPagesOnScrollRefreshesAndOpensItem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        RecyclerView list = home.recyclerView;
        waitForRows(list, 10);
        assertIds(home, 25, 10); // newest first: 25 down to 16

        // Reaching row 9 of 10 loads the next page. The count must be exactly 20, so a second
        // request for the same page would fail the test.
        list.scrollToPosition(9);
        waitForRows(list, 20);
        assertIds(home, 25, 20);

        // A refresh drops the pages already loaded and starts again from the first 10.
        home.onRefresh();
        waitForRows(list, 10);
        assertIds(home, 25, 10);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("أمسية شعرية في القاعة الكبرى", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(OpenItemActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(25, open.getIntExtra("id", 0));

        server.stop(); // a refresh that fails still ends
        home.onRefresh();
        waitFor(() -> !home.swipeRefreshLayout.isRefreshing());
    }

    /** The paging rule: one call near the end, none again until more rows came, anew after a clear. */
    @Test
    public void endlessListenerLoadsOncePerNewRows() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ArrayList<ItemNew> rows = new ArrayList<>();
        RecyclerView list = new RecyclerView(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        list.setLayoutManager(manager);
        list.setAdapter(new HomeAdapter(context, rows));
        // An array so the anonymous listener can change the count.
        final int[] calls = {0};
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int current_page) {
                calls[0]++;
            }
        };
        list.addOnScrollListener(listener);
        // Per step: step 0 adds 10 rows without scrolling and expects no call. Step 1 scrolls to
        // the end for one call. Step 2 scrolls again with no new rows and stays at one. Step 3
        // adds 10 rows and scrolls for a second call. Step 4 clears, adds 10 and scrolls for a
        // third call.
        int[] expected = {0, 1, 1, 2, 3};
        for (int step = 0; step < 5; step++) {
            if (step == 4) rows.clear(); // a refresh
            if (step == 0 || step > 2) for (int i = 0; i < 10; i++) rows.add(new ItemNew());
            list.getAdapter().notifyDataSetChanged();
            if (step > 0) list.scrollToPosition(rows.size() - 1);
            // Measuring and laying out by hand gives the list a 480 by 400 size, so the layout
            // manager knows which rows are visible. onScrolled is then called directly, since no
            // real scroll happens here.
            list.measure(480 | View.MeasureSpec.EXACTLY, 400 | View.MeasureSpec.EXACTLY);
            list.layout(0, 0, 480, 400);
            listener.onScrolled(list, 0, 0);
            assertEquals("step " + step, expected[step], calls[0]);
        }
    }

    static void waitForRows(final RecyclerView list, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return list.getAdapter().getItemCount() == n; }
        });
    }

    static void assertIds(HomeFragment home, int newest, int n) {
        assertEquals(n, home.feed.size());
        // Ids must drop by one per row from the newest, with no gap or repeat across pages.
        for (int i = 0; i < n; i++) assertEquals(newest - i, home.feed.get(i).getItem_id());
    }
}
