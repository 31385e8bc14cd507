/*
 * Loads the articles and images tables of a prebuilt SQLite file, gd.sqlite, from the app's
 * database directory into model lists. It opens the file directly with
 * SQLiteDatabase.openDatabase, so the empty onCreate and onUpgrade never build a schema, and the
 * file must exist before any query runs. Each getter opens the database, reads every row and
 * closes it again.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blogspot.cyrodex.Best.Raw.Dog.Food.model.Article;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.model.Badge;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private Context context;
    public static String databasePath;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, "gd.sqlite", null, 1);
        this.context = context;
    }

    /**
     * Keeps the folder holding gd.sqlite, with a trailing slash, in a static field.
     */
    public static void initDatabasePath(final Context context) {
        databasePath = context.getDatabasePath("gd.sqlite").getParent() + "/";
    }

    public void openDatabase() {
        String dbPath = context.getDatabasePath("gd.sqlite").getPath();
        // Skips reopening while a handle is open; once closeDatabase has run, isOpen is false and
        // a fresh handle is opened.
        if (database != null && database.isOpen()) {
            return;
        }
        // Without a create flag this throws if gd.sqlite is absent.
        database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void closeDatabase() {
        if (database != null) database.close();
    }

    public List<Article> getArticles() {
        List<Article> articles = new ArrayList<>();
        openDatabase();
        Cursor cursor = database.rawQuery("select * from articles", null);
        // On an empty table the cursor is already past the end, so the loop is skipped and an
        // empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Columns are read by position (an integer id, then three text columns), so the
            // table's column order must match the Article constructor.
            articles.add(new Article(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return articles;
    }

    public List<Badge> getImages() {
        List<Badge> images = new ArrayList<>();
        openDatabase();
        Cursor cursor = database.rawQuery("select * from images", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            images.add(new Badge(cursor.getInt(0), cursor.getString(1)));
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return images;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
