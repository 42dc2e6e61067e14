package com.belbefen.ai.appconfig;

import android.app.Application;

import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.umeng.message.PushAgent;

/**
 * The Application: keeps itself and the push agent for the code that has no Context at hand, holds
 * the start flag that the start page sets, and fills the product table and the button sound that
 * the control screens use.
 */
public class PlusMinusApplication extends Application {
    /**
     * Set to 1 by StartPageAct. BaseCompatActivity sends a screen to MainAct while it is 0; it
     * starts at -1 so that the start page itself opens.
     */
    public static int flag = -1;
    /**
     * Null until onCreate runs, so getApplication() returns null before then.
     */
    private static PlusMinusApplication application;
    private PushAgent pushAgent;

    public static PlusMinusApplication getApplication() {
        return application;
    }

    /**
     * Made on first call and reused after that.
     */
    public PushAgent getPushAgent() {
        if (pushAgent == null) {
            pushAgent = PushAgent.getInstance(this);
        }
        return pushAgent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getApplication() already returns this instance while the product table and
        // button sound are set up.
        application = this;
        ProductManager.initData();
        BtnSoundPlayUtils.init(this);
    }
}
