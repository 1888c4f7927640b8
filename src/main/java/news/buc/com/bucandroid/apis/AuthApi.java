/*
 * Sends each account action as a form POST through BaseApi, with its fields given as name/value
 * pairs. login, signUp and forgot send only the values passed in. updateUserPass goes through
 * postAsUser, so the server also receives the saved user's id.
 */
package news.buc.com.bucandroid.apis;

import android.content.Context;

/** Account requests: log in, sign up, forgotten password and password change. */
public class AuthApi extends BaseApi {
    public AuthApi(Context context) {
        super(context);
    }

    public void login(String email, String password, VolleyCallback callback) {
        post("login", params("email", email, "password", password), callback);
    }

    public void signUp(String email, String password, String fullname, VolleyCallback callback) {
        post("signup", params("email", email, "password", password, "fullname", fullname), callback);
    }

    public void forgot(String email, VolleyCallback callback) {
        post("forgot", params("email", email), callback);
    }

    public void updateUserPass(String newPassword, VolleyCallback callback) {
        // Only the new password is sent here; the user is identified by the "user_id" that
        // postAsUser adds.
        postAsUser("update_password", params("password", newPassword), callback);
    }
}
