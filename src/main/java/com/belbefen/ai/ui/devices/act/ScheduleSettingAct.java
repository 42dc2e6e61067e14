/*
 * Lets the user choose one switch of a device or group, or all switches at once, and opens the
 * schedule list for that choice. initView reads the intent extras: the group flag, group id,
 * device id, three-socket flag and optional custom names under the keys "1" to "3". These extras
 * decide which rows show and what they read. Each row click calls goToAdd, which forwards the
 * stored ids plus the chosen switch id and label to SchedulesAct.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.user.act.SchedulesAct;

import java.util.ArrayList;
import java.util.List;

public class ScheduleSettingAct extends BaseCompatActivity {

    @BindView(R.id.llMore)
    View llMore;
    @BindView(R.id.driver3)
    View driver3;
    @BindView(R.id.tvSwitch1)
    TextView tvSwitch1;
    @BindView(R.id.tvSwitch2)
    TextView tvSwitch2;
    @BindView(R.id.tvSwitch3)
    TextView tvSwitch3;
    private boolean isGroup = false;
    /**
     * This is -1 when the "GroupId" extra is absent.
     */
    private long groupID;
    private String devId;
    private boolean isThreeSocket = false;
    private List<String> dps;

    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        llMore.setVisibility(View.GONE);
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        isThreeSocket = getIntent().getBooleanExtra("isThreeSocket", false);
        groupID = getIntent().getLongExtra("GroupId", -1);
        devId = getIntent().getStringExtra("DeviceId");
        // Without the three-socket flag, the third row and its divider are hidden, but the row's
        // text is still set below.
        if (!isThreeSocket) {
            tvSwitch3.setVisibility(View.GONE);
            driver3.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        String switch1 = intent.getStringExtra("1");
        String switch2 = intent.getStringExtra("2");
        String switch3 = intent.getStringExtra("3");

        // A missing or empty name falls back to the default label; for example, no "2" extra shows
        // R.string.switch_2.
        tvSwitch1.setText(TextUtils.isEmpty(switch1) ? getString(R.string.switch_1):switch1);
        tvSwitch2.setText(TextUtils.isEmpty(switch2) ? getString(R.string.switch_2):switch2);
        tvSwitch3.setText(TextUtils.isEmpty(switch3) ? getString(R.string.switch_3):switch3);

        // Each single-switch click passes the row's current label as dpName and isAll as false.
        tvSwitch1.setOnClickListener(v -> goToAdd("1",tvSwitch1.getText().toString(),false));
        tvSwitch2.setOnClickListener(v -> goToAdd("2",tvSwitch2.getText().toString(),false));
        tvSwitch3.setOnClickListener(v -> goToAdd("3",tvSwitch3.getText().toString(),false));

        findViewById(R.id.tvAll).setOnClickListener(v -> {
            // dps is built only here, so single-switch clicks pass a null list unless "all" was
            // tapped before; the third switch id is added only when the third switch is shown.
            dps = new ArrayList<>();
            dps.add("1");
            dps.add("2");
            if (isThreeSocket) {
                dps.add("3");
            }
            goToAdd("","",true);
        });

    }

    /**
     * For a group, devId is overwritten with the group id as text; for example, group 42 sends
     * DeviceId "42". The field keeps that value afterwards, so the llMore route also receives it.
     */
    public void goToAdd(String scheduleDpId,String dpName,boolean isAll) {
        if (isGroup) {
            this.devId = String.valueOf(groupID);
        }
        startActivity(new Intent(this, SchedulesAct.class)
                .putExtra("GroupId", groupID)
                .putExtra("DeviceId", devId)
                .putExtra("scheduleDpId", scheduleDpId)
                .putExtra("IsGroup", isGroup)
                .putExtra("isAll", isAll)
                .putStringArrayListExtra("dpId", (ArrayList<String>) dps)
                .putExtra("dpName",dpName)
        );
    }


    @Override
    public String setTitle() {
        return getString(R.string.setting);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_schedule_setting;
    }


    /**
     * Opens the device edit screen with the same device, group flag and group id that this screen
     * received.
     */
    @OnClick(R.id.llMore)
    public void onClick(View view) {
        if(view.getId() == R.id.llMore){
            startActivity(new Intent(this, DeviceEditAct.class)
                    .putExtra("DeviceId", devId)
                    .putExtra("IsGroup", isGroup)
                    .putExtra("GroupId", groupID));
        }
    }
}
