/*
 * Carries a single boolean, offlineReminder, which stays false until setOfflineReminder changes
 * it.
 */
package com.belbefen.ai.bean;

public class OfflineReminder {
    private boolean offlineReminder;

    public boolean isOfflineReminder() {
        return offlineReminder;
    }

    public void setOfflineReminder(boolean offlineReminder) {
        this.offlineReminder = offlineReminder;
    }
}
