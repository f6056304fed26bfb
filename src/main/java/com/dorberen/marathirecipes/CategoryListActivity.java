/*
 * Shows the recipe categories from RecipeDatabase in a list, with a navigation drawer, sort
 * actions in the toolbar menu and a banner ad at the bottom. onCreate sets up the toolbar, drawer
 * and list and loads categories using sortOrder; each sort action reloads categories and replaces
 * the adapter. openCategory starts the recipe list for a tapped row and counts opens to pace
 * interstitials through the shared InterstitialAdManager.instance. Drawer picks go through
 * onDrawerItemSelected into handleMenuItem, and the settings screen is started with request code 1
 * so onActivityResult can rebuild the adapter.
 */
package com.dorberen.marathirecipes;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.recipes.core.CategoryItemClickListener;
import app.recipes.core.DrawerItemListener;
import app.recipes.core.adapter.CategoryAdapter;
import app.recipes.core.ads.InterstitialAdManager;
import app.data.ActionHelper;
import app.data.AppSettings;
import app.data.RecipeDatabase;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

public class CategoryListActivity extends AppCompatActivity {
    public RecipeDatabase recipeRepository;
    public ActionHelper appLinks;
    public AppSettings settings;
    public List<String> categories;
    public CategoryAdapter adapter;
    public ListView categoryList;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Drawer item checked on start; onCreate sets it to menu_recipes_list so the navigation view
     * highlights this screen.
     */
    public int selectedMenuId = 0;

    /**
     * Sort code passed to getCategories: 0 new to old, 1 old to new, 2 A to Z, 3 Z to A, as set in
     * onOptionsItemSelected; the default 0 makes the first load match the new-to-old action.
     */
    public int sortOrder = 0;
    /**
     * Opens since the last interstitial attempt; it cycles 0, 1 and is reset on reaching 2.
     */
    public int openCount;
    public AdView bannerAd;

    /**
     * position must index categories, the list behind the current adapter, because its string is
     * sent as the "page_category" extra.
     */
    public final void openCategory(int position) {
        openCount++;
        Intent intent = new Intent(CategoryListActivity.this, RecipeListActivity.class);
        intent.putExtra("page_category", categories.get(position));
        startActivity(intent);
        // Counting example: first open takes openCount from 0 to 1 and skips ads; the second takes
        // it to 2, resets it to 0 and runs the ad branch, so opens 2, 4, 6 reach it.
        if (openCount == 2) {
            openCount = 0;
            // every second opened category shows an interstitial, or loads one if none is ready
            if (InterstitialAdManager.instance == null) {
                InterstitialAdManager.instance = new InterstitialAdManager();
            }
            InterstitialAdManager adManager = InterstitialAdManager.instance;
            InterstitialAd interstitialAd = adManager.interstitialAd;
            // With no interstitial created on the manager yet, nothing is shown or loaded.
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    interstitialAd.loadAd();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, used for the settings screen, is handled; resultCode is not
        // checked, and the adapter is rebuilt from the categories already held without a new
        // query.
        switch (requestCode) {
            case 1:
                adapter = new CategoryAdapter(CategoryListActivity.this, categories);
                categoryList.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs the first back press, so back never leaves the screen while the
        // drawer is showing.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else {
            // This branch turns the display-ads setting back on before the default back handling runs.
            settings.setDisplayAds(true);
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_category);
        recipeRepository = new RecipeDatabase(this);
        appLinks = new ActionHelper(this);
        settings = new AppSettings(this);
        selectedMenuId = R.id.menu_recipes_list;
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ViewCompat.setElevation(toolbar, 10.0F);
            // The title is a custom view from ActionHelper, which is why the display options are
            // set to show only the custom view.
            getSupportActionBar().setCustomView(appLinks.createActionBarView(R.string.title_category));
        }

        categoryList = findViewById(R.id.lv_category);
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setCheckedItem(selectedMenuId);
        navigationView.setNavigationItemSelectedListener(new DrawerItemListener(this));
        // The toggle links the toolbar's navigation button to the drawer; onPostCreate and
        // onConfigurationChanged keep it in step.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.action_drawer_open, R.string.action_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        // Initial load uses sortOrder 0, new to old.
        categories = recipeRepository.getCategories(sortOrder);
        adapter = new CategoryAdapter(CategoryListActivity.this, categories);
        categoryList.setAdapter(adapter);
        categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
        adapter = new CategoryAdapter(this, categories);
        categoryList.setAdapter(adapter);

        //Facebook Ads
        bannerAd = new AdView(this, SplashActivity.bannerAdsLink, AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(bannerAd);
        bannerAd.loadAd();
    }

    /**
     * Closes the drawer first; a pick of the item that is already checked does nothing, so
     * choosing the current screen does not start a copy of it.
     */
    public final boolean onDrawerItemSelected(MenuItem menuItem) {
        drawerLayout.closeDrawer(GravityCompat.START);
        if (!menuItem.isChecked())
            handleMenuItem(menuItem.getItemId());
        if (menuItem.isCheckable() && !menuItem.isChecked())
            menuItem.setChecked(true);
        return true;
    }

    /**
     * Ids not listed fall through and do nothing; none of these cases finish this activity, so it
     * stays beneath whatever is opened.
     */
    public void handleMenuItem(int itemId) {
        switch (itemId) {
            case R.id.menu_favourite_list:
                startActivity(new Intent(getApplicationContext(), FavouriteActivity.class));
                return;
            case R.id.menu_rate_us:
                try {
                    startActivity(appLinks.createRateAppIntent());
                } catch (ActivityNotFoundException e) {
                    // No app store is installed to open the market link.
                }
                return;
            case R.id.menu_recipes_list:
                Intent intent = new Intent(getApplicationContext(), CategoryListActivity.class);
                intent.putExtra("page", "page_random");
                startActivity(intent);
                return;
            case R.id.menu_settings:
                // Request code 1 ties this launch to the handling in onActivityResult.
                startActivityForResult(new Intent(getApplicationContext(), MyPreferenceActivity.class), 1);
                return;
            case R.id.menu_share_app:
                startActivity(Intent.createChooser(appLinks.createShareIntent(), "Share with"));
                return;
            case R.id.menu_visit_us:
                try {
                    startActivity(appLinks.createDeveloperIntent());
                } catch (ActivityNotFoundException e) {
                    // No app store is installed to open the market link.
                }
                return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        setContentView(R.layout.activity_recipe_category);
        drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_index, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreate assigned the banner.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, including ids that match no case.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_sort_a_z:
                sortOrder = 2;
                categories = recipeRepository.getCategories(sortOrder);
                adapter = new CategoryAdapter(CategoryListActivity.this, categories);
                categoryList.setAdapter(adapter);
                break;
            case R.id.action_sort_z_a:
                sortOrder = 3;
                categories = recipeRepository.getCategories(sortOrder);
                adapter = new CategoryAdapter(CategoryListActivity.this, categories);
                categoryList.setAdapter(adapter);
                break;
            case R.id.action_sort_new_old:
                sortOrder = 0;
                categories = recipeRepository.getCategories(sortOrder);
                adapter = new CategoryAdapter(CategoryListActivity.this, categories);
                categoryList.setAdapter(adapter);
                break;
            case R.id.action_sort_old_new:
                sortOrder = 1;
                categories = recipeRepository.getCategories(sortOrder);
                adapter = new CategoryAdapter(CategoryListActivity.this, categories);
                categoryList.setAdapter(adapter);
                break;
        }
        return true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore so the drawer indicator matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
