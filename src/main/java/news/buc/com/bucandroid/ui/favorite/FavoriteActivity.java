/*
 * Shows the user's favourited news items in a list that loads more pages as the user scrolls.
 * onCreate wires the shared feed list to a HomeAdapter, requests the first page at offset 0, then
 * adds a scroll listener that asks for each further page at an offset equal to the number of items
 * already held. Each answer is parsed from a JSON array, every row is marked as favourited, and
 * rows are appended to feed one at a time. attachBaseContext chooses the base context wrapper from
 * the stored language and the Android version before onCreate runs.
 */
package news.buc.com.bucandroid.ui.favorite;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import java.util.ArrayList;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.MyContextWrapper;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.apis.FavoriteApi;
import news.buc.com.bucandroid.apis.VolleyCallback;
import news.buc.com.bucandroid.ui.EndlessRecyclerOnScrollListener;
import news.buc.com.bucandroid.ui.home.HomeAdapter;
import news.buc.com.bucandroid.ui.modals.ItemNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FavoriteActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Backing list shared by reference with the adapter; only setData appends to it, so its size
     * is also the offset of the next page.
     */
    ArrayList<ItemNew> feed = new ArrayList<>();
    HomeAdapter adapter;
    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.favorite));


        initView();
        // Sets a process-wide default font of arabic.ttf for any stored language other than
        // exactly "en"; with "en" the default font is left unchanged.
        if (!new PrefManager(FavoriteActivity.this).getLang().equals("en")){
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("arabic.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new HomeAdapter(this, feed);
        recyclerView.setAdapter(adapter);
        load_data_first();
        // The page number the listener passes is ignored because paging follows feed's size, and
        // any exception thrown while requesting is swallowed so scrolling carries on.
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
        // With 10 items already shown this asks for offset 10, so the request starts after the
        // rows already listed.
        setData(feed.size());
    }

    public void load_data_first() {
        setData(0);
    }

    public void initView() {
        recyclerView = findViewById(R.id.recyclerview);
    }

    public void setData(int offset) {
        new FavoriteApi(this).getFaved(offset, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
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
                        // Every row from this endpoint is flagged as favourited, and the adapter
                        // passes that flag on when the item is opened.
                        nn.setFaved(true);


                        feed.add(nn);
                        // Notifying at index size minus one announces each append separately; if a
                        // row fails to parse, the rows before it stay in feed and the rest of the
                        // page is dropped.
                        adapter.notifyItemInserted(feed.size() - 1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:

                break;
        }
        // Returning true for every item reports all menu selections as handled, not only the up
        // arrow.
        return true;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Above API 25 the context is wrapped by MyContextWrapper with "ar" when that is the
        // stored language and "en" for any other value; on API 25 and below the Calligraphy
        // wrapper is used instead.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.N_MR1){
            if (new PrefManager(newBase).getLang().equals("ar")){
                super.attachBaseContext(MyContextWrapper.wrap(newBase,"ar"));
            }else {
                super.attachBaseContext(MyContextWrapper.wrap(newBase,"en"));
            }
        }else {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        }
    }
}
