/*
 * Checks how ClosestMatchingAlgorithm pairs a supported locale with a system locale. A complete
 * language-and-country match beats a language-only one even when it comes later in the list. A
 * language-only match is taken when it is the only kind, and no shared language gives null.
 */
package news.buc.com.bucandroid.mylibs.localechanger.matcher;

import com.franmontiel.localechanger.matcher.MatchingLocales;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The closest supported locale. */
public class ClosestMatchingAlgorithmTest {
    private final ClosestMatchingAlgorithm algorithm = new ClosestMatchingAlgorithm();
    private final Locale en = new Locale("en"), enUs = new Locale("en", "US"), ar = new Locale("ar");

    @Test
    public void completeMatchWinsOverPartialOnesAndNothingGivesNull() {
        // en-US matches the supported "en" only by language; the later "en" matches it completely.
        MatchingLocales found = algorithm.findDefaultMatch(Arrays.asList(ar, en), Arrays.asList(enUs, en));
        // Supported ar comes first but has no system match, so the result pairs en with en, not
        // with en-US.
        assertEquals(en, found.getSupportedLocale());
        assertEquals(en, found.getSystemLocale());
        // findMatch, given one supported locale, makes the same preference for the complete match.
        found = algorithm.findMatch(en, Arrays.asList(enUs, en));
        assertEquals(en, found.getSystemLocale());
        // Only a partial match: it is taken.
        assertEquals(enUs, algorithm.findMatch(en, Collections.singletonList(enUs)).getSystemLocale());

        // With no shared language both methods return null instead of a fallback, so their callers
        // must handle null.
        assertNull(algorithm.findDefaultMatch(Collections.singletonList(ar), Arrays.asList(enUs, en)));
        assertNull(algorithm.findMatch(ar, Arrays.asList(enUs, en)));
    }
}
