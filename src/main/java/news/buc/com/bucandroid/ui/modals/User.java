/*
 * Holds the stored account fields as strings: id, email, password and display name. BaseApi's
 * postAsUser reads getUserid to fill the "user_id" form field.
 */
package news.buc.com.bucandroid.ui.modals;

/**
 * The logged-in user as PrefManager keeps it.
 */
public class User {

    /**
     * Kept as a string and sent unchanged as "user_id".
     */
    private String userid;
    private String email;
    private String password;
    private String username;

    /**
     * Leaves every field null until the setters are called.
     */
    public User() {
    }

    public User(String userid, String email, String password, String username) {
        this.userid = userid;
        this.email = email;
        this.password = password;
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
