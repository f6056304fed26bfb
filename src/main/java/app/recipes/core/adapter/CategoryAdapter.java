/*
 * Shows each category string in the platform's one-line row, relying on ArrayAdapter's default
 * text binding.
 */
package app.recipes.core.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One row per category name.
 */
public class CategoryAdapter extends ArrayAdapter<String> {

    public CategoryAdapter(Context context, List<String> categories) {
        super(context, android.R.layout.simple_list_item_1, categories);
    }

}
