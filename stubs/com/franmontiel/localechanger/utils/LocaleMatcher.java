package com.franmontiel.localechanger.utils;

import java.util.Locale;

/**
 * Stand-in for the LocaleChanger library's locale comparison (the library is served by no
 * registry): how closely two locales agree.
 */
public class LocaleMatcher {

    public enum MatchLevel {
        NoMatch,
        LanguageMatch,
        LanguageAndCountryMatch,
        CompleteMatch
    }

    public static MatchLevel match(Locale l1, Locale l2) {
        if (!l1.getLanguage().equals(l2.getLanguage())) {
            return MatchLevel.NoMatch;
        }
        if (!l1.getCountry().equals(l2.getCountry())) {
            return MatchLevel.LanguageMatch;
        }
        if (!l1.getVariant().equals(l2.getVariant())) {
            return MatchLevel.LanguageAndCountryMatch;
        }
        return MatchLevel.CompleteMatch;
    }
}
