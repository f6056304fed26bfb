/*
 * Starts SplashActivity, advances the main looper two seconds so it starts its next screen, then
 * builds that screen from the started intent and prints its short class name, action bar title and
 * each list row.
 */
package com.dorberen.marathirecipes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as the launcher does: SplashActivity, then, two seconds
 * later, the category list it opens, and prints what that screen shows. Not part of the test
 * suite; run it with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Building from the captured intent gives the screen whatever extras the splash put in it.
        CategoryListActivity screen = Robolectric.buildActivity(CategoryListActivity.class, next).setup().get();

        System.out.println("Opened " + next.getComponent().getShortClassName() + ": "
                + ((TextView) screen.findViewById(R.id.actionbar_title)).getText());
        // TestData.rows yields the list's row texts in display order.
        for (String row : TestData.rows(screen.categoryList)) {
            System.out.println("  " + row);
        }
    }
}
