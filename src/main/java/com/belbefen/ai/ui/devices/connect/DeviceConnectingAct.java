/*
 * Runs a ten-page Wi-Fi pairing wizard with an EZ track on pages 0 to 3, an AP track on pages 4 to
 * 8 and a multi-device page at 9, all built once by initFragment in that order. ConnectPresenter
 * holds the current step. Its next LiveData publishes page indices, which the activity copies onto
 * the pager. Its action LiveData reports connection results, which relabel btnNext and btnAgain.
 * The button handler picks each step from the current page's fragment type, the button label, the
 * mode string chosen in the popup and the presenter's mode, so the button labels also act as
 * state.
 */
package com.belbefen.ai.ui.devices.connect;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.base.BaseFragmentAdapter;
import com.belbefen.ai.base.BaseModel;
import com.belbefen.ai.bean.ActionMsg;
import com.belbefen.ai.ui.devices.connect.fragment.BaseConnectFragment;
import com.belbefen.ai.ui.devices.connect.fragment.FragmentConnectAp;
import com.belbefen.ai.ui.devices.connect.fragment.FragmentConnectFailure;
import com.belbefen.ai.ui.devices.connect.fragment.FragmentConnecting;
import com.belbefen.ai.ui.devices.connect.fragment.FragmentDes;
import com.belbefen.ai.ui.devices.connect.fragment.FragmentInput;
import com.belbefen.ai.ui.devices.connect.fragment.FragmentMultiDevice;
import com.belbefen.ai.ui.devices.connect.presenter.ConnectPresenter;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.WifiUtils;
import com.belbefen.ai.views.CustomViewPager;
import com.belbefen.ai.views.SmartPopupWindow;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DeviceConnectingAct extends BaseCompatActivity<ConnectPresenter, BaseModel> {


    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.btnAgain)
    Button btnAgain;
    @BindView(R.id.parent)
    View parent;
    @BindView(R.id.moreImageView)
    ImageView moreImageView;
    private String TAG = "DeviceConnectingAct";
    /**
     * Mirrors the nav_voice_tip preference, which defaults to true; the volume icon flips it and
     * writes it back.
     */
    private boolean volOn;
    /**
     * Launch extra matchingWiFiType, 100 when absent; it selects the opening tip and whether the
     * mode switch icon is offered.
     */
    private int type;
    /**
     * Launch extra passed to the tip player and to every page except the multi-device one; it is
     * null if the extra is absent.
     */
    private String playPrefix;
    private Disposable mDisposable;
    private WifiUtils wifiUtils;

    private String EZ_MODE = "EZ";
    private String AP_MODE = "AP";
    /**
     * Mode picked in the switch popup, compared by value with equals. It is separate from the
     * presenter's mode: the ap_mode fallback sets the presenter to TY_AP while this string stays
     * EZ.
     */
    private String mode = EZ_MODE;

    @Override
    public Class<ConnectPresenter> getPresenter() {
        return ConnectPresenter.class;
    }

    @Override
    public void initPresenter() {
    }


    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        wifiUtils = new WifiUtils(this);
        volOn = SharedPreferencesHelper.getInstance().getBoolean("nav_voice_tip", true);
        type = getIntent().getIntExtra("matchingWiFiType", 100);
        playPrefix = getIntent().getStringExtra("playPrefix");
        // Type 400 opens with tip number 8; every other type opens with tip number 1.
        if (type == 400) {
            BtnSoundPlayUtils.playTips(this, playPrefix, 8);
        } else {
            BtnSoundPlayUtils.playTips(this, playPrefix, 1);
        }
        // Must fill fragmentList before the adapter below is given that list, because the page
        // indices used later follow its order.
        initFragment();

        // The EZ/AP switch icon appears only for types 100 and 600.
        if (type == 100 || type == 600) {
            moreImageView.setVisibility(View.VISIBLE);
            moreImageView.setImageResource(R.mipmap.ico_switch);
        }

        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(volOn ? R.drawable.icon_volume_on : R.drawable.icon_volume_off);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the icon before volOn is flipped, so the icon follows the old value: on
                // shows the off icon, and off shows the on icon.
                ivRight.setImageResource(volOn ? R.drawable.icon_volume_off : R.drawable.icon_volume_on);
                volOn = !volOn;
                SharedPreferencesHelper.getInstance().putBoolean("nav_voice_tip", volOn);
                // Muting also stops a tip that is already playing; unmuting does not replay it.
                if (!volOn) {
                    BtnSoundPlayUtils.stopTips();
                }
            }
        });
        viewPager.setScanScroll(false);
        viewPager.setAdapter(new BaseFragmentAdapter<BaseConnectFragment>(getSupportFragmentManager(), fragmentList));
        mPresenter.getNextLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Null or out-of-range indices are ignored, so with ten pages only 0 to 9 move the
                // pager, and each move is instant with no smooth scroll.
                if (integer != null && integer >= 0 && integer < fragmentList.size()) {
                    viewPager.setCurrentItem(integer, false);

                    // Once the wizard leaves page 0 the switch icon is hidden, and nothing in this
                    // class makes it visible again, even after a return to page 0.
                    if (integer != 0) {
                        moreImageView.setVisibility(View.INVISIBLE);
                    }
                    // Page 2 is the EZ connecting page: arriving there starts pairing and hides
                    // btnNext until a result arrives. Every other page shows btnNext, though the
                    // checks below may change that.
                    if (integer == 2) {
                        mPresenter.startConnect();
                        btnNext.setVisibility(View.INVISIBLE);
                    } else {
                        btnNext.setVisibility(View.VISIBLE);
                    }

                    // setCurrentItem above calls onPageSelected synchronously when the page
                    // changes, so the background chosen here replaces the one set there. AP
                    // description pages get no background.
                    if (fragmentList.get(integer) instanceof FragmentDes && mPresenter.getMode() == ActivatorModelEnum.TY_AP) {
                        viewPager.setBackground(null);
                    } else {
                        viewPager.setBackground(ContextCompat.getDrawable(DeviceConnectingAct.this, R.drawable.shape_item_bg));
                    }

                    // The AP hotspot page gets the cancel and connect_now labels, and onClick
                    // later compares against those labels.
                    if (fragmentList.get(integer) instanceof FragmentConnectAp && mPresenter.getMode() == ActivatorModelEnum.TY_AP) {
                        btnAgain.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                        btnAgain.setText(R.string.cancel);
                        btnNext.setText(getString(R.string.connect_now));
                    }

                    // Either connecting page, 2 or 7, hides both buttons and overrides the
                    // visibility set above.
                    if (fragmentList.get(integer) instanceof FragmentConnecting) {
                        btnAgain.setVisibility(View.INVISIBLE);
                        btnNext.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        mPresenter.getActionLiveData().observe(this, new Observer<ActionMsg>() {
            @Override
            public void onChanged(ActionMsg actionMsg) {
                if (actionMsg == null) {
                    return;
                }
                switch (actionMsg.getAction()) {
                    // On failure the presenter is advanced and both buttons are shown. In TY_AP
                    // the labels become tryagain and contact_us. In EZ only btnNext changes, to
                    // ap_mode, which onClick treats as the switch to the AP track.
                    case "connectFailure":
                        mPresenter.next();
                        btnAgain.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                        if (mPresenter.getMode() == ActivatorModelEnum.TY_AP) {
                            btnAgain.setText(R.string.tryagain);
                            btnNext.setText(getString(R.string.contact_us));
                        } else {
                            btnNext.setText(getString(R.string.ap_mode));
                        }
                        break;
                    // On success the wizard jumps straight to the last page, the multi-device one.
                    // The presenter index is set to that page first, so it matches the pager. The
                    // Wi-Fi config is saved through the presenter.
                    case "connectSuccess":
                        findViewById(R.id.tvAddSuccess).setVisibility(View.VISIBLE);
                        btnNext.setText(R.string.next);
                        mPresenter.saveWiFiConfig();
                        btnAgain.setVisibility(View.GONE);
                        btnNext.setVisibility(View.VISIBLE);
                        mPresenter.setIndex(fragmentList.size() - 1);
                        viewPager.setCurrentItem(fragmentList.size() - 1, false);
                        break;
                    default:
                        break;
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each newly selected page plays its own voice tip. The multi-device page gets the
                // main colour as background, and all other pages get shape_item_bg.
                fragmentList.get(position).play();
                if (fragmentList.get(position) instanceof FragmentMultiDevice) {
                    viewPager.setBackgroundColor(getResources().getColor(R.color.main_color));
                } else {
                    viewPager.setBackgroundResource(R.drawable.shape_item_bg);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Wi-Fi is checked 500 ms after the window attaches, through the pager's message queue.
        // The null check covers wifiUtils, which is created only in initView.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (wifiUtils != null && !wifiUtils.isWifiEnabled()) {
                    showNoWifiTips();
                }
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the hotspot picker result is handled: REQ_CHANGE_NETWORK from the no-Wi-Fi popup
        // falls to default. resultCode is not read, so backing out of the picker still runs the
        // SSID test.
        switch (requestCode) {
            case REQ_CHANGE_SMART_NETWORK:
                // Continues only if the phone is now on a network whose SSID contains smartlife in
                // any letter case. <unknown ssid> is what Android reports when the SSID cannot be
                // read.
                if (!WiFiUtil.getCurrentSSID(this).equals("<unknown ssid>") && WiFiUtil.getCurrentSSID(this).toLowerCase().contains("smartlife")) {
                    // The pager moves directly to page 7, the AP connecting page, and then the
                    // presenter is advanced and pairing is started.
                    viewPager.setCurrentItem(7, false);
                    btnAgain.setVisibility(View.INVISIBLE);
                    btnNext.setVisibility(View.INVISIBLE);
                    mPresenter.next();
                    mPresenter.startConnect();
                } else {
                    ToastUtils.showMsg(getResources().getString(R.string.select_correct_wifi));
                }
                break;
            default:
        }
    }

    //It shows not connected the wifi popupWindow.
    private void showNoWifiTips() {
        // Inflated with no parent because it becomes the popup's content. The Settings row opens
        // the system Wi-Fi picker and closes the popup.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_no_wifi, null, false);
        SmartPopupWindow popupWindow = SmartPopupWindow.Builder
                .build(this, view)
                .setAlpha(0.5f)
                .createPopupWindow();
        view.findViewById(R.id.llSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                startActivityForResult(intent, REQ_CHANGE_NETWORK);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtAnchorView(parent, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_device_connecting;
    }

    /**
     * Both codes are final with constant initializers, which makes them compile-time constants,
     * and that is what allows them as case labels in onActivityResult.
     */
    private final int REQ_CHANGE_SMART_NETWORK = 101;
    private final int REQ_CHANGE_NETWORK = 100;

    /**
     * Pages in pager order. initFragment fills the list once and nothing changes it afterwards, so
     * the indices 2, 7 and size - 1 used elsewhere stay valid.
     */
    private List<BaseConnectFragment> fragmentList = new ArrayList<>();

    /**
     * Order: 0 EZ input, 1 EZ description, 2 connecting, 3 failure, 4 AP input, 5 AP description,
     * 6 AP hotspot, 7 AP connecting, 8 AP failure, 9 multi-device. Inserting or reordering pages
     * shifts the fixed indices 2 and 7 and the failure indices given below.
     */
    private void initFragment() {
        FragmentInput fragmentInput = new FragmentInput();
        fragmentInput.setMode(ActivatorModelEnum.TY_EZ);
        fragmentInput.setPlayPrefix(playPrefix);
        fragmentInput.setType(type);
        fragmentList.add(fragmentInput);

        FragmentDes fragmentDes = new FragmentDes();
        fragmentDes.setMode(ActivatorModelEnum.TY_EZ);
        fragmentDes.setPlayPrefix(playPrefix);
        fragmentDes.setType(type);
        fragmentList.add(fragmentDes);

        // Unlike the other track pages, the EZ connecting page gets no setMode call.
        FragmentConnecting connecting = new FragmentConnecting();
        connecting.setPlayPrefix(playPrefix);
        connecting.setType(type);
        fragmentList.add(connecting);

        FragmentConnectFailure fragmentConnectFailure = new FragmentConnectFailure();
        fragmentConnectFailure.setPlayPrefix(playPrefix);
        fragmentConnectFailure.setType(type);
        // Each failure page is given its own position in the list: 3 here, and 8 for the AP one.
        fragmentConnectFailure.setIndex(3);
        fragmentList.add(fragmentConnectFailure);

        FragmentInput apFragmentInput = new FragmentInput();
        apFragmentInput.setMode(ActivatorModelEnum.TY_AP);
        apFragmentInput.setPlayPrefix(playPrefix);
        apFragmentInput.setType(type);
        fragmentList.add(apFragmentInput);

        FragmentDes apFragmentDes = new FragmentDes();
        apFragmentDes.setMode(ActivatorModelEnum.TY_AP);
        apFragmentDes.setPlayPrefix(playPrefix);
        apFragmentDes.setType(type);
        fragmentList.add(apFragmentDes);

        FragmentConnectAp apfragmentConnect = new FragmentConnectAp();
        apfragmentConnect.setMode(ActivatorModelEnum.TY_AP);
        apfragmentConnect.setPlayPrefix(playPrefix);
        apfragmentConnect.setType(type);
        fragmentList.add(apfragmentConnect);

        FragmentConnecting fragmentConnecting = new FragmentConnecting();
        fragmentConnecting.setMode(ActivatorModelEnum.TY_AP);
        fragmentConnecting.setPlayPrefix(playPrefix);
        fragmentConnecting.setType(type);
        fragmentList.add(fragmentConnecting);

        FragmentConnectFailure apFragmentConnectFailure = new FragmentConnectFailure();
        apFragmentConnectFailure.setPlayPrefix(playPrefix);
        apFragmentConnectFailure.setType(type);
        apFragmentConnectFailure.setIndex(8);
        fragmentList.add(apFragmentConnectFailure);

        // The multi-device page gets no mode, prefix or type.
        FragmentMultiDevice fragmentMultiDevice = new FragmentMultiDevice();
        fragmentList.add(fragmentMultiDevice);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the tip player when the screen is destroyed.
        BtnSoundPlayUtils.onDestroy();
    }

    @OnClick({R.id.btnAgain, R.id.btnNext, R.id.moreImageView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAgain:
                // The cancel label, set on the AP hotspot page, closes the wizard. Any other
                // label, such as tryagain, restarts at page 0: the index is reset, hasNext is
                // cleared, the pager scrolls back smoothly and btnNext reads next again. The
                // presenter's mode is not reset.
                if (btnAgain.getText().equals(getString(R.string.cancel))) {
                    finish();
                } else {
                    btnAgain.setVisibility(View.GONE);
                    mPresenter.setIndex(0);
                    mPresenter.setHasNext(false);
                    viewPager.setCurrentItem(0);
                    btnNext.setText(getString(R.string.next));
                }
                break;
            case R.id.btnNext:
                // The AP mode picked in the popup comes before the presenter's mode. Within a
                // branch the checks run in this order, and the first that acts ends the click.
                if (AP_MODE.equals(mode)) {
                    // In AP mode the input page starts the AP flow through its own APModeNext.
                    if (fragmentList.get(viewPager.getCurrentItem()) instanceof FragmentInput) {
                        ((FragmentInput) fragmentList.get(viewPager.getCurrentItem())).APModeNext();
                        break;
                    }
                    // The hotspot page opens the system Wi-Fi picker, and its result returns to
                    // onActivityResult under REQ_CHANGE_SMART_NETWORK.
                    if (fragmentList.get(viewPager.getCurrentItem()) instanceof FragmentConnectAp) {
                        Intent intent = new Intent();
                        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                        startActivityForResult(intent, REQ_CHANGE_SMART_NETWORK);
                        break;
                    }
                    if (fragmentList.get(viewPager.getCurrentItem()) instanceof FragmentMultiDevice) {
                        ((FragmentMultiDevice) fragmentList.get(viewPager.getCurrentItem())).save();
                        break;
                    }
                    // After an AP failure btnNext reads contact_us; it opens MainAct with push set
                    // to true instead of advancing.
                    if (btnNext.getText().equals(getString(R.string.contact_us))) {
                        startActivity(new Intent(this, MainAct.class).putExtra("push", true));
                        break;
                    }
                    mPresenter.next();
                } else {
                    if (btnNext.getText().equals(getString(R.string.ap_mode))) {//处理连接失败后界面的逻辑
                        // The ap_mode label exists only after an EZ failure. It switches the
                        // presenter to TY_AP and advances, but the mode string stays EZ, so later
                        // clicks go to the presenter-AP branch below.
                        mPresenter.setMode(ActivatorModelEnum.TY_AP);
                        mPresenter.next();
                        btnAgain.setVisibility(View.GONE);
                        btnNext.setText(getString(R.string.next));
                        break;
                    }
                    if (mPresenter.getMode() == ActivatorModelEnum.TY_EZ) {
                        if (fragmentList.get(viewPager.getCurrentItem()) instanceof FragmentMultiDevice) {
                            ((FragmentMultiDevice) fragmentList.get(viewPager.getCurrentItem())).save();
                            break;
                        }
                        // The input page handles the step through its own next().
                        if (fragmentList.get(viewPager.getCurrentItem()) instanceof FragmentInput) {
                            ((FragmentInput) fragmentList.get(viewPager.getCurrentItem())).next();
                            break;
                        }
                        // If the presenter is ahead of the visible page, the click only sets its
                        // index back to the current page and does not advance. For example, index
                        // 3 with page 1 shown becomes index 1, and the next click reaches next().
                        if (mPresenter.getIndex() > viewPager.getCurrentItem()) {
                            mPresenter.setIndex(viewPager.getCurrentItem());
                            break;
                        }
                        mPresenter.next();
                    } else {
                        // Reached when the presenter is in TY_AP while the mode string is still
                        // EZ, as after the ap_mode fallback. The label checks here match the
                        // AP-mode branch above.
                        if (btnNext.getText().equals(getString(R.string.contact_us))) {
                            startActivity(new Intent(this, MainAct.class).putExtra("push", true));
                            break;
                        }
                        // connect_now is set on the AP hotspot page, and it opens the same picker
                        // for the hotspot result.
                        if (btnNext.getText().equals(getString(R.string.connect_now))) {
                            Intent intent = new Intent();
                            intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                            startActivityForResult(intent, REQ_CHANGE_SMART_NETWORK);
                            break;
                        }
                        if (fragmentList.get(viewPager.getCurrentItem()) instanceof FragmentMultiDevice) {
                            ((FragmentMultiDevice) fragmentList.get(viewPager.getCurrentItem())).save();
                            break;
                        }
                        // From index 0 in AP mode, the input on the first page is handed to the AP
                        // flow, as the AP mode picked in the switch popup does.
                        if (mPresenter.getIndex() == 0 && fragmentList.get(viewPager.getCurrentItem()) instanceof FragmentInput) {
                            mPresenter.setMode(ActivatorModelEnum.TY_AP);
                            ((FragmentInput) fragmentList.get(viewPager.getCurrentItem())).APModeNext();
                            break;
                        }
                        // No special case matched, so the presenter decides the next page and
                        // emits it through its next LiveData.
                        mPresenter.next();
                    }
                }
                break;
            case R.id.moreImageView:
                // Only reachable while the icon is visible, which is on page 0 for types 100 and
                // 600.
                displaySwitchModelPopupWindow();
                break;
        }
    }


    /**
     * Switch EZ Mode or AP Mode
     */
    private void displaySwitchModelPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.popup_window_switch_model_layout, null);
        PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout ezModeLayout = view.findViewById(R.id.EZModeLinearLayout);
        LinearLayout apModeLayout = view.findViewById(R.id.APModeLinearLayout);
        ImageView EZModeImageView = view.findViewById(R.id.EZModeImageView);
        ImageView APModeImageView = view.findViewById(R.id.APModeImageView);
        popupWindow.setFocusable(true);
        // Focusable and touchable outside, with a fully transparent background (alpha 0), so a
        // touch outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
        // Dims the activity window to 0.65 alpha while the popup is open. The dismiss listener
        // restores 1.0 however the popup closes.
        OtherUtil.setBackgroundAlpha(this, 0.65f);
        popupWindow.setOnDismissListener(OtherUtil.popupDismissListener(this, 1.0f));
        popupWindow.showAsDropDown(moreImageView, 0, 0);
        // Marks the stored mode with the select icon when the popup opens.
        if (mode.equals(EZ_MODE)) {
            EZModeImageView.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_select_home));
            APModeImageView.setBackground(null);
        } else {
            EZModeImageView.setBackground(null);
            APModeImageView.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_select_home));
        }
        //Click to select the EZ Mode
        ezModeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Picking a mode sets both the mode string and the presenter mode, so the two
                // match until a failure fallback changes only the presenter.
                mode = EZ_MODE;
                mPresenter.setMode(ActivatorModelEnum.TY_EZ);
                EZModeImageView.setBackground(ContextCompat.getDrawable(DeviceConnectingAct.this, R.mipmap.icon_select_home));
                APModeImageView.setBackground(null);
                popupWindow.dismiss();
            }
        });
        //Click to select the AP Mode
        apModeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mode = AP_MODE;
                mPresenter.setMode(ActivatorModelEnum.TY_AP);
                EZModeImageView.setBackground(null);
                APModeImageView.setBackground(ContextCompat.getDrawable(DeviceConnectingAct.this, R.mipmap.icon_select_home));
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public String setTitle() {
        return "";
    }

    @Override
    public int setStatusColor() {
        // initView also passes this to setImmersiveStatusBar.
        return R.color.main_color;
    }
}
