/*
 * Callback contract that reports a request's outcome as a string, for either success or failure.
 */
package news.buc.com.bucandroid.apis;

public interface VolleyCallback {
    void onSuccess(String result);
    void onFailed(String result);
}
