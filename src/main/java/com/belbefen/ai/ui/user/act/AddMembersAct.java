/*
 * Builds a non-admin member request for one home from a country calling code and an account name,
 * and sends it through the Tuya member API. The code starts at "1". It takes the phone code of the
 * device locale's country when AppUtil knows that country, and is replaced again by a CountryAct
 * result (request 100, extras "CountryRegion" and "CountryName"). The completed button runs
 * addMember, which needs a non-empty account. Success returns RESULT_OK and closes; an error
 * leaves the screen open with the SDK message.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.CountryBean;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

/**
 * Adds an account (country code and account name, as for sharing) as a member of the home given as
 * "SelHomeID", then returns RESULT_OK.
 */
public class AddMembersAct extends BaseCompatActivity {
    /**
     * Default phone code until the locale lookup or CountryAct supplies another; it is sent
     * without the plus sign, which appears only in the label.
     */
    private String countryCode = "1";
    /**
     * Holds -1 when the caller passes no "SelHomeID"; the value goes to the SDK unchanged.
     */
    private long homeId;
    private TextView tvCountry;
    private EditText etAccountName;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_shared_user;
    }

    @Override
    public String setTitle() {
        return "Add member";
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        homeId = getIntent().getLongExtra("SelHomeID", -1);
        tvCountry = findViewById(R.id.tvCountry);
        etAccountName = findViewById(R.id.etAccountName);
        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.completed);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMember();
            }
        });
        // The locale's region code picks the starting country; when AppUtil finds no match, the
        // label keeps its layout text and the code stays "1".
        CountryBean countBean = AppUtil.getCountBean(getResources().getConfiguration().locale.getCountry());
        if (countBean != null) {
            countryCode = countBean.getPhoneCode();
            tvCountry.setText(countBean.getCountryName() + " +" + countBean.getPhoneCode());
        }
        findViewById(R.id.llChoiceCountry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddMembersAct.this, CountryAct.class), 100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data changes the country, and the code and label are
        // updated together.
        if (requestCode == 100 && data != null && resultCode == RESULT_OK) {
            countryCode = data.getStringExtra("CountryRegion");
            tvCountry.setText(data.getStringExtra("CountryName") + " +" + countryCode);
        }
    }

    private void addMember() {
        String account = ViewUtil.getViewText(etAccountName);
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showMsg(getString(R.string.please_enter_the_account_name));
            return;
        }
        loadingDialog.show();
        // The account name doubles as the nickname, and the member is always added without admin
        // rights.
        MemberWrapperBean bean = new MemberWrapperBean.Builder()
                .setHomeId(homeId)
                .setCountryCode(countryCode)
                .setAccount(account)
                .setNickName(account)
                .setAdmin(false)
                .build();
        TuyaHomeSdk.getMemberInstance().addMember(bean, new ITuyaDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) {
                stopLoading();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                stopLoading();
                ToastUtils.showMsg(errorMsg);
            }
        });
    }

    @Override
    public void initPresenter() {

    }
}
