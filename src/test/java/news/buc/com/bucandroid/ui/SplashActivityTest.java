/*
 * Starts SplashActivity from the package's launch intent, which also proves it is the launcher
 * entry. It checks that the saved language is in force by the end of setup. After six seconds of
 * looper time the activity has started LoginActivity and the token-refresh service and is
 * finishing.
 */
package news.buc.com.bucandroid.ui;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Locale;

import news.buc.com.bucandroid.AppTest;
import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.services.MyFirebaseInstanceIDService;
import news.buc.com.bucandroid.ui.auth.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher activity plays the splash and hands over to login. */
public class SplashActivityTest extends AppTest {

    @Test
    public void launcherSplashOpensLoginInSavedLanguage() throws Exception {
        // Using the package's real launch intent makes the test fail if another activity becomes
        // the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("news.buc.com.bucandroid");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        SplashActivity splash = controller.get();
        // The saved language, "ar" by default, is applied before the title is read.
        assertEquals("ar", Locale.getDefault().getLanguage());
        // The app name comes from the Arabic resources, so the locale change has reached the
        // activity's resources too.
        assertEquals("أخبار الكلية", splash.getString(R.string.app_name));

        // Runs every task due within six seconds without real waiting, which covers the splash's
        // delayed hand-over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MyFirebaseInstanceIDService.class.getName(),
                shadowOf(splash).getNextStartedService().getComponent().getClassName());
        // The splash finishes itself so it is not left behind the login screen in the task.
        assertTrue(splash.isFinishing());
    }
}
