/*
 * Drives the home page device list by tying the fragment's list views, reached through
 * HomeListViewManager, to a HomepageModel. It reacts to event-bus events, family, device and
 * activator service callbacks, and messages the model posts back on mHandler. handleMessage
 * dispatches those messages by code to refresh the list, toolbar, dashboard, error state or stored
 * config. The constructor registers the presenter with the event bus and several services, and
 * onDestroy releases most of them. A 15-second load timeout is armed by requestListDataAtInit and
 * cancelled when list data, an error or a no-family notice arrives. The security and energy
 * entrances are rechecked on resume and on device add or remove once their APIs have been set.
 */
package com.tuya.smart.homepage.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.homepage.api.IEnergyManagementApiPresenter;
import com.tuya.smart.homepage.api.ISecurityApiPresenter;
import com.tuya.smart.homepage.bean.ConfigBean;
import com.tuya.smart.homepage.device.list.api.IClientListPresenter;
import com.tuya.smart.homepage.device.list.api.IRoomIdHolder;
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi;
import com.tuya.smart.homepage.event.EventSender;
import com.tuya.smart.homepage.model.HomepageModel;
import com.tuya.smart.homepage.model.IHomepageModel;
import com.tuya.smart.homepage.security.api.SecurityApi;
import com.tuya.smart.homepage.service.HomepageServiceImpl;
import com.tuya.smart.homepage.utils.FamilyHomeUtils;
import com.tuya.smart.homepage.utils.LangChangeDetector;
import com.tuya.smart.homepage.utils.StatUtil;
import com.tuya.smart.homepage.utils.VibrateUtil;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.Style;
import com.tuya.smart.panel.custom.service.api.AbsCustomPanelService;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelcaller.check.BaseClickDeal;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;
import com.tuya.smart.socialloginmanager.SocialLoginManager;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.FamilyToastUtil;
import com.tuyasmart.stencil.app.AppUiSdkConfig;
import com.tuyasmart.stencil.app.Constant;
import com.tuyasmart.stencil.event.GroupDeviceJumpEvent;
import com.tuyasmart.stencil.event.MyDeviceUpdateEvent;
import com.tuyasmart.stencil.event.OpenDevControlPanelEvent;
import com.tuyasmart.stencil.event.PersonalInfoEvent;
import com.tuyasmart.stencil.event.type.DevControlPanelEventModel;
import com.tuyasmart.stencil.event.type.GroupDeviceJumpEventModel;
import com.tuyasmart.stencil.event.type.MyDeviceListUpdateModel;
import com.tuyasmart.stencil.event.type.PersonalInfoEventModel;
import com.tuyasmart.stencil.manager.FamilyManager;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;
import com.tuyasmart.stencil.utils.MessageUtil;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance serves as list presenter, event-bus subscriber and homepage service listener at
 * once, so the same object is registered in several places and must be unregistered from each in
 * onDestroy.
 */
public class HomePagePresenter extends BasePresenter implements IClientListPresenter, OpenDevControlPanelEvent, GroupDeviceJumpEvent, NetWorkStatusEvent, MyDeviceUpdateEvent, HomepageServiceListener, PersonalInfoEvent, ISecurityApiPresenter, IEnergyManagementApiPresenter {

    private static final String TAG = "HomePagePresenter";
    //跳转分组界面，延迟时间
    private static final int HANLDER_DELAY_MILLIS = 1000;
    /**
     * Message code for a delayed group panel jump; its obj carries the group id as a Long, and it
     * is posted HANLDER_DELAY_MILLIS after the jump event.
     */
    private static final int WHAT_JUMP_GROUP_PAGE = 10212;
    /**
     * Result code that, when returned for REQUEST_CREATE_FIRST_FAMILY, makes onActivityResult exit
     * the application.
     */
    private static final int RESULT_CANCEL = -2;
    private Fragment mFragment;
    private Activity mActivity;
    /**
     * The model is built with this presenter's mHandler, so its asynchronous results come back as
     * messages handled in handleMessage.
     */
    protected IHomepageModel mModel;
    /**
     * A single reused holder; its style and admin flag are overwritten from the model just before
     * each updateData call.
     */
    private HomeProperty mHomeProperty;
    /**
     * Fans updates out to views registered by home id; the fragment's own view is registered under
     * id 0 in the constructor.
     */
    private HomeListViewManager mHomeListViewManager;
    private IRouterPresenter mRouterPresenter;
    private AbsPanelCallerService mAbsPanelCallerService;
    private AbsCustomPanelService mCustomPanelCallerService;
    private AbsFamilyService mAbsFamilyService;
    private AbsDeviceService mAbsDeviceService;
    private AbsFamilyBusinessService mAbsFamilyBusinessService;
    private SecurityApi mSecurityApi;
    private EnergyManagementApi mEnergyManagementApi;

    private CheckPermissionUtils mCheckPermission;
    /**
     * Request code for the fine-location request made on message 9092; onRequestPermissionsResult
     * ignores results carrying any other code.
     */
    private static final int REQUEST_CODE_FOR_PERMISSION = 222;
    /**
     * Posted REQUEST_DATA_TIME_LIMIT (15000 ms) after the initial load; if still pending then,
     * handleMessage shows a load-error toast and the update button.
     */
    private static final int MSG_REQUEST_DATA_TIMEOUT = 10214;
    private static final int REQUEST_DATA_TIME_LIMIT = 1000 * 15;
    /**
     * These keys are written only when a ConfigBean arrives in message 9097; the two IPC keys are
     * read back by getIpcCount after each list update.
     */
    private static final String IPC_SWITCH = "ipc_switch";
    private static final String IPC_THRESHOLD = "ipc_threshold";
    private static final String AUTH_GUIDE_CATEGORY = "auth_guide_category";
    private static final String AUTH_GUIDE_URL = "auth_guide_url";
    private static final String PANEL_COMMON_CONFIG = "panel_common_config";

