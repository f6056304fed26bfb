/*
 * Builds small UI and Intent pieces from the Context held in the public field. It produces an
 * inflated action-bar view whose title comes from either a string resource id or a literal string.
 * It also produces three Intents: one to share the app as plain text, one to open this package's
 * store page and one to search the publisher's store listings. Every method reads only the context
 * field, so it must be non-null before any call.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorberen.marathirecipes.R;

public class ActionHelper {

    public Context context;


    public ActionHelper(Context context) {
        this.context = context;
    }


    public View createActionBarView(int title) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with no parent, so layout parameters from its root element are not
        // applied; the caller decides where to attach it.
        View actionbarView = inflater.inflate(R.layout.layout_actionbar, null, false);
        TextView actionbarTitle = actionbarView.findViewById(R.id.actionbar_title);
        // Selecting the TextView is what starts marquee scrolling when the layout gives it marquee
        // ellipsizing, so a long title can scroll instead of staying cut off.
        actionbarTitle.setSelected(true);
        actionbarTitle.setText(title);
        return actionbarView;
    }


    public View createActionBarView(String title) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View actionbarView = inflater.inflate(R.layout.layout_actionbar, null, false);
        TextView actionbarTitle = actionbarView.findViewById(R.id.actionbar_title);
        actionbarTitle.setSelected(true);
        actionbarTitle.setText(title);
        return actionbarView;
    }


    public Intent createShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The link is built from getPackageName(), so it always points at whatever package is
        // running this code.
        intent.putExtra(Intent.EXTRA_TEXT, "\nHey! Let I recommend you to use this recipe book application to get lots of fun in our language\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName() + "\nor visit us : http://publisher.example/");
        return intent;
    }


    public Intent createRateAppIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market scheme resolves only if a store app is installed.
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        return intent;
    }


    public Intent createDeveloperIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:" + "Sample Publisher"));
        return intent;
    }

}
