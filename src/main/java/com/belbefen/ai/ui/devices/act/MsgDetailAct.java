/*
 * Lists one group of messages copied from the static MsgFragment.msgCenterBeans, minus its first
 * entry, under the date passed in the "date" extra. Tapping a row opens the message's source
 * device when it is online, or shows a no-device dialog when the SDK has no such device. Tapping
 * the image opens ImageAct with the attached pictures, and tapping delete removes the message
 * through the SDK and then from the list. The right title button first turns on the adapter's edit
 * mode; a second tap turns it off and closes the screen.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.MsgCenterBean;
import com.belbefen.ai.ui.devices.adapter.MsgDetailAdapter;
import com.belbefen.ai.ui.devices.fragment.MsgFragment;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.views.MsgDialog;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class MsgDetailAct extends BaseCompatActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.tvRight)
    TextView tvRight;

    private MsgDetailAdapter msgDetailAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_msg_detail;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.edit);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch runs only while the text reads "edit", so the ternary below always
                // sets "done".
                if(tvRight.getText().toString().equals(getString(R.string.edit))){
                    msgDetailAdapter.setDetail(true);
                    tvRight.setText(tvRight.getText().toString()
                            .equals(getString(R.string.edit)) ? R.string.done : R.string.edit);
                }else {
                    // The second tap leaves edit mode and finishes the activity.
                    msgDetailAdapter.setDetail(false);
                    finish();
                }
            }
        });

        tvTime.setText(getIntent().getStringExtra("date"));
        List<MsgCenterBean> msgCenterBeans1 = new ArrayList<>();
        // With no static list the screen stays empty; a non-null but empty list would make
        // remove(0) throw IndexOutOfBoundsException.
        if (MsgFragment.msgCenterBeans != null) {
            // Entries are copied into a new list, so removing rows here does not change the static
            // list's own contents.
            msgCenterBeans1.addAll(MsgFragment.msgCenterBeans);
            msgCenterBeans1.remove(0);
        }
        msgDetailAdapter = new MsgDetailAdapter(msgCenterBeans1);
        recyclerView.setAdapter(msgDetailAdapter);
        msgDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (msgDetailAdapter.getData() == null || msgDetailAdapter.getData().size() <= position)
                    return;
                // The row's wrapped MessageBean, t, supplies the source id used to find the
                // device.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(
                        msgDetailAdapter.getData().get(position).t.getMsgSrcId());

                if (deviceBean != null) {
                    // A tap on an offline device's message does nothing.
                    if (!deviceBean.getIsOnline()) return;
                    Intent intent = DataUtil.getClickIntent(deviceBean, MsgDetailAct.this, false, -1);
                    startActivity(intent);
                } else {
                    showNoDeviceMsg();
                }
            }
        });

        msgDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ivImage:
                        Intent intent = new Intent(MsgDetailAct.this, ImageAct.class)
                                .putExtra("imageUrl", msgDetailAdapter.getData().get(position).t.getAttachPics());
                        startActivity(intent);
                        break;
                    case R.id.tvDelete:
                        removeMsg(position);
                        break;
                }


            }
        });
    }

    private MsgDialog msgDialog;

    private void showNoDeviceMsg() {
        // The confirm button only dismisses the dialog; it is kept in a field so onDestroy can
        // dismiss it if it is still showing.
        msgDialog = new MsgDialog.Builder(this).isCancelable(true).titleStr(getString(R.string.no_device_msg_tip))
                .rightBtnStt(getResources().getString(R.string.confirm))
                .rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                    }
                }).create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgDialog != null && msgDialog.isShowing()) msgDialog.dismiss();
    }

    @Override
    public String setTitle() {
        return getString(R.string.message_center);
    }

    @Override
    public void initPresenter() {
    }

    private void removeMsg(int position) {
        List<String> list = new ArrayList<>();
        final MsgCenterBean msgCenterBean = msgDetailAdapter.getData().get(position);
        list.add(msgCenterBean.t.getId());
        TuyaHomeSdk.getMessageInstance().deleteMessages(list, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                // The bean is found again by indexOf rather than by the tapped position, since the
                // list may change while the request is pending; if it is gone, nothing is removed.
                int index = msgDetailAdapter.getData().indexOf(msgCenterBean);
                if (index >= 0) {
                    msgDetailAdapter.getData().remove(index);
                    msgDetailAdapter.notifyItemRemoved(index);
                }
                // The shared static list is cleared after each successful delete.
                MsgFragment.msgCenterBeans = null;
            }

            // On failure the row stays in the list.
            @Override
            public void onError(String s, String s1) {

            }
        });
    }

}
