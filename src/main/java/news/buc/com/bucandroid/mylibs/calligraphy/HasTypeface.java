/*
 * Lets a view accept a Typeface object set from outside.
 */
package news.buc.com.bucandroid.mylibs.calligraphy;

import android.graphics.Typeface;

public interface HasTypeface {
    void setTypeface(Typeface typeface);
}
