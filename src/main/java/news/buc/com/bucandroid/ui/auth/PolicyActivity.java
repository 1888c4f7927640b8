/*
 * Shows the policy string resource in the shared text layout. Before the activity's views exist,
 * attachBaseContext picks how the base context is wrapped, based on the Android version and the
 * saved language.
 */
package news.buc.com.bucandroid.ui.auth;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.MyContextWrapper;
import news.buc.com.bucandroid.Utils.PrefManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the privacy policy text.
 */
public class PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_text);
        setTitle(R.string.policy);
        ((TextView) findViewById(R.id.text)).setText(R.string.policy_text);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Above API 25 (N_MR1), the locale is forced through MyContextWrapper, and any saved
        // language other than "ar" gives English. On API 25 and below, only the Calligraphy font
        // wrapper is applied and the locale is left as the system set it.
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
