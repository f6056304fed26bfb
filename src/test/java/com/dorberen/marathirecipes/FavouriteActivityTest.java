/*
 * Drives FavouriteActivity under Robolectric over the database TestData installs, marking
 * favourites through RecipeDatabase.setFavourite before the screen is built so that its start
 * reads them. It covers the empty message, the list and its sort orders, opening a recipe, back
 * with and without the drawer open, and the drawer entries, several of which finish this screen in
 * favour of the next.
 */
package com.dorberen.marathirecipes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import app.data.Recipe;
import app.data.RecipeDatabase;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {

    private RecipeDatabase database;

    @Before
    public void setUp() throws Exception {
        database = TestData.installDatabase();
    }

    /**
     * Only id and favourite are set; favourite 1 marks the recipe, and this is all setFavourite is
     * given here.
     */
    private void markFavourite(int id) {
        Recipe recipe = new Recipe();
        recipe.id = id;
        recipe.favourite = 1;
        database.setFavourite(recipe);
    }

    @Test
    public void showsTheMessageWhenThereAreNoFavourites() {
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        // With no favourites the message shows and the list is taken out of the layout entirely.
        assertEquals(View.VISIBLE, activity.emptyMessage.getVisibility());
        assertEquals(View.GONE, activity.favouriteList.getVisibility());
    }

    @Test
    public void listsFavouritesSortsAndOpensTheTappedOneInPlaceOfThisScreen() {
        markFavourite(2);
        markFavourite(5);
        // Built after marking ids 2 and 5, so its start reads both.
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();

        assertEquals(View.GONE, activity.emptyMessage.getVisibility());
        // Two rows; each inner list is the order expected after one sort choice.
        TestData.assertSortEntries(activity, activity.favouriteList, asList(
                asList("पुरणपोळी", "उपमा"),
                asList("उपमा", "पुरणपोळी"),
                asList("उपमा", "पुरणपोळी"),
                asList("पुरणपोळी", "उपमा")));

        // Row 0 must open recipe 5, passed as page_status, and this screen finishes instead of
        // staying beneath it.
        activity.favouriteList.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra("page_status", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenOpensTheCategoryList() {
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        activity.drawerLayout.openDrawer(Gravity.START, false);

        // The first back only closes the drawer.
        activity.onBackPressed();
        TestData.drawForOneSecond(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        // The second back starts the category list explicitly and finishes, rather than just
        // returning.
        activity.onBackPressed();
        assertEquals(CategoryListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndRecipesReplacesThisOne() {
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation);

        // Choosing the favourites entry while already here must not finish this screen.
        navigation.getMenu().performIdentifierAction(R.id.menu_favourite_list, 0);
        assertFalse(activity.isFinishing());
        TestData.assertDrawerLinks(activity, navigation);
        assertFalse(activity.isFinishing());

        // The recipes entry starts the category list and finishes this screen.
        navigation.getMenu().performIdentifierAction(R.id.menu_recipes_list, 0);
        assertEquals(CategoryListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
