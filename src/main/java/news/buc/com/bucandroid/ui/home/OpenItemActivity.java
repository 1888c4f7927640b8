/*
 * Shows one news item with its comments. onCreate reads the item id from the launching intent and
 * asks NewsApi for the item; the answer fills the header image, the title, the view and comment
 * counters, an HTML body in a WebView, and a comment list. The saved language in PrefManager
 * chooses Arabic or English text, font and layout direction in several places. Logged-in users can
 * add comments through AddComment, whose result is appended to the list, and can favorite or
 * unfavorite the item through FavoriteApi. Sharing sends the title and a plain-text copy of the
 * body. The collapsing app bar shows the app name only while fully collapsed.
 */
package news.buc.com.bucandroid.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.MyContextWrapper;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.apis.FavoriteApi;
import news.buc.com.bucandroid.apis.NewsApi;
import news.buc.com.bucandroid.apis.VolleyCallback;
import news.buc.com.bucandroid.ui.dialogs.AddComment;
import news.buc.com.bucandroid.ui.modals.ItemComment;
import news.buc.com.bucandroid.ui.modals.ItemNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OpenItemActivity extends AppCompatActivity {

    /**
     * Holds -99 when the launching intent has no "id" extra; that value is still sent to the item,
     * comment and favorite requests.
     */
    int item_id;
    /**
     * Read from the intent in onCreateOptionsMenu and not changed afterwards, even after a
     * favorite request succeeds.
     */
    Boolean isFaved;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    FloatingActionButton fab;
    ImageView cover;
    TextView views, comments, title;
    WebView webView;
    ItemNew item;
    CommentAdapter adapter;
    /**
     * Backs the comment adapter. initRecyclerView clears and refills it from the server, and
     * onActivityResult appends the user's new comment to it.
     */
    ArrayList<ItemComment> feed = new ArrayList<>();
    /**
     * Kept so the favorite callbacks can remove a menu entry after the server answers; it is null
     * until the options menu has been created.
     */
    Menu mainMenu;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout toolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_item);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        item_id = getIntent().getIntExtra("id", -99);
        // initViews must run before checkLang, because checkLang sets the direction on
        // toolbarLayout, which is only looked up in initViews.
        initViews();
        checkLang();
        initListeners();
        // Starts the network load. The views stay empty until the answer arrives in the callback.
        setData();
        collapseListener();
    }

    public void checkLang() {
        // When the language is "ar", this sets Calligraphy's default font to the bundled Arabic
        // font and turns the collapsing toolbar right-to-left. Layout direction exists only from
        // API 17 (JELLY_BEAN_MR1), hence the version check.
        if (new PrefManager(this).getLang().equals("ar")) {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("arabic.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                toolbarLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }
    }

    public void initViews() {
        fab = findViewById(R.id.fab);
        cover = findViewById(R.id.imageheader);
        views = findViewById(R.id.views);
        comments = findViewById(R.id.comments);
        title = findViewById(R.id.title);
        webView = findViewById(R.id.web);
        recyclerView = findViewById(R.id.recyclerview);
        appBarLayout = findViewById(R.id.app_bar);
        toolbarLayout = findViewById(R.id.toolbar_layout);
    }

    public void initListeners() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users who are not logged in get an error toast. Logged-in users open AddComment
                // with this item's id, and request code 96 marks the result that onActivityResult
                // picks up.
                if (new PrefManager(OpenItemActivity.this).isLogin() == false) {
                    Toasty.error(OpenItemActivity.this, getString(R.string.must_login)).show();
                } else {
                    Intent ii = new Intent(OpenItemActivity.this, AddComment.class);
                    ii.putExtra("commentPost", item_id);
                    startActivityForResult(ii, 96);
                }
            }
        });
    }

    public void setData() {

        // The item object is created before the request, so the callback fills this same instance,
        // and shareTxt later reads it.
        item = new ItemNew();

        new NewsApi(this).getItemNew(item_id, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                // The screen may have been left before the answer came.
                if (isDestroyed()) return;
                // The server returns one object holding a "singleNew" array, whose first element
                // is the item, and a "comments" array. A missing key or a wrong type throws
                // JSONException, which is only printed, so the screen stays empty and no comment
                // list is set up.
                try {
                    JSONObject total = new JSONObject(result);
                    JSONArray data = total.getJSONArray("singleNew");
                    JSONArray comments = total.getJSONArray("comments");
                    JSONObject itemData = data.getJSONObject(0);
                    item.setTitle(itemData.getString("newTitleAr"));
                    item.setTitleEng(itemData.getString("newTitleEn"));
                    item.setDate(itemData.getString("newDateTime"));
                    item.setImg(itemData.getString("newImage"));
                    item.setNbr_views(itemData.getInt("newViewsCounter"));
                    item.setNbr_comments(itemData.getInt("commentsCounter"));
                    item.setItem_content(itemData.getString("newContentAr"));
                    item.setItem_content_eng(itemData.getString("newContentEn"));
                    putDataInViews();
                    initRecyclerView(comments);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });

    }

    public void putDataInViews() {
        // Both disk and memory caching are turned off, so the cover image is downloaded again on
        // each load. The placeholder shows until it arrives.
        Glide.with(this)
                .load(item.getImg())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fitCenter()
                .placeholder(R.drawable.placeholder)
                .into(cover);
        if (new PrefManager(this).getLang().equals("ar")) {
            putWebData(item.getItem_content());
            title.setText(item.getTitle());
        } else {
            putWebData(item.getItem_content_eng());
            title.setText(item.getTitleEng());
        }
        // The counters are ints, so they are concatenated with an empty string to pass text and
        // not a resource id to setText.
        views.setText(item.getNbr_views() + "");
        comments.setText(item.getNbr_comments() + "");
    }

    public void putWebData(String text) {
        webView.setPadding(0, 0, 0, 0);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
        webView.getSettings().setJavaScriptEnabled(true);
        if (new PrefManager(this).getLang().equals("ar")) {
            webView.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;} " +
                    "@font-face { font-family: 'CustomFont'; src: url('file:///android_asset/arabic.ttf');} " +
                    "#font { font-family: 'CustomFont'; } " +
                    "body{ direction: rtl; text-align: center; color:#0288d1; " +
                    "line-height: 1.5;} iframe{display: inline;height: auto;max-width: 100%;}</style>" +
                    "<center id='font'> " + text + " </center>", "text/html", "UTF-8", null);
        } else {
            webView.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;} " +
                    "body{ direction: ltr; text-align: center; color:#0288d1; " +
                    "line-height: 1.5;} iframe{display: inline;height: auto;max-width: 100%;}</style><center id='font'> " + text + " </center>", "text/html", "UTF-8", null);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Forwards the activity's pause and resume to the WebView, so it suspends and resumes its
        // work together with the screen.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        isFaved = getIntent().getBooleanExtra("isFaved", false);

        // Chooses between the two menu resources from the "isFaved" extra, which is false when
        // absent. For users who are not logged in, both favorite actions are removed, whichever
        // resource was used.
        if (isFaved == false) {
            getMenuInflater().inflate(R.menu.menu_open_item, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_open_item_fav, menu);
        }
        if (new PrefManager(this).isLogin() == false) {
            menu.removeItem(R.id.action_fav);
            menu.removeItem(R.id.action_unfav);
        }
        mainMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection returns true, including ids that are not handled. Home behaves like the
        // back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_fav:
                addToFav();
                break;
            case R.id.action_share:
                shareTxt();
                break;
            case R.id.action_unfav:
                removeFav();
                break;
            default:
                break;
        }
        return true;
    }

    public void initRecyclerView(JSONArray comments) {

        // The adapter is attached to the feed list before the list is cleared and refilled. Each
        // added comment is announced with its own insert notification.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentAdapter(this, feed);
        recyclerView.setAdapter(adapter);
        feed.clear();

        for (int i = 0; i < comments.length(); i++) {
            // The try sits inside the loop, so a malformed comment is skipped and the remaining
            // comments still load.
            try {
                JSONObject current = comments.getJSONObject(i);
                ItemComment item = new ItemComment();
                item.setDate(current.getString("commentDateTime"));
                item.setComment(current.getString("commentText"));
                item.setUser(current.getString("userFullName"));
                // The comment's author id comes from the "commentEditor" field.
                item.setUser_id(current.getInt("commentEditor"));
                feed.add(item);
                adapter.notifyItemInserted(feed.size() - 1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public void collapseListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // State held by this listener alone: isShow records whether the app name is currently
            // displayed, and scrollRange is read once, on the first callback.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the total scroll range
                // when collapsed. With a range of 400, an offset of -400 sums to 0 and shows the
                // app name in white. A later offset of -100 then resets the title to a single
                // space and clears isShow.
                if (scrollRange + verticalOffset == 0) {
                    toolbarLayout.setTitle(getString(R.string.app_name));
                    toolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#ffffff"));
                    isShow = true;
                } else if (isShow) {
                    toolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the AddComment request (code 96) that finished with RESULT_OK are
        // handled. The new comment gets its text from the "result" extra and the logged-in user's
        // name; its date and user id are left unset.
        if (requestCode == 96 && resultCode == RESULT_OK) {
            ItemComment cc = new ItemComment();
            cc.setComment(data.getStringExtra("result"));
            cc.setUser(new PrefManager(this).getUserData().getUsername());
            feed.add(cc);
            // No list exists when the item itself could not be loaded.
            if (adapter != null) adapter.notifyItemInserted(feed.size() - 1);
        }
    }

    public void addToFav() {

        new FavoriteApi(this).addToFave(item_id, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                // The server answers with the literal text "true" on success. On success the add
                // action is removed from the menu, so it cannot be tapped again on this screen;
                // any other answer shows a generic error toast.
                if (result.equals("true")) {
                    Toasty.success(OpenItemActivity.this, getString(R.string.added_success)).show();
                    mainMenu.removeItem(R.id.action_fav);
                } else {
                    Toasty.error(OpenItemActivity.this, "Some errors !").show();
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    public void removeFav() {
        new FavoriteApi(this).deleteFave(item_id, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                // Same pattern as addToFav, this time removing the unfavorite action after the
                // server answers "true".
                if (result.equals("true")) {
                    Toasty.success(OpenItemActivity.this, getString(R.string.removed)).show();
                    mainMenu.removeItem(R.id.action_unfav);
                } else {
                    Toasty.error(OpenItemActivity.this, "Some errors !").show();
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Above API 25 (N_MR1), the base context is wrapped by MyContextWrapper with the saved
        // language code. On API 25 and below it is wrapped with Calligraphy instead, and the
        // language is not applied here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (new PrefManager(newBase).getLang().equals("ar")) {
                super.attachBaseContext(MyContextWrapper.wrap(newBase, "ar"));
            } else {
                super.attachBaseContext(MyContextWrapper.wrap(newBase, "en"));
            }
        } else {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        }

    }

    public static String html2text(String html) {
        // Jsoup parses the HTML and keeps only the text of the document, dropping tags, so shared
        // text carries no markup.
        return Jsoup.parse(html).text();
    }

    public void shareTxt() {
        // The title is read from the view, so it matches the language shown. The body is taken in
        // the saved language too and is reduced to plain text by Jsoup.
        String content = new PrefManager(this).getLang().equals("ar") ? item.getItem_content() : item.getItem_content_eng();
        // The shared text is the title, a dashed separator line, the plain-text body, and a
        // closing app label. The chooser lets the user pick the target app.
        String shareBody =title.getText()+"\n ----------------------------------- \n"+html2text(content) +"\n BUC APPLICATION ";
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "BUC APP");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share using .. "));
    }
}
