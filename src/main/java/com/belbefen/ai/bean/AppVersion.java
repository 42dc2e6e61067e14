package com.belbefen.ai.bean;

/**
 * Answer of the version check (ApiService.getAppVersion); forceUpdate 1 forces the update.
 */
public class AppVersion {
    private boolean isUp;
    /**
     * An int, not a boolean: compare it with 1.
     */
    private int forceUpdate;

    public boolean isIsUp() {
        return isUp;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
