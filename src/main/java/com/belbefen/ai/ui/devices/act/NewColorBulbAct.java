/*
 * Runs a light-control screen for one Tuya device or device group. It loads the device's data
 * points (dps) into an arc brightness slider, an arc white/saturation slider, a color wheel and
 * three preset swatches, and turns user input back into dp maps that publishDpValue sends. Reports
 * from the device or group listener are merged into deviceBean's dps and, after a 500 ms debounce
 * in mHandler, go through deviceType to redraw the controls, unless the user has just touched a
 * control. The listeners share mutable state: the hsv scratch array, brightnessValue,
 * saturationValue and the isFirstWhite/isFirstColor mode flags, so the order in which they write
 * it matters. Color strings use two encodings: 12 hex chars of hue/saturation/value on scales up
 * to 1000 when the model reports isNewProduct, otherwise 14 hex chars of RGB, hue, saturation
 * percent and a 0–255 brightness. initView must run first, because it resolves deviceBean and
 * baseDeviceModel, which most other methods dereference.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.TimerUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.UIUtils;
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

/**
 * Screen activity built on BaseCompatActivity, which it customizes through the overridden
 * getLayoutId, initPresenter, initView and setTitle hooks.
 */
public class NewColorBulbAct extends BaseCompatActivity {
    @BindView(R.id.colorContent)
    FrameLayout colorContent;
    @BindView(R.id.brightnessView)
    ArcProgressView brightnessView;
    @BindView(R.id.saturationView)
    ArcProgressView saturationView;
    @BindView(R.id.ivPicker)
    ColorPickView ivPicker;
    @BindView(R.id.llScene)
    LinearLayout llScene;
    @BindView(R.id.llRhythm)
    LinearLayout llRhythm;
    @BindView(R.id.llMore)
    LinearLayout llMore;
    @BindView(R.id.bottom)
    View bottom;
    @BindView(R.id.ivScene)
    ImageView ivScene;
    @BindView(R.id.tvShow)
    TextView tvShow;
    @BindView(R.id.ivShow)
    ImageView ivShow;
    @BindView(R.id.ivSwitch)
    ImageView ivSwitch;
    @BindView(R.id.llSwitch)
    LinearLayout llSwitch;
    /**
     * etR, etG and etB show the current color's red, green and blue as decimal 0–255 text;
     * clearFocus disables all three on every touch of the screen.
     */
    @BindView(R.id.etR)
    EditText etR;
    @BindView(R.id.etG)
    EditText etG;
    @BindView(R.id.etB)
    EditText etB;
    @BindView(R.id.toolBarSave)
    TextView toolBarSave;
    @BindView(R.id.llCountDown)
    LinearLayout llCountDown;
    @BindView(R.id.countDownText)
    TextView countDownText;
    @BindView(R.id.llCountDownView)
    LinearLayout llCountDownView;
    @BindView(R.id.ivSchedule)
    ImageView ivSchedule;
    @BindView(R.id.llSchedule)
    LinearLayout llSchedule;
    @BindView(R.id.llTouchValue)
    LinearLayout llTouchValue;

    @BindView(R.id.llColor)

    View llColor;
    /**
     * color1 to color3 are the preset swatches. getCustomColor paints them in the order the server
     * lists the presets, so swatch index n matches selectColors entry n.
     */
    @BindView(R.id.color1)
    CircleView color1;
    @BindView(R.id.color2)
    CircleView color2;
    @BindView(R.id.color3)
    CircleView color3;
    @BindView(R.id.rhythmImageView)
    ImageView mRhythmImageView;
    /**
     * Preview circle holding the color or white tone currently applied; publishRGB callers set it,
     * and toRgbStr reads it back for products that are not new.
     */
    @BindView(R.id.view)
    CircleView view;
    @BindView(R.id.ivWhiteBulb)
    ImageView ivWhiteBulb;
    /**
     * Fixed white swatch; initView draws it with getWhiteColor(0.605f, 1), and clicking it applies
     * fiveKValue at full brightness.
     */
    @BindView(R.id.staticColor)
    CircleView staticColor;
    @BindView(R.id.ll_select)
    View ll_select;

    /**
     * Holds an ARGB color int taken from or written to the picker, not text.
     */
    private int colorStr;
    /**
     * Last color applied from the picker, a swatch or the RGB dialog; the fl_add handler falls
     * back to the picker's select color while it is still 0.
     */
    private int rgbColor;
    private String TAG = "NewColorBulbAct";

    private ITuyaDevice tuyaDevice;
    private ITuyaGroup iTuyaGroup;
    private String productId;
    /**
     * Presets loaded by getCustomColor in swatch order; null until a load returns at least one
     * entry, and both sendSelectColor and uploadSelectColor do nothing while it is null.
     */
    private List<SmartBulbBean> selectColors;
    private GroupBean groupBean;
    private long groupID;
    private DeviceBean deviceBean;
    private String title;
    /**
     * White-value fraction used by the staticColor click: 0.6055 becomes (int)(0.6055 * 1000) =
     * 605 for new products and (int)(255 * 0.6055) = 154 otherwise.
     */
    private float fiveKValue = 0.6055f;
    /**
     * Raw brightness in device units, not a fraction: progress * 1000 for new products, progress *
     * 255 otherwise, or the integer parsed from the dps. For example, a slider at 0.5 gives 500 or
     * 127.5.
     */
    private float brightnessValue = 1;
    /**
     * Fraction from 0 to 1 of the white slider, multiplied by 1000 or 255 when published;
     * colorObserver also overwrites it with the picked saturation.
     */
    private float saturationValue = 1.0f;
    private boolean isGroup;
    /**
     * Set when the latest change came from the user; mHandler skips one redraw while it is set and
     * then clears it.
     */
    private boolean isTouch = false;
    private boolean isFromOther = false;
    /**
     * isFirstWhite and isFirstColor mirror whether the device is in white or colour mode. The
     * publish methods use them to choose between the white dp and the color dp.
     */
    private boolean isFirstWhite = false;
    private boolean isFirstColor = false;
    private boolean isBrightness = false;
    /**
     * True while the RGB dialog is open; it keeps colorObserver from overwriting the R/G/B fields
     * with its own values.
     */
    private boolean isRgbSetting = false;
    /**
     * Intent flag for picker-only use: it adds a save button, hides the swatch row and bottom bar,
     * and stops setStateByPower from changing anything.
     */
    private boolean isSelectColor;
    private BaseDeviceModel baseDeviceModel;
    /**
     * Shared scratch array written by colorObserver, the brightness listener, initColorByMode,
     * getRgbStr, toRgbStr, sendSelectColor and the RGB dialog. Its contents are valid only until
     * the next of these calls.
     */
    private float hsv[] = new float[3];

    /**
     * Default scene dp id; initView replaces it with baseDeviceModel.getSceneDP(), and
     * initColorfulProgress reads it to decide between white and colour mode.
     */
    private String workModeDpId = "2";

    /**
     * Message 1 is the debounced redraw request posted by both dp listeners. A Handler created
     * without a Looper binds to the creating thread's looper, here the activity's main thread, so
     * handleMessage can touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A report that lands while isTouch is set counts as the echo of the user's own change
            // and does not redraw the screen. In either case isTouch is cleared, so the next
            // report redraws; deviceType receives flag true, so all values are reloaded from the
            // dps.
            if (!isTouch) {
                //表示不是手触摸的数据上报
                isFromOther = true;
                deviceType(deviceBean.getDevId(), isFromOther);
            }
            isTouch = false;
        }
    };
    /**
     * Receives every color the wheel reports; user picks are published straight to the device, and
     * other events only refresh the preview and text fields.
     */
    private ColorObserver colorObserver = new ColorObserver() {
        @Override
        public void onColor(int color, boolean fromUser) {
            isTouch = fromUser;
            isBrightness = false;
            isFromOther = false;
            // In white mode the preview and R/G/B fields stay as they are. Otherwise the preview
            // gets the picked hue and saturation at the brightness slider's current progress.
            if (!isFirstWhite) {
                Color.colorToHSV(color, hsv);
                hsv[2] = brightnessView.getProgress();
                view.setColor(Color.HSVToColor(hsv));

                if (!isRgbSetting) {
                    int red = Color.red(color);
                    etR.setText(red + "");
                    int green = Color.green(color);
                    etG.setText(green + "");
                    int blue = Color.blue(color);
                    etB.setText(blue + "");
                }
            }

            // Events that did not come from the user stop here, so only user picks reach the
            // device.
            if (!fromUser || deviceBean == null) {
                return;
            }
            // One specific product id hides the saturation thumb whenever the user picks a color.
            if (deviceBean.getProductId().equals("mOxvHc0pomuTamyY")) {
                saturationView.setThumbVisible(false);
            }

            Color.colorToHSV(color, hsv);
            float h = hsv[0];
            float s = hsv[1];

            // Converts the raw brightnessValue back to an HSV value component: (brightnessValue -
            // 10) / 990 for new products, so 505 gives 0.5, and (brightnessValue - 23) / 232
            // otherwise, so 139 gives 0.5.
            float value = 1;
            if (baseDeviceModel.isNewProduct()) {
                value = (brightnessValue - 10) / 990.0f;
            } else {
                value = (brightnessValue - 23) / 232.0f;
            }
            // Rounds to three decimals, for example 0.49949 becomes 0.499.
            value = Math.round(value * 1000.f) / 1000.f;

            // Later white-mode publishes multiply this shared field, so after a color pick they
            // send the picked saturation.
            saturationValue = s;
            int color1 = Color.HSVToColor(new float[]{h, s, value});
            ivPicker.setSelectColor(color1);
            colorHex(color1);
            rgbColor = color1;
            // Publishes toRgbStr(hsv), where hsv still holds the picked color's own components
            // rather than color1's; for new products the brightness part comes from
            // brightnessValue.
            publishDps(toRgbStr(hsv));
        }

        // Touching the wheel switches the device to colour mode (setMode sends the scene dp only
        // when it differs) and clears every swatch highlight.
        @Override
        public void onTouch() {
            isFromOther = false;
            isTouch = true;
            switchColorful();
            resetSelect();
        }
    };;

