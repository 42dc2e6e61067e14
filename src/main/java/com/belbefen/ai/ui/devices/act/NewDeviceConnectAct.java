/*
 * Runs a device pairing flow as five pages in a view pager: two instruction steps (0 and 1), the
 * connect step (2), room selection (3) and a failure page (4). btnNext, btnBack and tvCancel drive
 * the pages, and three tab dots track progress. The button captions double as state:
 * connectFailure sets labels that onClick compares against to pick its branch. A "type" extra of
 * "config" changes what Next and Back do. Spoken tips from BtnSoundPlayUtils are picked by
 * playPrefix plus an index derived from the page. connectSuccess and connectFailure are public
 * entry points that jump to page 3 or page 4.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.TabBean;
import com.belbefen.ai.ui.devices.fragment.DeviceConnectFailureFrag;
import com.belbefen.ai.ui.devices.fragment.DeviceConnectFrag2;
import com.belbefen.ai.ui.devices.fragment.DeviceConnectFrag3;
import com.belbefen.ai.ui.devices.fragment.DeviceConnectFrag4;
import com.belbefen.ai.ui.devices.fragment.RoomSelectFrag;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.views.CustomViewPager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * 设备配网的界面
 */
public class NewDeviceConnectAct extends BaseCompatActivity {
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.commonTab)
    CommonTabLayout commonTab;
    @BindView(R.id.llBottom)
    View llBottom;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.ivVolume)
    ImageView ivVolume;
    /**
     * Base tip index. The tip played for a page is its position plus this value, so page 1 plays
     * tip 4.
     */
    private int playIndex = 3;
    private boolean volOn = true;
    /**
     * Set only by connectSuccess. After that, page changes play no tips.
     */
    private boolean isConnectSuccess = false;
    /**
     * Set when this screen finishes after starting another pairing screen. onDestroy then skips
     * BtnSoundPlayUtils.onDestroy.
     */
    private boolean isToNav = false;
    private String playPrefix = "";
    private String type = "";
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragmentList = new ArrayList<>(4);

    @Override
    public void initView() {
        // getStringExtra returns null when the extra is absent, so playPrefix and type can be
        // null. Every comparison with type checks for null first.
        playPrefix = getIntent().getStringExtra("playPrefix");
        type = getIntent().getStringExtra("type");

        ivVolume.setVisibility(View.VISIBLE);
        // The icon and volOn both start from the saved preference, so the first tap flips from
        // what is shown.
        volOn = SharedPreferencesHelper.getInstance().getBoolean("nav_voice_tip", true);
        ivVolume.setImageResource(volOn ? R.drawable.icon_volume_on : R.drawable.icon_volume_off);
        // The icon is swapped before volOn flips, so it shows the new state. Turning sound off
        // stops the current tip; turning it on replays the tip at playIndex, which is never
        // changed here, so it stays 3.
        ivVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivVolume.setImageResource(volOn ? R.drawable.icon_volume_off : R.drawable.icon_volume_on);
                volOn = !volOn;
                SharedPreferencesHelper.getInstance().putBoolean("nav_voice_tip", volOn);
                if (!volOn) {
                    BtnSoundPlayUtils.stopTips();
                } else {
                    BtnSoundPlayUtils.playTips(NewDeviceConnectAct.this, playPrefix, playIndex);
                }
            }
        });

        setImmersiveStatusBar(false, setStatusColor());
        setStatusBarRes(R.drawable.home_shape);
        initViewpager();
        // This first tip, index 3, is page 0's tip, matching the position + playIndex rule used
        // for later pages.
        BtnSoundPlayUtils.playTips(this, playPrefix, playIndex);
    }

    private void initViewpager() {
        // The order of this list fixes the page positions 0 to 4 that onClick, next and the
        // callbacks cast against.
        mFragmentList.add(new DeviceConnectFrag2());
        mFragmentList.add(new DeviceConnectFrag3());
        DeviceConnectFrag4 deviceConnectFrag4 = new DeviceConnectFrag4();
        // The connect type is also set again in instantiateItem, because the pager may hand back a
        // different instance of this fragment.
        deviceConnectFrag4.setConnectType(type);
        mFragmentList.add(deviceConnectFrag4);
        mFragmentList.add(new RoomSelectFrag());
        mFragmentList.add(new DeviceConnectFailureFrag());
        // There are only three dots for five pages. next and the Back branch move the dot
        // alongside the page, bounded to 0..2.
        for (int i = 0; i < 3; i++) {
            mTabEntities.add(new TabBean("", R.mipmap.icon_white_circular_sel, R.mipmap.icon_white_circular_unsel));
        }
        commonTab.setTabData(mTabEntities);
        // Disabling every tab child stops taps on a dot from switching pages, so pages change only
        // through the buttons and callbacks. This expects the tab layout's first child to be the
        // LinearLayout of tabs.
        for (int i = 0; i < ((LinearLayout) commonTab.getChildAt(0)).getChildCount(); i++) {
            ((LinearLayout) commonTab.getChildAt(0)).getChildAt(i).setEnabled(false);
        }
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // With the limit equal to the page count (5), all fragments stay alive, so the casts on
        // mFragmentList entries reach live instances.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 2 plays nothing on selection, because start plays tip 5 instead. Page 4
                // calls tip 6 and then tip 4 + 3 = 7; page 3 plays tip 6. No tips play after a
                // successful connection.
                if (position != 2 && !isConnectSuccess) {
                    if (position == 4) {
                        BtnSoundPlayUtils.playTips(NewDeviceConnectAct.this, playPrefix, 6);
                    }
                    BtnSoundPlayUtils.playTips(NewDeviceConnectAct.this, playPrefix, position + playIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_device_connect;
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.btnNext, R.id.btnBack, R.id.tvCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // contact_us is the caption connectFailure gives Next, so on the failure page Next
                // opens MainAct with push set to true.
                if (btnNext.getText().toString().equals(getString(R.string.contact_us))) {
                    startActivity(new Intent(NewDeviceConnectAct.this, MainAct.class).putExtra("push", true));
                } else {
                    // On page 0, Next goes further only when DeviceConnectFrag2.hasNext() is true;
                    // otherwise the break ends the click.
                    if (viewPager.getCurrentItem() == 0) {
                        if (!((DeviceConnectFrag2) mFragmentList.get(viewPager.getCurrentItem())).hasNext()) {
                            break;
                        }
                    }
                    // In config mode, Next on page 3 adds the room. From any other page it jumps
                    // straight to page 2 and starts the normal connect, skipping the remaining
                    // instruction step.
                    if (type != null && type.equals("config") && !btnNext.getText().toString().equals(getString(R.string.smart_config))) {
                        if (viewPager.getCurrentItem() == 3) {
                            ((RoomSelectFrag) mFragmentList.get(viewPager.getCurrentItem())).addRoom();
                        } else {
                            // The page must change first, because startNormalConnect casts the
                            // fragment at the current item to DeviceConnectFrag4. Reversing the
                            // order would cast the wrong page.
                            viewPager.setCurrentItem(2);
                            startNormalConnect();
                        }
                    } else {
                        // With the smart_config caption, Next opens DeviceNavigationAct in config
                        // mode with matchingWiFiType 500, marks isToNav and closes this screen.
                        if (btnNext.getText().toString().equals(getString(R.string.smart_config))) {
                            Intent intent = new Intent(NewDeviceConnectAct.this, DeviceNavigationAct.class);
                            intent.putExtra("matchingWiFiType", 500);
                            intent.putExtra("type", "config");
                            startActivity(intent);
                            isToNav = true;
                            finish();
                        } else {
                            // In the normal flow, page 2 starts the connect (next() captioned Next
                            // with heard_the_deep on arrival), page 3 adds the room, and earlier
                            // pages advance by one.
                            if (viewPager.getCurrentItem() == 2) {
                                startConnect();
                            } else if (viewPager.getCurrentItem() == 3) {
                                ((RoomSelectFrag) mFragmentList.get(viewPager.getCurrentItem())).addRoom();
                            } else {
                                next();
                            }
                        }
                    }
                }
                break;
            case R.id.btnBack:
                // In config mode Back simply closes the screen, unless connectFailure has
                // relabelled it try_again.
                if (type != null && type.equals("config") && !btnBack.getText().toString().equals(getString(R.string.try_again))) {
                    finish();
                } else {
                    // try_again restarts this screen with the "camera" prefix and no type, and
                    // sets isToNav so onDestroy leaves BtnSoundPlayUtils alone.
                    if (btnBack.getText().toString().equals(getString(R.string.try_again))) {
                        Intent intent = new Intent(this, NewDeviceConnectAct.class);
                        intent.putExtra("matchingWiFiType", 500);
                        intent.putExtra("playPrefix", "camera");
                        startActivity(intent);
                        isToNav = true;
                        finish();
                        break;
                    }
                    // Steps back one page, resets Next's caption and moves the dot back, for
                    // example from page 2 and dot 2 to page 1 and dot 1. The dot stays put at 0.
                    // On page 0, Back closes the screen.
                    if (viewPager.getCurrentItem() > 0) {
                        int itemIndex = viewPager.getCurrentItem() - 1;
                        btnNext.setText(R.string.next);
                        viewPager.setCurrentItem(itemIndex);
                        int status = commonTab.getCurrentTab() - 1;
                        if (status >= 0) {
                            commonTab.setCurrentTab(status);
                        }
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.tvCancel:
                // Cancel restarts this screen with neither playPrefix nor type. It does not set
                // isToNav, so onDestroy still calls BtnSoundPlayUtils.onDestroy.
                Intent intent = new Intent(this, NewDeviceConnectAct.class);
                intent.putExtra("matchingWiFiType", 500);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * The current page must be 2, where the DeviceConnectFrag4 sits; any other page fails the
     * cast.
     */
    private void startConnect() {
        ((DeviceConnectFrag4) mFragmentList.get(viewPager.getCurrentItem())).start();
        start();
    }

    private void startNormalConnect() {
        ((DeviceConnectFrag4) mFragmentList.get(viewPager.getCurrentItem())).startNormalConnect();
        start();
    }

    /**
     * While connecting, the buttons become invisible, the dots are removed from layout, and only
     * cancel stays reachable. Tip 5 plays.
     */
    private void start() {
        //提示等待
        BtnSoundPlayUtils.playTips(this, playPrefix, 5);
        llBottom.setVisibility(View.INVISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        commonTab.setVisibility(View.GONE);
    }

    /**
     * Moves to the room page and hands it the device. It disables Back so the user cannot step
     * back into the connect step, and isConnectSuccess silences later page tips.
     */
    public void connectSuccess(DeviceBean bean) {
        isConnectSuccess = true;
        tvCancel.setVisibility(View.GONE);
        viewPager.setCurrentItem(3);
        ((RoomSelectFrag) mFragmentList.get(3)).setDeivce(bean);
        llBottom.setVisibility(View.VISIBLE);
        btnNext.setText(R.string.Next);
        btnBack.setBackgroundResource(R.drawable.btn_disable_shape);
        btnBack.setEnabled(false);
    }

    /**
     * Advances one page. Arriving at page 2 captions Next with heard_the_deep and shows the QR on
     * the connect fragment; any other arrival resets the caption. The page and dot move only
     * within bounds, so from page 0 both become 1.
     */
    public void next() {
        int itemIndex = viewPager.getCurrentItem() + 1;
        if (itemIndex == 2) {
            btnNext.setText(R.string.heard_the_deep);
            ((DeviceConnectFrag4) mFragmentList.get(2)).showQR();
        } else {
            btnNext.setText(R.string.Next);
        }
        if (itemIndex < mFragmentList.size()) {
            viewPager.setCurrentItem(itemIndex);
        }
        int status = commonTab.getCurrentTab() + 1;
        if (status < commonTab.getTabCount()) {
            commonTab.setCurrentTab(status);
        }
    }

    /**
     * getItem serves list entries. instantiateItem writes back whichever fragment the
     * FragmentManager returns, which may be a restored instance, so later casts on mFragmentList
     * reach the attached fragment.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof DeviceConnectFrag4) {
                ((DeviceConnectFrag4) fragment).setConnectType(type);
            }
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key on the room page triggers addRoom. The default key handling still
                // runs afterwards through super.
                if (viewPager.getCurrentItem() == 3) {
                    ((RoomSelectFrag) mFragmentList.get(3)).addRoom();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void connectFailure() {
        // In config mode or not, failure shows page 4 with cancel visible. It relabels the buttons
        // contact_us and try_again, which then steer the next click in onClick.
        if (type != null && type.equals("config")) {
            tvCancel.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(4);
            llBottom.setVisibility(View.VISIBLE);
            btnNext.setText(R.string.contact_us);
            btnBack.setText(R.string.try_again);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(4);
            llBottom.setVisibility(View.VISIBLE);
            btnNext.setText(R.string.contact_us);
            btnBack.setText(R.string.try_again);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The BtnSoundPlayUtils release is skipped when this screen finished by starting another
        // pairing screen.
        if (!isToNav)
            BtnSoundPlayUtils.onDestroy();
    }
}
