package com.oblatix.rhythm.cas;

import com.oblatix.rhythm.utils.LogUtil;

/**
 * Keeps one native CAS session to a light: create opens it, sendCmd sends raw command bytes and
 * destroy closes it.
 */
public class CASTools {
    private static final String TAG = "CASTools";

    /**
     * -1 means no open session. Any handle of 0 or more counts as open.
     */
    private int handle = -1;

    public boolean isInit() {
        return handle >= 0;
    }

    /**
     * session and data both hold the device address text; returns the session handle, below 0
     * when no device answers there.
     */
    public int create(byte[] session, byte[] data, short port, short timeout) {
        // An open session is closed first, so one object never holds two.
        if (isInit()) {
            destroy();
        }
        // A failed create stores a negative handle, so isInit stays false.
        handle = CASJNA.EZLAN_Create(session, data, port, timeout);
        return handle;
    }

    public int sendCmd(byte[] cmd) {
        if (!isInit()) {
            return -1;
        }
        int res = CASJNA.EZLAN_Send(handle, cmd, cmd.length);
        if (res < 0) {
            LogUtil.i(TAG, "sendCmd refused : " + res);
        }
        return res;
    }

    public void destroy() {
        if (isInit()) {
            CASJNA.EZLAN_Destroy(handle);
        }
        // The handle is reset even when nothing is open, so repeated calls do nothing more.
        handle = -1;
    }
}
