package com.belbefen.ai.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Widget collection service that hands each request a new SceneRemoteViewsFactory built on the
 * application context.
 */
public class SceneRemoteViewsService extends RemoteViewsService {
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new SceneRemoteViewsFactory(getApplicationContext(), intent);
    }
}
