/*
 * Plain holder for one news item, filled field by field through setters with no checks. The fields
 * ending in Eng or _eng are the English counterparts of title, category_name and item_content.
 */
package news.buc.com.bucandroid.ui.modals;

/**
 * One news item, in Arabic and English.
 */
public class ItemNew {

    /**
     * The server-side id used by NewsApi and FavoriteApi requests for this item.
     */
    private int item_id;
    private String title;
    private String titleEng;
    private int category_id;
    private String category_name;
    private String category_name_eng;
    /**
     * Kept as text, such as an image address; nothing here loads or checks it.
     */
    private String img;
    /**
     * Counts default to 0 until set.
     */
    private int nbr_comments;
    private int nbr_views;
    /**
     * Stored as a string as received, not parsed.
     */
    private String date;
    private String item_content;
    private String item_content_eng;
    /**
     * Defaults to false until set, so a new item counts as not favourited.
     */
    private boolean faved;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEng() {
        return titleEng;
    }

    public void setTitleEng(String titleEng) {
        this.titleEng = titleEng;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_name_eng() {
        return category_name_eng;
    }

    public void setCategory_name_eng(String category_name_eng) {
        this.category_name_eng = category_name_eng;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getNbr_comments() {
        return nbr_comments;
    }

    public void setNbr_comments(int nbr_comments) {
        this.nbr_comments = nbr_comments;
    }

    public int getNbr_views() {
        return nbr_views;
    }

    public void setNbr_views(int nbr_views) {
        this.nbr_views = nbr_views;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getItem_content() {
        return item_content;
    }

    public void setItem_content(String item_content) {
        this.item_content = item_content;
    }

    public String getItem_content_eng() {
        return item_content_eng;
    }

    public void setItem_content_eng(String item_content_eng) {
        this.item_content_eng = item_content_eng;
    }

    public boolean isFaved() {
        return faved;
    }

    public void setFaved(boolean faved) {
        this.faved = faved;
    }
}
