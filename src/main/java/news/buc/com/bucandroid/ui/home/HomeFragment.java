/*
 * Shows the latest news as a list that loads further pages on scroll and reloads from the start on
 * a pull-to-refresh. The view is inflated in onCreateView, and the layout manager, adapter, first
 * load and scroll listener are set up once the activity exists. Every page request goes through
 * setData with an offset equal to the items held at that moment. Each answer stops the refresh
 * spinner, is dropped if the list has since changed size, and otherwise is parsed and appended one
 * row at a time.
 */
package news.buc.com.bucandroid.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import es.dmoral.toasty.Toasty;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.apis.NewsApi;
import news.buc.com.bucandroid.apis.VolleyCallback;
import news.buc.com.bucandroid.ui.EndlessRecyclerOnScrollListener;
import news.buc.com.bucandroid.ui.modals.ItemNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared by reference with the adapter; it is cleared on refresh and appended to only by
     * setData.
     */
    ArrayList<ItemNew> feed = new ArrayList<>();
    HomeAdapter adapter;
    LinearLayoutManager layoutManager;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new HomeAdapter(getContext(), feed);
        recyclerView.setAdapter(adapter);
        load_data_first();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                try {
                    load_data_more();
                } catch (Exception e) {
                }
            }
        });

    }

    public void load_data_more() {
        setData(feed.size());
    }

    public void load_data_first() {
        // Clearing and notifying before the request empties the screen at once and resets the
        // size, so the first page's offset of 0 matches when its answer arrives.
        feed.clear();
        adapter.notifyDataSetChanged();
        setData(0);
    }

    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerview);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // Pulls on the refresh layout are handled by this fragment's onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    public void setData(int offset) {

        new NewsApi(getContext()).getNewsLatest(offset, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                // The spinner is stopped before the size check, so an answer that is then ignored
                // still hides it; for example, a page requested at offset 10 that returns after a
                // refresh has emptied feed meets a size of 0 and is skipped.
                swipeRefreshLayout.setRefreshing(false);
                // A page asked for before a refresh cleared the list no longer fits it.
                if (offset != feed.size()) return;
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        ItemNew nn = new ItemNew();

                        JSONObject object = array.getJSONObject(i);
                        nn.setItem_id(object.getInt("newID"));
                        nn.setTitle(object.getString("newTitleAr"));
                        nn.setTitleEng(object.getString("newTitleEn"));
                        nn.setCategory_id(object.getInt("newCategory"));
                        nn.setCategory_name_eng(object.getString("categoryDescription"));
                        nn.setCategory_name(object.getString("categoryDescriptionAr"));
                        nn.setImg(object.getString("newImage"));
                        nn.setNbr_comments(object.getInt("commentsCounter"));
                        nn.setNbr_views(object.getInt("newViewsCounter"));
                        nn.setDate(object.getString("newDateTime"));
                        feed.add(nn);
                        // Rows are inserted at the end one at a time; a parse error keeps the rows
                        // already added and drops the rest of the page.
                        adapter.notifyItemInserted(feed.size() - 1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                // Any failed request, whether a first page or a later one, clears the spinner and
                // shows an error toast.
                swipeRefreshLayout.setRefreshing(false);
                Toasty.error(swipeRefreshLayout.getContext(), "Some errors !").show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner is set explicitly so it stays visible until the answer clears it.
        swipeRefreshLayout.setRefreshing(true);
        load_data_first();
    }
}
