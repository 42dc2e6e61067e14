/*
 * Keeps one RealDeviceSieve per home id in a single shared instance. The sieve is built on the
 * first request and the cached one is returned after that, until clear empties the cache.
 */
package com.tuya.smart.homepage.model.manager.chain;

import java.util.concurrent.ConcurrentHashMap;

/**
 * this is factory class to provide IDeviceSieve
 */
public class DeviceSieveFactory implements IDeviceSieve.Factory {
    private final ConcurrentHashMap<Long, IDeviceSieve> mDeviceSieveMap = new ConcurrentHashMap<>();

    /**
     * The nested Holder class creates the single instance the first time getInstance loads it.
     */
    public static DeviceSieveFactory getInstance() {
        return Holder.INSTANCE;
    }

    private DeviceSieveFactory() {
    }

    private static final class Holder {
        private static final DeviceSieveFactory INSTANCE = new DeviceSieveFactory();
    }

    /**
     * A null home id returns null rather than a sieve, so callers must check the result. Any other
     * id reuses the sieve stored under that id.
     */
    @Override
    public IDeviceSieve make(Long homeId) {
        IDeviceSieve sieve = null;
        if (homeId != null) {
            if (!mDeviceSieveMap.containsKey(homeId)) {
                sieve = new RealDeviceSieve(homeId);
                mDeviceSieveMap.put(homeId, sieve);
            } else {
                sieve = mDeviceSieveMap.get(homeId);
            }
        }
        return sieve;
    }

    /**
     * Once cleared, make builds new sieves, so filters added earlier through addFilterAtHead are
     * no longer present.
     */
    public void clear() {
        mDeviceSieveMap.clear();
    }
}
