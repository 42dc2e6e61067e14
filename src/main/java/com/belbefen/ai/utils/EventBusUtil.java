package com.belbefen.ai.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers subscribers with the default EventBus once, and unregisters them only if registered.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber registers twice. This check makes repeat calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Unregistering one that is not registered is skipped.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
