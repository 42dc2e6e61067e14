/*
 * Loads the devices of a home that the repository reports as needing activation and pushes them to
 * the tip view. Loads happen on demand and whenever the family service reports the current
 * family's details. The last list and home id are kept so a card tap can start the activator with
 * that list and, when activation responds, reload the same home. The repository is a process-wide
 * singleton; onDestroy clears it and unregisters the observer, so a later presenter starts with a
 * fresh repository.
 */
package com.tuya.smart.homepage.activationtip.present;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.activator.config.api.IResponse;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.activationtip.api.IDeviceActivationTipView;
import com.tuya.smart.homepage.activationtip.model.HomeDeviceDataSource;
import com.tuya.smart.homepage.activationtip.repo.UnActivationDeviceRepository;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.FamilyToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlugPlayActivationTipPresenter extends BasePresenter {
    private static final String TAG = "PlugPlayActivationTipPresenter";
    private final IDeviceActivationTipView mView;
    private WeakReference<Activity> mContext;
    private UnActivationDeviceRepository unActivationDeviceRepository;
    private List<DeviceBean> unActivationDevices = null;
    /**
     * Stays -1 until the first load; the activation callback reloads using this id.
     */
    private long mCurrentHomeId = -1L;
    private AbsFamilyService absFamilyService;

    public PlugPlayActivationTipPresenter(Activity context, IDeviceActivationTipView view) {
        this.mContext = new WeakReference<Activity>(context);
        this.mView = view;
        // If a repository instance already exists, getInstance returns it and the data source
        // built here is not used.
        unActivationDeviceRepository = UnActivationDeviceRepository.getInstance(HomeDeviceDataSource.getInstance(TuyaHomeSdk.getDataInstance()));
    }

    public void registerFamilyDetailObserver() {
        absFamilyService = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            absFamilyService.registerFamilyDetailObserver(onFamilyDetailObserver);
        }
    }

    /**
     * The same observer object must be passed to register and unregister, so it is held in a
     * field.
     */
    OnFamilyDetailObserver onFamilyDetailObserver = new OnFamilyDetailObserver() {
        @Override
        public void onGetCurrentFamilyDetail(HomeBean currentHome) {
            if (currentHome != null) {
                L.i(TAG, "onGetCurrentFamilyDetail " + currentHome.getName());
                // Null family details are ignored; otherwise the list reloads for the reported
                // home.
                getUnactivationDevices(currentHome.getHomeId());
            }
        }
    };

    /**
     * get unactivation devices
     */
    public void getUnactivationDevices(long homeId) {
        if (unActivationDeviceRepository != null) {
            // Recorded before loading so that completing activation re-queries this same home.
            mCurrentHomeId = homeId;
            unActivationDevices = unActivationDeviceRepository.getHomeDeviceList(homeId);
            L.d(TAG, "getUnactivationDevices " + (unActivationDevices == null));
            // The repository always returns a new list, possibly empty, so the view receives an
            // empty list rather than null when nothing matches.
            mView.updateActivationTipView(unActivationDevices);
        }
    }

    /**
     * to activation device page
     */
    public void goToDeviceActivationTipPage() {
        // With no loaded devices, or a collected activity, the tap does nothing.
        if (unActivationDevices != null && unActivationDevices.size() > 0) {
            if (mContext != null && mContext.get() != null) {
                L.i(TAG, "goToDeviceActivationTipPage ");
                TuyaDeviceActivatorManager.getActivatorManager().startActivator(mContext.get(), unActivationDevices, new IResponse() {
                    @Override
                    public void onResponse() {
                        L.i(TAG, "goToDeviceActivationTipPage onResponse");
                        //获取剩余的未激活设备，激活成功，不能强制就是0，
                        unActivationDevices = unActivationDeviceRepository.getHomeDeviceList(mCurrentHomeId);
                        // mContext is read again here because onDestroy may have set it to null
                        // before this callback arrives.
                        WeakReference<Activity> contextRef = mContext;
                        Activity activity = contextRef == null ? null : contextRef.get();
                        // The success toast appears only when no devices remain and the activity
                        // is still alive.
                        if ((unActivationDevices == null  || unActivationDevices.size() ==0) && activity != null)
                             FamilyToastUtil.showFaimlyToast((Context) activity,R.string.ty_home_activator_success);
                        // The view is refreshed even when no toast is shown, so a partly activated
                        // list updates the count.
                        mView.updateActivationTipView(unActivationDevices);
                    }
                });
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
        // Dropping the singleton makes the next getInstance call build a new repository around the
        // data source passed to it then.
        UnActivationDeviceRepository.destoryInstance();

        if (absFamilyService != null) {
            absFamilyService.unregisterFamilyDetailObserver(onFamilyDetailObserver);
        }


    }
}
