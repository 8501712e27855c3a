package fr.zenberel.modules.common.utils;

import android.content.Context;
import android.text.SpannedString;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import java.util.regex.Pattern;

public final class StringUtils {

    private static final Pattern HTML_TAG = Pattern.compile("</?[a-zA-Z][a-zA-Z0-9]*(\\s[^>]*)?/?>");

    private StringUtils() {
    }

    public static boolean hasLength(String text) {
        return text != null && text.length() > 0;
    }

    public static boolean isEmpty(String text) {
        return !hasLength(text);
    }

    /**
     * True when the text holds at least one HTML tag, e.g. "a <b>bold</b> word" or "line<br/>".
     */
    public static boolean isHtml(String text) {
        return text != null && HTML_TAG.matcher(text).find();
    }

    /**
     * The styled text of some HTML; null gives an empty text.
     */
    public static Spanned fromHtml(String html) {
        if (html == null) {
            return new SpannedString("");
        }
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * A whole page around an HTML fragment, fitted to the device width, with a margin of padding
     * pixels.
     */
    public static String buildHTML(Context context, String html, int padding) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                + "<body style=\"margin:" + padding + "px\">" + html + "</body></html>";
    }
}
