/*
 * Signs the user in. Each time the screen starts, checkAuth reads the stored login flag and jumps
 * to MainActivity if it is set. Otherwise the form checks field lengths, calls AuthApi.login, and
 * on a JSON reply whose success field is true it stores the user in PrefManager, sets the login
 * flag, sends the Firebase token through NotifApi and opens MainActivity. Links on the form open
 * ForgotActivity, SignupActivity or PolicyActivity, or go to MainActivity without signing in. The
 * login flag, user info and language are shared with the other screens through PrefManager.
 */
package news.buc.com.bucandroid.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import es.dmoral.toasty.Toasty;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.MyContextWrapper;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.apis.AuthApi;
import news.buc.com.bucandroid.apis.NotifApi;
import news.buc.com.bucandroid.apis.VolleyCallback;
import news.buc.com.bucandroid.ui.MainActivity;
import news.buc.com.bucandroid.ui.modals.User;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends AppCompatActivity {

    /**
     * These are bound once in initViews. initListeners and login depend on them already being set.
     */
    EditText input_password,input_email;
    TextInputLayout layout_password,layout_email;
    TextView skipView,forgotView,policy,createView;
    Button login;

    @Override
    protected void onStart() {
        // onStart runs each time the screen becomes visible, not just on creation. So a login flag
        // set elsewhere, such as by signup, also redirects away from this screen.
        super.onStart();
        checkAuth();
        // Only "ar" sets the Arabic default font. This runs on every start, after the layout was
        // inflated in onCreate.
        if (new PrefManager(this).getLang().equals("ar"))
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("arabic.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initListeners uses the views found by initViews, so this order is required.
        initViews();
        initListeners();
    }

    public void initViews(){
        input_email = findViewById(R.id.email);
        input_password = findViewById(R.id.password);
        layout_email = findViewById(R.id.input_email);
        layout_password = findViewById(R.id.input_password);
        forgotView = findViewById(R.id.forgot);
        skipView = findViewById(R.id.skip);
        createView = findViewById(R.id.create);
        login = findViewById(R.id.login);
        policy = findViewById(R.id.policy);
    }

    public void initListeners(){
        forgotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(LoginActivity.this,ForgotActivity.class);
                startActivity(ii);
            }
        });
        createView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(LoginActivity.this,SignupActivity.class);
                startActivity(ii);
            }
        });
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip link does not call finish, so pressing back from MainActivity returns
                // here.
                Intent ii = new Intent(LoginActivity.this,MainActivity.class);
                startActivity(ii);
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ii = new Intent(LoginActivity.this,PolicyActivity.class);
                startActivity(ii);
            }
        });
    }

    public void login(){
        // These are final so the async callback can store the typed values with the user.
        final String email = input_email.getText().toString();
        final String password = input_password.getText().toString();
        if (email.length()>3&&password.length()>7) {
            new AuthApi(this).login(email, password, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // A missing "success", "userName" or "userID" key throws JSONException.
                        // The catch below turns that into the generic error toast.
                        JSONObject obj = new JSONObject(result);
                        if (obj.getBoolean("success")) {
                            // The user is built from the server's name and id plus the email and
                            // password exactly as typed.
                            User us = new User();
                            us.setUsername(obj.getString("userName"));
                            us.setUserid(obj.getString("userID"));
                            us.setPassword(password);
                            us.setEmail(email);
                            new PrefManager(LoginActivity.this).registerUserInfos(us);
                            // The flag is set after the user info is saved, so any later checkAuth
                            // finds a complete record.
                            new PrefManager(LoginActivity.this).setLogin(true);
                            // The token upload does not block navigation. Its result is never
                            // awaited or checked.
                            sendRegistrationToServer(FirebaseInstanceId.getInstance().getToken());
                            Intent ii = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(ii);
                            // Finishing removes this screen from the back stack, so back from
                            // MainActivity does not return to the form.
                            finish();
                        }else
                        {
                            // A well-formed reply with success false is treated as wrong
                            // credentials.
                            Toasty.error(LoginActivity.this,getString(R.string.wrong),
                                    Toast.LENGTH_SHORT,true).show();
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        Toasty.error(LoginActivity.this, "Some errors !").show();
                    }
                }

                @Override
                public void onFailed(String error) {
                    Toasty.error(LoginActivity.this, "Some errors !").show();
                }
            });
        }else
        {
            Toasty.error(this,getString(R.string.plz_put_valid),
                    Toast.LENGTH_SHORT,true).show();
        }
    }

    /**
     * If the stored login flag is set, this opens MainActivity and closes this screen. onStart
     * calls it before anything else runs.
     */
    public void checkAuth() {
        if (new PrefManager(this).isLogin()) {
            Intent ii = new Intent(this, MainActivity.class);
            startActivity(ii);
            finish();
        }
    }

    /**
     * Both callbacks are empty, so a failed token upload goes unreported and does not affect the
     * login.
     */
    private void sendRegistrationToServer(String refreshedToken) {
        new NotifApi(this).sendToken(refreshedToken, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(String error) {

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
