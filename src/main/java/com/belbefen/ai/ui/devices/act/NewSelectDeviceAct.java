/*
 * Shows a screen for picking how to add a device, with a ViewPager of one or two fragments chosen
 * once in initView. An AddNewDeviceFrag is always the first page. A SearchDeviceFrag is added as
 * the second page only when Wi-Fi config exists and some known device is online. Tapping the
 * llWifi or llLy tab goes through checkLayout, which restyles the tabs, switches the page, and
 * starts or clears the search fragment. The fragments list is shared state: index 1 is treated as
 * the SearchDeviceFrag wherever the list holds more than one entry.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.base.BaseFragmentAdapter;
import com.belbefen.ai.ui.devices.fragment.AddNewDeviceFrag;
import com.belbefen.ai.ui.devices.fragment.SearchDeviceFrag;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.WifiUtils;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class NewSelectDeviceAct extends BaseCompatActivity {
    @BindView(R.id.ivWifi)
    ImageView ivWifi;
    @BindView(R.id.tvWifi)
    TextView tvWifi;
    @BindView(R.id.ivLy)
    ImageView ivLy;
    @BindView(R.id.tvLy)
    TextView tvLy;
    @BindView(R.id.ivEwm)
    ImageView ivEwm;
    @BindView(R.id.tvEwm)
    TextView tvEwm;
    @BindView(R.id.llWifi)
    LinearLayout llWifi;
    @BindView(R.id.llLy)
    LinearLayout llLy;
    @BindView(R.id.llEwm)
    LinearLayout llEwm;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private AddNewDeviceFrag addNewDeviceFrag;
    private SearchDeviceFrag searchDeviceFrag;
    private static final String TAG = "NewSelectDeviceAct";

    /**
     * Sized for the at most two pages initView adds; index 0 is the add fragment and index 1, when
     * present, the search fragment.
     */
    private List<Fragment> fragments = new ArrayList<>(2);

    @Override
    public int getLayoutId() {
        return R.layout.act_new_seldevice;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        // Gives -1 when the caller passed no RoomId, and that value is handed to the add fragment
        // unchanged.
        long roomId = getIntent().getLongExtra("RoomId", -1);
        addNewDeviceFrag = new AddNewDeviceFrag();
        addNewDeviceFrag.setRoomId(roomId);
        // Evaluated only once, so later changes in Wi-Fi or device status do not change the page
        // set while the screen is open.
        if (isSearchable()) {
            llEwm.setVisibility(View.GONE);
            llLy.setVisibility(View.VISIBLE);
            searchDeviceFrag = new SearchDeviceFrag();
            fragments.add(addNewDeviceFrag);
            fragments.add(searchDeviceFrag);
        } else {
            // INVISIBLE keeps llEwm's space in the tab row, while GONE removes llLy entirely, so
            // the llLy tab cannot be tapped when there is no search page.
            llEwm.setVisibility(View.INVISIBLE);
            llLy.setVisibility(View.GONE);
            fragments.add(addNewDeviceFrag);
        }
        // The list order fixes the page indexes that checkLayout passes to setCurrentItem.
        viewPager.setAdapter(new BaseFragmentAdapter<>(getSupportFragmentManager(), fragments));
    }

    private boolean isSearchable() {
        // Both conditions must hold; hasOnline is not consulted when no Wi-Fi config exists.
        return WifiUtils.haveWiFiConfig() && hasOnline();
    }

    private boolean hasOnline() {
        // A null or empty list counts as no device online. For three devices where only the third
        // is online, the loop returns true at i = 2.
        List<DeviceBean> deviceBeans = AIDataManager.getInstance().getDeviceBeans();
        if (deviceBeans == null || deviceBeans.isEmpty()) {
            return false;
        } else {
            for (int i = 0; i < deviceBeans.size(); i++) {
                if (deviceBeans.get(i).getIsOnline()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A size above one means the search fragment exists at index 1, so its found devices are
        // cleared as the screen goes away.
        if (fragments.size() > 1) {
            ((SearchDeviceFrag) fragments.get(1)).removeFoundDevices();
        }
    }

    @Override
    public int setStatusColor() {
        return R.color.main_color;
    }

    @Override
    public String setTitle() {
        return getString(R.string.select_device);
    }

    @OnClick({R.id.ivBack, R.id.llWifi, R.id.llEwm, R.id.llLy})
    public void onClick(View view) {
        // llWifi and llLy both go to checkLayout, which receives the tapped view's id as the tab
        // to select.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.llWifi:
            case R.id.llLy:
                checkLayout(view.getId());
                break;
            default:
                break;
        }
    }

    private void checkLayout(int type) {
        // These dp values are converted to pixels for the icon paddings used in the llEwm branch:
        // 5 dp for the checked icon and 8 dp for the unchecked ones.
        int halfpadding = DisplayUtil.dip2px(this, 5);
        int padding = DisplayUtil.dip2px(this, 8);

        switch (type) {
            case R.id.llWifi:
                llLy.setBackground(getResources().getDrawable(R.drawable.transparent));
                llWifi.setBackground(getResources().getDrawable(R.drawable.shape_change_top_rounded_bg));
                // Page 0 is the add fragment. Found devices are cleared only when a search page
                // exists, so a one-page screen skips that step.
                viewPager.setCurrentItem(0);
                if (fragments.size() > 1) {
                    ((SearchDeviceFrag) fragments.get(1)).removeFoundDevices();
                }
                break;
            case R.id.llLy:
                llLy.setBackground(getResources().getDrawable(R.drawable.shape_change_top_rounded_bg));
                llWifi.setBackground(getResources().getDrawable(R.drawable.transparent));
                // This branch reads index 1 without a size check. It is reached from llLy, which
                // is visible only when initView added the search fragment. The listener is
                // registered right after starting the search.
                viewPager.setCurrentItem(1);
                ((SearchDeviceFrag) fragments.get(1)).startSearch();
                ((SearchDeviceFrag) fragments.get(1)).setOnNoFoundDevicesListener(new SearchDeviceFrag.NoFoundDevicesListener() {
                    @Override
                    public void noFoundDevices() {
                        // Falling back through checkLayout has the same effect as tapping llWifi:
                        // tab highlight moves, page 0 is shown, and found devices are cleared.
                        checkLayout(R.id.llWifi);
                    }
                });
                break;
            case R.id.llEwm:
                // The selected tab gets the rounded background, white 14 sp text and a checked
                // icon. The other two get the main color, 12 sp dimmed text and unchecked icons.
                // The 5 dp versus 8 dp padding gives the checked icon 3 dp more room on each side,
                // 6 dp per axis.
                llEwm.setBackgroundResource(R.drawable.shape_change_top_rounded_bg);
                llWifi.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
                llLy.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
                tvEwm.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvEwm.setTextSize(14);
                ivEwm.setImageResource(R.mipmap.icon_sel_device_ewm_check);
                ivEwm.setPadding(halfpadding, halfpadding, halfpadding, halfpadding);
                tvLy.setTextColor(ContextCompat.getColor(this, R.color.color_66fff));
                tvLy.setTextSize(12);
                ivLy.setImageResource(R.mipmap.icon_sel_device_ly_uncheck);
                ivLy.setPadding(padding, padding, padding, padding);
                tvWifi.setTextColor(ContextCompat.getColor(this, R.color.color_66fff));
                tvWifi.setTextSize(12);
                ivWifi.setImageResource(R.mipmap.icon_sel_device_wifi_uncheck);
                ivWifi.setPadding(padding, padding, padding, padding);
                break;
            default:
                break;
        }
    }
}
