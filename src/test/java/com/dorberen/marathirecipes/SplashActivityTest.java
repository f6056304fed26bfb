/*
 * Runs SplashActivity under Robolectric online, offline, with unreadable Firebase data and with
 * data lacking the interstitial id. In each, once two seconds of main looper time pass it must
 * open the category list and finish, delete guj_v4 and store prefDisplayads true. The ad ids are
 * static fields on SplashActivity and the interstitial manager is a static instance, so setUp
 * clears all three before every test.
 */
package com.dorberen.marathirecipes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.recipes.core.ads.InterstitialAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;
    private File databases;

    @Before
    public void setUp() throws Exception {
        SplashActivity.bannerAdsLink = null;
        SplashActivity.fullAdsLink = null;
        InterstitialAdManager.instance = null;
        app = RuntimeEnvironment.getApplication();
        // The databases directory sits beside the files directory; guj_v4 is created there each
        // time so each test can check it gets deleted.
        databases = new File(app.getFilesDir().getParent(), "databases");
        databases.mkdirs();
        new File(databases, "guj_v4").createNewFile();
        // Stored false so assertOpenedCategoryList can see the splash write true.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefDisplayads", false).commit();
    }

    @Test
    public void onlineReadsAdIdsShowsInterstitialAndOpensCategoryList() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle runs only work that is due now: the ids are read and the interstitial is created,
        // but no screen has started yet.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("demo_banner_placement", SplashActivity.bannerAdsLink);
        assertEquals("demo_interstitial_placement", SplashActivity.fullAdsLink);
        assertNotNull(InterstitialAdManager.instance.interstitialAd);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Two more seconds let the delayed step open the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertOpenedCategoryList(splash);
        // Online, mr_v4 must be written with content.
        assertTrue(new File(databases, "mr_v4").length() > 0);
    }

    @Test
    public void offlineSkipsFirebaseAndAdsKeepsExistingCopyAndOpensCategoryList() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the splash act offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        byte[] existing = "existing copy".getBytes();
        // Known bytes in mr_v4 let the last check show that an offline start leaves the file as it
        // was.
        Files.write(new File(databases, "mr_v4").toPath(), existing);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Offline, no ids are read and no interstitial is set up.
        assertNull(SplashActivity.bannerAdsLink);
        assertNull(InterstitialAdManager.instance);
        assertOpenedCategoryList(splash);
        assertArrayEquals(existing, Files.readAllBytes(new File(databases, "mr_v4").toPath()));
    }

    @Test
    public void unreadableFirebaseDataStillOpensCategoryList() {
        // The firebase.database.file property chooses the Firebase data file; it points at a
        // missing file here and is restored in finally so later tests read the usual data.
        String dataFile = System.getProperty("firebase.database.file");
        System.setProperty("firebase.database.file", new File(databases, "missing.json").getPath());
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            // A failed read leaves no interstitial, yet mr_v4 is still written and the list still
            // opens.
            assertNull(InterstitialAdManager.instance);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(CategoryListActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            assertTrue(new File(databases, "mr_v4").length() > 0);
        } finally {
            System.setProperty("firebase.database.file", dataFile);
        }
    }

    @Test
    public void missingInterstitialIdSkipsTheAdAndOpensCategoryList() throws Exception {
        String dataFile = System.getProperty("firebase.database.file");
        File bannerOnly = new File(databases, "banner-only.json");
        // Only banner_ads under MarathiRecipe: the banner id is read, fullAdsLink stays null, and
        // the interstitial is skipped rather than created with a null id.
        Files.write(bannerOnly.toPath(), "{\"MarathiRecipe\": {\"banner_ads\": \"demo_banner_placement\"}}".getBytes());
        System.setProperty("firebase.database.file", bannerOnly.getPath());
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            assertEquals("demo_banner_placement", SplashActivity.bannerAdsLink);
            assertNull(SplashActivity.fullAdsLink);
            assertNull(InterstitialAdManager.instance);
            assertOpenedCategoryList(splash);
        } finally {
            System.setProperty("firebase.database.file", dataFile);
        }
    }

    /**
     * Checks shared by every path: the category list started, the splash finishing, guj_v4 gone
     * and prefDisplayads true.
     */
    private void assertOpenedCategoryList(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(new File(databases, "guj_v4").exists());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("prefDisplayads", false));
    }
}
