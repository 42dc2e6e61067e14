/*
 * Shows the signed-in account and the app settings on the Me tab and turns taps into screens,
 * preference changes or account calls. showInfo fills the account and settings rows from the SDK
 * user, shared preferences, the cache folders and the newest message time, and runs from initView,
 * loadData and each onResume, so changes made on other screens show on return. The sound, notice
 * and unit settings are written to shared preferences at once, and time zone changes arrive
 * through an RxBus subscription tied to this fragment and dropped in onDestroyView. Deleting the
 * account and logging out both go through a confirm dialog and end in logout, which clears saved
 * credentials and cached data before restarting at the login screen.
 */
package com.belbefen.ai.ui.main.frag;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.belbefen.ai.R;
import com.belbefen.ai.api.BaseResultCallBack;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.ui.devices.act.ActTimezone;
import com.belbefen.ai.ui.devices.act.ImageAct;
import com.belbefen.ai.ui.devices.act.MsgAct;
import com.belbefen.ai.ui.devices.act.WebViewAct;
import com.belbefen.ai.ui.user.act.ActNetworkDiagnosticAct;
import com.belbefen.ai.ui.user.act.ActRegisterLogin;
import com.belbefen.ai.ui.user.act.ChangeLoginPasswordAct;
import com.belbefen.ai.ui.user.act.SmartIntegrationsAct;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.GlideUtils;
import com.belbefen.ai.utils.RxBus;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.views.MsgDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;
import java.util.TimeZone;

/**
 * The Me tab of MainAct: the account (head picture, nickname, account name) and the app's
 * settings, each row opening its screen, and logging out.
 */
