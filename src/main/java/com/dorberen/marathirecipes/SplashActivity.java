/*
 * Shows a full-screen splash, prepares the app's local database file and then opens
 * CategoryListActivity. When a network is connected, onCreate first reads the ad ids from the
 * Firebase node "MarathiRecipe" into the static bannerAdsLink and fullAdsLink, so other classes
 * can read them, and the remaining steps wait for that answer. When offline, those steps run at
 * once. Each path sets DB_PATH before calling copyAssetToDatabases, which builds its paths from
 * that field.
 */
package com.dorberen.marathirecipes;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import app.recipes.core.ads.InterstitialAdManager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class SplashActivity extends AppCompatActivity {
    /**
     * Name of a database file that is deleted at start-up when present.
     */
    public String gujarati = "guj_v4";
    /**
     * Used both as the asset to copy and as the file name checked under DB_PATH.
     */
    public String marathi = "mr_v4";
    /**
     * Assigned only in onDataChange, so the offline and cancelled paths do not set them.
     */
    public static String bannerAdsLink, fullAdsLink;
    /**
     * Ends with "/" so copyAssetToDatabases can append the asset name by plain concatenation; for
     * a files directory of <app>/files it becomes <app>/databases/.
     */
    public String DB_PATH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView, so the splash layout is drawn without
        // the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Basic SDK start-up; the interstitial path below starts it again with a listener so the
        // ad is shown only after initialization reports back.
        AudienceNetworkAds.initialize(this);
        if(isNetworkAvailable())
        {
            final String TAG="Link";
            DatabaseReference databaseRef= FirebaseDatabase.getInstance().getReference("MarathiRecipe");
            // A single-value listener runs once with the current data under "MarathiRecipe" and is
            // then removed, so later changes don't repeat the ad, database and timer steps below.
            databaseRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A missing child leaves its link null.
                    bannerAdsLink=Objects.toString(dataSnapshot.child("banner_ads").getValue(), null);
                    fullAdsLink=Objects.toString(dataSnapshot.child("full_ads").getValue(), null);
                    Log.d(TAG,String.valueOf(bannerAdsLink));
                    Log.d(TAG,String.valueOf(fullAdsLink));
                    // When the device is online, the database copy and the move to
                    // CategoryListActivity happen after Firebase has answered; the interstitial
                    // only when it has an id.
                    if(fullAdsLink!=null){
                        AudienceNetworkAds.buildInitSettings(SplashActivity.this).withInitListener(new AudienceNetworkAds.InitListener() {
                            @Override
                            public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                                // The init callback is not assumed to arrive on the main thread,
                                // so showing the ad, which needs the activity, is posted to it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Lazily creates the shared static manager the first time
                                        // and reuses it afterwards.
                                        if (InterstitialAdManager.instance == null) {
                                            InterstitialAdManager.instance = new InterstitialAdManager();
                                        }
                                        InterstitialAdManager.instance.show(SplashActivity.this);
                                    }
                                });
                            }
                        }).initialize();
                    }
                        DB_PATH=getFilesDir().getParent()+"/databases/";
                        try {
                            File old_db = new File(DB_PATH, gujarati);
                            // The delete result is ignored; a file that cannot be removed just
                            // stays.
                            if (old_db.exists()) old_db.delete();
                            File new_db = new File(DB_PATH, marathi);
                            // The copy happens only when the file is absent, so an existing
                            // database is kept across launches rather than overwritten.
                            if (!new_db.exists()) {
                                copyAssetToDatabases(marathi);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
              /* check shared perf*/
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
                        sharedPreferences.getInt("prefTextSize", 5);
                        sharedPreferences.getInt("prefTextStyle", 0);
                        sharedPreferences.getInt("prefTextAlignment", 0);
                        sharedPreferences.getInt("prefTextLineSpacing", 2);
                        sharedPreferences.getInt("prefTextColor", 0);
                        sharedPreferences.getBoolean("prefDisplayads", true);
                        // prefDisplayads is written as true on every launch, replacing any value
                        // stored earlier; apply saves it asynchronously.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("prefDisplayads", true);
                        editor.apply();

                        // onTick does nothing, so the timer only serves as a delay: onFinish fires
                        // about 2000 ms after start.
                        CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {


                            }

                            @Override
                            public void onFinish() {
                               Intent intent = new Intent(SplashActivity.this, CategoryListActivity.class);
                                startActivity(intent);
                                // Finishing removes the splash from the back stack, so Back from
                                // the list does not return here.
                                finish();
                            }
                        };
                        countDownTimer.start();

                }





                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Without the ad ids the splash goes on with no ad, once the database is in place.
                    DB_PATH=getFilesDir().getParent()+"/databases/";
                    try {
                        // Only the copy runs here, and the list opens at once without the
                        // two-second delay or the preference write.
                        if (!new File(DB_PATH, marathi).exists()) copyAssetToDatabases(marathi);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(SplashActivity.this, CategoryListActivity.class));
                    finish();
                }
            });

        }
        else {
            // Same database, preference and timer steps as the online path, with no ad and no
            // Firebase read.
            DB_PATH=getFilesDir().getParent()+"/databases/";
            try {
                File old_db = new File(DB_PATH, gujarati);
                if (old_db.exists()) old_db.delete();
                File new_db = new File(DB_PATH, marathi);
                if (!new_db.exists()) {
                    copyAssetToDatabases(marathi);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
              /* check shared perf*/
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
            sharedPreferences.getInt("prefTextSize", 5);
            sharedPreferences.getInt("prefTextStyle", 0);
            sharedPreferences.getInt("prefTextAlignment", 0);
            sharedPreferences.getInt("prefTextLineSpacing", 2);
            sharedPreferences.getInt("prefTextColor", 0);
            sharedPreferences.getBoolean("prefDisplayads", true);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("prefDisplayads", true);
            editor.apply();

            CountDownTimer countDownTimer=new CountDownTimer(2000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {


                }

                @Override
                public void onFinish() {
                    Intent intent = new Intent(SplashActivity.this, CategoryListActivity.class);
                    startActivity(intent);
                    finish();
                }
            };
            countDownTimer.start();

        }



    }
    /**
     * Returns true only when an active network exists and reports itself connected; any exception
     * counts as offline.
     */
    public boolean isNetworkAvailable() {
        try{
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        catch(Exception e){
            return false;
        }
    }
    public final void copyAssetToDatabases(String assetName) throws IOException {
        // mkdir creates only the last level; its parent is the directory that holds the files
        // directory.
        File folder = new File(DB_PATH);
        if (!folder.exists()) {
            folder.mkdir();
        }
        // Relies on DB_PATH ending in a separator.
        String outFileName = DB_PATH + assetName;
        try (InputStream assetInputStream = getAssets().open(assetName);
             OutputStream databaseOutputStream = new FileOutputStream(outFileName)) {

            // Copies in chunks of up to 1048 bytes until read reports the end; a 3000-byte asset
            // takes passes of 1048, 1048 and 904 bytes.
            byte[] buf = new byte[1048];
            int length;
            while ((length = assetInputStream.read(buf)) > 0) {
                databaseOutputStream.write(buf, 0, length);
            }
            // try-with-resources then closes the output stream before the input stream.
            databaseOutputStream.flush();
        } catch (IOException e) {
            // A partial copy is removed, so the next start copies the asset again.
            new File(outFileName).delete();
            // Rethrown after cleanup; the callers in onCreate catch it and print it, so the splash
            // still moves on.
            throw e;
        }
    }
}
