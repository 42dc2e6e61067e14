/*
 * Screen shown for an already linked account: the back button closes it, and tapping tvUnable
 * opens the FAQ page in WebViewAct.
 */
package com.belbefen.ai.ui.google;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.devices.act.WebViewAct;

public class AlreadyLinkedWithGoogleAct extends BaseCompatActivity {


    @OnClick({R.id.btnBack, R.id.tvUnable})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            finish();
        } else if (id == R.id.tvUnable) {
            // This path does not call finish, unlike back, so leaving the web view lands on this
            // screen again.
            Intent intent = new Intent(this, WebViewAct.class);
            intent.putExtra("url", Constant.GOOGLE_FAQ_URL);
            startActivity(intent);
        }

    }


    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_linked_with_google;
    }

    @Override
    public int setStatusColor() {
        return R.color.main_color;
    }

    @Override
    public String setTitle() {
        return "";
    }

}
