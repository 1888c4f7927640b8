/*
 * Chooses which supported locale to use for a list of system locales, ranking candidates by the
 * MatchLevel that LocaleMatcher reports. findDefaultMatch tests the system locales in order
 * against every supported locale. findMatch does the same against one fixed supported locale. Both
 * return the first CompleteMatch found, otherwise the first LanguageAndCountryMatch, otherwise the
 * first LanguageMatch, otherwise null. The result pairs the supported locale with the system
 * locale it matched.
 */
package news.buc.com.bucandroid.mylibs.localechanger.matcher;

import com.franmontiel.localechanger.matcher.MatchingLocales;
import com.franmontiel.localechanger.utils.LocaleMatcher;

import java.util.List;
import java.util.Locale;

/**
 * Implements the localechanger library's MatchingAlgorithm interface, not the interface of the
 * same name in this package.
 */
public final class ClosestMatchingAlgorithm implements com.franmontiel.localechanger.matcher.MatchingAlgorithm {
    @Override
    public MatchingLocales findDefaultMatch(List<Locale> supportedLocales, List<Locale> systemLocales) {
        MatchingLocales bestMatchingLocalePair = null;
        MatchingLocales languageAndCountryMatchingLocalePair = null;
        MatchingLocales languageMatchingLocalePair = null;

        // System locales are walked in list order, so earlier ones win at equal levels. For
        // example, if the first reaches only LanguageMatch and the second reaches CompleteMatch
        // with some supported locale, the second pair is returned.
        for (Locale systemLocale : systemLocales) {
            for (Locale supportedLocale : supportedLocales) {
                LocaleMatcher.MatchLevel match = LocaleMatcher.match(systemLocale, supportedLocale);
                if (match.equals(LocaleMatcher.MatchLevel.CompleteMatch)) {
                    bestMatchingLocalePair = new MatchingLocales(supportedLocale, systemLocale);
                    // This break leaves only the inner loop; the check after it ends the outer
                    // loop as well.
                    break;
                } else if (match.equals(LocaleMatcher.MatchLevel.LanguageAndCountryMatch)
                        && languageAndCountryMatchingLocalePair == null) {
                    languageAndCountryMatchingLocalePair = new MatchingLocales(supportedLocale, systemLocale);
                } else if (match.equals(LocaleMatcher.MatchLevel.LanguageMatch)
                        && languageMatchingLocalePair == null) {
                    languageMatchingLocalePair = new MatchingLocales(supportedLocale, systemLocale);
                }
            }
            if (bestMatchingLocalePair != null) {
                break;
            }
        }

        // With empty lists, or no match at any level, both fallbacks are null and null is
        // returned.
        if (bestMatchingLocalePair == null) {
            if (languageAndCountryMatchingLocalePair != null) {
                bestMatchingLocalePair = languageAndCountryMatchingLocalePair;
            } else {
                bestMatchingLocalePair = languageMatchingLocalePair;
            }
        }
        return bestMatchingLocalePair;
    }

    @Override
    public MatchingLocales findMatch(Locale supportedLocale, List<Locale> systemLocales) {
        MatchingLocales bestMatchingLocalePair = null;
        MatchingLocales languageAndCountryMatchingLocalePair = null;
        MatchingLocales languageMatchingLocalePair = null;

        for (Locale systemLocale : systemLocales) {
            LocaleMatcher.MatchLevel match = LocaleMatcher.match(systemLocale, supportedLocale);
            if (match.equals(LocaleMatcher.MatchLevel.CompleteMatch)) {
                bestMatchingLocalePair = new MatchingLocales(supportedLocale, systemLocale);
                break;
            } else if (match.equals(LocaleMatcher.MatchLevel.LanguageAndCountryMatch)
                    && languageAndCountryMatchingLocalePair == null) {
                languageAndCountryMatchingLocalePair = new MatchingLocales(supportedLocale, systemLocale);
            } else if (match.equals(LocaleMatcher.MatchLevel.LanguageMatch)
                    && languageMatchingLocalePair == null) {
                languageMatchingLocalePair = new MatchingLocales(supportedLocale, systemLocale);
            }
        }

        if (bestMatchingLocalePair == null) {
            if (languageAndCountryMatchingLocalePair != null) {
                bestMatchingLocalePair = languageAndCountryMatchingLocalePair;
            } else {
                bestMatchingLocalePair = languageMatchingLocalePair;
            }
        }
        return bestMatchingLocalePair;
    }
}
