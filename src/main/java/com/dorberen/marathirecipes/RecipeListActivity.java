/*
 * Lists the recipes of one category, passed in as the page_category extra, and opens
 * RecipeActivity for a tapped row. The rows come from RecipeDatabase.getRecipesByCategory using
 * the current sort order. The menu can switch that order, which queries the list again and
 * rebuilds the adapter. The recipes field and the adapter are replaced together, because the click
 * handler looks up recipes by list position.
 */
package com.dorberen.marathirecipes;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import app.recipes.core.adapter.FavouriteAdapter;
import app.data.ActionHelper;
import app.data.Recipe;
import app.data.RecipeDatabase;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.List;

public class RecipeListActivity extends AppCompatActivity {

    public ActionHelper actionHelper;
	public RecipeDatabase database;
    public FavouriteAdapter adapter;
	public List<Recipe> recipes;
    public ListView listView;
    public String category;
    /**
     * 0 is new to old, 1 old to new, 2 A to Z and 3 Z to A, as set by the sort menu items. It
     * starts at 0.
     */
    public int sortOrder = 0;	
    public AdView adView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_recipe_items);
        
        database = new RecipeDatabase(this);
        actionHelper = new ActionHelper(this);

        // Used both to fetch the rows and as the toolbar title.
        category = getIntent().getStringExtra("page_category");


        Toolbar toolbar = findViewById(R.id.toolbar); 
       
        setSupportActionBar(toolbar);  
        
        if (getSupportActionBar() != null) {
        	 getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        	 // Setting drop shadow on Action Bar on Lollipop
         	ViewCompat.setElevation(toolbar, 10.0f);
        	 getSupportActionBar().setCustomView(actionHelper.createActionBarView(category));
        }

        listView = findViewById(R.id.lv_items);
        
		recipes = database.getRecipesByCategory(category, sortOrder);
        adapter = new FavouriteAdapter(this, recipes);

        listView.setAdapter(adapter);
		

        // Reads the recipes field at click time, so after a re-sort the position still refers to
        // the list the adapter shows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

    			Intent myIntent = new Intent(RecipeListActivity.this, RecipeActivity.class);

    	        myIntent.putExtra("page_category", category);
    	        // RecipeActivity reads page_status as the id of the recipe to load. The category
    	        // is passed along as well.
    	        myIntent.putExtra("page_status", recipes.get(position).id);
    	        RecipeListActivity.this.startActivity(myIntent);    			
    			
            }

        });
       
        adapter = new FavouriteAdapter(this, recipes);
        listView.setAdapter(adapter);
        
    	adView = new AdView(this, SplashActivity.bannerAdsLink, AdSize.BANNER_HEIGHT_50);
    	LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }	
    
	@Override
	public void onDestroy() {
	    if (adView != null) {
	    	adView.destroy();
	    }	
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Request code 1 rebuilds the adapter from the list already held, without querying the
	    // database again.
	    switch(requestCode) {
	      case 1:
                adapter = new FavouriteAdapter(this, recipes);
		        listView.setAdapter(adapter);
	        break;
	    }
	}	
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    
	        setContentView(R.layout.activity_recipe_items);

	    
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        MenuInflater menuInflater = getMenuInflater();
	        menuInflater.inflate(R.menu.menu_index, menu);
	        return true;
	}	
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns at once, and unknown items return true without touching the list. Only the
        // sort items fall through to set the new adapter below.
        switch(item.getItemId()){

    	case android.R.id.home: 
    		
    		// app icon in action bar clicked; go home
			this.onBackPressed();
			
			return true;			

        case  R.id.action_sort_new_old:
            sortOrder = 0;
            // Each sort choice stores its order, queries again and builds a new adapter. The
            // stored order also applies to any later query that reads sortOrder.
            recipes=database.getRecipesByCategory(category, sortOrder);
			adapter = new FavouriteAdapter(this, recipes);
			break;
        case  R.id.action_sort_old_new:
            sortOrder = 1;
            recipes=database.getRecipesByCategory(category, sortOrder);
			adapter = new FavouriteAdapter(this, recipes);
            break;
        case  R.id.action_sort_a_z:
            sortOrder = 2;
            recipes=database.getRecipesByCategory(category, sortOrder);
			adapter = new FavouriteAdapter(this, recipes);
            break;
        case  R.id.action_sort_z_a:
            sortOrder = 3;
            recipes=database.getRecipesByCategory(category, sortOrder);
			adapter = new FavouriteAdapter(this, recipes);
            break;
        default:
            return true;
        }
        listView.setAdapter(adapter);
        return true;		
    }
}
