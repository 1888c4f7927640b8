/*
 * Declares the two locale-matching operations with the same signatures as the library interface,
 * which is the one ClosestMatchingAlgorithm implements.
 */
package news.buc.com.bucandroid.mylibs.localechanger.matcher;

import com.franmontiel.localechanger.matcher.MatchingLocales;

import java.util.List;
import java.util.Locale;

public interface MatchingAlgorithm {

    MatchingLocales findDefaultMatch(List<Locale> supportedLocales, List<Locale> systemLocales);

    MatchingLocales findMatch(Locale supportedLocale, List<Locale> systemLocales);
}
