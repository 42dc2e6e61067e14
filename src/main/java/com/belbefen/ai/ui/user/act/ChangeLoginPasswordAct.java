/*
 * Runs a password change or reset screen. With a logged-in user, initView shows that user's name
 * and requests a verification code at once. With none, only an account field and a Next button
 * appear, and Next reveals the code and password fields before requesting a code. getCode sends an
 * email code when the account contains "@" and a phone code otherwise; on success it starts a
 * one-second runnable that counts tvSecond down from 60. Confirm then calls reSetPassword, which
 * checks the code and password length and calls the matching email or phone reset. onDestroy
 * removes the pending countdown tick.
 */
package com.belbefen.ai.ui.user.act;

import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.CountryBean;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.belbefen.ai.views.MsgDialog;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class ChangeLoginPasswordAct extends BaseCompatActivity {
	@BindView(R.id.tvSecond)
	TextView tvSecond;
	@BindView(R.id.tvAccountName)
	TextView tvAccountName;
	@BindView(R.id.etCode)
	EditText etCode;
	@BindView(R.id.etPassword)
	EditText etPassword;
	@BindView(R.id.llAccount)
	LinearLayout llAccount;
	@BindView(R.id.etAccountName)
	EditText etAccountName;
	@BindView(R.id.accountView)
	View accountView;
	@BindView(R.id.tvCodeType)
	TextView tvCodeType;
	@BindView(R.id.tvConfirm)
	TextView tvConfirm;
	@BindView(R.id.ivEye)
	ImageView ivEye;

	private User         user;
	/**
	 * Inclusive length bounds checked by reSetPassword: 6 through 20 characters pass, while 5 or
	 * 21 open msgDialog.
	 */
	private final int    PASSWORD_MAX_LENGTH   = 20;
	private final int    PASSWORD_LEAST_LENGTH = 6;
	/**
	 * Countdown length in ticks; with SECOND at 1000 ms each tick is one second, so the resend
	 * button stays disabled for about 60 seconds.
	 */
	private final int    MAX_SECOND            = 60;
	private final int    SECOND                = 1000;
	/**
	 * Default dialing code, replaced in initView by the device locale country's phone code when
	 * AppUtil finds a matching CountryBean; sent with every code and reset request.
	 */
	private       String countryCode           = "86";
	/**
	 * Account the code and the reset go to, taken from the logged-in user or from etAccountName;
	 * whether it contains "@" picks email or phone in both getCode and reSetPassword.
	 */
	private       String account               = "";
	private boolean        isChangeType;
	private MsgDialog      msgDialog;

	@Override
	public void initView() {
		// One reusable dialog for the password-length message; its confirm button only closes it.
		msgDialog = new MsgDialog.Builder(this).rightBtnStt(getString(R.string.confirm)).rightClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msgDialog.dismiss();

			}
		}).create();
		setImmersiveStatusBar(false, setStatusColor());
		// A null user means nobody is logged in, which switches the screen to the find-password
		// steps below and picks the title in setTitle.
		user = TuyaHomeSdk.getUserInstance().getUser();
		CountryBean countBean = AppUtil.getCountBean(getResources().getConfiguration().locale.getCountry());
		if (countBean != null) {
			countryCode = countBean.getPhoneCode();
		}

		// Prefills the account field with the saved account name, or an empty string when none is
		// stored.
		etAccountName.setText(SharedPreferencesHelper.getInstance().getString("AccountName", ""));
		if (user != null) {
			isChangeType = true;
			// Disabled before getCode so the resend button can't be tapped while the first request
			// is pending; "60s" is shown ahead of the countdown.
			tvSecond.setEnabled(false);
			account = user.getUsername();
			tvAccountName.setText(account);
			tvSecond.setText("60s");
			getCode();
			setCodeType();
		} else {
			// First step of the reset: only account entry and a Next button; onClick later
			// compares tvConfirm's text with R.string.next to tell which step is active.
			llAccount.setVisibility(View.GONE);
			etAccountName.setVisibility(View.VISIBLE);
			accountView.setVisibility(View.VISIBLE);
			etPassword.setVisibility(View.GONE);
			etCode.setVisibility(View.GONE);
			tvSecond.setVisibility(View.GONE);
			ivEye.setVisibility(View.GONE);
			tvConfirm.setText(getString(R.string.next));
		}

	}

	/**
	 * Labels the code for email when the account contains "@" and for phone otherwise, e.g. an
	 * address with "@" gets the_verification.
	 */
	private void setCodeType() {
		if (account.contains("@")) {
			tvCodeType.setText(R.string.the_verification);
		} else {
			tvCodeType.setText(R.string.the_verifying);
		}
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.act_change_login_pswd;
	}

	@Override
	public String setTitle() {
		if (user == null) {
			return getString(R.string.find_pwd);
		}
		return getString(R.string.change_pwd);
	}

	@OnClick({R.id.tvSecond, R.id.tvConfirm, R.id.ivEye})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tvSecond:
				getCode();
				break;
			case R.id.tvConfirm:
				// The button label marks the step: "next" means the account is still being
				// entered, and any other label submits the reset.
				if (tvConfirm.getText().toString().equals(getString(R.string.next))) {
					account = etAccountName.getText().toString();
					if (TextUtils.isEmpty(account)) {
						ToastUtils.showMsg(getString(R.string.please_enter) + " " + getString(R.string.phone_number_emial));
						return;
					}
					if (account.contains("\\@")) {
						ToastUtils.showMsg(getString(R.string.please_enter) + " " + getString(R.string.correct_emial));
						return;
					}
					// Moves to the second step, shows the entered account read-only and sends the
					// first code.
					etAccountName.setVisibility(View.GONE);
					llAccount.setVisibility(View.VISIBLE);
					accountView.setVisibility(View.VISIBLE);
					etPassword.setVisibility(View.VISIBLE);
					etCode.setVisibility(View.VISIBLE);
					tvSecond.setVisibility(View.VISIBLE);
					ivEye.setVisibility(View.VISIBLE);
					tvConfirm.setText(getString(R.string.confirm));
					tvAccountName.setText(account);
					getCode();
					setCodeType();
				} else {
					reSetPassword();
				}

				break;
			case R.id.ivEye:
				// Toggles masking: visible text becomes dotted and dotted text becomes visible,
				// with the eye icon swapped to match.
				if (etPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
					etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					ivEye.setImageResource(R.mipmap.icon_password_no_eye);
				} else {
					etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					ivEye.setImageResource(R.mipmap.icon_password_eye);
				}
				// Changing the transformation moves the cursor, so it is put back at the end of
				// the text.
				etPassword.setSelection(etPassword.getText().length());
				break;

		}
	}


	/**
	 * 重置密码
	 */
	private void reSetPassword() {
		// Without a logged-in user the account is read again from the field in case it changed;
		// with one, the account from initView is kept.
		if (user == null) {
			account = ViewUtil.getViewText(etAccountName);
			if (TextUtils.isEmpty(account)) {
				ToastUtils.showMsg(getString(R.string.please_enter) + getString(R.string.phone_number_emial));
				return;
			}
		}
		String verificationCode = ViewUtil.getViewText(etCode);
		if (TextUtils.isEmpty(verificationCode)) {
			ToastUtils.showMsg(getString(R.string.enter_verification_code));
			return;
		}

		// Only the length is checked here: a 6-character password is accepted and a 5-character
		// one opens msgDialog.
		String str = ViewUtil.getViewText(etPassword);
		if (TextUtils.isEmpty(str)
				|| str.length() < PASSWORD_LEAST_LENGTH
				|| str.length() > PASSWORD_MAX_LENGTH
		) {
			msgDialog.show(getString(R.string.pass_must_contain));
			return;
		}
		// The loading dialog stays up until a callback calls stopLoading; success closes the
		// screen, and an error shows the SDK's message and keeps the entered values.
		loadingDialog.show();
		if (account.contains("@")) {
			TuyaHomeSdk.getUserInstance().resetEmailPassword(countryCode, account, ViewUtil.getViewText(etCode), str, new IResetPasswordCallback() {
				@Override
				public void onSuccess() {
					stopLoading();
					ToastUtils.showMsg(getString(R.string.success));
					finish();
				}

				@Override
				public void onError(String code, String error) {
					stopLoading();
					ToastUtils.showMsg(error);
				}
			});

		} else {
			TuyaHomeSdk.getUserInstance().resetPhonePassword(countryCode, account, ViewUtil.getViewText(etCode), str, new IResetPasswordCallback() {
				@Override
				public void onSuccess() {
					stopLoading();
					ToastUtils.showMsg(getString(R.string.success));
					finish();
				}

				@Override
				public void onError(String code, String error) {
					stopLoading();
					ToastUtils.showMsg(error);
				}
			});
		}

	}

	public static boolean isLetterDigit(String str) {
		boolean isDigital = false;
		boolean isLetter  = false;
		for (int i = 0; i < str.length(); i++) {
			if (Character.isDigit(str.charAt(i))) {
				isDigital = true;
			}
			if (Character.isLetter(str.charAt(i))) {
				isLetter = true;
			}
		}
		String regex = "^[a-zA-Z0-9]+$";
		return isDigital && isLetter && str.matches(regex);
	}

	private int count;

	/**
	 * Requests a code for account by the same "@" test; tvSecond stays disabled until the request
	 * fails or the countdown ends.
	 */
	public void getCode() {
		if (user == null) {
			account = ViewUtil.getViewText(etAccountName);
			if (TextUtils.isEmpty(account)) {
				ToastUtils.showMsg(getString(R.string.please_enter) + getString(R.string.phone_number_emial));
				return;
			}
		}
		tvSecond.setEnabled(false);
		loadingDialog.show();
		if (account.contains("@")) {
			TuyaHomeSdk.getUserInstance().getEmailValidateCode(countryCode, account, new IValidateCallback() {
				@Override
				public void onSuccess() {
					// Schedules the first tick one second from now; the label starts at "60s" and
					// the runnable lowers it on each tick.
					handler.postDelayed(runnable, SECOND);
					tvSecond.setText("60s");
					ToastUtils.showMsg(getString(R.string.success));
					stopLoading();
				}

				@Override
				public void onError(String code, String error) {
					loadingDialog.dismiss();
					tvSecond.setText(R.string.retry);
					tvSecond.setEnabled(true);
					ToastUtils.showMsg(error);
					// With no logged-in user, a failed email request returns the screen to the
					// account step so another account can be typed.
					if (user == null) {
						llAccount.setVisibility(View.GONE);
						etAccountName.setVisibility(View.VISIBLE);
						accountView.setVisibility(View.VISIBLE);
						etPassword.setVisibility(View.GONE);
						etCode.setVisibility(View.GONE);
						tvSecond.setVisibility(View.GONE);
						ivEye.setVisibility(View.GONE);
						tvConfirm.setText(getString(R.string.next));
					}
				}
			});
		} else {
			TuyaHomeSdk.getUserInstance().getValidateCode(countryCode, account, new IValidateCallback() {
				@Override
				public void onSuccess() {
					handler.postDelayed(runnable, SECOND);
					tvSecond.setText("60s");
					ToastUtils.showMsg(getString(R.string.success));
					stopLoading();
				}

				@Override
				public void onError(String code, String error) {
					stopLoading();
					tvSecond.setText(R.string.retry);
					tvSecond.setEnabled(true);
					ToastUtils.showMsg(error);
				}
			});
		}

	}

	private Handler  handler  = new Handler();
	/**
	 * Each run adds one to count. While fewer than 60 ticks have passed it reposts itself one
	 * second later and shows the seconds left, e.g. count 1 shows "59s". On the 60th tick it
	 * resets count, re-enables the button and shows retry without reposting.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			count++;
			if (MAX_SECOND - count <= 0) {
				count = 0;
				tvSecond.setEnabled(true);
				handler.removeCallbacks(runnable);
				tvSecond.setText(R.string.retry);
				return;
			}
			tvSecond.setEnabled(false);
			handler.postDelayed(runnable, SECOND);
			tvSecond.setText((MAX_SECOND - count) + "s");
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending tick so the runnable can't update views after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
	}


}
