/*
 * Help screen that sets the password icon in initView. Through startFaq, it opens WebViewAct with
 * a FAQ page address passed as the url extra.
 */
package com.belbefen.ai.ui.alex;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.devices.act.WebViewAct;

public class ActAlexaVerificationCode extends BaseCompatActivity {
    @BindView(R.id.iconPwd)
    ImageView iconPwd;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        // Replaces the image the layout gave iconPwd with icon_white_pwd once the views are bound.
        iconPwd.setImageResource(R.drawable.icon_white_pwd);
    }

    /**
     * Each call starts a new WebViewAct, and this screen stays open beneath it.
     */
    public void startFaq(View v) {
        Intent intent = new Intent(ActAlexaVerificationCode.this, WebViewAct.class);
        intent.putExtra("url", "http://faq.vendor.example/faq/detail.html?qid=1000030");
        startActivity(intent);
    }

    @Override
    public String setTitle() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_alex_connect_verification_code;
    }

    @Override
    public int setStatusColor() {
        return R.color.main_color;
    }

}
