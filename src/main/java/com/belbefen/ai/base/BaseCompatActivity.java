/*
 * Base activity that sets up a layout, a presenter backed by a ViewModel, and a shared title bar
 * and status bar for every screen built on it. onCreate inflates getLayoutId(), binds views, runs
 * initView and then initToolbar, and observes the presenter's action LiveData. Each ActionMsg from
 * that LiveData goes through handleAction to the loading, error, empty-state or custom hook. The
 * status-bar helpers combine window flags, reflective vendor flags and a placeholder view sized by
 * getStatusBarHeight. It also reports page lifecycle to MobclickAgent and resolves a device or
 * group from the launching intent through TuyaHomeSdk, caching the result in deviceBean.
 */
package com.belbefen.ai.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.PlusMinusApplication;
import com.belbefen.ai.bean.ActionMsg;
import com.belbefen.ai.utils.AppManager;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.OsUtil;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.SoftInputUtils;
import com.belbefen.ai.utils.TUtil;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.views.LoadingDialog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * T is the presenter class returned by getPresenter(); M is the type whose instance is stored in
 * mModel after initView has run.
 */
public abstract class BaseCompatActivity<T extends BasePresenter, M extends BaseModel> extends AppCompatActivity implements BaseView {

    public T mPresenter;
    public M mModel;
    /**
     * Created in onCreate, then dismissed and cleared in onDestroy; it stays null on the
     * early-return path in onCreate and after destruction.
     */
    protected LoadingDialog loadingDialog;

    protected View mContentView;//根layout

    protected View mViewStatusBarPlace;//状态栏
    protected View titleRl;//标题栏

