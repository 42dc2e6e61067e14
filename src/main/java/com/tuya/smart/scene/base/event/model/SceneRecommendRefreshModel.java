/*
 * Refresh events for recommended scenes, posted as-is by SceneEventSender.sendRefreshRecommend.
 */
package com.tuya.smart.scene.base.event.model;

public enum SceneRecommendRefreshModel {
    CREATE,
    UNLIKE,
}
