/*
 * Static helpers that make every PlusminusWidget instance reload: one broadcasts an update intent,
 * and the other two tell the scene or device collection view that its data changed.
 */
package com.belbefen.ai.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.belbefen.ai.R;

public class PlusminusWidgetUtils {

    private static final String TAG = "PlusminusWidgetUtils";

    /**
     * 更新Widget的广播
     */
    public static void updatePlusminusWidgetBroadcast(Context context) {
        // Sends ACTION_APPWIDGET_UPDATE with "refresh" set to true, limited to this app's package
        // so only its own receivers get it.
        Intent updateIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra("refresh", true);
        updateIntent.setPackage(context.getPackageName());
        context.sendBroadcast(updateIntent);
    }


    public static void refreshPlusminusWidgetSceneData(Context context){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, PlusminusWidget.class);
        // All placed instances are notified together, which makes each collection's
        // RemoteViewsFactory run onDataSetChanged; with none placed, the id array is empty.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_scene);
    }

    public static void refreshPlusminusWidgetDeviceData(Context context){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, PlusminusWidget.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_device);
    }

}
