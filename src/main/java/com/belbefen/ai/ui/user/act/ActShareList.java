/*
 * Lists the devices of the home stored under "SelHomeID", wrapped in ShareBean rows, after
 * OtherUtil.removeCameraData has been applied to them. The user toggles rows, and ids keeps the
 * device ids of the checked rows. When a "list" extra is present the page is in add mode: the
 * right button reads add and shares the selected devices with the user named in the "userName"
 * extra, then posts "addShare" and finishes. Without that extra, the button opens AddSharedUserAct
 * with the selected ids and finishes with RESULT_OK when that screen returns OK. The mode is later
 * read back from the button text.
 */
package com.belbefen.ai.ui.user.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.CountryBean;
import com.belbefen.ai.bean.ShareBean;
import com.belbefen.ai.ui.user.adapter.ShareDeviceListAdapter;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.RxBus;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared devices
 */

public class ActShareList extends BaseCompatActivity   {

    /**
     * One ShareBean per device, in the order the home device list returns them.
     */
    private List<ShareBean> list =new ArrayList<>();
    /**
     * Device ids of checked rows, in the order they were checked; checking adds an id and
     * unchecking removes it, so each checked row has one entry.
     */
    private  List<String> ids =new ArrayList<>();

    @BindView(R.id.recycle_view)
    RecyclerView  recyclerView;
    @BindView(R.id.tvRight)
    TextView  tvRight;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        tvRight.setVisibility(View.VISIBLE);
        setImmersiveStatusBar(false, setStatusColor());
        ArrayList<String> user=getIntent().getStringArrayListExtra("list");
        // A non-null "list" extra, sent by ActShareDetail, selects add mode.
        if (user!=null){
            tvRight.setText(R.string.add);
        }else {
            tvRight.setText(R.string.share);
        }
        List<DeviceBean> listDevice=TuyaHomeSdk.getDataInstance().getHomeDeviceList(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L));
        if (listDevice!=null&&listDevice.size()>0){
            OtherUtil.removeCameraData(listDevice);
            for (int i = 0; i < listDevice.size(); i++) {
                DeviceBean bean=listDevice.get(i);
                ShareBean shareBean =new ShareBean();
                // Each device is compared with every already-shared id, and a match marks the row
                // with setNoCheck.
                if (user!=null){
                    for (int j = 0; j < user.size(); j++) {
                        if (bean.getDevId().equals(user.get(j))){
                            shareBean.setNoCheck(true);
                        }
                    }
                }
                // Every row starts unchecked, whether or not it was marked with setNoCheck.
                shareBean.setCheck(false);
                shareBean.setDeviceBean(bean);
                list.add(shareBean);
            }
        }
        // The adapter and its listeners are set only when at least one device remains.
        if (list.size()>0){
            ShareDeviceListAdapter adapter =new ShareDeviceListAdapter(list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId()==R.id.ivCheck){
                        // Checked against list bounds before toggling the row.
                        if (position>=0&&position<list.size()){
                            list.get(position).setCheck(!list.get(position).isCheck());
                            adapter.notifyItemChanged(position);
                            if (list.get(position).isCheck()){
                                ids.add(list.get(position).getDeviceBean().getDevId());
                            }else {
                                if (ids.contains(list.get(position).getDeviceBean().getDevId())){
                                    ids.remove(list.get(position).getDeviceBean().getDevId());
                                }
                            }
                            if (!tvRight.getText().toString().equals(getString(R.string.add))){
                                // In share mode the button shows the selection count: with 2
                                // checked it reads the share string followed by "(2)", and with 0
                                // checked it reads the plain share string. In add mode the text
                                // stays the add string.
                                tvRight.setText(getString(R.string.share)+(ids.size()==0?"":"("+ids.size()+")"));
                            }
                        }
                    }
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on the row itself does the same toggle and ids update as the ivCheck
                    // handler.
                    list.get(position).setCheck(!list.get(position).isCheck());
                    adapter.notifyItemChanged(position);
                    if (list.get(position).isCheck()){
                        ids.add(list.get(position).getDeviceBean().getDevId());
                    }else {
                        if (ids.contains(list.get(position).getDeviceBean().getDevId())){
                            ids.remove(list.get(position).getDeviceBean().getDevId());
                        }
                    }
                    if (!tvRight.getText().toString().equals(getString(R.string.add))){
                        tvRight.setText(getString(R.string.share)+(ids.size()==0?"":"("+ids.size()+")"));
                    }
                }
            });
        }
    }

    @Override
    public String setTitle() {
        return getString(R.string.all_devices);
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_share_list;
    }
    @OnClick({R.id.tvRight})
    public void onClick(View view){
        if (view.getId()==R.id.tvRight){
            // The mode is taken from the button text set in initView.
            if (tvRight.getText().toString().equals(getString(R.string.add))){
                addMemberShareDevice();
            }else {
                if (ids.size()>0){
                    // Opens AddSharedUserAct with request code 100 and the selected ids.
                    startActivityForResult(new Intent(this,AddSharedUserAct.class).putStringArrayListExtra("ids", (ArrayList<String>) ids),100);
                }else {
                    ToastUtils.showMessage(getString(R.string.please_select_at_least_one_device));
                }
            }
        }
    }
    private void addMemberShareDevice(){
        if (ids!=null&&!ids.isEmpty()){
            // The phone country code comes from the device locale's country through AppUtil, and
            // "1" is used when no CountryBean is found.
            CountryBean  bean = AppUtil.getCountBean(getResources().getConfiguration().locale.getCountry());
            String countryCode ="1";
            if (bean!=null){
                countryCode = bean.getPhoneCode();
            }
            long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);
            // On success, "addShare" makes ActShareDetail reload its list before this page closes.
            // On failure the SDK message is shown and the page stays open.
            TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(homeId, countryCode, getIntent().getStringExtra("userName"), ids, new ITuyaResultCallback<SharedUserInfoBean>() {
                @Override
                public void onSuccess(SharedUserInfoBean sharedUserInfoBean) {
                    RxBus.getInstance().post("addShare");
                    finish();
                }

                @Override
                public void onError(String errorCode, String error) {
                    ToastUtils.showMsg(error);
                }
            });
        }else {
            ToastUtils.showMessage(getString(R.string.please_select_at_least_one_device));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request returning RESULT_OK is passed back to the caller, and this page closes too.
        if (resultCode== Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
