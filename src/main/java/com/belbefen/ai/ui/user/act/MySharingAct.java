/*
 * Lists the users that the selected home shares devices with, fetched through the home SDK's
 * device-share instance for the home id passed in the "SelHomeID" extra. The list reloads on open,
 * on a tap on the empty-state text, on an "addShare" string posted to RxBus, and whenever a
 * started activity returns RESULT_OK. A share can be deleted through the item's delete child view
 * or by a long press: a confirm dialog calls removeUserShare, and on success the entry is dropped
 * locally. The header's right text toggles the adapter between normal and edit mode.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.user.adapter.SharingAdapter;
import com.belbefen.ai.utils.RxBus;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.views.MsgDialog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MySharingAct extends BaseCompatActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tvRight)
    TextView tvRight;
    /**
     * A no-share image, kept separate from the adapter's empty view; showEmptyView toggles it from
     * the list size after each load or delete.
     */
    @BindView(R.id.ivNoShare)
    View ivNoShare;
    private SharingAdapter adapter;
    private List<SharedUserInfoBean> dataList;
    private TextView textView;
    /**
     * Only the most recently built dialog is kept, and cancelDiaLog acts on that one.
     */
    private MsgDialog msgDialog;
    private Disposable subscribe;
    /**
     * Set to -1 when the extra is absent, and passed unchanged to the share query.
     */
    private long homeId;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        homeId=getIntent().getLongExtra("SelHomeID",-1);
        dataList = new ArrayList<>();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.edit);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is flipped first and then read back, so the label shows "done" while
                // editing and "edit" otherwise.
                adapter.setEdit(!adapter.isEdit());
                tvRight.setText(adapter.isEdit() ? R.string.done : R.string.edit);
            }
        });

        // dataList is only changed in place (clear/addAll/remove) and never replaced, and the
        // adapter is notified after each change.
        adapter = new SharingAdapter(dataList);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.emptyview, null);
        textView = emptyView.findViewById(R.id.emptyMsg);
        textView.setText(getString(R.string.no_shared_devices));
        textView.setVisibility(View.VISIBLE);
        // Tapping the no-shared-devices text runs the query again as a retry.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharingFriends();
            }
        });

        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.deleteTv) {
                    // The bounds check skips clicks whose position is past the current end of the
                    // list.
                    if (dataList != null && dataList.size() > position) {
                        showDeleteDialog(dataList.get(position));
                    }
                }
            }
        });

        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both this request and the add-share request use code 100, and onActivityResult
                // ignores the code, so a RESULT_OK from either screen reloads the list.
                startActivityForResult(new Intent(MySharingAct.this, ActShareDetail.class)
                        .putExtra("ACTION_REFRESH_MEMBER", dataList.get(position).getMemeberId())
                        .putExtra("shareName", dataList.get(position).getUserName())
                        .putExtra("remark", dataList.get(position).getRemarkName()), 100);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (dataList != null && dataList.size() > position) {
                    showDeleteDialog(dataList.get(position));
                }
                // Returning true consumes the long press, so no normal click follows.
                return true;
            }
        });
        // The first load starts only after the adapter and listeners are set up, so the result has
        // a place to render.
        sharingFriends();
        subscribe = RxBus.getInstance().register(String.class,
                new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // TextUtils.isEmpty also covers null; only the exact string "addShare"
                        // triggers a reload, and any other posted string is ignored.
                        if (!TextUtils.isEmpty(s)) {
                            if (s.equals("addShare")){
                                sharingFriends();
                            }
                        }
                    }
                }
        );
        // Registers the subscription under this activity with the bus; onDestroy also unsubscribes
        // it directly.
        RxBus.getInstance().addSubscription(this, subscribe);
    }

    /**
     * Builds a cancelable confirm dialog whose message is the remark name, or the user name when
     * the remark is empty. Confirm starts the delete and leaves the dialog open until the SDK
     * callback closes it through cancelDiaLog.
     */
    private void showDeleteDialog(final SharedUserInfoBean sharedUserInfoBean) {
        msgDialog = new MsgDialog.Builder(this)
                .isCancelable(true)
                .titleStr(getString(R.string.delete))
                .msgStr(TextUtils.isEmpty(sharedUserInfoBean.getRemarkName()) ? sharedUserInfoBean.getUserName() : sharedUserInfoBean.getRemarkName())
                .rightBtnStt(getString(R.string.confirm))
                .rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteShareUser(sharedUserInfoBean);
                    }
                })
                .leftBtnStt(getString(R.string.cancel))
                .leftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        msgDialog.dismiss();
                    }
                })
                .create();
        msgDialog.show();
    }

    private void cancelDiaLog() {
        if (msgDialog != null) {
            if (msgDialog.isShowing()) {
                msgDialog.dismiss();
            }
        }
    }

    /**
     * Removes the share by member id. On error the list stays unchanged, a toast shows the
     * message, and the dialog closes.
     */
    private void deleteShareUser(final SharedUserInfoBean deviceShareBean) {
        TuyaHomeSdk.getDeviceShareInstance()
                .removeUserShare(deviceShareBean.getMemeberId(),
                        new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                // Concatenating with "" turns a null message into the text "null"
                                // instead of passing null to the toast.
                                ToastUtils.showMsg(error + "");
                                cancelDiaLog();
                            }

                            @Override
                            public void onSuccess() {
                                // The contains check skips the remove and the refresh when the
                                // entry is already gone, for example after a reload during the
                                // request.
                                if (dataList != null && dataList.contains(deviceShareBean)) {
                                    dataList.remove(deviceShareBean);
                                    adapter.notifyDataSetChanged();
                                }
                                showEmptyView();
                                cancelDiaLog();
                            }
                        });
    }

    /**
     * Shows the no-share image when the list is null or empty and hides it otherwise; for example,
     * deleting the last of one share leaves size 0, so the image appears.
     */
    private void showEmptyView() {
        if (dataList == null) {
            ivNoShare.setVisibility(View.VISIBLE);
        } else {
            if (dataList.size() > 0) {
                ivNoShare.setVisibility(View.GONE);

            } else {
                ivNoShare.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public String setTitle() {
        return getString(R.string.my_sharing);
    }

    /**
     * Only btnAddRoom is routed here by the binding class; any other id falls through the switch
     * without effect.
     */
    @OnClick(R.id.btnAddRoom)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddRoom:
                startActivityForResult(new Intent(MySharingAct.this, ActShareList.class), 100);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any request code, as long as the result is RESULT_OK; canceled returns leave
        // the list as it is.
        if (resultCode == RESULT_OK) {
            sharingFriends();
        }
    }

    private void sharingFriends() {
        // The loading dialog appears before the asynchronous query, and both callbacks hide it
        // through stopLoading.
        loadingDialog.show();
        TuyaHomeSdk.getDeviceShareInstance()
                .queryUserShareList(homeId,new ITuyaResultCallback<List<SharedUserInfoBean>>() {
                    @Override
                    public void onError(String errorCode, String error) {
                        // On error the previous entries stay, and only the no-share image is
                        // updated from their count.
                        stopLoading();
                        ToastUtils.showMsg(error);
                        showEmptyView();
                    }

                    @Override
                    public void onSuccess(List<SharedUserInfoBean> result) {
                        // The list is cleared and refilled from the result rather than merged, so
                        // shares removed elsewhere disappear too.
                        dataList.clear();
                        dataList.addAll(result);
                        adapter.notifyDataSetChanged();
                        stopLoading();
                        showEmptyView();
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open confirm dialog and stops bus events, so no dialog window or reload
        // outlives the activity.
        cancelDiaLog();
        if (subscribe != null) {
            RxBus.getInstance().unSubscribe(subscribe);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_sharing;
    }
}
