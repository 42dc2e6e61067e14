/*
 * Shows the "when" menu of an automation and opens a sub-screen for the chosen trigger: smart
 * integration, schedule, device, environment or location. Location is gated. Every location
 * permission must be granted, including background location from Android Q on, and GPS must be on
 * before the arrive/leave screen opens. Missing permissions first bring up an explanatory bottom
 * popup that leads to the runtime request. A refusal brings up a second popup that opens the app's
 * settings page. A result with request code 3 reruns the check, and every granted path ends in
 * onFullPermissionsGranted, which picks the GPS-enable screen or the arrive/leave screen.
 */
package com.belbefen.ai.ui.devices.act;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.MySelectConditionsBean;
import com.belbefen.ai.ui.user.act.SelectConditionsAct;
import com.belbefen.ai.utils.IntentUtils;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.PermissionsUtil;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;

import java.io.Serializable;

/**
 * 自动化->when->
 */
public class WhenAct extends BaseCompatActivity {
    @BindView(R.id.ll_trigger)
    View ll_trigger;
    private boolean isTrigger;
    /**
     * Both popups are built lazily on first display and then reused. Their button lambdas capture
     * these fields, so the fields must not be replaced while a popup exists.
     */
    private PopupWindow mRequestPermissionPopupWindow;
    private PopupWindow mHintRequestPermissionPopupWindow;
    @BindView(R.id.rootLayout)
    LinearLayout mRoomLayout;
    /**
     * Used below Android Q. Every location check chooses between this array and permissionsForQ
     * with the same SDK_INT test, so a change to either array affects all those checks.
     */
    protected String[] permissions = {
            //低 Android Q 精确位置
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    protected String[] permissionsForQ = {
            //Android Q 需动态申请后台定位权限
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };

    @Override
    public int getLayoutId() {
        return R.layout.act_when;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public String setTitle() {
        return getString(R.string.when);
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
    }

    @OnClick({R.id.tv_smart_integration, R.id.tv_schedule, R.id.tv_device, R.id.tv_environment, R.id.tv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_smart_integration:
                startActivity(new Intent(this, SmartIntegrationAct.class));
                break;
            case R.id.tv_schedule:
                startActivity(new Intent(this, AutomationScheduleAct.class));
                break;
            case R.id.tv_device:
                // The device option builds a condition of type "device" with entity type 1 and
                // wraps it in MySelectConditionsBean. It also passes isCondition=true and a title
                // to ActionDeviceAct.
                ConditionListBean bean = new ConditionListBean();
                bean.setEntityName(getString(R.string.device));
                bean.setType("device");
                bean.setEntityType(1);
                MySelectConditionsBean mySelectConditionsBean = new MySelectConditionsBean(bean);
                // Forwards this activity's own "act" extra; getStringExtra yields null if the
                // caller did not set it.
                Intent intent = new Intent(this, ActionDeviceAct.class).putExtra("isCondition", true).putExtra("act", getIntent().getStringExtra("act"));
                // The Serializable cast requires MySelectConditionsBean to implement Serializable;
                // otherwise this throws ClassCastException at runtime.
                intent.putExtra("mySelectConditionBean", (Serializable) mySelectConditionsBean).putExtra("title", getString(R.string.device));
                startActivity(intent);
                break;
            case R.id.tv_environment:
                // Reuses the intent variable declared in the device case, since all cases of a
                // switch share one scope; it is assigned here before use.
                intent = new Intent(this, SelectConditionsAct.class);
                intent.putExtra("act", getIntent().getStringExtra("act"));
                startActivity(intent);
                break;
            case R.id.tv_location:
                // On Q (API 29) and above the background permission is also required. A user who
                // granted only foreground location therefore still lands on the hint popup.
                if (PermissionsUtil.checkPermissionAllGranted(
                        this,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? permissionsForQ : permissions
                )) {
                    if (OtherUtil.isGpsOpen(this)) {
                        goToArriveOrLeaveActivity();
                    } else {
                        goToEnableLocationAccessActivity();
                    }
                } else {
                    // The hint popup is posted 200 ms later on the main looper instead of being
                    // shown inside the click handler.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> displayHintRequestPermissionPopupWindow(), 200);
                }
                break;
        }
    }

    /**
     * Cancel only closes the popup. Next closes it and, 200 ms later, calls applyPermissions with
     * the array that matches the SDK level.
     */
    private void displayHintRequestPermissionPopupWindow() {
        if (mHintRequestPermissionPopupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.popup_window_hint_request_location_permission_layout, null);
            mHintRequestPermissionPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            view.findViewById(R.id.cancelButton).setOnClickListener((targetView) -> {
                dismissPopupWindow(mHintRequestPermissionPopupWindow);
            });
            view.findViewById(R.id.nextButton).setOnClickListener((targetView) -> {
                dismissPopupWindow(mHintRequestPermissionPopupWindow);
                new Handler(Looper.getMainLooper()).postDelayed(() -> applyPermissions(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? permissionsForQ : permissions
                ), 200);
            });

            setPopupWindowCommonProperty(mHintRequestPermissionPopupWindow);
        }

        // Dims the activity to 40% while the popup is up. The dismiss listener set below restores
        // opacity 1.0, so every way of closing the popup undoes the dimming.
        OtherUtil.setBackgroundAlpha(this, 0.4f);

        mHintRequestPermissionPopupWindow.showAtLocation(
                mRoomLayout,
                Gravity.BOTTOM,
                0,
                0
        );

        mHintRequestPermissionPopupWindow.setOnDismissListener(OtherUtil.popupDismissListener(this, 1.0f));
    }

    /**
     * Below Marshmallow (API 23), permissions are granted at install time, so success is reported
     * at once. Otherwise a request goes out only when some permission is missing, and the answer
     * arrives in onRequestPermissionsResult.
     */
    public void applyPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            applyPermissionsResults(true);
            return;
        }