    private static final String GROUP_GUIDE_URL = "group_guide_url";

    private HomepageServiceImpl mHomepageServiceImpl;
    /**
     * 创建家庭成功的请求requestCode
     */
    private static final int REQUEST_CREATE_FIRST_FAMILY = 12340;

    /**
     * Confirm handler shared by the no-permission dialogs; its body is empty, so confirming takes
     * no action beyond what the dialog itself does.
     */
    private FamilyDialogUtils.ConfirmListener mNoneDoneListener = new FamilyDialogUtils.ConfirmListener() {
        @Override
        public void onConfirmClick() {

        }
    };

    /**
     * Registered with the family service in the constructor and unregistered in onDestroy; it
     * turns family changes into routing, toolbar, dashboard and reload actions.
     */
    private OnFamilyChangeExObserver mOnFamilyChangeExObserver = new OnFamilyChangeExObserver2() {
        @Override
        public void onNotifyNoneFamily(boolean isCreate) {
            // Cancels the pending load timeout so that its error toast is not shown after the
            // no-family notice.
            mHandler.removeMessages(MSG_REQUEST_DATA_TIMEOUT);

            AbsFamilyBusinessService familyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            // Returns early when the business service is missing or noFamilyActivityInTop returns
            // true; only otherwise is the empty-family page opened.
            if (familyBusinessService == null || familyBusinessService.noFamilyActivityInTop()) {
                return;
            }

            if (AppUiSdkConfig.isUseTuyaHome()) {
                // Only when isUseTuyaHome is set are the other activities finished, keyed by this
                // activity's local class name.
                Constant.finishOtherActivity(mActivity.getLocalClassName());
            }
            mRouterPresenter.gotoEmptyFamily(isCreate);
        }

        @Override
        public void onNotifyAvailableFamiliesChanged(List<HomeBean> families, HomeBean currentFamily) {
            L.e(TAG, "onNotifyAvailableFamiliesChanged, families size: " + (families != null ? families.size() : 0) + ", currentFamily: " + (currentFamily != null ? currentFamily.getName() : "null"));
            FamilyExtraInfoBean extraInfoBean = null;
            // Extra info is looked up only for a nonzero home id and a non-empty cache; otherwise
            // null is passed on to FamilyHomeUtils for both checks below.
            if (mAbsFamilyService != null && currentFamily != null && currentFamily.getHomeId() != 0) {
                Map<Long, FamilyExtraInfoBean> homeExtraCache = mAbsFamilyService.getHomeExtraCache();
                if (homeExtraCache == null || homeExtraCache.isEmpty()) {
                    L.w(TAG, "HomeExtraCache is not ready!!!");
                } else {
                    extraInfoBean = homeExtraCache.get(currentFamily.getHomeId());
                }
            }
            L.d(TAG, "extraInfoBean: " + (extraInfoBean != null ? extraInfoBean.getDefaultHome() : "null"));
            // The toolbar's home-management entry and the dashboard are both recomputed from the
            // same families, current family and extra info.
            boolean showHomeManager = FamilyHomeUtils.showHomeFuncManager(mActivity, families, currentFamily, extraInfoBean);
            mHomeListViewManager.updateToolbar(showHomeManager);

            boolean isFamilyInfoCompleted = FamilyHomeUtils.isFamilyInfoCompleted(mActivity, currentFamily, extraInfoBean);
            mHomeListViewManager.updateDashboard(isFamilyInfoCompleted);
        }

        @Override
        public void onCurrentFamilyRemoved(long familyId, String familyName, boolean isRemoved) {
            // Only when isRemoved is false is a dialog shown, routed through the "home" URL with
            // its texts in the bundle; the title is the removal title string followed by the
            // quoted name, so a family named Flat appears as the title text plus "Flat" in quotes.
            if (!isRemoved) {
                familyName = String.format(mActivity.getResources().getString(R.string.ty_remove_out_family_title) + "\"%s\"", familyName);
                UrlBuilder urlBuilder = new UrlBuilder(mActivity, "home");
                Bundle bundle = new Bundle();
                bundle.putString("event_type", "show_dialog");
                bundle.putString("dialog_txt", mActivity.getResources().getString(R.string.ty_remove_out_family_subtitle));
                bundle.putString("confirm_button", mActivity.getResources().getString(R.string.got_it));
                bundle.putString("dialog_title", familyName);
                bundle.putString("dialog_id", "current_family_removed");
                urlBuilder.putExtras(bundle);
                UrlRouter.execute(urlBuilder);
            }
        }

        @Override
        public void onCurrentFamilyNameChanged(String familyName) {
            mHomeListViewManager.updateFamilyName(familyName);
        }

        @Override
        public void onFamilyShift(long newFamilyId, String newFamilyName) {
            L.i(TAG, "onFamilyShift, familyId: " + newFamilyId + ", familyName: " + newFamilyName);

            // A shift to the family already cached by the model is ignored; otherwise the UI cache
            // is cleared and loading shown before the model switches, so stale rows of the old
            // family are not displayed.
            if (newFamilyId != mModel.getCurrentCacheFamilyId()) {
                mHomeListViewManager.clearUICache();
                mHomeListViewManager.loadStart();
                mModel.shiftFamily(newFamilyId);
                checkSkillTips(newFamilyId);
            }
        }

        // The argument-less variant does nothing; only the boolean overload above reacts.
        @Override
        public void onNotifyNoneFamily() {

        }
    };

