/*
 * Offers Alexa and Google rows; each tap shows the loading dialog and asks SocketBusiness for the
 * account's link state. A success result counts as linked and opens ActAlexConnectSuccess or
 * AlreadyLinkedWithGoogleAct. A failure result counts as not linked and opens ActToAlexDes or
 * LinkWithGoogleAppToAppAct. The right-hand button always has a listener but becomes visible, as
 * Skip, only when "visible" is true; it then starts the main screen and closes this one.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.ui.alex.ActAlexConnectSuccess;
import com.belbefen.ai.ui.alex.ActToAlexDes;
import com.belbefen.ai.ui.google.AlreadyLinkedWithGoogleAct;
import com.belbefen.ai.ui.google.LinkWithGoogleAppToAppAct;
import com.belbefen.ai.utils.AppUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

/**
 * The voice assistants: each row asks the cloud whether the account is linked already and opens
 * the linked screen or the linking steps. Opened with "visible" after the first device is added,
 * it also offers to skip on to the main screen.
 */
public class SmartIntegrationsAct extends BaseCompatActivity implements View.OnClickListener {
    /**
     * One SocketBusiness serves the whole screen and is shared by both link checks.
     */
    private SocketBusiness mSocketBusiness;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        mSocketBusiness = new SocketBusiness();
        findViewById(R.id.ll_alexa).setOnClickListener(this);
        findViewById(R.id.ll_google).setOnClickListener(this);
        TextView tvRight = findViewById(R.id.tvRight);
        // The listener is attached even while the button stays hidden, so it can fire only once
        // "visible" has made the button visible.
        tvRight.setOnClickListener(this);
        if (getIntent().getBooleanExtra("visible", false)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.skip);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_alexa:
                // The dialog covers the request, and both callbacks stop it before navigating.
                loadingDialog.show();
                mSocketBusiness.getAccountBind(new Business.ResultListener<Object>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Object o, String apiName) {
                        stopLoading();
                        startActivity(new Intent(SmartIntegrationsAct.this, ActToAlexDes.class));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Object o, String apiName) {
                        stopLoading();
                        // Linked already: the success screen with its Re-Login action shown.
                        startActivity(new Intent(SmartIntegrationsAct.this, ActAlexConnectSuccess.class)
                                .putExtra("isHideRight", false));
                    }
                });
                break;
            case R.id.ll_google:
                loadingDialog.show();
                mSocketBusiness.getGoogleLinkInfo(new Business.ResultListener<Object>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Object o, String apiName) {
                        stopLoading();
                        startActivity(new Intent(SmartIntegrationsAct.this, LinkWithGoogleAppToAppAct.class));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Object o, String apiName) {
                        stopLoading();
                        startActivity(new Intent(SmartIntegrationsAct.this, AlreadyLinkedWithGoogleAct.class));
                    }
                });
                break;
            case R.id.tvRight:
                // Skip leaves this flow: it opens the main screen and removes this one from the
                // back stack.
                AppUtil.startMainAct(this);
                finish();
                break;
        }
    }

    @Override
    public String setTitle() {
        return getString(R.string.smart_integration);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_smart_integrations;
    }
}
