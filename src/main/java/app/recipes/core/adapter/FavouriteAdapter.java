/*
 * Lists Recipe objects in the platform's one-line row, letting ArrayAdapter build the row and then
 * replacing its text.
 */
package app.recipes.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.data.Recipe;

import java.util.List;

/**
 * One row per recipe, showing its name.
 */
public class FavouriteAdapter extends ArrayAdapter<Recipe> {

    public FavouriteAdapter(Context context, List<Recipe> recipes) {
        super(context, android.R.layout.simple_list_item_1, recipes);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_list_item_1 is a single TextView; the text super sets is
        // overwritten with the recipe's name.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).name);
        return row;
    }

}