    /**
     * Registered with the device service by setSecurityApi or setEnergyManagementApi and
     * unregistered in onDestroy; each add or remove rechecks both entrances for a nonzero current
     * home id.
     */
    private final OnDeviceServiceListener onDeviceServiceListener = new DefaultDeviceAddOrRemoveListener() {
        @Override
        public void onDeviceRemoved(String devId) {
            L.d(TAG, "onDeviceRemoved, devId: " + devId);
            // Each entrance is checked only when its API and the family service exist and the
            // current home id is not 0.
            if (mSecurityApi != null && mAbsFamilyService != null && mAbsFamilyService.getCurrentHomeId() != 0) {
                mSecurityApi.checkHomeSecurityEntrance(mAbsFamilyService.getCurrentHomeId(), null);
            }
            if (mEnergyManagementApi != null && mAbsFamilyService != null && mAbsFamilyService.getCurrentHomeId() != 0) {
                mEnergyManagementApi.checkHomeEnergyManagementEntrance(mAbsFamilyService.getCurrentHomeId(), null);
            }

        }

        @Override
        public void onDevicesAdd(List<String> devicesIds, boolean isAppInitLocal) {

            L.d(TAG, "onDevicesAdd, devicesIds: " + devicesIds);

            if (mSecurityApi != null && mAbsFamilyService != null && mAbsFamilyService.getCurrentHomeId() != 0) {
                mSecurityApi.checkHomeSecurityEntrance(mAbsFamilyService.getCurrentHomeId(), null);
            }
            if (mEnergyManagementApi != null && mAbsFamilyService != null && mAbsFamilyService.getCurrentHomeId() != 0) {
                mEnergyManagementApi.checkHomeEnergyManagementEntrance(mAbsFamilyService.getCurrentHomeId(), null);
            }

        }


    };
    /**
     * Installed as the activator's listener at the end of the constructor; new devices are
     * forwarded to the device service and followed by a list reload.
     */
    private final ITuyaDeviceActiveListener tuyaDeviceActiveListener = new ITuyaDeviceActiveListener() {
        @Override
        public void onDevicesAdd(List<String> devicesIds) {
            ((AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName())).onDevicesAdd(devicesIds, false);
            requestListData();
        }

        @Override
        public void onRoomDataUpdate() {
            ((AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName())).onDevicesAdd(new ArrayList<>(), true);
            requestListData();
        }

        @Override
        public void onOpenDevicePanel(final String deviceId) {
            // delay 0.4s to open the device panel
            ThreadEnv.ui().executeDelay(new Runnable() {
                @Override
                public void run() {
                    EventSender.sendDevControlPanelOpenEvent(deviceId);
                }
            }, 400);
        }
    };

    /**
     * Any family update only asks the list views to refresh their family info; the update's fields
     * are not used here.
     */
    private OnFamilyCompleteListener mOnFamilyCompleteListener = new OnFamilyCompleteListener() {
        @Override
        public void onFamilyUpdated(long homeId, String name, double lat, double lon, String address, List<String> imgUrl) {
            mHomeListViewManager.onFamilyUpdated();

        }
    };

    /**
     * Leaving any family, whatever its id, re-requests the list of available families.
     */
    private OnLeaveFamilyListener mOnLeaveFamilyListener = new OnLeaveFamilyListener() {
        @Override
        public void onLeaveFamily(long homeId) {
            requestAvailableFamilies();
        }
    };

    /**
     * Order matters here: the model receives mHandler and mCheckPermission, so both must exist
     * before it is built, and observers are registered before the first checkSkillTips call.
     * Optional services found through MicroServiceManager may be null and are checked before use.
     */
    public HomePagePresenter(Fragment fragment, IHomeListView uiView) {
        super(fragment.getContext());
        TuyaSdk.getEventBus().register(this);
        mActivity = fragment.getActivity();
        mFragment = fragment;
        mHomeProperty = new HomeProperty();
        mHomeListViewManager = new HomeListViewManager();
        // The fragment's main view is registered under home id 0 with no room filter.
        mHomeListViewManager.registerListener(0, uiView, null);
        mRouterPresenter = new RouterPresenter(mActivity);
        mCheckPermission = new CheckPermissionUtils(mActivity);
        mModel = new HomepageModel(fragment.getContext(), mActivity, mHandler, mCheckPermission);
        mAbsPanelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        mCustomPanelCallerService = (AbsCustomPanelService) MicroServiceManager.getInstance().findServiceByInterface(AbsCustomPanelService.class.getName());
        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (mAbsFamilyService != null) {
            mAbsFamilyService.registerFamilyShiftObserver(mOnFamilyChangeExObserver);
            checkSkillTips(mAbsFamilyService.getCurrentHomeId());
        }
        mAbsDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        mHomepageServiceImpl = (HomepageServiceImpl) MicroServiceManager.getInstance().findServiceByInterface(AbsHomepageService.class.getName());
        if (mHomepageServiceImpl != null) {
            mHomepageServiceImpl.setHomepageServiceListener(this);
        }
        mAbsFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (mAbsFamilyBusinessService != null) {
            mAbsFamilyBusinessService.registerFamilyCompleteListener(mOnFamilyCompleteListener);
            mAbsFamilyBusinessService.registerLeaveFamilyListener(mOnLeaveFamilyListener);
        }

        // A detected app language change is recorded as a statistics event and nothing else.
        boolean isLangChanged = LangChangeDetector.isLanguageChanged(mActivity);
        L.d(TAG, "app language changed : " + isLangChanged);
        if (isLangChanged) {
            StatUtil.setStatEvent("4f472f9159e7fb624bc1dc388fe0951f");
        }

        // When the custom panel service yields a first-click handler, it is inserted into the
        // panel caller service at the front, signalled by true.
        if (null != mCustomPanelCallerService) {
            BaseClickDeal baseClickDeal = mCustomPanelCallerService.generateFirstDeviceClickDeal();
            if (null != baseClickDeal) {
                mAbsPanelCallerService.insertFirstClickDeal(true, baseClickDeal);
            }
        }

        TuyaDeviceActivatorManager.setListener(tuyaDeviceActiveListener);
    }

