/*
 * Passes each navigation drawer selection to CategoryListActivity.onDrawerItemSelected and returns
 * its boolean unchanged, so that answer decides whether the drawer shows the entry as selected.
 */
package app.recipes.core;

import android.view.MenuItem;

import com.dorberen.marathirecipes.CategoryListActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Hands the drawer entry chosen on the category list to that screen.
 */
public class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public final CategoryListActivity activity;


    public DrawerItemListener(CategoryListActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return activity.onDrawerItemSelected(menuItem);
    }

}
