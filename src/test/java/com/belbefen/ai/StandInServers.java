package com.belbefen.ai;

import com.belbefen.stub.server.BackendServer;

import java.io.IOException;

/**
 * The stand-in backend and chat servers, started once for all test classes: appconfig/Constant
 * reads their addresses when it first loads, so every class must talk to the same servers.
 */
public final class StandInServers {
    private static BackendServer server;

    private StandInServers() {
    }

    /**
     * Synchronized so that two test classes starting together still share the one server that
     * Constant reads.
     */
    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            server = BackendServer.start(0, 0);
        }
        return server;
    }
}
