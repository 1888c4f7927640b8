package news.buc.com.bucandroid.mylibs.localechanger;

/**
 * LocalePreference.PreferSupportedLocale prefers a match by matching language and matching
 * Country as well, if there is no exact match.
 * <p>
 * LocalePreference.PreferSystemLocale prefers the Locale as defined by the system settings,
 * if it is supported.
 */
public enum LocalePreference {
    /**
     * These values only choose a strategy; the enum holds no matching logic.
     */
    PreferSupportedLocale,
    PreferSystemLocale

}
