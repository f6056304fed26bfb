/*
 * Opens RecipeActivity under Robolectric for a recipe id in the database TestData installs and
 * checks how saved text settings are applied, the share intent and the favourite star. The static
 * open and sp helpers are also used by MyPreferenceActivityTest, so changes to them affect both.
 */
package com.dorberen.marathirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import app.data.RecipeDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecipeActivityTest {

    private RecipeDatabase database;

    @Before
    public void setUp() throws Exception {
        database = TestData.installDatabase();
    }

    /**
     * Sends the category and the recipe id under page_status, the extras the list screens send.
     */
    static RecipeActivity open(int recipeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeActivity.class)
                .putExtra("page_category", "न्याहारी").putExtra("page_status", recipeId);
        return Robolectric.buildActivity(RecipeActivity.class, intent).setup().get();
    }

    /**
     * Converts sp to pixels with the application's display metrics, the unit getTextSize returns,
     * so expected sizes can be written in sp.
     */
    static float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    public void showsTheRecipeInTheSavedTextSettingsAndSharesIt() {
        // Indexes for every setting, committed before the activity starts so it reads them on
        // creation.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("prefTextSize", 8).putInt("prefTextStyle", 1).putInt("prefTextAlignment", 2)
                .putInt("prefTextLineSpacing", 3).putInt("prefTextColor", 1).commit();
        RecipeActivity activity = open(1);

        assertEquals("पोहे", ((TextView) activity.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals("Ingredients", activity.itemsLabel.getText().toString());
        assertTrue(activity.itemsText.getText().toString().startsWith("दोन वाट्या जाड पोहे"));
        assertTrue(activity.methodsText.getText().toString().startsWith("पोहे धुवून"));
        // The typeface the activity holds must come from the SHRUTI.TTF font.
        assertEquals("SHRUTI.TTF", shadowOf(activity.typeface).getFontDescription().getFamilyName());
        // Both body views get every setting.
        for (TextView body : new TextView[]{activity.itemsText, activity.methodsText}) {
            // Size index 8 gives 24sp.
            assertEquals(sp(24), body.getTextSize(), 0.01f);
            assertEquals(Typeface.BOLD, body.getTypeface().getStyle());
            // Alignment index 2 gives END with vertical centring, spacing index 3 a multiplier of
            // 2, colour index 1 rgb(180, 4, 4) and style index 1 bold.
            assertEquals(Gravity.END | Gravity.CENTER_VERTICAL, body.getGravity());
            assertEquals(2f, body.getLineSpacingMultiplier(), 0.001f);
            assertEquals(Color.rgb(180, 4, 4), body.getCurrentTextColor());
        }
        // The section label is sized apart from the body: 36sp against its 24sp.
        assertEquals(sp(36), activity.methodsLabel.getTextSize(), 0.01f);

        // Share wraps a text intent in a chooser; the text joins the title, the Ingredients
        // section and the Method section with blank lines.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("पोहे : \n\nIngredients:\nदोन वाट्या"));
        assertTrue(text.contains("\n\nMethod:\nपोहे धुवून"));
    }

    @Test
    public void starStoresTheFavouriteFlagAndSwapsItsIconAndTitle() {
        RecipeActivity activity = open(1);
        MenuItem star = activity.optionsMenu.findItem(R.id.action_favourite);
        assertEquals("Add to favourites", star.getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.action_favourite);
        // The tap stores the flag at once, so the database lists recipe 1 as a favourite.
        assertEquals(1, database.getFavouriteRecipes(0).get(0).id);
        assertEquals("Remove from favourites", star.getTitle().toString());
        assertEquals(R.drawable.ic_action_unstar, shadowOf(star.getIcon()).getCreatedFromResId());
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());

        // A new activity reads the stored flag, so the star's title follows the database rather
        // than the earlier instance.
        RecipeActivity reopened = open(1);
        MenuItem reopenedStar = reopened.optionsMenu.findItem(R.id.action_favourite);
        assertEquals("Remove from favourites", reopenedStar.getTitle().toString());

        // A second tap clears the flag, restores the plain star icon and shows the removal toast.
        shadowOf(reopened).clickMenuItem(R.id.action_favourite);
        assertTrue(database.getFavouriteRecipes(0).isEmpty());
        assertEquals(R.drawable.ic_action_star, shadowOf(reopenedStar.getIcon()).getCreatedFromResId());
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
    }
}
