/*
 * Shows the news of one category picked in the category list and pages in more items from the
 * server as the user scrolls. The category id and localized name arrive as intent extras. setData
 * fetches a page at an offset and appends each parsed ItemNew to feed, which HomeAdapter displays.
 * The id of the feed's first news is saved in DBHelper as the category's last seen article, which
 * CategoryAdapter uses for unread counts. The options menu is filled only after the server says
 * whether the category is followed, and the follow actions swap menu items when the server
 * confirms.
 */
package news.buc.com.bucandroid.ui.categories;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.SQLITE.DBHelper;
import news.buc.com.bucandroid.Utils.MyContextWrapper;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.apis.CategoriesApi;
import news.buc.com.bucandroid.apis.NewsApi;
import news.buc.com.bucandroid.apis.VolleyCallback;
import news.buc.com.bucandroid.ui.EndlessRecyclerOnScrollListener;
import news.buc.com.bucandroid.ui.home.HomeAdapter;
import news.buc.com.bucandroid.ui.modals.ItemNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OpenCategoryActivity extends AppCompatActivity {

    HomeAdapter adapter;
    ArrayList<ItemNew> feed = new ArrayList<>();
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    Menu mainMenu;
    String category_name;
    int category_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The English name is used only when the language is exactly "en", and any other value
        // takes the Arabic name; CategoryAdapter instead checks for "ar".
        if(new PrefManager(this).getLang().equals("en")){
            category_name=getIntent().getStringExtra("name_eng");
        }else{
            category_name=getIntent().getStringExtra("name");
        }

        // This defaults to 0 when the "id" extra is missing, and that 0 is then sent as the
        // category id in every request.
        category_id = getIntent().getIntExtra("id", 0);
        setTitle(category_name);

        initView();
        // For any language other than "en" the Calligraphy default font becomes arabic.ttf;
        // attachBaseContext applies the Calligraphy wrapper only on SDK versions up to N_MR1.
        if (!new PrefManager(this).getLang().equals("en")) {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("arabic.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeAdapter(this, feed);
        recyclerView.setAdapter(adapter);
        // The adapter must be attached before the first load, because each reply notifies it of
        // every item it inserts.
        load_data_first();
        // Exceptions thrown while requesting the next page are caught and ignored, so a failed
        // load-more does not end the activity.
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

    /**
     * The offset is the number of items already held; for example, with 20 items loaded the next
     * request starts at offset 20.
     */
    public void load_data_more() {
        setData(feed.size());
    }

    public void load_data_first() {
        // Clearing first makes the feed start empty, so the first item of the reply becomes item
        // one and is stored as last seen.
        feed.clear();
        adapter.notifyDataSetChanged();
        setData(0);

    }

    public void initView() {
        recyclerView = findViewById(R.id.recyclerview);
    }

    public void setData(int offset) {

        new NewsApi(this).getNewsByCategory(offset, category_id, new VolleyCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray array = new JSONArray(result);
                    // Items are appended and announced one at a time in reply order. A
                    // JSONException stops the loop but keeps whatever was already added.
                    for (int i = 0; i < array.length(); i++) {
                        ItemNew nn = new ItemNew();
                        JSONObject object = array.getJSONObject(i);

                        nn.setItem_id(object.getInt("newID"));
                        nn.setTitle(object.getString("newTitleAr"));
                        nn.setTitleEng(object.getString("newTitleEn"));
                        nn.setImg(object.getString("newImage"));
                        nn.setNbr_comments(object.getInt("commentsCounter"));
                        nn.setNbr_views(object.getInt("newViewsCounter"));
                        nn.setDate(object.getString("newDateTime"));
                        feed.add(nn);
                        adapter.notifyItemInserted(feed.size() - 1);

                        // feed.size() is 1 only for the first item after the feed was empty, so
                        // later pages never change the stored last-seen id.
                        if (feed.size() == 1) {   // the first news of the feed is stored as the last seen one
                            Log.e("update unseen", "" + nn.getItem_id());
                            updateSeen(nn.getItem_id());
                        }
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

        // Every item, including ones not matched here, is reported as handled by returning true.
        switch (item.getItemId()) {
            case R.id.disable_notif:
                unfollowCategory();
                break;

            case R.id.enable_notif:
                followCategory();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu is filled asynchronously, so it stays empty until isFollowed answers, and a
        // failed request adds no items. A "false" answer inflates menu_category, and any other
        // answer inflates menu_category_2.
        new CategoriesApi(this).isFollowed(category_id, new VolleyCallback() {

                    @Override
                    public void onSuccess(String result) {
                        if (result.equals("false")) {
                            getMenuInflater().inflate(R.menu.menu_category, menu);
                        } else {
                            getMenuInflater().inflate(R.menu.menu_category_2, menu);
                        }
                        // mainMenu is assigned only here, so followCategory and unfollowCategory
                        // reach the menu only after this reply has arrived.
                        mainMenu = menu;

                    }

                    @Override
                    public void onFailed(String error) {

                    }
                }

        );

        return true;
    }

    public void updateSeen(int last_id) {

        // Stores last_id as this category's last seen article in the local database, where
        // CategoryAdapter reads it back with getLastSeen.
        new DBHelper(this).addArticle(category_id, last_id);
    }

    public void followCategory() {
        new CategoriesApi(this).followCategory(category_id, new VolleyCallback() {

                    @Override
                    public void onSuccess(String result) {

                        // Only the exact answer "true" swaps the menu: enable_notif is removed and
                        // menu_category_2 is added, the same menu shown for a followed category.
                        if (result.equals("true")) {

                            mainMenu.removeItem(R.id.enable_notif);
                            getMenuInflater().inflate(R.menu.menu_category_2, mainMenu);

                        }

                    }

                    @Override
                    public void onFailed(String error) {

                    }
                }

        );
    }

    public void unfollowCategory() {

        new CategoriesApi(this).unfollowCategory(category_id, new VolleyCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // This mirrors followCategory: on "true", disable_notif is removed and
                        // menu_category is added, the menu shown when isFollowed answers "false".
                        if (result.equals("true")) {
                            mainMenu.removeItem(R.id.disable_notif);
                            getMenuInflater().inflate(R.menu.menu_category, mainMenu);

                        }
                    }

                    @Override
                    public void onFailed(String error) {

                    }
                }

        );
    }
    @Override
    protected void attachBaseContext(Context newBase){
        // Above N_MR1 the context is wrapped with the saved language, using "ar" when that is
        // stored and "en" for anything else; older versions get the Calligraphy wrapper instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if(new PrefManager(newBase).getLang().equals("ar")){
                super.attachBaseContext(MyContextWrapper.wrap(newBase,"ar"));
            }else{
                super.attachBaseContext(MyContextWrapper.wrap(newBase,"en"));

            }
        }
        else {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        }

    }
}
