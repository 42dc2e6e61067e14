package com.belbefen.ai.permission;

import java.util.List;

/**
 * The answer to a permission request: every permission granted, or the ones refused.
 */
public interface AcpListener {
    /**
     * Every requested permission is held.
     */
    void onGranted();

    /**
     * The refused permissions. The list is empty if the system request was interrupted.
     */
    void onDenied(List<String> permissions);
}
