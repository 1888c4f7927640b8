/*
 * Loads the category list from the server into a RecyclerView. The feed list is shared by
 * reference with CategoryAdapter, so rows added here appear through the adapter's notify calls.
 * setData empties the list, then refills it row by row from the JSON array returned by
 * CategoriesApi.
 */
package news.buc.com.bucandroid.ui.categories;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.apis.CategoriesApi;
import news.buc.com.bucandroid.apis.VolleyCallback;
import news.buc.com.bucandroid.ui.modals.ItemCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's categories. Each row's unread count is asked for by CategoryAdapter.
 */
public class CategoryFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Owned by this fragment but read directly by the adapter; changing it without a notify call
     * leaves the view out of step.
     */
    ArrayList<ItemCategory> feed = new ArrayList<>();
    CategoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_fav, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before setData runs, because setData notifies it at once.
        adapter = new CategoryAdapter(getContext(), feed);
        recyclerView.setAdapter(adapter);
        setData();
        return rootView;
    }

    /**
     * Can be called again to reload; clearing first keeps a second call from duplicating rows.
     */
    public void setData() {
        feed.clear();
        adapter.notifyDataSetChanged();
        new CategoriesApi(getContext()).getCategories(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray array = new JSONArray(result);
                    // An empty array leaves the list empty, with nothing inserted.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ItemCategory cc = new ItemCategory();
                        cc.setCategory_id(object.getInt("categoryID"));
                        // The Arabic description fills category_name and the English one fills
                        // category_name_eng.
                        cc.setCategory_name(object.getString("categoryDescriptionAr"));
                        cc.setCategory_name_eng(object.getString("categoryDescription"));
                        cc.setNbr_items(object.getInt("news_counter"));
                        // -99 shows no unread count until the adapter has asked the server.
                        cc.setNbr_unseen(-99);
                        feed.add(cc);
                        // The insert is announced per row at its new last index; three categories
                        // give inserts at 0, 1 and 2.
                        adapter.notifyItemInserted(feed.size() - 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On a failed request, the list stays empty after the clear above.
            @Override
            public void onFailed(String error) {

            }
        });
    }
}
