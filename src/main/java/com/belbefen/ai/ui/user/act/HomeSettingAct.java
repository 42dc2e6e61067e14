/*
 * Shows and edits one home, chosen by the caller's "SelHomeID" extra, using the Tuya home SDK: it
 * loads the home detail and member list and displays the name, room count, location and members.
 * The user can rename or relocate the home, manage rooms and members, hand over ownership, or
 * remove or leave the home. Loading the detail sets indexHome and isAdmin. These later decide
 * which controls are visible and whether removal dismisses the whole home or only removes the
 * current user's membership. Successful room, name or location edits set isChange, so leaving
 * returns RESULT_OK to the caller. Rename, relocate and removal also broadcast
 * ACTION_REFRESH_HOME_LIST.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.ui.devices.act.MapActivity;
import com.belbefen.ai.ui.user.adapter.MembersAdapter;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.LocationUtil;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.belbefen.ai.utils.WindowUtils;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeSettingAct extends BaseCompatActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.btnRemove)
    Button btnRemove;
    @BindView(R.id.tvHomeName)
    TextView tvHomeName;
    @BindView(R.id.tvRoomCount)
    TextView tvRoomCount;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    /**
     * Toggled by tvRight; while true, the member adapter shows its delete controls.
     */
    private boolean isEdit;
    /**
     * Backs the member adapter; queryMemberList keeps the current user's entry at index 0.
     */
    private List<MemberBean> memberList;
    private MembersAdapter adapter;
    /**
     * Taken from the intent; it is -1 when the extra is absent.
     */
    private long homeId;
    /**
     * Null until getHomeDetail succeeds; rename, the edit toggle and the name dialog all fall back
     * when it is null.
     */
    private HomeBean indexHome;
    private ITuyaHome iTuyaHome;
    /**
     * Set only when a member's account equals the signed-in user's email; removeHome uses it when
     * a non-admin leaves. It stays 0 until then.
     */
    private long memberId;
    /**
     * Stays 0 until a room, name or location change succeeds, then becomes 1; back navigation
     * checks it.
     */
    private int isChange;
    /**
     * False until the detail arrives, so removal takes the leave path if the detail never loads.
     */
    private boolean isAdmin=false;
    private LocationUtil locationUtil;
    /**
     * Coordinates from the home detail or the map picker; null until either one supplies them.
     */
    private LatLng latLng;
    /**
     * Passed to the map screen as its "name" extra.
     */
    private String cityName="";
    @Override
    public int getLayoutId() {
        return R.layout.act_home_setting;
    }

    @Override
    public String setTitle() {
        return getString(R.string.home_setting);
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        tvRight.setText(R.string.schedules_edit);
        locationUtil= LocationUtil.getInstance();
        // The -1 default reaches newHomeInstance unchanged when no home was passed.
        homeId = getIntent().getLongExtra("SelHomeID", -1);
        iTuyaHome = TuyaHomeSdk.newHomeInstance(homeId);
        // Detail and member requests run concurrently, so tvRight's final visibility depends on
        // which callback finishes last.
        queryHomeInfo();
        // Shows the caller's name at once; the loaded detail overwrites it later.
        tvHomeName.setText(getIntent().getStringExtra("homeName"));
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setNestedScrollingEnabled(false);
        memberList = new ArrayList<>();
        adapter = new MembersAdapter(memberList);
        rcv.setNestedScrollingEnabled(false);
        rcv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Deletion is ignored while only one member is listed, so the last member cannot
                // be removed from this list.
                if (adapter.getData() != null && adapter.getData().size() > 1)
                    deleteMember(memberList.get(position).getMemberId());
            }
        });
        queryMemberList();
        // Hides the remove button when the user has at most one home; on error the button stays as
        // it is.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (null != homeBeans && homeBeans.size() <= 1) {
                    btnRemove.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    private void deleteMember(Long memberId) {
        // On success the list is reloaded from the server rather than edited locally; on failure
        // only the message is shown.
        TuyaHomeSdk.getMemberInstance().removeMember(memberId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showMsg(error);
            }

            @Override
            public void onSuccess() {
                queryMemberList();
            }
        });
    }

    private void queryMemberList() {
        // Shows the loading dialog; both callbacks close it.
        loadingDialog.show();
        TuyaHomeSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> members) {
                // A null or empty result keeps the previous list on screen.
                if (members != null && !members.isEmpty()) {
                    memberList.clear();
                    for (MemberBean item : members) {
                        // Moves the signed-in user to the front. For example, [A, Me, B] becomes
                        // [Me, A, B], and memberId takes Me's id.
                        if (item.getAccount().equals(TuyaHomeSdk.getUserInstance().getUser().getEmail())) {
                            memberList.add(0, item);
                            memberId=item.getMemberId();
                        } else {
                            memberList.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                //当成员列表只有一个人的时候
                if (adapter.getItemCount() > 1 && (indexHome == null || isAdmin)) {
                    // Edit is offered only with two or more members and when the detail is not yet
                    // loaded or the user is an admin. For example, a non-admin with three members
                    // sees it hidden.
                    tvRight.setVisibility(View.VISIBLE);
                } else {
                    tvRight.setVisibility(View.GONE);
                }
                stopLoading();
            }

            @Override
            public void onError(String s, String s1) {
                stopLoading();
                ToastUtils.showMsg(s1);
            }
        });
    }

    private void queryHomeInfo() {
        loadingDialog.show();
        iTuyaHome.getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                indexHome = bean;
                // A non-admin gets a quit label instead of remove, and cannot edit members.
                isAdmin = bean.isAdmin();
                if (!isAdmin) {
                    btnRemove.setText(R.string.quit_family);
                    tvRight.setVisibility(View.GONE);
                }
                tvHomeName.setText(bean.getName());
                // For example, three rooms gives "3 " followed by the localized rooms word.
                tvRoomCount.setText(String.valueOf(bean.getRooms().size()) + " " + getString(R.string.rooms));
                tvLocation.setText("" + bean.getGeoName());
                stopLoading();
                // Stored so a later rename can resend the same coordinates.
                latLng=new LatLng(bean.getLat(),bean.getLon());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                stopLoading();
                ToastUtils.showMsg(errorMsg);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) with a pending change finishes with RESULT_OK
        // here; otherwise the superclass handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isChange > 0) {
                setResult(RESULT_OK);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.btnRemove, R.id.ivBack, R.id.llAddMember, R.id.llHomeName, R.id.llRoomManagement, R.id.llSharing, R.id.llTransform, R.id.ll_location, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRemove:
                showMsgDialog();
                break;
            case R.id.ivBack:
                // Matches the back-key rule: RESULT_OK is set only after a successful change.
                if (isChange > 0) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.llAddMember:
                // Request 200 is answered in onActivityResult by reloading members.
                startActivityForResult(new Intent(this, AddMembersAct.class).putExtra("SelHomeID", homeId), 200);
                break;
            case R.id.llHomeName:
                changHomeNameDialog(ViewUtil.getViewText(tvHomeName));
                break;
            case R.id.llRoomManagement:
                // Request 100 returns the new room count.
                startActivityForResult(new Intent(this, RoomManagementAct.class).putExtra("SelHomeID", homeId), 100);
                break;
            case R.id.llSharing:
                startActivity(new Intent(this, MySharingAct.class).putExtra("SelHomeID", homeId));
                break;
            case R.id.llTransform:
                showBottomPop();
                break;
            case R.id.tvRight:
                // Flips between edit and done and redraws rows so the delete controls appear or
                // disappear.
                isEdit = !isEdit;
                tvRight.setText(isEdit ? R.string.done : R.string.edit);
                adapter.setShowDelete(isEdit);
                adapter.notifyDataSetChanged();
                break;
            case R.id.ll_location:
                // When no home coordinates are known, latLng takes locationUtil's position; the
                // map intent itself carries locationUtil's lat and lon and cityName. The result
                // comes back as request 400.
                if (latLng==null) {
                    latLng = new LatLng(locationUtil.lat,locationUtil.lon);
                }
                startActivityForResult(new Intent(this, MapActivity.class).putExtra("lat", locationUtil.lat).putExtra("lon", locationUtil.lon).putExtra("name", cityName), 400);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            isChange = 1;
            // Builds the label from the returned string. For example, "4" becomes "4 Rooms". This
            // path also marks the screen as changed.
            tvRoomCount.setText(data.getStringExtra("RoomCount") + " Rooms");
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            queryMemberList();
        }else if (requestCode == 400 && resultCode == RESULT_OK) {
            if (data!=null) {
                // Missing coordinate extras arrive as 0.
                reLocation(data.getStringExtra("name"), data.getDoubleExtra("lon", 0), data.getDoubleExtra("lat", 0));
            }
        }
    }

    private void changHomeNameDialog(String oldName) {
        // Builds a custom dialog prefilled with the name currently shown.
        AlertDialog builderDailog = new AlertDialog.Builder(this, R.style.loading_dialog_style).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_change_homename, null);
        builderDailog.setView(inflate);
        EditText etHomeName = inflate.findViewById(R.id.etHomeName);
        etHomeName.setText(oldName);
        inflate.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builderDailog.dismiss();
            }
        });
        inflate.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unchanged or empty name triggers no request and just restores the stored
                // name, or the name shown when the dialog opened if the detail has not loaded.
                if ((indexHome != null && indexHome.getName() != null && indexHome.getName().equals(ViewUtil.getViewText(etHomeName))) || TextUtils.isEmpty(ViewUtil.getViewText(etHomeName))) {
                    tvHomeName.setText(indexHome != null ? indexHome.getName() : oldName);
                } else {
                    reHomeName(ViewUtil.getViewText(etHomeName));
                }
                builderDailog.dismiss();
            }
        });

        builderDailog.show();
        // Window attributes are read after show() and widened to the full screen width.
        WindowManager.LayoutParams lp = builderDailog.getWindow().getAttributes();
        lp.width = WindowUtils.getWindowWidthHeight(this).widthPixels;
        builderDailog.getWindow().setAttributes(lp);
    }

    private void showBottomPop() {
        AlertDialog builderDailog = new AlertDialog.Builder(this, R.style.loading_dialog_style).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_show_list, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A second adapter over the same memberList; each row hands ownership to that member.
        MembersAdapter membersAdapter = new MembersAdapter(memberList);
        membersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the shared list by position, which matches the rows because both adapters
                // show memberList.
                MemberBean item = memberList.get(position);
                transformOwner(item);
                builderDailog.dismiss();
            }
        });
        recyclerView.setAdapter(membersAdapter);
        builderDailog.setView(inflate);
        builderDailog.show();
        Window window1 = builderDailog.getWindow();
        // Anchors the sheet to the bottom at full screen width.
        window1.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window1.getAttributes();
        lp.width = WindowUtils.getWindowWidthHeight(this).widthPixels;
        window1.setAttributes(lp);
    }

    private void transformOwner(MemberBean item) {
        // Copies the chosen member's fields into a wrapper with role set to 2 and sends it as an
        // update; on success it confirms and reloads the list.
        MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setAccount(item.getAccount())
                .setAdmin(item.isAdmin())
                .setHomeId(item.getHomeId())
                .setRole(2)
                .setUid(item.getUid())
                .setMemberId(item.getMemberId())
                .setNickName(item.getNickName())
                .build();

        TuyaHomeSdk.getMemberInstance().updateMember(memberWrapperBean, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showMsg(error);
            }

            @Override
            public void onSuccess() {
                ToastUtils.showMsg(R.string.success);
                queryMemberList();
            }
        });
    }

    /**
     * Renames the home, keeping its coordinates and geo name.
     */
    private void reHomeName(String homeName) {
        loadingDialog.show();
        if (latLng==null){
           // LatLng takes (latitude, longitude)
           latLng = new LatLng(39.914935,116.405419);
        }
        // updateHome receives longitude before latitude, the same order reLocation uses; the geo
        // name is kept, or is empty if no detail loaded.
        iTuyaHome.updateHome(homeName,latLng.longitude,latLng.latitude, indexHome != null ? indexHome.getGeoName() : "", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                stopLoading();
                ToastUtils.showMsg(error);
            }

            @Override
            public void onSuccess() {
                // Other screens listening for this action refresh their home lists.
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                isChange = 1;
                stopLoading();
                if (indexHome != null) {
                    // Updating the cached name makes the dialog's unchanged-name check compare
                    // against the new name.
                    indexHome.setName(homeName);
                }
                tvHomeName.setText(homeName);
            }
        });
    }
    private void reLocation(String name,double lon,double lat) {
        loadingDialog.show();
        // latLng changes before the request, so later renames reuse the picked point even if this
        // update fails.
        latLng = new LatLng(lat,lon);
        // Sends the displayed home name unchanged, with the picked coordinates and place name.
        iTuyaHome.updateHome(tvHomeName.getText().toString(),lon,lat,name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                stopLoading();
                ToastUtils.showMsg(error);
            }

            @Override
            public void onSuccess() {
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                isChange = 1;
                stopLoading();
                // The location label changes only after the server accepts the update.
                tvLocation.setText(name);
            }
        });
    }
    /**
     * An admin dismisses the whole home; anyone else removes only their own membership through
     * SocketBusiness. Both success paths broadcast a refresh and finish with RESULT_OK.
     */
    private void removeHome() {
        if (isAdmin) {
            loadingDialog.show();
            iTuyaHome.dismissHome(new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    stopLoading();
                    ToastUtils.showMsg(errorMsg);
                }

                @Override
                public void onSuccess() {
                    sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                    stopLoading();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            // Uses memberId from the last member query; a failure only shows the message and the
            // screen stays open.
            new SocketBusiness().removeMember(memberId, new Business.ResultListener<Object>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Object o, String errorMessage) {
                    ToastUtils.showMsg(errorMessage);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Object o, String errorMessage) {
                    sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                    stopLoading();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    private void showMsgDialog() {
        AlertDialog builderDailog = new AlertDialog.Builder(this, R.style.loading_dialog_style).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_msg, null);
        builderDailog.setView(inflate);

        TextView tvTitle = inflate.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.sure_leave_home));
        TextView tvMsg = inflate.findViewById(R.id.tvMsg);
        tvMsg.setText(getString(R.string.will_be_reset));

        // The buttons are relabelled: tvCancel shows the confirm-leave text and runs removeHome,
        // while tvConfirm shows cancel and only closes the dialog.
        TextView tvCancel = inflate.findViewById(R.id.tvCancel);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setText(getString(R.string.confirm_leave));
        TextView tvConfirm = inflate.findViewById(R.id.tvConfirm);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getString(R.string.cancel));

        inflate.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builderDailog.dismiss();
            }
        });
        inflate.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeHome();
                builderDailog.dismiss();
            }
        });

        builderDailog.show();
        WindowManager.LayoutParams lp = builderDailog.getWindow().getAttributes();
        // Makes the dialog the screen width minus 20 dp.
        lp.width = WindowUtils.getWindowWidthHeight(this).widthPixels - DisplayUtil.dip2px(this, 20);
        builderDailog.getWindow().setAttributes(lp);
    }
}
