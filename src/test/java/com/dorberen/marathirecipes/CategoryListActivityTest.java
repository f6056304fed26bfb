package com.dorberen.marathirecipes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    private CategoryListActivity activity;

    @Before
    public void setUp() throws Exception {
        InterstitialAdManager.instance = null;
        TestData.installDatabase();
        activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
    }

    @Test
    public void listsCategoriesNewestFirstSortsAndShowsBanner() {
        assertEquals(asList("भाजी", "गोड पदार्थ", "न्याहारी"), TestData.rows(activity.categoryList));
        TestData.assertSortEntries(activity, activity.categoryList, asList(
                asList("भाजी", "गोड पदार्थ", "न्याहारी"),
                asList("न्याहारी", "गोड पदार्थ", "भाजी"),
                asList("गोड पदार्थ", "न्याहारी", "भाजी"),
                asList("भाजी", "न्याहारी", "गोड पदार्थ")));
        LinearLayout banner = (LinearLayout) activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void tappedCategoryOpensItsRecipesAndEverySecondOpenReachesTheInterstitial() {
        activity.categoryList.performItemClick(null, 2, 2);
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("न्याहारी", first.getStringExtra("page_category"));
        assertNull(InterstitialAdManager.instance);

        activity.categoryList.performItemClick(null, 0, 0);
        assertEquals("भाजी", shadowOf(activity).getNextStartedActivity().getStringExtra("page_category"));
        assertNotNull(InterstitialAdManager.instance);
        assertEquals(0, activity.openCount);
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation);
        ShadowActivity shadow = shadowOf(activity);

        navigation.getMenu().performIdentifierAction(R.id.menu_recipes_list, 0);
        assertNull(shadow.getNextStartedActivity());

        navigation.getMenu().performIdentifierAction(R.id.menu_favourite_list, 0);
        assertEquals(FavouriteActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        navigation.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(MyPreferenceActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(1, settings.requestCode);

        navigation.getMenu().performIdentifierAction(R.id.menu_share_app, 0);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        navigation.getMenu().performIdentifierAction(R.id.menu_rate_us, 0);
        assertEquals("market://details?id=com.dorberen.marathirecipes", shadow.getNextStartedActivity().getDataString());

        navigation.getMenu().performIdentifierAction(R.id.menu_visit_us, 0);
        assertTrue(shadow.getNextStartedActivity().getDataString().startsWith("market://details?q=pub:"));
    }

    @Test
    public void backClosesTheOpenDrawerThenStoresDisplayAdsAndLeaves() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("prefDisplayads", false).commit();
        activity.drawerLayout.openDrawer(Gravity.START, false);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));

        activity.onBackPressed();
        TestData.drawForOneSecond(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("prefDisplayads", false));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("prefDisplayads", false));
    }
}
