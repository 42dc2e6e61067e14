/*
 * Offers three kinds of automation condition, date, sunrise or sunset, and timed schedule, each
 * opening its own editor. On start it loads the condition list from the scene manager. It keeps
 * the entry of type "sunsetrise", whose name fills tv_sunset and which is passed on when that row
 * is tapped. The schedule row builds a timer condition locally instead of using the loaded list.
 * Layout, title and view setup reach BaseCompatActivity through the overridden hooks.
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
import com.belbefen.ai.ui.user.act.EnumConditionAct;
import com.belbefen.ai.ui.user.act.ValueConditionAct;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

public class AutomationScheduleAct extends BaseCompatActivity {

    @BindView(R.id.tv_sunset)
    TextView tv_sunset;
    /**
     * Null until queryConditions finds a "sunsetrise" condition; until then tapping the sunset row
     * does nothing.
     */
    private MySelectConditionsBean selectConditionsBean;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        queryConditions();
    }

    @OnClick({R.id.tv_date, R.id.tv_sunset, R.id.tv_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                startActivity(new Intent(this, SelectDateConditionAct.class));
                break;
            case R.id.tv_sunset:
                if (selectConditionsBean != null) {
                    Intent intent = new Intent(this, EnumConditionAct.class);
                    intent.putExtra("mySelectConditionBean", selectConditionsBean);
                    startActivity(intent);
                }
                break;
            case R.id.tv_time:
                // Built from scratch with type "timer", entity type 6 and the schedule string as
                // its name, then wrapped for ValueConditionAct under the same extra key as the
                // sunset branch.
                ConditionListBean timerConditionListBean = new ConditionListBean();
                timerConditionListBean.setEntityName(getString(R.string.schedule));
                timerConditionListBean.setType("timer");
                timerConditionListBean.setEntityType(6);
                MySelectConditionsBean mySelectConditionBean = new MySelectConditionsBean(timerConditionListBean);
                Intent intent = new Intent(this, ValueConditionAct.class);
                intent.putExtra("mySelectConditionBean", mySelectConditionBean);
                startActivity(intent);
                break;
        }
    }

    private void queryConditions() {
        // loadingDialog belongs to the base class; both callbacks call stopLoading, so it closes
        // on success or error.
        loadingDialog.show();
        // The stored "unit" flag, default true, is passed straight to getConditionList.
        boolean aBoolean = SharedPreferencesHelper.getInstance().getBoolean("unit", true);
        TuyaHomeSdk.getSceneManagerInstance().getConditionList(aBoolean, new ITuyaResultCallback<List<ConditionListBean>>() {
            @Override
            public void onSuccess(List<ConditionListBean> result) {
                stopLoading();
                if (result != null) {
                    for (ConditionListBean conditionListBean : result) {
                        // If several entries share that type, the last one sets both the field and
                        // the label.
                        if (conditionListBean.getType().equals("sunsetrise")) {
                            selectConditionsBean = new MySelectConditionsBean(conditionListBean);
                            tv_sunset.setText(conditionListBean.getEntityName());
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                stopLoading();
            }
        });
    }

    @Override
    public String setTitle() {
        return getString(R.string.schedule);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_automation_schedule;
    }

    /**
     * No presenter is used by this screen.
     */
    @Override
    public void initPresenter() {

    }
}
