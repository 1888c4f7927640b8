/*
 * Stores, for each category ID, the ID of the article last seen, in a one-table SQLite database.
 * addArticle tries an insert first. If the category key already exists, it falls back to
 * updateArticle. getLastSeen reads the stored value back and returns 0 for a category with no row.
 * The schema is at version 1, and any upgrade discards every saved row.
 */
package news.buc.com.bucandroid.SQLITE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "DBBUC.db";
    private static final int DATABASE_VERSION = 1;
    Context context;
    private static final String TABLE_LAST_SEEN = "save";
    private static final String COLUMN_CAT_ID = "category_id";
    private static final String COLUMN_ARTICLE_ID = "article_id";


    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;


    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // category_id is the primary key, so each category holds at most one row. A second insert
        // for the same category therefore fails and takes the update path.
        String CREAT_TABLE_SAVED = "CREATE TABLE IF NOT EXISTS " + TABLE_LAST_SEEN + "(" +
                "" + COLUMN_CAT_ID + " INTEGER PRIMARY KEY " + "," +
                "" + COLUMN_ARTICLE_ID + " TEXT " + ")";

        sqLiteDatabase.execSQL(CREAT_TABLE_SAVED);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // A version bump drops the table and all saved positions, then recreates it empty.
        sqLiteDatabase.execSQL(("DROP TABLE IF EXISTS " + TABLE_LAST_SEEN));
        onCreate(sqLiteDatabase);

    }

    public void addArticle(int cat_id, int article_id) {
        SQLiteDatabase database = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_CAT_ID, cat_id);
        values.put(COLUMN_ARTICLE_ID, article_id);


        // SQLiteDatabase.insert returns -1 on failure, which includes the primary-key clash when
        // the category is already stored.
        long inserted = database.insert(TABLE_LAST_SEEN, null, values);
        if (inserted != -1) {
            Log.e("saved", "saved");

        } else {
            // the category already has a row, so overwrite it
            updateArticle(cat_id, article_id);

        }

    }

    public int getLastSeen(int cat_id) {

        SQLiteDatabase database = getReadableDatabase();
        // The int category ID is concatenated straight into the SQL text.
        String QUERY = "select " + COLUMN_ARTICLE_ID + " from " + TABLE_LAST_SEEN + " where " + COLUMN_CAT_ID + " = " + cat_id+"";
        Cursor cursor = database.rawQuery(QUERY, null);
        // Stays 0 when no row matches, so a result of 0 means nothing is saved for that category.
        int artID = 0;
        while (cursor.moveToNext()) {
            artID = cursor.getInt(cursor.getColumnIndex(COLUMN_ARTICLE_ID));
        }
        cursor.close();
        return artID;
    }

    public void updateArticle(int cat_id, int article_id) {

        SQLiteDatabase database = getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put(COLUMN_CAT_ID, cat_id);
        values.put(COLUMN_ARTICLE_ID, article_id);

        // The selection limits the update to the single row whose key equals this category ID.
        String selection = COLUMN_CAT_ID + " = " + cat_id;

        long updated = database.update(TABLE_LAST_SEEN, values, selection, null);
        if (updated != -1) {
            Log.e("saved", "saved");

        } else {
            Log.e("not saved", "not saved");
        }

    }

}
