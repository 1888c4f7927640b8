/*
 * Holds the app's C2D_MESSAGE permission name as a constant string for code.
 */
package news.buc.com.bucandroid;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "news.buc.com.bucandroid.permission.C2D_MESSAGE";
    }
}
