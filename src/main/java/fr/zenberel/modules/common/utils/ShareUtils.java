/*
 * Sends text, or a file from the cache, to other apps through an ACTION_SEND chooser. Files must
 * lie in the share folder that getShareFile builds, so that the FileProvider can turn them into
 * content URIs with a temporary read grant. The chooser is started through IntentUtils.start,
 * which logs rather than throws when no app can handle it.
 */
package fr.zenberel.modules.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import fr.zenberel.modules.common.R;

import java.io.File;

public final class ShareUtils {

    /**
     * The FileProvider declared in the manifest; it serves the cache's "share" folder.
     */
    private static final String AUTHORITY = "fr.zenberel.app.share";

    private ShareUtils() {
    }

    /**
     * A file of the shared cache folder, which the FileProvider can hand to other apps.
     */
    public static File getShareFile(Context context, String fileName) {
        return new File(new File(context.getCacheDir(), "share"), fileName);
    }

    public static void shareFile(Context context, String subject, String text, File file, String mimeType) {
        // getUriForFile throws IllegalArgumentException for a file outside the folders that the
        // provider serves.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser gets its title from the lp_common_share string.
        choose(context, intent);
    }

    public static void shareUrlOrText(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        choose(context, intent);
    }

    private static void choose(Context context, Intent intent) {
        IntentUtils.start(context, Intent.createChooser(intent, context.getString(R.string.lp_common_share)));
    }
}
