/*
 * Shows the animated launch screen, then starts the instance-ID service and moves on to
 * LoginActivity. Before the animation is configured it clears the launcher badge and applies the
 * stored language through LocaleChanger, adding the Arabic font for Arabic. attachBaseContext and
 * onConfigurationChanged keep that language applied when the context is created and when the
 * configuration changes.
 */
package news.buc.com.bucandroid.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;

import com.daimajia.androidanimations.library.Techniques;
import com.franmontiel.localechanger.LocaleChanger;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.MyContextWrapper;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.services.MyFirebaseInstanceIDService;
import news.buc.com.bucandroid.ui.auth.LoginActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import wail.splacher.com.splasher.lib.SplasherActivity;
import wail.splacher.com.splasher.models.SplasherConfig;
import wail.splacher.com.splasher.utils.Const;

public class SplashActivity extends SplasherActivity {
    /**
     * LocaleChanger is initialised with exactly these two locales, and setLang only ever selects
     * one of them.
     */
    public static final List<Locale> SUPPORTED_LOCALES =
            Arrays.asList(
                    new Locale("en"),
                    new Locale("ar")
            );

    @Override
    public void initSplasher(SplasherConfig config) {

        // Opening the app clears the count shown on the launcher icon.
        ShortcutBadger.removeCount(this);

setLang();
        // The whole animation runs for 5000 ms and the logo's bounce for 2000 ms; the title and
        // subtitle strings are read after setLang has run.
        config.setReveal_start(Const.START_TOP_LEFT)
                .setAnimationDuration(5000)
                .setLogo(R.drawable.uni)
                .setLogo_animation(Techniques.BounceIn)
                .setAnimationLogoDuration(2000)
                .setLogoWidth(500)
                .setTitle(getString(R.string.app_name))
                .setTitleColor(Color.parseColor("#ffffff"))
                .setTitleAnimation(Techniques.Bounce)
                .setTitleSize(24)
                .setSubtitle(getString(R.string.app_desc))
                .setSubtitleColor(Color.parseColor("#ffffff"))
                .setSubtitleAnimation(Techniques.FadeIn)
                .setSubtitleSize(16)

                .setTitleTypeFace(Typeface.createFromAsset(getAssets(), "Braxton.otf"));

    }

    @Override
    public void onSplasherFinished() {



        // The service is started before LoginActivity, and finish removes the splash screen from
        // the back stack.
        Intent ss=new Intent(this,MyFirebaseInstanceIDService.class);
        startService(ss);
        Intent ii=new Intent(this, LoginActivity.class);
        startActivity(ii);
        finish();
    }

    public void setLang() {
        try {
            // Any exception from initialize is swallowed, so the locale below is still set.
            LocaleChanger.initialize(getApplicationContext(), SUPPORTED_LOCALES);
        } catch (Exception e) {


        }

        if ((new PrefManager(getApplicationContext()).getLang()).equals("ar")) {
            LocaleChanger.setLocale(new Locale("ar"));
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("arabic.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build());

        }

        else {
            LocaleChanger.setLocale(new Locale("en"));

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // This follows the same rule as MainActivity: above API 25 the stored language is wrapped
        // in, with English for any value other than "ar", and older versions get only the
        // Calligraphy wrapper.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (new PrefManager(newBase).getLang().equals("ar")) {
                super.attachBaseContext(MyContextWrapper.wrap(newBase, "ar"));
            } else {
                super.attachBaseContext(MyContextWrapper.wrap(newBase, "en"));
            }
        } else {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets LocaleChanger re-apply the chosen locale after the system changes the
        // configuration.
        LocaleChanger.onConfigurationChanged();
    }
}
