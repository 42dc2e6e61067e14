/*
 * Handles the Wi-Fi credentials step of device pairing. It shows the presenter's current SSID,
 * restores the password last saved for that SSID, and warns when the typed password contains
 * spaces. On load it either shows a network tip or pings a server on an IO thread, tracking that
 * run in isPing and mDisposable. next() and APModeNext() save the password, walk through
 * empty-password and 2.4 GHz confirmations held in the single msgDialog field, then call
 * onShowLoading. onShowLoading either advances the presenter at once or waits behind a loading
 * dialog for the ping result. Msg events posted on EventBus are received by dismissDialog, which
 * closes the current dialog.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.bean.Msg;
import com.belbefen.ai.ui.devices.connect.presenter.ConnectPresenter;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.WifiUtils;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.views.CustomDialog;
import com.belbefen.ai.views.LoadingDialog;
import com.belbefen.ai.views.MsgDialog;
import com.belbefen.ai.views.SmartPopupWindow;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fields type, mode and playPrefix used in play() are not declared here, so they come from
 * BaseConnectFragment, as does mPresenter of type ConnectPresenter.
 */
public class FragmentInput extends BaseConnectFragment<ConnectPresenter> {
    @BindView(R.id.tvWiFiName)
    TextView tvWiFiName;
    @BindView(R.id.tvWiFiPassWord)
    EditText tvWiFiPassWord;
    @BindView(R.id.wifiCheck)
    CheckBox wifiCheck;
    /**
     * Holds whichever message dialog was built last. Every dialog in this class reuses this field,
     * so its isShowing() state is what next(), APModeNext(), showNoSpaceAccount() and
     * dismissDialog() test.
     */
    private MsgDialog msgDialog;
    @BindView(R.id.tvClickText)
    TextView tvClickText;
    @BindView(R.id.ivEye)
    ImageView ivEye;
    private WifiUtils wifiUtils;
    @BindView(R.id.ll)
    View ll;
    /******************************* 检测网络相关 ****************************/
    private String TAG = "FragmentInput";
    /**
     * Subscription of the running ping. It is disposed when the user changes network or the
     * fragment is destroyed, so a late result is not delivered.
     */
    private Disposable mDisposable;
    /**
     * Kept so displayUnableToConnectToServerDialog can tell whether its dialog is already on
     * screen.
     */
    private CustomDialog mCustomDialog;
    /**
     * True from the ping's subscription until its result arrives, or until tvChangeNetwork cancels
     * it; onShowLoading reads it to decide whether to wait for the result.
     */
    private boolean isPing;
    private LoadingDialog mLoadingDialog;

