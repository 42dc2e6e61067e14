/*
 * Runs the sign-up screen. It collects a first and last name, an email and a password, checks
 * them, and registers an email account with the home SDK under the selected phone code. On success
 * it saves the account details and registration markers to shared preferences, sends device info,
 * sets the nickname and opens ActHomeManager. The phone code starts from DataUtil's default
 * country in initView and can be replaced by the country picker's result in onActivityResult.
 * signUp reads registerCountryCode only when the button is pressed.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.CountryBean;
import com.belbefen.ai.utils.AESUtil;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DeviceInfoUpdate;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.belbefen.ai.utils.WindowUtils;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class ActRegister extends BaseCompatActivity {

    @BindView(R.id.tv_location_code)
    TextView tv_location_code;
    @BindView(R.id.etSignUpLast)
    EditText etSignUpLast;
    @BindView(R.id.etSignUpFirst)
    EditText etSignUpFirst;
    @BindView(R.id.etSignUpEmail)
    EditText etSignUpEmail;
    @BindView(R.id.etSignUpPswd)
    EditText etSignUpPassword;
    @BindView(R.id.ivSignUpEye)
    ImageView ivSignUpEye;

    /**
     * Holds the default country loaded in initView and is never replaced afterwards, so
     * updateUserInfo gets this object even after the picker changes registerCountryCode and the
     * label.
     */
    private CountryBean countryBean;
    /**
     * Phone code passed as the country code to registration and to updateUserInfo. It is set in
     * initView and overwritten by the "CountryRegion" extra from the picker.
     */
    private String registerCountryCode;

    @Override
    public void initView() {
        setImmersiveStatusBar(false,R.color.main_color);
        countryBean = DataUtil.getCountryCode(this);
        // The label is the name, a plus sign and the code. For example, name "Demo" with code "12"
        // shows "Demo+12".
        tv_location_code.setText(countryBean.getCountryName() + "+" + countryBean.getPhoneCode());
        registerCountryCode = DataUtil.getCountryCode(ActRegister.this).getPhoneCode();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleRl.setBackgroundResource(R.color.main_color);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_register;
    }

    @Override
    public String setTitle() {
        return "";
    }

    @OnClick({R.id.btnSignUp, R.id.ivSignUpEye, R.id.tv_location_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_location_code:
                // Request code 100 is the only one onActivityResult acts on.
                startActivityForResult(new Intent(ActRegister.this, CountryAct.class), 100);
                break;
            case R.id.btnSignUp:
                signUp();
                break;
            case R.id.ivSignUpEye:
                // Plain-text mode switches to masked with the closed-eye icon, and any other state
                // switches to plain text. If the layout starts masked, the first tap reveals the
                // password.
                if (etSignUpPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                    etSignUpPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivSignUpEye.setImageResource(R.mipmap.icon_password_no_eye);
                    // Moves the cursor back to the end of the text after the transformation
                    // changes.
                    etSignUpPassword.setSelection(etSignUpPassword.getText().length());
                } else {
                    etSignUpPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    ivSignUpEye.setImageResource(R.mipmap.icon_password_eye);
                    etSignUpPassword.setSelection(etSignUpPassword.getText().length());
                }
                break;
        }
    }

    private void signUp() {
        String firstName = ViewUtil.getViewText(etSignUpFirst);
        String lastName = ViewUtil.getViewText(etSignUpLast);
        //判断名字
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
            ToastUtils.showMsg(getString(R.string.input_name));
            return;
        }
        String userName1 = firstName;
        String userName2 = lastName;
        // Each part passes through StringUtils.toUpperCaseFirstOne, and the two are joined with
        // one space. The result is only used for the nickname call after registration.
        final String userName = StringUtils.toUpperCaseFirstOne(userName1) + " " + StringUtils.toUpperCaseFirstOne(userName2);
        final String account = ViewUtil.getViewText(etSignUpEmail);
        final String password = ViewUtil.getViewText(etSignUpPassword);

        //判断账号密码
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.showMsg(getString(R.string.please_input_mail_pass));
            return;
        }

        //判断邮箱合法性
        if (!StringUtils.isTheEmailLegal(account)) {
            ToastUtils.showMsg(getString(R.string.please_input_correct_email));
            return;
        }

        // Length must be 6 to 20 characters inclusive, so 5 is rejected and 20 accepted.
        // StringUtils.isThePasswordLegal must also pass.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20 || !StringUtils.isThePasswordLegal(password)) {
            ToastUtils.showMsg(getString(R.string.pass_must_contain));
            return;
        }

        // Shown before the asynchronous call. The error callback hides it with stopLoading.
        loadingDialog.show();
        TuyaHomeSdk.getUserInstance().registerAccountWithEmail(registerCountryCode, account,
                password, new IRegisterCallback() {
                    @Override
                    public void onSuccess(User user) {
                        SharedPreferencesHelper.getInstance().put("AccountName", account);
                        // The password is stored through AESUtil.encrypt, while the account is
                        // stored as typed.
                        SharedPreferencesHelper.getInstance().put("AccountPassword", AESUtil.encrypt(password));
                        //存储注册时间
                        SharedPreferencesHelper.getInstance().putString("registerTime", (System.currentTimeMillis() / 1000) + "");
                        SharedPreferencesHelper.getInstance().putBoolean("isFirstRegister", true);
                        DeviceInfoUpdate.updateUserInfo(countryBean, AppUtil.getVerName(null), registerCountryCode);
                        // Navigation happens inside reNickName's callbacks, after the preference
                        // writes and the device info update above.
                        reNickName(userName);
                    }

                    @Override
                    public void onError(String code, String error) {
                        // A duplicate-account code shows a localized message. Any other code shows
                        // the SDK's own error text.
                        if (code.equals("USER_NAME_IS_EXIST")) {
                            ToastUtils.showMsg(getString(R.string.user_name_is_exist));
                        } else {
                            ToastUtils.showMsg(error);
                        }
                        // Code "103" opens the network diagnostic screen in addition to the toast.
                        if (!TextUtils.isEmpty(code) && code.equals("103")) {
                            startActivity(new Intent(ActRegister.this, ActNetworkDiagnosticAct.class));
                        }
                        stopLoading();
                    }
                });
    }

    private void reNickName(String userName) {
        // Both callbacks open ActHomeManager, so a failed rename still lets the user in, just
        // without the nickname.
        TuyaHomeSdk.getUserInstance().reRickName(userName, new IReNickNameCallback() {
            @Override
            public void onSuccess() {
                startActivity(new Intent(ActRegister.this, ActHomeManager.class));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                startActivity(new Intent(ActRegister.this, ActHomeManager.class));
            }
        });
    }

    /**
     * Builds a message dialog whose confirm button, labelled in upper case, only dismisses it.
     */
    private void showDialog(final Context context, String msg) {
        final AlertDialog builderDialog = new AlertDialog.Builder(context, R.style.loading_dialog_style).create();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_msg, null);
        builderDialog.setView(dialogView);
        TextView tvMsg = (TextView) dialogView.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);

        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tvConfirm);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getString(R.string.confirm).toUpperCase());
        dialogView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
            }
        });
        builderDialog.show();
        // Width is set after show() to the window width in pixels minus DisplayUtil.dip2px of 20.
        WindowManager.LayoutParams params = builderDialog.getWindow().getAttributes();
        params.width = WindowUtils.getWindowWidthHeight(ActRegister.this).widthPixels - DisplayUtil.dip2px(ActRegister.this, 20);
        builderDialog.getWindow().setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as the picker closing without a result, leaves the current code and
        // label unchanged. resultCode is not checked.
        if (data != null) {
            if (requestCode == 100) {
                registerCountryCode = data.getStringExtra("CountryRegion");
                String country = data.getStringExtra("CountryName");
                // The chosen country name is saved under "country", while the code is only kept in
                // the field for this screen.
                SharedPreferencesHelper.getInstance().putString("country", country);
                tv_location_code.setText(country + "+" + data.getStringExtra("CountryRegion"));
            }
        }
    }
}
