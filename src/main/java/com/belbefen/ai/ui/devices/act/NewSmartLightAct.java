/*
 * Lets the user build or edit a custom colour scene for a colour bulb or a bulb group, previewing
 * each change on the hardware and saving the result to the server under a name. initView reads the
 * target and mode from intent extras, parses any existing hex scene string in initColor into hue,
 * saturation, brightness and speed, and, in grid modes 1 and 2, fills a SmartColorsAdapter with
 * one entry per colour. Picker, seek bar and grid events update shared fields (saturation, bright,
 * speed, selectItem) and the adapter's colour list, then call publishDpValue, which rebuilds the
 * whole scene string with getSaveValue and sends it to the group or device. Saving asks for a
 * name, wraps the same string in a DP map and uploads it as JSON, finishing only when the server
 * reports code 0; deleting removes the stored entry by id.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.AddSceneSucceed;
import com.belbefen.ai.bean.CustomerColorBean;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.SmartColorBean;
import com.belbefen.ai.devices.BaseDeviceModel;
import com.belbefen.ai.devices.DeviceFactory;
import com.belbefen.ai.ui.devices.adapter.SmartColorsAdapter;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.DeviceControlUtils;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.PublishDPManager;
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

import org.greenrobot.eventbus.EventBus;

public class NewSmartLightAct extends BaseCompatActivity {

    private static final String TAG = "NewSmartLightAct";

    @BindView(R.id.llMore)
    LinearLayout llMore;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.toolBarRightSave)
    TextView toolBarSave;
    @BindView(R.id.iv_bulb)
    ImageView iv_bulb;
    @BindView(R.id.gd_selectColors)
    GridView mGridView;

    @BindView(R.id.sb_bright)
    SeekBar sb_bright;
    @BindView(R.id.tv_bright_progress)
    TextView tv_bright_progress;
    @BindView(R.id.sb_sat)
    SeekBar sb_sat;
    @BindView(R.id.tv_sat_progress)
    TextView tv_sat_progress;
    @BindView(R.id.sb_speed)
    SeekBar sb_speed;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.tv_speed_progress)
    TextView tv_speed_progress;
    @BindView(R.id.sm_colorPick)
    SmartColorPickView sm_colorPick;

    /**
     * Width in hex characters of each hue, saturation and brightness field inside a 26-character
     * colour block of the scene string.
     */
    private static final int bitLength4 = 4;

    private SmartColorsAdapter mAdapter;

    /**
     * Hue in degrees of the first or only colour; only read when tinting the bulb preview on the
     * single-colour brightness path.
     */
    private int hVal = 10;
    /**
     * Brightness and saturation share the seek bars' 0..1000 scale: divided by 1000 for Android
     * HSV arrays, by 10 for the percent labels, and written as raw 4-digit hex in the scene
     * string, e.g. 500 gives 0.5, "50%" and "01f4".
     */
    private int bright = 1000;
    private int saturation = 1000;
    /**
     * Scene speed, shown unscaled as a percent and written as two hex digits in each colour block.
     */
    private int speed = 100;
    /**
     * Display mode from the showColorGrid extra: 0 is a single colour with speed controls hidden,
     * 1 and 2 show the colour grid; it is also written as the mode byte of each grid block.
     */
    private int model = 0;
    private int pickDefaultColor;
    /**
     * Index of the grid entry the picker edits; set to 0 in initView so the first colour is edited
     * until another cell is tapped.
     */
    private int selectItem = -1;
    /**
     * Scratch HSV array reused by initView, the picker observer and getPushValue, so its contents
     * only hold right after each colorToHSV call.
     */
    private float[] hsv = new float[3];
    /**
     * isAdd comes from the add extra and chooses between creating a new colour and parsing dpData;
     * isGroup chooses group or device publishing and the owner id sent on upload.
     */
    private boolean isAdd, isGroup;
    private BaseDeviceModel deviceModel;
    private List<SmartColorBean> colorList;
    private GroupBean groupBean;
    private DeviceBean deviceBean;
    /**
     * Server id of the stored colour, read from the id extra and used only by deleteCustomer.
     */
    private String id;
    /**
     * Holds -1 when the GroupId extra is absent.
     */
    private long groupID;
    private MsgDialog msgDialog;

    /**
     * While dragging, each user change stores the new value, publishes the full scene at once and
     * refreshes the label; setProgress calls made in code arrive with fromUser false and publish
     * nothing.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                switch (seekBar.getId()) {
                    case R.id.sb_bright:
                        bright = progress;
                        publishDpValue();
                        // Integer division on the 0..1000 scale, e.g. 735 shows as 73%.
                        tv_bright_progress.setText((bright / 10) + "%");
                        break;
                    case R.id.sb_sat:
                        saturation = progress;
                        publishDpValue();
                        tv_sat_progress.setText((saturation / 10) + "%");
                        break;
                    case R.id.sb_speed:
                        speed = progress;
                        publishDpValue();
                        tv_speed_progress.setText(progress + "%");
                        break;
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // When a drag ends, recolours the previews: with more than one grid entry each non-zero
        // entry keeps its own hue but takes the shared saturation and brightness; otherwise only a
        // brightness change retints the bulb.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            float[] hsvs = new float[3];
            switch (seekBar.getId()) {
                case R.id.sb_bright:
                    bright = seekBar.getProgress();
                    if (mAdapter != null && mAdapter.getColors().size() > 1) {
                        for (int i = 0; i < mAdapter.getColors().size(); i++) {
                            // Entries whose stored colour is 0 are left untouched here, matching
                            // getSaveValue, which skips them too.
                            if (mAdapter.getColors().get(i).getColor() != 0) {
                                hsvs[0] = mAdapter.getColors().get(i).gethVal();
                                // E.g. an entry with hue 240 under saturation 1000 and brightness
                                // 500 becomes HSV {240, 1.0, 0.5}.
                                hsvs[1] = saturation / 1000.0f;
                                hsvs[2] = bright / 1000.0f;
                                int color = Color.HSVToColor(hsvs);
                                mAdapter.getColors().get(i).setColor(color);
                            }
                        }
                        // Needed so the grid cells redraw with the recoloured entries.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // This branch scales saturation and brightness to 0..1 as well, like
                        // the grid branch above.
                        float[] hsv = {hVal, saturation / 1000.0f, bright / 1000.0f};
                        int color = Color.HSVToColor(hsv);
                        iv_bulb.setColorFilter(color);
                    }
                    break;
                // Saturation has no single-colour branch, so in mode 0 the bulb tint is refreshed
                // only by the picker or a brightness change.
                case R.id.sb_sat:
                    saturation = seekBar.getProgress();
                    if (mAdapter != null && mAdapter.getColors().size() > 1) {
                        for (int i = 0; i < mAdapter.getColors().size(); i++) {
                            if (mAdapter.getColors().get(i).getColor() != 0) {
                                hsvs[0] = mAdapter.getColors().get(i).gethVal();
                                hsvs[1] = saturation / 1000.0f;
                                hsvs[2] = bright / 1000.0f;
                                int color = Color.HSVToColor(hsvs);
                                mAdapter.getColors().get(i).setColor(color);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    public String setTitle() {
        // Uses the titleName extra when present, otherwise the default colour-bulb title.
        if (getIntent().getStringExtra("titleName") != null) {
            return getIntent().getStringExtra("titleName");
        }
        return getResources().getString(R.string.smart_color_bulb);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_smart_light;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        toolBarSave.setVisibility(View.VISIBLE);
        // getDeviceBean comes from the base activity; a null result is handled by the target check
        // below.
        deviceBean = this.getDeviceBean();
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        groupID = getIntent().getLongExtra("GroupId", -1);
        // Looked up even for single devices, but only checked when isGroup is true.
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupID);
        String dpData = getIntent().getStringExtra("colorBulbDpData");
        isAdd = getIntent().getBooleanExtra("add", false);
        sb_sat.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sb_bright.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sb_speed.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // Set before the add branch reads colorList.get(selectItem).
        selectItem = 0;
        toolBarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorNameDialog();
            }
        });
        // Without the matching target there is nothing to publish to, so the user is sent to the
        // main screen and the rest of setup, including deviceModel and the grid, is skipped.
        if ((isGroup && groupBean == null) || (!isGroup && deviceBean == null)) {
            AppUtil.startMainAct(this);
            return;
        }
        // deviceModel supplies the DP ids used as keys in every published and saved map.
        deviceModel = (BaseDeviceModel) DeviceFactory.createDeviceModel(deviceBean, isGroup, groupID);
        colorList = new ArrayList<>();
        id = getIntent().getStringExtra("id");
        if (!isAdd) {
            initColor(dpData);
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            // The new colour's HSV parts are stored in Android's 0..360 and 0..1 ranges, unlike
            // the 0..1000 values initColor stores for parsed colours.
            pickDefaultColor = sm_colorPick.genColor();
            Color.colorToHSV(pickDefaultColor, hsv);
            SmartColorBean smartColorBean = new SmartColorBean(pickDefaultColor);
            smartColorBean.sethVal(hsv[0]);
            smartColorBean.setSaturation(hsv[1]);
            smartColorBean.setBright(hsv[2]);
            smartColorBean.setColor(pickDefaultColor);
            colorList.add(smartColorBean);
            iv_bulb.setColorFilter(colorList.get(selectItem).getColor());
            tvDelete.setVisibility(View.GONE);
        }

        // Read after initColor, so the grid mode comes from the intent, not from the mode byte
        // parsed out of dpData.
        model = getIntent().getIntExtra("showColorGrid", 0);
        if (model == 0) {
            sb_speed.setVisibility(View.GONE);
            tv_speed_progress.setVisibility(View.GONE);
            tv_speed.setVisibility(View.GONE);
        }
        // Needs model and colorList ready, since the adapter is filled from colorList.
        initGird();
        sm_colorPick.subscribe(new ColorObserver() {
            @Override
            public void onColor(int color, boolean isFromUser) {
                // Only user drags are acted on, so setColor calls made in code do not publish.
                if (isFromUser) {
                    if (model == 1 || model == 2) {
                        if (selectItem != -1) {
                            // Guards against selectItem pointing past the cells the grid has laid
                            // out; if it fails, the grid entry is not updated but the bulb and
                            // device still are.
                            if (mGridView.getChildCount() > selectItem) {
                                Color.colorToHSV(color, hsv);
                                SmartColorBean smartColorBean = mAdapter.getColors().get(selectItem);
                                smartColorBean.sethVal(hsv[0]);
                                smartColorBean.setSaturation(hsv[1]);
                                smartColorBean.setBright(hsv[2]);
                                smartColorBean.setColor(color);
                                mAdapter.getColors().set(selectItem, smartColorBean);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    iv_bulb.setColorFilter(color);
                    // In grid mode the published scene is rebuilt from the adapter colours, so it
                    // includes the colour just stored above; in mode 0 it uses the picker's
                    // current colour.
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
                // Built with isCancelable(false), leaving the two buttons to close the
                // confirmation; only the right button deletes.
                msgDialog = new MsgDialog.Builder(NewSmartLightAct.this)
                        .isCancelable(false)
                        .titleStr(getString(R.string.delete))
                        .msgStr(getString(R.string.remove_scene))
                        .rightBtnStt(getString(R.string.confirm))
                        .leftClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 关闭弹窗
                                msgDialog.dismiss();

                            }
                        }).rightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                msgDialog.dismiss();
                                deleteCustomer();
                            }
                        }).leftBtnStt(getString(R.string.cancel))
                        .create();
                msgDialog.show();
            }
        });
    }

    /**********************************HSV******************************************************************************/

    /**
     * 颜色数据转换显示
     *
     * @param dpData
     */
    private void initColor(String dpData) {
        try {
            // The mode byte sits at dpData 6..8; the local model here shadows the field, which is
            // set from the intent later.
            String model = dpData.substring(6, 8);
            // colorData drops the 2-digit count prefix and is read as 26-character blocks: two
            // speed bytes at 0..4, the mode byte at 4..6, hue, saturation and brightness as 4 hex
            // digits at 6, 10 and 14, then zero padding.
            String colorData = dpData.substring(2);
            // Mode 00 is a single colour, e.g. a block "000000" "0078" "03e8" "01f4" "00000000"
            // gives hue 120, saturation 1000 and brightness 500.
            if (model.equals("00")) {
                hVal = Integer.parseInt(colorData.substring(6, 10), 16);
                bright = Integer.parseInt(colorData.substring(14, 18), 16);
                saturation = Integer.parseInt(colorData.substring(10, 14), 16);
                // Saturation and brightness stay on the 0..1000 scale used by the seek bars,
                // and are scaled to 0..1 only for the HSV array.
                pickDefaultColor = Color.HSVToColor(new float[]{hVal, saturation / 1000.0f, bright / 1000.0f});
                // Only the colour is set on this bean; its hue, saturation and brightness setters
                // are not called here.
                colorList.add(new SmartColorBean(pickDefaultColor));
                tv_speed.setVisibility(View.GONE);
                tv_speed_progress.setVisibility(View.GONE);
                sb_speed.setVisibility(View.GONE);
            } else if (model.equals("02")) {
                // Speed comes from the second speed byte of the first block.
                speed = Integer.parseInt(colorData.substring(2, 4), 16);
                float[] hsvs = new float[3];
                // A trailing fragment shorter than 18 characters makes substring throw, which
                // lands in the catch below with the colours parsed so far kept.
                for (int i = 0; i < colorData.length(); i += 26) {
                    hsvs[0] = Integer.parseInt(colorData.substring(6 + i, 6 + bitLength4 + i), 16);
                    hsvs[1] = Integer.parseInt(colorData.substring(10 + i, 10 + bitLength4 + i), 16);
                    hsvs[2] = Integer.parseInt(colorData.substring(14 + i, 14 + bitLength4 + i), 16);
                    int color = Color.HSVToColor(new float[]{hsvs[0], hsvs[1] / 1000.0f, hsvs[2] / 1000.0f});
                    // The first block seeds the picker, bulb tint and seek bars.
                    if (i == 0) {
                        hVal = (int) hsvs[0];
                        pickDefaultColor = color;
                        saturation = Math.round(hsvs[1]);
                        bright = Math.round(hsvs[2]);
                    }
                    SmartColorBean smartColorBean = new SmartColorBean(color);
                    smartColorBean.sethVal(hsvs[0]);
                    // These setters receive the raw 0..1000 values, not Android's 0..1 range.
                    smartColorBean.setSaturation(hsvs[1]);
                    smartColorBean.setBright(hsvs[2]);
                    colorList.add(smartColorBean);
                }
            } else if (model.equals("01")) {
                speed = Integer.parseInt(colorData.substring(2, 4), 16);
                float[] hsvs = new float[3];
                for (int i = 0; i < colorData.length(); i += 26) {
                    hsvs[0] = Integer.parseInt(colorData.substring(6 + i, 6 + bitLength4 + i), 16);
                    hsvs[1] = Integer.parseInt(colorData.substring(10 + i, 10 + bitLength4 + i), 16);
                    hsvs[2] = Integer.parseInt(colorData.substring(14 + i, 14 + bitLength4 + i), 16);
                    int color = Color.HSVToColor(new float[]{hsvs[0], hsvs[1] / 1000.0f, hsvs[2] / 1000.0f});
                    if (i == 0) {
                        hVal = (int) hsvs[0];
                        pickDefaultColor = color;
                        saturation = Math.round(hsvs[1]);
                        bright = Math.round(hsvs[2]);
                    }
                    SmartColorBean smartColorBean = new SmartColorBean(color);
                    smartColorBean.sethVal(hsvs[0]);
                    smartColorBean.setSaturation(hsvs[1]);
                    smartColorBean.setBright(hsvs[2]);
                    colorList.add(smartColorBean);
                }
            }
        } catch (Exception e) {
            // Any parse failure, including a null or too-short dpData, assigns fixed fallback
            // brightness and saturation and still runs the UI sync below; pickDefaultColor keeps
            // whatever was set before the failure.
            e.printStackTrace();
            bright = Integer.parseInt("5666", 16);
            saturation = Integer.parseInt("555", 16);
        }
        // Syncs the picker, bulb and controls to the first parsed colour; setProgress here is not
        // user-driven, so the seek bar listener publishes nothing.
        sm_colorPick.setColor(pickDefaultColor);
        iv_bulb.setColorFilter(pickDefaultColor);
        sb_sat.setProgress(saturation);
        // E.g. 735 becomes 73.5 and is cast down to 73%.
        tv_sat_progress.setText((int) (saturation / 1000.0f * 100) + "%");
        sb_bright.setProgress(bright);
        tv_bright_progress.setText((int) (bright / 1000.0f * 100) + "%");
        sb_speed.setProgress(speed);
        tv_speed_progress.setText(speed + "%");
    }

    /**
     * Builds the colour grid only in modes 1 and 2; in mode 0 mAdapter stays null, which
     * publishDpValue and the seek bar listener use to take their single-colour paths.
     */
    public void initGird() {
        if (model == 1 || model == 2) {
            mGridView.setVisibility(View.VISIBLE);
            mAdapter = new SmartColorsAdapter();
            mAdapter.addAllData(colorList);
            mGridView.setAdapter(mAdapter);
            mAdapter.setListener(new SmartColorsAdapter.AddColorListener() {
                @Override
                public void add() {
                    //增加颜色
                    int color = sm_colorPick.genColor();
                    mAdapter.addColor(color);
                    mAdapter.notifyDataSetChanged();
                    publishDpValue();
                }

                @Override
                public void remove(int position) {
                    // Republishes so the device reflects the colours left in the adapter.
                    publishDpValue();
                }
            });
            mGridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Consuming move events keeps the grid from scrolling, while taps still reach
                    // the item click listener.
                    return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
                }
            });
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only positions 0..5 can be selected; taps on later positions are ignored.
                    if (position < 6) {
                        mAdapter.setSelectItem(position);
                        selectItem = position;
                        // Moving the picker to the tapped colour is not user-driven, so it does
                        // not republish.
                        sm_colorPick.setColor(mAdapter.getColor(position));
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards the activity's destruction to the picker view after the base teardown.
        sm_colorPick.onDestroy();
    }

    /**
     * Builds the scene string: a 2-digit count prefix, then one 26-character block per colour
     * (speed, speed, mode byte, hue, saturation, brightness, eight zero digits), the same layout
     * initColor parses.
     */
    private String getSaveValue() {
        // A zero brightness is raised to 10 and stored back into the field, so the saved scene
        // does not carry brightness 0.
        if (bright == 0) {
            bright = 10;
        }
        StringBuilder sb = new StringBuilder();
        // The prefix is the size of the intent's list extra minus one, e.g. a 5-item list gives
        // "04"; that extra must be present for size() to be called.
        String colorNum = String.format("%02x", ((List) getIntent().getSerializableExtra("list")).size() - 1);
        float[] hsvs = new float[3];
        sb.append(colorNum);
        if (model == 1 || model == 2) {
            String modelValue = String.format("%02x", model);
            // With fewer than two adapter entries only the prefix is returned, with no colour
            // block.
            if (mAdapter.getCount() >= 2) {
                String before = String.format("%02x", speed);//速度
                String after = String.format("%02x", speed);//速度
                if (mAdapter.getColors().size() == 2) {
                    before = String.format("%02x", speed);
                }
                // Each non-zero entry adds its own hue with the shared saturation and brightness,
                // e.g. speed 50, mode 2, hue 240, saturation 1000, brightness 500 give "32" "32"
                // "02" "00f0" "03e8" "01f4" "00000000".
                for (SmartColorBean color : mAdapter.getColors()) {
                    if (color.getColor() == 0) {
                        continue;
                    }
                    Color.colorToHSV(color.getColor(), hsvs);
                    // Hue is re-derived from the stored ARGB colour and rounded, so it fits in
                    // four hex digits.
                    String hue = String.format("%04x", Math.round(hsvs[0]));//色相
                    String saturation = String.format("%04x", Math.round(this.saturation));//饱和度
                    String bright = String.format("%04x", Math.round(this.bright));//亮度
                    sb.append(before)
                            .append(after)
                            .append(modelValue)
                            .append(hue)
                            .append(saturation)
                            .append(bright)
                            .append("0000")
                            .append("0000");
                }
            }
        } else {
            // Single-colour mode writes one block with zero speed and mode bytes and the picker's
            // current hue.
            String saveTime = String.format("%02x", 0);
            String model = String.format("%02x", 0);
            String never = String.format("%02x", 0);
            Color.colorToHSV(sm_colorPick.getColor(), hsvs);
            String hue = String.format("%04x", Math.round(hsvs[0]));//色相
            String saturation = String.format("%04x", Math.round(this.saturation));//饱和度
            String bright = String.format("%04x", Math.round(this.bright));//亮度
            sb.append(saveTime)
                    .append(never)
                    .append(model)
                    .append(hue)
                    .append(saturation)
                    .append(bright)
                    .append("0000")
                    .append("0000");
        }
        return sb.toString();
    }


    private String getPushValue() {
        String saturation = String.format("%04x", Math.round(this.saturation));//饱和度
        String bright = String.format("%04x", Math.round(this.bright));//亮度
        Color.colorToHSV(sm_colorPick.getColor(), hsv);
        String hue = String.format("%04x", Math.round(hsv[0]));//色相
        return hue + saturation + bright;
    }

    /*
     * 下发功能点
     * */
    private void publishDpValue() {
        // A grid holding exactly one colour is not sent; in mode 0 mAdapter is null and every
        // change is published.
        if (mAdapter != null && mAdapter.getCount() == 1) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The whole scene is sent under the scene-value DP, not just the changed value.
        map.put(deviceModel.getSceneValueDP(), getSaveValue());
        publishDpValue(map);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 下发功能点到群组或单个设备
     *
     * @param map
     */
    public void publishDpValue(Map<String, Object> map) {
        // Groups publish through a group instance made for groupID, single devices through
        // DeviceControlUtils; both callbacks only call stopLoading.
        if (isGroup) {
            ITuyaGroup mTuyaGroup = TuyaHomeSdk.newGroupInstance(groupID);
            PublishDPManager.getInstance().publishGroupFunctionDP(mTuyaGroup, map, groupID, new IResultCallback() {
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
            DeviceControlUtils.publishDps(deviceBean, map, new IResultCallback() {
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

    /**
     * 自定义颜色命名弹窗
     */
    private void showColorNameDialog() {
        final AlertDialog builderDialog = new AlertDialog.Builder(NewSmartLightAct.this, R.style.loading_dialog_style).create();
        View mView = LayoutInflater.from(NewSmartLightAct.this).inflate(R.layout.dialog_change_homename, null);
        builderDialog.setView(mView);
        final EditText etHomeName = mView.findViewById(R.id.etHomeName);
        // Editing pre-fills the saved name from the customName extra; otherwise only a hint is
        // shown.
        String customName = getIntent().getStringExtra("customName");
        if (customName == null) {
            etHomeName.setHint(getResources().getString(R.string.customer_color_name_hint));
        } else {
            etHomeName.setText(customName);
        }
        TextView tvTitle = mView.findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.customer_color_title));
        mView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
            }
        });
        mView.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name keeps the dialog open with a prompt; otherwise the upload starts
                // and the dialog closes without waiting for its result.
                if (TextUtils.isEmpty(ViewUtil.getViewText(etHomeName))) {
                    ToastUtils.showMsg(getResources().getString(R.string.enter_customer_color_name));
                    return;
                }
                saveCustomerColorData(ViewUtil.getViewText(etHomeName));
                builderDialog.dismiss();
            }
        });
        builderDialog.show();
        // The window width is set after show() to the screen width less a 40 dp margin.
        WindowManager.LayoutParams layoutParams = builderDialog.getWindow().getAttributes();
        layoutParams.width = WindowUtils.getWindowWidthHeight(NewSmartLightAct.this).widthPixels - DisplayUtil.dip2px(NewSmartLightAct.this, 40.0f);
        builderDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Deletes the stored colour by the id extra; success closes the activity, failure only hides
     * the loading indicator.
     */
    public void deleteCustomer() {
        loadingDialog.show();
        AIDataFactory.deleteCustomerColor(id, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                stopLoading();
                finish();
            }

            @Override
            public void onError(Throwable error) {
                stopLoading();
            }
        });
    }

    public void saveCustomerColorData(String homeName) {
        // The saved DP map holds the full scene string plus the scene DP set to the literal
        // "scene".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(deviceModel.getSceneValueDP(), getSaveValue());
        map.put(deviceModel.getSceneDP(), "scene");
        uploadCustomerColorData(map, homeName);
    }

    public void uploadCustomerColorData(Map<String, Object> map, String msg) {
        // type comes from the customId extra and the owner id is the group id or device id; this
        // local id shadows the field used for deletion.
        String type = getIntent().getStringExtra("customId");
        String id = isGroup ? String.valueOf(groupBean.getId()) : deviceBean.getDevId();
        CustomerColorBean.ColorData colorData = new CustomerColorBean.ColorData();
        colorData.setDps(map);
        colorData.setName(msg);
        // Gson serialises the DP map and name into the JSON body sent to the server.
        String mapJson = new Gson().toJson(colorData);
        loadingDialog.show();
        AIDataFactory.uploadCustomer(mapJson, id, type, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                stopLoading();
                // Only code 0 counts as saved: an AddSceneSucceed event is posted to EventBus
                // subscribers and the activity closes; otherwise a non-empty server message is
                // shown as a toast and the screen stays open.
                if (data.getCode() == 0) {
                    EventBus.getDefault().post(new AddSceneSucceed());
                    finish();
                } else {
                    String s = data.getMsg();
                    if (TextUtils.isEmpty(s)) return;
                    Toast.makeText(NewSmartLightAct.this, s, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable error) {
                stopLoading();
            }
        });
    }

}
