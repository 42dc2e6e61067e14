/*
 * Failure screen shown when a linking request fails. Cancel closes it, and retry starts
 * ActAlexAuthor again and closes this screen. tvUnable opens ActAlexaVerificationCode with a FAQ
 * page address in its url extra.
 */
package com.belbefen.ai.ui.alex;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;

public class ActAlexaConnectFailed extends BaseCompatActivity {
    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
    }

    @OnClick({R.id.btnCancel, R.id.btnRetry, R.id.tvUnable})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnRetry:
                startActivity(new Intent(ActAlexaConnectFailed.this, ActAlexAuthor.class));
                // Finishing after starting the retry leaves at most one failure screen in the back
                // stack if the new attempt also fails.
                finish();
                break;
            case R.id.tvUnable:
                Intent intent = new Intent(ActAlexaConnectFailed.this, ActAlexaVerificationCode.class);
                intent.putExtra("url", "http://faq.vendor.example/faq/detail.html?qid=1000030");
                startActivity(intent);
                // This branch leaves the failure screen open, so going back from the help screen
                // returns here.
                break;
        }
    }

    @Override
    public String setTitle() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_alex_connect_failed;
    }

    @Override
    public int setStatusColor() {
        return R.color.main_color;
    }

}
