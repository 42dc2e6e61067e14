/*
 * Intro screen for account linking. Login starts ActAlexAuthor and closes this screen. tvUnable
 * opens ActAlexaVerificationCode with a FAQ address in its url extra and keeps this screen open.
 */
package com.belbefen.ai.ui.alex;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;

public class ActToAlexDes extends BaseCompatActivity {
    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
    }

    @OnClick({R.id.btnLogin, R.id.tvUnable})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                startActivity(new Intent(ActToAlexDes.this, ActAlexAuthor.class));
                // Because this screen is closed here, going back from the web flow or from its
                // result screens does not return to it.
                finish();
                break;
            case R.id.tvUnable:
                startActivity(new Intent(ActToAlexDes.this, ActAlexaVerificationCode.class)
                        .putExtra("url", "http://faq.vendor.example/faq/detail.html?qid=1000030"));
                break;
        }
    }

    @Override
    public String setTitle() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_to_alexa_des;
    }

    @Override
    public int setStatusColor() {
        return R.color.main_color;
    }

}
