/*
 * Builds the settings screen from library items. When the stored preferences mark the user as
 * logged in, the screen starts with a notification section whose checkbox writes each change
 * straight back to PrefManager. A language section follows, and its row opens a two-choice dialog
 * that saves a language code. The stored language is read in attachBaseContext, which runs before
 * onCreate, to set the locale on newer Android versions, and again in onCreate to pick the default
 * font. Nothing here re-creates the activity after a choice, so the dialog only shows a restart
 * message.
 */
package news.buc.com.bucandroid.ui.app_setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import com.kenumir.materialsettings.MaterialSettingsActivity;
import com.kenumir.materialsettings.items.CheckboxItem;
import com.kenumir.materialsettings.items.DividerItem;
import com.kenumir.materialsettings.items.HeaderItem;
import com.kenumir.materialsettings.items.TextItem;

import es.dmoral.toasty.Toasty;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.MyContextWrapper;
import news.buc.com.bucandroid.Utils.PrefManager;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AppSettingActivity extends MaterialSettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_setting);
        initView();
        // Any stored value other than "en" sets arabic.ttf as Calligraphy's process-wide default
        // font. This check is wider than the "ar" check used in attachBaseContext.
        if (!new PrefManager(this).getLang().equals("en"))
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("arabic.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );
        // The up arrow shown here is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void initView(){
        // When the login flag is false the whole notification section is left out, and the screen
        // begins at the language header.
        if (new PrefManager(this).isLogin()){
            addItem(new HeaderItem(getFragment())
                    .setTitle(getString(R.string.notif_txt))
            );
            // The checkbox starts from the stored notification flag. Every toggle is saved at
            // once, with no confirm step.
            addItem(new CheckboxItem(getFragment(), "notif")
                    .setTitle(getString(R.string.enabel_disable))
                    .setDefaultValue(new PrefManager(this).isNotif())
                    .setSubtitle(getString(R.string.notif_detail))
                    .setOnCheckedChangeListener(new CheckboxItem.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChange(CheckboxItem cbi, boolean isChecked) {
                            new PrefManager(AppSettingActivity.this).setNotif(isChecked);
                        }
                    })
            );
            addItem(new DividerItem(getFragment()));
        }

        addItem(new HeaderItem(getFragment())
                .setTitle(getString(R.string.language))
        );
        addItem(new TextItem(getFragment(), "lang")
                .setTitle(getString(R.string.app_lang))
                .setSubtitle(getString(R.string.app_lang_detail))
                .setOnclick(new TextItem.OnClickListener() {
                    @Override
                    public void onClick(TextItem item) {
                        // The two arrays are paired by index: the label at position i saves the
                        // code at position i. For example, tapping "ENGLISH" gives which = 1,
                        // which stores "en". Keep both arrays the same length and in the same
                        // order.
                        String[] langs = new String[]{"ARABIC", "ENGLISH"};
                        final String[] langsOff = new String[]{"ar", "en"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(AppSettingActivity.this);
                        builder.setTitle(R.string.pick_lang);
                        builder.setItems(langs, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the preference changes here. The running activity keeps its
                                // current locale and font until its context is rebuilt.
                                new PrefManager(AppSettingActivity.this).setLang(langsOff[which]);
                                Toasty.success(AppSettingActivity.this, getString(R.string.should_restart_txt)).show();
                            }
                        });
                        builder.show();
                    }
                })
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow acts like the back button. The call still falls through to super, and
        // super's result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // On API levels above N_MR1 the base context is wrapped with a locale taken from the
        // stored language: "ar" stays "ar", and any other value becomes "en". On older levels only
        // the Calligraphy font wrapper is applied.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (new PrefManager(newBase).getLang().equals("ar"))
                super.attachBaseContext(MyContextWrapper.wrap(newBase, "ar"));
            else
                super.attachBaseContext(MyContextWrapper.wrap(newBase, "en"));
        } else {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        }
    }
}