    /**
     * Returns false when there is no model, otherwise the model's answer for the current family.
     */
    public boolean isInCurrentFamilyAdmin() {
        if (mModel != null) {
            return mModel.isInCurrentFamilyAdmin();
        }
        return false;
    }

    /**
     * Any Throwable from the social-login module is logged and swallowed, so it never propagates
     * into the constructor or onFamilyShift.
     */
    private void checkSkillTips(long newFamilyId) {
        try {
            ITuyaAmazonLogin iTuyaAmazonLogin = SocialLoginManager.getAmazonLoginInstance();
            if (iTuyaAmazonLogin != null) {
                iTuyaAmazonLogin.checkSkillTips(mActivity, newFamilyId);
            }
        } catch (Throwable e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Extra views are keyed by home id; unregisterExHomeView must be called with the same id to
     * remove one.
     */
    void registerExHomeView(long homeId, IHomeListView uiView, IRoomFilter filter) {
        mHomeListViewManager.registerListener(homeId, uiView, filter);
    }

    void unregisterExHomeView(long homeId) {
        mHomeListViewManager.unregisterListener(homeId);
    }

    /**
     * Shows loading before the model reloads, so the view reflects the pending request; the same
     * pattern is used in onFamilyDevsChanged.
     */
    @Override
    public void onRoomRelationChanged() {
        L.v(TAG, "onRoomRelationChanged");
        mHomeListViewManager.loadStart();
        mModel.requestData();
    }

    @Override
    public void onFamilyDevsChanged() {
        L.v(TAG, "onFamilyDevsChanged.");
        mHomeListViewManager.loadStart();
        mModel.requestData();
    }

    /**
     * 网络状态改变时，更新过期数据
     */
    @Override
    public void onNetChangedUpdateCache() {
        // Only refreshes cached data for the network change; no loading state is shown.
        L.v(TAG, "onNetChangedUpdateCache.");
        mModel.updateCacheData();
    }

    /**
     * 网络状态改变，见onNetChangedUpdateCache()
     */
    @Override
    public void onEvent(NetWorkStatusEventModel event) {
        // The banner follows availability; when online, warning data is requested, and when
        // offline only the cache is refreshed.
        netStatusCheck(event.isAvailable());
        if (event.isAvailable()) {
            mModel.requestWarnData();
        } else {
            mModel.updateCacheData();
        }
    }

    @Override
    public void onEvent(GroupDeviceJumpEventModel event) {
        // The group id is carried in the message and handled by jumpToGroupPage
        // HANLDER_DELAY_MILLIS (1000 ms) later.
        Message message = Message.obtain();
        message.obj = event.getGroupId();
        message.what = WHAT_JUMP_GROUP_PAGE;
        mHandler.sendMessageDelayed(message, HANLDER_DELAY_MILLIS);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CREATE_FIRST_FAMILY is handled; any other request code is ignored.
        switch (requestCode) {
            case REQUEST_CREATE_FIRST_FAMILY:
                if (resultCode == RESULT_CANCEL) {
                    // 处理取消创建家庭，直接退出应用
                    Constant.exitApplication();
                }
                break;
        }
    }

    public void onResume() {
        // The banner is refreshed on each resume because connectivity may have changed while
        // paused.
        netStatusCheck(NetworkUtil.isNetworkAvailable(mActivity));

        if (mSecurityApi != null && mAbsFamilyService != null && mAbsFamilyService.getCurrentHomeId() != 0) {
            mSecurityApi.checkHomeSecurityEntrance(mAbsFamilyService.getCurrentHomeId(), null);
        }
        if (mEnergyManagementApi != null && mAbsFamilyService != null && mAbsFamilyService.getCurrentHomeId() != 0) {
            mEnergyManagementApi.checkHomeEnergyManagementEntrance(mAbsFamilyService.getCurrentHomeId(), null);
        }
    }

    public void onPause() {
        // Cancels the panel caller's pending work when the page pauses.
        if (null != mAbsPanelCallerService) {
            mAbsPanelCallerService.cancel();
        }
    }

    /**
     * When connected, stringId is ignored, which is why netStatusCheck passes -1 for that case.
     */
    private void networkTip(boolean isConnected, int stringId) {
        if (isConnected) {
            mHomeListViewManager.hideNetWorkTipView();
        } else {
            mHomeListViewManager.showNetWorkTipView(stringId);
        }
    }

    private void netStatusCheck(boolean isAvailable) {
        if (isAvailable) {
            networkTip(true, -1);
        } else {
            networkTip(false, com.tuyasmart.stencil.R.string.ty_no_net_info);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returns when the code is not ours or grantResults is empty, which happens when a
        // permission request is interrupted.
        if (requestCode != REQUEST_CODE_FOR_PERMISSION
                || grantResults.length <= 0) return;

        // On grant the model's BLE status is refreshed; on denial a toast is shown and a
        // preference is set so that message 9092 no longer asks again.
        if (mCheckPermission.onRequestPermissionsResult(permissions, grantResults)) {
            mModel.updateBLEStatus(mModel.isBLEEnable(), true);
        } else {
            FamilyToastUtil.showFaimlyToast(mActivity, R.string.ty_ble_permission_tip);
            PreferencesGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true);
        }
    }

    /**
     * Handles message 9091. msg.obj must be a Long home id because it is unboxed below, and a null
     * obj would throw. The loading and update-button states are reset and the timeout cancelled
     * before new data is pushed.
     */
    private void updateDeviceList(Message msg) {
        mHomeListViewManager.loadFinish();
        mHomeListViewManager.showUpdateBt(false);
        mHandler.removeMessages(MSG_REQUEST_DATA_TIMEOUT);

        L.e(TAG, "updateDeviceList " + mModel.getHomeUIBeanList().size());

        // The holder is refreshed from the model before updateData so that the views receive the
        // current style and admin flag together with the rows.
        mHomeProperty.setStyle(mModel.getCurrentStyle());
        mHomeProperty.setAdmin(mModel.isInCurrentFamilyAdmin());
        mHomeListViewManager.updateData(mHomeProperty, mModel.getRoomUIBeanList(), mModel.getHomeUIBeanList());
        if (mAbsFamilyService != null) {
            mHomeListViewManager.updateFamilyName(mAbsFamilyService.getCurrentHomeName());
        }

        long homeId = (long) msg.obj;
        // A return of -1 means no further update; any other value is used to build another 9091
        // message, posted 1500 ms later, which brings the flow back into this method.
        long countdown = mModel.costAUpdateRequest(homeId);
        if (countdown != -1) {
            mHandler.sendMessageDelayed(MessageUtil.getMessage(9091, countdown), 1500);
        }
        //设备列表获取完毕后进行IPC特定数量展示
        getIpcCount(mModel.getHomeUIBeanList());
    }

    /**
     * Shows the IPC preview only when the stored switch is on and the stored threshold is nonzero,
     * and the list holds at least that many non-shared items of category "sp". With threshold 2
     * and items [own sp, shared sp, own sp], the count reaches 2 at the third item, the loop
     * stops, and the preview is shown.
     */
    private void getIpcCount(List<HomeItemUIBean> list) {
        boolean isUpload = StorageHelper.getBooleanValue(IPC_SWITCH);
        int upload = StorageHelper.getIntValue(IPC_THRESHOLD, 0);
        if (isUpload && upload != 0) {
            int size;
            if (list == null) {
                size = 0;
            } else {
                int i = 0;
                for (HomeItemUIBean homeItemUIBean : list) {
                    // Items without a category are skipped before the category comparison.
                    if (homeItemUIBean.getCategory() == null) {
                        continue;
                    }
                    if (!homeItemUIBean.isShared() && TextUtils.equals(homeItemUIBean.getCategory(), "sp")) {
                        i++;
                        // Counting stops once the threshold is reached, because only reaching it
                        // matters, not the full total.
                        if (i >= upload) {
                            break;
                        }
                    }
                }
                size = i;
            }
            if (size >= upload) {
                mHomeListViewManager.setIpcPreviewVisible(true);
            } else {
                mHomeListViewManager.setIpcPreviewVisible(false);
            }
        } else {
            mHomeListViewManager.setIpcPreviewVisible(false);
        }
    }

    /**
     * Returns true for each code handled here; unknown codes go to the superclass's handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 9091:
                updateDeviceList(msg);
                break;
            case 9094:
                // For 9094 and 9095, obj must be a Boolean, and the cast fails otherwise.
                mHomeListViewManager.updateToolbar((Boolean) msg.obj);
                break;
            case 9095:
                mHomeListViewManager.updateDashboard((Boolean) msg.obj);
                break;
            case 9092:
                // The location request is skipped once the user has denied it, as recorded by the
                // preference set in onRequestPermissionsResult.
                if (!PreferencesGlobalUtil.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE")) {
                    mCheckPermission.checkSinglePermissionWhitFragment(mFragment,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            REQUEST_CODE_FOR_PERMISSION);
                }
                break;
            case 9098:
                mHomeListViewManager.startDeviceDiscovery();
                break;
            case WHAT_JUMP_GROUP_PAGE:
                // obj must be the Long group id put there by onEvent(GroupDeviceJumpEventModel).
                jumpToGroupPage((long) msg.obj);
                break;
            case 9093:
                // Error path: loading is stopped and the timeout cancelled as on success. Errors
                // with code 11100123 are not reported to the views, and the empty state is shown
                // whenever the model has no rows, whether or not an error object came with the
                // message.
                mHomeListViewManager.loadFinish();
                mHandler.removeMessages(MSG_REQUEST_DATA_TIMEOUT);
                Result errorResult = (Result) msg.obj;
                if (errorResult != null && !"11100123".equals(errorResult.getErrorCode())) {
                    mHomeListViewManager.onRequestFailure(errorResult.getErrorCode(), errorResult.getError());
                }
                if (mModel.getHomeUIBeanList() == null || mModel.getHomeUIBeanList().isEmpty()) {
                    mHomeListViewManager.updateNoneDataByError();
                }
                break;
            case MSG_REQUEST_DATA_TIMEOUT:
                // Reached only if neither data nor an error arrived within the limit; the update
                // button shown here is hidden again by updateDeviceList.
                mHomeListViewManager.showToast(R.string.load_error);
                mHomeListViewManager.loadFinish();
                mHomeListViewManager.showUpdateBt(true);

                break;
            case 9097:
                // Non-ConfigBean payloads are ignored. The values are written to storage first,
                // and reloadConfig runs afterwards, so the custom panel service reloads after the
                // new values are stored.
                if (msg.obj instanceof ConfigBean) {
                    ConfigBean configBean = (ConfigBean) msg.obj;

                    StorageHelper.setBooleanValue(IPC_SWITCH, configBean.isIpcSwitch());
                    StorageHelper.setIntValue(IPC_THRESHOLD, configBean.getIpcThreshold());
                    StorageHelper.setStringValue(AUTH_GUIDE_CATEGORY, configBean.getAuthGuideCategory());
                    StorageHelper.setStringValue(AUTH_GUIDE_URL, configBean.getAuthGuideUrl());
                    PreferencesGlobalUtil.set(GROUP_GUIDE_URL, configBean.getDeviceGroupGuideUrl());
                    PreferencesGlobalUtil.set(PANEL_COMMON_CONFIG, configBean.getPanelCommonConfig());
                    if (null != mCustomPanelCallerService) {
                        mCustomPanelCallerService.reloadConfig();
                    }
                }
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    private void jumpToGroupPage(long groupId) {
        // The group is read from the SDK data cache; an unknown id opens nothing.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (null != groupBean) {
            openItemPanel(groupBean);
        }
    }


    public void requestAvailableFamilies() {
        mModel.requestAvailableFamilies();
    }

    public void onHeaderClicked() {
        mRouterPresenter.gotoPersonalInfo();
    }

    /**
     * Initial load: loading state, config and first data request, then the timeout is armed.
     * requestCountdown is only called from here, so later reloads are not guarded by it.
     */
    @Override
    public void requestListDataAtInit() {
        mHomeListViewManager.loadStart();
        mModel.requestConfig();
        mModel.requestDataFirstLoad();
        requestCountdown();
    }

    /**
     * Unlike the initial load, no loading state or timeout is set, and only the energy entrance is
     * rechecked, not the security one.
     */
    @Override
    public void requestListData() {
        mModel.requestData();
        if (mEnergyManagementApi != null && mAbsFamilyService != null && mAbsFamilyService.getCurrentHomeId() != 0) {
            mEnergyManagementApi.checkHomeEnergyManagementEntrance(mAbsFamilyService.getCurrentHomeId(), null);
        }
    }

    private void requestCountdown() {
        // Removing before sending keeps at most one pending timeout, so repeated init calls
        // restart the 15-second window instead of stacking it.
        mHandler.removeMessages(MSG_REQUEST_DATA_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_REQUEST_DATA_TIMEOUT, REQUEST_DATA_TIME_LIMIT);
    }

    @Override
    public void onItemClick(HomeItemUIBean uiBean) {
        // The model maps the UI row back to a GroupBean or DeviceBean; when it returns null, the
        // cache may be refreshed depending on mCountsFix.
        Object bean = mModel.getClickData(uiBean);
        if (bean != null) {
            openItemPanel(bean);
            StatUtil.setStatEvent("4f3nbUVR1c9H3ofCcpRen");
        } else if (mCountsFix % 3 == 0) {
            //当无法获取指定数据的时候个，自动刷新缓存列表一次
            mModel.updateCacheData();
            mCountsFix++;
        }

    }

    /**
     * Counter read and incremented only by onItemClick to limit cache refreshes triggered by
     * unresolved clicks.
     */
    private int mCountsFix = 0;

    private void openItemPanel(Object bean) {
        // Groups are opened with the current admin flag, devices without it, and any other bean
        // type is ignored.
        if (bean != null && mAbsPanelCallerService != null) {
            if (bean instanceof GroupBean) {
                mAbsPanelCallerService.goPanel(mActivity, (GroupBean) bean, mModel.isInCurrentFamilyAdmin());
            } else if (bean instanceof DeviceBean) {
                mAbsPanelCallerService.goPanel(mActivity, (DeviceBean) bean);
            }
        }
    }


    @Override
    public void onDeviceShortcutsClick(ClientDpUiBean clientDpUiBean) {
        // Shortcut commands are forwarded by event together with the admin flag, for a single data
        // point here and a list in the overload below.
        EventSender.sendDpControlUsefulFun(clientDpUiBean, mModel.isInCurrentFamilyAdmin());
    }

    @Override
    public void onDeviceShortcutsBottomDialog(List<ClientDpUiBean> data) {
        EventSender.sendDpControlUsefulFun(data, mModel.isInCurrentFamilyAdmin());
    }

    @Override
    public void onSwitchClick(HomeItemUIBean uiBean) {
        // The switch command carries the admin flag; a statistics event is recorded after it is
        // sent.
        EventSender.sendDpControlSwitch(uiBean, mModel.isInCurrentFamilyAdmin());
        StatUtil.setStatEvent("edffd7f343789da1ff93a0e4277aacd8");

    }

    @Override
    public void onShowUsefulTools(HomeItemUIBean uiBean) {
        // Passes the inverse of the row's current show-all flag, so each call toggles between the
        // full and the short sub-item list.
        mModel.updateShownData(null, uiBean, !uiBean.isShowAllSubItems());
        StatUtil.setStatEvent("6dfa046915ea3795c8b7c349e0ed380d");
    }

    @Override
    public void onShowUsefulTools(List<HomeItemUIBean> list, HomeItemUIBean uiBean) {
        mModel.updateShownData(list, uiBean, !uiBean.isShowAllSubItems());
        StatUtil.setStatEvent("6dfa046915ea3795c8b7c349e0ed380d");
    }

    @Override
    public void onEventMainThread(DevControlPanelEventModel event) {
        if (mAbsPanelCallerService != null) {
            // The panel caller receives the gateway id and extra info and is responsible for
            // checks and tips before opening.
            mAbsPanelCallerService.goPanelWithCheckAndTip(mActivity, event.getGwId(), event.getExtraInfo());
        }
    }


    @Override
    public void onEvent(PersonalInfoEventModel event) {
        mHomeListViewManager.updateHeadPic();
    }

    @Override
    public void onDestroy() {
        // The superclass is torn down first. Each registration made in the constructor or setters
        // is then released, and the event bus is unregistered last. The family service itself is
        // left running; destroyFamilyService handles that separately.
        super.onDestroy();
        if (null != mAbsPanelCallerService) {
            mAbsPanelCallerService.onDestroy();
        }
        if (mAbsDeviceService != null) {
            mAbsDeviceService.unregisterDeviceServiceListener(onDeviceServiceListener);
        }
        if (mModel != null) {
            ((BaseModel) mModel).onDestroy();
        }
        if (mAbsFamilyService != null) {
            mAbsFamilyService.unRegisterFamilyShiftObserver(mOnFamilyChangeExObserver);
        }
        if (mHomepageServiceImpl != null) {
            mHomepageServiceImpl.onDestroy();
        }
        if (mAbsFamilyBusinessService != null) {
            mAbsFamilyBusinessService.unregisterFamilyCompleteListener(mOnFamilyCompleteListener);
            mAbsFamilyBusinessService.unregisterLeaveFamilyListener(mOnLeaveFamilyListener);
        }
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEventMainThread(MyDeviceListUpdateModel event) {
        //我的设备列表更新了,所有的数据都有可能发生变化
        mModel.updateCacheData();
    }

    /**
     * 入口事件：房间管理
     */
    @Override
    public void onRoomManagerClick() {
        // Only family admins reach room management; others get a no-permission dialog offering to
        // contact the manager.
        StatUtil.setStatEvent("2ec6bf7d398f63b1bab56d5746bf1549");
        if (mModel.isInCurrentFamilyAdmin()) {
            mRouterPresenter.gotoRoomManager();

        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_room_none_permission_title), mActivity.getString(R.string.ty_contact_manager), mActivity.getString(R.string.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {

                @Override
                public boolean onConfirm(Object data) {
                    if (mNoneDoneListener != null) {
                        mNoneDoneListener.onConfirmClick();
                    }
                    return true;
                }

                @Override
                public boolean onCancel(Object data) {
                    return true;
                }
            });
        }
    }

    public void onSpeechClick() {
        StatUtil.setStatEvent("d077b17f40473eecb363881a6404faec");
        mRouterPresenter.gotoSpeech();
    }

    /**
     * 入口事件：添加设备
     */
    @Override
    public void onAddDeviceClick() {
        // Falls back to home id 0 when no family service is present.
        long homeId = mAbsFamilyService != null ? mAbsFamilyService.getCurrentHomeId() : 0;
        if (mModel.isInCurrentFamilyAdmin()) {
            // The device count comes from the SDK cache for FamilyManager's current home and is
            // compared against the model's limit; at or over the limit, a notice dialog with empty
            // handlers replaces the add-device page.
            List<DeviceBean> deviceBeanList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(FamilyManager.getInstance().getCurrentHomeId());
            if (null != deviceBeanList && deviceBeanList.size() >= getDeviceAllowMaxNum()) {
                FamilyDialogUtils.showConfirmDialog(mActivity, "", mActivity.getString(R.string.ty_home_device_over_limit), mActivity.getString(R.string.got_it), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {

                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
            } else {
                mRouterPresenter.gotoDeviceConfig(mActivity, homeId);
            }
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_room_none_permission_title), mActivity.getString(R.string.ty_contact_manager), mActivity.getString(R.string.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {

                @Override
                public boolean onConfirm(Object data) {
                    if (mNoneDoneListener != null) {
                        mNoneDoneListener.onConfirmClick();
                    }
                    return true;
                }

                @Override
                public boolean onCancel(Object data) {
                    return true;
                }
            });
        }
    }

    public void onNotifyPullRefresh() {
        mRouterPresenter.onNotifyPullRefresh();
    }

    public void onNetWorkErrorClick() {
        mRouterPresenter.gotoNetCheck();
    }

    @Override
    public void onClientOrderClick() {

        StatUtil.setStatEvent("3e9c21353d80a01330171d2c63fc1492");

        // Only a positive role may reorder; the -999 returned by getCurrentHomeRole without a
        // model therefore counts as no permission. The empty item id means no specific item is
        // targeted, unlike the long-press path.
        if (getCurrentHomeRole() > 0) {
            // The current room id is passed when a holder is set, otherwise null.
            String orderScreenId = getRoomIdHolder() != null ? getRoomIdHolder().getRoomId() : null;
            mRouterPresenter.gotoClientOrderActivity(mModel.getCurrentCacheFamilyId(), "",
                    orderScreenId);
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_member_not_operate), mActivity.getString(R.string.ty_contact_manager), mActivity.getString(R.string.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object data) {
                    if (mNoneDoneListener != null) {
                        mNoneDoneListener.onConfirmClick();
                    }
                    return true;
                }

                @Override
                public boolean onCancel(Object data) {
                    return true;
                }
            });
        }

    }

