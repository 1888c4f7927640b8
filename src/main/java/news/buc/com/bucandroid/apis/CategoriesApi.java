/*
 * Wraps the category requests as form POSTs through BaseApi. getCategories and getUnreadCout send
 * only what they are given. The follow queries and changes go through postAsUser, so they always
 * carry the saved user's id with the category.
 */
package news.buc.com.bucandroid.apis;

import android.content.Context;

/** Categories, their unread counts and the saved user's follows. */
public class CategoriesApi extends BaseApi {
    public CategoriesApi(Context context) {
        super(context);
    }

    public void getCategories(VolleyCallback callback) {
        post("categories", params(), callback);
    }

    public void getUnreadCout(int lastSeen, int categoryId, VolleyCallback callback) {
        // Integers become form values by string concatenation; lastSeen 42 and categoryId 3 are
        // sent as "42" and "3".
        post("unread_count", params("last_seen", "" + lastSeen, "category_id", "" + categoryId), callback);
    }

    public void isFollowed(int categoryId, VolleyCallback callback) {
        // isFollowed, followCategory and unfollowCategory differ only in the path; each adds
        // "user_id" to "category_id".
        postAsUser("is_followed", params("category_id", "" + categoryId), callback);
    }

    public void followCategory(int categoryId, VolleyCallback callback) {
        postAsUser("follow", params("category_id", "" + categoryId), callback);
    }

    public void unfollowCategory(int categoryId, VolleyCallback callback) {
        postAsUser("unfollow", params("category_id", "" + categoryId), callback);
    }
}
