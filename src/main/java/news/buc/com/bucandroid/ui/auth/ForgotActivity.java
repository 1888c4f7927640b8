/*
 * Shows a password-reset form with a single email field. If the text is longer than three
 * characters it is sent through AuthApi.forgot, and a toast reports success or failure. The views
 * are looked up in initView, which must run after setContentView and before initListener wires the
 * submit and back buttons; onCreate calls them in that order. The Arabic font is used only when
 * the stored language is exactly "ar".
 */
package news.buc.com.bucandroid.ui.auth;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.MyContextWrapper;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.apis.AuthApi;
import news.buc.com.bucandroid.apis.VolleyCallback;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotActivity extends AppCompatActivity {

    /**
     * These are bound in initView and stay null until then.
     */
    Button forgot;
    EditText input_email;
    TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        // Only the stored value "ar" sets the Arabic default font, and it does so after the layout
        // is already inflated.
        if (new PrefManager(this).getLang().equals("ar"))
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("arabic.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );
        // initListener dereferences the fields that initView assigns, so swapping these two calls
        // would throw.
        initView();
        initListener();
    }

    public void initView(){
        back = findViewById(R.id.back);
        forgot = findViewById(R.id.button3);
        input_email = findViewById(R.id.email);
    }

    public void initListener(){
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is only a length check, with no format check. For example, "abcd" (4
                // characters) is sent, while "abc" (3 characters) is rejected.
                if (input_email.getText().toString().length()>3){
                    new AuthApi(ForgotActivity.this).forgot(input_email.getText().toString(), new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // The response body is never read. Any successful callback shows the
                            // check-email message, whatever the server returned.
                            Toasty.success(ForgotActivity.this, getString(R.string.check_email),
                                    Toast.LENGTH_SHORT,true).show();
                        }

                        @Override
                        public void onFailed(String error) {
                            // The error text from the callback is ignored, and a fixed message is
                            // shown instead.
                            Toasty.error(ForgotActivity.this, "Some errors !").show();
                        }
                    });
                }else {
                    Toasty.error(ForgotActivity.this, getString(R.string.plz_put_valid),
                            Toast.LENGTH_SHORT,true).show();
                }
            }
        });
        // The back link behaves exactly like the system back button.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // On API levels above N_MR1 the locale comes from the stored language ("ar", else "en").
        // Older levels only get the Calligraphy font wrapper.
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
