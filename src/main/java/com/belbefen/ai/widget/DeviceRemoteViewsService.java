/*
 * Hands the widget host a fresh DeviceRemoteViewsFactory, built with the application context, for
 * each factory request.
 */
package com.belbefen.ai.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class DeviceRemoteViewsService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new DeviceRemoteViewsFactory(getApplicationContext(), intent);
    }


}
