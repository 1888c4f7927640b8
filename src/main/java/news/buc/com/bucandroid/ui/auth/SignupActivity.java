/*
 * Registers a new account. Each of the four fields is checked live by its own TextWatcher and all
 * are checked again on submit. AuthApi.signUp then runs behind a spinner dialog the user cannot
 * cancel. A JSON reply with success true stores the new user in PrefManager (the typed name, email
 * and password plus the server's userID), sets the login flag, sends the Firebase token through
 * NotifApi, opens MainActivity and finishes this screen. Every error path dismisses the dialog and
 * shows a generic toast. Each validator both returns a verdict and sets or clears its field's
 * error, so it serves as submit check and live feedback.
 */
package news.buc.com.bucandroid.ui.auth;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import es.dmoral.toasty.Toasty;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class SignupActivity extends AppCompatActivity {

    Button create;
    TextView back;
    /**
     * A new dialog is created on each valid submit by showProgressDialogWithTitle. Both request
     * callbacks dismiss it.
     */
    ProgressDialog progressDialog;
    private EditText inputFullName, inputEmail, inputPassword,inputPasswordC;
    private TextInputLayout inputLayoutFullName, inputLayoutEmail, inputLayoutPassword,inputLayoutPasswordC;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        initViews();
        // Only "ar" sets the Arabic default font, and it runs after the layout and views are
        // already set up.
        if (new PrefManager(this).getLang().equals("ar"))
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("arabic.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creatAccountRequest();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   onBackPressed();
            }
        });
    }

    public void initViews(){
        create = findViewById(R.id.button3);
        back = findViewById(R.id.back);
        inputEmail = findViewById(R.id.email);
        inputFullName = findViewById(R.id.name);
        inputPassword = findViewById(R.id.password);
        inputPasswordC = findViewById(R.id.password_c);
        inputLayoutEmail = findViewById(R.id.input_email);
        inputLayoutFullName = findViewById(R.id.input_name);
        inputLayoutPassword = findViewById(R.id.input_password);
        inputLayoutPasswordC = findViewById(R.id.input_password_c);
        // Each watcher keeps its own field and re-runs that field's validator on every edit. An
        // error therefore appears or clears as the user types.
        inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));
        inputPassword.addTextChangedListener(new MyTextWatcher(inputPassword));
        inputPasswordC.addTextChangedListener(new MyTextWatcher(inputPasswordC));
        inputFullName.addTextChangedListener(new MyTextWatcher(inputFullName));
    }

    public void creatAccountRequest() {
        // The && operator stops at the first failing check, in the order name, email, password,
        // confirmation. For example, with both a bad name and a bad email, only the name field
        // gets focus and an error on this press.
        if (validateFullName() && validateEmail() && validatePass() && validatePassC()) {
            // The dialog is shown before the request starts, and both the success and failure
            // callbacks dismiss it.
            showProgressDialogWithTitle();
            final String fullname = inputFullName.getText().toString();
            final String email = inputEmail.getText().toString();
            final String password = inputPassword.getText().toString();
            // AuthApi.signUp takes the email first, then the password, then the full name.
            new AuthApi(this).signUp(email, password, fullname, new VolleyCallback() {
                @Override
                public void onSuccess(String msg) {
                    progressDialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(msg);
                        if (obj.getBoolean("success")) {
                            User user = new User();
                            user.setEmail(email);
                            user.setPassword(password);
                            // The stored username is the typed full name. Only the user id is
                            // taken from the reply.
                            user.setUsername(fullname);
                            // A missing "userID" throws JSONException. The catch below reports it
                            // with the generic toast.
                            user.setUserid(obj.getString("userID"));
                            new PrefManager(SignupActivity.this).registerUserInfos(user);
                            new PrefManager(SignupActivity.this).setLogin(true);
                            sendRegistrationToServer(FirebaseInstanceId.getInstance().getToken());
                            Intent ii = new Intent(SignupActivity.this, MainActivity.class);
                            startActivity(ii);
                            finish();
                        } else {
                            // A reply with success false shows only the fixed message. Nothing
                            // from the reply is displayed.
                            Toasty.error(SignupActivity.this, "Some errors !").show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toasty.error(SignupActivity.this, "Some errors !").show();
                    }

                }

                @Override
                public void onFailed(String msg) {
                    // The dialog cannot be cancelled by the user, so this dismiss is the only way
                    // out of it when the request fails.
                    progressDialog.dismiss();
                    Toasty.error(SignupActivity.this, "Some errors !").show();
                }
            });
        }
    }

    private boolean validateEmail() {
        Pattern p = Pattern.compile(".+@.+\\.[a-z]+");
        Matcher m = p.matcher(inputEmail.getText().toString());
        boolean matchFound = m.matches();
        if (matchFound) {
            inputLayoutEmail.setErrorEnabled(false);
            return true;
        } else {
            requestFocus(inputEmail);
            inputEmail.setError(getString(R.string.incorrect_email));
            return false;
        }
    }

    private boolean validatePass() {
        // The trimmed check rejects input that is only spaces. The length check counts the raw
        // text, spaces included, so "1234567" fails and "12345678" passes.
        if (inputPassword.getText().toString().trim().isEmpty() || inputPassword.getText().length() < 8) {
            requestFocus(inputPassword);
            inputPassword.setError(getString(R.string.incorrect_password));
            return false;
        } else {
            inputLayoutPassword.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatePassC() {
        // The confirmation must be non-blank and exactly equal to the password text, case
        // included.
        if (inputPasswordC.getText().toString().trim().isEmpty() || !inputPasswordC.getText().toString().equals(inputPassword.getText().toString())) {
            requestFocus(inputPasswordC);
            inputPasswordC.setError(getString(R.string.incorect_confirmation));
            return false;
        } else {
            inputLayoutPasswordC.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateFullName() {
        // Empty names and any name containing a space are rejected. For example, "Ali" passes but
        // "Ali Omar" fails.
        if (inputFullName.getText().toString().trim().isEmpty() || inputFullName.getText().toString().contains(" ")) {
            requestFocus(inputFullName);
            inputFullName.setError(getString(R.string.incorrect_username));
            return false;
        } else {
            inputLayoutFullName.setErrorEnabled(false);
        }

        return true;
    }

    private void requestFocus(View view) {
        // The soft keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Dispatches on the id of the field it was built with, so one class serves all four inputs.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            // Ids not listed here do nothing. Each listed id runs only its own field's validator.
            switch (view.getId()) {
                case R.id.name:
                    validateFullName();
                    break;
                case R.id.password:
                    validatePass();
                    break;
                case R.id.password_c:
                    validatePassC();
                    break;
                case R.id.email:
                    validateEmail();
                    break;
            }
        }
    }

    private void showProgressDialogWithTitle() {
        // A fresh dialog is assigned on every submit, replacing the field's previous reference.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // With cancel disabled, back presses and outside taps cannot close it, so only the request
        // callbacks can.
        progressDialog.setCancelable(false);
        progressDialog.setTitle(getString(R.string.plz_wait));
        progressDialog.setMessage(getString(R.string.prepare_to_login));
        progressDialog.show();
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

    /**
     * Both callbacks are empty, so token upload results are ignored and signup carries on
     * regardless.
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
}
