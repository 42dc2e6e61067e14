/*
 * Builds and drives a dismissible home-page card that shows how many devices still need
 * activation. getView inflates the card, creates the presenter, wires the click listeners and
 * registers the presenter's family observer. After that, getData or a family-change callback makes
 * the presenter call back updateActivationTipView with the current list. The close icon hides the
 * card and suppresses later refreshes until getView runs again, a tap on the card asks the
 * presenter to start activation, and onDestroy releases the presenter.
 */
package com.tuya.smart.homepage.activationtip.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.activationtip.api.IDeviceActivationTipView;
import com.tuya.smart.homepage.activationtip.present.PlugPlayActivationTipPresenter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ShadowDrawable;
import com.tuya.smart.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class UnActivationTipManager implements View.OnClickListener, IDeviceActivationTipView {
    private static final String TAG = "UnActivationTipManager";
    private PlugPlayActivationTipPresenter mTipPresenter = null;
    private WeakReference<Activity> mActivity = null;
    private View mDeviceActivationTipView = null;
    private TextView mTipTitleView = null;
    private TextView mTipContentView = null;
    private ImageView mImvClose = null;
    /**
     * Set only by the close click and reset in getView; while true, both getData and
     * updateActivationTipView return early, so the card stays hidden.
     */
    private boolean isCloseView = false;
    private CardView cvDevActivationTip;

    public UnActivationTipManager(Activity mActivity) {
        this.mActivity = new WeakReference<Activity>(mActivity);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        mDeviceActivationTipView = inflater.inflate(R.layout.homepage_layout_device_activation_tip, container, attachToRoot);
        cvDevActivationTip = mDeviceActivationTipView.findViewById(R.id.cv_dev_activation_tip);
        // The presenter must exist before initView, which registers the presenter's family
        // observer.
        initPresenter();
        initView();
        isCloseView = false;
        return mDeviceActivationTipView;
    }

    private void initView() {
        mTipTitleView = (TextView) mDeviceActivationTipView.findViewById(R.id.tv_tip_title);
        mTipContentView = (TextView) mDeviceActivationTipView.findViewById(R.id.tv_tip_content);
        mImvClose = (ImageView) mDeviceActivationTipView.findViewById(R.id.imv_close_tip);
        ImageViewCompat.setImageTintList(mImvClose, ColorStateList.valueOf(ContextCompat.getColor(mImvClose.getContext(), R.color.ty_theme_color_m3_n6)));
        ImageViewCompat.setImageTintMode(mImvClose, PorterDuff.Mode.SRC_IN);
        mImvClose.setOnClickListener(this);
        cvDevActivationTip.setOnClickListener(this);
        // From here on, family callbacks can reach updateActivationTipView, so the title and card
        // views above must already be looked up.
        mTipPresenter.registerFamilyDetailObserver();

        Context context = cvDevActivationTip.getContext();
        ShadowDrawable.setShadowDrawable(cvDevActivationTip, ContextCompat.getColor(context, R.color.ty_theme_color_b3),
                (int) context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3),
                ContextCompat.getColor(context, R.color.dev_unactivation_card_shadow),
                (int) context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                (int) context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                (int) context.getResources().getDimensionPixelOffset(R.dimen.dp_1));
    }

    private void initPresenter() {
        // If the activity has already been collected, the presenter gets a null reference and
        // goToDeviceActivationTipPage does nothing.
        mTipPresenter = new PlugPlayActivationTipPresenter(mActivity.get(), this);
    }

    @Override
    public void updateActivationTipView(List<DeviceBean> deviceBeanList) {
        L.d(TAG, "updateActivationTipView isCloseView:" + isCloseView);
        if (isCloseView) {
            return;
        }
        if (deviceBeanList != null && deviceBeanList.size() > 0) {
            L.d(TAG, "updateActivationTipView:" + deviceBeanList.size());
            int deviceSize = deviceBeanList.size();
            // The device count is formatted as a string, e.g. a list of 3 devices puts "3" into
            // the resource's format placeholder.
            String s = String.format(mTipTitleView.getResources().getString(R.string.ty_home_activator_numtip), String.valueOf(deviceSize));
            mTipTitleView.setText(s);
            ViewUtils.setViewVisible(mDeviceActivationTipView);
        } else {
            // A null or empty list hides the whole card rather than showing a zero count.
            ViewUtils.setViewGone(mDeviceActivationTipView);
        }
    }

    @Override
    public void onDestroy() {
        if (mTipPresenter != null) {
            mTipPresenter.onDestroy();
        }
    }

    public  void getData(long homeId){
        L.d(TAG, "getData:" + homeId);
        if (mTipPresenter != null) {
            L.d(TAG, "getData: isCloseView:"+  isCloseView);

            // After the user closes the card, no fetch happens, so the presenter never calls back.
            if(isCloseView) return;

            mTipPresenter.getUnactivationDevices(homeId);
        }
    }
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.imv_close_tip) {
            isCloseView = true;
            ViewUtils.setViewGone(mDeviceActivationTipView);

        } else if (i == R.id.cv_dev_activation_tip) {
            // A tap only forwards to the presenter, which ignores it when no devices are loaded.
            if (mTipPresenter != null) {
                mTipPresenter.goToDeviceActivationTipPage();
            }
        }
    }

}
