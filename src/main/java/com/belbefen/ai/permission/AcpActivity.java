/*
 * Bridges Acp to the system permission dialog. On first creation it has Acp start the pending
 * request. When the answer with its own request code arrives, it hands the result to Acp and
 * closes.
 */
package com.belbefen.ai.permission;

import android.app.Activity;
import android.os.Bundle;

/**
 * A transparent screen that holds the system permission dialog for Acp and closes once answered.
 */
public class AcpActivity extends Activity {
    static final int REQUEST_CODE = 0x0ACB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the screen is recreated, so the pending request is not started a second
        // time.
        if (savedInstanceState == null) {
            Acp.getInstance(this).requestPending(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            Acp.getInstance(this).onRequestResult(permissions, grantResults);
            finish();
        }
    }
}
