/*
 * Lets a signed-in user change their password. Pressing the button checks that both fields hold
 * more than 7 characters and compares the old password with the one stored by PrefManager. Only
 * then is the new password sent through AuthApi. On a success reply the stored user is rebuilt
 * with the new password and the screen closes; every other outcome shows a short toast and leaves
 * the screen open.
 */
package news.buc.com.bucandroid.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.MyContextWrapper;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.apis.AuthApi;
import news.buc.com.bucandroid.apis.VolleyCallback;
import news.buc.com.bucandroid.ui.modals.User;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ChangePassword extends Activity {
    private FloatingActionButton submit;
    private EditText oldpassword;
    private EditText new_password;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the support library's loading of vector drawables from resources, set before
        // the layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.dialog_change_pass);
        initView();
        // For any language other than "en" the Calligraphy default font becomes arabic.ttf,
        // matching the rule in OpenCategoryActivity.
        if (!new PrefManager(this).getLang().equals("en")) {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("arabic.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }

        initListener();
    }

    private void initView() {
        oldpassword = findViewById(R.id.old_password);
        submit = findViewById(R.id.fab);
        new_password = findViewById(R.id.new_password);

    }

    private void initListener() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field needs at least 8 characters because the test is length() > 7; for
                // example, a 7-character old password only shows the toast.
                if (oldpassword.getText().length() > 7 && (new_password.getText().length()) > 7) {
                    changeData();
                } else {
                    Toast.makeText(ChangePassword.this, "put something", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    private void changeData() {
        String oldPass = oldpassword.getText().toString();
        // The old password is checked locally against the saved user data, so no request is sent
        // when it does not match.
        if (oldPass.equals(new PrefManager(this).getUserData().getPassword())) {
            new AuthApi(this).updateUserPass(new_password.getText().toString(), new VolleyCallback() {
                @Override
                public void onSuccess(String result) {


                    try {
                        JSONObject obj = new JSONObject(result);

                        // Only success values whose text is exactly "[true]" or "[true,true]"
                        // count as success; any other value shows the error toast and keeps the
                        // screen open.
                        if (obj.getString("success").equals("[true]") || obj.getString("success").equals("[true,true]")) {
                            // The saved email, username and user id are copied into a fresh User
                            // with the new password, so registerUserInfos keeps the stored login
                            // matching the server.
                            User user = new User();
                            user.setEmail(new PrefManager(ChangePassword.this).getUserData().getEmail());
                            user.setPassword(new_password.getText().toString());
                            user.setUsername(new PrefManager(ChangePassword.this).getUserData().getUsername());
                            user.setUserid(new PrefManager(ChangePassword.this).getUserData().getUserid());

                            new PrefManager(ChangePassword.this).registerUserInfos(user);
                            finish();
                        } else {
                            Toast.makeText(ChangePassword.this, "Some errors !", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ChangePassword.this, "Some errors !", Toast.LENGTH_SHORT).show();
                    }

                }


                @Override
                public void onFailed(String error) {
                    Toast.makeText(ChangePassword.this, "Some errors !", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Wrong password", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Language wrapping works as in OpenCategoryActivity: above N_MR1 it uses "ar" or else
        // "en", and older versions use the Calligraphy wrapper.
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
