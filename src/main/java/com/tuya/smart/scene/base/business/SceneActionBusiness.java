/*
 * Builds Bundles describing scene and automation outcomes and hands each to UrlRouter under the
 * "panelAction" target, so a panel can react. Each method creates a fresh Bundle, sets an "action"
 * key that selects the event kind, adds its own fields and routes it at once. No state is kept
 * between calls. The three automation methods share the "autoEvent" action and differ only in the
 * autoType constant they send.
 */
package com.tuya.smart.scene.base.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.router.UrlRouter;

public class SceneActionBusiness {

    /**
     * Values of the autoType key sent with "autoEvent" to tell create, delete and edit apart.
     */
    public static final int AUTO_TYPE_CREATE = 0;
    public static final int AUTO_TYPE_DELETE = 1;
    public static final int AUTO_TYPE_EDIT = 2;


    public void sceneAction(Context context, String sceneAction, boolean result ,String sceneId,  String sceneType) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "ty_panel_scene_create");
        bundle.putString("sceneAction", sceneAction);
        bundle.putBoolean("result", result);
        // A null or empty sceneId becomes "", so the key never holds null; sceneType gets no such
        // check.
        bundle.putString("sceneId", TextUtils.isEmpty(sceneId) ? "" : sceneId );
        bundle.putString("sceneType", sceneType);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "panelAction", bundle));
    }


    public void createZigbee(Context context, boolean  suc) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "createScene");
        bundle.putBoolean("suc", suc);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "panelAction", bundle));
    }

    public void createAutoSuc(Context context, String sceneId) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "autoEvent");
        bundle.putString("sceneId", sceneId);
        bundle.putInt("autoType", AUTO_TYPE_CREATE);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "panelAction", bundle));
    }

    public void editAuto(Context context, String sceneId) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "autoEvent");
        bundle.putString("sceneId", sceneId);
        bundle.putInt("autoType", AUTO_TYPE_EDIT);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "panelAction", bundle));
    }

    /**
     * Sends autoType AUTO_TYPE_DELETE, which is 1, under the shared "autoEvent" action.
     */
    public void sceneDelete(Context context, String sceneId) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "autoEvent");
        bundle.putString("sceneId", sceneId);
        bundle.putInt("autoType", AUTO_TYPE_DELETE);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "panelAction", bundle));
    }



}
