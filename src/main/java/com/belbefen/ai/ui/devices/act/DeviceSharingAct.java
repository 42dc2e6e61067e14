/*
 * Shows who a device, or a device group, is shared with, and lets the user add or remove those
 * shares. initView builds the list and calls reqSharedUserList, which picks a data source from the
 * "IsGroup" extra: SocketBusiness for groups, and the Tuya device-share API otherwise. Both paths
 * refill the one sharedUserInfoBeans list in place, then switch between the list and an
 * empty-state view. Deleting a share, or an OK result from the add screen, reloads the whole list
 * rather than patching it.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.ui.devices.adapter.SharedUserAdapter;
import com.belbefen.ai.ui.user.act.AddSharedUserAct;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceSharingAct extends BaseCompatActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.ivNoShare)
    View ivNoShare;
    @BindView(R.id.btnAdd)
    View btnAdd;

    private SharedUserAdapter sharedUserAdapter;
    /**
     * Backing rows for the adapter. This list is only cleared and refilled, never reassigned, so
     * the reference handed to the adapter at setup is the one each reload writes into.
     */
    private List<SharedUserInfoBean> sharedUserInfoBeans;
    /**
     * Read from the "DeviceId" extra and null if that extra is absent. It is used for queries only
     * on the non-group path, but it is always forwarded to the add screen.
     */
    private String devId;
    /**
     * Edit-mode flag flipped by the right title button; while it is true the adapter is told to
     * show delete controls.
     */
    private boolean isEdit;

    @Override
    public int getLayoutId() {
        return R.layout.act_device_sharing;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.edit);
        devId = getIntent().getStringExtra("DeviceId");
        rcv.setLayoutManager(new LinearLayoutManager(this));
        sharedUserInfoBeans = new ArrayList<>();
        sharedUserAdapter = new SharedUserAdapter(sharedUserInfoBeans);
        // A child click in a row turns the row position back into an entry of the same list and
        // deletes that member's share. The position indexes sharedUserInfoBeans directly, so the
        // list must match what the adapter shows.
        sharedUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                deleteShared(sharedUserInfoBeans.get(position).getMemeberId());
            }
        });
        rcv.setAdapter(sharedUserAdapter);
        reqSharedUserList();

    }

    @Override
    public String setTitle() {
        return getString(R.string.shaoring_device);
    }

    private void reqSharedUserList() {
        // Both paths dismiss the dialog through stopLoading in every callback, on success and on
        // failure.
        loadingDialog.show();
        // Group mode is read from the launch intent on each call, so reload and delete always use
        // the same backend. A missing "GroupId" reads as -1.
        if (getIntent().getBooleanExtra("IsGroup", false)) {
            new SocketBusiness().getShareGroup(getIntent().getLongExtra("GroupId", -1), new Business.ResultListener<Object>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                    stopLoading();
                    ivNoShare.setVisibility(View.VISIBLE);
                    btnAdd.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                    try {
                        // The result must parse as a JSON array of member objects, each with
                        // headPic, username, mobile, id and name. Otherwise getString or getLong
                        // throws and the catch below takes over.
                        JSONArray jsonArray = new JSONArray(businessResponse.getResult());
                        if (jsonArray.length()>0) {
                            // The list is cleared only once a non-empty array has parsed; an empty
                            // array goes to the else branch, which clears the list itself.
                            sharedUserInfoBeans.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SharedUserInfoBean bean = new SharedUserInfoBean();
                                JSONObject object = jsonArray.getJSONObject(i);
                                bean.setIconUrl(object.getString("headPic"));
                                bean.setUserName(object.getString("username"));
                                bean.setMobile(object.getString("mobile"));
                                // The server's "id" becomes the member id that a row click later
                                // passes to deleteShareGroup.
                                bean.setMemeberId(object.getLong("id"));
                                bean.setRemarkName(object.getString("name"));
                                sharedUserInfoBeans.add(bean);
                            }
                            sharedUserAdapter.notifyDataSetChanged();
                            ivNoShare.setVisibility(View.GONE);
                            btnAdd.setVisibility(View.VISIBLE);
                            rcv.setVisibility(View.VISIBLE);
                        } else {
                            rcv.setVisibility(View.GONE);
                            sharedUserInfoBeans.clear();
                            sharedUserAdapter.notifyDataSetChanged();
                            ivNoShare.setVisibility(View.VISIBLE);
                            btnAdd.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ivNoShare.setVisibility(View.VISIBLE);
                        btnAdd.setVisibility(View.GONE);
                        rcv.setVisibility(View.GONE);
                    }
                    stopLoading();
                }
            });
        } else {
            TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, new ITuyaResultCallback<List<SharedUserInfoBean>>() {
                @Override
                public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                    DeviceSharingAct.this.sharedUserInfoBeans.clear();
                    DeviceSharingAct.this.sharedUserInfoBeans.addAll(sharedUserInfoBeans);
                    sharedUserAdapter.notifyDataSetChanged();
                    stopLoading();
                    if (sharedUserInfoBeans.size() == 0) {
                        ivNoShare.setVisibility(View.VISIBLE);
                        btnAdd.setVisibility(View.GONE);
                        rcv.setVisibility(View.GONE);
                    } else {
                        ivNoShare.setVisibility(View.GONE);
                        btnAdd.setVisibility(View.VISIBLE);
                        rcv.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    stopLoading();
                    ivNoShare.setVisibility(View.VISIBLE);
                    btnAdd.setVisibility(View.GONE);
                    rcv.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Removes one member's share on the backend chosen by IsGroup. On success the full list is
     * fetched again; on failure nothing on screen changes.
     */
    private void deleteShared(Long memberId) {
        if (getIntent().getBooleanExtra("IsGroup", false)) {
            new SocketBusiness().deleteShareGroup(getIntent().getLongExtra("GroupId", -1), memberId, new Business.ResultListener<Object>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Object o, String s) {

                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                    reqSharedUserList();
                }
            });
        } else {
            TuyaHomeSdk.getDeviceShareInstance().disableDevShare(devId, memberId, new IResultCallback() {
                @Override
                public void onError(String code, String msg) {

                }

                @Override
                public void onSuccess() {
                    reqSharedUserList();
                }
            });
        }
    }

    @OnClick({R.id.tvRight, R.id.btnNoShareAdd, R.id.btnAdd, R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
            case R.id.btnNoShareAdd:
                // Both add buttons open the add screen with the same device and group extras this
                // screen received, with GroupId defaulting to -1. It runs under request code 100,
                // which onActivityResult checks for.
                startActivityForResult(new Intent(this, AddSharedUserAct.class).putExtra("DeviceId", devId).putExtra("IsGroup", getIntent().getBooleanExtra("IsGroup", false)).putExtra("GroupId", getIntent().getLongExtra("GroupId", -1)), 100);
                break;
            case R.id.tvRight:
                // Toggling the mode redraws every row, because each item holds its own delete
                // control.
                isEdit = !isEdit;
                tvRight.setText(isEdit ? R.string.done : R.string.edit);
                sharedUserAdapter.setShowDelete(isEdit);
                sharedUserAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add screen triggers a reload; a cancel leaves the list as it
        // was.
        if (requestCode == 100 && resultCode == RESULT_OK)
            reqSharedUserList();
    }
}
