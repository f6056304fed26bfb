/*
 * Binds each settings row from one IntTriple of resource ids by reusing or inflating
 * row_preference and filling its icon, title and summary views; the summary is shown or hidden per
 * row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.recipes.model.IntTriple;

import com.dorberen.marathirecipes.R;

import java.util.List;

/**
 * Settings rows: first is the icon drawable, second the title string, third the summary string
 * or 0 for none.
 */
public class PreferenceListAdapter extends ArrayAdapter<IntTriple> {

    public PreferenceListAdapter(Context context, List<IntTriple> options) {
        super(context, R.layout.row_preference, options);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may still carry the previous item's summary visibility, so both branches
        // below set it explicitly.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_preference, parent, false);
        IntTriple option = getItem(position);
        ((ImageView) row.findViewById(R.id.pref_icon)).setImageResource(option.first);
        ((TextView) row.findViewById(R.id.pref_title)).setText(option.second);
        TextView summary = row.findViewById(R.id.pref_summary);
        // Zero means no summary; GONE also frees the summary's space, so that row shows icon and
        // title only.
        if (option.third != 0) {
            summary.setText(option.third);
            summary.setVisibility(View.VISIBLE);
        } else {
            summary.setVisibility(View.GONE);
        }
        return row;
    }

}
