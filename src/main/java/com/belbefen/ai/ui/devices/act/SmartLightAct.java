/*
 * Lets the user edit a color or color scene for one Tuya light device or group and save it as a
 * named custom color. initView reads the intent extras and parses the incoming hex dp string into
 * colorList, the slider fields and the picker, choosing a layout from the "showColorGrid" mode.
 * Modes 1 and 2 use a multi-color grid and dp "8" or "10"; mode 0 uses plain colour dp "5"; other
 * cases use the single-color scene dp "7". Each picker or slider change calls publishDpValue,
 * which rebuilds the hex string, stores it in SharedPreferences as "sceneOne" or "sceneSecond",
 * and sends it to the device or group. The save button reads those stored strings back in
 * saveCustomerColorData, so the saved scene is whatever was last published or parsed, then uploads
 * it.
 */
package com.belbefen.ai.ui.devices.act;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.CustomerColorBean;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.SmartBulbBean;
import com.belbefen.ai.bean.SmartColorBean;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.ui.devices.adapter.SmartColorsAdapter;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.DeviceControlUtils;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.PublishDPManager;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.utils.popupwindow.AIDataFactory;
import com.belbefen.ai.views.MsgDialog;
import com.belbefen.ai.views.colorpick.ColorObserver;
import com.belbefen.ai.views.colorpick.SmartColorPickView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartLightAct extends BaseCompatActivity {

    private static final String TAG = "SmartLightAct";

    private MsgDialog msgDialog;
    /**
     * Index of the color being edited in colorList and the grid; initView sets it to 0 before any
     * color exists, and grid taps change it.
     */
    private int selectItem = -1;
    @BindView(R.id.gd_selectColors)
    GridView mGridView;
    private SmartColorsAdapter mAdapter;
    @BindView(R.id.sm_colorPick)
    SmartColorPickView sm_colorPick;
    @BindView(R.id.llMore)
    LinearLayout llMore;
    @BindView(R.id.iv_bulb)
    ImageView iv_bulb;
    @BindView(R.id.toolBarRightSave)
    TextView toolBarSave;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    private boolean isGroup, isCustom, isAdd;
    private DeviceBean deviceBean;
    private GroupBean groupBean;
    private long groupID;
    private List<SmartColorBean> colorList;
    @BindView(R.id.tv_sat_progress)
    TextView tv_sat_progress;
    @BindView(R.id.tv_bright_progress)
    TextView tv_bright_progress;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.tv_speed_progress)
    TextView tv_speed_progress;
    @BindView(R.id.sb_sat)
    SeekBar sb_sat;
    @BindView(R.id.sb_bright)
    SeekBar sb_bright;
    @BindView(R.id.sb_speed)
    SeekBar sb_speed;
    /**
     * Mode taken from the "showColorGrid" extra: 1 or 2 shows the multi-color grid, and any other
     * value takes the single-color path in initCustomColor.
     */
    private int model = 0;
    /**
     * Brightness, saturation and speed are kept in slider units from 0 to 100 and converted to
     * device bytes only when a dp string is built.
     */
    private int bright = 50;
    private int saturation = 50;
    private int speed = 50;
    /**
     * The first parsed color at full saturation and value, used as the picker's and bulb icon's
     * starting color.
     */
    private int pickDefaultColor;
    /**
     * Scratch HSV array shared by publishDpValue and seekSatOrBright; each use overwrites all
     * three entries before reading them.
     */
    private float[] hsv = new float[3];

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags publish, so the setProgress calls made while parsing the incoming dp
            // string do not send commands to the light.
            if (fromUser) {
                switch (seekBar.getId()) {
                    case R.id.sb_sat:
                        saturation = progress;
                        publishDpValue();
                        tv_sat_progress.setText(saturation + "%");
                        break;

                    case R.id.sb_bright:
                        bright = progress;
                        publishDpValue();
                        tv_bright_progress.setText(bright + "%");
                        break;

                    case R.id.sb_speed:
                        if (progress >= 90) {
                            speed = 10;
                        } else if (progress <= 0) {
                            speed = 90;
                        }
                        // Speed is stored inverted against the slider, so progress 70 gives speed
                        // 30, which publishDpValue writes as the byte "1e"; initColor reverses
                        // this when loading.
                        speed = Math.abs(progress - 100);
                        publishDpValue();
                        tv_speed_progress.setText(progress + "%");
                        break;

                    default:
                        break;
                }

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.act_smart_light;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        // Default 0 selects the plain colour path when the extra is missing.
        model = getIntent().getIntExtra("showColorGrid", 0);

        toolBarSave.setVisibility(View.VISIBLE);

        setImmersiveStatusBar(false, setStatusColor());

        deviceBean = getDeviceBean();

        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        groupID = getIntent().getLongExtra("GroupId", -1);
        // Looked up even when IsGroup is false; with the default id of -1 the bean is only checked
        // on the group path below.
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupID);
        String dpValue = getIntent().getStringExtra("colorBulbDpData");
        isCustom = getIntent().getBooleanExtra("isCustomerColor", false);
        isAdd = getIntent().getBooleanExtra("add", false);
        if (isAdd) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
        }
        sb_sat.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sb_bright.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sb_speed.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // The first color is selected by default, so the picker and colorList.get(selectItem)
        // refer to index 0 until the user taps another cell.
        selectItem = 0;

        toolBarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdd) {
                    showColorNameDialog();
                } else {
                    showColorNameDialog();
                }

            }
        });

        // 群组或设备不存在的情况下，该页面不能正常操作，需要退出该页面。
        if ((isGroup && null == groupBean) || (!isGroup && null == deviceBean)) {
            AppUtil.startMainAct(this);
            // Returning here skips the color parsing, the grid and the picker subscription, so
            // none of the later listeners exist after the redirect.
            return;
        }
        colorList = new ArrayList<>();
        // Modes 1 and 2 expect a multi-color scene string; an empty one starts with a single
        // generated picker color instead of being parsed.
        if (1 == model || 2 == model) {
            if (TextUtils.isEmpty(dpValue)) {
                SmartColorBean bean = new SmartColorBean();
                bean.setColor(sm_colorPick.genColor());
                colorList.add(bean);
            } else {
                initColor(dpValue);
            }
            // colorList must already hold an entry at selectItem here, filled by the branch above.
            iv_bulb.setColorFilter(colorList.get(selectItem).getColor());
        } else {
            initCustomColor(dpValue);
        }

        id = getIntent().getStringExtra("id");

        initGird();

        sm_colorPick.subscribe(new ColorObserver() {
            @Override
            public void onColor(int color, boolean fromUser) {
                if (fromUser) {
                    if (1 == model || 2 == model) {
                        // The child-count check keeps the edit from indexing a grid cell that has
                        // not been laid out; the adapter copy and colorList are updated together
                        // so the two stay aligned.
                        if (selectItem != -1 && mGridView.getChildCount() > selectItem) {
                            ((SmartColorBean) mAdapter.getColors().get(selectItem)).setColor(color);
                            mAdapter.notifyDataSetChanged();
                            colorList.get(selectItem).setColor(color);
                        }
                    } else {
                        // Without the grid, the single entry at index 0 is updated directly.
                        colorList.get(selectItem).setColor(color);
                    }
                    iv_bulb.setColorFilter(color);
                    // Runs after colorList is updated, so the published string uses the new hue.
                    publishDpValue();
                }
            }

            @Override
            public void onTouch() {

            }
        });


        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Not cancelable, so the dialog closes only through one of its two buttons;
                // deletion runs only after the right button is pressed.
                msgDialog = new MsgDialog.Builder(SmartLightAct.this)
                        .isCancelable(false)
                        .titleStr(getString(R.string.delete))
                        .msgStr(getString(R.string.remove_scene))
                        .rightBtnStt(getString(R.string.confirm))
                        .leftClick(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msgDialog.dismiss();
                                    }
                                })
                        .rightClick(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msgDialog.dismiss();
                                        deleteCustomer();
                                    }
                                })
                        .leftBtnStt(getString(R.string.cancel))
                        .create();
                msgDialog.show();

            }
        });

    }

    /**
     * Parses a 14-hex-character colour value laid out as 6 RGB digits, a 4-digit hue, a saturation
     * byte and a value byte, the same layout publishDpValue writes for dp "5".
     */
    private void initCustomColor(String dpValue) {
        try {
            // A null or too-short string throws here; the catch then substitutes fixed defaults
            // and a fixed fallback string, so the RGB parse below still has input.
            saturation = Integer.parseInt(dpValue.substring(10, 12), 16);
            bright = Integer.parseInt(dpValue.substring(12, 14), 16);
        } catch (Exception e) {
            e.printStackTrace();
            // parseInt("50", 16) is 80, which after the scaling below gives saturation (80 - 23) *
            // 100 / 232 = 24; bright 0 maps to -9 and is then clamped to 0.
            saturation = Integer.parseInt("50", 16);
            bright = Integer.parseInt("00", 16);
            dpValue ="cdff3101cd5000";
        }
        // Reverses the encoding raw = value * 232 / 100 + 23, so raw 139 gives (139 - 23) * 100 /
        // 232 = 50.
        saturation = (saturation - 23) * 100 / 232;
        bright = (bright - 23) * 100 / 232;
        if (bright < 0) {
            bright = 0;
        }
        // RGB is read from the first six hex digits; the hue digits are not used, because the hue
        // comes from the RGB color.
        int defaultColor = Color.rgb(Integer.parseInt(dpValue.substring(0, 2), 16), Integer.parseInt(dpValue.substring(2, 4), 16), Integer.parseInt(dpValue.substring(4, 6), 16));
        float[] hsv = new float[3];
        Color.colorToHSV(defaultColor, hsv);
        // Saturation and value are forced to 1 so the picker shows the pure hue, while the sliders
        // carry the actual saturation and brightness.
        hsv[1] = 1;
        hsv[2] = 1;
        pickDefaultColor = Color.HSVToColor(hsv);
        SmartColorBean bean = new SmartColorBean();
        bean.setColor(pickDefaultColor);
        colorList.add(bean);
        sb_sat.setProgress(saturation);
        tv_sat_progress.setText(saturation + "%");
        sb_bright.setProgress(bright);
        tv_bright_progress.setText(bright + "%");
        sm_colorPick.setColor(pickDefaultColor);
        iv_bulb.setColorFilter(pickDefaultColor);
        // Speed only applies to multi-color scenes, so its slider and labels are hidden in this
        // mode.
        sb_speed.setVisibility(View.GONE);
        tv_speed_progress.setVisibility(View.GONE);
        tv_speed.setVisibility(View.GONE);
    }

    /**
     * Parses a multi-color scene string: brightness byte, saturation byte, speed byte and a count
     * byte, followed from index 8 by 6-hex-digit RGB colors, the layout publishDpValue writes.
     */
    private void initColor(String dpValue) {
        try {
            bright = Integer.parseInt(dpValue.substring(0, 2), 16);
            saturation = Integer.parseInt(dpValue.substring(2, 4), 16);
            speed = Integer.parseInt(dpValue.substring(4, 6), 16);
        } catch (Exception e) {
            e.printStackTrace();
            saturation = Integer.parseInt("50", 16);
            bright = Integer.parseInt("00", 16);
            // Speed keeps its default of 50 on failure, and the fallback string is parsed as the
            // color list instead.
            dpValue ="cdff3101cd5000";
        }
        int progress = 0;
        // A stored speed of 100 maps to progress 10 rather than 0; otherwise speed 30, for
        // example, maps back to progress 70.
        if (speed == 100) {
            progress = 10;
            tv_speed_progress.setText((speed + 10) + "%");
        } else {
            progress = Math.abs(speed - 100);
            tv_speed_progress.setText(progress + "%");
        }
        modifyHSVDefaultColor(dpValue, dpValue.substring(8), progress);
    }

    /**
     * 解析多色彩数据
     *
     * @param dpValue   the complete scene dp value, stored locally
     * @param colorLis  the RGB hex colors following the header
     * @param speed     the speed bar progress
     */
    private void modifyHSVDefaultColor(String dpValue, String colorLis, int speed) {
        // The color list must have a length that is a multiple of 6; a partial color makes
        // substring throw here, outside any catch.
        for (int i = 0; i < colorLis.length(); i += 6) {
            float[] hsv = new float[3];
            int color = Color.rgb(Integer.parseInt(colorLis.substring(i, i + 2), 16), Integer.parseInt(colorLis.substring(i + 2, i + 4), 16), Integer.parseInt(colorLis.substring(i + 4, i + 6), 16));
            Color.colorToHSV(color, hsv);
            // Inverts value = bright * 0.0091 + 0.09 as used when publishing, so a value of 0.545
            // gives (0.545 - 0.09) / 0.0091 = 50; each loop pass overwrites bright and saturation,
            // so the sliders end up showing the last color's values.
            bright = (int) ((hsv[2] - 0.09) / 0.0091);
            saturation = (int) ((hsv[1] - 0.09) / 0.0091);
            SmartColorBean smartColorBean = new SmartColorBean();
            // The stored color is the unmodified round trip of the parsed RGB; only the picker
            // default below is forced to full saturation and value.
            smartColorBean.setColor(Color.HSVToColor(hsv));
            colorList.add(smartColorBean);
            if (i == 0) {
                hsv[1] = 1;
                hsv[2] = 1;
                pickDefaultColor = Color.HSVToColor(hsv);
            }
        }
        String key = model == 1 ? "8" : "10";
        // Re-saves the incoming string so saveCustomerColorData finds it as "sceneSecond" even if
        // the user saves without changing anything.
        saveSceneDataInLocal(key, dpValue);
        sm_colorPick.setColor(pickDefaultColor);
        iv_bulb.setColorFilter(pickDefaultColor);
        sb_sat.setProgress(saturation);
        tv_sat_progress.setText(saturation + "%");
        sb_bright.setProgress(bright);
        tv_bright_progress.setText(bright + "%");
        sb_speed.setProgress(speed);
    }

    /**
     * 初始化颜色选择框
     */
    public void initGird() {
        // The grid is set up only for the multi-color modes; in the other modes mAdapter stays
        // null, which publishDpValue and the picker observer check.
        if (1 == model || 2 == model) {

            mGridView.setVisibility(View.VISIBLE);
            mAdapter = new SmartColorsAdapter();
            mGridView.setAdapter(mAdapter);

            mAdapter.setListener(new SmartColorsAdapter.AddColorListener() {
                @Override
                public void add() {
                    // A new cell takes the picker's generated color and is added to both colorList
                    // and the adapter, then published so the light shows the new list.
                    int color = sm_colorPick.genColor();
                    SmartColorBean bean = new SmartColorBean();
                    bean.setColor(color);
                    colorList.add(bean);
                    mAdapter.addColor(color);
                    mAdapter.notifyDataSetChanged();
                    publishDpValue();
                }

                @Override
                public void remove(int position) {
                    // The adapter handles the removal itself; only a republish is needed here so
                    // the light gets the shorter list.
                    publishDpValue();
                }
            });
            // The adapter is filled from colorList after the listener is set, so both start with
            // the same colors.
            mAdapter.addAllData(colorList);

            mGridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consuming move events keeps the grid from scrolling while still letting taps
                    // through as item clicks.
                    return MotionEvent.ACTION_MOVE == event.getAction();
                }
            });

            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the first six positions can be selected; taps on later cells are
                    // ignored.
                    if (position < 6) {
                        mAdapter.setSelectItem(position);
                        selectItem = position;
                        if (mAdapter != null) {
                            // Moving the picker to the tapped color makes later picker drags edit
                            // that cell.
                            sm_colorPick.setColor(mAdapter.getColor(position));
                        }
                    }
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the picker view release its own resources when the screen closes.
        sm_colorPick.onDestroy();
    }

    @Override
    public String setTitle() {
        // A caller-supplied "titleName" extra overrides the default bulb title.
        if (getIntent().getStringExtra("titleName") != null) {
            return getIntent().getStringExtra("titleName");
        }
        return getResources().getString(R.string.smart_color_bulb);
    }

    /**
     * Recolors the grid items: type 1 replaces the value component with the given progress,
     * any other type replaces the saturation.
     */
    private void seekSatOrBright(float progress, int type) {
        if (model == 1 || model == 2) {
            // The loop stops before the adapter's last position, which, as in publishDpValue, is
            // not treated as a color cell.
            for (int i = 0; i < mAdapter.getCount() - 1; i++) {
                Color.colorToHSV(mAdapter.getColor(i), hsv);
                int color = 0;
                if (type == 1) {
                    color = Color.HSVToColor(new float[]{hsv[0], hsv[1], progress});
                } else {
                    color = Color.HSVToColor(new float[]{hsv[0], progress, hsv[0]});
                }
                ((SmartColorBean) mAdapter.getColors().get(i)).setColor(color);
                mGridView.getChildAt(i).setBackgroundColor(color);
            }
        }
    }


    private void publishDpValue() {
        // Multi-color modes with fewer than two adapter positions, meaning no color cells, fall
        // through to the single-color dp "7" branch at the end.
        if ((model == 1 || model == 2) && mAdapter != null && mAdapter.getCount() >= 2) {
            String key = model == 1 ? "8" : "10";
            // Maps slider units to an HSV fraction from 0.09 to 1; saturation 50 gives 0.545,
            // whose byte form is (int) (0.545 * 255) = 138, written as "8a".
            float s1 = (float) (saturation * 0.91 / 100 + 0.09);
            float s_255 = (float) ((saturation * 0.91 / 100 + 0.09) * 255);
            float b1 = (float) (bright * 0.91 / 100 + 0.09);
            float b_255 = (float) ((bright * 0.91 / 100 + 0.09) * 255);
            String colorLis = "";
            // Each color keeps its hue but takes the shared saturation and brightness, and the
            // adapter cell is recolored to match what is sent.
            for (int i = 0; i < mAdapter.getCount() - 1; i++) {
                Color.colorToHSV(mAdapter.getColor(i), hsv);
                float h1 = hsv[0];
                hsv[1] = s1;
                hsv[2] = b1;
                int color = Color.HSVToColor(new float[]{h1, s1, b1});
                String colorHib = hsvToRgb(h1, s1, b1);
                ((SmartColorBean) mAdapter.getColors().get(i)).setColor(color);
                mAdapter.notifyDataSetChanged();
                colorLis = colorLis + colorHib;
            }

            String s_hex = String.format("%02x", (int) s_255);
            String b_hex = String.format("%02x", (int) b_255);
            String s_speed = String.format("%02x", speed);
            // The count byte excludes the adapter's last position, so two color cells give "02".
            String num_hex = String.format("%02x", mAdapter.getCount() - 1);

            // The final string is 8 header digits plus 6 digits per color, the same layout
            // initColor parses back.
            String type = b_hex + s_hex + s_speed + num_hex + colorLis;
            Map<String, Object> dps = new HashMap<String, Object>();
            dps.put(key, type);

            // Saved before publishing so the stored scene matches the last value sent, whether or
            // not the send succeeds.
            saveSceneDataInLocal(key, type);
            publishDpValue(dps);
        } else if (model == 0) {
            Map<String, Object> dps = new HashMap<>();
            // Dp "2" switches the light into colour mode, and dp "5" carries the color value built
            // below.
            dps.put("2", "colour");
            if (isGroup) {
                switch (ProductManager.getType(groupBean.getProductId())) {
                    case ProductManager.MULTICOLOR_BULB:
                    case ProductManager.FOUR_LIGHT_STRIP:
                    case ProductManager.LIGHT_STRIP:
                    case ProductManager.FOUR_COLOR_LIGHT:
                    case ProductManager.OTHER_COLOR_LIGHT:
                        float[] hsv = new float[3];
                        Color.colorToHSV(sm_colorPick.getColor(), hsv);
                        // hsv[0] ~ [0, 360), hex:0-168, int:0-360
                        String h = String.format("%04x", Math.round(hsv[0]));
                        // Uses the scale from initCustomColor: saturation 50 gives 50 * 232 / 100
                        // + 23 = 139, written as "8b", and brightness 0 gives 23, written as "17".
                        String s = String.format("%02x", (int) (saturation * 232 / 100) + 23);
                        String v = String.format("%02x", (int) (bright * 232 / 100) + 23);
                        hsv[1] = (float) (saturation * 0.91 / 100 + 0.09);
                        hsv[2] = (float) (bright * 0.91 / 100 + 0.09);
                        String colorHs = hsvToRgb(hsv[0], hsv[1], hsv[2]);
                        // Produces 6 RGB digits, 4 hue digits, then the saturation and value
                        // bytes; a hue of 120 contributes "0078".
                        String colorLis = colorHs + h + s + v;
                        dps.put("5", colorLis);
                        break;
                    default:
                        // Groups of other product types return without publishing anything.
                        return;
                }
                publishDpValue(dps);
            } else {
                // This switch has no default, so for other device types dps still holds only dp
                // "2" and is still published below.
                switch (ProductManager.getType(deviceBean.getProductId())) {
                    case ProductManager.MULTICOLOR_BULB:
                    case ProductManager.FOUR_LIGHT_STRIP:
                    case ProductManager.LIGHT_STRIP:
                    case ProductManager.FOUR_COLOR_LIGHT:
                    case ProductManager.OTHER_COLOR_LIGHT:
                        float[] hsv = new float[3];
                        Color.colorToHSV(sm_colorPick.getColor(), hsv);
                        // hsv[0] ~ [0, 360), hex:0-168, int:0-360
                        String h = String.format("%04x", Math.round(hsv[0]));
                        String s = String.format("%02x", (int) (saturation * 232 / 100) + 23);
                        String v = String.format("%02x", (int) (bright * 232 / 100) + 23);
                        hsv[1] = (float) (saturation * 0.91 / 100 + 0.09);
                        hsv[2] = (float) (bright * 0.91 / 100 + 0.09);
                        String colorHs = hsvToRgb(hsv[0], hsv[1], hsv[2]);
                        String colorLis = colorHs + h + s + v;
                        dps.put("5", colorLis);
                        break;
                }
                publishDpValue(dps);
            }
        } else {
            // Uses the first grid color when the grid exists, or else the first entry in
            // colorList.
            Color.colorToHSV(mAdapter != null ? ((SmartColorBean) mAdapter.getColors().get(0)).getColor() : colorList.get(0).getColor(), hsv);
            float h1 = hsv[0];
            float s1 = (float) (saturation * 0.91 / 100 + 0.09);
            hsv[1] = s1;
            float b1 = (float) (bright * 0.91 / 100 + 0.09);
            hsv[2] = b1;
            String colorHib = hsvToRgb(h1, s1, b1);
            float s_1 = (float) ((saturation * 0.91 / 100 + 0.09) * 255);
            float b_1 = (float) ((bright * 0.91 / 100 + 0.09) * 255);
            String s_hex = String.format("%02x", (int) s_1);
            String b_hex = String.format("%02x", (int) b_1);
            String s_speed = String.format("%02x", speed);
            // This branch always describes exactly one color, so the count byte is fixed.
            String num_hex = "01";

            String type = b_hex + s_hex + s_speed + num_hex + colorHib;
            Map<String, Object> dps = new HashMap<>();
            dps.put("7", type);
            // Stored as "sceneOne", which saveCustomerColorData reads back for the single-color
            // scene.
            saveSceneDataInLocal("7", type);
            publishDpValue(dps);
        }
    }


    /**
     * Standard sector-based HSV to RGB conversion, with h in degrees from 0 to 360 and s and v
     * from 0 to 1; for example h 120, s 1 and v 1 gives hd 2, hi 2, f 0, p 0 and t 0, which case 2
     * turns into "00ff00".
     */
    public String hsvToRgb(float h, float s, float v) {
        // With zero saturation the color is a gray, and every channel equals the value.
        if (s == 0) {
            return rgbToString(v, v, v);
        }
        float hd = h / 60;
        int hi = (int) Math.floor(hd);

        // Fractional position within the hue sector.
        float f = hd - hi;
        float p = v * (1 - s);
        float q = v * (1 - s * f);
        float t = v * (1 - s * (1 - f));
        switch (hi) {
            case 0:
                return rgbToString(v, t, p);
            case 1:
                return rgbToString(q, v, p);
            case 2:
                return rgbToString(p, v, t);
            case 3:
                return rgbToString(p, q, v);
            case 4:
                return rgbToString(t, p, v);
            // Covers sector 5 and also a hue of exactly 360, where hi becomes 6.
            default:
                return rgbToString(v, p, q);

        }
    }

    public static String rgbToString(float r, float g, float b) {
        // Each channel is scaled to 0 to 255, truncated and written as two lowercase hex digits,
        // giving six characters in all.
        return String.format("%02x", (int) (r * 255)) + String.format("%02x", (int) (g * 255)) + String.format("%02x", (int) (b * 255));
    }

    public void uploadCustomerColorData(Map<String, Object> dps) {
        String name = getIntent().getStringExtra("customName");
        // A group is identified by its numeric id and a device by its device id, in the same
        // parameter.
        String productId = isGroup ? String.valueOf(groupBean.getId()) : deviceBean.getDevId();
        CustomerColorBean.ColorData colorData = new CustomerColorBean.ColorData();
        colorData.setDps(dps);
        colorData.setName(name);
        String json = new Gson().toJson(colorData);
        loadingDialog.show();
        // A "customId" extra makes this an upload for an existing entry; the screen closes only on
        // success, so after an error the user stays and can retry.
        AIDataFactory.uploadCustomer(json, productId, getIntent().getStringExtra("customId"), new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                ToastUtils.showMsg(getString(R.string.success));
                stopLoading();
                finish();
            }

            @Override
            public void onError(Throwable ex) {
                stopLoading();
            }
        });
    }


    public void publishDpValue(Map<String, Object> dps) {
        // Groups send through a group instance built from groupID; single devices send through
        // deviceBean. Both paths stop the loading indicator whether the send succeeds or fails.
        if (isGroup) {
            ITuyaGroup iTuyaGroup = TuyaHomeSdk.newGroupInstance(groupID);
            PublishDPManager.getInstance().publishGroupFunctionDP(iTuyaGroup, dps, groupID, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    stopLoading();
                }

                @Override
                public void onSuccess() {
                    stopLoading();
                }
            });

        } else {
            DeviceControlUtils.publishDps(deviceBean, dps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    stopLoading();
                }

                @Override
                public void onSuccess() {
                    stopLoading();
                }
            });
        }
    }

    public void saveSceneDataInLocal(String dp, String dpData) {
        // Only dp "7" and the current mode's scene dp are kept; any other key is not stored. The
        // two slots are what saveCustomerColorData reads when saving a scene.
        if (dp.equals("7")) {
            SharedPreferencesHelper.getInstance().put("sceneOne", dpData);
        } else if (dp.equals(model == 1 ? "8" : "10")) {
            SharedPreferencesHelper.getInstance().put("sceneSecond", dpData);
        }
    }

    /**
     * Dialog for entering the custom color name.
     */
    private void showColorNameDialog() {
        final AlertDialog builderDialog = new AlertDialog.Builder(this, R.style.loading_dialog_style).create();
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_change_homename, null);
        // The dialog reuses a generic one-field layout, and its title is set below for custom
        // color names.
        builderDialog.setView(rootView);
        EditText etHomeName = rootView.findViewById(R.id.etHomeName);
        String customName = getIntent().getStringExtra("customName");
        // When editing, the field is prefilled with the existing name; a new color gets a hint
        // instead.
        if (customName == null) {
            etHomeName.setHint(getResources().getString(R.string.customer_color_name_hint));
        } else {
            etHomeName.setText(customName);
        }
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.customer_color_title));
        rootView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
            }
        });

        rootView.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is rejected with a toast, and the dialog stays open.
                if (TextUtils.isEmpty(ViewUtil.getViewText(etHomeName))) {
                    ToastUtils.showMsg(getResources().getString(R.string.enter_customer_color_name));
                    return;
                }
                saveCustomerColorData(ViewUtil.getViewText(etHomeName));
                builderDialog.dismiss();

            }
        });
        builderDialog.show();

        // Window attributes are adjusted after show so the dialog width becomes the screen width
        // minus 40dp.
        WindowManager.LayoutParams attributes = builderDialog.getWindow().getAttributes();
        attributes.width = WindowUtils.getWindowWidthHeight(this).widthPixels - DisplayUtil.dip2px(this, 40);
        builderDialog.getWindow().setAttributes(attributes);

    }

    /**
     * Set in initView from the "id" extra and used only to identify the custom color to delete.
     */
    private String id;

    public void deleteCustomer() {
        loadingDialog.show();
        AIDataFactory.deleteCustomerColor(id,
                new Response.ResponseCallBack<Response>() {
                    @Override
                    public void onSuccess(Response entity) {
                        stopLoading();
                        // The screen closes only after the server confirms the delete; on error
                        // the loading indicator is cleared and the user stays.
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        stopLoading();
                    }
                });
    }

    /**
     * Builds the dp map that saves the current state: plain colour, a multi-color scene or a
     * single-color scene, matching the branches of publishDpValue. Scene data is read from the
     * strings last stored by saveSceneDataInLocal, not rebuilt here.
     */
    public void saveCustomerColorData(String customerName) {
        Map<String, Object> dps = new HashMap<>();
        if (isGroup) {
            switch (ProductManager.getType(groupBean.getProductId())) {
                case ProductManager.MULTICOLOR_BULB:
                case ProductManager.FOUR_LIGHT_STRIP:
                case ProductManager.LIGHT_STRIP:
                case ProductManager.FOUR_COLOR_LIGHT:
                case ProductManager.OTHER_COLOR_LIGHT:
                    // 普通变色
                    String dpid = getIntent().getStringExtra("dpId");
                    if (model == 0) {
                        dps.put("2", "colour");
                        float[] hsv = new float[3];
                        Color.colorToHSV(sm_colorPick.getColor(), hsv);
                        // hsv[0] ~ [0, 360), hex:0-168, int:0-360
                        String h = String.format("%04x", Math.round(hsv[0]));
                        String s = String.format("%02x", (int) (saturation * 232 / 100) + 23);
                        String v = String.format("%02x", (int) (bright * 232 / 100) + 23);
                        hsv[1] = (float) (saturation * 0.91 / 100 + 0.09);
                        hsv[2] = (float) (bright * 0.91 / 100 + 0.09);
                        String colorHs = hsvToRgb(hsv[0], hsv[1], hsv[2]);
                        String colorLis = colorHs + h + s + v;
                        dps.put("5", colorLis);

                        // When adding a new entry, a match with an existing saved color shows a
                        // toast and stops without uploading.
                        if (isAdd && isSameData("2", "5", "colour", colorLis)) {
                            return;
                        }
                    } else if (mAdapter != null && mAdapter.getCount() >= 2) {
                        // 彩场景
                        dps.put("2", model == 1 ? "scene_2" : "scene_4");
                        String data = SharedPreferencesHelper.getInstance().getString("sceneSecond", "");
                        // The mode value in dp "2" and the data dp both follow the mode, so mode 1
                        // pairs "scene_2" with dp "8" and mode 2 pairs "scene_4" with dp "10".
                        dps.put(model == 1 ? "8" : "10", data);

                        if (isAdd && isSameData("2", dpid, "scene_4", data)) {
                            return;
                        }
                    } else {
                        // 单色触发
                        String datas = SharedPreferencesHelper.getInstance().getString("sceneOne", "");
                        // Single-color scenes use mode "scene_1" with the string stored under
                        // "sceneOne".
                        dps.put("2", "scene_1");
                        dps.put("7", datas);

                        if (isAdd && isSameData("2", dpid, "scene_1", datas)) {
                            return;
                        }
                    }
                    break;
                default:
                    // Other product types add nothing, and the empty map still reaches the upload
                    // below.
                    break;
            }
        } else {
            switch (ProductManager.getType(deviceBean.getProductId())) {
                case ProductManager.MULTICOLOR_BULB:
                case ProductManager.FOUR_LIGHT_STRIP:
                case ProductManager.LIGHT_STRIP:
                case ProductManager.FOUR_COLOR_LIGHT:
                case ProductManager.OTHER_COLOR_LIGHT:
                    // 普通变色
                    if (model == 0) {
                        dps.put("2", "colour");
                        float[] hsv = new float[3];
                        Color.colorToHSV(sm_colorPick.getColor(), hsv);
                        // hsv[0] ~ [0, 360), hex:0-168, int:0-360
                        String h = String.format("%04x", Math.round(hsv[0]));
                        String s = String.format("%02x", (int) (saturation * 232 / 100) + 23);
                        String v = String.format("%02x", (int) (bright * 232 / 100) + 23);
                        hsv[1] = (float) (saturation * 0.91 / 100 + 0.09);
                        hsv[2] = (float) (bright * 0.91 / 100 + 0.09);
                        String colorHs = hsvToRgb(hsv[0], hsv[1], hsv[2]);
                        String colorLis = colorHs + h + s + v;
                        dps.put("5", colorLis);
                        if (isAdd && isSameData("2", "5", "colour", colorLis)) {
                            return;
                        }
                    } else if (mAdapter != null && mAdapter.getCount() >= 2) {
                        // 彩场景
                        dps.put("2", model == 1 ? "scene_2" : "scene_4");
                        String data = SharedPreferencesHelper.getInstance().getString("sceneSecond", "");
                        dps.put(model == 1 ? "8" : "10", data);
                        if (isAdd && isSameData("2", model == 1 ? "8" : "10", "scene_4", data)) {
                            return;
                        }
                    } else {
                        // 单色触发
                        String datas = SharedPreferencesHelper.getInstance().getString("sceneOne", "");
                        dps.put("2", "scene_1");
                        dps.put("7", datas);
                        if (isAdd && isSameData("2", "7", "scene_1", datas)) {
                            return;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Reached for every path that does not return on a duplicate, including edits, where isAdd
        // is false and no duplicate check runs.
        uploadCustomerColorData(dps, customerName);
    }

    /**
     * Expects the "list" extra to hold the existing SmartBulbBean entries. Returns true at the
     * first entry whose dps has dp1 equal to data1 and dp2 equal to data2, compared as strings;
     * for example "2" equal to "colour" and "5" equal to the same 14-digit value.
     */
    private boolean isSameData(String dp1, String dp2, String data1, String data2) {
        List<SmartBulbBean> lists = (List<SmartBulbBean>) getIntent().
                getSerializableExtra("list");
        for (SmartBulbBean list : lists) {
            if (list.getData() != null && list.getData().getDps() != null) {
                Map<String, Object> dps = list.getData().getDps();
                Object object = dps.get(dp1);
                Object object2 = dps.get(dp2);

                if (object != null && String.valueOf(object).equals(data1) &&
                        object2 != null && String.valueOf(object2).equals(data2)) {
                    // Names the matching saved entry in the message so the user knows which one
                    // already has these settings.
                    ToastUtils.showMsg(String.format(getString(R.string.the_same_scene), "" + list.getData().getName()));
                    return true;
                }
            }
        }
        return false;
    }

    public void uploadCustomerColorData(Map<String, Object> dps, String customerName) {
        // The "customId" extra selects an existing entry; the name comes from the dialog rather
        // than the intent.
        String id = getIntent().getStringExtra("customId");
        String productId = isGroup ? String.valueOf(groupBean.getId()) : deviceBean.getDevId();
        CustomerColorBean.ColorData colorData = new CustomerColorBean.ColorData();
        colorData.setDps(dps);
        colorData.setName(customerName);
        String json = new Gson().toJson(colorData);
        loadingDialog.show();
        AIDataFactory.uploadCustomer(json, productId, id, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                stopLoading();
                ToastUtils.showMsg(getString(R.string.success));
                finish();
            }

            @Override
            public void onError(Throwable ex) {
                stopLoading();
            }
        });
    }
}
