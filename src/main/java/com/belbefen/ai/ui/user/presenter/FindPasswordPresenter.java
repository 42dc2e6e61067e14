/*
 * Drives the forgot-password flow by email: getCode asks the home SDK's user instance for a
 * verification code and starts a countdown, setCode stores the code the user typed, and
 * resetPassword sends the saved country code, email and code with the new password. Results reach
 * the screen as ActionMsg posts and the remaining seconds as timeDown values, so calls must follow
 * that order.
 */
package com.belbefen.ai.ui.user.presenter;

import android.app.Application;
import android.os.CountDownTimer;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BasePresenter;
import com.belbefen.ai.bean.ActionMsg;
import com.belbefen.ai.bean.CountryBean;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.ToastUtils;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class FindPasswordPresenter extends BasePresenter {
    private String TAG="FindPasswordPresenter";
    private CountDownTimer mTimer;
    private int time =60;
    private MutableLiveData<Integer> timeDown = new MutableLiveData<>();

    public FindPasswordPresenter(Application application) {
        super(application);
    }

    private String code;
    private String email;
    private String countryCode;
    /**
     * Saves the address and the device's phone country code in fields because resetPassword reuses
     * both; resetTime calls this again with the saved address.
     */
    public void getCode(String pNumber) {
        showLoading();
        email =pNumber;
        CountryBean countryBean =DataUtil.getCountryCode(getApplication().getApplicationContext());
        countryCode =countryBean.getPhoneCode();
        TuyaHomeSdk.getUserInstance().getEmailValidateCode(countryBean.getPhoneCode(), pNumber, new IValidateCallback() {
            @Override
            public void onSuccess() {
                postAction(new ActionMsg<String>("codeSuccess","",1));
                start();
                // On success the countdown starts at once, but the loading view stays up another
                // 500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                    }
                },500);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                stopLoading();
                ToastUtils.showMsg(errorMsg);
            }
        });
    }
    public MutableLiveData<Integer> getTimeDown() {
        return timeDown;
    }

    /**
     * The length is read only when start first builds the timer, so this value matters only if no
     * timer exists yet.
     */
    public void resetTime() {
        time =60;
        getCode(email);
    }
    private void start() {
        // One timer is built per presenter and reused; each successful code request calls start on
        // it again.
        if (mTimer == null) {
            mTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The cast applies before the division: 59,800 ms left posts 59.
                    timeDown.postValue((int) millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {

                }
            };
        }
        mTimer.start();
    }

    public void resetPassword( String Password){
        showLoading();
        // Uses the fields filled by getCode and setCode; if either was never called they are still
        // null.
        TuyaHomeSdk.getUserInstance().resetEmailPassword(countryCode, email, code, Password, new IResetPasswordCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showMsg( getApplication().getApplicationContext().getResources().getString(R.string.success));
                postAction(new ActionMsg<String>("resetSuccess","",1));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                stopLoading();
                ToastUtils.showMsg( errorMsg);

            }
        });

    }

    public String getCode() {
        return code;
    }

    /**
     * Each call posts "next" to move the screen on, with no check of the value.
     */
    public void setCode(String code) {
        this.code = code;
        postAction(new ActionMsg<String>("next","",1));
    }
}
