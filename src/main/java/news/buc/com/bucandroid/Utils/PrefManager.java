/*
 * Wraps one private SharedPreferences file. It holds the first-launch and login flags, the stored
 * user's id, name, email and password, a language code and a notification flag. The constructor
 * opens the file and a single editor. Every setter writes through that shared editor and calls
 * commit, so each change is written synchronously before the setter returns. Getters read straight
 * from the preferences and fall back to fixed defaults.
 */
package news.buc.com.bucandroid.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import news.buc.com.bucandroid.ui.modals.User;

public class PrefManager {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "BookMe";

    // All Shared Preferences Keys
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_LOGIN = "IsLogin";
    private static final String userid = "user_id";
    private static final String username = "user_name";
    private static final String useremail = "user_email";
    private static final String userpassword = "user_password";

    private static final String LANG = "lang";
    private static final String NOTIF = "notifs";

    // Constructor
    public PrefManager(Context context) {
        this._context = context;
        // Every instance opens the same "BookMe" file, whatever Context it is built from.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }
    public void deleteUserPrefs() {
        // Blanks the four user fields to empty strings instead of removing them, and leaves the
        // login flag as it is.
        editor.putString(userid, "");
        editor.putString(userpassword, "");
        editor.putString(useremail, "");
        editor.putString(username, "");
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until false has been
        // stored.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }


    public void setLogin(boolean isLogin) {
        editor.putBoolean(IS_LOGIN, isLogin);
        editor.commit();
    }
    public boolean isLogin() {
        return pref.getBoolean(IS_LOGIN, false);
    }



    public void registerUserInfos(User me) {
        // Appending "" turns each value into text, so a null value is stored as the string "null".
        editor.putString(userid, me.getUserid()+"");
        editor.putString(userpassword, me.getPassword()+"");
        editor.putString(useremail, me.getEmail()+"");
        editor.putString(username, me.getUsername()+"");
        editor.commit();
    }

    public void registerNewPassword(String new_password) {
        editor.putString(userpassword, new_password+"");
        editor.commit();
    }


    public User getUserData() {
        String u_id = pref.getString(userid,"");
        String u_pass = pref.getString(userpassword,"");
        String u_email = pref.getString(useremail,"");
        String u_name = pref.getString(username,"");
        // Missing fields come back as empty strings, so a User is returned even when nothing was
        // saved. Note the argument order passed here: id, email, password, name.
        User me = new User(u_id, u_email, u_pass,u_name);
        return me;
    }

    public void setLang(String lg) {
        editor.putString(LANG, lg);
        editor.commit();
    }

    public String getLang() {
        // Falls back to "ar" when no language has been saved.
        return pref.getString(LANG, "ar");
    }


// notif ---------------------------//

    public void setNotif(boolean notif) {
        editor.putBoolean(NOTIF, notif);
        editor.commit();
    }
    public boolean isNotif() {
        // Notifications count as enabled until they are explicitly set otherwise.
        return pref.getBoolean(NOTIF, true);
    }



}
