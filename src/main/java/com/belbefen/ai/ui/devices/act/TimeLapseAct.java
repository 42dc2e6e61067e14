/*
 * Lets the user pick a delay in minutes and seconds on two wheels and turns it into a delay scene
 * task. initView reads starting positions from the intent, wires the save button, and fills both
 * wheels. Each wheel's listener keeps the chosen label in a field. On save, those two fields are
 * packed into a SceneTask, which is handed to the automation settings screen.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.user.act.AutomationSettingAct;
import com.belbefen.ai.views.WheelPicker;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 延时长
 */
public class TimeLapseAct extends BaseCompatActivity {

    @BindView(R.id.minus)
    WheelPicker minus;
    @BindView(R.id.second)
    WheelPicker second;
    @BindView(R.id.tvRight)
    TextView tvRight;

    //显示的分钟
    private String selectMinus = "0";
    //显示的秒
    private String selectSecond = "0";
    /**
     * Shared by both wheels: sixty zero-padded labels, "00" to "59", so that position i shows the
     * label for i.
     */
    private List<String> dataList = new ArrayList<>(60);

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        int pMinus = getIntent().getIntExtra("minus", 0);
        int pSecond = getIntent().getIntExtra("second", 0);

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAction();
            }
        });

        initPick(pMinus, pSecond);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public String setTitle() {
        return getString(R.string.time_Lapse);
    }

    private void initPick(int pMinus, int pSecond) {
        for (int i = 0; i < 60; i++) {
            // Zero-padding keeps each label two characters wide, for example index 7 becomes "07".
            dataList.add(String.format("%02d", i));
        }
        minus.setDataList(dataList);
        second.setDataList(dataList);
        minus.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                // Stores the label text itself, so the task later receives strings such as "05"
                // rather than integers.
                selectMinus = (String) item;
            }
        });
        second.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                selectSecond = (String) item;
            }
        });

        //默认滚轮状态
        minus.setCurrentPosition(pMinus);
        second.setCurrentPosition(pSecond);
    }


    /**
     * 创建 智能
     */
    private void createAction() {
        SceneTask task = new SceneTask();
        Map<String, Object> actionExecutorProperty = new HashMap<>();
        // A delay task uses "delay" as both executor and entity id, and that entity id is also
        // sent on as DeviceId.
        task.setActionExecutor("delay");
        task.setEntityId("delay");

        // Both values are stored as the picked label strings, defaulting to "0" when no wheel
        // selection has been recorded.
        actionExecutorProperty.put("minutes", selectMinus);
        actionExecutorProperty.put("seconds", selectSecond);
        task.setExecutorProperty(actionExecutorProperty);
        startActivity(new Intent(this, AutomationSettingAct.class)
                .putExtra("taskValue", task)
                .putExtra("DeviceId", task.getEntityId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_time_lapse;
    }
}
