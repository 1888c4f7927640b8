/*
 * Package-private hook that takes a parent, a view, its name, a context and attributes, and
 * returns a View.
 */
package news.buc.com.bucandroid.mylibs.calligraphy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

interface CalligraphyActivityFactory {
    View onActivityCreateView(View parent, View view, String name, Context context, AttributeSet attributeSet);
}
