package fr.zenberel.modules.datahub.ui;

/**
 * State of the category screen's "notifications are blocked" banner, shared by every category.
 */
public class NotificationBanner {

    /**
     * Cleared when the user closes the banner; it stays hidden until the process ends.
     */
    public static boolean DISPLAY_BANNER = true;
}
