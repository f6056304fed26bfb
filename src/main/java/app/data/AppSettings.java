/*
 * Loads display and ad preferences from the default SharedPreferences once, in the constructor,
 * into public int indexes. Each getter then maps its index to a concrete value: a point size from
 * a fixed option table, a Typeface style, a line-spacing multiplier or a colour. Only the ads flag
 * is written back, through setDisplayAds. The text fields are not reloaded, so preference changes
 * made after construction are not seen by an existing instance.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

public class AppSettings {

    public int textSize = 0;
    public int textStyle = 0;
    public int textAlignment = 0;
    public int lineSpacing = 2;
    public int textColor = 0;

    public boolean displayAds = true;

    public SharedPreferences preferences;


    public AppSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The default index 5 selects "16" from getTextSizeOptions; the field initialiser of 0 is
        // always replaced here.
        textSize       = preferences.getInt("prefTextSize", 5);
        textStyle      = preferences.getInt("prefTextStyle", 0);
        textAlignment  = preferences.getInt("prefTextAlignment", 0);
        lineSpacing    = preferences.getInt("prefTextLineSpacing", 2);
        textColor      = preferences.getInt("prefTextColor", 0);
        displayAds  = preferences.getBoolean("prefDisplayads", true);
    }


    public int getTextSize() {
        // textSize is used directly as an array index, so only 0 to 11 are valid; for example,
        // index 8 gives 24.
        return Integer.parseInt(AppSettings.getTextSizeOptions()[textSize]);
    }


    public static String[] getTextSizeOptions() {
        return new String[]{"6","8","10","12","14","16","18","20","24","26","28","30"};
    }


    /**
     * Index to style: 1 is bold, 2 is italic, 3 is bold italic, and 0 or any other value is
     * normal.
     */
    public int getTextStyle() {
        if (textStyle == 1) return Typeface.BOLD;
        else if (textStyle == 2) return Typeface.ITALIC;
        else if (textStyle == 3) return Typeface.BOLD_ITALIC;
        else return Typeface.NORMAL;
    }


    public double getLineSpacing() {
        // Index to multiplier: 0 gives 0.5, 1 gives 0.75, 2 (the default) gives 1, 3 gives 2 and 4
        // gives 3; any other value falls back to 1.
        if (lineSpacing == 0) return 0.5;
        else if (lineSpacing == 1) return 0.75;
        else if (lineSpacing == 2) return 1;
        else if (lineSpacing == 3) return 2;
        else if (lineSpacing == 4) return 3;
        else return 1;
    }


    public int getTextColor() {
        // Indexes 0 and 2, and any unknown value, give black; 1, 3 and 4 give fixed red, green and
        // purple RGB tones.
        if (textColor == 0) return Color.BLACK;
        else if (textColor == 1) return Color.rgb(180, 4, 4);
        else if (textColor == 2) return Color.BLACK;
        else if (textColor == 3) return Color.rgb(11, 97, 33);
        else if (textColor == 4) return Color.rgb(106, 8, 136);
        else return Color.BLACK;
    }


    public void setDisplayAds(boolean displayAds) {
        this.displayAds = displayAds;
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putBoolean("prefDisplayads", this.displayAds);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferencesEditor.apply();
    }

}