public class UserFrag extends BaseFragment {
    ImageView ivHeadImg;
    TextView tvNickName;
    TextView tvAccount;
    TextView tvLocation;
    TextView tvTimeZone;
    TextView tvTempUnit;
    CheckBox cbSound;
    CheckBox cbNotice;
    TextView tvCache;
    TextView tvVersion;
    View msgTip;
    AppBarLayout appbar;
    TextView toolbar_title;
    CollapsingToolbarLayout collapsing;
    Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.frag_user;
    }

    @Override
    public void initView() {
        // "sound" is read by BtnSoundPlayUtils, "notice" by MyNotificationService.
        cbSound.setChecked(SharedPreferencesHelper.getInstance().getBoolean("sound", true));
        // Each change is saved at once; there is no separate save step.
        cbSound.setOnCheckedChangeListener((buttonView, isChecked) -> SharedPreferencesHelper.getInstance().putBoolean("sound", isChecked));
        cbNotice.setChecked(SharedPreferencesHelper.getInstance().getBoolean("notice", true));
        cbNotice.setOnCheckedChangeListener((buttonView, isChecked) -> SharedPreferencesHelper.getInstance().putBoolean("notice", isChecked));
        // ActTimezone hands the chosen zone on in Constant.UPDATE_TIME_ZONE and posts the same text.
        RxBus.getInstance().addSubscription(this, RxBus.getInstance().register(String.class, s -> {
            if (s.equals(Constant.UPDATE_TIME_ZONE)) {
                updateTimeZone(s);
            }
        }));
        showInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can come before the views are bound, so the refresh runs only once they exist.
        if (tvNickName != null) {
            showInfo();
        }
    }

    @Override
    public void loadData() {
        showInfo();
    }

    @Override
    public void onDestroyView() {
        RxBus.getInstance().unSubscribe(this);
        super.onDestroyView();
    }

    private void showInfo() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            // An empty nickname shows the account name instead.
            tvNickName.setText(TextUtils.isEmpty(user.getNickName()) ? user.getUsername() : user.getNickName());
            tvAccount.setText(user.getUsername());
            // With no zone saved on the account, the device's default zone id is shown.
            tvTimeZone.setText(TextUtils.isEmpty(user.getTimezoneId()) ? TimeZone.getDefault().getID() : user.getTimezoneId());
            GlideUtils.circleTransformationPlaceholder(getContext().getApplicationContext(), user.getHeadPic(), R.mipmap.icon_default_user_head, ivHeadImg);
        }
        tvLocation.setText(SharedPreferencesHelper.getInstance().getString("city", ""));
        showUnit();
        // Both cache folders together, as cacheSize adds them.
        tvCache.setText(Formatter.formatFileSize(getContext(), cacheSize()));
        tvVersion.setText(AppUtil.getVerName(getContext()));
        // The same newest-message check as MsgAct, which stores the time it has shown; no message at all (time 0) is no news.
        TuyaHomeSdk.getMessageInstance().getMessageMaxTime(new BaseResultCallBack<>(new ITuyaDataCallback<Integer>() {
            @Override
            public void onSuccess(Integer time) {
                if (msgTip != null) {
                    // E.g. a stored 100 against a newest 120 shows the tip, while equal times hide
                    // it.
                    msgTip.setVisibility(SharedPreferencesHelper.getInstance().getLong("msgTimeTemp", 0) < time ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(String code, String error) {
            }
        }));
    }

    /**
     * The "unit" preference is the Fahrenheit flag; most of its readers take true when unset.
     */
    private void showUnit() {
        tvTempUnit.setText(SharedPreferencesHelper.getInstance().getBoolean("unit", true) ? "°F" : "°C");
    }

    private void updateTimeZone(String timezoneId) {
        TuyaHomeSdk.getUserInstance().updateTimeZone(timezoneId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showMsg(error);
            }

            @Override
            public void onSuccess() {
                // The row changes only after the cloud accepts the zone; the view may be gone by
                // then, hence the null check.
                if (tvTimeZone != null) {
                    tvTimeZone.setText(timezoneId);
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivHeadImg:
                User user = TuyaHomeSdk.getUserInstance().getUser();
                // Without a head picture there is nothing to open.
                if (user != null && !TextUtils.isEmpty(user.getHeadPic())) {
                    startActivity(new Intent(getActivity(), ImageAct.class).putExtra("imageUrl", user.getHeadPic()));
                }
                break;
            case R.id.tvNickName:
            case R.id.ivEdit:
                editNickName();
                break;
            case R.id.llNetWork:
                startActivity(new Intent(getActivity(), ActNetworkDiagnosticAct.class));
                break;
            case R.id.llLocation:
                startActivity(new Intent(getActivity(), ActTimezone.class));
                break;
            case R.id.llUnit:
                // Flips the stored flag starting from true when unset, so the first tap on a fresh
                // install stores false and shows °C.
                SharedPreferencesHelper.getInstance().putBoolean("unit", !SharedPreferencesHelper.getInstance().getBoolean("unit", true));
                showUnit();
                break;
            case R.id.llCache:
                // Empties both cache folders but keeps the folders themselves; this also removes
                // the media that the Help tab copied into the cache for upload.
                deleteContents(getContext().getCacheDir());
                deleteContents(getContext().getExternalCacheDir());
                // Measured again rather than set to zero, so files that could not be deleted still
                // count.
                tvCache.setText(Formatter.formatFileSize(getContext(), cacheSize()));
                break;
            case R.id.llVersion:
                ToastUtils.showMsg(AppUtil.getVerName(getContext()));
                break;
            case R.id.llUpdate:
                showLoading();
                // The dialog that showLoading just opened is handed to the update check.
                AppUtil.checkUpdateApp(getActivity(), loadingDialog);
                break;
            case R.id.llPrivacy:
                Intent intent = new Intent(getActivity(), WebViewAct.class);
                intent.putExtra("url", "https://vendor.example/policies/privacy-policy");
                intent.putExtra("title", getString(R.string.plusMinus_privacy));
                startActivity(intent);
                break;
            case R.id.llPsd:
                startActivity(new Intent(getActivity(), ChangeLoginPasswordAct.class));
                break;
            case R.id.llTerminate:
                confirm(getString(R.string.terminate_account), getString(R.string.terminate_account_tips), this::terminate);
                break;
            case R.id.llMsg:
                // Tells MsgAct whether the tip was showing.
                startActivity(new Intent(getActivity(), MsgAct.class).putExtra("showTip", msgTip.getVisibility() == View.VISIBLE));
                break;
            case R.id.btnLogout:
                confirm(getString(R.string.log_out), getString(R.string.log_out_tips), this::logout);
                break;
            case R.id.llSmart:
                startActivity(new Intent(getActivity(), SmartIntegrationsAct.class));
                break;
            default:
                break;
        }
    }

    public boolean onLongClick(View view) {
        AppUtil.copyText(tvAccount.getText().toString(), getContext());
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    private void editNickName() {
        EditText editText = new EditText(getContext());
        // Starts from the shown name, which is the account name when no nickname is set.
        editText.setText(tvNickName.getText());
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.nick_name))
                .setView(editText)
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                    String name = editText.getText().toString().trim();
                    // Blank input, after trimming, closes the dialog without a call.
                    if (TextUtils.isEmpty(name)) {
                        return;
                    }
                    TuyaHomeSdk.getUserInstance().reRickName(name, new IReNickNameCallback() {
                        @Override
                        public void onSuccess() {
                            if (tvNickName != null) {
                                // The view changes only after the cloud accepts the name, and may
                                // be gone by then.
                                tvNickName.setText(name);
                            }
                        }

                        @Override
                        public void onError(String code, String error) {
                            ToastUtils.showMsg(error);
                        }
                    });
                })
                .show();
    }

    private void confirm(String title, String msg, Runnable onConfirm) {
        // A one-element array lets the button lambdas reach the dialog, which only exists once
        // create returns.
        MsgDialog[] dialog = {null};
        dialog[0] = new MsgDialog.Builder(getActivity())
                .titleStr(title)
                .msgStr(msg)
                .leftBtnStt(getString(R.string.cancel))
                .rightBtnStt(getString(R.string.confirm))
                .leftClick(v -> dialog[0].dismiss())
                .rightClick(v -> {
                    dialog[0].dismiss();
                    // The dialog is closed before the action runs.
                    onConfirm.run();
                })
                .create();
        dialog[0].show();
    }

    /**
     * The cloud deletes the signed-in account; the app then logs out as the log-out button does.
     */
    private void terminate() {
        TuyaHomeSdk.getUserInstance().cancelAccount(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showMsg(error);
            }

            @Override
            public void onSuccess() {
                // A deleted account ends the same way as a log out.
                logout();
            }
        });
    }

    private void logout() {
        TuyaHomeSdk.getUserInstance().logout(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showMsg(error);
            }

            @Override
            public void onSuccess() {
                // StartPageAct sends a user without a saved account to ActRegisterLogin.
                SharedPreferencesHelper.getInstance().put("AccountName", null);
                SharedPreferencesHelper.getInstance().put("AccountPassword", null);
                // The cached members and devices were the last user's.
                AIDataManager.getInstance().clear();
                // Credentials and cached data are cleared even when the fragment has left its
                // activity; only the screen change needs the activity.
                if (getActivity() == null) {
                    return;
                }
                // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back cannot return
                // to the signed-in screens.
                startActivity(new Intent(getActivity(), ActRegisterLogin.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                getActivity().finish();
            }
        });
    }

    private long cacheSize() {
        // getExternalCacheDir can return null, e.g. when shared storage is unavailable, and size
        // counts null as 0.
        return size(getContext().getCacheDir()) + size(getContext().getExternalCacheDir());
    }

    private static long size(File file) {
        // A plain file lists as null and counts its own length, while a directory adds up its
        // children; a 1000-byte file beside a folder holding a 500-byte file gives 1500.
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : files) {
            size += size(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete removes only empty directories; the directory
            // passed in at the top is never deleted.
            deleteContents(file);
            file.delete();
        }
    }
}
