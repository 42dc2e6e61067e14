/*
 * Shows a screen whose right-hand toolbar text acts as a Done button. Tapping it builds a
 * condition marked as a manual trigger, with its entity name and name taken from string resources.
 * It then opens AutomationSettingAct with that condition as an intent extra.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.MySelectConditionsBean;
import com.belbefen.ai.ui.user.act.AutomationSettingAct;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;

public class SmartIntegrationAct extends BaseCompatActivity {

    @BindView(R.id.tvRight)
    TextView textView;

    @Override
    public void initView() {
        // tvRight is made visible and relabelled here, so the same toolbar slot serves as this
        // screen's only action.
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.done);
        setImmersiveStatusBar(false, setStatusColor());
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public String setTitle() {
        return getString(R.string.smart_integration);
    }

    @OnClick({R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                // The condition is built fresh on every tap, so repeated taps each open a new
                // settings screen carrying an identical manual-trigger bean.
                MySelectConditionsBean bean = new MySelectConditionsBean();
                ConditionListBean listBean = new ConditionListBean();
                listBean.setEntityName(getString(R.string.amazon_alexa_google_home));
                listBean.setName(getString(R.string.trigger_manually));
                bean.setTrigger(true);
                bean.setConditionListBean(listBean);
                // The receiving screen must read the extra under the exact key
                // "mySelectConditionBean".
                startActivity(new Intent(this, AutomationSettingAct.class)
                        .putExtra("mySelectConditionBean", bean));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_smart_integration;
    }
}
