/*
 * Drives MyPreferenceActivity under Robolectric through its six rows, where each tap opens an
 * AlertDialog and a choice is stored as an int index in the default shared preferences. tapRow and
 * choose act as the user: tap a row, take the newest dialog, then tap one of its options. The
 * tests check the rows' icons and texts, the stored indexes, the reset row, the result code sent
 * back on leaving, and that a recipe opened afterwards uses the new size.
 */
package com.dorberen.marathirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyPreferenceActivityTest {

    private MyPreferenceActivity activity;
    private ListView rows;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MyPreferenceActivity.class).setup().get();
        rows = (ListView) activity.findViewById(android.R.id.list);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private AlertDialog tapRow(int position) {
        rows.performItemClick(null, position, position);
        // getLatestDialog returns the dialog the row tap just showed.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void choose(int row, int option) {
        tapRow(row).getListView().performItemClick(null, option, option);
    }

    @Test
    public void showsSixRowsWithIconTitleAndSummary() {
        // Per row: drawable, title string, summary string, where 0 means no summary, the same
        // shape PreferenceListAdapter reads from IntTriple.
        int[][] expected = {
                {R.drawable.ic_pref_text_size, R.string.pref_text_size, R.string.pref_text_size_summary},
                {R.drawable.ic_pref_text_style, R.string.pref_text_style, R.string.pref_text_style_summary},
                {R.drawable.ic_pref_text_alignment, R.string.pref_text_alignment, R.string.pref_text_alignment_summary},
                {R.drawable.ic_pref_text_spacing, R.string.pref_text_spacing, R.string.pref_text_spacing_summary},
                {R.drawable.ic_pref_text_color, R.string.pref_text_color, R.string.pref_text_color_summary},
                {R.drawable.ic_pref_reset, R.string.pref_reset, 0}};
        assertEquals(expected.length, rows.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            ImageView icon = (ImageView) row.findViewById(R.id.pref_icon);
            // getCreatedFromResId recovers which drawable resource the ImageView was given.
            assertEquals(expected[i][0], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(activity.getString(expected[i][1]), ((TextView) row.findViewById(R.id.pref_title)).getText().toString());
            TextView summary = (TextView) row.findViewById(R.id.pref_summary);
            // For a row without a summary only the view being GONE is checked; its text is not
            // read.
            if (expected[i][2] == 0) {
                assertEquals(View.GONE, summary.getVisibility());
            } else {
                assertEquals(activity.getString(expected[i][2]), summary.getText().toString());
            }
        }
    }

    @Test
    public void dialogsStoreTheChosenIndexesAndBackAnswersOk() {
        // Row and option pairs; the option index is stored unchanged, so row 0 option 8 gives
        // prefTextSize 8.
        choose(0, 8);
        choose(1, 2);
        choose(2, 1);
        choose(3, 4);
        choose(4, 3);
        assertEquals(8, preferences.getInt("prefTextSize", -1));
        assertEquals(2, preferences.getInt("prefTextStyle", -1));
        assertEquals(1, preferences.getInt("prefTextAlignment", -1));
        assertEquals(4, preferences.getInt("prefTextLineSpacing", -1));
        assertEquals(3, preferences.getInt("prefTextColor", -1));

        // Any choice made on this screen makes back answer RESULT_OK.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetStoresTheDefaults() {
        choose(0, 2);
        choose(2, 2);
        // Row 5 is reset; its positive button confirms, and the main looper is idled so work
        // posted by the click runs before the prefs are read.
        tapRow(5).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reset stores index defaults (size 5, style 0, alignment 0, spacing 2, color 0),
        // replacing the 2s chosen above.
        assertEquals(5, preferences.getInt("prefTextSize", -1));
        assertEquals(0, preferences.getInt("prefTextStyle", -1));
        assertEquals(0, preferences.getInt("prefTextAlignment", -1));
        assertEquals(2, preferences.getInt("prefTextLineSpacing", -1));
        assertEquals(0, preferences.getInt("prefTextColor", -1));
    }

    @Test
    public void backWithoutChangeAnswersCanceled() {
        // The negative button closes the size dialog with nothing chosen, so back answers
        // RESULT_CANCELED.
        tapRow(0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecipeOpenedAfterwardsShowsTheNewSettings() throws Exception {
        TestData.installDatabase();
        // Size index 2 must show as 10sp in the recipe body; RecipeActivityTest shows index 8 as
        // 24sp.
        choose(0, 2);
        RecipeActivity recipe = RecipeActivityTest.open(3);
        assertEquals(RecipeActivityTest.sp(10), recipe.itemsText.getTextSize(), 0.01f);
    }
}
