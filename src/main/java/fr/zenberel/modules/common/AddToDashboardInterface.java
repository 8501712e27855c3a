package fr.zenberel.modules.common;

/**
 * Handed to ButtonBarDelegate by a screen that can put its item on the dashboard.
 */
public interface AddToDashboardInterface {

    boolean isInDashboard();

    boolean addToDashboard();

    void removeFromDashboard();
}
