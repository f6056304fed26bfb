/*
 * Checks RecipeDatabase against an old on-disk copy and against a failing favourite write, working
 * on the mr_v4 file TestData installs under RecipeDatabase.databasePath.
 */
package com.dorberen.marathirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import app.data.Recipe;
import app.data.RecipeDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RecipeDatabaseTest {

    @Test
    public void anOlderVersionIsReplacedByTheAssetCopy() throws Exception {
        TestData.installDatabase();
        SQLiteDatabase old = SQLiteDatabase.openDatabase(RecipeDatabase.databasePath + "mr_v4", null,
                SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("UPDATE mr_v4 SET favourite = 1");
        // Every recipe is marked favourite and the file stamped version 4, so a replaced copy
        // shows up as no favourites.
        old.setVersion(4);
        old.close();

        // Opening through the helper replaces the version-4 file with the asset copy; the next
        // instance reads it: three categories, no favourites.
        new RecipeDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase().close();

        RecipeDatabase reopened = new RecipeDatabase(RuntimeEnvironment.getApplication());
        assertTrue(reopened.getFavouriteRecipes(0).isEmpty());
        assertEquals(3, reopened.getCategories(0).size());
    }

    @Test
    public void aFailedFavouriteWriteIsLoggedAndDoesNotThrow() throws Exception {
        RecipeDatabase database = TestData.installDatabase();
        SQLiteDatabase writable = database.getWritableDatabase();
        // Without the table, setFavourite's write fails; the failure must reach the ErrorLogger
        // log tag instead of being thrown.
        writable.execSQL("DROP TABLE mr_v4");
        writable.close();
        Recipe recipe = new Recipe();
        recipe.id = 1;
        recipe.favourite = 1;

        database.setFavourite(recipe);

        assertFalse(ShadowLog.getLogsForTag("ErrorLogger").isEmpty());
    }
}
