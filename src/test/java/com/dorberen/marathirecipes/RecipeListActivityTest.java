/*
 * Opens RecipeListActivity for one category and checks its title, its starting and sorted row
 * orders, and that a tapped row opens RecipeActivity.
 */
package com.dorberen.marathirecipes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecipeListActivityTest {

    @Test
    public void listsTheCategorysRecipesSortsAndOpensTheTappedOne() throws Exception {
        TestData.installDatabase();
        // page_category selects which recipes are listed and also becomes the action bar title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeListActivity.class)
                .putExtra("page_category", "न्याहारी");
        RecipeListActivity activity = Robolectric.buildActivity(RecipeListActivity.class, intent).setup().get();

        assertEquals("न्याहारी", ((TextView) activity.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals(asList("साबुदाणा खिचडी", "उपमा", "पोहे"), TestData.rows(activity.listView));
        // Each inner list is the order expected after one sort choice; the first equals the
        // starting order.
        TestData.assertSortEntries(activity, activity.listView, asList(
                asList("साबुदाणा खिचडी", "उपमा", "पोहे"),
                asList("पोहे", "उपमा", "साबुदाणा खिचडी"),
                asList("उपमा", "पोहे", "साबुदाणा खिचडी"),
                asList("साबुदाणा खिचडी", "पोहे", "उपमा")));

        // Position 1 must open the recipe whose id is 2, sent as page_status.
        activity.listView.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("page_status", 0));
    }
}
