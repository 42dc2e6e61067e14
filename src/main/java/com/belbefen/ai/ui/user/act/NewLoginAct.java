/*
 * Drives a combined sign-in and sign-up screen: a radio group switches between two form panels,
 * and the Tuya user SDK handles email login, verification-code requests and email registration. A
 * successful login saves the account name and an AES-encrypted password in shared preferences,
 * refreshes a cached country list and opens MainAct. A successful registration saves the same
 * credentials, then chains a nickname update and the creation of a home with default rooms before
 * opening MainAct with an isFirst flag. Location permission fills cityName, which becomes the new
 * home's city, and may start a Baidu location request whose listener stores city and country in
 * preferences. A Handler-driven runnable counts the verify button down once per second.
 */
package com.belbefen.ai.ui.user.act;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.belbefen.ai.R;
import com.belbefen.ai.baidu.LocationService;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.CountryBean;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.permission.Acp;
import com.belbefen.ai.permission.AcpListener;
import com.belbefen.ai.permission.AcpOptions;
import com.belbefen.ai.ui.devices.act.WebViewAct;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.utils.AESUtil;
import com.belbefen.ai.utils.AppManager;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DeviceInfoUpdate;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.LocationUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.views.MsgDialog;
import com.belbefen.ai.views.VerifyCodeView;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class NewLoginAct extends BaseCompatActivity  {

    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.llSignUp)
    View llSignUp;
    @BindView(R.id.llLogin)
    View llLogin;
    /**
     * True while the login password is shown as plain text; each tap on ivLoginEye flips it and
     * swaps the transformation method and the icon together.
     */
    private boolean loginShow;
    /**
     * Same toggle state as loginShow, but for the sign-up password field and ivSignUpEye.
     */
    private boolean signUpShow;
    @BindView(R.id.etSignUpFirst)
    EditText etSignUpFirst;
    @BindView(R.id.etSignUpLast)
    EditText etSignUpLast;
    @BindView(R.id.etSignUpEmail)
    EditText etSignUpEmail;
    @BindView(R.id.etSignUpPswd)
    EditText etSignUpPassword;
    @BindView(R.id.etLoginEmail)
    EditText etLoginEmail;
    @BindView(R.id.etLoginPswd)
    EditText etLoginPassword;
    @BindView(R.id.ivLoginEye)
    ImageView ivLoginEye;
    @BindView(R.id.ivSignUpEye)
    ImageView ivSignUpEye;
    @BindView(R.id.tv_location_code)
    TextView tv_location_code;
    @BindView(R.id.verifyCodeView)
    VerifyCodeView verifyCodeView;
    @BindView(R.id.btn_verify)
    Button btn_verify;
    /**
     * Country matched from the device locale in initView; may stay null, and it is passed to
     * DeviceInfoUpdate after login.
     */
    private CountryBean countryBean;

    /**
     * Inclusive bounds checked in register(): a password of 6 to 20 characters passes the length
     * test, so 5 or 21 characters opens the password-rule dialog.
     */
    private final int PASSWORD_MAX_LENGTH = 20;

    private final int PASSWORD_LEAST_LENGTH = 6;

    /**
     * Time of the last back press, compared in onKeyDown to detect a second press within one
     * second.
     */
    private long currentTime;

    private final int MAX_SECOND = 60;

    private final int SECOND = 1000;

    /**
     * Seconds elapsed in the current verify countdown; the runnable resets it to 0 when the
     * countdown ends.
     */
    private int count;

    private LocationUtil locationUtil;

    /**
     * City for the home created after registration; filled from reverse geocoding or the default
     * city string once permission is answered.
     */
    private String cityName="";

    /**
     * Phone code used for email login; it is set only from the locale match in initView and falls
     * back to "86".
     */
    private String countryCode="86";

    /**
     * Phone code used for the verification-code request and registration; it starts like
     * countryCode but the country picker result in onActivityResult also replaces it.
     */
    private String registerCountryCode="86";

    /**
     * Created on the thread that constructs the activity, so the runnable's button updates run on
     * that thread's looper.
     */
    private Handler handler=new Handler();

    /**
     * Shared dialog reference; verifyCode assigns it and its click listeners dismiss whichever
     * dialog the field holds when they fire.
     */
    private MsgDialog msgDialog;

    /**
     * Countdown tick: verifyCode posts it once, and each run that has time left reposts itself one
     * second later, so the button stays disabled for MAX_SECOND ticks.
     */
    private Runnable runnable=new Runnable() {

        @Override
        public void run() {
            count++;
            int minus = MAX_SECOND - count;
            // Example: the first run makes count 1 and minus 59, so the button shows "59s"; on the
            // sixtieth run minus is 0, count resets, and the button is enabled again with its
            // original label.
            if (minus<=0){
                count=0;
                btn_verify.setEnabled(true);
                handler.removeCallbacks(runnable);
                btn_verify.setText(R.string.verify);
            }else {
                btn_verify.setEnabled(false);
                // Rescheduling before the label update keeps the one-second cadence; removing this
                // line would stop the countdown after the first tick.
                handler.postDelayed(runnable, SECOND);
                btn_verify.setText((MAX_SECOND - count)+"s");
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.act_new_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false,setStatusColor());
        // Looks up the country from the locale's region code; when no match is found, both phone
        // codes keep their "86" defaults while the label shows a fixed United States entry.
        countryBean = AppUtil.getCountBean(getResources().getConfiguration().locale.getCountry());
        if (countryBean!=null) {
            countryCode = countryBean.getPhoneCode();
            registerCountryCode=countryBean.getPhoneCode();
        }
        tv_location_code.setText(countryBean==null?"United States of America+1":countryBean.getCountryName()+"+"+countryCode);
        // Selects the first tab before the listener is attached, so this selection does not itself
        // toggle the panels; their initial visibility comes from the layout.
        rg.getChildAt(0).performClick();
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbSignup) {
                    llSignUp.setVisibility(View.VISIBLE);
                    llLogin.setVisibility(View.GONE);

                } else {
                    llLogin.setVisibility(View.VISIBLE);
                    llSignUp.setVisibility(View.GONE);
                }
            }
        });
        // Prefills the login email with the account saved by a previous login, registration or
        // forgot-password tap.
        etLoginEmail.setText(SharedPreferencesHelper.getInstance().getString("AccountName", ""));
        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Checks only the text from the edit position onward, so typing or pasting a
                    // space warns the user; the try block keeps any exception from the substring
                    // or helper out of the text callback.
                    if (StringUtils.containSpace(s.toString().substring(start))) {
                        showNoSpaceAccount();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etSignUpPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (StringUtils.containSpace(s.toString().substring(start))) {
                        showNoSpaceAccount();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Location permission result decides cityName: if granted, the device address is tried
        // first; if denied, the default city string is used.
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                locationUtil = LocationUtil.getInstance();
                // Reverse geocoding runs only when isOpenLocation returns a positive value;
                // otherwise cityName keeps its current value and falls through to the default
                // below.
                int openLocation =  locationUtil.isOpenLocation();
                if (openLocation>0) {
                    if (locationUtil.getAddress(NewLoginAct.this)!=null&&!locationUtil.getAddress(NewLoginAct.this).isEmpty()) {
                        cityName=((Address) locationUtil.getAddress(NewLoginAct.this).get(0)).getLocality();
                    }
                }
                // A null or empty locality from the geocoder, or skipped geocoding, ends with the
                // default city name, so createHome always gets a non-empty city.
                if (cityName==null||TextUtils.isEmpty(cityName)){
                    cityName=getString(R.string.default_city_name);
                }
                // The Baidu location request starts only when no city has been stored yet, so once
                // mListener has saved one, later visits skip it.
                if (TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("city", ""))) {
                    startLocation();
                }
            }
            @Override
            public void onDenied(List<String> permissions) {
                cityName=getString(R.string.default_city_name);
            }
        });




    }

    /**
     * Requests an email verification code for registration; the countdown starts immediately, and
     * if the request fails the onError callback cancels it.
     */
    private void verifyCode(){
        if (TextUtils.isEmpty(etSignUpEmail.getText().toString())){
            ToastUtils.showMsg(R.string.please_enter_email);
            return;
        }
        // Informational dialog shown alongside the request; both buttons just dismiss it.
        msgDialog = new MsgDialog.Builder(NewLoginAct.this).titleStr(getString(R.string.tips))
                .msgStr(getString(R.string.verify_tips))
                .rightBtnStt(getString(R.string.ok))
                .leftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                    }
                }).rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                    }
                }).create();
        msgDialog.show();
        // Posting with no delay runs the first tick right away, so the button is disabled and
        // shows "59s" before the network call returns.
        handler.post(runnable);
        loadingDialog.show();
        TuyaHomeSdk.getUserInstance().getRegisterEmailValidateCode(registerCountryCode, etSignUpEmail.getText().toString(), new IResultCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showMsg(R.string.success_email);
                stopLoading();
            }
            @Override
            public void onError(String code, String error) {
                ToastUtils.showMsg("code: "+code+"error:"+error);
                stopLoading();
                // Failure cancels the pending tick and restores the button at once, so the user
                // can retry without waiting out the countdown.
                handler.removeCallbacks(runnable);
                btn_verify.setEnabled(true);
                btn_verify.setText(R.string.verify);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result with data is treated as a country pick from CountryAct; requestCode
        // is not checked.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // Only the registration phone code changes here; login still uses countryCode from
                // the locale.
                registerCountryCode = data.getStringExtra("CountryRegion");
                String countryName = data.getStringExtra("CountryName");
                SharedPreferencesHelper.getInstance().putString("country",countryName);
                tv_location_code.setText(countryName+"+"+data.getStringExtra("CountryRegion"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({2131362545, 2131362016, 2131363689, 2131362569, 2131362025, 2131362796, 2131362802, 2131363929,
            2131363887, 2131362036})
    public void onClick(View view) {
        // Dispatches taps on the bound views; each case handles one screen action, and unknown ids
        // fall to the empty default.
        switch (view.getId()) {
            case R.id.btn_verify:
                verifyCode();
                break;
            case R.id.btnLogin:
                String loginAccount = ViewUtil.getViewText(etLoginEmail);
                String password = ViewUtil.getViewText(etLoginPassword);
                // Both fields must be non-empty before login; otherwise a toast asks for mail and
                // password and no request is sent.
                if (loginAccount != null && password != null && !TextUtils.isEmpty(loginAccount) && !TextUtils.isEmpty(password)) {
                    login(loginAccount, password);
                } else {
                    ToastUtils.showMsg(getString(R.string.please_input_mail_pass));
                }
                break;
            case R.id.btnSignUp:
                register();
                break;
            case R.id.ivLoginEye:
                // Plain-text mode uses HideReturnsTransformationMethod, and masked mode restores
                // PasswordTransformationMethod.
                if (loginShow) {
                    loginShow = false;
                    etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivLoginEye.setImageResource(R.mipmap.icon_password_eye);
                } else {
                    loginShow = true;
                    etLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivLoginEye.setImageResource(R.mipmap.icon_password_no_eye);
                }
                break;
            case R.id.ivSignUpEye:
                if (signUpShow) {
                    signUpShow = false;
                    ivSignUpEye.setImageResource(R.mipmap.icon_password_eye);
                    etSignUpPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    signUpShow = true;
                    etSignUpPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivSignUpEye.setImageResource(R.mipmap.icon_password_no_eye);
                }
                break;
            case R.id.tvForgetPasd:
                // Saves the typed email first, so the login field is prefilled with it when
                // initView runs again.
                SharedPreferencesHelper.getInstance().put("AccountName", etLoginEmail.getText().toString());
                startActivity(new Intent(NewLoginAct.this, ChangeLoginPasswordAct.class));
                break;
            case R.id.tv_location_code:
                // Request code 100 opens the country picker; its result arrives in
                // onActivityResult.
                startActivityForResult(new Intent(this, CountryAct.class),100);
                    break;
            case R.id.tv_privacy:
                Intent intent = new Intent(this, WebViewAct.class);
                intent.putExtra("url", "https://vendor.example/policies/privacy-policy");
                intent.putExtra("title", getString(R.string.plusMinus_privacy));
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Logs in by email with the locale-derived countryCode; on success the credentials are
     * persisted before moving to MainAct.
     */
    private void login(String account, String psw) {
        loadingDialog.show();
        TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode, account,psw, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                SharedPreferencesHelper.getInstance().put("AccountName", account);
                // Stores the password only through AESUtil.encrypt, next to the plain account
                // name.
                SharedPreferencesHelper.getInstance().put("AccountPassword", AESUtil.encrypt(psw));
                // Started before navigating away; its callbacks run after loginSuccess has already
                // finished this activity.
                getCountryList();
                stopLoading();
                loginSuccess();
            }

            @Override
            public void onError(String code, String error) {
                // The wrong-password code gets a localized message; any other error shows the
                // server text, and an empty error shows nothing.
                if(code.equals("USER_PASSWORD_WRONG")){
                    ToastUtils.showMsg(getString(R.string.account_or_password_wrong));
                }else if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showMsg(error);
                }
                stopLoading();

            }
        });
    }


    /**
     * Downloads the country list only when preferences have no "countyList" entry, using the
     * coordinates held by LocationUtil, and then updates user info.
     */
    private void getCountryList() {
        if (SharedPreferencesHelper.getInstance().getString("countyList", null) == null) {
            LocationUtil instance = LocationUtil.getInstance();
            new SocketBusiness().getCountryList(instance.lon, instance.lat, new Business.ResultListener<Object>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, Object bizResult, String businessId) {
                    if (businessResponse.getResult()!=null) {
                        SharedPreferencesHelper.getInstance().putString("countyList",businessResponse.getResult());
                    }
                    // Runs after any successful response, even when the result is null; onFailure
                    // does nothing, so a failed download skips the user-info update.
                    DeviceInfoUpdate.updateUserInfo(countryBean, AppUtil.getVerName(NewLoginAct.this), getResources().getConfiguration().locale.getCountry());

                }

                @Override
                public void onFailure(BusinessResponse businessResponse, Object bizResult, String businessId) {

                }
            });
        }else {
            // The list is already cached, so only the user-info update runs.
            DeviceInfoUpdate.updateUserInfo(countryBean, AppUtil.getVerName(NewLoginAct.this), getResources().getConfiguration().locale.getCountry());
        }
    }


    private void faceBookLogin(String accessToken) {
        loadingDialog.show();
        TuyaHomeSdk.getUserInstance().loginByFacebook(countryCode, accessToken,
                new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        loginSuccess();
                        stopLoading();
                    }

                    @Override
                    public void onError(String code, String error) {
                        stopLoading();
                    }
                });

    }

    /**
     * Opens MainAct and finishes this screen, so back from the main screen does not return to
     * login.
     */
    private void loginSuccess() {
        startActivity(new Intent(NewLoginAct.this, MainAct.class));
        finish();
    }

    private void showNoSpaceAccount() {
        if (!msgDialog.isShowing() || isFinishing()) {
            return;
        }
        msgDialog = new MsgDialog.Builder(NewLoginAct.this).titleStr(getString(R.string.tips))
                .msgStr(getString(R.string.contain_space_tips))
                .rightBtnStt(getString(R.string.confirm))
                .leftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                    }
                }).rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                    }
                }).create();
        msgDialog.show();
    }




    /**
     * Registration flow: validate names, email and password, register with the typed verification
     * code, then reNickName, createHome and registerSuccess in sequence.
     */
    private void register() {
        final String firstName = ViewUtil.getViewText(etSignUpFirst);
        String lastName = ViewUtil.getViewText(etSignUpLast);
        if (firstName != null && lastName != null&&!TextUtils.isEmpty(firstName)&&!TextUtils.isEmpty(lastName)) {

            // Display name is the two names, each passed through StringUtils.toUpperCaseFirstOne
            // and joined by one space; it is used for the nickname and the home name.
            final  String name=StringUtils.toUpperCaseFirstOne(firstName)+" "+StringUtils.toUpperCaseFirstOne(lastName);
            final String email = ViewUtil.getViewText(etSignUpEmail);
            final String password = ViewUtil.getViewText(etSignUpPassword);
            if(TextUtils.isEmpty(email)||TextUtils.isEmpty(password)){
                ToastUtils.showMsg(getString(R.string.please_input_mail_pass));
                return;
            }
            // Password must be 6 to 20 characters and pass isLetterDigit; any failure shows the
            // password-rule dialog instead of a toast.
            if (TextUtils.isEmpty(password) || password.length() < PASSWORD_LEAST_LENGTH || password.length() > PASSWORD_MAX_LENGTH || !isLetterDigit(password)) {
                showDialog(this);
                return;
            }
            loadingDialog.show();
            // Uses registerCountryCode, so a country picked in CountryAct applies here; the
            // verification code is read from verifyCodeView.
            TuyaHomeSdk.getUserInstance().registerAccountWithEmail(registerCountryCode, email, password, ViewUtil.getViewText(verifyCodeView), new IRegisterCallback() {
                @Override
                public void onSuccess(User user) {
                    SharedPreferencesHelper.getInstance().put("AccountName", email);
                    SharedPreferencesHelper.getInstance().put("AccountPassword", AESUtil.encrypt(password));
                    SharedPreferencesHelper.getInstance().putString("registerTime", System.currentTimeMillis() / 1000 + "");
                    SharedPreferencesHelper.getInstance().putBoolean("isFirstRegister",true);
                    // Loading stays visible through the nickname and home steps; createHome's
                    // callbacks stop it.
                    reNickName(name);
                }
                @Override
                public void onError(String code, String error) {
                    if (code.equals("USER_NAME_IS_EXIST")) {
                        ToastUtils.showMsg(getString(R.string.user_name_is_exist));
                    } else {
                        ToastUtils.showMsg(error);
                    }
                    // Code "103" also opens the network diagnostic screen after the error toast.
                    if (!TextUtils.isEmpty(code)&&code.equals("103")) {
                        startActivity(new Intent(NewLoginAct.this, ActNetworkDiagnosticAct.class));
                    }
                    stopLoading();
                }
            });

        } else {
            ToastUtils.showMsg(getString(R.string.input_name));
        }
    }
    /**
     * Either outcome continues to createHome, so a failed nickname change never blocks
     * registration.
     */
    private void reNickName(String name){
        TuyaHomeSdk.getUserInstance().reRickName(name, new IReNickNameCallback() {
            @Override
            public void onSuccess() {
                createHome(name);
            }
            @Override
            public void onError(String s, String s1) {
                createHome(name);
            }
        });
    }
    /**
     * Creates a home named from the display name plus the is_home string, in cityName, with the
     * default rooms; success and error both finish registration.
     */
    private void createHome(String name){
        DataUtil.createHomeAndRoom(this, name+getString(R.string.is_home),cityName,
                DataUtil.defaultRooms(this),new ITuyaHomeResultCallback(){

                    @Override
                    public void onSuccess(HomeBean bean) {
                        stopLoading();
                        registerSuccess();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        stopLoading();
                        registerSuccess();
                    }
                });

    }
    /**
     * Passes isFirst=true so MainAct can treat this as a first entry after sign-up.
     */
    private void registerSuccess() {
        startActivity(new Intent(NewLoginAct.this, MainAct.class).putExtra("isFirst", true));
        finish();
    }

    /**
     * Shows the password-rule message in a custom dialog whose confirm button only dismisses it.
     */
    private void showDialog(Context context) {
        final AlertDialog builderDialog = new AlertDialog.Builder(context, R.style.loading_dialog_style).create();
        View layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_msg, null);
        builderDialog.setView(layoutView);
        TextView tvMsg = layoutView.findViewById(R.id.tvMsg);
        tvMsg.setText(getString(R.string.pass_must_contain));
        TextView tvConfirm = layoutView.findViewById(R.id.tvConfirm);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getString(R.string.confirm).toUpperCase());
        layoutView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
            }
        });
        builderDialog.show();
        // Width is changed after show(): screen width in pixels minus 20dp converted by
        // DisplayUtil.
        WindowManager.LayoutParams lp = builderDialog.getWindow().getAttributes();
        lp.width = WindowUtils.getWindowWidthHeight(NewLoginAct.this).widthPixels - DisplayUtil.dip2px(context, 20);
        builderDialog.getWindow().setAttributes(lp);
    }


    /**
     * Returns true only when the string has at least one digit and at least one letter and
     * consists solely of ASCII letters and digits.
     */
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;
        boolean isLetter = false;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                isDigit = true;
            }
            if (Character.isLetter(str.charAt(i))) {
                isLetter = true;
            }
        }
        // The regex also rejects non-ASCII letters that Character.isLetter accepts; examples:
        // "abc123" is true, "abcdef" is false (no digit), and "ab c12" is false (space).
        String regex = "^[a-zA-Z0-9]+$";
        return isDigit && isLetter && str.matches(regex);
    }


    /**
     * Double-press-to-exit: the first back press shows a toast and records the time, and a second
     * press within 1000 ms exits the app; repeated key events fall through to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Example: presses 800 ms apart exit the app; presses 1500 ms apart show the toast
            // again and restart the window.
            if (System.currentTimeMillis() - currentTime < 1000) {
                AppManager.getInstance().appExit(NewLoginAct.this);
                return true;
            } else {
                ToastUtils.showMsg(getString(R.string.press_exit));
                currentTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private LocationService locationService;

    /**
     * Receives the Baidu location result and stores city and country in preferences; that stored
     * city stops initView from starting another request.
     */
    private  BDAbstractLocationListener mListener=new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A usable fix stores its city, or the default city if the city is empty; a null
            // location or server error stores cityName and the default country instead.
            if (null != location&&location.getLocType() != BDLocation.TypeServerError) {
                String city=location.getCity();
                String country=location.getCountry();
                if (TextUtils.isEmpty(city)){
                    city=getString(R.string.default_city_name);
                }
                SharedPreferencesHelper.getInstance().putString("city", city);
                SharedPreferencesHelper.getInstance().putString("country",country);
            } else {
                SharedPreferencesHelper.getInstance().putString("city", cityName);
                SharedPreferencesHelper.getInstance().putString("country",getString(R.string.default_country));
            }
        }
    };

    /**
     * 开启获取定位
     */
    private void startLocation() {
        // Uses the application context so the service does not hold this activity.
        locationService = new LocationService(getApplicationContext());
        //注册监听
        locationService.registerListener(mListener);
        //设置定位参数
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();// 定位SDK
    }
    /**
     * Stops the location service only if startLocation created it; the stop runs after
     * super.onDestroy().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
       if (locationService!=null){
           locationService.stop();
       }
    }





}
