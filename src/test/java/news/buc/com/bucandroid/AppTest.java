package news.buc.com.bucandroid;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.util.concurrent.Callable;

import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.ui.modals.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.NewsServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in news server on the port of the server_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected NewsServer server;

    @Before
    public void startServer() {
        server = NewsServer.start(8765);
        // Robolectric starts no manifest provider; a device starts Picasso's before the app.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: Volley answers on its own threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /** Saves the seeded student as the logged-in user, as LoginActivity does. */
    public static void logIn(PrefManager prefs) {
        prefs.registerUserInfos(new User("1", "student@college.test", "password123", "Student"));
        prefs.setLogin(true);
    }
}
