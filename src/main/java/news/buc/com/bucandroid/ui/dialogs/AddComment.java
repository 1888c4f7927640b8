/*
 * Takes a comment for the item whose id arrives as an intent extra, checks that it is not blank,
 * and posts it through NewsApi. Only a reply whose "success" field is true ends the activity,
 * returning the text to the caller. Before the views exist, attachBaseContext sets the locale or
 * font wrapper from the saved language and the Android version.
 */
package news.buc.com.bucandroid.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;

import es.dmoral.toasty.Toasty;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.MyContextWrapper;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.apis.NewsApi;
import news.buc.com.bucandroid.apis.VolleyCallback;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Posts the user's comment on the item given as extra "commentPost", then returns its text as
 * extra "result".
 */
public class AddComment extends Activity {
    private FloatingActionButton submit;
    private EditText comment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_comment);
        comment = findViewById(R.id.comment);
        submit = findViewById(R.id.fab);
        // For any saved language other than "en", Calligraphy's default font becomes arabic.ttf.
        // The config is app-wide, so the change persists beyond this screen.
        if (!new PrefManager(this).getLang().equals("en")) {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("arabic.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so "   " shows the error toast and
                // nothing is sent.
                if (comment.getText().toString().trim().isEmpty()) {
                    Toasty.error(AddComment.this, getString(R.string.plz_put_valid)).show();
                } else {
                    postComment();
                }
            }
        });
    }

    private void postComment() {
        // The untrimmed text is what gets posted and returned, so surrounding spaces are kept.
        final String text = comment.getText().toString();
        // Without the "commentPost" extra, the item id sent is -99.
        new NewsApi(this).addComment(getIntent().getIntExtra("commentPost", -99), text, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A reply with "success" false keeps the dialog open and shows nothing; a
                    // reply without the field ends up in the catch below.
                    if (new JSONObject(result).getBoolean("success")) {
                        // The caller reads the posted text from the "result" extra when it gets
                        // RESULT_OK.
                        setResult(RESULT_OK, new Intent().putExtra("result", text));
                        finish();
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
    protected void attachBaseContext(Context newBase) {
        // Same choice as PolicyActivity: above API 25 the locale follows the saved language, with
        // "ar" giving Arabic and anything else English; at 25 and below only the Calligraphy
        // wrapper is used.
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
}
