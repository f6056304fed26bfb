/*
 * Drives CategoryListActivity under Robolectric over the database TestData installs: the category
 * rows and their sort orders, the banner, opening a category, the drawer entries and the two-step
 * back button. Each test gets a new activity and a cleared InterstitialAdManager.instance, so the
 * open count and whether the interstitial was reached never carry over between tests.
 */
package com.dorberen.marathirecipes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.recipes.core.ads.InterstitialAdManager;

import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    private CategoryListActivity activity;

    @Before
    public void setUp() throws Exception {
        // Cleared before the activity is built; the static instance outlives a test and would
        // otherwise make the null check in the tap test depend on test order.
        InterstitialAdManager.instance = null;
        TestData.installDatabase();
        activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
    }

    @Test
    public void listsCategoriesNewestFirstSortsAndShowsBanner() {
        assertEquals(asList("भाजी", "गोड पदार्थ", "न्याहारी"), TestData.rows(activity.categoryList));
        // Each inner list is the row order expected after one sort choice, in the order
        // TestData.assertSortEntries applies them; the first equals the starting order above.
        TestData.assertSortEntries(activity, activity.categoryList, asList(
                asList("भाजी", "गोड पदार्थ", "न्याहारी"),
                asList("न्याहारी", "गोड पदार्थ", "भाजी"),
                asList("गोड पदार्थ", "न्याहारी", "भाजी"),
                asList("भाजी", "न्याहारी", "गोड पदार्थ")));
        // The banner container's first child must be an AdView, added when the screen starts.
        LinearLayout banner = (LinearLayout) activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void tappedCategoryOpensItsRecipesAndEverySecondOpenReachesTheInterstitial() {
        // Position 2 is the third row, whose category name must travel to RecipeListActivity in
        // the page_category extra.
        activity.categoryList.performItemClick(null, 2, 2);
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("न्याहारी", first.getStringExtra("page_category"));
        // After one open the interstitial manager is still unset, so no ad has been tried yet.
        assertNull(InterstitialAdManager.instance);

        activity.categoryList.performItemClick(null, 0, 0);
        assertEquals("भाजी", shadowOf(activity).getNextStartedActivity().getStringExtra("page_category"));
        // The second open creates the manager, and openCount back at 0 shows the counter resets
        // once the interstitial is reached: one attempt per two opens.
        assertNotNull(InterstitialAdManager.instance);
        assertEquals(0, activity.openCount);
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation);

        // The entry for this very screen starts nothing.
        navigation.getMenu().performIdentifierAction(R.id.menu_recipes_list, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        navigation.getMenu().performIdentifierAction(R.id.menu_favourite_list, 0);
        assertEquals(FavouriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestData.assertDrawerLinks(activity, navigation);
    }

    @Test
    public void backClosesTheOpenDrawerThenStoresDisplayAdsAndLeaves() {
        // Stored false first so the last assertion can show that leaving the screen writes true.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("prefDisplayads", false).commit();
        activity.drawerLayout.openDrawer(Gravity.START, false);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));

        // The first back only closes the drawer; drawForOneSecond lets the close finish before the
        // drawer state is read, and the flag is still false.
        activity.onBackPressed();
        TestData.drawForOneSecond(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("prefDisplayads", false));

        // With the drawer closed, back finishes the activity and stores prefDisplayads true.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("prefDisplayads", false));
    }
}
