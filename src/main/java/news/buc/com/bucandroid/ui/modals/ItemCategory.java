/*
 * Plain mutable holder for one category: an id, two name strings, a total item count and an unseen
 * count, each read and written through its own getter and setter, with no validation or derived
 * values.
 */
package news.buc.com.bucandroid.ui.modals;

public class ItemCategory {

    private String category_name;
    /**
     * The two names are stored independently, so either stays null until its own setter runs.
     */
    private String category_name_eng;
    private int nbr_items;
    private int category_id;
    /**
     * Like the other int fields, this is 0 until set.
     */
    private int nbr_unseen;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getNbr_items() {
        return nbr_items;
    }

    public void setNbr_items(int nbr_items) {
        this.nbr_items = nbr_items;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getNbr_unseen() {
        return nbr_unseen;
    }

    public void setNbr_unseen(int nbr_unseen) {
        this.nbr_unseen = nbr_unseen;
    }

    public String getCategory_name_eng() {
        return category_name_eng;
    }

    public void setCategory_name_eng(String category_name_eng) {
        this.category_name_eng = category_name_eng;
    }
}
