/*
 * Forwards a tap on the category list to CategoryListActivity.openCategory with the tapped
 * position; the activity alone decides what opens, and the view and id are ignored.
 */
package app.recipes.core;

import android.view.View;
import android.widget.AdapterView;

import com.dorberen.marathirecipes.CategoryListActivity;

/**
 * Opens the tapped category of the category list.
 */
public class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    public final CategoryListActivity activity;


    public CategoryItemClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openCategory(position);
    }

}
