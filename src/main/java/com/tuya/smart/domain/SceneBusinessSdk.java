/*
 * Singleton facade that hands out the two scene use-case singletons: one loads and caches scene
 * lists, the other relays scene, device and family changes to registered callbacks. Each getter
 * delegates to that class's own getInstance, so repeated calls return the same objects.
 */
package com.tuya.smart.domain;

import com.tuya.smart.domain.api.api.ISceneListListenerUseCase;
import com.tuya.smart.domain.api.api.ISceneListUseCase;
import com.tuya.smart.domain.manager.SceneListListenerUseCase;
import com.tuya.smart.domain.manager.SceneListUseCase;

/**
 * 智能sdk
 *
 */
public class SceneBusinessSdk {

    private static final String TAG = SceneBusinessSdk.class.getSimpleName();

    private static volatile SceneBusinessSdk sSceneBusinessSdk;

    public static SceneBusinessSdk getInstance() {
        // The class lock is held for the whole check-and-return, so only one instance is ever
        // created.
        synchronized (SceneBusinessSdk.class) {
            if (sSceneBusinessSdk == null) {
                synchronized (SceneBusinessSdk.class) {
                    if (sSceneBusinessSdk == null) {
                        sSceneBusinessSdk = new SceneBusinessSdk();
                    }
                }
            }
            return sSceneBusinessSdk;
        }
    }

    private SceneBusinessSdk() {
    }

    /**
     * 获取场景列表管理者
     *
     * @return
     */
    public ISceneListUseCase getSceneListManager() {
        return SceneListUseCase.getInstance();
    }

    /**
     * 获取场景列表监听管理者
     *
     * @return
     */
    public ISceneListListenerUseCase getSceneListListenerManager() {
        return SceneListListenerUseCase.getInstance();
    }
}