    @Override
    public void onShiftStyle() {
        StatUtil.setStatEvent("3e001bec6c2c38a5f65d04a164af63d9");
        // The model switches the list style; the new style is read back through getCurStyle and
        // applied on the next list update.
        mModel.shiftStyle();
    }

    @Override
    public Style getCurStyle() {
        return mModel.getCurrentStyle();
    }

    @Override
    public void onSecurityClick() {
        // Security opens only with an API and a nonzero current home id.
        if (mSecurityApi != null && mAbsFamilyService != null && 0 != mAbsFamilyService.getCurrentHomeId()) {
            mSecurityApi.gotoHomeSecurity(mFragment.getContext());
        }
    }

    @Override
    public void setSecurityApi(SecurityApi securityApi) {
        // The device listener is registered only when both the API and the device service exist;
        // setEnergyManagementApi does the same for its API.
        this.mSecurityApi = securityApi;
        if (mSecurityApi != null && mAbsDeviceService != null) {
            mAbsDeviceService.registerDeviceServiceListener(onDeviceServiceListener);
        }
    }

    @Override
    public SecurityApi getSecurityApi() {
        return mSecurityApi;
    }

    private IRoomIdHolder mRoomIdHolder;

    @Override
    public void setRoomIdHolder(IRoomIdHolder roomIdHolder) {
        // Set from outside; it supplies the room id passed to the client order screen and may be
        // null.
        mRoomIdHolder = roomIdHolder;
    }

