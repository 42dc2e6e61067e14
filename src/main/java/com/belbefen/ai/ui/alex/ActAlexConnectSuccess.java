/*
 * Shows the result screen after an account is linked. initView reads the isHideRight extra to
 * decide whether the Re-Login text is shown; Re-Login starts ActAlexAuthor again and closes this
 * screen. The back button closes the screen. tvUnable launches the companion app named by its
 * package, but only when ThirdPartyAccountLinkingUtils reports app-to-app support.
 */
package com.belbefen.ai.ui.alex;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.utils.ThirdPartyAccountLinkingUtils;

public class ActAlexConnectSuccess extends BaseCompatActivity {
    @BindView(R.id.tvRight)
    TextView tvRight;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());

        // The default of true hides tvRight unless a caller passes false. ActAlexAuthor starts
        // this screen with no extras, so after a fresh bind Re-Login stays hidden.
        boolean isHideRight = getIntent().getBooleanExtra("isHideRight", true);
        tvRight.setVisibility(isHideRight ? View.GONE : View.VISIBLE);
        tvRight.setText("Re-Login");
        tvRight.setOnClickListener(v -> {
            startActivity(new Intent(ActAlexConnectSuccess.this, ActAlexAuthor.class));
            finish();
        });

    }

    @OnClick({R.id.btnBack, R.id.tvUnable})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.tvUnable:
                if (ThirdPartyAccountLinkingUtils.AlexaHelper.doesAlexaAppSupportAppToApp(this)) {
                    Intent intent = getPackageManager().
                            getLaunchIntentForPackage("com.amazon.dee.app");
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public String setTitle() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_alex_connect_success;
    }

    @Override
    public int setStatusColor() {
        return R.color.main_color;
    }

}
