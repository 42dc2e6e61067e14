/*
 * Shows the devices shared with one member and lets the user manage that share. The member id,
 * name and remark come from the launching intent, and queryDeviceList fills the list-backed
 * adapter from the device-share SDK. Long-pressing a row opens a confirmation dialog, and
 * confirming calls deleteShareDevice, which disables the share and removes the row. The add button
 * passes the ids of the devices already shown to ActShareList. The remark row opens an edit dialog
 * whose save goes through reNameMark. An "addShare" string posted on RxBus reloads the list, and
 * both reNameMark and ActShareList post it.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.api.BaseResultCallBack;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.user.adapter.ShareDetailListAdapter;
import com.belbefen.ai.utils.RxBus;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.views.MsgDialog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceShareBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享
 */
public class ActShareDetail extends BaseCompatActivity{

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView  tv_name;
    @BindView(R.id.tv_remark)
    TextView  tv_remark;
    /**
     * The same instance is given to the adapter and is only changed in place, by clear/addAll on
     * load and by remove on delete, each followed by a notify call, so the adapter always shows
     * this list.
     */
    private List<DeviceShareBean> list =new ArrayList<>();
    private ShareDetailListAdapter adapter;
    /**
     * Read from the intent and used for the query, the share removal, the rename and as an extra
     * for ActShareList; it is -1 when the extra is absent.
     */
    private long memberId;
    /**
     * Kept as a field so the SDK callbacks in deleteShareDevice can dismiss the dialog that
     * showDeleteDialog opened; each long-press replaces it with a new dialog.
     */
    private MsgDialog msgDialog;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        memberId = getIntent().getLongExtra("ACTION_REFRESH_MEMBER", -1L);
        // Prefixing an empty string turns a missing extra into the text "null" rather than
        // throwing.
        tv_name.setText(""+getIntent().getStringExtra("shareName"));
        tv_remark.setText(""+ getIntent().getStringExtra("remark"));
        // Starts loading this member's shared devices; the callback in queryDeviceList fills list
        // and refreshes the adapter.
        queryDeviceList(memberId);
        adapter = new ShareDetailListAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showDeleteDialog(position);
                return false;
            }
        });
        // Any String posted on RxBus reaches this consumer, but only "addShare" triggers a reload,
        // using the member id read above.
        Disposable disposable = RxBus.getInstance().register(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) {
                if ("addShare".equals(s)){
                    queryDeviceList(memberId);
                }
            }
        });
        // The disposable is registered with RxBus under this activity.
        RxBus.getInstance().addSubscription(this,disposable);
    }

    @Override
    public String setTitle() {
        return getString(R.string.share_detail);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_share_detail;
    }
    @OnClick({R.id.btn_addShare,R.id.ll_remark})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_addShare:
                // Collects the device ids currently listed. ActShareList marks matching devices
                // with setNoCheck, and the presence of this extra switches it into add mode.
                List<String> list =new ArrayList<>();
                for (int i = 0; i < this.list.size(); i++) {
                    list.add(this.list.get(i).getDevId());
                }
                // The "userName" extra becomes the account passed to addShareWithHomeId in
                // ActShareList.
                startActivity(new Intent(this,ActShareList.class)
                        .putExtra("userName",  getIntent().getStringExtra("shareName"))
                        .putStringArrayListExtra("list", (ArrayList<String>) list)
                        .putExtra("ACTION_REFRESH_MEMBER",  memberId));
                break;
            case R.id.ll_remark:
                // Prefills the edit dialog with the remark exactly as displayed.
                showRemarkDialog(tv_remark.getText().toString());
                break;
        }
    }
    /**
     * Builds a confirmation dialog titled with the delete string and showing the device name; the
     * right button removes the share for the row at position, and the left button only closes the
     * dialog.
     */
    private void showDeleteDialog(int position){
        DeviceShareBean bean =list.get(position);
         msgDialog = new MsgDialog.Builder(this)
                .isCancelable(true).titleStr(getString(R.string.delete))
                .msgStr(bean.getDeviceName())
                .rightBtnStt(getString(R.string.confirm)).rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteShareDevice(position);
                    }
                }).leftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                    }
                })
                .leftBtnStt(getString(R.string.cancel))
                .create();
         msgDialog.show();
    }
    /**
     * Disables sharing of one device for memberId. The callback is wrapped in BaseResultCallBack.
     * Both outcomes stop loading and close the dialog if it is still showing, but only success
     * changes the list.
     */
    private void deleteShareDevice (int position){
        DeviceShareBean bean =list.get(position);
        TuyaHomeSdk.getDeviceShareInstance().disableDevShare(bean.getDevId(), memberId, new BaseResultCallBack<>(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                stopLoading();
                if (msgDialog!=null&&msgDialog.isShowing()){
                    msgDialog.dismiss();
                }
            }

            @Override
            public void onSuccess() {
                if (list!=null){
                    ToastUtils.showMsg(R.string.success);
                    // Removes by index, since position is an int, then notifies that single row so
                    // the rows below shift up.
                    list.remove(position);
                    adapter.notifyItemRemoved(position);
                }
                stopLoading();
                if (msgDialog!=null&&msgDialog.isShowing()){
                    msgDialog.dismiss();
                }
            }
        }));
    }
    /**
     * Replaces the list contents only when the result has at least one device. A null result, an
     * empty device list or an error leaves the current rows unchanged; for example, 3 shown rows
     * stay if the query returns 0 devices.
     */
    private void queryDeviceList(long member){
        TuyaHomeSdk.getDeviceShareInstance().getUserShareInfo(member, new ITuyaResultCallback<ShareSentUserDetailBean>() {
            @Override
            public void onSuccess(ShareSentUserDetailBean shareSentUserDetailBean) {
                if (shareSentUserDetailBean!=null&&shareSentUserDetailBean.getDevices()!=null&&shareSentUserDetailBean.getDevices().size()>0){
                    if (list!=null){
                       list.clear();
                       list.addAll(shareSentUserDetailBean.getDevices());
                       adapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }
    /**
     * Reuses the dialog_change_homename layout with a remark hint and the rename title. Save sends
     * the edited text to reNameMark and closes the dialog; cancel only closes it.
     */
    private void showRemarkDialog(String remark) {
        final androidx.appcompat.app.AlertDialog builderDialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.loading_dialog_style).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_homename, null);
        builderDialog.setView(view);
        EditText etHomeName = view.findViewById(R.id.etHomeName);
        etHomeName.setHint(getString(R.string.remark));
        etHomeName.setText(remark);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.rename);
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
            }
        });
        view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reNameMark(etHomeName.getText().toString());
                builderDialog.dismiss();
            }
        });
        builderDialog.show();
        WindowManager.LayoutParams layoutParams = builderDialog.getWindow().getAttributes();
        // Sets the dialog width to the full window width in pixels reported by WindowUtils.
        layoutParams.width = WindowUtils.getWindowWidthHeight(this).widthPixels;
        builderDialog.getWindow().setAttributes(layoutParams);
    }
    /**
     * Renames the share nickname for memberId. On success it shows the new remark and posts
     * "addShare", which this activity's own subscriber receives, so it reloads its device list. On
     * error it shows the SDK message.
     */
    private void reNameMark(String name){
        TuyaHomeSdk.getDeviceShareInstance().renameShareNickname(memberId, name,new IResultCallback() {
            @Override
            public void onSuccess() {
                tv_remark.setText(name);
                RxBus.getInstance().post("addShare");
            }
            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtils.showMsg(""+errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLoading();
    }
}
