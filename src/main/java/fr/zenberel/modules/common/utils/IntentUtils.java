package fr.zenberel.modules.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Opens the store app on the package, or the store's web page when no store app is installed.
     */
    public static void launchPlayStore(Context context, String packageName) {
        try {
            context.startActivity(withTask(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))));
        } catch (ActivityNotFoundException e) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void addToAgenda(Context context, String title, String description, String location, long begin, long end) {
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
        start(context, intent);
    }

    /**
     * Opens a maps app on the position, labelled with the name.
     */
    public static void launchMap(Context context, String name, double latitude, double longitude) {
        String label = name == null ? "" : "(" + Uri.encode(name) + ")";
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + label)));
    }

    /**
     * Opens a maps app searching for the address.
     */
    public static void launchMap(Context context, String name, String address) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }

    /**
     * Starts the intent, in a new task outside an activity; a missing handler is only logged.
     */
    static void start(Context context, Intent intent) {
        try {
            context.startActivity(withTask(context, intent));
        } catch (ActivityNotFoundException e) {
            Logger.error("No activity for " + intent, e);
        }
    }

    private static Intent withTask(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
