/*
 * Opens a prebuilt SQLite file named mr_v4, whose data sits in a table of the same name. It offers
 * queries for categories, for recipes in one category and for favourites, plus an update of the
 * favourite flag. onCreate creates nothing, so the tables come only from the file that
 * copyDatabaseFromAssets copies out of the app assets. When the stored schema version is below 5,
 * onUpgrade deletes the old file and copies the asset again. Each query opens the database, reads
 * every cursor row into a new list and closes the database, so callers receive detached lists.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.support.error.report.core.internal.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RecipeDatabase extends SQLiteOpenHelper {

    /**
     * This field is static and is set by every constructor, and copyDatabaseFromAssets builds its
     * output path from it, so an instance must exist before a copy.
     */
    public static String databasePath;
    public final Context context;


    public RecipeDatabase(Context context) {
        // Version 5: opening a file that stores a lower version routes through onUpgrade.
        super(context, "mr_v4", null, 5);
        this.context = context;
        // getFilesDir().getParent() is the app's data directory, so this gives its databases
        // subfolder.
        databasePath = context.getFilesDir().getParent() + "/databases/";
    }


    @Override
    public void onCreate(SQLiteDatabase database) {
    }


    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Replacement runs only for a real increase, for example stored version 4 opened as 5.
        if (oldVersion < newVersion) {
            // Replace the database file with the bundled copy
            File dbFile = new File(context.getFilesDir().getParent() + "/databases/" + "mr_v4");
            if(dbFile.exists()) dbFile.delete();
            try {copyDatabaseFromAssets();} catch (Exception ex) {}
        }
    }


    /**
     * sort 1 orders by id ascending, 2 by category A to Z, 3 by category Z to A, and any other
     * value by id descending. GROUP BY returns each distinct category once.
     */
    public List<String> getCategories(int sort) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor;
        List<String> categoryList = new ArrayList<String>();
        if (sort == 1) {
            cursor = database.rawQuery("SELECT category FROM mr_v4 GROUP BY category ORDER BY id", null);
        } else if (sort == 2) { //Alphabetical
            cursor = database.rawQuery("SELECT category FROM mr_v4 GROUP BY category ORDER BY category", null);
        } else if (sort == 3) { //Reverse Alphabetical
            cursor = database.rawQuery("SELECT category FROM mr_v4 GROUP BY category ORDER BY category DESC", null);
        } else {
            cursor = database.rawQuery("SELECT category FROM mr_v4 GROUP BY category ORDER BY id DESC", null);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    categoryList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        database.close();
        return categoryList;
    }


    /**
     * Recipes come back with only id and name filled. The category is bound as a ? argument rather
     * than spliced into the SQL. Sort codes match getCategories, except that 2 and 3 order by
     * name. No match gives an empty list.
     */
    public List<Recipe> getRecipesByCategory(String category, int sort) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor;
        String[] args = {String.valueOf(category)};
        if (sort == 1) {
            cursor = database.rawQuery("SELECT id, name FROM mr_v4 WHERE category=? ORDER BY id", args);
        } else if (sort == 2) { //Alphabetical
            cursor = database.rawQuery("SELECT id, name FROM mr_v4 WHERE category=? ORDER BY name", args);
        } else if (sort == 3) { //Reverse Alphabetical
            cursor = database.rawQuery("SELECT id, name FROM mr_v4 WHERE category=? ORDER BY name DESC", args);
        } else {
            cursor = database.rawQuery("SELECT id, name FROM mr_v4 WHERE category=? ORDER BY id DESC", args);
        }
        List<Recipe> recipeList = new ArrayList<Recipe>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Recipe recipe = new Recipe();
                    // id is read as text and then parsed, so a non-numeric stored id would throw
                    // NumberFormatException.
                    recipe.id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                    recipe.name = cursor.getString(cursor.getColumnIndex("name"));
                    recipeList.add(recipe);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        database.close();
        return recipeList;
    }


    /**
     * Returned recipes carry only id and name; items, method and favourite keep their defaults.
     */
    public List<Recipe> getFavouriteRecipes(int sort) {
        // The sort codes are the same as in getRecipesByCategory, and only rows with favourite
        // equal to 1 are returned.
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor;
        if (sort == 1) {
            cursor = database.rawQuery("SELECT id, name FROM mr_v4 WHERE favourite=1 ORDER BY id", null);
        } else if (sort == 2) { //Alphabetical
            cursor = database.rawQuery("SELECT id, name FROM mr_v4 WHERE favourite=1 ORDER BY name", null);
        } else if (sort == 3) { //Reverse Alphabetical
            cursor = database.rawQuery("SELECT id, name FROM mr_v4 WHERE favourite=1 ORDER BY name DESC", null);
        } else {
            cursor = database.rawQuery("SELECT id, name FROM mr_v4 WHERE favourite=1 ORDER BY id DESC", null);
        }
        List<Recipe> recipeList = new ArrayList<Recipe>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Recipe recipe = new Recipe();
                    recipe.id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                    recipe.name = cursor.getString(cursor.getColumnIndex("name"));
                    recipeList.add(recipe);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        database.close();
        return recipeList;
    }


    /**
     * Stores recipe.favourite on the row whose id equals recipe.id. The id is written back
     * unchanged, so only the flag really changes. With no wildcard in the pattern, id 12 yields id
     * LIKE '12', which matches that row alone. Failures go to ErrorLogger instead of being thrown
     * to the caller.
     */
    public void setFavourite(Recipe recipe) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", recipe.id);
            values.put("favourite", recipe.favourite);
            database.update("mr_v4", values, "id LIKE '" + recipe.id + "'", null);
            database.close();
        } catch (Exception ex) {ErrorLogger.reporter.log(ex);}
    }


    public void copyDatabaseFromAssets() throws IOException {
        String outFileName = databasePath + "mr_v4";
        // The asset and the target file share the name mr_v4, the same name the constructor passes
        // to SQLiteOpenHelper.
        InputStream inputStream = context.getAssets().open("mr_v4");
        // The databases folder must already exist, because FileOutputStream does not create
        // missing directories.
        OutputStream outputStream = new FileOutputStream(outFileName);
        int length;
        byte[] buffer = new byte[1048];
        // The file is copied in chunks of up to 1048 bytes until read reports end of stream.
        while((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

}
