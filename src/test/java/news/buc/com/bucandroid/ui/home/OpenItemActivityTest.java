/*
 * Opens items 24 and 25 against the AppTest server. The open helper waits until the expected
 * number of comments is loaded and the last row is laid out. The first test reads item 25 in
 * English: the title, the HTML page given to the WebView, the view and comment counters, the
 * comment rows and the share chooser. It then destroys a second screen for the same item while
 * holding the server's lock. The second test shows that a guest is refused the comment dialog. A
 * logged-in user then posts a comment through AddComment with request code 96 and sees it
 * appended. Last, a result is delivered to an item that failed to load.
 */
package news.buc.com.bucandroid.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;

import news.buc.com.bucandroid.AppTest;
import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.ui.dialogs.AddComment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading an item in the saved language, sharing it, and commenting on it. */
public class OpenItemActivityTest extends AppTest {

    @Test
    public void itemShowsContentCountersCommentsAndShares() throws Exception {
        // The language is saved before the screen starts, and the assertions below expect English
        // text and a left-to-right page.
        new PrefManager(RuntimeEnvironment.getApplication()).setLang("en");
        OpenItemActivity item = open(25, 2);
        assertEquals("Poetry evening in the main hall", item.title.getText().toString());
        // The HTML handed to the WebView is read back from its Robolectric shadow.
        String page = shadowOf(item.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("direction: ltr") && page.contains("<p><b>Poetry evening in the main hall</b></p>"));
        assertEquals("26", item.views.getText().toString()); // 25 views and this one
        assertEquals("2", item.comments.getText().toString());
        assertEquals("أحمد المعلم", text(item, 0, R.id.name));
        assertEquals("Looking forward to it!", text(item, 1, R.id.comment));

        shadowOf(item).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(item).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The three values are joined so one assertion checks the chooser action, the wrapped send
        // action and the plain text type.
        assertEquals(Intent.ACTION_CHOOSER + Intent.ACTION_SEND + "text/plain", chooser.getAction() + send.getAction() + send.getType());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("Poetry evening in the main hall\n"));
        // The shared body keeps the text and contains no tag.
        assertTrue(shared.contains("Poetry evening in the main hall Details at the students' affairs office.") && !shared.contains("<"));

        // Left before the server answers: the late answer must not touch the destroyed screen.
        synchronized (server) {
            // The screen goes from setup to destroy while this thread holds the lock on server.
            // Only after the lock is released do the sleep and the idle let the answer reach the
            // main looper. There is no assertion, so the test fails only if that late answer
            // throws.
            Robolectric.buildActivity(OpenItemActivity.class, item.getIntent()).setup().pause().stop().destroy();
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedInCommentIsPostedAndListedGuestMustLogIn() throws Exception {
        OpenItemActivity guest = open(24, 1);
        // A guest tapping the comment button gets the must_login toast and no started activity.
        guest.fab.performClick();
        assertEquals(guest.getString(R.string.must_login), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guest).getNextStartedActivity());

        logIn(new PrefManager(guest));
        OpenItemActivity item = open(24, 1);
        item.fab.performClick();
        ShadowActivity.IntentForResult request = shadowOf(item).getNextStartedActivityForResult();
        // The same request code 96 is passed to onActivityResult by hand at the end.
        assertEquals(96, request.requestCode);
        assertEquals(24, request.intent.getIntExtra("commentPost", 0));
        final AddComment dialog = Robolectric.buildActivity(AddComment.class, request.intent).setup().get();
        ((EditText) dialog.findViewById(R.id.comment)).setText("Will it be recorded?");
        dialog.findViewById(R.id.fab).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return dialog.isFinishing(); }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The dialog's result is handed to the item screen by hand, and the looper is idled before
        // the list is read.
        shadowOf(item).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The new comment appears as the second row, after the one comment item 24 already had.
        assertEquals("Student", text(item, 1, R.id.name));
        assertEquals("Will it be recorded?", text(item, 1, R.id.comment));

        // A comment on an item that could not be loaded, so has no list yet.
        Intent none = new Intent(item, OpenItemActivity.class).putExtra("id", 99);
        // Item 99 gets the same result with no comment list loaded. The test passes if the call
        // does not throw.
        Robolectric.buildActivity(OpenItemActivity.class, none).setup().get().onActivityResult(96, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
    }

    static OpenItemActivity open(int id, final int comments) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenItemActivity.class).putExtra("id", id);
        final OpenItemActivity item = Robolectric.buildActivity(OpenItemActivity.class, intent).setup().get();
        // Waiting on the last row's text as well as on the feed size makes sure the rows are laid
        // out before text reads them.
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return item.feed.size() == comments && text(item, comments - 1, R.id.comment) != null; }
        });
        return item;
    }

    /**
     * Returns null while the row has no view holder, so the waits keep polling.
     */
    static String text(OpenItemActivity item, int row, int id) {
        RecyclerView.ViewHolder holder = item.recyclerView.findViewHolderForAdapterPosition(row);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
