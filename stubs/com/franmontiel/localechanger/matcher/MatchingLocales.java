package com.franmontiel.localechanger.matcher;

import java.util.Locale;

/**
 * Stand-in for the LocaleChanger library's match result (the library is served by no registry):
 * a supported locale and the system locale it matched.
 */
public class MatchingLocales {

    private final Locale supportedLocale;
    private final Locale systemLocale;

    public MatchingLocales(Locale supportedLocale, Locale systemLocale) {
        this.supportedLocale = supportedLocale;
        this.systemLocale = systemLocale;
    }

    public Locale getSupportedLocale() {
        return supportedLocale;
    }

    public Locale getSystemLocale() {
        return systemLocale;
    }
}
