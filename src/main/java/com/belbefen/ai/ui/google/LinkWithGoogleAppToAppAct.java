/*
 * Offers linking started from inside this app. The link button hands a linking URL to whatever app
 * handles ACTION_VIEW, and the tvUnable view opens the FAQ in WebViewAct. Both paths finish this
 * screen.
 */
package com.belbefen.ai.ui.google;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.devices.act.WebViewAct;

public class LinkWithGoogleAppToAppAct extends BaseCompatActivity {
    private static final String TAG = "LinkWithGoogleAppToAppA";

    @OnClick({R.id.btnLink, R.id.tvUnable})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLink) {
            Uri uri = Uri.parse("https://madeby.google.com/home-app/?deeplink=setup%2Fha_linking%3Fagent_id%3DYOUR_AGENT_ID");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // CLEAR_TASK takes effect only together with NEW_TASK, so the handler opens in a fresh
            // task with its earlier activities cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (id == R.id.tvUnable) {
            Intent intent = new Intent(this, WebViewAct.class);
            intent.putExtra("url", Constant.GOOGLE_FAQ_URL);
            startActivity(intent);
            // This screen closes after opening the FAQ, unlike AlreadyLinkedWithGoogleAct, so
            // pressing back from the web view does not return here.
            finish();
        }
    }


    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_link_with_google_app_to_app;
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
