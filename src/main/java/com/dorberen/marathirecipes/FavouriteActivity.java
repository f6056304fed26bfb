/*
 * Lists the recipes marked as favourite, reusing the category screen's layout, with the same
 * drawer, sort actions and banner ad as the category list. onCreate loads favourites with
 * sortOrder, shows either the list or an empty-state message, and opens RecipeActivity for a
 * tapped row before finishing itself. The drawer listener is inline and passes unchecked picks to
 * handleMenuItem, which finishes this screen when it moves to another list screen. Back pressed
 * with the drawer closed starts CategoryListActivity and finishes this one, so favourites does not
 * stay on the back stack.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.recipes.core.adapter.FavouriteAdapter;
import app.data.ActionHelper;
import app.data.Recipe;
import app.data.RecipeDatabase;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

public class FavouriteActivity extends AppCompatActivity {
    public RecipeDatabase recipeRepository;
    public ActionHelper appLinks;
    public List<Recipe> favourites;
    public FavouriteAdapter adapter;
    public ListView favouriteList;
    public DrawerLayout drawerLayout;
    public TextView emptyMessage;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Set to menu_favourite_list in onCreate so the drawer highlights this screen.
     */
    public int selectedMenuId = 0;

    /**
     * Same sort codes as getFavouriteRecipes uses here: 0 new to old, 1 old to new, 2 A to Z, 3 Z
     * to A.
     */
    public int sortOrder = 0;
    public AdView bannerAd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the settings launch in handleMenuItem; the adapter is rebuilt
        // from the favourites already held, without a new query and without changing which view is
        // visible.
        switch (requestCode) {
            case 1:
                adapter = new FavouriteAdapter(FavouriteActivity.this, favourites);
                favouriteList.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it; otherwise control returns to the category
        // list.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else {
            startActivity(new Intent(getApplicationContext(), CategoryListActivity.class));
            finish();
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The favourites are shown in the category layout's lv_category list, with tv_message as
        // the empty-state text.
        setContentView(R.layout.activity_recipe_category);
        appLinks = new ActionHelper(this);
        recipeRepository = new RecipeDatabase(this);
        selectedMenuId = R.id.menu_favourite_list;
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ViewCompat.setElevation(toolbar, 10.0F);
            getSupportActionBar().setCustomView(appLinks.createActionBarView(R.string.title_favourite));
        }

        favouriteList = findViewById(R.id.lv_category);
        emptyMessage = findViewById(R.id.tv_message);
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setCheckedItem(selectedMenuId);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Mirrors CategoryListActivity.onDrawerItemSelected: the drawer closes, an already
                // checked item is ignored, and a checkable item becomes checked.
                drawerLayout.closeDrawer(GravityCompat.START);
                if (!menuItem.isChecked())
                    handleMenuItem(menuItem.getItemId());
                if (menuItem.isCheckable() && !menuItem.isChecked())
                    menuItem.setChecked(true);
                return true;
            }
        });
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.action_drawer_open, R.string.action_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        favourites = recipeRepository.getFavouriteRecipes(sortOrder);

        // An empty result hides the list and shows the message; a non-empty one does the reverse.
        if (favourites.size() > 0) {
            adapter = new FavouriteAdapter(FavouriteActivity.this, favourites);
            favouriteList.setAdapter(adapter);
            favouriteList.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);
        } else {
            favouriteList.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.VISIBLE);
        }

        // The click handler reads favourites at click time, so after a re-sort it picks from the
        // newly loaded list.
        favouriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), RecipeActivity.class);
                // The category is empty and page is 99. page_status carries the recipe id, and
                // position must index favourites.
                intent.putExtra("page_category", "");
                intent.putExtra("page", 99);
                intent.putExtra("page_status", favourites.get(position).id);
                FavouriteActivity.this.startActivity(intent);
                FavouriteActivity.this.finish();
            }
        });

        // This adapter is attached whether or not favourites is empty; in the empty case the list
        // view stays hidden.
        adapter = new FavouriteAdapter(this, favourites);
        favouriteList.setAdapter(adapter);

        //Facebook Ads
        bannerAd = new AdView(this, SplashActivity.bannerAdsLink, AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(bannerAd);
        bannerAd.loadAd();
    }

    /**
     * Unlike the category screen, the two list-screen cases finish this activity after starting
     * the next one; the other cases leave it open underneath.
     */
    public void handleMenuItem(int itemId) {
        switch (itemId) {
            case R.id.menu_favourite_list:
                startActivity(new Intent(getApplicationContext(), FavouriteActivity.class));
                finish();
                break;
            case R.id.menu_rate_us:
                try {
                    startActivity(appLinks.createRateAppIntent());
                } catch (ActivityNotFoundException e) {
                    // No app store is installed to open the market link.
                }
                break;
            case R.id.menu_recipes_list:
                Intent intent = new Intent(getApplicationContext(), CategoryListActivity.class);
                intent.putExtra("page", "page_random");
                startActivity(intent);
                finish();
                break;
            case R.id.menu_settings:
                // Request code 1 ties this launch to onActivityResult.
                startActivityForResult(new Intent(getApplicationContext(), MyPreferenceActivity.class), 1);
                break;
            case R.id.menu_share_app:
                startActivity(Intent.createChooser(appLinks.createShareIntent(), "Share with"));
                break;
            case R.id.menu_visit_us:
                try {
                    startActivity(appLinks.createDeveloperIntent());
                } catch (ActivityNotFoundException e) {
                    // No app store is installed to open the market link.
                }
                break;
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
        // The null check covers a destroy that comes before onCreate assigned the banner.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle sees every item first; its boolean result is ignored, and the switch still
        // runs.
        drawerToggle.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_sort_a_z:
                // Each sort case marks its menu item checked, then reloads favourites with the
                // matching code and swaps in a new adapter.
                item.setChecked(true);
                sortOrder = 2;
                favourites = recipeRepository.getFavouriteRecipes(sortOrder);
                adapter = new FavouriteAdapter(this, favourites);
                favouriteList.setAdapter(adapter);
                break;
            case R.id.action_sort_z_a:
                item.setChecked(true);
                sortOrder = 3;
                favourites = recipeRepository.getFavouriteRecipes(sortOrder);
                adapter = new FavouriteAdapter(this, favourites);
                favouriteList.setAdapter(adapter);
                break;
            case R.id.action_sort_new_old:
                item.setChecked(true);
                sortOrder = 0;
                favourites = recipeRepository.getFavouriteRecipes(sortOrder);
                adapter = new FavouriteAdapter(this, favourites);
                favouriteList.setAdapter(adapter);
                break;
            case R.id.action_sort_old_new:
                item.setChecked(true);
                sortOrder = 1;
                favourites = recipeRepository.getFavouriteRecipes(sortOrder);
                adapter = new FavouriteAdapter(this, favourites);
                favouriteList.setAdapter(adapter);
                break;
        }
        // Returns true for all items, including ids that match no case.
        return true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore so the toolbar's drawer indicator matches the drawer's state.
        drawerToggle.syncState();
    }
}
