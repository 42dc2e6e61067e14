/*
 * Drives the control screen for one colour or white bulb, or for a group of them: a power switch,
 * a brightness arc, a saturation/white arc, a colour wheel and three preset swatches. initView
 * reads the intent extras, loads the UI from the cached data points (dps) and registers a device
 * or group listener. That listener merges incoming dp updates into deviceBean's dps and schedules
 * a 500 ms mHandler refresh that rebuilds the UI through deviceType, unless the user is touching a
 * control. User input is encoded as dp maps and sent through publishDpValue, to the device or the
 * group. The mode flag isFirstWhite, brightnessValue and the hsv scratch array are shared by most
 * methods and decide which dp format is built.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.belbefen.ai.R;
import com.belbefen.ai.api.BaseResultCallBack;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.CustomerColorBean;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.SmartBulbBean;
import com.belbefen.ai.devices.BaseDeviceModel;
import com.belbefen.ai.devices.DeviceFactory;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.ui.user.act.SchedulesAct;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.ColorUtils;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DeviceControlUtils;
import com.belbefen.ai.utils.GlideUtils;
import com.belbefen.ai.utils.PublishDPManager;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.StaticColorUtil;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.UIUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.utils.popupwindow.AIDataFactory;
import com.belbefen.ai.views.ArcProgressView;
import com.belbefen.ai.views.CircleView;
import com.belbefen.ai.views.colorpick.ColorObserver;
import com.belbefen.ai.views.colorpick.ColorPickView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorBulbAct
        extends BaseCompatActivity {

    @BindView(R.id.navStub)
    ViewStub navStub;

    @BindView(R.id.ivSwitch)
    ImageView ivSwitch;
    @BindView(R.id.ivPicker)
    ColorPickView ivPicker;
    @BindView(R.id.ivWhiteBulb)
    ImageView ivWhiteBulb;
    @BindView(R.id.brightnessView)
    ArcProgressView brightnessView;

    @BindView(R.id.saturationView)
    ArcProgressView saturationView;
    @BindView(R.id.llSwitch)
    LinearLayout llSwitch;
    @BindView(R.id.llScene)
    LinearLayout llScene;

    @BindView(R.id.llColor)
    View llColor;


    @BindView(R.id.ivScene)
    ImageView ivScene;
    /**
     * In white mode this holds a raw device level (23..255, or 25..255 on light strips). In colour
     * mode it holds 0..255. It is not always a 0..1 fraction.
     */
    private float brightnessValue = 1F;

    //饱和度
    private float saturationValue = 1F;

    //5K色温
    private float fiveKValue = 0.6055F;

    /**
     * True while the light is in white mode and false in colour mode. It is set from dp "2"
     * updates, from the work-mode check in initColorfulProgress and by the user handlers. Many
     * branches read it to pick between white and colour encoding.
     */
    private boolean isFirstWhite = false;
    /**
     * Set together with isFirstWhite, as its opposite, when a mode is entered. OTHER_COLOR_LIGHT
     * encoding reads it to decide whether dp "5" or dp "4" is sent.
     */
    private boolean isFirstColor = false;
    /**
     * Records whether the latest change came from the user. mHandler skips its UI resync while it
     * is true and then clears it, so a dp echo of the user's own drag does not move the control
     * under their finger.
     */
    private boolean isTouch = false;
    /**
     * Set while the RGB setting popup reports changes and cleared when the popup is dismissed.
     */
    private boolean isRgbSetting = false;

    /**
     * Resolved once in initView. A null value sends the user to the main screen both there and in
     * onResume.
     */
    private DeviceBean deviceBean;
    private GroupBean groupBean;
    private boolean isGroup;
    private ITuyaDevice tuyaDevice;
    private ITuyaGroup iTuyaGroup;
    /**
     * Defaults to -1 when the intent carries no "GroupId".
     */
    private long groupID;
    @BindView(R.id.tvShow)
    TextView tvShow;
    @BindView(R.id.ivShow)
    ImageView ivShow;
    @BindView(R.id.llTouchValue)
    LinearLayout llTouchValue;
    @BindView(R.id.llSchedule)
    LinearLayout llSchedule;
    @BindView(R.id.ivSchedule)
    ImageView ivSchedule;

    @BindView(R.id.bottom)
    View bottom;
    @BindView(R.id.toolBarSave)
    TextView toolBarSave;

    @BindView(R.id.colorContent)
    FrameLayout colorContent;
    @BindView(R.id.llRhythm)
    LinearLayout llRhythm;
    @BindView(R.id.rhythmImageView)
    ImageView mRhythmImageView;
    @BindView(R.id.color1)
    CircleView color1;
    @BindView(R.id.color2)
    CircleView color2;
    @BindView(R.id.color3)
    CircleView color3;
    @BindView(R.id.staticColor)
    CircleView staticColor;
    @BindView(R.id.view)
    CircleView view;
    @BindView(R.id.llMore)
    LinearLayout llMore;

    @BindView(R.id.ll_select)
    View ll_select;
    /**
     * Last white or RGB colour shown in the preview. The add-colour button treats 0 as "unset" and
     * seeds it from the picker's selected colour.
     */
    private int rgbColor;

    /**
     * Key of the work-mode dp, whose value is "white" or "colour".
     */
    private String workModeDpId = "2";// 模式
    //颜色转化成的 HSV 数组
    private float[] hsv = new float[3];

    private String title;

    /**
     * Presets loaded by getCustomColor, at most the first three of which are painted on
     * color1..color3. The swatch index is the list index, and the list stays null until a fetch
     * returns a non-empty list.
     */
    private List<SmartBulbBean> selectColors;
    private int colorStr;
    /**
     * True when the screen is opened only to pick a colour. It hides the extra controls,
     * suppresses swatch actions and makes setStateByPower return early.
     */
    private boolean isSelectColor;
    /**
     * Built from deviceBean in initView. It supplies the product-specific dp keys (scene,
     * brightness, white model, colour value) and reports whether the product uses the 0..1000
     * scale.
     */
    private BaseDeviceModel baseDeviceModel;
    /**
     * Taken from the group when one is shown, otherwise from the device. It is used only to decide
     * whether the rhythm entry is offered.
     */
    private String productId;

    @Override
    public int getLayoutId() {
        return R.layout.act_color_bulb;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Runs in this order: wire the picker, read the extras, bail out without a device, load state
     * and register the listener, build baseDeviceModel, apply the power state, then attach the arc
     * listeners.
     */
    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        // Unsubscribing first keeps a repeated initView from registering the same observer twice.
        ivPicker.unsubscribe(colorObserver);
        ivPicker.subscribe(colorObserver);
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        groupID = getIntent().getLongExtra("GroupId", -1L);
        deviceBean = getDeviceBean();
        isSelectColor = getIntent().getBooleanExtra("selectColor", false);
        boolean isScene = getIntent().getBooleanExtra("isScene", false);
        // In select-colour mode the right toolbar button becomes Save. From a scene it opens the
        // naming dialog with the current picker colour and both arc values; otherwise it just
        // closes the screen.
        if (isSelectColor) {
            TextView tvRight = findViewById(R.id.tvRight);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.save);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isScene) {
                        StaticColorUtil.getInstance().showColorNameDialog(ColorBulbAct.this, deviceBean, baseDeviceModel, ivPicker.getColor(),
                                brightnessView.getProgress(),
                                saturationView.getProgress());
                    } else {
                        finish();
                    }
                }
            });
        } else {
            llMore.setVisibility(View.VISIBLE);
        }
        // Without a device nothing below can run, so the user is sent to the main screen and setup
        // stops here.
        if (deviceBean == null) {
            AppUtil.startMainAct(this);
            return;
        }
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupID);
        title = deviceBean.getName();
        if (title == null) {
            title = getString(R.string.smart_buld);
        }
        // Both branches load the UI state the same way and differ only in whether a group or a
        // single-device listener is registered.
        if (isGroup) {
            deviceType(deviceBean.getProductId(), true);
            registerGroup();
        } else {
            deviceType(deviceBean.getProductId(), true);
            register();
        }
        baseDeviceModel = DeviceFactory.createDeviceModel(deviceBean,isGroup,groupID);

        // The initial enabled or greyed look comes from the caller's "devicePower" extra rather
        // than from the dps, and defaults to off.
        Boolean b = getIntent().getBooleanExtra("devicePower", false);
        setStateByPower(b);
        // Caches dp "7", or failing that dp "8", under "sceneOne" in shared preferences.
        if (deviceBean.getDps().containsKey("7")) {
            SharedPreferencesHelper.getInstance().put("sceneOne", deviceBean.getDps().get("7"));
        } else if (deviceBean.getDps().containsKey("8")) {
            SharedPreferencesHelper.getInstance().put("sceneOne", deviceBean.getDps().get("8"));
        }
        // The brightness arc reports 0..1. On single, double and lantern bulbs it is mapped to a
        // raw level and sent straight to dp "2". On colour products it is mapped per mode, shown
        // in the preview, and sent only when the change came from the user.
        brightnessView.setProgressListener(new ArcProgressView.OnProgressListener() {
            @Override
            public void onProgress(float progress, boolean fromUser) {
                isTouch = fromUser;
                if (ProductManager.SINGLE_BULB == ProductManager.getType(deviceBean.getProductId()) || ProductManager.LANTERN_LIGHT == ProductManager.getType(deviceBean.getProductId()) || ProductManager.DOUBLE_BULB == ProductManager.getType(deviceBean.getProductId())) {
                    // Rounds to two decimals before scaling, so progress 0.504 becomes 0.5 and
                    // then 23 + 0.5 * 232 = 139.
                    brightnessValue = 23 + (Math.round(progress * 100) / 100f) * 232;
                    if (fromUser) {
                        publishDpDataByDpId("2", (int) brightnessValue);
                    }
                } else {

                    // White mode keeps brightnessValue as a device level with a floor of 25 on
                    // light strips and 23 elsewhere. For example, 0.5 gives 140 on a strip and 139
                    // otherwise.
                    if (isFirstWhite) {
                        float roundValue = Math.round(progress * 100) / 100f;
                        if (ProductManager.isLightStrip(deviceBean.getProductId())) {
                            brightnessValue = 25 + roundValue * 230;
                        } else {
                            brightnessValue = 23 + roundValue * 232;
                        }
                        //亮度的最小值
                        roundValue = roundValue < 0.01 ? 0.01f : roundValue;
                        // The preview uses the rounded fraction, clamped to at least 0.01 so the
                        // swatch never turns black.
                        int color = ColorUtils.getWhiteColor(saturationValue, roundValue);
                        view.setColor(color);
                        if (fromUser) {
                            sendBright();
                        }
                    } else {

                        // Colour mode keeps brightnessValue on 0..255 and rebuilds the colour from
                        // the picker's hue and saturation with the slider as value, written into
                        // the shared hsv array that toRgbStr reads.
                        float roundValue = Math.round(progress * 100) / 100f;
                        brightnessValue = roundValue * 255;
                        colorStr = ivPicker.getColor();
                        Color.colorToHSV(colorStr, hsv);
                        float h = hsv[0];
                        float s = hsv[1];
                        hsv[2] = roundValue;
                        // Light strips never go below 4% value in colour mode. A slider at 0.02 is
                        // shown and sent as 0.04, while brightnessValue stays at 0.02 * 255 = 5.1.
                        if (DataUtil.isLightStrip(deviceBean.getProductId()) && roundValue <= 0.04) {
                            roundValue = 0.04f;
                            hsv[2] = 0.04f;
                        }
                        //更新底部选中颜色选中颜色
                        int selectColor = Color.HSVToColor(new float[]{h, s, roundValue});
                        // Only the selected colour follows brightness; the wheel itself keeps its
                        // full-value colour.
                        ivPicker.setSelectColor(selectColor);
                        view.setColor(selectColor);

                        // Programmatic progress changes, such as those made by
                        // initColorfulProgress, update the preview but publish nothing.
                        if (fromUser) {
                            String rgbStr = toRgbStr(hsv);
                            publishDps(rgbStr);
                        }
                    }
                }
            }

            // Marks the interaction as user-driven before any progress arrives and clears the
            // preset highlight, because the light no longer matches a preset.
            @Override
            public void onTouch(float progress) {
                isTouch = true;
                // In colour mode the preview is repainted at once from the picker hue and the
                // current slider value.
                if (!isFirstWhite) {
                    //颜色转化成的 ARGB 值
                    int colorStr = ivPicker.getColor();//
                    Color.colorToHSV(colorStr, hsv);
                    hsv[2] = brightnessView.getProgress();
                    view.setColor(Color.HSVToColor(hsv));
                }
                resetSelect();
            }
        });
        // This arc acts only on bulbs that are not light strips, four-light products or ambient
        // lights. There its 0..1 progress is stored in saturationValue and either published or, in
        // white mode, shown as a white tint.
        saturationView.setProgressListener(new ArcProgressView.OnProgressListener() {

            @Override
            public void onProgress(float progress, boolean fromUser) {
                int type = ProductManager.getType(deviceBean.getProductId());
                // The product checks are repeated on every change because the same listener serves
                // every product type.
                if (type != ProductManager.LIGHT_STRIP && type != ProductManager.FOUR_LIGHT_STRIP && !ProductManager.isFourLight(deviceBean.getProductId()) && !ProductManager.isAmbientLight(deviceBean.getProductId())) {
                    saturationValue = progress;
                    if (fromUser) {
                        publishDps();
                    } else {
                        // In white mode brightnessValue is a raw level, so dividing by 255 turns
                        // it back into a fraction for the preview. For example, 139 / 255 gives
                        // about 0.545.
                        if (isFirstWhite) {
                            int colorStr = ColorUtils.getWhiteColor(progress, brightnessValue / 255);
                            view.setColor(colorStr);
                            rgbColor = colorStr;
                        }
                    }
                    isTouch = fromUser;
                }
            }

            // Touching the arc on a colour product switches the light to white mode. setMode sends
            // the mode and the white brightness only if the device is not already in white.
            @Override
            public void onTouch(float progress) {
                isTouch = true;
                resetSelect();
                // Single, double and lantern bulbs have no colour mode, so touching this arc only
                // clears the preset highlight.
                if (ProductManager.SINGLE_BULB == ProductManager.getType(deviceBean.getProductId()) || ProductManager.LANTERN_LIGHT == ProductManager.getType(deviceBean.getProductId()) || ProductManager.DOUBLE_BULB == ProductManager.getType(deviceBean.getProductId())) {
                } else {

                    isFirstWhite = true;

                    int colorStr = ColorUtils.getWhiteColor(saturationValue, brightnessValue / 255);
                    rgbColor = colorStr;
                    view.setColor(rgbColor);
                    isFirstColor = false;
                    setMode("white");
                    // On four-light strips the thumb is hidden once white mode is entered.
                    if (ProductManager.isFourLightStrip(deviceBean.getProductId())) {
                        saturationView.setThumbVisible(false);
                    }
                }
            }
        });
        // Colour-pick mode hides the bottom bar, the divider, the add button and the preset row.
        if (isSelectColor) {
            bottom.setVisibility(View.INVISIBLE);
            findViewById(R.id.line).setVisibility(View.GONE);
            findViewById(R.id.ivAdd).setVisibility(View.GONE);
            llColor.setVisibility(View.GONE);
        }
        // A Delete action is offered only when the screen edits an existing scene colour,
        // identified by "customId".
        String customId = getIntent().getStringExtra("customId");
        if (isScene && customId != null) {
            View tvDelete = findViewById(R.id.tvDelete);
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    StaticColorUtil.getInstance().deleteSceneColor(customId, ColorBulbAct.this);

                }
            });
        }
        // Paints the static white swatch with a fixed white tint at full brightness.
        staticColor.setColor(ColorUtils.getWhiteColor(0.605f, 1f));
        staticColor.setColor(ColorUtils.getWhiteColor(0.605f, 1f));

        // Delegates sizing of the picker inside its container to UIUtils.
        UIUtils.resetPickView(colorContent, ivPicker);
        // For groups the rhythm check uses the group's dps and product id; otherwise it uses the
        // device's.
        Map<String, Object> dpMap = null;
        if (isGroup && groupBean != null) {
            dpMap = groupBean.getDps();
            productId = groupBean.getProductId();
        } else {
            if (deviceBean != null) {
                dpMap = deviceBean.getDps();
                productId = deviceBean.getProductId();
            }
        }
        if (dpMap != null && dpMap.size() > 0 && !TextUtils.isEmpty(productId)) {
            // The rhythm entry appears only for RGB-light products whose dps contain both "21" and
            // "27".
            boolean isRgb = dpMap.containsKey("21") && dpMap.containsKey("27");
            llRhythm.setVisibility(ProductManager.isRgbLight(productId) && isRgb ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Returns every swatch border to white, so no preset appears selected. It is called whenever
     * the user changes the colour by hand.
     */
    private void resetSelect() {
        color1.setSelectColor(Color.WHITE);
        color2.setSelectColor(Color.WHITE);
        color3.setSelectColor(Color.WHITE);
        staticColor.setSelectColor(Color.WHITE);
    }

    /**
     * The offline tip is posted 500 ms after attach and anchored on the parent view, so the window
     * must already be attached when it is shown.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        brightnessView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != deviceBean && !deviceBean.getIsOnline()) {
                    UIUtils.showOffLineTip(ColorBulbAct.this, findViewById(R.id.parent), deviceBean, groupBean);
                }
            }
        }, 500);
    }

    /**
     * Registers for group dp pushes. Each push is a JSON object of dp id to value; only ids
     * already present in deviceBean's dps are copied in, and new ids are ignored.
     */
    private void registerGroup() {
        iTuyaGroup = TuyaHomeSdk.newGroupInstance(groupID);
        iTuyaGroup.registerGroupListener(new IGroupListener() {
            @Override
            public void onDpUpdate(long l, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    java.util.Iterator<?> dps = deviceBean.getDps().keySet().iterator();
                    while (dps.hasNext()) {
                        String dpid = (String) dps.next();
                        if (jsonObject.has(dpid)) {
                            deviceBean.getDps().put(dpid, jsonObject.get(dpid));
                        }
                    }
                    // A mode push only flips isFirstWhite without redrawing. Any other push
                    // schedules a debounced redraw and reapplies the power state from the switch
                    // dp.
                    if (jsonObject.has("2") && jsonObject.getString("2").equals("colour")) {
                        isFirstWhite = false;
                    } else if (jsonObject.has("2") && jsonObject.getString("2").equals("white")) {
                        isFirstWhite = true;
                    } else {
                        // Removing a pending message before queuing a new one merges a burst of
                        // pushes into a single refresh 500 ms after the last one.
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 500L);
                        try {
                            // The switch dp id comes from the device, falling back to "1" when it
                            // reports 0 or less. A missing or non-Boolean value is caught below,
                            // and the power state is then left unchanged.
                            Boolean b = (Boolean) deviceBean.getDps().get(String.valueOf(deviceBean.getSwitchDp() > 0 ? deviceBean.getSwitchDp() : 1));
                            Log.e("registerGroup", "setStateByPower=" + b);
                            setStateByPower(b);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Group renames are passed to DataUtil with a null device id and the group id.
            @Override
            public void onGroupInfoUpdate(long l) {
                DataUtil.updateDeviceTitle(null, titleText, l);
            }

            @Override
            public void onDpCodeUpdate(long l, Map<String, Object> map) {

            }

            @Override
            public void onGroupRemoved(long l) {

            }
        });
    }

    @Override
    public String setTitle() {
        return title;
    }

    /**
     * Overrides touch dispatch without changing it.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Initialises the saturation arc, the brightness arc and the picker for colour-capable
     * products. Light strips take brightness and mode from dp "5" through initColorfulProgress,
     * while other products read saturation from dp "4" on a 0..255 scale.
     */
    public void initColorByMode(String productId) {
        if (ProductManager.getType(productId) == ProductManager.LIGHT_STRIP || ProductManager.getType(productId) == ProductManager.FOUR_LIGHT_STRIP) {
            //初始化饱和度后，再处理颜色调节
            saturationView.setThumbVisible(true);
            initColorfulProgress((String) deviceBean.getDps().get("5"));
        } else {
            if (ProductManager.isAmbientLight(productId)) {
                saturationView.setThumbVisible(false);
            } else {
                // A missing dp "4" is treated as 255, which puts the arc at full.
                int s = deviceBean.getDps().get("4") != null ? (int) deviceBean.getDps().get("4") : 255;
                if (s == 255) {
                    saturationView.setProgress(Float.parseFloat("1.0"));
                } else {
                    saturationView.setProgress(s / 255f);
                }
            }
        }
        // Parses the 14-hex-digit colour string as RRGGBB, then HHHH hue, SS saturation and VV
        // brightness. For example "…00c87f80" gives hue 200 and saturation 127/255 ≈ 0.5, with
        // value taken from the brightness arc. A short or malformed string is caught and the
        // previous hsv contents are kept.
        try {
            if (deviceBean.getDps().get("5") != null) {
                String dps = (String) deviceBean.getDps().get("5");
                if (dps != null) {
                    initColorfulProgress(dps);
                    // This call also sets isFirstWhite and the brightness arc, which the value
                    // read on the next lines and the branch below depend on.
                    hsv[0] = Integer.parseInt(dps.substring(6, 10), 16);
                    hsv[1] = Integer.parseInt(dps.substring(10, 12), 16) / 255f;
                    hsv[2] = brightnessView.getProgress();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // In colour mode the selected colour carries the real brightness, while the wheel colour
        // is the same hue at full value so the wheel marker stays on the wheel.
        colorStr = Color.HSVToColor(hsv);
        if (!isFirstWhite) {
            ivPicker.setSelectColor(colorStr);
            hsv[2] = 1;
            colorStr = Color.HSVToColor(hsv);
            ivPicker.setColor(colorStr);
            view.setColor(ivPicker.getSelectColor());
        } else {
            // In white mode the picker shows plain white and the preview shows the white tint
            // computed from saturationValue and the raw brightness level.
            int color = Color.rgb(0xFF, 0xFF, 0xFF);
            rgbColor = color;
            ivPicker.setColor(rgbColor);
            ivPicker.setSelectColor(rgbColor);
            view.setColor(ColorUtils.getWhiteColor(saturationValue, brightnessValue / 255));
        }
    }


    /**
     * Sets the mode flags and the brightness arc from the cached dps. The work-mode dp decides
     * whether brightness comes from dp "3" (white) or from the last two hex digits of the given
     * colour string (colour). brightnessValue then holds the raw level that was read.
     */
    private void initColorfulProgress(String dps) {

        if (dps == null) {
            return;
        }
        // White levels start at 25 on light strips and 23 on other products, matching the floors
        // used when sending.
        int whiteMin = 23;
        if (ProductManager.isLightStrip(deviceBean.getProductId())) {
            whiteMin = 25;
        }
        if (String.valueOf(deviceBean.getDps().get(workModeDpId)).equals("white")) {
            isFirstWhite = true;
            isFirstColor = false;
            // Levels are mapped back to 0..1 and rounded to two decimals. For example c = 139 with
            // a floor of 23 gives (139 − 23) / 232 = 0.5, and c = 1 is shown as 0.01.
            int c = deviceBean.getDps().get("3") != null ? (int) deviceBean.getDps().get("3") : 255;
            if (c == 255) {
                brightnessView.setProgress(Float.parseFloat("1.0"));
            } else if (c == 1) {
                brightnessView.setProgress(0.01f);
            } else {
                brightnessView.setProgress(Math.round((float) (c - whiteMin) / (255 - whiteMin) * 100) / 100f);
            }
            brightnessValue = c;
        } else {
            isFirstWhite = false;
            isFirstColor = true;
            // Reads VV, the two hex digits at positions 12..13 of the colour string. An empty
            // string counts as full brightness.
            int light = dps != null && !TextUtils.isEmpty(dps) ? Integer.parseInt(dps.substring(12, 14), 16) : 255;
            // 255 shows as full. Strips at 10 or below, and other products at 2 or below, show as
            // 0.01. Any other value is shown as light / 255, so 128 shows as about 0.502.
            if (light == 255) {
                brightnessView.setProgress(Float.parseFloat("1.0"));
            } else if (DataUtil.isLightStrip(deviceBean.getProductId()) && light <= 10) {
                brightnessView.setProgress(0.01f);
            } else if (light <= 2) {
                brightnessView.setProgress(0.01f);
            } else {
                brightnessView.setProgress(light / 255f);
            }
            brightnessValue = light;
        }
    }

    /**
     * Used for double bulbs: brightness from dp "2" through initBright, then the second arc from
     * dp "3" divided by 255, with a missing dp treated as 255.
     */
    private void initBrightAndSaturation() {
        initBright();
        int s = deviceBean.getDps().get("3") != null ? (int) deviceBean.getDps().get("3") : 255;
        if (s == 255) {
            saturationView.setProgress(Float.parseFloat("1.0"));
        } else {
            saturationView.setProgress(s / 255f);
        }
    }

    /**
     * Maps dp "2" onto the arc over the range 23..255. For example 139 gives (139 − 23) / 232 =
     * 0.5. A missing dp is taken as 255, and a value of 1 is put at full scale.
     */
    private void initBright() {
        int b = 0;
        if (deviceBean.getDps().get("2") != null) {
            b = (int) deviceBean.getDps().get("2");
        } else {
            b = 255;
        }
        if (b == 255) {
            brightnessView.setProgress(Float.parseFloat("1.0"));
        } else if (b == 1) {
            brightnessView.setProgress(1f);
        } else {
            brightnessView.setProgress((b - 23) / (255 - 23f));
        }
    }

    /**
     * Same mapping as initBright for lantern lights, but read from dp "3".
     */
    private void initDengSiBright() {
        int s = deviceBean.getDps().get("3") != null ? (int) deviceBean.getDps().get("3") : 255;
        if (s == 255) {
            brightnessView.setProgress(Float.parseFloat("1.0"));
        } else if (s == 1) {
            brightnessView.setProgress(1f);
        } else {
            brightnessView.setProgress((s - 23) / (255 - 23f));
        }
    }

    /**
     * Registers for single-device dp pushes. Known dp ids are merged into deviceBean's dps as in
     * registerGroup, and the power look is refreshed on every push before the mode is checked.
     */
    private void register() {
        tuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId());
        tuyaDevice.registerDevListener(new IDevListener() {

            @Override
            public void onDpUpdate(String devId, String dpStr) {
                try {
                    JSONObject jsonObject = new JSONObject(dpStr);
                    java.util.Iterator<?> dps = deviceBean.getDps().keySet().iterator();
                    while (dps.hasNext()) {
                        String dpid = (String) dps.next();
                        if (jsonObject.has(dpid)) {
                            deviceBean.getDps().put(dpid, jsonObject.get(dpid));
                        }
                    }
                    // Runs before the mode check, so even a mode-only push reapplies the enabled
                    // or disabled look.
                    refreshImage();
                    if (jsonObject.has("2") && jsonObject.getString("2").equals("colour")) {
                        isFirstWhite = false;
                    } else if (jsonObject.has("2") && jsonObject.getString("2").equals("white")) {
                        isFirstWhite = true;
                    } else {
                        // Non-mode pushes are debounced by 500 ms, as for groups. mHandler then
                        // rebuilds the UI from the merged dps.
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 500L);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRemoved(String s) {

            }

            @Override
            public void onStatusChanged(String s, boolean b) {
            }

            @Override
            public void onNetworkStatusChanged(String s, boolean b) {
            }

            @Override
            public void onDevInfoUpdate(String s) {
                DataUtil.updateDeviceTitle(s, titleText, -1L);
            }
        });
    }


    /**
     * Shows the controls for the product type and, when connect is true, loads their values from
     * the dps. Single and lantern bulbs show the white bulb icon with one arc. Double bulbs keep
     * the second arc. Colour products keep the picker and load the presets. Unknown types change
     * nothing.
     */
    private void deviceType(String productId, boolean connect) {
        switch (ProductManager.getType(productId)) {
            case ProductManager.SINGLE_BULB:
                if (connect) {
                    initBright();
                }
                ivPicker.setVisibility(View.GONE);
                ivWhiteBulb.setVisibility(View.VISIBLE);
                saturationView.setVisibility(View.GONE);
                llScene.setVisibility(View.GONE);
                break;
            case ProductManager.DOUBLE_BULB:
                if (connect) {
                    initBrightAndSaturation();
                }
                ivPicker.setVisibility(View.GONE);
                ivWhiteBulb.setVisibility(View.VISIBLE);
                llScene.setVisibility(View.GONE);
                break;
            case ProductManager.MULTICOLOR_BULB:
            case ProductManager.FOUR_LIGHT_STRIP:
            case ProductManager.LIGHT_STRIP:
            case ProductManager.FOUR_COLOR_LIGHT:
            case ProductManager.OTHER_COLOR_LIGHT:
            case ProductManager.AMBIENT_LIGHT:
                if (connect) {
                    initColorByMode(productId);
                    if (!isSelectColor) {
                        llColor.setVisibility(View.VISIBLE);
                        // Presets are fetched only while the list is still null, so later
                        // refreshes from mHandler do not repeat the request.
                        if (selectColors == null) {
                            getCustomColor(-1);
                        }
                    }
                }
                break;
            case ProductManager.LANTERN_LIGHT:
                if (connect) {
                    initDengSiBright();
                }
                ivPicker.setVisibility(View.GONE);
                ivWhiteBulb.setVisibility(View.VISIBLE);
                saturationView.setVisibility(View.GONE);
                llScene.setVisibility(View.GONE);
                break;
        }
    }

    //切换至彩光模式
    private void switchColorful() {
        // Switches the flags and the device to colour mode. Outside light strips it also turns
        // brightnessValue into the 0..255 scale used in colour mode, for example a slider at 0.5
        // gives 127.5.
        if (deviceBean == null) {
            return;
        }
        isFirstWhite = false;
        setMode("colour");
        isFirstColor = true;
        if (!DataUtil.isLightStrip(deviceBean.getProductId())) {
            brightnessValue = brightnessView.getProgress() * 255;
        }
    }

    /**
     * Sends an RGB colour chosen in the RGB popup, converted by ColorUtils into dp "5".
     * OTHER_COLOR_LIGHT sends the colour only in colour mode and saturation dp "4" in white mode.
     * Other product types publish an empty map.
     */
    private void publishRGB(int r, int g, int b) {
        Map<String, Object> map = new HashMap<>();
        switch (ProductManager.getType(deviceBean.getProductId())) {
            case ProductManager.OTHER_COLOR_LIGHT:
                if (isFirstColor) {
                    map.put("5", ColorUtils.getRgbShv(r, g, b));
                } else if (isFirstWhite) {
                    map.put("4", (int) (saturationValue * 255));
                }
                break;
            case ProductManager.MULTICOLOR_BULB:
            case ProductManager.FOUR_LIGHT_STRIP:
                map.put("5", ColorUtils.getRgbShv(r, g, b));
                break;
            case ProductManager.LIGHT_STRIP:
            case ProductManager.FOUR_COLOR_LIGHT:


                map.put("5", ColorUtils.getRgbShv(r, g, b));
                break;
            default:
                break;
        }
        publishDpValue(map);
    }

    /**
     * Rebuilds and sends the current state from the preview colour. Colour products get dp "5" as
     * six RGB hex digits plus HHHH hue, SS saturation and VV brightness. Single and double bulbs
     * get a single level dp.
     */
    private void publishDps() {
        Map<String, Object> map = new HashMap<>();
        switch (ProductManager.getType(deviceBean.getProductId())) {
            case ProductManager.OTHER_COLOR_LIGHT:
                if (isFirstColor) {
                    float[] hsv = new float[3];
                    Color.colorToHSV(view.getColor(), hsv);
                    // For example hue 200, saturation 0.5 and brightnessValue 128 give "00c8" +
                    // "7f" + "80". (int) truncates, so 0.5 * 255 = 127.5 becomes 7f.
                    String shv = String.format("%04x", Math.round(hsv[0])) +
                            String.format("%02x", (int) (hsv[1] * 255)) +
                            String.format("%02x", (int) brightnessValue);

                    // The RGB prefix uses the brightness arc's 0..1 value, while the suffix uses
                    // brightnessValue.
                    String s = hsvToRgb(hsv[0], hsv[1], brightnessView.getProgress());
                    map.put("5", s + shv);
                    publishDpValue(map);
                    return;
                } else if (isFirstWhite) {
                    map.put("4", (int) (saturationValue * 255));
                }

                publishDpValue(map);

                return;
            case ProductManager.MULTICOLOR_BULB:
            case ProductManager.FOUR_LIGHT_STRIP:
            case ProductManager.LIGHT_STRIP:
            case ProductManager.FOUR_COLOR_LIGHT:
                // A local array is used so the shared hsv field is left untouched.
                float[] hsv = new float[3];
                Color.colorToHSV(view.getColor(), hsv);
                //判断是否是灯带
                String shv = String.format("%04x", Math.round(hsv[0])) + //
                        String.format("%02x", (int) (hsv[1] * 255));
                String s = null;
                // On a light strip a brightnessValue below 10 still builds its RGB prefix at value
                // 0.04, so the RGB part never reaches black while the VV digits keep the low
                // level.
                if (DataUtil.isLightStrip(deviceBean.getProductId()) && brightnessValue < 10) {
                    s = hsvToRgb(hsv[0], hsv[1], 0.04f);
                    shv = shv + String.format("%02x", (int) brightnessValue);
                } else {
                    shv = shv + String.format("%02x", (int) brightnessValue);
                    s = hsvToRgb(hsv[0], hsv[1], brightnessView.getProgress());
                }
                map.put("5", s + shv);
                break;
            // Writes 23 + brightnessValue * 232, truncated to an integer, into dp "2".
            case ProductManager.SINGLE_BULB:
                map.put("2", 23 + (int) (brightnessValue * 232));
                break;
            case ProductManager.DOUBLE_BULB:
                map.put("3", (int) (saturationValue * 255));
                break;
            default:
                break;
        }
        publishDpValue(map);
    }

    /**
     * Sends an already encoded colour string. For colour products it also writes "colour" into the
     * scene dp from baseDeviceModel, so the device leaves white mode in the same publish.
     */
    private void publishDps(String shv) {
        Map<String, Object> map = new HashMap<>();
        switch (ProductManager.getType(deviceBean.getProductId())) {
            case ProductManager.OTHER_COLOR_LIGHT:
                if (isFirstColor) {
                    map.put("5", shv);
                    break;
                } else if (isFirstWhite) {
                    map.put("4", (int) (saturationValue * 255));
                }
                break;
            case ProductManager.MULTICOLOR_BULB:
            case ProductManager.FOUR_LIGHT_STRIP:
            case ProductManager.LIGHT_STRIP:
            case ProductManager.FOUR_COLOR_LIGHT:
                map.put("5", shv);
                map.put(baseDeviceModel.getSceneDP(), "colour");
                break;
            case ProductManager.SINGLE_BULB:
                map.put("2", 23 + (int) (brightnessValue * 232));
                break;
            case ProductManager.DOUBLE_BULB:
                map.put("3", (int) (saturationValue * 255));
                break;
            default:
                break;
        }
        publishDpValue(map);
    }

    /**
     * Listens to the colour wheel. Every change repaints the preview in colour mode. User changes
     * also switch the flags to colour mode, apply the strip floor, round the value and publish.
     */
    private ColorObserver colorObserver = new ColorObserver() {
        @Override
        public void onColor(int color, boolean fromUser) {
            isTouch = fromUser;
            // Keeps the wheel's hue and saturation and takes value from the brightness arc, so the
            // preview shows the colour at its current brightness.
            if (!isFirstWhite) {
                //颜色转化成的 ARGB 值
                Color.colorToHSV(color, hsv);
                hsv[2] = brightnessView.getProgress();
                view.setColor(Color.HSVToColor(hsv));
            }
            // Programmatic wheel updates, such as those from initColorByMode, stop here and
            // publish nothing.
            if (fromUser) {
                if (null == deviceBean) {
                    return;
                }
                isFirstWhite = false;
                // Four-light strips hide the saturation thumb in colour mode.
                if (ProductManager.isFourLightStrip(deviceBean.getProductId())) {
                    saturationView.setThumbVisible(false);
                }
                Color.colorToHSV(color, hsv);
                float h = hsv[0];
                float s = hsv[1];
                //灯带的起始亮度为4%
                float v_brightnessView;
                // Strips clamp the slider to 0.04 before brightnessValue is derived. A slider at
                // 0.02 gives brightnessValue 10.2, which toRgbStr rounds to "0a".
                if (DataUtil.isLightStrip(deviceBean.getProductId())) {
                    v_brightnessView = brightnessView.getProgress();
                    if (v_brightnessView < 0.04f) {
                        v_brightnessView = 0.04f;
                    }
                    brightnessValue = 255 * v_brightnessView;
                } else {
                    v_brightnessView = brightnessView.getProgress();
                    brightnessValue = 255 * v_brightnessView;
                }
                //亮度的最小值
                v_brightnessView = v_brightnessView < 0.01 ? 0.01f : v_brightnessView;
                // The value is clamped to 0.01 and rounded to three decimals. For example 0.12345
                // becomes 0.123 before hsv[2] is set and toRgbStr encodes it.
                v_brightnessView = Math.round(v_brightnessView * 1000) / 1000f;
                hsv[2] = v_brightnessView;
                //更新底部选中颜色选中颜色
                color = Color.HSVToColor(new float[]{h, s, v_brightnessView});
                ivPicker.setSelectColor(color);
                // hsv now holds the final hue, saturation and value, which toRgbStr turns into the
                // dp string.
                String shv = toRgbStr(hsv);
                publishDps(shv);
            }
        }

        // Touching the wheel switches the device to colour mode before any colour arrives and
        // clears the preset highlight.
        @Override
        public void onTouch() {
            isTouch = true;
            switchColorful();
            isFirstWhite = false;
            resetSelect();
        }
    };

    /**
     * Encodes the full colour dp string: RRGGBB from hsvToRgb, then HHHH hue, SS saturation
     * truncated from 0..1 to 0..255, and VV as brightnessValue rounded. For example hue 120,
     * saturation 1, value 1 and brightnessValue 255 give "00ff00" + "0078" + "ff" + "ff".
     */
    private String toRgbStr(float[] hsv) {

        return hsvToRgb(hsv[0], hsv[1], hsv[2]) +//
                String.format("%04x", Math.round(hsv[0])) + //
                String.format("%02x", (int) (hsv[1] * 255)) +//
                String.format("%02x", Math.round(brightnessValue));
    }

    /**
     * Covers a return to this screen when no device is available.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (deviceBean == null) {
            AppUtil.startMainAct(this);
        }
    }

    /**
     * Publishes the mode only when it differs from the scene dp's current value, so repeated calls
     * are no-ops. Entering white also resets the picker to white and sends the white brightness
     * through sendBright.
     */
    public void setMode(String mode) {
        if (!mode.equals(String.valueOf(deviceBean.getDps().get(baseDeviceModel.getSceneDP())))) {
            Map<String, Object> map = new HashMap<>();
            // The mode is sent under the literal key "2", while the comparison above reads the
            // scene dp from baseDeviceModel.
            map.put("2", mode);
            publishDpValue(map);
            if (mode.equals("white")) {
                int color = Color.rgb(0xFF, 0xFF, 0xFF);
                ivPicker.setColor(color);
                ivPicker.setSelectColor(color);
            }
            if (mode.equals("white")) {
                sendBright();
            }
        }
    }


    /**
     * Sends the white brightness to dp "3", scaled into floor..255 from the arc. For example 0.5
     * gives (255 − 23) * 0.5 + 23 = 139, or (255 − 25) * 0.5 + 25 = 140 on a light strip.
     */
    public void sendBright() {
        Map<String, Object> map = new HashMap<>();

        int whiteMin = 23;
        if (DataUtil.isLightStrip(deviceBean.getProductId())) {
            whiteMin = 25;
        }
        map.put("3", (int) ((255 - whiteMin) * brightnessView.getProgress() + whiteMin));
        publishDpValue(map);
    }

    /**
     * Every dp write goes through this method. Groups publish through PublishDPManager with the
     * group instance and id, and single devices through DeviceControlUtils. Results are not
     * handled beyond the default callback.
     */
    public void publishDpValue(Map<String, Object> map) {

        // When the map touches neither the switch dp nor dp "2", the cached brightness dp is first
        // set to (int) brightnessValue. Later reads of the cache then see the level just chosen.
        if (!map.containsKey(baseDeviceModel.getSwitchDp()) && !map.containsKey("2")) {
            deviceBean.getDps().put(baseDeviceModel.getBrightnessDp(), (int) brightnessValue);
        }
        if (isGroup) {
            PublishDPManager.getInstance().publishGroupFunctionDP(iTuyaGroup, map, groupID, new BaseResultCallBack<>());
        } else {
            DeviceControlUtils.publishDps(deviceBean, map, new BaseResultCallBack<>());
        }

    }

    /**
     * Convenience wrapper that publishes a single dp id and value.
     */
    public void publishDpDataByDpId(String dpId, Object dpData) {
        Map<String, Object> map = new HashMap<>();
        map.put(dpId, dpData);
        publishDpValue(map);
    }

    /**
     * Runs the debounced refresh queued by the dp listeners. The handler is created together with
     * the activity and posts to that thread's looper, so deviceType runs on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A refresh that lands during a user interaction is skipped. isTouch is cleared
            // afterwards, so the next push refreshes normally.
            if (!isTouch) {
                deviceType(deviceBean.getProductId(), true);
            }
            isTouch = false;
        }
    };

    /**
     * Enables the controls at full opacity only when the device is online and b is true. Off and
     * offline both disable the arcs and picker, block scene and rhythm clicks, dim the views to
     * half opacity and tint the icons.
     */
    public void setStateByPower(boolean b) {
        // In colour-pick mode the controls stay as they are.
        if (isSelectColor) {
            return;
        }
        if (deviceBean.getIsOnline()) {
            if (b) {
                GlideUtils.setNormalImageView(this, R.mipmap.icon_bulb_white_on, ivWhiteBulb);
                brightnessView.setDisable(false);
                saturationView.setDisable(false);
                ivPicker.setDisable(false);
                llScene.setClickable(true);
                llRhythm.setClickable(true);
                colorContent.setAlpha(1);
                brightnessView.setAlpha(1);
                saturationView.setAlpha(1);
                llColor.setAlpha(1);
                llSwitch.setAlpha(1);
                ivSwitch.clearColorFilter();
                llScene.setAlpha(1);
                ivScene.clearColorFilter();

                llRhythm.setAlpha(1);
                mRhythmImageView.clearColorFilter();
            } else {
                // The powered-off branch loads the same bulb image as the on branch; only the
                // enabled state, opacity and tints differ.
                GlideUtils.setNormalImageView(this, R.mipmap.icon_bulb_white_on, ivWhiteBulb);
                brightnessView.setDisable(true);
                saturationView.setDisable(true);
                ivPicker.setDisable(true);
                llScene.setClickable(false);
                llRhythm.setClickable(false);
                colorContent.setAlpha(0.5f);
                brightnessView.setAlpha(0.5f);
                saturationView.setAlpha(0.5f);
                llColor.setAlpha(0.5f);

                llSwitch.setAlpha(0.5f);
                ivSwitch.setColorFilter(ContextCompat.getColor(this, R.color.normal));

                llScene.setAlpha(0.5f);
                ivScene.setColorFilter(ContextCompat.getColor(this, R.color.normal));

                llRhythm.setAlpha(0.5f);
                mRhythmImageView.setColorFilter(ContextCompat.getColor(this, R.color.normal));

            }
        } else {
            // Offline devices get the same disabled look as powered-off ones, whatever b says.
            GlideUtils.setNormalImageView(this, R.mipmap.icon_bulb_white_on, ivWhiteBulb);
            brightnessView.setDisable(true);
            saturationView.setDisable(true);
            ivPicker.setDisable(true);
            llScene.setClickable(false);
            llRhythm.setClickable(false);


            colorContent.setAlpha(0.5f);
            brightnessView.setAlpha(0.5f);
            saturationView.setAlpha(0.5f);
            llColor.setAlpha(0.5f);

            llSwitch.setAlpha(0.5f);
            ivSwitch.setColorFilter(ContextCompat.getColor(this, R.color.normal));

            llScene.setAlpha(0.5f);
            ivScene.setColorFilter(ContextCompat.getColor(this, R.color.normal));

            llRhythm.setAlpha(0.5f);
            mRhythmImageView.setColorFilter(ContextCompat.getColor(this, R.color.normal));

        }
    }

    /**
     * Handles every tap on this screen. Most actions need the device to be both on and online, as
     * read from the cached switch dp; navigation to rhythm, more, schedules and the power switch
     * itself work regardless.
     */
    @OnClick({
            R.id.llSwitch,
            R.id.ivWhiteBulb,
            R.id.staticColor,
            R.id.llSchedule,
            R.id.llScene,
            R.id.ll_select,
            R.id.llMore,
            R.id.color1,
            R.id.color2,
            R.id.color3,
            R.id.fl_add,
            R.id.llRhythm
    })
    public void onClick(View view) {

        // A missing or non-Boolean switch value leaves b false, which disables the swatch and
        // scene actions below.
        Boolean b = false;
        try {
            b = (Boolean) deviceBean.getDps().get(DataUtil.getSwitchDp(deviceBean));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rhythm opens the music screen with the group or device serialised to JSON, matching the
        // "IsGroup" flag passed alongside.
        switch (view.getId()) {
            case R.id.llRhythm:
                Intent intent = new Intent(this, MusicActivity.class);
                intent.putExtra("IsGroup", isGroup);
                if (isGroup) {
                    intent.putExtra("Group", new Gson().toJson(groupBean));
                } else {
                    intent.putExtra("Device", new Gson().toJson(deviceBean));
                }
                startActivity(intent);
                break;
            case R.id.color1:
                // A swatch applies its preset only when the light is on and online and the screen
                // is not in colour-pick mode.
                if (!(b && deviceBean.getIsOnline())) {
                    break;
                }
                if (!isSelectColor) {
                    selectColor(0);
                }
                break;
            case R.id.color2:
                if (!(b && deviceBean.getIsOnline())) {
                    break;
                }
                if (!isSelectColor) {
                    selectColor(1);
                }

                break;
            case R.id.color3:
                if (!(b && deviceBean.getIsOnline())) {
                    break;
                }
                if (!isSelectColor) {
                    selectColor(2);
                }
                break;
            case R.id.fl_add:
                if (!(b && deviceBean.getIsOnline() && !isSelectColor)) {
                    break;
                }
                // Seeds rgbColor from the picker's selected colour when nothing has been chosen
                // yet, before opening the RGB popup.
                if (rgbColor == 0) {
                    rgbColor = ivPicker.getSelectColor();
                }
                UIUtils.showColorSetting(this, findViewById(R.id.fl_add), ll_select, staticColor, view,
                        colorContent, ivPicker.getSelectColor(), new UIUtils.RGBListener() {
                            @Override
                            public void onChange(int red, int green, int blue) {
                                isRgbSetting = true;
                                // The first RGB change made while in white mode switches the
                                // device to colour mode. Every change then updates the picker and
                                // preview and sends the RGB value.
                                if (isFirstWhite) {
                                    setMode("colour");
                                    isFirstWhite = false;
                                }
                                int color = Color.rgb(red, green, blue);
                                rgbColor = color;
                                ivPicker.setColor(color);
                                ivPicker.setSelectColor(color);
                                ColorBulbAct.this.view.setColor(color);
                                publishRGB(red, green, blue);
                            }

                            @Override
                            public void onDismiss() {
                                isRgbSetting = false;
                            }
                        }, new UIUtils.SelectColorListener() {
                            // Choosing slot 0..2 in the popup overwrites that preset with the
                            // device's current state.
                            @Override
                            public void onChange(int index) {
                                if (index == 0) {
                                    uploadSelectColor(0);
                                } else if (index == 1) {
                                    uploadSelectColor(1);
                                } else if (index == 2) {
                                    uploadSelectColor(2);
                                }
                            }
                        }, deviceBean);
                break;
            // The static swatch sets a fixed white: full brightness, with fiveKValue as the white
            // level. New products get 1000 and (int) (1000 * 0.6055) = 605, others get 255 and
            // (int) (255 * 0.6055) = 154.
            case R.id.staticColor:
                if (b && deviceBean.getIsOnline() && !isSelectColor) {
                    selectColor(-1);
                } else {
                    break;
                }
                String brightnessDp = baseDeviceModel.getBrightnessDp();
                int brightness, color;
                String colorTmp;
                // The brightness and white dp keys come from baseDeviceModel because the new and
                // old products use different keys and scales.
                if (baseDeviceModel.isNewProduct()) {
                    brightness = 1000;
                    color = (int) (1000 * fiveKValue);
                    colorTmp = baseDeviceModel.getWhiteModelDp();
                    saturationView.setProgress(fiveKValue);
                    brightnessView.setProgress(1F);
                } else {
                    colorTmp = baseDeviceModel.getDpValue("white");
                    brightness = 255;
                    color = (int) (255 * fiveKValue);
                    saturationView.setProgress(fiveKValue);
                    brightnessView.setProgress(1f);
                }
                // setMode may already send a white brightness; the explicit brightness and
                // white-level publishes that follow override it with the fixed values.
                setMode("white");
                isFirstWhite = true;
                publishDpDataByDpId(brightnessDp, brightness);
                publishDpDataByDpId(colorTmp, color);

                break;

            // Toggles power through the group or device API while showing the loading dialog. The
            // dialog is closed in both the success and error callbacks.
            case R.id.ivWhiteBulb:
            case R.id.llSwitch:
                if (null == deviceBean) {
                    return;
                }
                BtnSoundPlayUtils.play(deviceBean);

                loadingDialog.show();

                // The current value is read before the request so that a group success can store
                // its negation.
                final Boolean on_off = (Boolean) deviceBean.getDps().get(String.valueOf(deviceBean.getSwitchDp() > 0 ? deviceBean.getSwitchDp() : 1));
                if (isGroup) {// 群组
                    PublishDPManager.getInstance().publishGroupSwitch(deviceBean, groupID, new IResultCallback() {
                        @Override
                        public void onError(String s, String s1) {
                            stopLoading();
                        }

                        @Override
                        public void onSuccess() {
                            // A group success writes the toggled value into the cached dps, since
                            // no device push is relied on here. Double bulbs also repaint their
                            // power look at once.
                            deviceBean.getDps().put(String.valueOf(deviceBean.getSwitchDp() > 0 ? deviceBean.getSwitchDp() : 1), !on_off);
                            if (ProductManager.getType(deviceBean.getProductId()) == ProductManager.DOUBLE_BULB) {
                                refreshImage();
                            }
                            stopLoading();
                        }
                    });


                } else {// 单设备
                    // A single device is not updated locally; its dp push arrives through
                    // register() and calls refreshImage.
                    DeviceControlUtils.switchDevice(deviceBean, new IResultCallback() {
                        @Override
                        public void onError(String s, String s1) {
                            stopLoading();
                        }

                        @Override
                        public void onSuccess() {
                            stopLoading();
                        }
                    });

                }
                break;
            // The edit screen receives the device id, the group flags and the "isShare" extra
            // passed on unchanged.
            case R.id.llMore:
                startActivity(new Intent(this, DeviceEditAct.class)//
                        .putExtra("DeviceId", deviceBean.getDevId())//
                        .putExtra("IsGroup", isGroup)//
                        .putExtra("GroupId", groupID)//
                        .putExtra("isShare", getIntent().getBooleanExtra("isShare", false)));
                break;

            // The schedule screen also receives the current brightness arc position as "progress".
            case R.id.llSchedule:
                if (null == deviceBean) {
                    return;
                }
                startActivity(new Intent(this, SchedulesAct.class)//
                        .putExtra("DeviceId", deviceBean.getDevId())//
                        .putExtra("IsGroup", isGroup)//
                        .putExtra("GroupId", groupID)//
                        .putExtra("progress", brightnessView.getProgress()));
                break;
            case R.id.llScene:

                if (deviceBean == null) {
                    return;
                }
                // The scene screen opens only when the light is on and online, and it is told the
                // current mode through "isFirstWhite".
                if (b && deviceBean.getIsOnline()) {

                    startActivity(new Intent(this, LightSceneAct.class)//
                            .putExtra("DeviceId", deviceBean.getDevId())//
                            .putExtra("IsGroup", isGroup)//
                            .putExtra("titleName", deviceBean.getName())//
                            .putExtra("GroupId", groupID)//
                            .putExtra("isFirstWhite", isFirstWhite));
                }
                break;
        }
    }

    /**
     * Moves the highlight border to one swatch and, for indexes 0..2, applies that preset. Index
     * -1 highlights the static white swatch without sending anything, because its caller publishes
     * separately.
     */
    private void selectColor(int index) {
        if (index == -1) {
            staticColor.setSelectColor(Color.parseColor("#22B2FF"));
            color1.setSelectColor(Color.WHITE);
            color2.setSelectColor(Color.WHITE);
            color3.setSelectColor(Color.WHITE);
        } else if (index == 0) {
            color1.setSelectColor(Color.parseColor("#22B2FF"));
            color2.setSelectColor(Color.WHITE);
            color3.setSelectColor(Color.WHITE);
            staticColor.setSelectColor(Color.WHITE);
            sendSelectColor(0);
        } else if (index == 1) {
            color2.setSelectColor(Color.parseColor("#22B2FF"));
            color1.setSelectColor(Color.WHITE);
            color3.setSelectColor(Color.WHITE);
            staticColor.setSelectColor(Color.WHITE);
            sendSelectColor(1);
        } else if (index == 2) {
            color1.setSelectColor(Color.WHITE);
            color2.setSelectColor(Color.WHITE);
            color3.setSelectColor(Color.parseColor("#22B2FF"));
            staticColor.setSelectColor(Color.WHITE);
            sendSelectColor(2);
        }
    }

    /**
     * Overwrites the preset at the given index with the device's current dps and reloads the list,
     * re-selecting that preset. Nothing happens before the presets are loaded or for an index past
     * the end.
     */
    private void uploadSelectColor(int selectColor) {
        if (selectColors == null || selectColor >= selectColors.size()) {
            return;
        }
        SmartBulbBean colorData = selectColors.get(selectColor);
        Map<String, Object> dps = new HashMap<>();
        // White presets store the white level parsed as an int, the "white" scene and the
        // brightness dp. Colour presets store the colour dp string with the "colour" scene.
        if (isFirstWhite) {
            dps.put(baseDeviceModel.getWhiteModelDp(), Integer.parseInt(String.valueOf(deviceBean.getDps().get(baseDeviceModel.getWhiteModelDp()))));
            dps.put(baseDeviceModel.getSceneDP(), "white");
            dps.put(baseDeviceModel.getBrightnessDp(), deviceBean.getDps().get(baseDeviceModel.getBrightnessDp()));
        } else {
            dps.put(baseDeviceModel.getDpValue(), deviceBean.getDps().get(baseDeviceModel.getDpValue()));
            dps.put(baseDeviceModel.getSceneDP(), "colour");
        }

        // The preset is updated in place by its server id, under the group id for groups or the
        // device id otherwise.
        String uuid = colorData.getId();
        String deviceId;
        if (isGroup) {
            deviceId = String.valueOf(groupBean.getId());
        } else {
            deviceId = deviceBean.getDevId();
        }
        CustomerColorBean.ColorData data = new CustomerColorBean.ColorData();
        data.setDps(dps);
        data.setName(colorData.getName());
        String dpData = new Gson().toJson(data);
        loadingDialog.show();
        AIDataFactory.editDefaultScenes(dpData, deviceId, uuid, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                stopLoading();
                ToastUtils.showMsg(getString(R.string.success));
                // Reloading with the index both refreshes the swatch colours and applies the saved
                // preset through selectColor.
                getCustomColor(selectColor);
            }

            @Override
            public void onError(Throwable cause) {
                stopLoading();
            }
        });
    }

    /**
     * Applies a stored preset: it updates the mode, the arcs and the picker to match, then
     * publishes the preset's dps. Indexes past the loaded list are ignored.
     */
    private void sendSelectColor(int selectColor) {
        if (selectColors != null && selectColors.size() > selectColor) {
            SmartBulbBean scenes = selectColors.get(selectColor);
            Map<String, Object> dps = scenes.getData().getDps();
            // A white preset's level may be stored as a float string such as "605.0". The first
            // parse handles that; the second parse is the fallback for plain integer text.
            if (dps.containsKey(baseDeviceModel.getSceneDP()) && String.valueOf(dps.get(baseDeviceModel.getSceneDP())).equals("white")) {
                setMode("white");
                isFirstWhite = true;
                Object saturationObj = dps.get(baseDeviceModel.getWhiteModelDp());
                int color;
                try {
                    color = (int) Float.parseFloat(String.valueOf(saturationObj));
                }catch (NumberFormatException e){
                    color = Integer.parseInt(String.valueOf(saturationObj));
                    e.printStackTrace();
                }
                // New products store the white level on 0..1000 and older ones on 0..255. For
                // example 605 shows as 0.605, and 154 shows as about 0.604.
                if (baseDeviceModel.isNewProduct()) {
                    saturationView.setProgress(color/1000f);
                } else {
                    saturationView.setProgress(color/255f);
                }
            } else {
                // Colour presets reuse the colour already painted on the matching swatch; an index
                // outside 0..2 leaves rgbColor at -1, which is white.
                isFirstWhite = false;
                if (selectColor == 0) {
                    rgbColor = color1.getColor();
                } else if (selectColor == 1) {
                    rgbColor = color2.getColor();
                } else if (selectColor == 2) {
                    rgbColor = color3.getColor();
                } else {
                    rgbColor = -1;
                }
                String colour = (String) dps.get(baseDeviceModel.getDpValue());
                float temp;
                // New products keep brightness at positions 8..11 on a 10..1000 scale. For example
                // 505 gives (505 − 10) / 990 = 0.5, 1000 gives full and 10 or less gives 0.01.
                if (DataUtil.isNewProduct(deviceBean.getProductId())){
                    temp =  Integer.parseInt(colour.substring(8, 12), 16);

                    if (temp == 1000) {
                        brightnessView.setProgress(1f);
                    } else {
                        if (temp <= 10) {
                            brightnessView.setProgress(0.01f);
                        } else {
                            brightnessView.setProgress((temp - 10) / (1000 - 10f));
                        }
                    }
                }else {
                    // Older products read VV at positions 12..13 with the same thresholds as
                    // initColorfulProgress.
                    int c = colour != null && !TextUtils.isEmpty(colour) ? Integer.parseInt(colour.substring(12, 14), 16) : 255;
                    if (c == 255) {
                        brightnessView.setProgress(Float.parseFloat("1.0"));
                    } else if (DataUtil.isLightStrip(deviceBean.getProductId()) && c <= 10) {
                        brightnessView.setProgress(0.01f);
                    } else if (c <= 2) {
                        brightnessView.setProgress(0.01f);
                    } else {
                        brightnessView.setProgress(c / 255f);
                    }
                    brightnessValue = c;
                }
                // Whatever the product, brightnessValue ends up as the arc position on the 0..255
                // colour scale.
                brightnessValue = brightnessView.getProgress() * 255;

                view.setColor(rgbColor);
                colorStr = rgbColor;
                ivPicker.setColor(rgbColor);
                ivPicker.setSelectColor(colorStr);
            }

            // Before publishing, keys the device does not report are dropped. Keys "3", "4", "22"
            // and "23" holding a decimal string are truncated to an int, so "154.0" is sent as
            // 154. A value that fails to parse is left as it was.
            for (Iterator<String> iter = dps.keySet().iterator(); iter.hasNext();) {
                String key = iter.next();
                if (!deviceBean.getDps().containsKey(key)) {
                    iter.remove();
                    continue;
                }
                if (key.equals("3") || key.equals("23") || key.equals("22") || key.equals("4")) {
                    if (String.valueOf(dps.get(key)).contains(".")) {
                        try {
                            dps.put(key, (int) Float.parseFloat(String.valueOf(dps.get(key))));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            publishDpValue(dps);
        }
    }

    /**
     * Loads the presets for this device id from the backend. The first three entries in a
     * recognised format are painted on color1..color3 in order and kept in selectColors;
     * unrecognised entries are skipped and do not use up a slot.
     */
    private void getCustomColor(int select) {
        String deviceId = deviceBean.getDevId();

        showLoading();
        AIDataFactory.getDefaultScenes(deviceId, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                // A response that arrives after the screen has lost its device is ignored.
                if (deviceBean == null) {
                    return;
                }
                stopLoading();
                try {
                    // index counts only accepted presets, so the swatch slot matches the position
                    // in selectColors that selectColor later reads.
                    int index = 0;
                    List<LinkedTreeMap> smartBulbList = (List<LinkedTreeMap>) data.getData();
                    if (smartBulbList != null && smartBulbList.size() > 0) {
                        // The list is replaced only when the response is non-empty, so an empty
                        // reply leaves earlier presets in place.
                        selectColors = new ArrayList<>();
                        for (LinkedTreeMap bean : smartBulbList) {
                            SmartBulbBean bulbBean = new SmartBulbBean();
                            // Each entry's "data" field is a JSON string parsed into the colour
                            // data, which holds the dps used for the swatch.
                            bulbBean.setData(new Gson().fromJson((String) bean.get("data"), SmartBulbBean.ColorData.class));
                            bulbBean.setDevId((String) bean.get("devId"));
                            bulbBean.setCategory(String.valueOf(bean.get("category")));
                            bulbBean.setId(String.valueOf(bean.get("id")));
                            bulbBean.setDefaultScene((Boolean) bean.get("defaultScene"));
                            if (bulbBean.getData() != null && bulbBean.getData().getDps() != null) {
                                Map<String, Object> dps = bulbBean.getData().getDps();
                                // Four formats are recognised in this order: key "23" is new-style
                                // white, "24" is new-style colour, and "2" equal to "white" or
                                // "colour" is the older format.
                                if (dps.containsKey("23")) {
                                    //白光
                                    String modelDps = baseDeviceModel.getWhiteModelDp();
                                    // New-style white values are on 0..1000, parsed through Float
                                    // so "605.0" works; missing values count as 1000.
                                    int saturation = dps.get(modelDps) != null ? (int) Float.parseFloat(String.valueOf(dps.get(modelDps))) : 1000;
                                    int brightness = dps.get(baseDeviceModel.getBrightnessDp()) != null ? (int) Float.parseFloat(String.valueOf(dps.get(baseDeviceModel.getBrightnessDp()))) : 1000;
                                    int color;

                                    // For example 605 and 1000 become 0.605 and 1.0 for the white
                                    // tint.
                                    color = ColorUtils.getWhiteColor(saturation / 1000f, brightness / 1000f);

                                    if (index == 0) {
                                        color1.setColor(color);
                                    } else if (index == 1) {
                                        color2.setColor(color);
                                    } else if (index == 2) {
                                        color3.setColor(color);
                                    }
                                    index++;
                                    if (selectColors != null) {
                                        selectColors.add(bulbBean);
                                    }
                                } else if (dps.containsKey("24")) {
                                    // A colour string that fails to parse leaves the swatch red.
                                    String colour = (String) dps.get(baseDeviceModel.getDpValue());
                                    int color = Color.RED;
                                    try {
                                        color = genColorfulColor(colour);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (index == 0) {
                                        color1.setColor(color);
                                    } else if (index == 1) {
                                        color2.setColor(color);
                                    } else if (index == 2) {
                                        color3.setColor(color);
                                    }
                                    index++;
                                    if (selectColors != null) {
                                        selectColors.add(bulbBean);
                                    }
                                } else if (dps.containsKey("2") && dps.get("2").equals("white")) {
                                    // Older white presets use dps "3" and "4" on 0..255, with
                                    // missing values taken as 255.
                                    int saturation = dps.get("3") != null ? (int) Float.parseFloat(String.valueOf(dps.get("3"))) : 255;
                                    int brightness = dps.get("4") != null ? (int) Float.parseFloat(String.valueOf(dps.get("4"))) : 255;
                                    // The arguments are passed as brightness / 255 first and then
                                    // saturation / 255.
                                    int color = ColorUtils.getWhiteColor(brightness / 255f, saturation / 255f);
                                    if (index == 0) {
                                        color1.setColor(color);
                                    } else if (index == 1) {
                                        color2.setColor(color);
                                    } else if (index == 2) {
                                        color3.setColor(color);
                                    }
                                    index++;
                                    if (selectColors != null) {
                                        selectColors.add(bulbBean);
                                    }
                                } else if (dps.containsKey("2") && dps.get("2").equals("colour")) {
                                    String colour = (String) dps.get("5");
                                    int color = Color.RED;
                                    try {
                                        color = genColorfulColor(colour);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (index == 0) {
                                        color1.setColor(color);
                                    } else if (index == 1) {
                                        color2.setColor(color);
                                    } else if (index == 2) {
                                        color3.setColor(color);
                                    }
                                    index++;
                                    if (selectColors != null) {
                                        selectColors.add(bulbBean);
                                    }
                                }
                            }
                        }
                        // An index of -1 only refreshes the swatches; any other value applies that
                        // preset once the list is ready.
                        if (select != -1) {
                            selectColor(select);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable cause) {
                // Errors clear the loading state without changing the presets already shown.
                if (deviceBean == null) {
                    return;
                }
                stopLoading();
            }
        });
    }

    /**
     * Turns a stored colour string into a display colour. New products use HHHH hue with SSSS and
     * VVVV on 0..1000, so "00b403e803e8" gives hue 180, saturation 1.0, value 1.0. Older products
     * read the leading RRGGBB. Short or non-hex strings throw, which the callers catch.
     */
    private int genColorfulColor(String colour) {
        if (DataUtil.isNewProduct(deviceBean.getProductId())) {
            return Color.HSVToColor(new float[]{
                    Integer.parseInt(colour.substring(0, 4), 16),
                    Integer.parseInt(colour.substring(4, 8), 16) / 1000f,
                    Integer.parseInt(colour.substring(8, 12), 16) / 1000f
            });

        }
        return Color.rgb(Integer.parseInt(colour.substring(0, 2), 16),
                Integer.parseInt(colour.substring(2, 4), 16),
                Integer.parseInt(colour.substring(4, 6), 16));
    }


    /**
     * Reads the switch dp and applies the power look on the UI thread, because it is called from
     * the dp listener and from the group switch callback.
     */
    private void refreshImage() {

        final Boolean b = (Boolean) deviceBean.getDps().get(DataUtil.getSwitchDp(deviceBean));
        runOnUiThread(() -> setStateByPower(b));
    }

    /**
     * Listeners are unregistered and the SDK instances released before the activity is torn down,
     * so later pushes do not reach a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (ivPicker != null) {
            ivPicker.onDestroy();
        }
        if (tuyaDevice != null) {
            tuyaDevice.unRegisterDevListener();
            tuyaDevice.onDestroy();
        }
        if (iTuyaGroup != null) {
            iTuyaGroup.unRegisterGroupListener();
            iTuyaGroup.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Standard HSV to RGB conversion, with h in degrees and s and v in 0..1, returned as six hex
     * digits. For example h = 120, s = 1, v = 1 gives i = 2 and f = 0, so r = 0, g = 1, b = 0,
     * which is "00ff00".
     */
    public String hsvToRgb(float h, float s, float v) {
        float r = v;
        float g = v;
        float b = v;

        // Zero saturation is a grey with all three channels equal to v.
        if (s == 0) {
            return rgbToString(r, g, b);
        } else {
            int i;
            float f, p, q, t;
            h /= 60; // Divide the hue by 60 (degrees)
            i = (int) Math.floor(h); // Get the integer part
            f = h - i; // Get the fractional part
            p = v * (1 - s);
            q = v * (1 - s * f);
            t = v * (1 - s * (1 - f));

            // i picks the 60-degree sector. A hue of exactly 360 gives i = 6, which the default
            // branch treats like sector 5.
            switch (i) {
                case 0:
                    r = v;
                    g = t;
                    b = p;
                    break;
                case 1:
                    r = q;
                    g = v;
                    b = p;
                    break;
                case 2:
                    r = p;
                    g = v;
                    b = t;
                    break;
                case 3:
                    r = p;
                    g = q;
                    b = v;
                    break;
                case 4:
                    r = t;
                    g = p;
                    b = v;
                    break;
                default:
                    r = v;
                    g = p;
                    b = q;
                    break;
            }
            return rgbToString(r, g, b);
        }
    }

    /**
     * Each channel is scaled to 0..255 and truncated, not rounded, so 0.5 becomes 127, which is
     * "7f".
     */
    public static String rgbToString(float r, float g, float b) {
        return String.format("%02x", (int) (255 * r)) + //
                String.format("%02x", (int) (255 * g)) + //
                String.format("%02x", (int) (255 * b));
    }

    /**
     * Shows a full-width dialog asking for a custom colour name. An empty name is rejected with a
     * toast; otherwise the current colour is saved under that name and the dialog closes.
     */
    private void showColorNameDialog() {
        final AlertDialog builderDialog = new AlertDialog.Builder(this, R
                .style.loading_dialog_style).create();
        View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_change_homename, null);
        builderDialog.setView(dialog);

        EditText etHomeName = dialog.findViewById(R.id.etHomeName);
        etHomeName.setHint(getResources().getString(R.string.customer_color_name_hint));

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.customer_color_title));
        View btnCancel = dialog.findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
            }
        });
        View btnSave = dialog.findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(ViewUtil.getViewText(etHomeName))) {
                    ToastUtils.showMsg(getResources().getString(R.string.enter_customer_color_name));
                    return;
                }
                saveCustomerColorData(ViewUtil.getViewText(etHomeName));
                builderDialog.dismiss();
            }
        });

        builderDialog.show();

        // The width is set after show(), once the dialog window exists, to stretch it to the
        // screen width.
        WindowManager.LayoutParams attributes = builderDialog.getWindow().getAttributes();
        attributes.width = WindowUtils.getWindowWidthHeight(ColorBulbAct.this).widthPixels;
        builderDialog.getWindow().setAttributes(attributes);
    }

    /**
     * Builds a custom colour entry from the current state, always tagged with mode "colour" under
     * dp "2", and uploads it under the given name. Colour products add dp "5" encoded as in
     * publishDps, but with the RGB prefix at the preview's own value instead of the arc's.
     */
    public void saveCustomerColorData(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("2", "colour");

        switch (ProductManager.getType(deviceBean.getProductId())) {
            // For OTHER_COLOR_LIGHT in white mode the entry carries saturation dp "4"
            // (saturationValue * 255) next to the colour mode.
            case ProductManager.OTHER_COLOR_LIGHT:
                if (isFirstColor) {
                    float[] hsv = new float[3];
                    Color.colorToHSV(view.getColor(), hsv);
                    String shv = String.format("%04x", Math.round(hsv[0])) +
                            String.format("%02x", (int) (hsv[1] * 255)) +
                            String.format("%02x", (int) brightnessValue);

                    String s = hsvToRgb(hsv[0], hsv[1], hsv[2]);
                    map.put("5", s + shv);
                    uploadCustomerColorData(map, name);
                    return;
                } else if (isFirstWhite) {
                    map.put("4", (int) (saturationValue * 255));
                }
                uploadCustomerColorData(map, name);
                return;
            case ProductManager.MULTICOLOR_BULB:
            case ProductManager.FOUR_LIGHT_STRIP:
            case ProductManager.LIGHT_STRIP:
            case ProductManager.FOUR_COLOR_LIGHT:
                float[] hsv = new float[3];
                Color.colorToHSV(view.getColor(), hsv);
                String shv = String.format("%04x", Math.round(hsv[0])) + //
                        String.format("%02x", (int) (hsv[1] * 255));
                shv = shv + String.format("%02x", (int) brightnessValue);

                String s = hsvToRgb(hsv[0], hsv[1], hsv[2]);
                map.put("5", s + shv);
                uploadCustomerColorData(map, name);
                return;
            // Product types without a colour encoding upload only the mode dp.
            default:
                uploadCustomerColorData(map, name);
        }
    }

    /**
     * Uploads the entry to the backend. Groups are stored under their first member's device id,
     * and the id stays an empty string when the group has no members. No category id is sent.
     */
    public void uploadCustomerColorData(Map<String, Object> map, String name) {
        String deviceId = "";
        if (isGroup) {
            if (groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                deviceId = groupBean.getDeviceBeans().get(0).getDevId();
            }
        } else {
            if (deviceBean != null) {
                deviceId = deviceBean.getDevId();
            }
        }
        String categoryId = null;

        CustomerColorBean.ColorData data = new CustomerColorBean.ColorData();
        data.setDps(map);
        data.setName(name);
        String s1 = new Gson().toJson(data);
        loadingDialog.show();

        AIDataFactory.uploadCustomer(s1, deviceId, categoryId, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                stopLoading();
                ToastUtils.showMsg(getString(R.string.success));
            }

            @Override
            public void onError(Throwable cause) {
                stopLoading();
            }
        });
    }

    /**
     * Maps 0..1 onto 2700..6500 as 2700 + 3800 * progress, treating 0.02 or less as 0. For example
     * 0.5 gives 4600 and 0.01 gives 2700.
     */
    private long saturationValue(float progress) {
        return (long) (2700 + (3800 * (progress <= 0.02 ? 0 : progress)));
    }
}
