/*
 * Hosts the app's four-tab main screen: a CommonTabLayout drives a ViewPager of home, chat, store
 * and user fragments. A tab switch also reloads that fragment, adjusts the status bar, clears the
 * tab's dot and posts a ShowNavigationIndex event. At startup initView builds tabs and pages and
 * uploads user info. It can open the chat tab for a push, shows first-run guide overlays and
 * fetches an ad into the "Info" preferences. It also chains permission, GPS and Bluetooth checks
 * that end in a BLE scan, whose results feed a bottom popup and can go as JSON to
 * AllDeviceActivity. The FCM token is registered for push through PushRegisterCallback.
 */
package com.belbefen.ai.ui.main.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.bean.AdBean;
import com.belbefen.ai.bean.CountryBean;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.ShowNavigationIndex;
import com.belbefen.ai.bean.TabBean;
import com.belbefen.ai.http.APIUtil;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.manager.ErrorMsgManager;
import com.belbefen.ai.ui.devices.act.AllDeviceActivity;
import com.belbefen.ai.ui.main.adapter.MyPagerAdapter;
import com.belbefen.ai.ui.main.frag.HomeFrag;
import com.belbefen.ai.ui.main.frag.NewChatFrag;
import com.belbefen.ai.ui.main.frag.StoreFragment;
import com.belbefen.ai.ui.main.frag.UserFrag;
import com.belbefen.ai.utils.AppManager;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.BluetoothUtil;
import com.belbefen.ai.utils.DeviceInfoUpdate;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.PermissionsUtil;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.popupwindow.AIDataFactory;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainAct extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Filled by MainAct_ViewBinding from the activity layout and set back to null by its unbind.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;
    private View view;
    /**
     * Number of guide steps shown so far by showNav; the overlay click handler passes it as the
     * next step, and showNav stops once it exceeds 3.
     */
    private int index = 0;
    /**
     * Taken from the launch Intent's "isFirst" extra; true makes initView start the guide overlays
     * at step 0.
     */
    private boolean isFirst = false;
    /**
     * Digits of the guide steps already shown, appended in order, e.g. "012" after three steps;
     * showNav checks it with contains to skip a repeated step.
     */
    private String displays = "";
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Entry i of this array and of both icon arrays forms tab i, so all three must keep the same
     * length and order as mFragmentList.
     */
    private String[] mTabName = {"Home", "Help", "Store", "Me"};
    private int[] mIconUnSelectIds = {R.mipmap.tab_home_normal, R.mipmap.tab_chat_normal, R.mipmap.tab_product_normal, R.mipmap.tab_user_normal};
    private int[] mIconSelectIds = {R.mipmap.tab_home_sel, R.mipmap.tab_chat_sel, R.mipmap.tab_product_sel, R.mipmap.tab_user_sel};
    /**
     * Pages in tab order: 0 home, 1 chat, 2 store, 3 user; other methods index this list directly
     * (chat at 1, store skipped at 2), so the order is fixed.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Step 0 inflates this stub; steps 1 to 3 share the single view inflated from otherViewStub.
     */
    private ViewStub viewStub;
    private ViewStub otherViewStub;

    private static final String TAG = "MainAct";
    /**
     * Scan-result popup; null until first shown and again after dismissPopupWindow, and the
     * null-or-not-showing check keeps a second one from stacking.
     */
    private PopupWindow popupWindow;
    private TextView numberTextView;

    @Override
    public int getLayoutId() {
        // Besides returning the layout, sets the navigation bar colour and a transparent immersive
        // status bar as side effects.
        OtherUtil.setNavigationBarColor(this, R.color.toolbar_background);
        setImmersiveStatusBar(false, R.color.transparent);
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        // Builds one TabBean per name, pairing the selected and unselected icon of the same index.
        for (int i = 0; i < mTabName.length; i++) {
            mTabEntities.add(new TabBean(mTabName[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        // Added in the same order as mTabName so a tab position equals its page position.
        mFragmentList.add(new HomeFrag());
        mFragmentList.add(new NewChatFrag());
        mFragmentList.add(new StoreFragment());
        mFragmentList.add(new UserFrag());
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switches without animation so the tab and the page change together.
                viewPager.setCurrentItem(position, false);
                // Every tab except the store (position 2) reloads its fragment data on each
                // selection.
                if (2 != position) {
                    ((BaseFragment) mFragmentList.get(position)).loadData();
                }
                Fragment fragment = mFragmentList.get(position);
                if (fragment == null) {
                    return;
                }

                // Re-shown on each switch; only the chat branch hides it again, so only the chat
                // tab draws into the status bar area.
                if (null != mViewStatusBarPlace) {
                    mViewStatusBarPlace.setVisibility(View.VISIBLE);
                }

                if (fragment instanceof HomeFrag) {
                    setImmersiveStatusBar(false, R.color.transparent, false);
                } else if (fragment instanceof NewChatFrag) {
                    // Each non-home branch clears the dot of the tab just selected; the home
                    // branch leaves its dot alone.
                    hidMsg(position);
                    setImmersiveStatusBar(false, R.color.transparent, false);
                    if (null != mViewStatusBarPlace) {
                        mViewStatusBarPlace.setVisibility(View.GONE);
                    }
                    ((NewChatFrag) fragment).markMsg();
                } else if (fragment instanceof StoreFragment) {
                    hidMsg(position);
                    setImmersiveStatusBar(false, R.color.transparent, false);
                    // Records the store tab click through AIDataFactory with fixed arguments.
                    AIDataFactory.clickData(3,"0",0);
                } else if (fragment instanceof UserFrag) {
                    hidMsg(position);
                    setImmersiveStatusBar(false, R.color.transparent, false);
                }
                // Broadcasts the new position on the default EventBus so subscribers can follow
                // the selected tab.
                EventBus.getDefault().post(new ShowNavigationIndex(position));
            }

            @Override
            public void onTabReselect(int position) {

            }

        });

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentList, mTabName);
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        viewPager.setAdapter(adapter);
        //上传用户信息
        upLoadUserInfo();

        // A launch from a push opens the chat tab directly and loads it; any exception is printed
        // and startup continues.
        try {
            if (getIntent().getBooleanExtra("push", false)) {
                tabLayout.setCurrentTab(1);
                viewPager.setCurrentItem(1, false);
                ((BaseFragment) mFragmentList.get(1)).loadData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        ErrorMsgManager.getInstance().register(this);

        //初始化引导页
        if (isFirst) {
            // First launch begins the guide at step 0; later steps come from the overlay's click
            // handler.
            showNav(0);
        }
        //获取广告
        getAd();

        //判断是否有蓝牙设备和把要注册的告诉云端
        scanDeviceBeanList = new ArrayList<>();
        // Runs the chain permissions, GPS, Bluetooth support, BLE support, Bluetooth on, then
        // scan; the first failing check ends it silently. The list above must exist first because
        // scan results are added to it.
        checkPermissionAllGranted();

        sendGoogleTokenToServer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Handles intents delivered to the already running activity.
            boolean push = intent.getBooleanExtra("push", false);
            boolean refreshDevice = intent.getBooleanExtra("refreshDevice", false);
            // refreshDevice only sends the ACTION_REFRESH_HOME_LIST broadcast; nothing else in
            // this class reacts to it.
            if (refreshDevice) {
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
            }
            // Same switch to the chat tab as in initView but animated; a "msg" extra is then
            // handed to the chat fragment, and ShowNavigationIndex(1) is posted here directly.
            if (push) {
                tabLayout.setCurrentTab(1);
                viewPager.setCurrentItem(1);
                ((BaseFragment) mFragmentList.get(1)).loadData();
                String pushMsg = intent.getStringExtra("msg");
                if (pushMsg != null) {
                    ((NewChatFrag) mFragmentList.get(1)).senMsg(pushMsg);
                }
                EventBus.getDefault().post(new ShowNavigationIndex(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setStatusColor() {
        return R.color.main_color;
    }

    /**
     * Hides the bottom tab bar; show() brings it back, and hideSoftInput calls show() on every
     * touch-down.
     */
    public void hide() {
        if (tabLayout != null) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (tabLayout.getVisibility() == View.GONE) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showMsg(int i) {
        // A dot is added only when tab i is not the selected one, so the tab being viewed never
        // gets a marker.
        if (tabLayout != null && tabLayout.getCurrentTab() != i) {
            tabLayout.showDot(i);
            MsgView msgView = tabLayout.getMsgView(i);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
            // The dot is sized to 10dp square, while the margins below are raw pixels, shifting it
            // 10px left and 1px down.
            layoutParams.height = DisplayUtil.dip2px(this, 10);
            layoutParams.width = DisplayUtil.dip2px(this, 10);
            layoutParams.leftMargin = -10;
            layoutParams.topMargin = 1;
            msgView.setLayoutParams(layoutParams);
            tabLayout.getMsgView(i).setBackgroundColor(getResources().getColor(R.color.color_555cbb));
            // For the chat page it also calls setRemark on the fragment.
            if (mFragmentList.get(i) instanceof NewChatFrag) {
                ((NewChatFrag) mFragmentList.get(i)).setRemark();
            }
        }
    }

    public void hidMsg(int i) {
        if (tabLayout != null) {
            tabLayout.hideMsg(i);
        }
    }

    /**
     * 更新用户信息
     */
    private void upLoadUserInfo() {
        // Country code of the current locale, e.g. "US", is used both to look up a CountryBean and
        // as a raw value in the upload.
        String code = getResources().getConfiguration().locale.getCountry();
        CountryBean countBean = AppUtil.getCountBean(code);
        // Runs the app update check with a null second argument before the user info upload.
        AppUtil.checkUpdateApp(this, null);

        String version = AppUtil.getVerName(this);

        DeviceInfoUpdate.updateUserInfo(countBean, version, code);
        DeviceInfoUpdate.upDataTimeZone();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the chat fragment (index 1), whatever the request code and
        // whichever page started it.
        mFragmentList.get(1).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down the keyboard is hidden and the tab bar re-shown, then the event is
        // dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInput(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * never exits.
     */
    private long currentTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按的是返回键，并且没有重复
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                (event.getRepeatCount() == 0)) {
            //2次的点击间隔小于1秒
            if (System.currentTimeMillis() - currentTime < 1000) {
                // A second press within 1000 ms exits through AppManager; presses at t and t+800
                // exit, while t and t+1200 show the toast again and restart the timer.
                AppManager.getInstance().appExit(this);
                return true;
            }
            ToastUtils.showMsg(getString(R.string.press_exit));
            currentTime = System.currentTimeMillis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void hideSoftInput(MotionEvent motionEvent) {
        // Extends the base behaviour by re-showing the tab bar after the keyboard is hidden.
        super.hideSoftInput(motionEvent);
        show();
    }

    public void showNav(final int index) {
        // Because this.index counts shown steps, after step 3 it is 4 and the click's showNav(4)
        // ends the chain.
        if (this.index > 3) {
            //当返回大于等于4的时候，大于当前最大引导页的id
            return;
        }
        // Skips a step whose digit is already recorded, e.g. displays "01" blocks a second
        // showNav(1).
        if (displays.contains("" + index)) {
            //该引导页已经显示过
            return;
        }
        //当id符合条件也没有即将显示的id的元素的时候
        if (index > 0) {
            // A ViewStub can be inflated only once, so steps 1 to 3 reuse the first otherNav view
            // and just restyle it.
            if (otherViewStub == null) {
                otherViewStub = findViewById(R.id.otherNav);
                view = otherViewStub.inflate();
            }
        } else {
            // Step 0 runs once, kept from repeating by the displays check above.
            viewStub = findViewById(R.id.ivNav);
            view = viewStub.inflate();
        }
        // The listener keeps this call's index: on click it hides the overlay, restores a white
        // status bar after step 1, and shows the next step.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setVisibility(View.GONE);
                if (null != mViewStatusBarPlace && index == 1) {
                    setStatusColor(0xFFFFFFFF, true);
                }
                // Reads the field, which by now equals the next step number, e.g. 1 after step 0
                // has been shown.
                showNav(MainAct.this.index);
            }
        });
        // Both counter and record change before any click can happen, so the click always sees the
        // advanced count.
        this.index++;
        displays = displays + index;
        // Looked up in whichever overlay was inflated; the switch below uses them only for steps 1
        // to 3.
        ImageView customerImage = view.findViewById(R.id.ivCustomer);
        ImageView storeImage = view.findViewById(R.id.ivStore);
        ImageView userImage = view.findViewById(R.id.ivUser);

        ImageView homeimg = view.findViewById(R.id.home);
        ImageView chatimg = view.findViewById(R.id.chat);
        ImageView shopimg = view.findViewById(R.id.shop);
        ImageView userimg = view.findViewById(R.id.user);

        view.setVisibility(View.VISIBLE);

        // Each step marks one tab's icon as selected in the overlay's tab images and shows only
        // that step's callout image. It also sets the status bar and selects the matching real
        // tab; step 0 has no case here.
        switch (index) {
            case 1:
                setStatusColor(getResources().getColor(R.color.color6_trans), true);
                homeimg.setImageResource(R.mipmap.tab_home_normal);
                shopimg.setImageResource(R.mipmap.tab_product_normal);
                userimg.setImageResource(R.mipmap.tab_user_normal);
                chatimg.setImageResource(R.mipmap.tab_chat_sel);

                // Step 1 hides the store and user callouts and leaves the customer image as laid
                // out.
                storeImage.setVisibility(View.GONE);
                userImage.setVisibility(View.GONE);

                tabLayout.setCurrentTab(1);
                break;
            case 2:
                setImmersiveStatusBar(true, R.color.white, false);

                homeimg.setImageResource(R.mipmap.tab_home_normal);
                shopimg.setImageResource(R.mipmap.tab_product_sel);
                userimg.setImageResource(R.mipmap.tab_user_normal);
                chatimg.setImageResource(R.mipmap.tab_chat_normal);

                customerImage.setVisibility(View.GONE);
                storeImage.setVisibility(View.VISIBLE);
                userImage.setVisibility(View.GONE);

                tabLayout.setCurrentTab(2);
                break;
            case 3:
                setStatusBarRes(R.drawable.shape_change_normal);

                homeimg.setImageResource(R.mipmap.tab_home_normal);
                shopimg.setImageResource(R.mipmap.tab_product_normal);
                userimg.setImageResource(R.mipmap.tab_user_sel);
                chatimg.setImageResource(R.mipmap.tab_chat_normal);

                customerImage.setVisibility(View.GONE);
                storeImage.setVisibility(View.GONE);
                userImage.setVisibility(View.VISIBLE);

                tabLayout.setCurrentTab(3);
                break;
        }
    }

    /**
     * Sends an empty parameter map through APIUtil.getEncryptionMap; the request runs on the io
     * scheduler and the result arrives on the main thread. Errors are ignored, so the stored ad
     * preferences keep their earlier values.
     */
    private void getAd() {
        HashMap<String, Object> data = new HashMap<>();
        Observable<Response<List<AdBean>>> ad = ApiManager.getInstance().getService().getAd(APIUtil.getEncryptionMap(data));
        Observer<Response<List<AdBean>>> stringObserver = new Observer<Response<List<AdBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<List<AdBean>> listResponse) {
                onGetAdSucceed(listResponse);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        ad.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(stringObserver);
    }

    /**
     * Keeps only the first ad in the "Info" preferences. An empty list or a null first item writes
     * just status 0 and leaves the earlier URL keys in place.
     */
    private void onGetAdSucceed(Response<List<AdBean>> response) {
        SharedPreferences sharedPreferences = getSharedPreferences("Info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        List<AdBean> data = response.getData();
        if (data.isEmpty()) {
            editor.putInt("status", 0);
            editor.apply();
            return;
        }
        AdBean adItem = data.get(0);
        if (adItem == null) {
            editor.putInt("status", 0);
            editor.apply();
            return;
        }
        int status = adItem.getStatus();
        String resUrl = adItem.getResUrl();
        String resHref = adItem.getResHref();
        editor.putInt("status", status);
        editor.putString("resUrl", resUrl);
        editor.putString("resHref", resHref);
        // Set to false before fetching, so a reader sees the image as not ready until the fetch
        // callback sets it true.
        editor.putBoolean("downloadStatus", false);
        editor.apply();

        downloadImage(resUrl);
    }

    /**
     * Picasso fetch loads the image into its cache without showing it; the outcome is stored only
     * as the downloadStatus flag.
     */
    private void downloadImage(final String resUrl) {
        Picasso.get()
                .load(resUrl)
                .fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        SharedPreferences sharedPreferences = getSharedPreferences("Info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("downloadStatus", true);
                        editor.apply();
                    }

                    @Override
                    public void onError(Exception e) {
                        SharedPreferences sharedPreferences = getSharedPreferences("Info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("downloadStatus", false);
                        editor.apply();
                    }
                });
    }

    /**
     * Each BLE scan result is appended here and never removed within this class; the whole list is
     * shown in the popup count and sent to AllDeviceActivity.
     */
    private List<ScanDeviceBean> scanDeviceBeanList;

    /**
     * Location permissions the scan chain needs; if they are not all granted,
     * checkPermissionAllGranted stops before any scan.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 判断是否有设备可以添加
     */
    private void checkPermissionAllGranted() {
        if (!PermissionsUtil.checkPermissionAllGranted(this, permissions)) {
            return;
        }
        LogUtil.e(TAG, "检查是否拥有指定的所有权限");

        isGpsOpen();

    }

    private void isGpsOpen() {
        // The chain continues only with GPS on; otherwise it stops without a prompt.
        if (!OtherUtil.isGpsOpen(this)) {
            return;
        }
        LogUtil.e(TAG, "判断GPS是否打开");

        checkIfSupportBluetooth();
    }

    public void checkIfSupportBluetooth() {
        // Each check in this chain returns early on failure and calls the next check only on
        // success.
        if (!BluetoothUtil.checkIfSupportBluetooth(this)) {
            return;
        }
        LogUtil.e(TAG, "检查设备是否支持蓝牙");

        checkIfSupportBle();
    }

    public void checkIfSupportBle() {
        if (!BluetoothUtil.checkIfSupportBle(this)) {
            return;
        }
        LogUtil.e(TAG, "检查当前手机是否支持BLE功能");

        /**
         * 检测是否已经打开蓝牙功能，如果蓝牙功能没有打开，则扫描不到设备
         */
        checkIfBluetoothOpen();

    }

    public void checkIfBluetoothOpen() {

        if (!BluetoothUtil.checkIfBluetoothOpen(this)) {
            return;
        }

        LogUtil.e(TAG, "检测是否已经打开蓝牙功能");

        scanBleDevice();

    }

    private void scanBleDevice() {
        LogUtil.e(TAG, "开始扫描蓝牙设备");

        // Starts a SINGLE-type scan with a 30000 ms timeout; each found device is delivered to
        // mTyBleScanResponse.
        TuyaHomeSdk.getBleOperator().startLeScan(30000, ScanType.SINGLE, mTyBleScanResponse);
    }


    /**
     * Called once per found device. Each call adds the device and posts its own check 1000 ms
     * later on a Handler of the current thread, which may show the popup and then stops the scan.
     */
    private TyBleScanResponse mTyBleScanResponse = new TyBleScanResponse() {
        @Override
        public void onResult(ScanDeviceBean bean) {
            LogUtil.e(TAG, "蓝牙设备:" + new Gson().toJson(bean));
            scanDeviceBeanList.add(bean);

            // With several results, several delayed checks run; the popup's already-showing check
            // keeps them from opening it twice.
            new Handler().postDelayed(() -> {
                // The popup appears only for 1 to 3 listed devices; with 4 found before a check
                // runs, that check shows nothing.
                if (!scanDeviceBeanList.isEmpty() && scanDeviceBeanList.size() <= 3) {
                    /**
                     * 展示扫描到多少个设备的弹出框
                     */
                    displayScanDevicePopupWindow();

                }

                //终止扫描
                TuyaHomeSdk.getBleOperator().stopLeScan();

            }, 1000);

        }
    };

    @SuppressLint("InflateParams")
    private void displayScanDevicePopupWindow() {
        // Returns while a popup is already up, so repeated delayed checks do not stack windows.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.popup_window_scan_device_layout, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        numberTextView = view.findViewById(R.id.numberTextView);


        view.findViewById(R.id.doNotAddTextView).setOnClickListener(this);
        view.findViewById(R.id.goToAddTextView).setOnClickListener(this);
        int size = scanDeviceBeanList.size();

        // Shows the count at creation, e.g. "X2"; later results do not update it.
        numberTextView.setText("X" + size);
        //不获取焦点
        popupWindow.setFocusable(false);
        //点击空白处时不隐藏pop窗口
        popupWindow.setOutsideTouchable(false);
        // A transparent background drawable for the popup window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        // Dims the activity to 0.65 alpha while shown; the dismiss listener set below restores
        // 1.0.
        OtherUtil.setBackgroundAlpha(this, 0.65f);
        popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(OtherUtil.popupDismissListener(this, 1.0f));


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both buttons close the popup; "go to add" also sends the whole scan list as JSON under
        // "ScanDeviceList".
        if (id == R.id.doNotAddTextView) {
            dismissPopupWindow();

        }
        if (id == R.id.goToAddTextView) {
            dismissPopupWindow();

            String json = new Gson().toJson(scanDeviceBeanList);
            Intent intent = new Intent(MainAct.this, AllDeviceActivity.class);
            intent.putExtra("ScanDeviceList", json);
            startActivity(intent);
        }
    }


    private void dismissPopupWindow() {

        // Clears the field after dismissing, so a later scan result can open a fresh popup.
        if (popupWindow != null && popupWindow.isShowing()) {

            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        TuyaHomeSdk.onDestroy();


    }

    private void sendGoogleTokenToServer() {
        // Asks Firebase Messaging for the device token; a failed task or empty token ends
        // silently.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                return;
            }
            String result = task.getResult();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Log.e(TAG, "将注册令牌注册到涂鸦云: " + result);
            // Registers the token with the SDK push service as type "fcm"; PushRegisterCallback
            // only logs the outcome.
            TuyaHomeSdk.getPushInstance().registerDevice(result, "fcm", new PushRegisterCallback(this));
        });
    }
}
