package com.franmontiel.localechanger.matcher;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the LocaleChanger library's matching contract (the library is served by no
 * registry): picks the supported locale that fits the system locales.
 */
public interface MatchingAlgorithm {

    MatchingLocales findDefaultMatch(List<Locale> supportedLocales, List<Locale> systemLocales);

    MatchingLocales findMatch(Locale supportedLocale, List<Locale> systemLocales);
}
