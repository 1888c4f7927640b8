/*
 * Builds the news requests as form POSTs through BaseApi. The two list calls take an offset and
 * send it as a string. The item call takes an item id. Only addComment goes through postAsUser, so
 * it is the one request that adds the saved user's id.
 */
package news.buc.com.bucandroid.apis;

import android.content.Context;

/** News lists (pages of 10 from an offset), one item with its comments, and comment posting. */
public class NewsApi extends BaseApi {
    public NewsApi(Context context) {
        super(context);
    }

    public void getNewsLatest(int offset, VolleyCallback callback) {
        post("news_latest", params("offset", "" + offset), callback);
    }

    public void getNewsByCategory(int offset, int categoryId, VolleyCallback callback) {
        post("news_by_category", params("offset", "" + offset, "category_id", "" + categoryId), callback);
    }

    public void getItemNew(int itemId, VolleyCallback callback) {
        post("item", params("item_id", "" + itemId), callback);
    }

    /**
     * The comment text is sent as given; AddComment checks beforehand that it is not blank.
     */
    public void addComment(int itemId, String comment, VolleyCallback callback) {
        postAsUser("add_comment", params("item_id", "" + itemId, "comment", comment), callback);
    }
}
