package fr.zenberel.modules.common.utils;

import android.content.Context;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Dates and times of an interval in the device's locale and time zone, e.g. "Mar 3, 2024, 10:00 – 12:00".
     * A missing bound is replaced by the other one, so a single instant is shown.
     */
    public static String formatInterval(Context context, DateTime start, DateTime end) {
        DateTime from = start != null ? start : end;
        DateTime to = end != null ? end : start;
        if (from == null) {
            return "";
        }
        int flags = android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR
                | android.text.format.DateUtils.FORMAT_SHOW_TIME;
        return android.text.format.DateUtils.formatDateRange(context, from.getMillis(), to.getMillis(), flags);
    }

    /**
     * Medium-style date of the default locale, e.g. "Mar 3, 2024".
     */
    public static String formatShortDate(DateTime date) {
        return DateTimeFormat.mediumDate().print(date);
    }
}
