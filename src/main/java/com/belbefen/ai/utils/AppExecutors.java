package com.belbefen.ai.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors; network work runs on a small pool off the main thread.
 */
public class AppExecutors {
    /**
     * volatile makes the double check in getInstance see a fully built object.
     */
    private static volatile AppExecutors instance;
    /**
     * At most three network tasks run at once; more wait in the queue.
     */
    private final Executor networkIO = Executors.newFixedThreadPool(3);

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public Executor networkIO() {
        return networkIO;
    }
}