    @Override
    public IRoomIdHolder getRoomIdHolder() {
        return mRoomIdHolder;
    }

    @Override
    public int getCurrentHomeRole() {
        // -999 is returned when there is no model, and callers treat any value at or below 0 as
        // lacking permission.
        if (mModel != null) {
            return mModel.getCurrentFamilyRole();
        }
        return -999;
    }

    /**
     * 入口事件：分享设备管理
     */
    @Override
    public void onShareDevManagerClick() {
        // Home id 0 is passed when no family service exists.
        long homeId = mAbsFamilyService != null ? mAbsFamilyService.getCurrentHomeId() : 0;
        mRouterPresenter.goShareReceiveActivity(homeId);
    }

    public void destroyFamilyService() {
        // Kept separate from onDestroy so the caller decides when the shared family service itself
        // is torn down.
        if (null != mAbsFamilyService) {
            mAbsFamilyService.onDestroy();
        }
    }

    @Override
    public void onItemLongPressed(HomeItemUIBean homeItemUIBean) {
        // The permission check comes before the vibration, so members are not given haptic
        // feedback; a null item is rejected only after the shake.
        if (getCurrentHomeRole() <= 0) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getResources().getString(R.string.ty_member_not_operate), mActivity.getResources().getString(R.string.ty_contact_manager), new FamilyDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {

                }
            });
            return;
        }
        VibrateUtil.shake();
        if (homeItemUIBean == null) {
            return;
        }
        String orderScreenId = getRoomIdHolder() != null ? getRoomIdHolder().getRoomId() : null;
        // Opens the order screen focused on the pressed item within the current room, if a room
        // holder is set.
        mRouterPresenter.gotoClientOrderActivity(mModel.getCurrentCacheFamilyId(), homeItemUIBean.getId(), orderScreenId);
    }

    /**
     * 获取本地设备列表
     */
    public void getLocalDeviceList(){
        // Delegates the local device list load to the model.
        mModel.getLocalDeviceList();
    }

    /**
     * 查询家庭下最大添加的设备数
     * */
    public void queryDeviceAllowMaxNum(){
        // Delegates the query for the device limit to the model; getDeviceAllowMaxNum returns
        // whatever value the model currently holds.
        mModel.queryDeviceAllowMaxNum();
    }

    /**
     * 获取家庭下最大设备数
     * */
    public long getDeviceAllowMaxNum(){
        // Used by onAddDeviceClick as the inclusive limit: a list size equal to it already blocks
        // adding.
        return mModel.getReachedTheLimitNum();
    }

    @Override
    public void onEnergyManagementClick() {
        // Energy management opens only with an API and a nonzero current home id, using the
        // fragment's activity.
        if (mEnergyManagementApi != null && mAbsFamilyService != null && 0 != mAbsFamilyService.getCurrentHomeId()) {
            mEnergyManagementApi.gotoHomeEnergyManagement(mFragment.getActivity());
        }
    }

    @Override
    public void setEnergyManagementApi(EnergyManagementApi energyManagementApi) {
        // As with setSecurityApi, a non-null API with a device service registers the shared device
        // listener.
        mEnergyManagementApi = energyManagementApi;
        if (mEnergyManagementApi != null && mAbsDeviceService != null) {
            mAbsDeviceService.registerDeviceServiceListener(onDeviceServiceListener);
        }
    }

    @Override
    public EnergyManagementApi getEnergyManagementApi() {
        return mEnergyManagementApi;
    }

    /**
     * Deprecated and intentionally empty.
     */
    @Deprecated
    @Override
    public void onCreateFamilySuccess() {
    }
}
