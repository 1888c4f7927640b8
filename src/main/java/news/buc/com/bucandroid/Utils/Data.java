package news.buc.com.bucandroid.Utils;

/**
 * Process-wide counter that starts at zero and is not persisted, so it resets whenever the process
 * restarts.
 */
public class Data {
    public static int badgeCount = 0;
}