    @Override
    public int getLayoutId() {
        return R.layout.act_color_bulb;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The order matters: deviceBean and baseDeviceModel must exist before deviceType, the
     * listeners and setStateByPower run, because each of them dereferences both.
     */
    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        // Unsubscribing first keeps the observer registered once even if initView runs again on
        // the same picker.
        ivPicker.unsubscribe(colorObserver);
        ivPicker.subscribe(colorObserver);
        UIUtils.resetPickView(colorContent, ivPicker);
        // Intent extras, with their defaults: not a group, group id -1, not picker-only, not a
        // scene, power off, no custom id.
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        groupID = getIntent().getLongExtra("GroupId", -1);
        isSelectColor = getIntent().getBooleanExtra("selectColor", false);
        boolean isScene = getIntent().getBooleanExtra("isScene", false);
        boolean devicePower = getIntent().getBooleanExtra("devicePower", false);
        String customerId = getIntent().getStringExtra("customId");


        deviceBean = getDeviceBean();
        // Without a device bean the screen cannot work, so it opens the main screen and returns
        // before anything else is set up; onResume repeats the same check.
        if (deviceBean == null) {
            AppUtil.startMainAct(this);
            return;
        }
        title = deviceBean.getName();
        if (title == null) {
            title = getString(R.string.smart_buld);
        }


        // May be absent for a plain device; code that needs group dps checks groupBean for null
        // first.
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupID);
        // The model decides which dp ids and value scales every later call uses, so workModeDpId
        // is taken from it straight away.
        baseDeviceModel = (BaseDeviceModel) DeviceFactory.createDeviceModel(deviceBean, isGroup, groupID);
        workModeDpId = baseDeviceModel.getSceneDP();

