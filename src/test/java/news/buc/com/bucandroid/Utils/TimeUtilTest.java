/*
 * Checks convertLongDateToAgoString, which turns the gap between two millisecond times into a
 * count and a unit, at the edges of each unit, and checks what convertToTimestamp returns for text
 * it cannot parse.
 */
package news.buc.com.bucandroid.Utils;

import java.util.Locale;

import org.junit.Test;

import static news.buc.com.bucandroid.Utils.TimeUtil.convertLongDateToAgoString;
import static org.junit.Assert.assertEquals;

/** The elapsed-time text's units, singulars and the parse failure. */
public class TimeUtilTest {
    /**
     * Unit sizes in milliseconds, matching the second argument's scale.
     */
    private static final long SEC = 1000L, MIN = 60 * SEC, HOUR = 60 * MIN, DAY = 24 * HOUR, WEEK = 7 * DAY;

    @Test
    public void unitsSingularsAndParseFailure() {
        // Digits follow the default locale, which an Arabic screen sets; these texts are Latin.
        Locale.setDefault(Locale.ENGLISH);
        // Any base well above the largest gap works; 100 weeks keeps every subtraction positive.
        long now = 100 * WEEK;
        assertEquals("1 sec", convertLongDateToAgoString(now - SEC, now));
        assertEquals("59 secs", convertLongDateToAgoString(now - 59 * SEC, now));
        // A gap of 1 minute 59 seconds still reads 1 min, so the count is rounded down, not to the
        // nearest unit.
        assertEquals("1 min", convertLongDateToAgoString(now - MIN - 59 * SEC, now));
        assertEquals("59 mins", convertLongDateToAgoString(now - 59 * MIN, now));
        assertEquals("1 hr", convertLongDateToAgoString(now - HOUR, now));
        assertEquals("23 hrs", convertLongDateToAgoString(now - 23 * HOUR, now));
        assertEquals("1 day", convertLongDateToAgoString(now - DAY, now));
        assertEquals("6 days", convertLongDateToAgoString(now - 6 * DAY, now));
        // Eight days reads 1 week, and the next check gives exactly 7 days from time zero the same
        // text, so weeks begin at 7 days.
        assertEquals("1 week", convertLongDateToAgoString(now - WEEK - DAY, now));
        assertEquals("1 week", convertLongDateToAgoString(0L, WEEK));
        assertEquals("3 weeks", convertLongDateToAgoString(now - 3 * WEEK, now));

        // Unparseable text gives 0 rather than throwing or returning null.
        assertEquals(Long.valueOf(0), TimeUtil.convertToTimestamp("garbage"));
    }
}
