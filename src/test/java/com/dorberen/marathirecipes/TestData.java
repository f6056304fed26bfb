/*
 * Gives the Robolectric screen tests shared helpers: it puts the recipe database on disk, runs the
 * paused main looper while drawing, and reads a ListView's rows as text so that list contents can
 * be compared. The assert helpers click menu items and then take the started intents off the
 * activity shadow in click order. Each click must therefore start exactly one activity before the
 * next intent is read, or the next read gets the wrong intent or null.
 */
package com.dorberen.marathirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.data.RecipeDatabase;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the screen tests.
 */
final class TestData {

    private TestData() {
    }


    /** Copies the asset database into the databases folder, as the first start does. */
    static RecipeDatabase installDatabase() throws IOException {
        RecipeDatabase database = new RecipeDatabase(RuntimeEnvironment.getApplication());
        // mkdirs creates the folder named by databasePath and any missing parents, so the copy has
        // somewhere to write in a fresh test sandbox; a false result when the folder already
        // exists is ignored.
        new File(RecipeDatabase.databasePath).mkdirs();
        database.copyDatabaseFromAssets();
        return database;
    }


    /** Draws the window frame by frame for a second, so that animations such as the drawer's run. */
    static void drawForOneSecond(Activity activity) {
        // The bitmap is only a surface for draw(); nothing reads its pixels back.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give 960 ms of looper time, so posted tasks and animation steps due
        // within about a second run between draws.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }


    /** The text that each row of the list shows. */
    static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        // Passing null as the convertView inflates every row afresh. Each row view must be a
        // TextView or the cast throws, and an empty adapter gives an empty list.
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(((TextView) adapter.getView(i, null, list)).getText().toString());
        }
        return rows;
    }


    /**
     * Chooses each entry of menu_index and checks the rows it gives; expected holds the rows for
     * sort codes 0 (new to old), 1 (old to new), 2 (A to Z) and 3 (Z to A).
     */
    static void assertSortEntries(Activity activity, ListView list, List<List<String>> expected) {
        int[] entries = {R.id.action_sort_old_new, R.id.action_sort_a_z, R.id.action_sort_z_a,
                R.id.action_sort_new_old};
        // codes runs parallel to entries: when i is 0, the test clicks action_sort_old_new and
        // compares against expected.get(1). Rows are read straight after each click without idling
        // the looper, so a sort must update the adapter synchronously.
        int[] codes = {1, 2, 3, 0};
        for (int i = 0; i < entries.length; i++) {
            shadowOf(activity).clickMenuItem(entries[i]);
            assertEquals("sort code " + codes[i], expected.get(codes[i]), rows(list));
        }
    }


    /** The drawer entries that both drawer screens share: settings, share app, rate us, visit us. */
    static void assertDrawerLinks(Activity activity, NavigationView navigation) {
        ShadowActivity shadow = shadowOf(activity);
        navigation.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        // This takes the recorded intent off the shadow, and the next call returns the one after
        // it.
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(MyPreferenceActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(1, settings.requestCode);

        navigation.getMenu().performIdentifierAction(R.id.menu_share_app, 0);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        navigation.getMenu().performIdentifierAction(R.id.menu_rate_us, 0);
        assertEquals("market://details?id=com.dorberen.marathirecipes", shadow.getNextStartedActivity().getDataString());

        navigation.getMenu().performIdentifierAction(R.id.menu_visit_us, 0);
        assertTrue(shadow.getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));

        // Without an app store neither market link resolves; the screen stays open.
        shadowOf(activity.getApplication()).checkActivities(true);
        navigation.getMenu().performIdentifierAction(R.id.menu_rate_us, 0);
        navigation.getMenu().performIdentifierAction(R.id.menu_visit_us, 0);
        assertFalse(activity.isFinishing());
    }

}
