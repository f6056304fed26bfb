/*
 * Shows a settings screen of six reader text options and edits each one through a single-choice or
 * confirm dialog. Taps on the list are routed by row position to a dialog method, so the order in
 * which rows are added must match the switch cases. Each dialog writes the chosen index into the
 * AppSettings fields and into its SharedPreferences. It then sets settingsChanged and calls the
 * onSettingsChanged hook. When the screen is left by the back key or the toolbar up arrow, that
 * flag decides whether the caller receives RESULT_OK or RESULT_CANCELED.
 */
package com.dorberen.marathirecipes;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.adapter.PreferenceListAdapter;
import app.data.AppSettings;
import app.recipes.model.IntTriple;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MyPreferenceActivity extends AppCompatActivity {

	/**
	 * Holds the current selections in memory and exposes the SharedPreferences that every dialog
	 * writes through. It is created in onCreate, so no dialog can be opened before then.
	 */
	public AppSettings settings;
	public AdView adView;
	
	/**
	 * Set by any confirmed choice, including reset, and never cleared. Cancelling a dialog leaves
	 * it as it was. onBackPressed turns it into the result code.
	 */
	public boolean settingsChanged = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        settings = new AppSettings(this);
        
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
        	// Setting drop shadow on Action Bar on Lollipop
        	ViewCompat.setElevation(toolbar, 10.0f);
        	
            // The toolbar shows the custom title and an up arrow that arrives as
            // android.R.id.home.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
            // The title is drawn by a TextView inside the toolbar layout rather than by the action
            // bar's own title, so its text and color are set here by hand.
            TextView tv = toolbar.findViewById(R.id.toolbar_title);
            tv.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.actionbarTextColor));
            tv.setText(R.string.action_settings);
        }
        
        // Each triple holds an icon, a title and a summary resource id, in that order, for one row
        // of the adapter.
        List<IntTriple> options = new ArrayList<IntTriple>();
        options.add(new IntTriple(R.drawable.ic_pref_text_size,R.string.pref_text_size,R.string.pref_text_size_summary));
        options.add(new IntTriple(R.drawable.ic_pref_text_style,R.string.pref_text_style,R.string.pref_text_style_summary));
        options.add(new IntTriple(R.drawable.ic_pref_text_alignment,R.string.pref_text_alignment,R.string.pref_text_alignment_summary));
        options.add(new IntTriple(R.drawable.ic_pref_text_spacing,R.string.pref_text_spacing,R.string.pref_text_spacing_summary));
        options.add(new IntTriple(R.drawable.ic_pref_text_color,R.string.pref_text_color,R.string.pref_text_color_summary));
        
     
        // The reset row passes 0 in place of a summary string id.
        options.add(new IntTriple(R.drawable.ic_pref_reset,R.string.pref_reset,0));
        
        
        PreferenceListAdapter adapter = new PreferenceListAdapter(this, options);
        
        ListView listView = findViewById(android.R.id.list);
        
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                // Positions follow the order the rows were added above: size, style, alignment,
                // spacing, color, reset. Adding or reordering rows means updating this switch too,
                // or taps open the wrong dialog. Any position past 5 does nothing.
                switch (position) {
                case 0:
                    showTextSizeDialog();
                    break;
                case 1:
                    showTextStyleDialog();
                    break;
                case 2:
                    showTextAlignmentDialog();
                    break;
                case 3:
                    showLineSpacingDialog();
                    break;                    
                case 4:
                	showTextColorDialog();
                	break;
                case 5:
                    showResetDialog();
                    break;                    
                default:
                    break;
                }
            }
          });
        
    	// The banner uses the placement id held in SplashActivity and is placed in
    	// banner_container. The same view is destroyed in onDestroy.
    	adView = new AdView(this, SplashActivity.bannerAdsLink, AdSize.BANNER_HEIGHT_50);
    	LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

	@Override
	public void onDestroy() {
	    // The ad is destroyed before super.onDestroy runs. The null check covers an onCreate that
	    // stopped before the ad was built.
	    if (adView != null) {
	    	adView.destroy();
	    }	
		super.onDestroy();
	}

    public void showTextStyleDialog() {
        AlertDialog.Builder showTextStyleDialog = new AlertDialog.Builder(this);
        showTextStyleDialog.setTitle(R.string.pref_text_style);

        String[] items = { "Normal","Bold", "Italic", "Bold & Italic"};
        // The stored index marks which row starts checked, so the list opens on the current
        // choice.
        int defaultItem = settings.textStyle;
        
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("displayTextStyle", "which=" + which);

                // The in-memory field is updated alongside the preference so later reads of
                // settings in this activity see the change at once. apply commits the write to
                // disk in the background.
                settings.textStyle = which;
                SharedPreferences.Editor editor = settings.preferences.edit();
                editor.putInt("prefTextStyle", which);
                editor.apply();
                dialog.dismiss();
                settingsChanged = true;
                // Runs after the flag is set, so an overriding subclass already sees
                // settingsChanged as true.
                onSettingsChanged();
            }
        };
        showTextStyleDialog.setSingleChoiceItems(items, defaultItem,listener);
        // Cancel only closes the dialog. Nothing is stored and settingsChanged keeps its value.
        showTextStyleDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog msg = showTextStyleDialog.create();
        msg.show();
    }    
    
    public void showTextSizeDialog() {
        AlertDialog.Builder showTextSizeDialog = new AlertDialog.Builder(this);
        showTextSizeDialog.setTitle(R.string.pref_text_size);

        // The labels come from AppSettings. The chosen position is stored as a size index, not as
        // a size value.
        String[] items = AppSettings.getTextSizeOptions();
        int defaultItem = settings.textSize;
        
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("displayTextSize",  "which=" + which);
                settings.textSize = which;
                SharedPreferences.Editor editor = settings.preferences.edit();
                editor.putInt("prefTextSize", which);
                editor.apply();
                dialog.dismiss();
                settingsChanged = true;
                onSettingsChanged();
            }
        };

        showTextSizeDialog.setSingleChoiceItems(items, defaultItem,listener);
        showTextSizeDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog msg = showTextSizeDialog.create();
        msg.show();
    }

    public void showLineSpacingDialog() {
        AlertDialog.Builder showLineSpacingDialog = new AlertDialog.Builder(this);
        showLineSpacingDialog.setTitle(R.string.pref_text_spacing);

        // Positions 0 to 4 map to these labels. Index 2 is the 1x entry that reset restores.
        String[] items = { "0.5x","0.75x", "1x", "2x", "3x"};
        int defaultItem = settings.lineSpacing;
        
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("displayLineSpacing", "which=" + which);
                
                // Only the position is saved. Turning it into a spacing multiplier is left to
                // AppSettings.getLineSpacing, as used by the recipe screen.
                settings.lineSpacing = which;
                SharedPreferences.Editor editor = settings.preferences.edit();
                editor.putInt("prefTextLineSpacing", which);
                editor.apply();
                dialog.dismiss();
                settingsChanged = true;
                onSettingsChanged();
            }
        };
        
        showLineSpacingDialog.setSingleChoiceItems(items, defaultItem,listener);
        showLineSpacingDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        
        AlertDialog msg = showLineSpacingDialog.create();
        msg.show();
    }

    public void showTextColorDialog() {
        AlertDialog.Builder showColorDialog = new AlertDialog.Builder(this);
        showColorDialog.setTitle(R.string.pref_text_color);

        // Index 0 is the default color, and 1 to 4 follow the labels in order.
        String[] items = { "Default", "Red", "Black", "Green", "Purple" };
        int defaultItem = settings.textColor;
        
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("displayColor", "which=" + which);
                    settings.textColor = which;
                    SharedPreferences.Editor editor = settings.preferences.edit();
                    editor.putInt("prefTextColor", which);
                    editor.apply();
                    dialog.dismiss();
                    settingsChanged = true;
                    onSettingsChanged();
            }
        };
        showColorDialog.setSingleChoiceItems(items, defaultItem,listener);
        showColorDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        
        AlertDialog msg = showColorDialog.create();
        msg.show();   	
    }
    
    public void showTextAlignmentDialog() {
        AlertDialog.Builder showTextAlignmentDialog = new AlertDialog.Builder(this);
        showTextAlignmentDialog.setTitle(R.string.pref_text_alignment);

        // Indexes 0, 1 and 2 are left, center and right, which the recipe screen's
        // applyTextSettings maps to gravity.
        String[] items = { "Left", "Center", "Right"};
        int defaultItem = settings.textAlignment;
        
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("displayTextAlignment", "which=" + which);
                    settings.textAlignment = which;
                    SharedPreferences.Editor editor = settings.preferences.edit();
                    editor.putInt("prefTextAlignment", which);
                    editor.apply();
                    dialog.dismiss();
                    settingsChanged = true;
                    onSettingsChanged();
            }
        };
        showTextAlignmentDialog.setSingleChoiceItems(items, defaultItem,listener);
        showTextAlignmentDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        
        AlertDialog msg = showTextAlignmentDialog.create();
        msg.show();
   	
    }
	
    /**
     * Asks for confirmation, then sets all five text settings back to fixed indexes and saves them
     * through one editor.
     */
    public void showResetDialog() {
        AlertDialog.Builder showResetDialog = new AlertDialog.Builder(this);
        showResetDialog.setTitle(R.string.pref_reset);
        
        showResetDialog.setMessage(R.string.pref_reset_msg);
        showResetDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Log.e("displayReset", "RESET");
                // These are indexes, not raw values: size option 5, style 0 (Normal), alignment 0
                // (Left), spacing 2 (the 1x entry) and color 0 (Default).
                settings.textSize = 5;
                settings.textStyle = 0;
                settings.textAlignment = 0;
                settings.lineSpacing = 2;
                settings.textColor = 0;
                
                // One editor and one apply write the five keys together. The key strings must
                // match those used by the single dialogs, or reset and the dialogs would store
                // different entries.
                SharedPreferences.Editor editor = settings.preferences.edit();
                editor.putInt("prefTextSize", settings.textSize);
                editor.putInt("prefTextStyle", settings.textStyle);
                editor.putInt("prefTextAlignment", settings.textAlignment);
                editor.putInt("prefTextLineSpacing", settings.lineSpacing);
                editor.putInt("prefTextColor", settings.textColor);
                editor.apply();
                
                dialog.dismiss();
                settingsChanged = true;
                onSettingsChanged();
            }
        });
        showResetDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        
        AlertDialog msg = showResetDialog.create();
        msg.show();
    }    
    
    /**
     * An empty hook called after every saved change. Subclasses can override it to react at once
     * instead of waiting for the activity result.
     */
    public void onSettingsChanged() {
    	// Override in classes
    }
    
    @Override
    public void onBackPressed() {

        // The result is set before the back press is handled, so the starting activity gets
        // RESULT_OK only when a setting was saved and RESULT_CANCELED otherwise. The attached
        // Intent carries no extras.
        if (settingsChanged) {
            // let the caller know that the text settings have changed
            setResult(RESULT_OK, new Intent());
            // Passes the press on to the activity's back-press dispatcher to close the screen.
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            setResult(RESULT_CANCELED, new Intent());
            getOnBackPressedDispatcher().onBackPressed();
        }
        
    }	
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	// Both the app's own home id and the platform up-arrow id go through onBackPressed, so the
    	// result code is set the same way as with the back key.
    	switch(item.getItemId()) {
    	case R.id.home:
    		
    		// app icon in action bar clicked; go home
			this.onBackPressed();
			
	    	return true;
			
    	case android.R.id.home: 
    		
    		// app icon in action bar clicked; go home
			this.onBackPressed();
			
			return true;		
			
    	default:
    		return super.onOptionsItemSelected(item);
    	}
    }
}
