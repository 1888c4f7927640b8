/*
 * Checks that DBHelper keeps one last-seen item id per category, so storing a second id for a
 * category replaces the first, and that getLastSeen answers 0 for a category never stored.
 */
package news.buc.com.bucandroid.SQLITE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** One last seen item per category. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void lastSeenIsOverwrittenAndZeroWhenUnknown() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.addArticle(2, 7);
        db.addArticle(3, 9);
        // Category 2 again: 12 must overwrite 7 rather than add a second row, and category 3 must
        // stay untouched.
        db.addArticle(2, 12);
        assertEquals(12, db.getLastSeen(2));
        assertEquals(9, db.getLastSeen(3));
        assertEquals(0, db.getLastSeen(5));
    }
}