        if (!PermissionsUtil.checkPermissionAllGranted(this, permissions)) {
            PermissionsUtil.startRequestPermission(this, permissions);
        } else {
            applyPermissionsResults(true);
        }
    }

    /**
     * Takes the same branch as onRequestPermissionsResult: granted continues to the GPS check,
     * denied shows the settings popup.
     */
    public void applyPermissionsResults(boolean permissionAllGranted) {
        if (permissionAllGranted) {
            onFullPermissionsGranted();
        } else {
            displayRequestPermissionPopupWindow();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // requestCode is not checked, so any permission result delivered to this activity drives
        // the location flow.
        boolean permissionAllGranted = PermissionsUtil.allPermissionsAreGranted(grantResults);

        if (permissionAllGranted) {
            onFullPermissionsGranted();
        } else {
            displayRequestPermissionPopupWindow();
        }
    }

    /**
     * Shown after a refusal. Next closes it and opens the app's detail settings through
     * IntentUtils, so the user can grant the permissions there.
     */
    private void displayRequestPermissionPopupWindow() {
        if (mRequestPermissionPopupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.popup_window_request_location_permission_layout, null);
            mRequestPermissionPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            view.findViewById(R.id.cancelButton).setOnClickListener((targetView) -> {
                dismissPopupWindow(mRequestPermissionPopupWindow);
            });
            view.findViewById(R.id.nextButton).setOnClickListener((targetView) -> {
                dismissPopupWindow(mRequestPermissionPopupWindow);
                IntentUtils.openDetailSettingIntent(this);
            });

            setPopupWindowCommonProperty(mRequestPermissionPopupWindow);
        }

        OtherUtil.setBackgroundAlpha(this, 0.4f);

        mRequestPermissionPopupWindow.showAtLocation(
                mRoomLayout,
                Gravity.BOTTOM,
                0,
                0
        );

        mRequestPermissionPopupWindow.setOnDismissListener(OtherUtil.popupDismissListener(this, 1.0f));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // returning from the app's detail settings page
            case 3:
                // If the permissions are still missing, this issues a new request, and another
                // denial shows the settings popup again.
                applyPermissions(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? permissionsForQ : permissions
                );
                break;

            default:
                break;
        }
    }

    /**
     * Repeats the GPS test from the click handler, because permissions can be granted while
     * location services are still off.
     */
    private void onFullPermissionsGranted() {
        if (!OtherUtil.isGpsOpen(this)) {
            goToEnableLocationAccessActivity();
        } else {
            goToArriveOrLeaveActivity();
        }
    }


    private void goToEnableLocationAccessActivity() {
        startActivity(new Intent(this, EnableLocationAccessActivity.class));
    }

    private void goToArriveOrLeaveActivity() {
        startActivity(new Intent(this, ArriveOrLeaveActivity.class));
    }

    /**
     * Focusable lets the popup take the back key. Outside-touchable with a non-null, fully
     * transparent background lets a tap outside dismiss it.
     */
    public void setPopupWindowCommonProperty(PopupWindow popupWindow) {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Safe to call with null or an already hidden window; in those cases nothing happens.
     */
    public void dismissPopupWindow(PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
