/*
 * Unlike the library, this stub keeps the chosen locale only in memory: it never persists the
 * locale or matches it against system locales.
 */
package com.franmontiel.localechanger;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the LocaleChanger library, which no registry serves: keeps the supported locales
 * and applies the chosen one to the default locale and the application's resources.
 */
public class LocaleChanger {

    private static Context context;
    private static List<Locale> supportedLocales;
    private static Locale locale;

    public static void initialize(Context ctx, List<Locale> supported) {
        if (supportedLocales != null) {
            throw new IllegalStateException("LocaleChanger is already initialized");
        }
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        supportedLocales = new ArrayList<>(supported);
    }

    public static void setLocale(Locale newLocale) {
        if (supportedLocales == null) {
            throw new IllegalStateException("LocaleChanger is not initialized");
        }
        if (!supportedLocales.contains(newLocale)) {
            throw new IllegalArgumentException("Unsupported locale: " + newLocale);
        }
        locale = newLocale;
        apply();
    }

    public static void onConfigurationChanged() {
        if (locale != null) {
            apply();
        }
    }

    private static void apply() {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
