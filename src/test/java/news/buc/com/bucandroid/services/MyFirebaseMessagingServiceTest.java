/*
 * Drives MyFirebaseMessagingService by starting it with an intent whose type and item_id extras
 * act as the push payload. It then reads the posted notifications from the shadow
 * NotificationManager. A type 0 push raises Data.badgeCount at once and later posts the item's
 * text under id 100, and a newer type 0 push replaces it. Types 1 and 2 post under id 99. With
 * notifications turned off in PrefManager, nothing is posted and the badge stays.
 */
package news.buc.com.bucandroid.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import news.buc.com.bucandroid.AppTest;
import news.buc.com.bucandroid.Utils.Data;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.ui.home.OpenItemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message for an item, delivered through the Firebase stand-in. */
public class MyFirebaseMessagingServiceTest extends AppTest {

    /**
     * Notifications are read from this manager through its Robolectric shadow.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The default push is a type 0 message for item 25.
     */
    private void push() {
        push("0", "25");
    }

    private void push(String type, String id) {
        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("type", type).putExtra("item_id", id);
        // Each push builds and starts a new service instance, as one delivered message would.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void messageNotifiesTheItemInSavedLanguage() throws Exception {
        new PrefManager(app).setLang("en");
        // badgeCount is a static field that may carry over between tests, so the check is relative
        // to its value before the push.
        int badge = Data.badgeCount;
        push();
        // Checked without waiting, so the badge rises during startCommand, before the notification
        // appears.
        assertEquals(badge + 1, Data.badgeCount);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        Notification notification = all.get(0);
        assertEquals("Poetry evening in the main hall",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(OpenItemActivity.class.getName(), open.getComponent().getClassName());
        // The item id is sent as the string 25 but arrives in the item activity as an int extra.
        assertEquals(25, open.getIntExtra("id", 0));

        push("0", "24"); // replaces the unopened one, which must now open item 24
        // Polls on id 100 rather than the notification count, because the second push reuses that
        // id and the count would not change.
        waitFor(() -> shadowOf(shadowOf(manager).getNotification(100).contentIntent).getSavedIntent().getIntExtra("id", 0) == 24);
    }

    @Test
    public void otherTypesNotifyUnderId99AndOpenTheItem() throws Exception {
        // Type 1 for item 8; type 2 follows below under the same id 99, so the second replaces the
        // first.
        push("1", "8");
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getNotification(99);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(OpenItemActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(8, open.getIntExtra("id", 0));

        push("2", "9");
        waitFor(() -> shadowOf(shadowOf(manager).getNotification(99).contentIntent).getSavedIntent().getIntExtra("id", 0) == 9);
    }

    @Test
    public void nothingWithNotificationsOff() throws Exception {
        new PrefManager(app).setNotif(false);
        int badge = Data.badgeCount;
        push();
        // Nothing should arrive, so there is no condition to wait for: half a second and a looper
        // pass give a late post time to show before its absence is asserted.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(badge, Data.badgeCount);
    }
}
