/*
 * Shares devices, or a device group, with another account identified by a country phone code and
 * an account name. initView sets the default country from the device locale and reads the selected
 * home id and device ids. It also loads the account names used before, shown as a pick list when
 * the name field is tapped. The completed button sends the request and remembers the typed name.
 * The request goes through a SocketBusiness group call when the intent sets IsGroup, otherwise
 * through the device share API. A successful share sets RESULT_OK and finishes the screen.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.CountryBean;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.ui.devices.adapter.AccountHistoryListAdapter;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddSharedUserAct extends BaseCompatActivity {

    /**
     * Phone code sent with the request; stays "1" unless the locale lookup or the country picker
     * replaces it.
     */
    private String countryCode = "1";
    private long homeId;
    /**
     * Comma-joined history of account names, read in initView and tested in onClick; it is not
     * reassigned after saving.
     */
    private String accountList;
    /**
     * Device ids passed to the share API, taken from the "ids" list extra, or from the single
     * "DeviceId" extra when that list is absent.
     */
    private List<String> ids = new ArrayList<>();
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.etAccountName)
    EditText etAccountName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String devIds;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_shared_user;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.completed);
        Locale locale = getResources().getConfiguration().locale;
        // When no CountryBean matches the locale's country, countryCode keeps its default and
        // tvCountry keeps its layout text.
        CountryBean countBean = AppUtil.getCountBean(locale.getCountry());
        if (countBean != null) {
            countryCode = countBean.getPhoneCode();
            tvCountry.setText(countBean.getCountryName() + " +" + countBean.getPhoneCode());
        }
        // Falls back to -1 when no home id is stored under SelHomeID.
        homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);

        ArrayList<String> extra = getIntent().getStringArrayListExtra("ids");
        if (extra != null) {
            ids.addAll(extra);
        } else {
            devIds = getIntent().getStringExtra("DeviceId");
            ids.add(devIds);
        }
        accountList = SharedPreferencesHelper.getInstance().getString("shareAccountList","");
        List<String> stringList = new ArrayList<>();
        if (!TextUtils.isEmpty(accountList)){
            for (String s : accountList.split(",")) {
                stringList.add(s);
            }
        }
        // The list is built once here, so names saved later while this screen is open do not
        // appear in it.
        etAccountName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistoryList(stringList);
            }
        });
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Creates a new layout manager and adapter on every tap; picking an entry copies it into the
     * name field and hides the list.
     */
    private void showHistoryList(List<String> list) {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AccountHistoryListAdapter adapter = new AccountHistoryListAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                etAccountName.setText(list.get(position));
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public String setTitle() {
        return getString(R.string.add_sharing);
    }

    @OnClick({R.id.ivBack, R.id.llChoiceCountry, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                addSharing();
                if (accountList.contains(etAccountName.getText().toString())){
                    return;
                }
                SharedPreferencesHelper.getInstance().put("shareAccountList",(TextUtils.isEmpty(accountList)?"":accountList+",")+etAccountName.getText().toString());
                break;
            case R.id.llChoiceCountry:
                // The picked country returns through onActivityResult under request code 100.
                Intent intent = new Intent(this, CountryAct.class);
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled picker or missing data leaves the current country
        // unchanged.
        if (requestCode == 100 && data != null && resultCode == -1) {
            countryCode = data.getStringExtra("CountryRegion");
            String country = data.getStringExtra("CountryName");
            // The label changes only when a name came back, while countryCode is taken from the
            // result in any case.
            if (country != null)
                tvCountry.setText(country + " +" + countryCode);
        }
    }

    /**
     * An empty name only shows a toast. Otherwise the loading dialog is shown, and the IsGroup
     * extra picks the request path. Both failure callbacks show the returned message and stop the
     * loading.
     */
    private void addSharing() {
        final String userName = ViewUtil.getViewText(etAccountName);
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showMsg(getString(R.string.please_enter_the_account_name));
        } else {
            loadingDialog.show();
            if (getIntent().getBooleanExtra("IsGroup", false)) {
                SocketBusiness socketBusiness = new SocketBusiness();
                // Falls back to -1 when the GroupId extra is missing.
                long devGroupId = getIntent().getLongExtra("GroupId", -1);
                socketBusiness.shareGroup(homeId, devGroupId, userName, countryCode, new Business.ResultListener<Object>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Object o, String s) {
                        ToastUtils.showMsg(bizResponse.getErrorMsg());
                        stopLoading();
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Object o, String s) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            } else {
                // Shares every id in ids within the selected home with the account under
                // countryCode.
                TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(homeId, countryCode, userName, ids, new ITuyaResultCallback<SharedUserInfoBean>() {
                    @Override
                    public void onSuccess(SharedUserInfoBean result) {
                        stopLoading();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtils.showMsg(errorMsg);
                        stopLoading();
                    }
                });
            }

        }
    }
}
