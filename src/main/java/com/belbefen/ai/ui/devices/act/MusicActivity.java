/*
 * Drives a light device or group from the phone microphone: the user picks one of three rhythm
 * modes, and each audio frame that the rhythm manager reports as showable is turned into a JSON
 * command and published to the device, while the effect view spins and recolours to match.
 * Start-up first checks the microphone and audio-settings permissions, guiding the user through a
 * hint popup, the system request and, after a refusal, a popup that opens the app settings. Only
 * after a grant does tapping a mode card start the microphone. The three mode flags, the grant
 * flag and the two lazily built popups are state shared by the click, permission and frame paths.
 */
package com.belbefen.ai.ui.devices.act;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblatix.rhythm.callback.OnRhythmCallback;
import com.oblatix.rhythm.cas.BaseCmd;
import com.oblatix.rhythm.cas.CASData;
import com.oblatix.rhythm.plan.ColorTransformTools;
import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.utils.OblatixRhythmManager;
import com.belbefen.ai.utils.IntentUtils;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.PermissionsUtil;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.views.effectview.EffectView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.HashMap;
import java.util.Map;

public class MusicActivity extends AppCompatActivity implements View.OnClickListener, OnRhythmCallback {
    @BindView(R.id.rootLayout)
    RelativeLayout mRootLayout;
    @BindView(R.id.effectView)
    EffectView mEffectView;
    @BindView(R.id.dynamicLayout)
    LinearLayout mDynamicLayout;
    @BindView(R.id.dynamicImageView)
    ImageView mDynamicImageView;
    @BindView(R.id.dynamicTextView)
    TextView mDynamicTextView;
    @BindView(R.id.moderateLayout)
    LinearLayout mModerateLayout;
    @BindView(R.id.moderateImageView)
    ImageView mModerateImageView;
    @BindView(R.id.moderateTextView)
    TextView mModerateTextView;
    @BindView(R.id.softLayout)
    LinearLayout mSoftLayout;
    @BindView(R.id.softImageView)
    ImageView mSoftImageView;
    @BindView(R.id.softTextView)
    TextView mSoftTextView;
    /**
     * At most one of these three flags is true after any card tap; tapping the lit card again
     * clears it and stops the rhythm.
     */
    private boolean mDynamicState;
    private boolean mModerateState;
    private boolean mSoftState;
    private PopupWindow mHintRequestPermissionPopupWindow;
    private PopupWindow mRequestPermissionPopupWindow;
    /**
     * Both must be granted before mIsGrantPermissions is set; any partial grant counts as a
     * refusal.
     */
    private final String[] mPermissions = {Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO};
    private DeviceBean mDeviceBean;
    private GroupBean mGroupBean;
    /**
     * Picks the publish target: true sends to mGroupBean's group, false to mDeviceBean's device.
     */
    private boolean mIsGroup;
    private ObjectAnimator mObjectAnimator;
    /**
     * Only ever set to true, by onFullPermissionsGranted; it gates both starting and stopping the
     * microphone rhythm.
     */
    private boolean mIsGrantPermissions;
    // Runs the delayed popup and permission steps; what is still pending is dropped at destroy.
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and the views must be bound before
        // initView and initEvent touch them.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        OtherUtil.transparentStatusBar(this);
        setContentView(R.layout.activity_music);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        OtherUtil.createBarView(this, findViewById(R.id.barView));
        mEffectView.setReverberationEffectDrawable();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The extras hold the target as JSON; if the matching extra is absent or empty, both beans
        // stay null and publishDps sends nothing.
        mIsGroup = intent.getBooleanExtra("IsGroup", false);
        if (mIsGroup) {
            String group = intent.getStringExtra("Group");
            if (!TextUtils.isEmpty(group)) {
                mGroupBean = new Gson().fromJson(group, GroupBean.class);
            }
        } else {
            String device = intent.getStringExtra("Device");
            if (!TextUtils.isEmpty(device)) {
                mDeviceBean = new Gson().fromJson(device, DeviceBean.class);
            }
        }
    }

    private void initEvent() {
        // The repeat count is left at 0, so each start plays one full turn; onFrame starts it
        // again whenever it has finished, and sets its duration there.
        mObjectAnimator = ObjectAnimator.ofFloat(mEffectView, "rotation", 0F, 360F);
        mObjectAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        findViewById(R.id.backImageView).setOnClickListener(this);
        mDynamicLayout.setOnClickListener(this);
        mModerateLayout.setOnClickListener(this);
        mSoftLayout.setOnClickListener(this);
        // Runs last, so the permission flow begins only once every view and listener is in place.
        checkPermission();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // No return follows, so a back tap still falls through the later id checks, which simply
        // do not match.
        if (viewId == R.id.backImageView) {
            onBackPressed();
        }
        if (viewId == R.id.dynamicLayout
                || viewId == R.id.moderateLayout
                || viewId == R.id.softLayout) {
            int whiteColorId = R.color.white;
            int colorId = R.color.color_AAAAAA;
            // Each branch clears the other two flags and resets their icons and text colours, then
            // toggles its own card; e.g. dynamic lit, then a moderate tap gives dynamic off and
            // moderate on, with mode 1 set and the rhythm started.
            if (viewId == R.id.dynamicLayout) {
                mDynamicState = !mDynamicState;
                mModerateState = false;
                mSoftState = false;
                mDynamicImageView.setImageResource(mDynamicState ? R.mipmap.dynamic_selected : R.mipmap.dynamic_unselected);
                mModerateImageView.setImageResource(R.mipmap.moderate_unselected);
                mSoftImageView.setImageResource(R.mipmap.soft_unselected);
                mDynamicTextView.setTextColor(ContextCompat.getColor(this, mDynamicState ? whiteColorId : colorId));
                mModerateTextView.setTextColor(ContextCompat.getColor(this, colorId));
                mSoftTextView.setTextColor(ContextCompat.getColor(this, colorId));
                // The mode is set even when the tap turns the card off, so getCurrentRhythmMode
                // keeps the last card tapped.
                OblatixRhythmManager.getInstance().setRhythmMode(0);
                setState(mDynamicState);
            } else if (viewId == R.id.moderateLayout) {
                mDynamicState = false;
                mModerateState = !mModerateState;
                mSoftState = false;
                mDynamicImageView.setImageResource(R.mipmap.dynamic_unselected);
                mModerateImageView.setImageResource(mModerateState ? R.mipmap.moderate_selected : R.mipmap.moderate_unselected);
                mSoftImageView.setImageResource(R.mipmap.soft_unselected);
                mDynamicTextView.setTextColor(ContextCompat.getColor(this, colorId));
                mModerateTextView.setTextColor(ContextCompat.getColor(this, mModerateState ? whiteColorId : colorId));
                mSoftTextView.setTextColor(ContextCompat.getColor(this, colorId));
                OblatixRhythmManager.getInstance().setRhythmMode(1);
                setState(mModerateState);
            } else {
                mDynamicState = false;
                mModerateState = false;
                mSoftState = !mSoftState;
                mDynamicImageView.setImageResource(R.mipmap.dynamic_unselected);
                mModerateImageView.setImageResource(R.mipmap.moderate_unselected);
                mSoftImageView.setImageResource(mSoftState ? R.mipmap.soft_selected : R.mipmap.soft_unselected);
                mDynamicTextView.setTextColor(ContextCompat.getColor(this, colorId));
                mModerateTextView.setTextColor(ContextCompat.getColor(this, colorId));
                mSoftTextView.setTextColor(ContextCompat.getColor(this, mSoftState ? whiteColorId : colorId));
                OblatixRhythmManager.getInstance().setRhythmMode(2);
                setState(mSoftState);
            }
        }
        // Both popups route their close icon here; the back press is posted 200 ms later so it
        // runs after the dismissals, and a pending post is dropped in onDestroy.
        if (viewId == R.id.closeImageView) {
            dismissPopupWindow(mHintRequestPermissionPopupWindow);
            dismissPopupWindow(mRequestPermissionPopupWindow);
            mHandler.postDelayed(this::onBackPressed, 200L);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While either popup shows, the activity window takes no touches at all; the popups are
        // their own windows, so their buttons still respond.
        if (mHintRequestPermissionPopupWindow != null && mHintRequestPermissionPopupWindow.isShowing()) {
            return false;
        }
        if (mRequestPermissionPopupWindow != null && mRequestPermissionPopupWindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void checkPermission() {
        if (PermissionsUtil.checkPermissionAllGranted(this, mPermissions)) {
            onFullPermissionsGranted();
        } else {
            // Showing a popup needs mRootLayout attached to a window, which is not yet the case
            // during onCreate, so the hint is posted after a 500 ms delay.
            mHandler.postDelayed(this::displayHintRequestPermissionPopupWindow, 500L);
        }
    }

    private void displayHintRequestPermissionPopupWindow() {
        // Built once and reused; focus and outside touches are off, so the user can only leave it
        // through its close or next button.
        if (mHintRequestPermissionPopupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.popup_window_hint_request_audio_permission_layout, null);
            mHintRequestPermissionPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHintRequestPermissionPopupWindow.setOutsideTouchable(false);
            mHintRequestPermissionPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mHintRequestPermissionPopupWindow.setAnimationStyle(android.R.style.Animation_Toast);
            mHintRequestPermissionPopupWindow.setFocusable(false);
            view.findViewById(R.id.closeImageView).setOnClickListener(this);
            view.findViewById(R.id.nextButton).setOnClickListener(view1 -> {
                dismissPopupWindow(mHintRequestPermissionPopupWindow);
                // The system request is posted 500 ms after the dismissal, once the hint is off
                // screen.
                mHandler.postDelayed(() -> applyPermissions(mPermissions), 500L);
            });
        }
        // The window is dimmed to 0.4 while the popup shows; the dismiss listener, set again on
        // every show, restores it to 1.0.
        OtherUtil.setBackgroundAlpha(this, 0.4F);
        mHintRequestPermissionPopupWindow.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
        mHintRequestPermissionPopupWindow.setOnDismissListener(OtherUtil.popupDismissListener(this, 1.0F));
    }

    public void applyPermissions(String[] permissions) {
        // When a request is needed, the answer arrives later through onRequestPermissionsResult;
        // otherwise the grant is reported at once.
        if (!PermissionsUtil.checkPermissionAllGranted(this, permissions)) {
            PermissionsUtil.startRequestPermission(this, permissions);
        } else {
            applyPermissionsResults(true);
        }
    }

    public void applyPermissionsResults(boolean result) {
        permissionsResults(result);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, so any permission result from this activity goes
        // through the same grant-or-settings decision.
        permissionsResults(PermissionsUtil.allPermissionsAreGranted(grantResults));
    }

    public void permissionsResults(boolean result) {
        if (result) {
            onFullPermissionsGranted();
        } else {
            // A refusal shows the settings popup rather than asking again.
            displayRequestPermissionPopupWindow();
        }
    }

    private void displayRequestPermissionPopupWindow() {
        if (mRequestPermissionPopupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.popup_window_request_audio_permission_layout, null);
            mRequestPermissionPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mRequestPermissionPopupWindow.setOutsideTouchable(false);
            mRequestPermissionPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mRequestPermissionPopupWindow.setAnimationStyle(android.R.style.Animation_Toast);
            mRequestPermissionPopupWindow.setFocusable(false);
            view.findViewById(R.id.closeImageView).setOnClickListener(this);
            view.findViewById(R.id.requestPermissionButton).setOnClickListener(view1 -> {
                dismissPopupWindow(mRequestPermissionPopupWindow);
                IntentUtils.openDetailSettingIntent(this);
            });
        }
        OtherUtil.setBackgroundAlpha(this, 0.4F);
        mRequestPermissionPopupWindow.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
        mRequestPermissionPopupWindow.setOnDismissListener(OtherUtil.popupDismissListener(this, 1.0F));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the app settings screen
        if (requestCode == 3) {
            // Re-checks on return: a grant sets the flag, otherwise the system request is started
            // again.
            applyPermissions(mPermissions);
        }
    }

    /**
     * Only records the grant; the microphone starts later, when a mode card is tapped.
     */
    private void onFullPermissionsGranted() {
        mIsGrantPermissions = true;
    }

    private void setState(boolean state) {
        if (state) {
            startRhythm();
        } else {
            stopRhythm();
        }
    }

    private void startRhythm() {
        // Without a grant a toast is shown and no card state is rolled back, so the card may look
        // selected while nothing runs.
        if (mIsGrantPermissions) {
            OblatixRhythmManager.getInstance().startMic(this);
        } else {
            ToastUtils.showMessage(getString(R.string.plus_minus_doesnt_have_permission_to_record_audio));
        }
    }

    private void stopRhythm() {
        if (mIsGrantPermissions) {
            // Ending the animator jumps the effect view to the end of its turn before the manager
            // stops.
            mObjectAnimator.end();
            OblatixRhythmManager.getInstance().stop();
        } else {
            ToastUtils.showMessage(getString(R.string.plus_minus_doesnt_have_permission_to_record_audio));
        }
    }

    @Override
    public void onFrame(BaseCmd casCmd, short[] samples) {
        // Frames that are not CASData or are not marked to show are skipped before any command is
        // built or sent.
        if (!(casCmd instanceof CASData)) {
            return;
        }
        CASData casData = (CASData) casCmd;
        if (!casData.isNeedShow()) {
            return;
        }
        String command = createCommand(casCmd);
        // createCommand returns null when the frame is not marked to show the rhythm, so such
        // frames neither publish nor animate.
        if (TextUtils.isEmpty(command)) {
            return;
        }
        publishDps(command);
        if (!mObjectAnimator.isRunning()) {
            // The frame's up-duration, scaled by 100, becomes the turn length in milliseconds; a
            // running turn keeps its old length.
            mObjectAnimator.setDuration(casData.nUpDuration * 100);
            mObjectAnimator.start();
        }
        // The view gets the colour converted by ColorTransformTools, while the published command
        // is built from the raw iRgbForAppValue.
        int color = ColorTransformTools.INSTANCE.getColorFromCasColor(casData.iRgbForAppValue);
        mEffectView.onNewRhythm(casData.nbrightness, color);
        mEffectView.setColor(color);
    }

    /**
     * Builds a two-entry JSON map: key "21" always holds "music", key "27" holds a mode digit and
     * then four hex fields of HSV and brightness, followed by "0000".
     */
    private String createCommand(BaseCmd baseCmd) {
        CASData casData = (CASData) baseCmd;
        if (!casData.isShowRhythm() || !casData.isNeedShow()) {
            return null;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(casData.iRgbForAppValue, hsv);
        // hsv[0] is Hue [0 .. 360)
        // hsv[1] is Saturation [0...1]
        // hsv[2] is Value [0...1]
        int h = (int) hsv[0];
        int s = (int) (hsv[1] * 1000);
        int v = (int) (hsv[2] * 1000);
        // At most three hex digits each (359 is 167, 1000 is 3e8); e.g. hue 120, saturation 0.5,
        // value 1.0 and brightness 255 give 78, 1f4, 3e8 and ff before padding to width 4.
        String hexH = Integer.toHexString(h);
        String hexS = Integer.toHexString(s);
        String hexV = Integer.toHexString(v);
        String nbrightness = Integer.toHexString(casData.nbrightness);
        String dpId = "21";
        Map<String, Object> commandMap = new HashMap<>(2);
        commandMap.put(dpId, "music");
        String data = StringUtils.addZeroForLeftNum(hexH, 4) +
                StringUtils.addZeroForLeftNum(hexS, 4) +
                StringUtils.addZeroForLeftNum(hexV, 4) +
                StringUtils.addZeroForLeftNum(nbrightness, 4) + "0000";
        dpId = "27";
        // The leading digit is 1 only in mode 2, the soft card; modes 0 and 1 share the prefix 0.
        commandMap.put(dpId, OblatixRhythmManager.getInstance().getCurrentRhythmMode() == 2 ? "1" + data : "0" + data);
        return new Gson().toJson(commandMap);
    }

    /**
     * Both outcomes are ignored, so a failed publish leaves no trace and the next frame simply
     * sends again.
     */
    private final IResultCallback iResultCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {

        }

        @Override
        public void onSuccess() {

        }
    };

    private void publishDps(String command) {
        // If the intent said group but the group JSON was missing, the else branch runs with
        // mDeviceBean still null, so nothing is sent.
        if (mIsGroup && mGroupBean != null) {
            long groupId = mGroupBean.getId();
            // An id of zero or less is treated as no group, and the frame is dropped.
            if (groupId <= 0) {
                return;
            }
            ITuyaGroup tuyaGroup = TuyaHomeSdk.newGroupInstance(groupId);
            if (tuyaGroup != null) {
                tuyaGroup.publishDps(command, iResultCallback);
            }
        } else {
            if (mDeviceBean != null) {
                String devId = mDeviceBean.getDevId();
                if (TextUtils.isEmpty(devId)) {
                    return;
                }
                // A new device handle is created from the id for every frame that publishes.
                ITuyaDevice tuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
                if (tuyaDevice != null) {
                    tuyaDevice.publishDps(command, iResultCallback);
                }
            }
        }
    }

    public void dismissPopupWindow(PopupWindow popupWindow) {
        // Accepts null and already-dismissed popups, so both popups can be dismissed together
        // whatever their state.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onDestroy calls destroy again, so a back press shuts the manager down twice.
        OblatixRhythmManager.getInstance().destroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks cancels any pending popup, permission request or delayed back
        // press before the views go away.
        mHandler.removeCallbacksAndMessages(null);
        OblatixRhythmManager.getInstance().destroy();
        mEffectView.destroy();
    }
}
