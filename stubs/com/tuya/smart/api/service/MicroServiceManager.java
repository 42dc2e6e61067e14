// Stand-in for the vendor's cloud SDK: finds the app's implementation of a service, named in cloud.json
// ("services"), and keeps one instance of each; written from the app's calls only.
package com.tuya.smart.api.service;

import com.tuya.smart.home.sdk.CloudState;

import java.util.HashMap;
import java.util.Map;

public class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();
    private final Map<String, Object> services = new HashMap<>();

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findServiceByInterface(String name) {
        return (T) services.computeIfAbsent(name, n -> {
            String impl = CloudState.data().getJSONObject("services").getString(n);
            try {
                return impl == null ? null : Class.forName(impl).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + impl, e);
            }
        });
    }
}
