package com.belbefen.ai.bean;

/**
 * One entry of the device offline reminder function list.
 */
public class DeviceOfflineReminderSwitchStatus {
    /**
     * Stays false when the answer does not set it.
     */
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
