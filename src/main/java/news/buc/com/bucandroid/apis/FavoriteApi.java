/*
 * Adds, removes and lists the saved user's favourites through postAsUser, so every request carries
 * "user_id" next to the item id or list offset.
 */
package news.buc.com.bucandroid.apis;

import android.content.Context;

/** The saved user's favourite news items. */
public class FavoriteApi extends BaseApi {
    public FavoriteApi(Context context) {
        super(context);
    }

    public void addToFave(int itemId, VolleyCallback callback) {
        postAsUser("fave_add", params("item_id", "" + itemId), callback);
    }

    public void deleteFave(int itemId, VolleyCallback callback) {
        postAsUser("fave_delete", params("item_id", "" + itemId), callback);
    }

    /**
     * The offset is sent as a decimal string, for example 20 becomes "20".
     */
    public void getFaved(int offset, VolleyCallback callback) {
        postAsUser("faved", params("offset", "" + offset), callback);
    }
}