        // In picker-only mode the right toolbar button saves. In a scene flow it opens the naming
        // dialog with the picker color and both slider progresses; otherwise it only closes the
        // screen.
        if (isSelectColor) {
            TextView tvRight = findViewById(R.id.tvRight);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.save);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isScene) {
                        //进行场景名称设置弹窗，进行下一步操作
                        StaticColorUtil.getInstance().showColorNameDialog(NewColorBulbAct.this, deviceBean, baseDeviceModel,
                                ivPicker.getColor(), brightnessView.getProgress(), saturationView.getProgress());
                    } else {
                        finish();
                    }

                }
            });
        } else {
            llMore.setVisibility(View.VISIBLE);
        }

        // Both branches load values through deviceType with flag true; they differ only in
        // subscribing to group or device reports.
        if (isGroup) {
            deviceType(deviceBean.getProductId(), true);
            registerGroup();
        } else {
            deviceType(deviceBean.getProductId(), true);
            register();
        }

        // Uses the power extra from the intent until the first dp report arrives.
        setStateByPower(devicePower);

        // Copies dp "7", or dp "8" when "7" is absent, into the "sceneOne" preference; if neither
        // is present, nothing is stored.
        if (deviceBean.getDps().containsKey("7")) {
            SharedPreferencesHelper.getInstance().put("sceneOne", deviceBean.getDps().get("7"));
        } else if (deviceBean.getDps().containsKey("8")) {
            SharedPreferencesHelper.getInstance().put("sceneOne", deviceBean.getDps().get("8"));
        }


        // Reports progress as a 0–1 fraction; isTouch tells a user drag apart from setProgress
        // calls made by this class.
        brightnessView.setProgressListener(new ArcProgressView.OnProgressListener() {
            @Override
            public void onProgress(float progress, boolean isTouch) {
                // For these five product types the slider drives brightness only: progress is
                // scaled to device units and published when the user moved it. For example, 0.3
                // gives 300 on new products and 76 after the int cast on others.
                if (ProductManager.SINGLE_BULB == ProductManager.getType(deviceBean.getProductId()) || ProductManager.LANTERN_LIGHT == ProductManager.getType(deviceBean.getProductId()) || ProductManager.NEW_SINGLE_BULB == ProductManager.getType(deviceBean.getProductId()) || ProductManager.NEW_DOUBLE_BULB == ProductManager.getType(deviceBean.getProductId()) || ProductManager.DOUBLE_BULB == ProductManager.getType(deviceBean.getProductId())) {
                    if (baseDeviceModel.isNewProduct()) {
                        brightnessValue = progress * 1000;
                    } else {
                        brightnessValue = progress * 255;
                    }
                    if (isTouch) {
                        publishDpDataByDpId(baseDeviceModel.getBrightnessDp(), (int) brightnessValue);
                    }
                } else {
                    // For the other types, white mode redraws the preview from saturationValue and
                    // the new progress and publishes the scaled brightness on a user drag.
                    isBrightness = true;
                    if (isFirstWhite) {
                        view.setColor(ColorUtils.getWhiteColor(saturationValue, progress));
                        if (isTouch) {
                            if (baseDeviceModel.isNewProduct()) {
                                brightnessValue = progress * 1000;
                                publishDpDataByDpId(baseDeviceModel.getBrightnessDp(), (int) brightnessValue);
                            } else {
                                brightnessValue = progress * 255;
                                publishDpDataByDpId(baseDeviceModel.getBrightnessDp(), (int) brightnessValue);
                            }
                        }
                    } else {
                        // In colour mode the progress becomes the V component of the picker's hue
                        // and saturation, and the picker and preview show the result. On a user
                        // drag brightnessValue is updated first, because toRgbStr reads it for the
                        // brightness part.
                        colorStr = ivPicker.getColor();
                        Color.colorToHSV(colorStr, hsv);
                        float h = hsv[0];
                        float s = hsv[1];

                        // For light strips this raises the shared hsv value to 0.02 when progress
                        // is at or below 0.02; color1 is built from progress directly.
                        if (DataUtil.isLightStrip(deviceBean.getProductId())) {//光带系列
                            if (progress <= 0.02) {
                                hsv[2] = 0.02f;
                            }
                        }


                        int color1 = Color.HSVToColor(new float[]{h, s, progress});
                        ivPicker.setSelectColor(color1);
                        view.setColor(color1);
                        if (isTouch) {
                            if (baseDeviceModel.isNewProduct()) {
                                brightnessValue = progress * 1000;
                            } else {
                                brightnessValue = progress * 255;
                            }
                            publishDps(toRgbStr(hsv));
                        }
                    }
                }
                // Records whether this change came from the user, so mHandler treats a matching
                // device report as an echo.
                NewColorBulbAct.this.isTouch = isTouch;
            }

            // Before a drag starts, the preview is synced to the current brightness in colour mode
            // and the swatch highlights are cleared.
            @Override
            public void onTouch(float progress) {
                if (!isFirstWhite) {
                    Color.colorToHSV(ivPicker.getColor(), hsv);
                    hsv[2] = brightnessView.getProgress();
                    view.setColor(Color.HSVToColor(hsv));
                }
                resetSelect();
                isTouch = true;
            }
        });
        // Publishes white values for most types; the preview changes only in white mode.
        saturationView.setProgressListener(new ArcProgressView.OnProgressListener() {
            @Override
            public void onProgress(float progress, boolean isTouch) {
                int mode = ProductManager.getType(deviceBean.getProductId());
                // These strip and ambient types never send a white value from this slider, and
                // isTouch is left unchanged for them.
                if (mode == ProductManager.LIGHT_STRIP || mode == ProductManager.FOUR_LIGHT_STRIP || mode == ProductManager.NEW_FOUR_LIGHT_STRIP || ProductManager.isFourLight(deviceBean.getProductId()) || ProductManager.isAmbientLight(deviceBean.getProductId())) {
                    //这些类型不发送白光值
                } else {
                    // New products send progress * 1000 on getWhiteModelDp(), for example 0.6
                    // gives 600; others send progress * 255 on getDpValue("white"), so 0.6 gives
                    // 153. The initial "2" and 1000 are replaced in both branches.
                    if (isTouch) {
                        saturationValue = progress;
                        String newDp = "2";
                        int newValue = 1000;
                        if (baseDeviceModel.isNewProduct()) {
                            newValue = (int) (saturationValue * 1000);
                            newDp = baseDeviceModel.getWhiteModelDp();
                        } else {
                            newDp = baseDeviceModel.getDpValue("white");
                            newValue = (int) (saturationValue * 255);
                        }
                        publishDpDataByDpId(newDp, newValue);
                    } else if (isFirstWhite) {
                        // A programmatic change in white mode only redraws the preview from the
                        // new progress and the raw brightnessValue.
                        view.setColor(ColorUtils.getWhiteColor(progress, brightnessValue));
                    }
                    NewColorBulbAct.this.isTouch = isTouch;
                }
            }

            // Touching this slider puts every product type except SINGLE_BULB, LANTERN_LIGHT and
            // DOUBLE_BULB into white mode. The flags are set before setMode, so the white publish
            // and the following brightness send see white mode.
            @Override
            public void onTouch(float progress) {
                isTouch = true;
                if (ProductManager.SINGLE_BULB != ProductManager.getType(deviceBean.getProductId()) && ProductManager.LANTERN_LIGHT != ProductManager.getType(deviceBean.getProductId()) && ProductManager.DOUBLE_BULB != ProductManager.getType(deviceBean.getProductId())) {
                    resetSelect();
                    view.setColor(ColorUtils.getWhiteColor(saturationValue, brightnessValue));
                    isBrightness = false;
                    isFirstColor = false;
                    isFirstWhite = true;
                    setMode("white");
                    if (deviceBean.getProductId().equals("mOxvHc0pomuTamyY")) {
                        saturationView.setThumbVisible(false);
                    }
                }
            }
        });
        // Picker-only mode hides the swatch row, the add button, the divider and the bottom bar,
        // so no preset can be applied or overwritten.
        if (isSelectColor) {
            llColor.setVisibility(View.GONE);
            findViewById(R.id.ivAdd).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
            bottom.setVisibility(View.INVISIBLE);
        }

        /**
         * 场景情况
         */
        if (isScene && customerId != null) {
            // Shown only for a scene flow that received a custom id; clicking it deletes that
            // saved color.
            View delete = findViewById(R.id.tvDelete);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StaticColorUtil.getInstance().deleteSceneColor(customerId, NewColorBulbAct.this);
                }
            });
        }
        staticColor.setColor(ColorUtils.getWhiteColor(0.605f, 1));
        // Presets are loaded only for the multicolor model types outside picker-only mode; -1
        // means no swatch is selected or applied once they arrive.
        if ((baseDeviceModel.isFourLightStrip() || baseDeviceModel.isFiveColorBulb() || baseDeviceModel.isFourColorBulb()) && !isSelectColor) {
            getCustomColor(-1);
        }

        // Group dps and product id are preferred when a group bean exists; otherwise the device's
        // are used, and productId is stored in the field here.
        Map<String, Object> mDps = null;
        if (isGroup && groupBean != null) {
            mDps = groupBean.getDps();
            productId = groupBean.getProductId();
        } else if (deviceBean != null) {
            mDps = deviceBean.getDps();
            productId = deviceBean.getProductId();
        }

        // Empty dps or a missing product id leaves the rhythm entry's visibility as it is.
        if (mDps != null && mDps.size() > 0 && !TextUtils.isEmpty(productId)) {
            boolean isRhythm = true;
            // The rhythm entry needs both dp "21" and dp "27" and an RGB light product; otherwise
            // it is hidden.
            if (!mDps.containsKey("21") || !mDps.containsKey("27")) {
                isRhythm = false;
            }

            final boolean isRgbLight = ProductManager.isRgbLight(productId);

            llRhythm.setVisibility(isRhythm && isRgbLight ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Passes -1 to every swatch, the same value selectColor uses for swatches that are not chosen.
     */
    private void resetSelect() {
        color1.setSelectColor(-1);
        color2.setSelectColor(-1);
        color3.setSelectColor(-1);
        staticColor.setSelectColor(-1);
    }


    /**
     * Sends a color chosen in the RGB dialog. The dual-mode bulb sends the color string in colour
     * mode or the white value in white mode; multicolor types send getRgbStr. Any other type gets
     * an empty map.
     */
    private void publishRGB(int selectColor) {
        Map<String, Object> map = new HashMap<>();
        if (baseDeviceModel.isDoubleModelColorBulb()) {
            if (isFirstColor) {
                map.put(baseDeviceModel.getDpValue(null), getRgbStr(selectColor));
            } else if (isFirstWhite) {
                map.put(baseDeviceModel.getDpValue("white"), (int) (saturationValue * 255));
            }
        } else if (baseDeviceModel.isFourColorBulb() || baseDeviceModel.isFourLightStrip() || baseDeviceModel.isFiveColorBulb()) {
            //灯带和五色灯
            map.put(baseDeviceModel.getDpValue(), getRgbStr(selectColor));

        }
        publishDpValue(map);
    }

    /**
     * Encodes a color as 12 hex chars: hue rounded, then saturation and value times 1000, each as
     * 4 digits. For example, hue 240, saturation 0.5 and value 1 give "00f0" + "01f4" + "03e8". It
     * overwrites the shared hsv array.
     */
    private String getRgbStr(int selectColor) {
        String rgb = "";
        Color.colorToHSV(selectColor, hsv);
        rgb = String.format("%04x", Math.round(hsv[0]));
        rgb = rgb + String.format("%04x", (int) (hsv[1] * 1000));
        rgb = rgb + String.format("%04x", (int) (hsv[2] * 1000));
        return rgb;
    }


    /**
     * Listens for dp reports on the whole group, while the merged values are kept on the single
     * deviceBean.
     */
    private void registerGroup() {
        iTuyaGroup = TuyaHomeSdk.newGroupInstance(groupID);
        iTuyaGroup.registerGroupListener(new IGroupListener() {
            @Override
            public void onDpUpdate(long groupId, String s) {
                // Only keys the device already has are merged, so new keys in a report are
                // dropped.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Iterator<String> keys = deviceBean.getDps().keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (jsonObject.has(key)) {
                            deviceBean.getDps().put(key, jsonObject.get(key));
                        }
                    }
                    /**
                     * 更新 设备的开关状态
                     */
                    try {
                        // A switch dp of 0 or less falls back to dp "1". A missing or non-boolean
                        // value throws inside this try and leaves the power display as it was.
                        int switchDp = deviceBean.getSwitchDp();
                        Boolean power = (Boolean) deviceBean.getDps().get(String.valueOf(switchDp <= 0 ? 1 : switchDp));
                        setStateByPower(power);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A report that names the mode only flips isFirstWhite and returns, with no
                    // redraw scheduled for that report.
                    if (jsonObject.has(baseDeviceModel.getSceneDP()) && jsonObject.getString(baseDeviceModel.getSceneDP()).equals("colour")) {
                        isFirstWhite = false;
                        return;
                    } else if (jsonObject.has(baseDeviceModel.getSceneDP()) && jsonObject.getString(baseDeviceModel.getSceneDP()).equals("white")) {
                        isFirstWhite = true;
                        return;
                    }

                    // Removing the pending message first collapses a burst of reports into one
                    // redraw 500 ms after the last one.
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 500);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A report that cannot be parsed still schedules a redraw from the dps already
                    // held.
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 500);
                }
            }

            @Override
            public void onGroupInfoUpdate(long groupId) {
                // Refreshes the toolbar title from the group's current info.
                DataUtil.updateDeviceTitle(null, titleText, groupId);
            }

            @Override
            public void onDpCodeUpdate(long groupId, Map<String, Object> map) {

            }

            @Override
            public void onGroupRemoved(long groupId) {

            }
        });
    }

    /**
     * The device instance is kept in tuyaDevice so onDestroy can unregister and release it.
     */
    private void register() {
        tuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId());
        tuyaDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Iterator<String> keys = deviceBean.getDps().keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (jsonObject.has(key)) {
                            deviceBean.getDps().put(key, jsonObject.get(key));
                        }
                    }
                    // The power display is updated at once from baseDeviceModel, while the slider
                    // and color redraw waits for the debounce.
                    refreshImage();
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 500);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 500);
                }
            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {
                // Refreshes the toolbar title from the device's current info.
                DataUtil.updateDeviceTitle(devId, titleText, -1);
            }
        });
    }


    /**
     * Returns the device name, or the fallback string that initView stored when the name was null.
     */
    @Override
    public String setTitle() {
        return title;
    }

    /**
     * Any touch anywhere on the screen first clears focus from the R/G/B fields and disables them,
     * then dispatches as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        clearFocus();
        return super.dispatchTouchEvent(ev);
    }

    private void clearFocus() {
        etR.clearFocus();
        etB.clearFocus();
        etG.clearFocus();
        etR.setEnabled(false);
        etG.setEnabled(false);
        etB.setEnabled(false);
    }

    /**
     * Loads the multicolor controls from the cached dps: saturation or white first, then
     * brightness and mode through initColorfulProgress, then the picker color.
     */
    public void initColorByMode(String productId) {
        // For four-wire light strips the color string is read from getDpValue() on new products
        // and from dp "5" otherwise.
        if (baseDeviceModel.isFourLightStrip()) {//RGB
            saturationView.setThumbVisible(true);
            String value = "";
            if (baseDeviceModel.isNewProduct()) {
                value = (String) deviceBean.getDps().get(baseDeviceModel.getDpValue());
            } else {
                value = (String) deviceBean.getDps().get("5");
            }

            Log.e(TAG, "获取彩光模式的值-彩灯设备: " + value);
            initColorfulProgress(value);
        } else if (ProductManager.getType(deviceBean.getProductId()) == ProductManager.AMBIENT_LIGHT) {
            // Ambient lights show no saturation thumb and keep the slider's current progress.
            saturationView.setThumbVisible(false);
        } else {
            // Other types load the white value into the saturation slider. New products map 1000
            // to 1, 0 to 0.01 and other values by /1000, so 600 gives 0.6; others map 255 to 1 and
            // other values by /255, so 153 gives 0.6. Without the dp, the slider is full.
            int value = 255;
            if (baseDeviceModel.isNewProduct()) {
                value = 1000;
            }

            if (deviceBean.getDps().get(baseDeviceModel.getDpValue("white")) != null) {
                value = (int) deviceBean.getDps().get(baseDeviceModel.getWhiteModelDp());
            }
            // Starts at 1, so a full-scale value leaves the slider full.
            float progress = 1;
            if (baseDeviceModel.isNewProduct()) {
                if (value == 1000) {
                    progress = 1;
                } else if (value == 0) {
                    progress = 0.01f;
                } else {
                    progress = value / 1000.0f;
                }
            } else {
                if (value == 255) {
                    progress = 1;
                } else {
                    progress = value / 255.0f;
                }
            }
            saturationValue = progress;
            saturationView.setProgress(saturationValue);
        }
        Log.d(TAG, "initColorByMode: devId: " + deviceBean.devId);
        Log.d(TAG, "initColorByMode: prodId: " + deviceBean.productId);
        Log.d(TAG, "initColorByMode: dpValue: " + baseDeviceModel.getDpValue());
        Log.d(TAG, "initColorByMode: dps: " + new Gson().toJson(deviceBean.getDps()));
        // For every type the main color dp is parsed again; this second pass sets isFirstWhite and
        // isFirstColor, which the block below depends on.
        String rgbHsv = (String) deviceBean.getDps().get(baseDeviceModel.getDpValue());
        Log.e(TAG, "获取彩光模式的值-其他设备: " + rgbHsv);
        initColorfulProgress(rgbHsv);

        // White mode shows white on the picker and sets the preview from saturationValue and
        // brightnessValue / 1000. Colour mode decodes the stored string, and convertColor returns
        // -1 when it cannot.
        if (isFirstWhite) {
            view.setColor(ColorUtils.getWhiteColor(saturationValue, brightnessValue / 1000));
            rgbColor = Color.rgb(255, 255, 255);
            ivPicker.setColor(rgbColor);
            ivPicker.setSelectColor(rgbColor);
        } else {
            colorStr = convertColor(rgbHsv);
            ivPicker.setColor(colorStr);
            Color.colorToHSV(colorStr, hsv);
            ivPicker.setSelectColor(colorStr);
        }
    }

    /**
     * Sets the brightness slider and the mode flags from the cached dps. Progress is (v - base) /
     * (max - base), where base is 10 for new products, 25 for old light strips and 23 for other
     * old products.
     */
    private void initColorfulProgress(String rgbHsv) {
        // A null color string leaves the sliders and flags untouched.
        if (rgbHsv == null){
            return;
        }
        int brightness;
        int base = ProductManager.isLightStrip(deviceBean.getProductId()) ? 25 : 23;
        if (DataUtil.isNewProduct(deviceBean.getProductId())) {
            base = 10;
        }
        // Any mode value other than "white", including a missing one, which String.valueOf turns
        // into "null", takes the colour branch.
        boolean b = String.valueOf(deviceBean.getDps().get(workModeDpId)).equals("white");
        if (b) {
            isFirstWhite = true;
            isFirstColor = false;
            // White mode reads the brightness dp. New products map 1000 to 1 and, above 10, (505 -
            // 10) / 990 gives 0.5; old products map 255 to 1 and, above 1, (139 - 23) / 232 gives
            // 0.5. Smaller values keep 0.01.
            float progress = 0.01f;
            int v = 255;
            if (baseDeviceModel.isNewProduct()) {
                if (deviceBean.getDps().get(baseDeviceModel.getBrightnessDp()) != null) {
                    v = (int) deviceBean.getDps().get(baseDeviceModel.getBrightnessDp());
                }
                if (v == 1000) {
                    progress = Float.parseFloat("1.0");
                } else if (v > 10) {
                    progress = (v - base) / (1000.0f - base);
                }
            }
            else {
                if (deviceBean.getDps().get(baseDeviceModel.getBrightnessDp()) != null) {
                    v = (int) deviceBean.getDps().get(baseDeviceModel.getBrightnessDp());
                }
                if (v == 255) {
                    progress = Float.parseFloat("1.0");
                } else if (v > 1) {
                    progress = (v - base) / (255.0f - base);
                }
            }
            brightnessValue = v;
            brightnessView.setProgress(progress);
        } else {
            isFirstWhite = false;
            isFirstColor = true;

            // New products read brightness from chars 8 to 12 of the string, for example "03e8" =
            // 1000, which maps to a full slider; 10 or below maps to 0.01.
            if (baseDeviceModel.isNewProduct()) {
                int v = 255;
                if (!TextUtils.isEmpty(rgbHsv)) {
                    v = Integer.parseInt(rgbHsv.substring(8, 12), 16);
                }

                if (v == 1000) {
                    brightnessView.setProgress(Float.parseFloat("1.0"));
                } else if (v <= 10) {
                    brightnessView.setProgress(0.01f);
                } else {
                    brightnessView.setProgress((v - base) / (1000.0f - base));
                }
                brightnessValue = v;
            } else {
                //彩光
                brightness = 255;
                // Old products read chars 12 to 14, for example "80" = 128, which gives (128 - 23)
                // / 232, about 0.453 with base 23; 1 or below maps to 0.01.
                if (!TextUtils.isEmpty(rgbHsv)) {
                    brightness = Integer.parseInt(rgbHsv.substring(12, 14), 16);//十六进制转十进制
                }

                if (brightness == 255) {
                    brightnessView.setProgress(Float.parseFloat("1.0"));
                } else if (brightness <= 1) {
                    brightnessView.setProgress(0.01f);
                } else {
                    brightnessView.setProgress((brightness - base) / (255.0f - base));
                }
                brightnessValue = brightness;
            }
        }
    }

    /**
     * Decodes the stored color string into an ARGB int; a blank string is replaced by a fixed
     * default before decoding.
     */
    private int convertColor(String rgbHsv) {
        if (StringUtils.isBlank(rgbHsv)) {
            rgbHsv = "0000002300ff";
        }
        Log.d(TAG, "convertColor: rgbHsv: " + rgbHsv);
        float[] floats = new float[3];
        int i = -1;
        try {
            // New format: each 4-hex field is hue, saturation/1000 and value/1000, so
            // "00f001f403e8" gives hue 240, saturation 0.5 and value 1.0.
            if (baseDeviceModel.isNewProduct()) {
                floats[0] = Integer.parseInt(rgbHsv.substring(0, 4), 16);
                floats[1] = Integer.parseInt(rgbHsv.substring(4, 8), 16) / 1000.0f;
                floats[2] = Integer.parseInt(rgbHsv.substring(8, 12), 16) / 1000.0f;
                 i = Color.HSVToColor(floats);
            } else {
                // Old format: the first six chars are RGB hex, so "ff8000..." gives (255, 128, 0).
                // They are decoded only when the device actually has the color dp.
                if (deviceBean.getDps().get(baseDeviceModel.getDpValue()) != null) {
                    int r = Integer.parseInt(rgbHsv.substring(0, 2), 16);
                    int g = Integer.parseInt(rgbHsv.substring(2, 4), 16);
                    int b = Integer.parseInt(rgbHsv.substring(4, 6), 16);
                    i = Color.rgb(r, g, b);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns -1 when parsing throws or the old-format dp is absent.
        return i;
    }


    /**
     * Loads a two-channel white bulb: brightness through initBright, then the white value into the
     * saturation slider.
     */
    private void initBrightAndSaturation() {
        //1、亮度值
        initBright();


        //2、饱和值
        int value = 255;
        // With no white dp the slider ends up full, because the default equals the full-scale
        // value.
        if (baseDeviceModel.isNewProduct()) {
            value = 1000;
        }
        if (deviceBean.getDps().get(baseDeviceModel.getWhiteModelDp()) != null) {
            value = (int) deviceBean.getDps().get(baseDeviceModel.getWhiteModelDp());
        }

        // New products divide by 1000 and old ones by 255, so 128 gives about 0.502.
        if (baseDeviceModel.isNewProduct()) {
            if (value == 1000) {
                saturationView.setProgress(Float.parseFloat("1.0"));
            } else {
                saturationView.setProgress(value / 1000.0f);
            }

        } else {
            if (value == 255) {
                saturationView.setProgress(Float.parseFloat("1.0"));
            } else {
                saturationView.setProgress((value) / 255.0f);
            }

        }
    }

    /**
     * Reads the brightness dp, defaulting to the full-scale value, and maps it through
     * setBrightness.
     */
    private void initBright() {
        int value = 255;
        if (baseDeviceModel.isNewProduct()) {
            value = 1000;
        }

        if (deviceBean.getDps().get(baseDeviceModel.getBrightnessDp()) != null) {
            value = (int) deviceBean.getDps().get(baseDeviceModel.getBrightnessDp());
        }
        setBrightness(value);
    }

    /**
     * Maps raw brightness to slider progress: new products use (value - 10) / 990, so 505 gives
     * 0.5; old products use (value - 23) / 232, so 139 gives 0.5. Full scale gives 1, and a value
     * of exactly 1 is special-cased on both scales.
     */
    private void setBrightness(int value) {
        if (baseDeviceModel.isNewProduct()) {
            if (value == 1000) {
                brightnessView.setProgress(Float.parseFloat("1.0"));
            } else if (value == 1) {
                brightnessView.setProgress(0.01f);
            } else {
                brightnessView.setProgress((value - 10) / 990.0f);
            }
        } else {
            if (value == 255) {
                brightnessView.setProgress(Float.parseFloat("1.0"));
            } else if (value == 1) {
                brightnessView.setProgress(1.0f);
            } else {
                brightnessView.setProgress((value - 23) / 232.0f);
            }

        }
    }

    /**
     * Reads brightness from the model's main dp, getDpValue(), rather than the brightness dp, with
     * 255 as the default.
     */
    private void initDengSiBright() {
        int value = 255;

        if (deviceBean.getDps().get(baseDeviceModel.getDpValue()) != null) {
            value = (int) deviceBean.getDps().get(baseDeviceModel.getDpValue());
        }
        setBrightness(value);
    }

    /**
     * Picks the controls for the product family. flag true reloads values from the dps, while the
     * view visibility changes are applied on every call; the first matching family check wins.
     */
    private void deviceType(String productId, boolean flag) {
        //七彩灯 四线，四色
        if (baseDeviceModel.isFourLightStrip() || baseDeviceModel.isFiveColorBulb() || baseDeviceModel.isFourColorBulb()) {
            // Multicolor types reload the full color state; the swatch row is shown unless the
            // screen is picker-only.
            if (flag) {
                initColorByMode(productId);
                if (!isSelectColor) {
                    llColor.setVisibility(View.VISIBLE);
                }
            }

        } else if (baseDeviceModel.isDoubleColorBulb()) {
            // Two-channel white bulbs hide the wheel and show the bulb image instead.
            if (flag) {
                //双光
                initBrightAndSaturation();
            }
            ivPicker.setVisibility(View.GONE);
            ivWhiteBulb.setVisibility(View.VISIBLE);
        } else if (baseDeviceModel.isSingleColorBulb()) {
            if (flag) {
                //单亮
                initBright();
            }
            ivPicker.setVisibility(View.GONE);
            ivWhiteBulb.setVisibility(View.VISIBLE);
            saturationView.setVisibility(View.GONE);
        }else if(baseDeviceModel.isFilamentLamp()){
            if (flag) {
                //单亮
                initDengSiBright();
            }
            ivPicker.setVisibility(View.GONE);
            ivWhiteBulb.setVisibility(View.VISIBLE);
            saturationView.setVisibility(View.GONE);
            llScene.setVisibility(View.GONE);
        }
    }

    /**
     * 如果为白色了 点击后 改为彩光
     */
    private void switchColorful() {
        // Without a device there is no cached mode to compare, so nothing is sent.
        if (deviceBean == null) {
            return;
        }
        isFirstWhite = false;
        setMode("colour");
        isFirstColor = true;
    }

    /**
     * Writes the color's channels into the R/G/B fields as decimal text.
     */
    private void colorHex(int color) {
        int red = Color.red(color);
        etR.setText(red + "");
        int green1 = Color.green(color);
        etG.setText(green1 + "");
        int blue1 = Color.blue(color);
        etB.setText(blue1 + "");
    }


    /**
     * Builds the dp map for the current mode and product family from the preview color,
     * saturationValue and brightnessValue, then publishes it.
     */
    private void publishDps() {
        Map<String, Object> map = new HashMap<>();
        if (baseDeviceModel.isDoubleModelColorBulb()) {
            if (isFirstColor) {
                float[] floats = new float[3];
                Color.colorToHSV(view.getColor(), floats);
                map.put(baseDeviceModel.getDpValue(null), coverCloudDpValue(floats));
            } else if (isFirstWhite) {
                if (baseDeviceModel.isNewProduct()) {
                    map.put(baseDeviceModel.getWhiteModelDp(), (int) (saturationValue * 1000));
                } else {
                    map.put(baseDeviceModel.getDpValue("white"), (int) (saturationValue * 255));
                }
            }
        } else if (baseDeviceModel.isFourColorBulb() || baseDeviceModel.isFourLightStrip() || baseDeviceModel.isFiveColorBulb()) {
            // For new multicolor products the shared hsv gets brightnessValue and saturationValue
            // before it is encoded; in white mode only the white value is sent.
            if (baseDeviceModel.isNewProduct()) {
                hsv[2] = brightnessValue;
                hsv[1] = saturationValue;
                if (isFirstWhite) {
                    map.put(baseDeviceModel.getWhiteModelDp(), (int) (saturationValue * 1000));
                } else {
                    map.put(baseDeviceModel.getDpValue(), coverCloudDpValue(hsv));
                }
            } else {
                // Old multicolor products encode the preview's color in colour mode; in white mode
                // the white value is scaled by 225.
                if (isFirstWhite) {
                    map.put(baseDeviceModel.getDpValue("white"), (int) (saturationValue * 225));
                } else {
                    float[] floats = new float[3];
                    Color.colorToHSV(view.getColor(), floats);
                    map.put(baseDeviceModel.getDpValue(), coverCloudDpValue(floats));
                }
            }
        } else if (baseDeviceModel.isDoubleColorBulb()) {

            // Two-channel white bulbs send saturationValue times 1000 on new products, or times
            // 255 on the main dp otherwise.
            if (baseDeviceModel.isNewProduct()) {
                map.put(baseDeviceModel.getWhiteModelDp(), (int) (saturationValue * 1000));

            } else {
                map.put(baseDeviceModel.getDpValue(), (int) (saturationValue * 255));
            }
        } else if (baseDeviceModel.isSingleColorBulb()) {
            // Single bulbs send brightnessValue * 990 + 10 or * 232 + 23, so a fraction of 0.5
            // gives 505 or 139.
            if (baseDeviceModel.isNewProduct()) {
                map.put(baseDeviceModel.getDpValue(), (int) (brightnessValue * 990) + 10);
            } else {
                map.put(baseDeviceModel.getDpValue(), (int) (brightnessValue * 232) + 23);
            }
        }
        publishDpValue(map);
    }

    /**
     * Encodes HSV for the color dp. The new format is 12 hex chars ending with raw
     * brightnessValue. The old format adds RGB hex, 4-hex hue, saturation as a 2-hex percent and a
     * 2-hex brightnessValue.
     */
    private String coverCloudDpValue(float[] floats) {
        String colorStr;
        if (baseDeviceModel.isNewProduct()) {
            colorStr = String.format("%04x", Math.round(floats[0])) + String.format("%04x", (int) (floats[1] * 1000)) +
                    String.format("%04x", (int) brightnessValue);
        } else {
            colorStr = hsvToRgb(floats[0], floats[1], floats[2]) +
                    String.format("%04x", Math.round(floats[0])) + String.format("%02x", (int) (floats[1] * 100)) +
                    String.format("%02x", (int) brightnessValue);
        }
        return colorStr;
    }

    /**
     * Same family dispatch as publishDps(), but the color string comes from the caller.
     */
    private void publishDps(String s) {
        Map<String, Object> map = new HashMap<>();
        if (baseDeviceModel.isDoubleModelColorBulb()) {
            if (isFirstColor) {
                map.put(baseDeviceModel.getDpValue(null), s);
            } else if (isFirstWhite) {
                map.put(baseDeviceModel.getDpValue("white"), (int) (saturationValue * 255));
            }
        } else if (baseDeviceModel.isFourColorBulb() || baseDeviceModel.isFourLightStrip() || baseDeviceModel.isFiveColorBulb()) {
            //灯带和五色灯
            map.put(baseDeviceModel.getDpValue(), s);
            // Multicolor types send the scene dp "colour" in the same publish, so the color and
            // the mode change together.
            map.put(baseDeviceModel.getSceneDP(), "colour");
        } else if (baseDeviceModel.isDoubleColorBulb()) {
            if (baseDeviceModel.isNewProduct()) {
                map.put(baseDeviceModel.getWhiteModelDp(), (int) (saturationValue * 1000));

            } else {
                map.put(baseDeviceModel.getDpValue(), (int) (saturationValue * 255));
            }
        } else if (baseDeviceModel.isSingleColorBulb()) {
            if (baseDeviceModel.isNewProduct()) {
                map.put(baseDeviceModel.getDpValue(), (int) (brightnessValue * 990) + 10);
            } else {
                map.put(baseDeviceModel.getDpValue(), (int) (brightnessValue * 232) + 23);
            }
        }
        publishDpValue(map);
    }

    /**
     * Builds the color dp string for the current product.
     */
    private String toRgbStr(float[] hsv) {
        String rgb;
        // New products use hue, saturation * 1000 and raw brightnessValue. For example, hue 0,
        // saturation 1 and brightness 1000 give "0000" + "03e8" + "03e8".
        if (baseDeviceModel.isNewProduct()) {
            rgb = String.format("%04x", Math.round(hsv[0]))
                    + String.format("%04x", (int) (hsv[1] * 1000))
                    + String.format("%04x", (int) brightnessValue);
        } else {
            // Old products first recompute the array from the preview, overwriting the caller's
            // array, which is often the shared hsv field. Pure red with brightness 255 gives
            // "ff0000" + "0000" + "64" + "ff".
            Color.colorToHSV(view.getColor(), hsv);
            rgb = hsvToRgb(hsv[0], hsv[1], hsv[2]) +
                    String.format("%04x", Math.round(hsv[0])) + String.format("%02x", (int) (hsv[1] * 100)) +
                    String.format("%02x", (int) brightnessValue);
        }
        return rgb;
    }

    /**
     * Returns to the main screen when the activity resumes without a device bean.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (deviceBean == null) {
            AppUtil.startMainAct(this);
            return;
        }
    }

    /**
     * Switches the device between "white" and "colour".
     */
    public void setMode(String colour) {
        // Publishes only when the requested mode differs from the cached scene dp, so repeated
        // touches send nothing extra.
        if (!colour.equals(String.valueOf(deviceBean.getDps().get(baseDeviceModel.getSceneDP())))) {
            Map<String, Object> map = new HashMap<>();
            map.put(baseDeviceModel.getSceneDP(), colour);
            publishDpValue(map);
            // Entering white resets the picker to pure white and resends the current brightness,
            // because white mode uses its own brightness dp.
            if (colour.equals("white")) {
                int white = Color.rgb(255, 255, 255);
                ivPicker.setColor(white);
                ivPicker.setSelectColor(white);
            }
            if (colour.equals("white")) {
                sendBright();
            }
        }
    }

    /**
     * Sends brightnessValue with the fraction part dropped, for example 127.5 becomes 127.
     */
    public void sendBright() {
        Map<String, Object> map = new HashMap<>();
        map.put(baseDeviceModel.getBrightnessDp(), (int) brightnessValue);
        publishDpValue(map);
    }


    /**
     * Sends a dp map to the group or the single device.
     */
    public void publishDpValue(Map<String, Object> dps) {
        // Unless the map carries the switch or scene dp, the current brightness is also written
        // into the cached device dps, so later reads see it before the device reports.
        if (!dps.containsKey(baseDeviceModel.getSwitchDp()) && !dps.containsKey(baseDeviceModel.getSceneDP())){
            deviceBean.getDps().put(baseDeviceModel.getBrightnessDp(), (int)brightnessValue);
        }
        // Groups publish through the group instance made in registerGroup; single devices publish
        // through the device bean.
        if (isGroup) {
            PublishDPManager.getInstance().publishGroupFunctionDP(iTuyaGroup, dps, groupID, new BaseResultCallBack<>());
        } else {
            DeviceControlUtils.publishDps(deviceBean, dps, new BaseResultCallBack<>());
        }
    }

    /**
     * @param dpId  调节dpId
     * @param value dp值
     */
    public void publishDpDataByDpId(String dpId, Object value) {
        // Wraps one dp id and value into a map for publishDpValue.
        Map<String, Object> map = new HashMap<>();
        map.put(dpId, value);
        publishDpValue(map);
    }

    /**
     * Enables or dims the controls to match power and connectivity.
     */
    public void setStateByPower(boolean power) {
        // Picker-only mode keeps its controls as they are.
        if (isSelectColor) {
            return;
        }
        // An offline device that is not shared through a group is dimmed to half alpha and locked,
        // whatever its power state.
        if (!deviceBean.getIsOnline() && !isShareGroup()) {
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

        } else if (power) {
            // Powered on: all controls enabled at full alpha and the grey tints removed.
            GlideUtils.setNormalImageView(this, R.mipmap.icon_bulb_white_on, ivWhiteBulb);
            brightnessView.setDisable(false);
            saturationView.setDisable(false);
            ivPicker.setDisable(false);
            llScene.setClickable(true);
            llRhythm.setClickable(true);
            colorContent.setAlpha(1f);
            brightnessView.setAlpha(1f);
            saturationView.setAlpha(1f);
            llColor.setAlpha(1f);
            llSwitch.setAlpha(1f);
            ivSwitch.clearColorFilter();
            llScene.setAlpha(1f);
            ivScene.clearColorFilter();
            llRhythm.setAlpha(1f);
            mRhythmImageView.clearColorFilter();

        } else {
            // Powered off: the same dimmed, locked state as offline.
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
     * Handles the bulb, switch, scene, rhythm, more, schedule, countdown, swatch, add and
     * static-white buttons, plus one view bound only by its numeric id.
     */
    @OnClick({R.id.fl_add, R.id.staticColor, R.id.ivWhiteBulb, R.id.llSwitch, R.id.llCountDown, R.id.llScene, R.id.llRhythm, R.id.llMore, R.id.llSchedule, R.id.color1, R.id.color2, R.id.color3, 2131363594})
    public void onClick(View view) {
        // The switch state falls back to false when the dp is missing or not a boolean, so actions
        // that depend on it stay blocked.
        boolean switchState = false;
        try {
            switchState = (boolean) deviceBean.getDps().get(DataUtil.getSwitchDp(deviceBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (view.getId()) {
            case R.id.ivWhiteBulb:
            case R.id.llSwitch:
                if (null == deviceBean) {
                    return;
                }
                // Plays the button sound and shows the loading dialog; both outcomes of the switch
                // call close the dialog on the UI thread.
                BtnSoundPlayUtils.play(deviceBean);
                loadingDialog.show();
                if (isGroup) {

                    PublishDPManager.getInstance().publishGroupSwitch(deviceBean, groupID, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            runOnUiThread(() -> {
                                stopLoading();
                            });
                        }

                        @Override
                        public void onSuccess() {
                            // After a switch succeeds, the model refreshes its power state before
                            // the controls are redrawn from it.
                            baseDeviceModel.refreshPower();
                            runOnUiThread(() -> {
                                refreshImage();
                                stopLoading();
                            });
                        }
                    });
                } else {
                    DeviceControlUtils.switchDevice(deviceBean, new IResultCallback() {
                        @Override
                        public void onError(String s, String s1) {
                            runOnUiThread(() -> {
                                stopLoading();
                            });
                        }

                        @Override
                        public void onSuccess() {
                            baseDeviceModel.refreshPower();
                            runOnUiThread(() -> {
                                refreshImage();
                                stopLoading();
                            });
                        }
                    });
                }
                break;
            case R.id.llScene:
                if (this.deviceBean == null) {
                    return;
                }
                // Scene settings open only while the model reports power on and the device is
                // online or shared through a group.
                if (baseDeviceModel.isSwitch() && (deviceBean.getIsOnline() || isShareGroup())) {
                    if (baseDeviceModel.isNewProduct()) {
                        Intent i = null;
                        // These three new product types use LightSceneActivity; every other
                        // product uses LightSceneAct with the same extras.
                        if (ProductManager.getType(deviceBean.getProductId()) == ProductManager.NEW_SINGLE_BULB ||
                                ProductManager.getType(deviceBean.getProductId()) == ProductManager.NEW_DOUBLE_BULB ||
                                ProductManager.getType(deviceBean.getProductId()) == ProductManager.NEW_FIVE_COLOR_BULB) {
                            i = new Intent(NewColorBulbAct.this, LightSceneActivity.class);
                        } else {
                            i = new Intent(NewColorBulbAct.this, LightSceneAct.class);
                        }
                        i.putExtra("DeviceId", this.deviceBean.getDevId());
                        i.putExtra("IsGroup", isGroup);
                        i.putExtra("titleName", deviceBean.getName());
                        i.putExtra("GroupId", groupID);
                        i.putExtra("isFirstWhite", isFirstWhite);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(NewColorBulbAct.this, LightSceneAct.class);
                        i.putExtra("DeviceId", this.deviceBean.getDevId());
                        i.putExtra("IsGroup", isGroup);
                        i.putExtra("titleName", deviceBean.getName());
                        i.putExtra("GroupId", groupID);
                        i.putExtra("isFirstWhite", isFirstWhite);
                        startActivity(i);
                    }
                }


                break;
            case R.id.llSchedule:
                if (this.deviceBean == null) {
                    return;
                }
                // Passes the brightness slider's progress to the schedules screen.
                Intent intent = new Intent(NewColorBulbAct.this, SchedulesAct.class);
                intent.putExtra("DeviceId", this.deviceBean.getDevId());
                intent.putExtra("IsGroup", isGroup);
                intent.putExtra("GroupId", groupID);
                intent.putExtra("progress", brightnessView.getProgress());
                startActivity(intent);
                break;
            case R.id.llRhythm:
                // Groups pass the group bean as JSON, and single devices pass the device bean as
                // JSON.
                intent = new Intent(NewColorBulbAct.this, MusicActivity.class);
                intent.putExtra("IsGroup", isGroup);
                if (isGroup) {
                    intent.putExtra("Group", new Gson().toJson(groupBean));
                } else {
                    intent.putExtra("Device", new Gson().toJson(this.deviceBean));

                }
                startActivity(intent);
                break;
            case R.id.llMore:
                // Forwards the isShare extra this screen received.
                intent = new Intent(NewColorBulbAct.this, DeviceEditAct.class);
                intent.putExtra("DeviceId", this.deviceBean.getDevId());
                intent.putExtra("IsGroup", isGroup);
                intent.putExtra("GroupId", groupID);
                intent.putExtra("isShare", getIntent().getBooleanExtra("isShare", false));
                startActivity(intent);
                break;
            case R.id.llCountDown:
                // The countdown screen opens only when the device is switched on and online or
                // shared, and it gets the model's countdown dp id.
                if (switchState && (deviceBean.getIsOnline() || isShareGroup())) {
                    intent = new Intent(NewColorBulbAct.this, TimerAct.class);
                    intent.putExtra("GroupId", groupID);
                    intent.putExtra("IsGroup", isGroup);
                    intent.putExtra("dpId", baseDeviceModel.getCountDownDP());
                    intent.putExtra("countDown", TimerUtils.getInstance().getCountDown());
                    intent.putExtra("DeviceId", deviceBean.getDevId());
                    startActivity(intent);
                }

                break;
            // A swatch is applied only when the device is on and reachable; selectColor highlights
            // it and publishes its preset.
            case R.id.color1:
                if (switchState && (deviceBean.getIsOnline() || isShareGroup())) {
                    selectColor(0);
                }

                break;
            case R.id.color2:
                if (switchState && (deviceBean.getIsOnline() || isShareGroup())) {
                    selectColor(1);
                }

                break;
            case R.id.color3:
                if (switchState && (deviceBean.getIsOnline() || isShareGroup())) {
                    selectColor(2);
                }

                break;
            case R.id.fl_add:
                // Opens the RGB and preset dialog only when the device is on and reachable and the
                // screen is not picker-only.
                if (switchState && (deviceBean.getIsOnline() || isShareGroup())) {
                    if (!isSelectColor) {
                        View addView = findViewById(R.id.fl_add);
                        // If no color has been applied yet, the picker's select color is used as
                        // the starting color.
                        if (rgbColor == 0 ) {
                            rgbColor = ivPicker.getSelectColor();
                        }
                        UIUtils.showColorSetting(this, addView, ll_select, staticColor, view, colorContent, ivPicker.getSelectColor(), new UIUtils.RGBListener() {
                            @Override
                            public void onChange(int red, int green, int blue) {
                                // Each RGB change marks the dialog as active, leaves white mode if
                                // needed, updates the picker and preview, and publishes the color.
                                isRgbSetting = true;
                                if (isFirstWhite) {
                                    setMode("colour");
                                    isFirstWhite = false;
                                }
                                int color = Color.rgb(red, green, blue);
                                Color.colorToHSV(color, hsv);
                                ivPicker.setColor(color);
                                ivPicker.setSelectColor(color);
                                NewColorBulbAct.this.view.setColor(color);
                                publishRGB(color);
                            }

                            @Override
                            public void onDismiss() {
                                isRgbSetting = false;
                            }
                        }, new UIUtils.SelectColorListener() {
                            // Choosing slot 0, 1 or 2 in the dialog overwrites that saved preset
                            // with the device's current state.
                            @Override
                            public void onChange(int position) {
                                switch (position) {
                                    case 0:
                                        uploadSelectColor(0);
                                        break;
                                    case 1:
                                        uploadSelectColor(1);
                                        break;
                                    case 2:
                                        uploadSelectColor(2);
                                        break;
                                }
                            }
                        }, this.deviceBean);
                    }
                }
                break;
            case R.id.staticColor:
                // The static white swatch sets both sliders locally, switches to white, then sends
                // full brightness and the fiveKValue white value as two separate publishes.
                if (switchState && (deviceBean.getIsOnline() || isShareGroup())) {
                    selectColor(-1);
                    String brightnessDp = baseDeviceModel.getBrightnessDp();
                    int whiteValue;
                    String whiteModelDp;
                    int brightness;
                    if (baseDeviceModel.isNewProduct()) {
                        whiteValue = (int) (fiveKValue * 1000);
                        whiteModelDp = baseDeviceModel.getWhiteModelDp();
                        brightness = 1000;
                        saturationView.setProgress(fiveKValue);
                        brightnessView.setProgress(1.0f);
                    } else {
                        whiteModelDp = baseDeviceModel.getDpValue("white");
                        whiteValue = (int) (255 * fiveKValue);
                        saturationView.setProgress(fiveKValue);
                        brightnessView.setProgress(1.0f);
                        brightness = 255;
                    }
                    setMode("white");
                    isFirstWhite = true;
                    publishDpDataByDpId(brightnessDp, brightness);
                    publishDpDataByDpId(whiteModelDp, whiteValue);
                }
                break;
        }
    }

    /**
     * Highlights one swatch and clears the others. Indexes 0 to 2 also publish that preset; -1
     * highlights the static white swatch only and sends nothing.
     */
    private void selectColor(int index) {
        if (index == -1) {
            staticColor.setSelectColor(Color.parseColor("#22B2FF"));
            color1.setSelectColor(-1);
            color2.setSelectColor(-1);
            color3.setSelectColor(-1);
        } else if (index == 0) {
            color1.setSelectColor(Color.parseColor("#22B2FF"));
            color2.setSelectColor(-1);
            color3.setSelectColor(-1);
            staticColor.setSelectColor(-1);
            sendSelectColor(0);
        } else if (index == 1) {
            color2.setSelectColor(Color.parseColor("#22B2FF"));
            color1.setSelectColor(-1);
            color3.setSelectColor(-1);
            staticColor.setSelectColor(-1);
            sendSelectColor(1);
        } else if (index == 2) {
            color3.setSelectColor(Color.parseColor("#22B2FF"));
            color1.setSelectColor(-1);
            color2.setSelectColor(-1);
            staticColor.setSelectColor(-1);
            sendSelectColor(2);
        }
    }

    /**
     * Saves the device's current state over preset slot position, then reloads the presets and
     * reapplies that slot.
     */
    private void uploadSelectColor(int position) {
        if (selectColors != null && position < selectColors.size()) {
            SmartBulbBean smartBulbBean = selectColors.get(position);
            Map<String, Object> dps = new HashMap<>();
            // The white snapshot takes the cached white and brightness dps with mode "white". The
            // colour snapshot takes the cached color string for a device, or a string rebuilt from
            // hsv for a group, with mode "colour".
            if (isFirstWhite) {
                dps.put(baseDeviceModel.getWhiteModelDp(), Integer.parseInt(String.valueOf(deviceBean.getDps().get(baseDeviceModel.getWhiteModelDp()))));
                dps.put(baseDeviceModel.getSceneDP(), "white");
                dps.put(baseDeviceModel.getBrightnessDp(), deviceBean.getDps().get(baseDeviceModel.getBrightnessDp()));
            } else {
                if (isGroup) {
                    dps.put(baseDeviceModel.getDpValue(), toRgbStr(hsv));
                } else {
                    dps.put(baseDeviceModel.getDpValue(), deviceBean.getDps().get(baseDeviceModel.getDpValue()));
                }
                dps.put(baseDeviceModel.getSceneDP(), "colour");
            }
            String id = smartBulbBean.getId();
            // Groups are saved under the group id and devices under the device id; groupBean must
            // exist when isGroup is true.
            String devId = isGroup ? groupBean.getId() + "" : deviceBean.getDevId();
            CustomerColorBean.ColorData colorData = new CustomerColorBean.ColorData();
            colorData.setDps(dps);
            colorData.setName(smartBulbBean.getName());
            String data = new Gson().toJson(colorData);
            loadingDialog.show();
            // On success, getCustomColor(position) reloads the swatches and then selects and
            // publishes the saved slot again.
            AIDataFactory.editDefaultScenes(data, devId, id, new Response.ResponseCallBack<Response>() {
                @Override
                public void onSuccess(Response data) {
                    NewColorBulbAct.this.runOnUiThread(() -> {
                        stopLoading();
                        ToastUtils.showMsg(getString(R.string.success));
                    });
                    getCustomColor(position);
                }

                @Override
                public void onError(Throwable error) {
                    NewColorBulbAct.this.runOnUiThread(() -> {
                        stopLoading();
                    });
                }
            });
        }
    }

    /**
     * Applies a saved preset: it updates the sliders, picker and flags, then publishes the
     * preset's dps.
     */
    private void sendSelectColor(int position) {
        if (selectColors != null && selectColors.size() > position) {
            SmartBulbBean smartBulbBean = selectColors.get(position);
            Map<String, Object> dps = smartBulbBean.getData().getDps();
            // A white preset switches mode and loads its white value into the saturation slider;
            // without a white value it returns before anything is published.
            if (dps.containsKey(baseDeviceModel.getSceneDP())
                    && String.valueOf(dps.get(baseDeviceModel.getSceneDP())).equals("white")) {
                setMode("white");
                //同时去改变色彩
                isFirstWhite = true;
                Object obj = dps.get(baseDeviceModel.getWhiteModelDp());
                if (obj == null) {
                    return;
                }
                int colorTemperature = 0;
                // Parsing through float accepts values stored as "600.0" as well as "600".
                try {
                    colorTemperature = (int)Float.parseFloat(String.valueOf(obj));
                } catch (NumberFormatException e) {
                    //将字符串转换为整型会有异常捕获下
                    colorTemperature = Integer.parseInt(String.valueOf(obj));
                    e.printStackTrace();
                }

                //色温做以下处理
                if (baseDeviceModel.isNewProduct()) {
                    // New products divide the white value by 1000 and old ones by 255, so 600
                    // gives 0.6.
                    saturationView.setProgress(colorTemperature / 1000.0f);
                } else {
                    saturationView.setProgress(colorTemperature / 255.0f);
                }
            } else {
                // A colour preset takes its color from the swatch already painted, and only its
                // brightness is parsed from the stored string.
                isFirstWhite = false;
                int selectColor = -1;
                if (position == 0) {
                    selectColor = color1.getColor();
                } else if (position == 1) {
                    selectColor = color2.getColor();
                } else if (position == 2) {
                    selectColor = color3.getColor();
                }
                rgbColor = selectColor;
                Color.colorToHSV(selectColor, hsv);
                String rgbHsv = (String) dps.get(baseDeviceModel.getDpValue());

                float progress = 0;
                // New products read brightness from chars 8 to 12: 1000 gives 1, 10 or below gives
                // 0.01, otherwise (v - 10) / 990.
                if (DataUtil.isNewProduct(deviceBean.getProductId())) {
                    int v = Integer.parseInt(rgbHsv.substring(8, 12), 16);
                    if (v == 1000) {
                        progress = 1f;
                    } else if (v <= 10) {
                        progress = 0.01f;
                    } else {
                        progress = (v - 10) / 990.0f;
                    }
                    brightnessView.setProgress(progress);
                    brightnessValue = v;
                } else {
                    // Old products read chars 12 to 14, with 255 as the default. Light strips
                    // clamp values of 10 or below and other products values of 2 or below to 0.01;
                    // the rest use v / 255, so 128 gives about 0.502.
                    int v = 255;
                    if (rgbHsv != null && !TextUtils.isEmpty(rgbHsv)) {
                        v = Integer.parseInt(rgbHsv.substring(12, 14), 16);
                    }

                    if (v == 255) {
                        progress = Float.parseFloat("1.0");
                    } else if (DataUtil.isLightStrip(deviceBean.getProductId())) {
                        if (v <= 10) {
                            progress = 0.01f;
                        } else {
                            progress = v / 255.0f;
                        }

                    } else if (v <= 2) {
                        progress = 0.01f;
                    } else {
                        progress = v / 255.0f;
                    }
                    brightnessView.setProgress(progress);
                    brightnessValue = v;
                }

                view.setColor(selectColor);
                colorStr = selectColor;
                ivPicker.setColor(selectColor);
                ivPicker.setSelectColor(selectColor);
            }

            // Drops preset keys the device does not have, so the publish carries only known dps.
            Iterator<String> iterator = dps.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!deviceBean.getDps().containsKey(key)) {
                    iterator.remove();
                }
                // Numeric strings such as "600.0" under keys "3", "23", "22" and "4" are sent as
                // the int 600.
                if (key.equals("3") || key.equals("23") || key.equals("22") || key.equals("4")) {
                    String valueStr = String.valueOf(dps.get(key));
                    if (valueStr.contains(".")) {
                        try {
                            dps.put(key, (int)Float.parseFloat(String.valueOf(dps.get(key))));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }


            }

            // The preset's own map is sent, after the mode publish that setMode may already have
            // made.
            publishDpValue(dps);


        }

    }

    /**
     * Fetches the saved presets for this device and paints the swatches; a position of 0 to 2 also
     * reapplies that slot once loading finishes.
     */
    private void getCustomColor(int position) {
        String devId = deviceBean.getDevId();
        showLoading();
        AIDataFactory.getDefaultScenes(devId, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                runOnUiThread(() -> {
                    stopLoading();
                });
                // The callback does nothing more if the device bean has gone.
                if (deviceBean == null) {
                    return;
                }
                try {
                    int colorIndex = 0;
                    Object o = data.getData();
                    // The data arrives as untyped Gson maps; each entry's "data" field is itself a
                    // JSON string parsed into ColorData.
                    List<LinkedTreeMap<String, Object>> array = (List) o;
                    if (array != null && array.size() > 0) {
                        selectColors = new ArrayList<>();

                        for (LinkedTreeMap<String, Object> object : array) {
                            SmartBulbBean smartBulbBean = new SmartBulbBean();
                            smartBulbBean.setData(new Gson().fromJson((String) object.get("data"), SmartBulbBean.ColorData.class));
                            smartBulbBean.setDevId((String) object.get("devId"));
                            smartBulbBean.setCategory(String.valueOf(object.get("category")));
                            smartBulbBean.setId(String.valueOf(object.get("id")));
                            smartBulbBean.setDefaultScene((Boolean) object.get("defaultScene"));
                            if (smartBulbBean.getData() != null) {
                                Map<String, Object> dps = smartBulbBean.getData().getDps();
                                if (dps != null) {
                                    // Presets are classified by the first key found, in this
                                    // order: "23", "24", "3" or "4", then "5". Entries matching
                                    // none are skipped and do not use a swatch. Each match takes
                                    // the next swatch, and only the first three paint one, but
                                    // every match is added to selectColors.
                                    if (dps.containsKey("23")) {
                                        int value = 1000;
                                        int v = 1000;
                                        String whiteModelDp = baseDeviceModel.getWhiteModelDp();
                                        Object objValue = dps.get(whiteModelDp);
                                        if (objValue != null) {
                                            value = (int)Float.parseFloat(String.valueOf(dps.get(whiteModelDp)));
                                        }

                                        objValue = dps.get(baseDeviceModel.getBrightnessDp());
                                        if (objValue != null) {
                                            v = (int)Float.parseFloat(String.valueOf(dps.get(baseDeviceModel.getBrightnessDp())));
                                        }
                                        // The white value and the brightness default to 1000. For
                                        // example, 605 and 990 give getWhiteColor(0.605, 1.0).
                                        int white = ColorUtils.getWhiteColor(value / 1000.0f,v / 990.0f);
                                        if (colorIndex == 0) {
                                            color1.setColor(white);
                                        } else if (colorIndex == 1) {
                                            color2.setColor(white);
                                        } else if (colorIndex == 2) {
                                            color3.setColor(white);
                                        }
                                        colorIndex++;
                                        if (selectColors != null) {
                                            selectColors.add(smartBulbBean);
                                        }
                                    } else if (dps.containsKey("24")) {
                                        // Colour presets are decoded with genColorfulColor; if
                                        // that throws, the swatch shows red.
                                        String rgbHsv = (String) dps.get(baseDeviceModel.getDpValue());
                                        int color = Color.RED;
                                        try {
                                            color = ColorUtils.genColorfulColor(rgbHsv, deviceBean.getProductId());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (colorIndex == 0) {
                                            color1.setColor(color);
                                        } else if (colorIndex == 1) {
                                            color2.setColor(color);
                                        } else if (colorIndex == 2) {
                                            color3.setColor(color);
                                        }
                                        colorIndex++;
                                        if (selectColors != null) {
                                            selectColors.add(smartBulbBean);
                                        }
                                    } else if (dps.containsKey("3") || dps.containsKey("4")) {
                                        int value = 255;
                                        int v = 255;
                                        if (dps.get("3") != null) {
                                            value = (int)Float.parseFloat(String.valueOf(dps.get("3")));
                                        }
                                        if (dps.get("4") != null) {
                                            v = (int)Float.parseFloat(String.valueOf(dps.get("4")));
                                        }
                                        // For these presets dp "4" supplies the first argument and
                                        // dp "3" the second, each divided by 255.
                                        int white = ColorUtils.getWhiteColor(v / 255.0f,value / 255.0f);
                                        if (colorIndex == 0) {
                                            color1.setColor(white);
                                        } else if (colorIndex == 1) {
                                            color2.setColor(white);
                                        } else if (colorIndex == 2) {
                                            color3.setColor(white);
                                        }
                                        colorIndex++;
                                        if (selectColors != null) {
                                            selectColors.add(smartBulbBean);
                                        }
                                    } else if (dps.containsKey("5")) {
                                        String rgbHsv = (String) dps.get("5");
                                        int color = Color.RED;
                                        try {
                                            color = ColorUtils.genColorfulColor(rgbHsv, deviceBean.getProductId());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (colorIndex == 0) {
                                            color1.setColor(color);
                                        } else if (colorIndex == 1) {
                                            color2.setColor(color);
                                        } else if (colorIndex == 2) {
                                            color3.setColor(color);
                                        }
                                        colorIndex++;
                                        if (selectColors != null) {
                                            selectColors.add(smartBulbBean);
                                        }
                                    }
                                }
                            }
                        }
                        // -1 only repaints the swatches and applies nothing.
                        if (position != -1) {
                            selectColor(position);
                        }

                    }
                } catch (Exception e) {
                    // A parse failure stops the loop; swatches painted so far stay, and
                    // selectColors keeps the entries added before the failure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
                NewColorBulbAct.this.runOnUiThread(() -> {
                    stopLoading();
                });
                if (deviceBean == null) {
                    return;
                }
            }
        });
    }


    private void refreshImage() {
        // Redraws the controls from the model's current power state.
        setStateByPower(baseDeviceModel.isSwitch());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 500 ms after attaching, an offline device shows the offline tip, except for devices
        // shared through a group.
        brightnessView.postDelayed(new Runnable() {
            @Override
            public void run() {

                /**
                 * 当受邀者时 不显示设备离线
                 */
                if (isShareGroup()) return;

                if (deviceBean != null && !deviceBean.getIsOnline()) {
                    UIUtils.showOffLineTip(NewColorBulbAct.this, findViewById(R.id.parent), deviceBean, groupBean);
                }
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        // Releases the picker, unregisters whichever listener was registered and releases the
        // shared countdown utility before the base class cleanup.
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

        /**
         * 倒计时工具类释放
         */
        TimerUtils.getInstance().onDestory();

        super.onDestroy();
    }

    /**
     * Converts HSV with s and v from 0 to 1 into 6-hex-char RGB. For example, h = 120, s = 1 and v
     * = 1 give sector 2, f = 0, p = 0 and t = 0, so r = 0, g = 1, b = 0, which is "00ff00".
     */
    public String hsvToRgb(float h, float s, float v) {
        // Zero saturation is grey: every channel equals v.
        if (s == 0) {
            return rgbToString(v, v, v);
        } else {
            float r, g, b;
            float f, p, q, t;

            int i;

            // Dividing by 60 gives the hue sector; Color.colorToHSV keeps hue below 360, so the
            // sector is 0 to 5, and the default case covers sector 5.
            h /= 60;
            i = (int) Math.floor(h);
            f = h - i;
            p = v * (1 - s);
            q = v * (1 - s * f);
            t = v * (1 - s * (1 - f));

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
     * Each channel is scaled by 255 and truncated to two hex digits, so 0.5 gives 127, which is
     * "7f".
     */
    public static String rgbToString(float r, float g, float b) {
        return String.format("%02x", (int) (r * 255)) +
                String.format("%02x", (int) (g * 255)) +
                String.format("%02x", (int) (b * 255));
    }

    /**
     * 共享设备检查
     */
    private boolean isShareGroup() {
        // True only for a group whose device bean is marked shared; such devices bypass the
        // offline checks in the click handlers and the offline tip.
        if (isGroup) {
            DeviceBean currentDev = deviceBean;
            return (currentDev != null && currentDev.isShare);
        } else {
            return false;
        }
    }

    /**
     * 处理色温渐变范围为 [2700K-6500K]
     */
    private long saturationValue(float progress) {
        // Progress at or below 0.02 maps to 2700; otherwise the result is linear up to 6500, so
        // 0.5 gives 3800 * 0.5 + 2700 = 4600.
        progress = progress > 0.02 ? progress : 0f;
        float range = 6500 - 2700;
        return (long) (range * progress + 2700);
    }
}