    @Override
    public Class<ConnectPresenter> getPresenter() {
        return ConnectPresenter.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_input;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, hence the check; registering
        // lets dismissDialog receive Msg events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        wifiUtils = new WifiUtils(getActivity());
        // Must follow the creation of wifiUtils, because setWifiName reads its Wi-Fi state.
        setWifiName();
        tvWiFiPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    String str = charSequence.toString();
                    // Only the text from the edit position onward is checked. For example, with "a
                    // b" in the field, typing "c" at the end gives start 3 and substring "c", so
                    // the earlier space does not raise the warning again.
                    if (StringUtils.containSpace(charSequence.toString().substring(start))) {
                        showNoSpaceAccount();
                    } else if (charSequence.length() == 1 && str.trim().length() == 0) {
                        showNoSpaceAccount();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 创建一个自定义等待框
        mLoadingDialog = new LoadingDialog.Builder(getContext()).create();
    }

    /**
     * Refreshes the screen for the presenter's current SSID: it shows a tip or starts a
     * connectivity ping, then restores the saved password and sets the SSID label. Called from
     * initView and again after the user returns from the system Wi-Fi picker.
     */
    private void setWifiName() {
        String ssid = mPresenter.getSsid();

        // Examples: "Home_5G" contains "5" and not "smartlife", so the tip opens and no ping
        // starts. "SmartLife-1234" is excluded by both branches, because the check ignores case,
        // so nothing is shown and no ping runs. "HomeNet" goes to the ping.
        if (ssid != null && ssid.contains("5") && !ssid.toLowerCase().contains("smartlife")) {
            MsgDialog.Builder builder = new MsgDialog.Builder(getActivity());
            builder.isCancelable(true);
            builder.titleStr(getString(R.string.tips));
            builder.msgStr(getString(R.string.tips_content));
            builder.rightBtnStt(getString(R.string.confirm));
            builder.rightClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm closes the dialog indirectly: the posted Msg reaches dismissDialog
                    // on the main thread.
                    EventBus.getDefault().post(new Msg());
                }
            });
            msgDialog = builder.create();
            msgDialog.show();
        } else if (ssid != null && !ssid.toLowerCase().contains("smartlife")) {
            startDetectNetworkEnvironment();
        }

        // next() and APModeNext() save passwords under the SSID, so this restores the one last
        // used on this network, or an empty string if there is none.
        String pwd = SharedPreferencesHelper.getInstance().getString(ssid, "");
        // Comparing first avoids resetting the text, the cursor and the space watcher when the
        // field already holds that value.
        if (!pwd.equals(tvWiFiPassWord.getText().toString())) {
            tvWiFiPassWord.setText(pwd);
            tvWiFiPassWord.setSelection(tvWiFiPassWord.getText().length());
        }
        // With a null SSID the label keeps its previous text.
        if (ssid != null) {
            if (!wifiUtils.isWifiEnabled()) {
                tvWiFiName.setText(R.string.no_wifi);
            } else {
                tvWiFiName.setText(ssid);
            }
        }
    }


    /**
     * Warns that the password contains a space. It does nothing while the activity is finishing.
     * It stacks no second dialog when any msgDialog is already visible, including the network tip,
     * so a run of spaces produces one warning.
     */
    private void showNoSpaceAccount() {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        if (msgDialog == null || !msgDialog.isShowing()) {
            msgDialog = new MsgDialog.Builder(getActivity())
                    .titleStr(getString(R.string.tips))
                    .msgStr(getString(R.string.contain_space_tips))
                    .rightBtnStt(getString(R.string.confirm))
                    .leftClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDialog.dismiss();

                        }
                    })
                    .rightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDialog.dismiss();
                        }
                    }).create();
            msgDialog.show();
        }

    }


    /**
     * Handles the three clickable views wired in FragmentInput_ViewBinding.
     */
    @OnClick({R.id.tvChangeNetwork, R.id.tvClickText, R.id.ivEye})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivEye:
                // isVisible means the password is currently shown as plain text. Each click flips
                // the masking to the other state and swaps the icon resource to match.
                boolean isVisible = tvWiFiPassWord.getTransformationMethod() instanceof HideReturnsTransformationMethod;
                ivEye.setImageResource(isVisible ? R.mipmap.icon_password_eye : R.mipmap.icon_password_no_eye);
                tvWiFiPassWord.setTransformationMethod(isVisible ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                String pwd = tvWiFiPassWord.getText().toString();
                // Moves the cursor back to the end after the switch; with empty text there is
                // nothing to move past.
                if (!TextUtils.isEmpty(pwd)) {
                    tvWiFiPassWord.setSelection(pwd.length());
                }
                break;
            case R.id.tvClickText:
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_wifi_tip, null);
                TextView tvDes = contentView.findViewById(R.id.tvDes);
                tvDes.append("Wider coverage is more critical than faster speed for a smart device, most smart devices only support 2.4 GHz WiFi band.");
                // Width is the screen width minus a 30 dp margin, with a fixed 280 dp height. For
                // example, a 1080 px screen, with dip2px converting at 3 px per dp, gives 1080 -
                // 90 = 990 px.
                int width = WindowUtils.getWindowWidthHeight(view.getContext()).widthPixels - DisplayUtil.dip2px(getActivity(), 30);
                SmartPopupWindow popupWindow = SmartPopupWindow.Builder.build((Activity) view.getContext(), contentView)
                        .setAlpha(0.5f)
                        .setSize(width, DisplayUtil.dip2px(getActivity(), 280)).createPopupWindow();
                // Anchored to the ll view bound from the layout.
                popupWindow.showAtAnchorView(ll, 1, 0, false);
                // The close icon's listener captures popupWindow, which is effectively final, so
                // it can dismiss it.
                contentView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.tvChangeNetwork:
                // Cancels any ping in flight and clears isPing, so onShowLoading no longer waits
                // for a result that will not come. setWifiName starts a fresh ping after the
                // picker returns.
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    isPing = false;
                }
                Intent intent = new Intent();
                intent.setAction(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
                // The result comes back in onActivityResult under REQ_CHANGE_NETWORK.
                startActivityForResult(intent, REQ_CHANGE_NETWORK);
                break;
        }
    }


    /**
     * Request code shared by the change-network link and the check-network button of the
     * unreachable-server dialog, so both refresh the SSID when the user returns.
     */
    private final int REQ_CHANGE_NETWORK = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored: whether the user picked a network or backed out, the current
        // SSID is read again.
        if (requestCode == REQ_CHANGE_NETWORK) {
            String otherSSID = WiFiUtil.getCurrentSSID(getActivity());
            // "<unknown ssid>" is the placeholder Android reports when the SSID cannot be read.
            // The screen is refreshed only when a real name is available.
            if (!otherSSID.equals("<unknown ssid>")) { // 获取当前Wi-Fi名称
                setWifiName();
            }
        }
    }

    /**
     * Checks the entry and advances the presenter in the normal pairing flow. With Wi-Fi off it
     * only shows a toast. Otherwise the password goes to the presenter and is saved under the SSID
     * before any dialog, even when empty, so a cancelled confirmation still keeps what was typed.
     */
    public void next() {
        if (!wifiUtils.isWifiEnabled()) {
            ToastUtils.showMsg(getResources().getString(R.string.device_connect_password_is_null));
        } else {
            mPresenter.setPassword(tvWiFiPassWord.getText().toString());
            SharedPreferencesHelper.getInstance().putString(mPresenter.getSsid(), tvWiFiPassWord.getText().toString());
            // A dialog already on screen counts as confirmation for both checks. For example, with
            // the network tip still open and an empty password, the code goes straight to
            // onShowLoading without asking.
            if ((msgDialog != null && msgDialog.isShowing()) || !TextUtils.isEmpty(tvWiFiPassWord.getText().toString())) {
                if ((msgDialog != null && msgDialog.isShowing()) || wifiCheck.isChecked()) {
                    mPresenter.setHasNext(true);
                    onShowLoading();
                } else {
                    // The password is set but the 2.4 GHz box is unchecked, so the user is asked
                    // once. Confirming ticks the box, so a later call skips this dialog.
                    msgDialog = new MsgDialog.Builder(getActivity())
                            .titleStr("Tips")
                            .msgStr("Confirm that my phone is connected to a 2.4 GHz WiFi band.")
                            .leftBtnStt(getString(R.string.cancel))
                            .rightBtnStt(getString(R.string.confirm))
                            .leftClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    msgDialog.dismiss();
                                }
                            })
                            .rightClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    msgDialog.dismiss();
                                    wifiCheck.setChecked(true);
                                    mPresenter.setHasNext(true);
                                    onShowLoading();
                                }
                            })
                            .create();
                    msgDialog.show();
                }
            } else {
                // Empty password: the user first confirms that no password is intended, then,
                // unless the box is already ticked, the 2.4 GHz confirmation follows. Cancel at
                // either step sets hasNext to false.
                msgDialog = new MsgDialog.Builder(getActivity())
                        .titleStr(getString(R.string.tips))
                        .msgStr(getString(R.string.the_password_is_empty))
                        .leftBtnStt(getString(R.string.cancel))
                        .rightBtnStt(getString(R.string.confirm))
                        .leftClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                msgDialog.dismiss();
                                mPresenter.setHasNext(false);
                            }
                        })
                        .rightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                msgDialog.dismiss();
                                if (!wifiCheck.isChecked()) {
                                    msgDialog = new MsgDialog.Builder(getActivity())
                                            .titleStr("Tips")
                                            .msgStr("Confirm that my phone is connected to a 2.4 GHz WiFi band.")
                                            .leftBtnStt(getString(R.string.cancel))
                                            .rightBtnStt(getString(R.string.confirm))
                                            .leftClick(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    msgDialog.dismiss();
                                                    mPresenter.setHasNext(false);
                                                }
                                            })
                                            .rightClick(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    msgDialog.dismiss();
                                                    wifiCheck.setChecked(true);
                                                    mPresenter.setHasNext(true);
                                                    onShowLoading();
                                                }
                                            })
                                            .create();
                                    msgDialog.show();
                                } else {
                                    msgDialog.dismiss();
                                    mPresenter.setHasNext(true);
                                    onShowLoading();
                                }
                            }
                        }).create();
                msgDialog.show();
            }
        }
    }

    @Override
    public void play() {
        // Plays a voice tip unless the activator mode is TY_AP. Type 400 selects tip 8 and any
        // other type selects tip 1, both with the inherited playPrefix.
        if (type == 400) {
            if (mode != ActivatorModelEnum.TY_AP) {
                BtnSoundPlayUtils.playTips(getActivity(), playPrefix, 8);
            }
        } else {
            if (mode != ActivatorModelEnum.TY_AP) {
                BtnSoundPlayUtils.playTips(getActivity(), playPrefix, 1);
            }
        }
    }


    /**
     * Main-thread subscriber that closes the current msgDialog for any Msg posted on the default
     * bus while this fragment is registered. Dialog buttons here post Msg instead of dismissing
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissDialog(Msg msg) {
        if (msgDialog != null && msgDialog.isShowing()) {
            msgDialog.dismiss();
        }
    }

    /**
     * Same checks and dialogs as next(), but before advancing it sets the presenter index to 4, a
     * value the ping result also accepts for auto-advance. Most buttons here close their dialog by
     * posting Msg, which dismissDialog handles.
     */
    public void APModeNext() {
        if (!wifiUtils.isWifiEnabled()) {
            ToastUtils.showMsg(getResources().getString(R.string.device_connect_password_is_null));
        } else {
            String ssid = mPresenter.getSsid();
            String pwd = tvWiFiPassWord.getText().toString();
            mPresenter.setPassword(pwd);
            SharedPreferencesHelper.getInstance().putString(ssid, pwd);
            // A visible dialog again counts as confirmation, as in next().
            if (!TextUtils.isEmpty(pwd) || (msgDialog != null && msgDialog.isShowing())) {
                if ((msgDialog != null && msgDialog.isShowing()) || wifiCheck.isChecked()) {
                    mPresenter.setHasNext(true);
                    mPresenter.setIndex(4);
                    onShowLoading();
                } else {
                    msgDialog = new MsgDialog.Builder(getActivity())
                            .titleStr("Tips")
                            .msgStr("Confirm that my phone is connected to a 2.4 GHz WiFi band.")
                            .leftBtnStt(getString(R.string.cancel))
                            .rightBtnStt(getString(R.string.confirm))
                            .leftClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    EventBus.getDefault().post(new Msg());
                                }
                            })
                            .rightClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    EventBus.getDefault().post(new Msg());
                                    wifiCheck.setChecked(true);
                                    mPresenter.setHasNext(true);
                                    mPresenter.setIndex(4);
                                    onShowLoading();
                                }
                            })
                            .create();
                    msgDialog.show();
                }
            } else {
                msgDialog = new MsgDialog.Builder(getActivity())
                        .titleStr(getString(R.string.tips))
                        .msgStr(getString(R.string.the_password_is_empty))
                        .leftBtnStt(getString(R.string.cancel))
                        .rightBtnStt(getString(R.string.confirm))
                        .leftClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventBus.getDefault().post(new Msg());
                                mPresenter.setHasNext(false);
                            }
                        })
                        .rightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The field is reassigned just below when the box is unchecked, so
                                // the current dialog is closed first.
                                msgDialog.dismiss();
                                if (!(wifiCheck.isChecked())) {
                                    msgDialog = new MsgDialog.Builder(getActivity())
                                            .titleStr("Tips")
                                            .msgStr("Confirm that my phone is connected to a 2.4 GHz WiFi band.")
                                            .leftBtnStt(getString(R.string.cancel))
                                            .rightBtnStt(getString(R.string.confirm))
                                            .leftClick(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    EventBus.getDefault().post(new Msg());
                                                    mPresenter.setHasNext(false);
                                                }
                                            })
                                            .rightClick(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    EventBus.getDefault().post(new Msg());
                                                    wifiCheck.setChecked(true);
                                                    mPresenter.setHasNext(true);
                                                    mPresenter.setIndex(4);
                                                    onShowLoading();
                                                }
                                            })
                                            .create();
                                    msgDialog.show();
                                } else {
                                    EventBus.getDefault().post(new Msg());
                                    mPresenter.setHasNext(true);
                                    mPresenter.setIndex(4);
                                    onShowLoading();
                                }
                            }
                        }).create();
                msgDialog.show();
            }
        }
    }

    /**
     * Each call creates a new subscription and overwrites mDisposable; only setWifiName starts
     * one.
     */
    private void startDetectNetworkEnvironment() {
        Observable observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // Emits a single value, true when OtherUtil reports the host reachable by ping.
                emitter.onNext(OtherUtil.isAvailableByPing(Constant.PING_IP));
            }
        });

        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // With RxJava's subscribeOn, onSubscribe runs on the thread that calls
                // subscribe(). isPing is therefore already true when setWifiName returns, and an
                // early tap on next waits for the result.
                mDisposable = d;

                isPing = true;

                Log.e(TAG, "Ping开始线程名称: " + Thread.currentThread().getName());
            }

            @Override
            public void onNext(Boolean b) {

                // Clears the flag and hides the loading dialog first, so a failed ping leaves the
                // user on this screen with no spinner.
                isPing = false;

                onHideLoading();

                // On success the presenter advances only when its index is 0 or 4 (4 is what
                // APModeNext sets). Any other index leaves the screen as it is.
                if (!b) {
                    displayUnableToConnectToServerDialog(getActivity());
                } else if (mPresenter.getIndex() == 0 || 4 == mPresenter.getIndex()) {
                    mPresenter.next();
                }

                Log.e(TAG, "Ping结束线程名称: " + Thread.currentThread().getName());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // subscribeOn moves the blocking ping onto the IO scheduler, and observeOn delivers onNext
        // on the main thread, where dialogs and views are touched.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Offers to change network or continue after a failed ping. It returns early while one is
     * already visible, so repeated failures show a single dialog.
     */
    public void displayUnableToConnectToServerDialog(Activity activity) {

        if (mCustomDialog != null && mCustomDialog.isShowing()) {
            return;
        }

        // Dims the background to 0.6 alpha; each button restores 1.0 before dismissing.
        OtherUtil.setBackgroundAlpha(activity, 0.6f);

        mCustomDialog = new CustomDialog(activity);
        mCustomDialog.setMessage(getResources().getString(R.string.unable_to_connect_to_server_check_network));
        mCustomDialog.setYesOnclickListener(getResources().getString(R.string.check_network), new CustomDialog.OnYesOnclickListener() {
            @Override
            public void onYesClick() {

                OtherUtil.setBackgroundAlpha(activity, 1.0f);

                mCustomDialog.dismiss();

                // Cancels any ping still running before the picker opens; on return
                // onActivityResult re-runs setWifiName, which may start a new one.
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }

                Intent intent = new Intent();
                intent.setAction(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivityForResult(intent, REQ_CHANGE_NETWORK);
            }
        });
        // Continue only closes the dialog; the presenter is not advanced.
        mCustomDialog.setNoOnclickListener(getResources().getString(R.string.continues), new CustomDialog.OnNoOnclickListener() {
            @Override
            public void onNoClick() {

                OtherUtil.setBackgroundAlpha(activity, 1.0f);

                mCustomDialog.dismiss();
            }
        });
        mCustomDialog.show();
    }

    /**
     * Final step of next() and APModeNext(). While a ping is running and no loading dialog is up,
     * it shows the dialog and leaves advancing to the ping's onNext. In every other case,
     * including a running ping with the dialog already shown, mPresenter.next() is called at once.
     */
    private void onShowLoading() {
        if (isPing && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        } else {
            mPresenter.next();
        }
    }

    private void onHideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * Unregisters from EventBus and cancels the ping, so neither delivers to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