    protected TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OtherUtil.setNavigationBarColor(this, R.color.main_color);
        // When PlusMinusApplication.flag is 0, the activity hands off to AppUtil.startMainAct and
        // returns before any view, presenter or dialog is set up, so every field below stays null
        // on that path.
        if (PlusMinusApplication.flag == 0) {
            AppUtil.startMainAct(this);
            return;
        }
        // A null from getPresenter() means no presenter, so no action observer is attached below;
        // a non-null class is created or reused through ViewModelProviders with this activity as
        // scope, so it outlives configuration changes.
        if (getPresenter() != null)
            mPresenter = ViewModelProviders.of(this).get(getPresenter());
        // Inflated with no parent, so layout_* attributes on the root element are ignored;
        // setContentView then gives the root full-size params.
        mContentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(mContentView);
        loadingDialog = new LoadingDialog.Builder(this).create();
        // Both lookups need setContentView to have run first; either view may be absent from a
        // layout, and the toolbar and status-bar helpers check for null.
        mViewStatusBarPlace = this.findViewById(R.id.view_status_bar_place);
        titleRl = this.findViewById(R.id.titleRl);
        // Binding happens before initView so annotated fields are ready there.
        ButterKnife.bind(this);
        initView();
        initToolbar();
        // mModel is filled only after initView and initToolbar, so those hooks must not read it.
        mModel = TUtil.getT(this, 1);
        initPresenter();
        // Registered with AppManager here and removed again in onDestroy.
        AppManager.getInstance().addActivity(this);
        if (mPresenter != null) {
            // Observed with this activity as lifecycle owner, so actions arrive only while it is
            // started, and the observer is removed on destroy.
            mPresenter.getActionLiveData().observe(this, new Observer<ActionMsg>() {
                @Override
                public void onChanged(ActionMsg action) {
                    handleAction(action);
                }
            });
        }
    }


    public abstract int getLayoutId();

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showLoading() {
        // Skips show() when the dialog is already visible, so repeated showLoading actions leave a
        // single dialog.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void stopLoading() {
        // Dismisses only when the dialog exists, the activity is not finishing, and the dialog is
        // showing.
        if (loadingDialog != null && !isFinishing() && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void showNoData() {

    }

    public void showError(String error) {
        ToastUtils.showMsg(error);
    }

    /**
     * Title hook read once by initToolbar; it defaults to the app name.
     */
    public String setTitle() {
        return getString(R.string.app_name);
    }

    public int setBackGround() {
        return 0;
    }

    public abstract void initView();

    /**
     * Color resource for the title bar background in initToolbar; it is resolved with
     * ContextCompat.getColor, so it must be a resource id.
     */
    public int setStatusColor(){
        return R.color.navigationBarColor;
    }
    /**
     * Runs right after initView. A layout that includes titleRl must also contain tvTitle and
     * ivBack, because those are looked up without null checks; tapping ivBack finishes the
     * activity.
     */
    protected void initToolbar() {
        if (mViewStatusBarPlace != null) {
            ViewGroup.LayoutParams layoutParams = mViewStatusBarPlace.getLayoutParams();
            // The height comes from getStatusBarHeight, which adds extra padding on top of the
            // system value.
            layoutParams.height = getStatusBarHeight();
            mViewStatusBarPlace.setLayoutParams(layoutParams);
        }
        if (titleRl != null) {
            titleRl.setBackgroundColor(ContextCompat.getColor(this, setStatusColor()));
            titleText = findViewById(R.id.tvTitle);
            titleText.setText(setTitle());
            findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }

    }


    /**
     * Maps the action string to a code, then dispatches on that code. The string "stopError"
     * selects showError with the message, so ActionMsg("stopError", "timeout", -1) shows a toast
     * reading timeout. Any unlisted string keeps type -1 and goes to showAction for subclasses.
     */
    protected void handleAction(ActionMsg action) {
        String actionType = action.getAction();
        int type = -1;
        switch (actionType) {
            case "showLoading":
                type = 0;
                break;
            case "stopLoading":
                type = 1;
                break;
            case "stopError":
                type = 2;
                break;
            case "showNoData":
                type = 3;
                break;

        }
        switch (type) {
            case 0:
                showLoading();
                break;
            case 1:
                stopLoading();
                break;
            case 2:
                showError(action.getMsg());
                break;
            case 3:
                showNoData();
                break;
            default:
                showAction(action);
                break;
        }
    }

    /**
     * Empty hook for custom actions, such as those sent through BasePresenter.postAction.
     */
    public void showAction(ActionMsg action) {

    }

    /**
     * 获取状态栏高度
     *
     * @return 根据机型获取状态栏高度
     */
    public int getStatusBarHeight() {
        // The 20 dp fallback is returned only when the platform dimension is not found, because
        // getIdentifier returns 0 in that case.
        int defHeight = DisplayUtil.dip2px(this, 20);

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 获取到系统获取的高度
            int result = getResources().getDimensionPixelSize(resourceId);
            // When the dimension is found, extra space is added. For example, a 72 px system
            // height becomes 72 plus the pixel size of 25 dp when AppUtil.isSamsung() is true, or
            // 72 plus the pixel size of 10 dp otherwise.
            if (AppUtil.isSamsung()) {
                result += DisplayUtil.dip2px(this, 25);
            } else {
                result += DisplayUtil.dip2px(this, 10);
            }

            return result;
        } else {
            return defHeight;
        }
    }


    /**
     * 沉浸式状态栏
     *
     * @param isDarkFont true：状态栏深色图标 false：不修改图标颜色
     * @param statusColor 内容页面状态栏颜色
     */
    public void setImmersiveStatusBar(boolean isDarkFont, int statusColor) {
        // Makes the bar transparent first, then picks dark icons on API 23 and above, or through
        // vendor flags below that. When neither applies, pure white is swapped for 0xFFCCCCCC
        // before being passed on. This form always shows the placeholder view.
        setTranslucentStatus();
        if (isDarkFont) {
            // above android 6
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setStatusBarFontIconDark(true);
            } else {
                if (OsUtil.isMIUI() || OsUtil.isFlyme()) {
                    setStatusBarFontIconDark(true);
                } else {
                    if (statusColor == 0xFFFFFFFF) {
                        statusColor = 0xFFCCCCCC;
                    }
                }
            }

        }

        setStatusBarPlaceColor(statusColor, true);

    }

    /**
     * 沉浸式状态栏
     *
     * @param isDarkFont true：状态栏深色图标 false：不修改图标颜色
     * @param statusColor 内容页面状态栏颜色
     */
    public void setImmersiveStatusBar(boolean isDarkFont, int statusColor, boolean showSpaceView) {
        // Same steps as the two-argument form, but showSpaceView decides whether the placeholder
        // stays visible or is set to GONE.
        setTranslucentStatus();
        if (isDarkFont) {
            // above android 6
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setStatusBarFontIconDark(true);
            } else {
                if (OsUtil.isMIUI() || OsUtil.isFlyme()) {
                    setStatusBarFontIconDark(true);
                } else {
                    if (statusColor == 0xFFFFFFFF) {
                        statusColor = 0xFFCCCCCC;
                    }
                }
            }

        }

        setStatusBarPlaceColor(statusColor, showSpaceView);

    }

    /**
     * 透明状态栏
     */
    public void setTranslucentStatus() {
        // 5.0以上系统状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Layout-fullscreen plus layout-stable lets content draw under the now transparent bar
            // while the insets stay constant.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            // 设置状态栏颜色透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and 20 only the translucent flag is available; below API 19 nothing
            // changes.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * 设置状态栏颜色
     * @param color 颜色
     * @param darkFont 未使用，统一设置为深色字体
     */
    public void setStatusColor(int color, boolean darkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // setSystemUiVisibility replaces all flags, including any light-status-bar flag, so
            // setStatusBarFontIconDark has to be called after this block.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            // 设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Here color is a color value passed straight to the window, not a resource id.
            window.setStatusBarColor(color);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //统一设置为深色字体，因为到时候只显示白色和浅色的
        setStatusBarFontIconDark(true);
    }

    public void setStatusBarPlaceColor(int statusColor, boolean showSpaceView) {
        if (mViewStatusBarPlace != null) {
            // statusColor is treated as a color resource id and resolved through
            // ContextCompat.getColor.
            mViewStatusBarPlace.setBackgroundColor(ContextCompat.getColor(this, statusColor));
            // Visibility is written only when it differs from the wanted VISIBLE or GONE state.
            if (mViewStatusBarPlace.getVisibility() != (showSpaceView ? View.VISIBLE : View.GONE)) {
                mViewStatusBarPlace.setVisibility(showSpaceView ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 更改状态栏图标、文字颜色的方案是根据android 自身版本来区分的，目前还没有提供相关api来动态区分view
     * 的sdk版本和miui、flyme的版本
     *
     * @param dark 是否把状态栏设置为深色
     */
    private void setStatusBarFontIconDark(boolean dark) {
        // 小米MIUI
        try {
            // Each of the three attempts runs on its own. A reflective lookup that fails on a
            // device throws, the exception is printed and skipped, and the next attempt still
            // runs.
            Window window = getWindow();
            Class<? extends Window> clazz = getWindow().getClass();
            @SuppressLint("PrivateApi") Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            // setExtraFlags takes a value and a mask: passing the flag as the value sets it, while
            // passing 0 clears only that bit.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 魅族FlymeUI
        try {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            // Both fields are non-public, so access is forced before reading the bit and the
            // current flags.
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Sets or clears just the one bit. For example, flags 0b0100 with bit 0b0001 become
            // 0b0101 when setting, and stay 0b0100 when clearing.
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The modified attributes take effect only once they are written back with
            // setAttributes.
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // On API 23 and above this replaces all visibility flags with light-status-bar plus
        // layout-fullscreen, so LAYOUT_STABLE set earlier is dropped. When dark is false, nothing
        // here is undone.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && dark) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 设置标题栏和状态栏背景
     * @param allBack 背景资源id
     */
    public void setAllBackRes(int allBack){
        // Applies one drawable resource to both the title bar and the status-bar placeholder; each
        // setter skips a view that is missing.
        setTitleBackRes(allBack);
        setStatusBarRes(allBack);
    }

    /**
     * 设置title 背景
     * @param titleBack 背景资源id
     */
    public void setTitleBackRes(int titleBack) {
        if (titleRl != null) {
            titleRl.setBackgroundResource(titleBack);
        }
    }

    /**
     * 设置状态栏背景
     * @param statusBack 背景资源id
     */
    public void setStatusBarRes(int statusBack){
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundResource(statusBack);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page name is the simple class name, matching the onPageEnd call in onDestroy.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A screen opened for a device or group sends the user to the main activity when the bean
        // cannot be resolved; this activity itself is not finished here.
        if (getIntent().hasExtra("GroupId") || getIntent().hasExtra("DeviceId")) {
            if (getDeviceBean() == null) {
                AppUtil.startMainAct(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from AppManager, pairing with addActivity in onCreate.
        AppManager.getInstance().finishActivity(this);
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        // The field is cleared only when the dialog was showing at destroy time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Subclasses return their presenter class to have one created in onCreate; null means the
     * screen has no presenter.
     */
    public Class<T> getPresenter() {
        return null;
    }

    /**
     * Called after mPresenter is set, for subclass wiring.
     */
    public void initPresenter() {

    }

    private boolean isGotoRnPanel = false;

    public void setGotoTuyaPanel(boolean isGotoRnPanel) {
        this.isGotoRnPanel = isGotoRnPanel;
    }


    public void hideSoftInput(MotionEvent event) {
        View view = getCurrentFocus();
        if (view != null && SoftInputUtils.isShouldHideKeyBord(view, event)) {
            SoftInputUtils.hideSoftInput(view.getWindowToken(), this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when SoftInputUtils judges the touch to be away
        // from the focused input, and then normal dispatch runs.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            if (SoftInputUtils.isShouldHideInput(this.getCurrentFocus(), ev))
                SoftInputUtils.hideSoftInput(this);

            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Cache filled by getDeviceBean; once it is non-null, it is returned without reading the
     * intent again.
     */
    protected DeviceBean deviceBean = null;

    /**
     * 获取设备或者群组的实体
     *
     * @return 设备实体，群组不存在时为null
     */
    public DeviceBean getDeviceBean() {
        if (deviceBean != null) {
            return deviceBean;
        }
        try {
            // Reads DeviceId, GroupId (default -1) and IsGroup from the intent. The device lookup
            // runs first and is replaced when a group is requested.
            String devId = getIntent().getStringExtra("DeviceId");
            long groupId = getIntent().getLongExtra("GroupId", -1);
            boolean isGroup = getIntent().getBooleanExtra("IsGroup", false);

            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

            // Group path: a missing GroupBean returns null. Otherwise a DeviceBean is built from
            // the group's name, dps, product id, share flag and id (used as devId), and shared
            // groups are marked online.
            if (isGroup || groupId != -1) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                if (groupBean == null) {
                    return null;
                }
                deviceBean = new DeviceBean();
                deviceBean.setName(groupBean.getName());
                deviceBean.setDps(groupBean.getDps());
                deviceBean.setProductId(groupBean.getProductId());
                deviceBean.setDevId(String.valueOf(groupBean.getId()));
                deviceBean.setIsShare(groupBean.isShare());
                if (deviceBean.getIsShare()) {
                    deviceBean.setIsOnline(true);
                }
                if (groupBean.getDeviceBeans() != null) {
                    // Each online member replaces the result and takes the group's fields, so the
                    // last online member in the list wins. A member's switch value is read from
                    // its own dps before any setDps, and a true value sets that dp on the current
                    // result. With A online and B offline with its switch true, the result is A
                    // relabelled as the group, with the switch dp true.
                    for (DeviceBean deviceBean1 : groupBean.getDeviceBeans()) {
                        String switchDps = DataUtil.getSwitchDp(deviceBean1);
                        Object object = deviceBean1.getDps().get(switchDps);
                        if (deviceBean1.getIsOnline()) {
                            deviceBean = deviceBean1;
                            deviceBean.setName(groupBean.getName());
                            deviceBean.setDps(groupBean.getDps());
                            deviceBean.setProductId(groupBean.getProductId());
                            deviceBean.setDevId(String.valueOf(groupBean.getId()));
                            deviceBean.setIsShare(groupBean.isShare());
                        }
                        if (object instanceof Boolean) {
                            if ((Boolean) object) {
                                deviceBean.getDps().put(switchDps, true);
                            }
                        }
                    }
                }

                // The product bean and timezone come from the first member, whichever member ended
                // up as the result.
                if (groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                    deviceBean.setProductBean(groupBean.getDeviceBeans().get(0).getProductBean());
                    deviceBean.setTimezoneId(groupBean.getDeviceBeans().get(0).getTimezoneId());
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and whatever deviceBean holds at that point is returned.
            e.printStackTrace();
        }
        return deviceBean;
    }
}
