/*
 * Shows one recipe, found by the id passed in the launching Intent, by reading its name,
 * ingredients and method straight from the database. It renders them with the bundled font and the
 * user's text settings. The toolbar shows the recipe name. The options menu offers sharing the
 * recipe as plain text and toggling its favourite flag, which is written back through
 * RecipeDatabase. The favourite icon and title are kept in step with recipe.favourite when the
 * menu is built and each time the flag changes.
 */
package com.dorberen.marathirecipes;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import app.data.ActionHelper;
import app.data.AppSettings;
import app.data.Recipe;
import app.data.RecipeDatabase;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class RecipeActivity extends AppCompatActivity {	
	
    public final String logTag = RecipeActivity.class
            .getSimpleName();
    /**
     * Comes from the page_status extra, and is 0 when the extra is absent.
     */
    public int recipeId = 0;
	public ActionHelper actionHelper;
	public RecipeDatabase database;
	public AppSettings settings;
	public Recipe recipe;
	public AdView adView;
	public Typeface typeface;
	
	/**
	 * Label and body views for the ingredients and the method. They are looked up in onCreate and
	 * restyled together by applyTextSettings.
	 */
	public TextView itemsLabel, itemsText, 
	methodsLabel, methodsText;
	
	/**
	 * Built once in onCreate from the loaded recipe and sent by the share action.
	 */
	public String shareText;
	
	/**
	 * Set in onCreateOptionsMenu. The favourite action uses it without a null check, which holds
	 * because that action can only come from this menu.
	 */
	public Menu optionsMenu;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        
        setContentView(R.layout.activity_recipe_detail);
        database = new RecipeDatabase(this);
    	actionHelper = new ActionHelper(this);
    	
    	settings = new AppSettings(this);

        recipeId = getIntent().getIntExtra("page_status", 0);

        // Loads the SHRUTI.TTF font from assets, which is used for every label and body text here.
        // The file must be present in the app's assets.
        typeface = Typeface.createFromAsset(getAssets(),"SHRUTI.TTF");

        // Getting the recipe directly from the database
        SQLiteDatabase db = database.getReadableDatabase();
        // Queries table mr_v4 for the row whose id equals recipeId, passing the id as a bound
        // argument rather than building it into the SQL.
        Cursor cursor = db.query("mr_v4",
                new String[]{"id", "category", "name", "items", "method", "favourite"}, "id = ?",
                new String[]{String.valueOf(recipeId)}, null, null, null, null);
        // If no row matches, this Recipe is used as constructed. If several rows matched, the loop
        // would leave the values of the last one.
        Recipe loaded = new Recipe();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    loaded.id = cursor.getInt(cursor.getColumnIndex("id"));
                    loaded.name = cursor.getString(cursor.getColumnIndex("name"));
                    loaded.items = cursor.getString(cursor.getColumnIndex("items"));
                    loaded.method = cursor.getString(cursor.getColumnIndex("method"));
                    loaded.favourite = cursor.getInt(cursor.getColumnIndex("favourite"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // The cursor and the database are both closed before any view work begins.
        db.close();
        recipe = loaded;
        
       Toolbar toolbar = findViewById(R.id.toolbar); 
       
        setSupportActionBar(toolbar);
        
        if (getSupportActionBar() != null) {
        	 getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        	 // Setting drop shadow on Action Bar on Lollipop
         	ViewCompat.setElevation(toolbar, 10.0f);
        	 // A custom view built by ActionHelper from the recipe name takes the place of the
        	 // title.
        	 getSupportActionBar().setCustomView(actionHelper.createActionBarView(recipe.name));
        }
        
        
    	itemsLabel = findViewById(R.id.lbl_recipe_items);
    	
    	itemsText = findViewById(R.id.tv_recipe_items);

    	methodsLabel = findViewById(R.id.lbl_recipe_methods);
    	methodsText = findViewById(R.id.tv_recipe_methods);
    	
    	itemsText.setText(recipe.items);
    	methodsText.setText(recipe.method);        	

        // For a recipe named Poha this yields "Poha : ", a blank line, the items label and a
        // colon, the items, another blank line, then the methods label, a colon and the method
        // text.
        shareText = recipe.name + " : " + "\n\n" + getString(R.string.recipes_items_label) + ":" + "\n" + recipe.items + "\n\n" + 
        		getString(R.string.recipes_methods_label) + ":" + "\n" + recipe.method;

        
        // onCreateOptionsMenu repeats this icon and title choice when it builds the menu, so this
        // block only has an effect if the menu already exists at this point.
        if(optionsMenu!=null){
         	if(recipe.isFavourite()){
             	Log.e(logTag, "mFavouriteMenu   action_favourite_add");
         		optionsMenu.findItem(R.id.action_favourite).setIcon(R.drawable.ic_action_unstar);
         		optionsMenu.findItem(R.id.action_favourite).setTitle(R.string.action_favourite_remove);
         	}
         	else
         	{
             	Log.e(logTag, "mFavouriteMenu   action_favourite_remove");
         		optionsMenu.findItem(R.id.action_favourite).setIcon(R.drawable.ic_action_star);
         		optionsMenu.findItem(R.id.action_favourite).setTitle(R.string.action_favourite_add);
         	}
         }
        
    	// Runs after the views are found and the typeface is loaded, because it uses both.
    	applyTextSettings();
    	
    	adView = new AdView(this, SplashActivity.bannerAdsLink, AdSize.BANNER_HEIGHT_50);
    	LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }	
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	// Every branch, including unknown items, ends by returning true.
    	switch(item.getItemId()) {
    	case android.R.id.home: 
    		
    		// app icon in action bar clicked; go home
			this.onBackPressed();
			
			break;			
	    
    	case R.id.action_share:

		    	Intent shareIntent = new Intent(Intent.ACTION_SEND);
		    	shareIntent.setType("text/plain");
		    	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
		    	// The send intent is wrapped in a chooser so the user picks which app receives the
		    	// text.
		    	startActivity(Intent.createChooser(shareIntent, "Share via .."));

    		break;		
	    
    	case R.id.action_favourite:
    		if(recipe!=null){
    	    	 
    	    	 // Flips favourite between 0 and 1, saves it, then swaps the menu item. A
    	    	 // favourite shows the unstar icon with the remove title, and a non-favourite
    	    	 // shows the star icon with the add title.
    	    	 if(!recipe.isFavourite()){
    	    		 Log.e(logTag, "action_favourite_remove");
    	    			recipe.favourite = 1;
    	    			database.setFavourite(recipe);
    	    			optionsMenu.findItem(R.id.action_favourite).setIcon(R.drawable.ic_action_unstar);
    	    			optionsMenu.findItem(R.id.action_favourite).setTitle(R.string.action_favourite_remove);
    	    			Toast.makeText(getApplicationContext(), R.string.action_favourite_add_success, Toast.LENGTH_SHORT).show();   
    	    	 }
    	    	 else
    	    	 {
    	    		 Log.e(logTag, "action_favourite_add");
    	    			recipe.favourite = 0;
    	    			database.setFavourite(recipe);
    	    			optionsMenu.findItem(R.id.action_favourite).setIcon(R.drawable.ic_action_star);
    	    			optionsMenu.findItem(R.id.action_favourite).setTitle(R.string.action_favourite_add);
    	    			Toast.makeText(getApplicationContext(), R.string.action_favourite_remove_success, Toast.LENGTH_SHORT).show();    
    	    	 }

    		}

			break;	
				    	
    	} 
		return true;    	
    }
    
    /**
     * Styles both label and body pairs from the current settings. Labels use 1.5 times the body
     * size in sp and are bold, while bodies take the stored style, alignment and line spacing.
     * With a body size of 18, the labels get 27.
     */
    public final void applyTextSettings() {
		itemsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getTextSize()
				* 3 / 2);
    	itemsLabel.setTypeface(typeface, Typeface.BOLD);
		itemsLabel.setTextColor(settings.getTextColor());
    	
		
		itemsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getTextSize());
		itemsText.setTypeface(typeface, settings.getTextStyle());

		// Index 0 means left, 1 center and 2 right. Any other value keeps the CENTER starting
		// value.
		int alignment = Gravity.CENTER;
		switch (settings.textAlignment) {
		case 0:
			alignment = Gravity.START | Gravity.CENTER_VERTICAL; // left
			break;
		case 1:
			alignment = Gravity.CENTER; // center
			break;
		case 2:
			alignment = Gravity.END | Gravity.CENTER_VERTICAL; // right
			break;
		}

		itemsText.setGravity(alignment);
		// Adds no extra spacing and applies the settings value as a multiplier, so 1 gives normal
		// spacing and 2 doubles it.
		itemsText.setLineSpacing(0, (float) settings.getLineSpacing());
		itemsText.setTextColor(settings.getTextColor());
    	

    	methodsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getTextSize()
				* 3 / 2);
    	methodsLabel.setTypeface(typeface, Typeface.BOLD);
    	methodsLabel.setTextColor(settings.getTextColor());
		
		methodsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getTextSize());
		methodsText.setTypeface(typeface, settings.getTextStyle());

		// The same mapping is done again for the method text, so both bodies share one alignment.
		alignment = Gravity.CENTER;
		switch (settings.textAlignment) {
		case 0:
			alignment = Gravity.START | Gravity.CENTER_VERTICAL; // left
			break;
		case 1:
			alignment = Gravity.CENTER; // center
			break;
        case 2:
			alignment = Gravity.END | Gravity.CENTER_VERTICAL; // right
			break;
			
		}

		methodsText.setGravity(alignment);
		methodsText.setLineSpacing(0, (float) settings.getLineSpacing());
		methodsText.setTextColor(settings.getTextColor());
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
	    switch(requestCode) {
	      // Request code 1 reapplies the text styling to the current views. Other codes are
	      // ignored, and the result code is not checked.
	      case 1:
	        applyTextSettings();
	        break;
	    }
	}
	

	public void onBackPressed() {
	
		finish();
	}    
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	    super.onConfigurationChanged(newConfig);
	    
	    setContentView(R.layout.activity_recipe_detail);
    
	}	
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_recipe, menu);
            // Kept so the favourite action can later change this item's icon and title.
            optionsMenu = menu;
    		if(recipe!=null){
    	    	 if(recipe.isFavourite()){
    	    		 Log.e(logTag, "action_favourite   action_favourite_add");
    	    	 		optionsMenu.findItem(R.id.action_favourite).setIcon(R.drawable.ic_action_unstar);
    	    	 		optionsMenu.findItem(R.id.action_favourite).setTitle(R.string.action_favourite_remove);
    	    	 }
    	    	 else
    	    	 {
    	    		 Log.e(logTag, "action_favourite   action_favourite_remove");
    	    			optionsMenu.findItem(R.id.action_favourite).setIcon(R.drawable.ic_action_star);
    	    			optionsMenu.findItem(R.id.action_favourite).setTitle(R.string.action_favourite_add);
    	    	 }
    	 	 	 
    		}
            return true;
    }    
    
}
