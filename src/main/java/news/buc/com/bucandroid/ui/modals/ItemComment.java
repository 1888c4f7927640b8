/*
 * Holds one comment's date, text, author name and author id, filled through its setters.
 */
package news.buc.com.bucandroid.ui.modals;

/**
 * One comment on a news item.
 */
public class ItemComment {

    private String date;
    private String comment;
    private String user;
    /**
     * A numeric id kept apart from the display name in user; the adapter never shows it.
     */
    private int user_id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
