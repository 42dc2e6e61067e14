/*
 * Exposes native device, dialog, navigation and sharing helpers to React Native script code, and
 * leaves extra mobile-info fields to subclasses through getMobileBaseInfo. The mobile-info map is
 * built for the mobileInfo constant and built again on each getMobileInfo call. Receiver, battery
 * and screen-on calls go through a presenter that is created on first use. That presenter needs a
 * current activity and an active catalyst instance, and it is released in onHostDestroy.
 * initialize must run for that release to happen. UI work is posted to the bridge UI queue or the
 * activity's UI thread, and results go back through one-shot callbacks.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.common.utils.WiFiUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.rnplugin.rnpluginapi.RNAPIUtil;
import com.tuya.smart.rnplugin.tyrctpublicmanager.adapter.SimpleListAdapter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.DialogUtil;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.TyCommonUtil;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;
import com.tuyasmart.stencil.utils.TimeUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public abstract class BaseTYRCTPublicManager extends ReactContextBaseJavaModule implements ITYRCTPublicManagerSpec, LifecycleEventListener, ReactModuleWithSpec {

    /**
     * Built on demand by getPresenter and cleared in onHostDestroy. It stays null while no
     * activity is available, so every caller checks getPresenter() before using it.
     */
    private TYRCTPublicPresenter mPresenter;

    /**
     * Script code looks the module up under this string, for example as
     * NativeModules.TYRCTPublicManager.
     */
    @Override
    public String getName() {
        return "TYRCTPublicManager";
    }

    /**
     * The mobileInfo entry is a snapshot taken when this method runs, so its t timestamp does not
     * advance. getMobileInfo returns a freshly built map instead.
     */
    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("mobileInfo", getMobileInfoInner());
        return constants;
    }

    /**
     * Lets the subclass fill the map first, so any key it writes that is also set below (os, lang
     * and so on) is overwritten by the base value.
     */
    private Map<String, Object> getMobileInfoInner() {
        Map<String, Object> map = new HashMap<String, Object>();
        getMobileBaseInfo(map);
        map.put("os", "Android");
        map.put("osSystem", android.os.Build.VERSION.RELEASE);
        map.put("lang", TuyaUtil.getLang(MicroContext.getApplication()));
        // ele is always sent as an empty string.
        map.put("ele", "");
        //系统型号
        map.put("platform", android.os.Build.MODEL);
        map.put("countryCode", TyCommonUtil.getCountryCode(MicroContext.getApplication(), ""));
        // phoneCode is added only when getUser returns a user. Otherwise the key is absent rather
        // than null.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (null != user) {
            map.put("phoneCode", user.getPhoneCode());
        }
        //当前区域
        map.put("service", TuyaSmartNetWork.getRegion());
        //RN依赖的APP版本号
        map.put("appRnVersion", RNAPIUtil.getAPPRNVersion());
        //是否使用google地图
        map.put("googleMap", TuyaSdk.isForeginAccount());
        //当前系统时间
        map.put("t", TimeStampManager.instance().getCurrentTimeStamp());

        // timezoneId is the default zone's ID string, not an offset, and is left out if no default
        // zone is returned.
        TimeZone currentTimeZone = TimeZone.getDefault();
        if (currentTimeZone != null) {
            map.put("timezoneId", currentTimeZone.getID());
        }
        return map;
    }

    /**
     * Returns the existing presenter if there is one. Otherwise it builds one only when both a
     * current activity and an active catalyst instance exist, and else returns null. The presenter
     * stays bound to the activity that was current at creation until onHostDestroy clears it, even
     * if another activity becomes current later.
     */
    public TYRCTPublicPresenter getPresenter() {
        if (null == mPresenter && null != getCurrentActivity() && getReactApplicationContext().hasActiveCatalystInstance()) {
            mPresenter = new TYRCTPublicPresenter(getCurrentActivity());
        }
        return mPresenter;
    }

    public BaseTYRCTPublicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Registers for host lifecycle events. Without this, onHostDestroy is never called and the
     * presenter is never released by this class.
     */
    @Override
    public void initialize() {
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    /**
     * Destroys the presenter and nulls the field, so the next getPresenter call builds a new one
     * for whichever activity is current then.
     */
    @Override
    public void onHostDestroy() {
        if (null != mPresenter) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    /**
     * Does nothing when no presenter can be built. The notification name is handed to the
     * presenter unchanged.
     */
    @Override
    @ReactMethod
    public void registerReceiver(String notificationName) {
        if (getPresenter() == null) {
            return;
        }
        getPresenter().registerReceiver(notificationName);
    }

    @Override
    @ReactMethod
    public void unregisterReceiver(String notificationName) {
        if (getPresenter() == null) {
            return;
        }
        getPresenter().unregisterReceiver(notificationName);
    }

    @Override
    @ReactMethod
    public void battery(Callback callback) {
        // If there is no presenter the callback is never invoked, so the script gets no reply at
        // all.
        if (getPresenter() == null) {
            return;
        }
        // Registers receiver_battery on every call, then reads the presenter's info synchronously
        // and sends back its percent.
        getPresenter().registerReceiver("receiver_battery");
        callback.invoke(getPresenter().getInfo().getPercent());
    }

    @Override
    @ReactMethod
    public void screenAlwaysOn(boolean ON) {
        // The flag is forwarded to the presenter's cpuAlwaysOn and is ignored when there is no
        // presenter.
        if (getPresenter() == null) {
            return;
        }
        getPresenter().cpuAlwaysOn(ON);
    }

    /**
     * Left empty. These event-shaped spec methods, and the later empty ones, are not ReactMethods
     * here and do nothing unless a subclass overrides them.
     */
    @Override
    public void enterForegroundEvent(ReadableMap data) {

    }

    @Override
    public void enterBackgroundEvent(ReadableMap data) {

    }

    @Override
    @ReactMethod
    public void deviceIsCharging(Callback callback) {
        // Same receiver registration and silent no-presenter return as battery, but it reports
        // isCharge instead of the percent.
        if (getPresenter() == null) {
            return;
        }
        getPresenter().registerReceiver("receiver_battery");
        callback.invoke(getPresenter().getInfo().isCharge());
    }

    @Override
    @ReactMethod
    public void getNetworkType(Callback callback) {
        WritableMap map = Arguments.createMap();
        // The connection type is upper-cased before it is sent, so "wifi" becomes "WIFI".
        String type = NetworkUtil.getNetConnType(MicroContext.getApplication()).toUpperCase();
        map.putString("type", type);
        callback.invoke(map);
    }

    @Override
    @ReactMethod
    public void showLoading(ReadableMap param) {
        // The activity is captured here and checked inside the runnable, but the loading dialog is
        // shown on whatever getCurrentActivity returns when the runnable runs.
        Activity activity = getCurrentActivity();
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                if (null != activity && !activity.isFinishing()) {
                    if (param.hasKey("title")) {
                        ProgressUtil.showLoading(getCurrentActivity(), param.getString("title"));
                    } else {
                        ProgressUtil.showLoading(getCurrentActivity(), "");
                    }
                    // The defaults apply per key, so passing only dimAmount still uses alpha 0.3.
                    // Both values are applied after the dialog is shown.
                    float alpha = 0.3f;
                    float dimAmount = 0.6f;
                    if (param.hasKey("dimAmount")) {
                        dimAmount = (float) param.getDouble("dimAmount");
                    }
                    if (param.hasKey("alpha")) {
                        alpha = (float) param.getDouble("alpha");
                    }
                    ProgressUtil.setAlpha(alpha, dimAmount);
                }
            }
        });
    }

    @Override
    @ReactMethod
    public void hideLoading() {
        // When called from the script thread, this is posted to the same UI queue as showLoading,
        // so a hide issued right after a show runs after it.
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                ProgressUtil.hideLoading();
            }
        });
    }

    @Override
    @ReactMethod
    public void back() {
        // The activity is checked before posting. On the UI queue it is finished and then given
        // the slide-in-left/slide-out-right transition, which has to follow finish to change that
        // exit animation.
        if (null == getCurrentActivity() || getCurrentActivity().isFinishing()) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                getCurrentActivity().finish();
                getCurrentActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    @Override
    @ReactMethod
    public void jumpTo(String page) {
        if (null == getCurrentActivity() || getCurrentActivity().isFinishing()) {
            return;
        }
        // The page string goes to UrlRouter unchanged, on the calling thread rather than the UI
        // queue.
        UrlRouter.execute(getCurrentActivity(), page);
    }

    @Override
    @ReactMethod
    public void setSystemBarColor(String color) {
        if (null == getCurrentActivity() || getCurrentActivity().isFinishing()) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // The color string is passed through unchanged, with false as the third argument.
                CommonUtil.initSystemBarColor(getCurrentActivity(), color, false);
            }
        });
    }

    @Override
    @ReactMethod
    public void getMobileInfo(Callback callback) {
        // Builds a new map on each call, so t reflects the current timestamp, unlike the
        // mobileInfo constant.
        callback.invoke(getMobileInfoInner());
    }

    @Override
    @ReactMethod
    public void showPromptDialog(String title, String message, String placeholder, final Callback confirmCallback, final Callback cancelCallback) {
        if (null == getCurrentActivity() || getCurrentActivity().isFinishing()) {
            return;
        }
        // Runs on the calling thread. Each button dismisses the dialog before invoking its
        // callback, and the confirm callback receives the entered text.
        DialogUtil.simpleInputDialog(getCurrentActivity(), title, message, placeholder, false, new DialogUtil.SimpleInputDialogInterface() {
            @Override
            public void onPositive(DialogInterface dialog, String content) {
                dialog.dismiss();
                confirmCallback.invoke(content);
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                dialog.dismiss();
                cancelCallback.invoke();
            }
        });
    }

    @Override
    @ReactMethod
    public void bottomListDialog(ReadableArray list, String selectKey, final Callback confirmCallback) {
        if (null == getCurrentActivity() || getCurrentActivity().isFinishing()) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) getReactApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.dialog_bottom_list, null);
        final Dialog dialog = new Dialog(getCurrentActivity(), R.style.Theme_CustomDialog_Fullscreen_Animation);
        ListView listView = view.findViewById(R.id.list_view);
        SimpleListAdapter simpleListAdapter = new SimpleListAdapter(getCurrentActivity());
        simpleListAdapter.setData(TYRCTCommonUtil.parseToList(list), selectKey);
        listView.setAdapter(simpleListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                Object object = simpleListAdapter.getItem(position);
                // After the dialog closes, non-String items and a null confirmCallback are skipped
                // without any reply.
                if (object instanceof String && confirmCallback != null) {
                    confirmCallback.invoke((String) object);
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        com.tuyasmart.stencil.utils.DialogUtil.customBottomDialog(dialog, view, getCurrentActivity());
    }

    @Override
    @ReactMethod
    public void is24Hour(Callback callback) {
        // Reports the system 12/24-hour preference as a boolean.
        callback.invoke(TimeUtil.is24Hour(MicroContext.getApplication()));
    }

    @Override
    @ReactMethod
    public void showEditDialog(final String title, final String editString, final Callback confirmCallback, Callback cancelCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        // Posted to the activity's own UI thread rather than the bridge UI queue. The field starts
        // with editString and the buttons use the save and cancel strings.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FamilyDialogUtils.showInputNotEmptyDialog(getCurrentActivity(), title, "", "", editString, getCurrentActivity().getString(R.string.save), getCurrentActivity().getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String content) {
                        confirmCallback.invoke(content);
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    @Override
    public void addMember(ReadableMap data) {

    }

    @Override
    public void linkMember(ReadableMap data) {

    }

    @Override
    @ReactMethod
    public void shareMsg(ReadableMap data) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        String url = "";
        // A missing imagePath key is treated the same as an empty one and leads to a text/plain
        // share.
        if (data.hasKey("imagePath")) {
            url = data.getString("imagePath");
        }
        if (null == url || url.equals("")) {
            shareIntent.setType("text/plain");
        } else {
            url = url.replace("file://", "");
            File file = new File(url);
            if (file.exists() && file.isFile()) {
                shareIntent.setType("image/jpg");
                Uri uri = TyCommonUtil.fromFile(MicroContext.getApplication(), file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                shareIntent.setType("text/plain");
            }
        }
        if (data.hasKey("text")) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, data.getString("text"));
        }
        // text and url both write EXTRA_TEXT, so url replaces text when both are given:
        // {text:"hi", url:"u"} shares "u".
        if (data.hasKey("url")) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, data.getString("url"));
        }
        try {
            // The chooser is started from the application context. Any exception from starting it
            // is dropped, and the script is not told.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(Intent.createChooser(shareIntent, ""));
        } catch (Exception e) {
        }
    }

    @Override
    @ReactMethod
    public void simpleConfirmDialog(final String title, final String msg, final Callback confirmCallback, final Callback cancelCallback) {
        if (null == getCurrentActivity() || getCurrentActivity().isFinishing()) {
            return;
        }
        // Posted to the UI queue. Each button maps to exactly one callback, and both are invoked
        // with no arguments.
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                FamilyDialogUtils.showConfirmAndCancelDialog(getCurrentActivity(), title, msg, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        confirmCallback.invoke();
                    }

                    @Override
                    public void onCancelClick() {
                        cancelCallback.invoke();
                    }
                });
            }
        });
    }

    @Override
    @ReactMethod
    public void simpleTipDialog(final String msg, final Callback confirmCallback) {
        if (null == getCurrentActivity() || getCurrentActivity().isFinishing()) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // Uses the ConfirmListener form with the fixed ty_simple_confirm_title title, so
                // only the confirm path reports back.
                FamilyDialogUtils.showConfirmAndCancelDialog(getCurrentActivity(), getCurrentActivity().getString(R.string.ty_simple_confirm_title), msg, new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        confirmCallback.invoke();
                    }
                });
            }
        });
    }

    @Override
    public void scanResult(ReadableMap data) {

    }

    @Override
    public void audioRecorderChange(ReadableMap data) {

    }

    @Override
    public void networkStateChange(ReadableMap data) {

    }

    @Override
    @ReactMethod
    public void getWiFiSsid(final Callback callback) {
        // Replies at most once: either at the end of this method, or from the permission result
        // when a request is made. localhandler records which path owns the reply.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("WIFI_SSID", "");
        boolean localhandler = false;
        final Activity activity = getCurrentActivity();

        if (null != activity) {
            final CheckPermissionUtils permissionUtils = new CheckPermissionUtils(getCurrentActivity());
            // Android 8.0 及以上请求定位权限
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && !permissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Without fine location on Android 8.0 and later, a request is made only if the
                // activity implements PermissionAwareActivity. Otherwise nothing is read and the
                // empty SSID is returned below.
                if (activity instanceof PermissionAwareActivity) {
                    localhandler = true;
                    ((PermissionAwareActivity) activity).requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 11376, new PermissionListener() {
                        @Override
                        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                            // Results for other request codes are ignored and no reply is sent for
                            // them. A denied permission still answers with an empty SSID.
                            if (requestCode == 11376) {
                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("WIFI_SSID", "");
                                // Walks permissions and grantResults in parallel and stops at the
                                // first granted fine-location entry.
                                for (int i = 0; i < permissions.length; i++) {
                                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                        getSsId(writableMap, activity);
                                        break;
                                    }
                                }
                                callback.invoke(writableMap);
                                return true;
                            }
                            return true;
                        }
                    });
                }
            } else {
                getSsId(writableMap, activity);
            }
        }
        // Reached with WIFI_SSID still empty when there is no current activity, or no permission to
        // read it and no way to ask for it.
        if (!localhandler) {
            callback.invoke(writableMap);
        }
    }

    private void getSsId(WritableMap writableMap, Activity activity) {
        // The empty default is kept unless the SSID is non-empty, WiFi is reported on, and the
        // SSID is not the platform's "<unknown ssid>" placeholder. That placeholder check ignores
        // case.
        String ssid = WiFiUtil.getCurrentSSID(activity);
        WifiManager mWifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!TextUtils.isEmpty(ssid) && WiFiUtil.isWifiOpen(mWifiManager) && !ssid.toLowerCase().equals("<unknown ssid>")) {
            writableMap.putString("WIFI_SSID", ssid);
        }
    }

    /**
     * Called first each time the mobile-info map is built, so a key the subclass adds survives
     * only if the base class does not set the same key afterwards.
     */
    protected abstract void getMobileBaseInfo(Map<String, Object> map);
}
