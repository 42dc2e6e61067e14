/*
 * Lets the user build a light scene of up to eight colour slots for one device or group, previews
 * each edit on the hardware, and saves, updates or deletes the scene through the backend. initData
 * reads the target and an optional existing scene from the Intent and fills eight slots in
 * mColorLightSceneDataList, decoding DP 25 when a scene is being edited; initEvent then wires the
 * picker and the seek bars. Every edit writes into the slot at mPosition. createDpData re-encodes
 * all non-empty slots into the DP 25 hex string, which onLightSceneDataChanges publishes through
 * the Tuya SDK and addScene or editScene send to the server. A colour of 0 marks an empty slot,
 * and Color.WHITE marks a white-light slot that is encoded by brightness and colour temperature
 * instead of hue.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.AddSceneSucceed;
import com.belbefen.ai.bean.LightSceneData;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.SceneChange;
import com.belbefen.ai.bean.SceneInfo;
import com.belbefen.ai.bean.SceneInfoBean;
import com.belbefen.ai.http.APIUtil;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.ui.devices.adapter.UserSelectColorListAdapter;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.GridSpacingItemDecorations;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.views.LoadingDialog;
import com.belbefen.ai.views.MsgDialog;
import com.belbefen.ai.views.colorpick.ColorObserver;
import com.belbefen.ai.views.colorpick.ColorPickView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 彩光 - 场景设置
 */
public class ColorLightSceneSetActivity extends AppCompatActivity implements UserSelectColorListAdapter.OnItemClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * 默认设备ID
     */
    private String mDeviceId;

    /**
     * 日志
     */
    private static final String TAG = ColorLightSceneSetActivity.class.getCanonicalName();

    /**
     * 设备对象
     */
    private DeviceBean mDeviceBean;

    /**
     * 通过Api获取全部设备
     */
    private ITuyaHomeDataManager mTuyaHomeDataManager;

    /**
     * 当前选择家庭的ID
     */
    private long mHomeID;

    /**
     * 用户选择的颜色
     */
    private List<LightSceneData> mColorLightSceneDataList;

    /**
     * 用户选择支持几种颜色的
     */
    public UserSelectColorListAdapter mUserSelectColorListAdapter;

    /**
     * 加载Dialog
     */
    private LoadingDialog mLoadingDialog;

    /**
     * 标题
     */
    @BindView(R.id.titleTextView)
    TextView mTitleTextView;

    /**
     * 颜色调节开始
     */
    @BindView(R.id.colorPickView)
    ColorPickView mColorPickView;

    /**
     * 亮度SeekBar
     */
    @BindView(R.id.brightSeekBar)
    SeekBar mBrightSeekBar;

    /**
     * 亮度进度显示
     */
    @BindView(R.id.brightProgressTextView)
    TextView mBrightProgressTextView;

    /**
     * 色温布局
     */
    @BindView(R.id.colourTempRelativeLayout)
    RelativeLayout mColourTempRelativeLayout;

    /**
     * 色温SeekBar
     */
    @BindView(R.id.colourTempSeekBar)
    SeekBar mColourTempSeekBar;

    /**
     * 色温进度显示
     */
    @BindView(R.id.colourTempProgressTextView)
    TextView mColourTempProgressTextView;

    /**
     * 用户选择的颜色列表
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * 删除图片，即删除所选颜色
     */
    @BindView(R.id.deleteImageView)
    ImageView mDeleteImageView;

    /**
     * 删除场景
     */
    @BindView(R.id.deleteButton)
    Button mDeleteButton;

    /**
     * 保存
     */
    @BindView(R.id.saveTextView)
    TextView mSaveTextView;

    /**
     * ScrollView
     */
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    /**
     * 返回
     */
    @BindView(R.id.backImageView)
    ImageView mBackImageView;

    /**
     * 设备或群组昵称
     */
    private String mName;

    /**
     * ProductID
     */
    private String mProductId;

    /**
     * 是否是群组，true 是群组、false 否
     */
    private boolean mIsGroup;

    /**
     * Group Bean
     */
    private GroupBean mGroupBean;

    /**
     * 群组ID
     */
    private long mGroupId;

    /**
     * 亮度数值
     */
    private int mBright;

    /**
     * 设备Dps数据
     */
    private Map<String, Object> mDpsMap;

    /**
     * 色温数值
     */
    private int mColourTemp;

    /**
     * 保留四位小数
     */
    private DecimalFormat mDecimalFormat;

    /**
     * 删除场景Dialog
     */
    private MsgDialog mMsgDialog;

    /**
     * 场景名称
     */
    @BindView(R.id.sceneNameEditText)
    EditText mSceneNameEditText;

    /**
     * 场景速度
     */
    @BindView(R.id.speedSeekBar)
    SeekBar mSpeedSeekBar;

    /**
     * 进度显示速度
     */
    @BindView(R.id.speedProgressTextView)
    TextView mSpeedProgressTextView;

    /**
     * 场景默认名称
     */
    private String mSceneName;

    /**
     * 场景Info
     */
    private SceneInfoBean mSceneInfoBean;

    /**
     * 亮度Seekbar最小值
     */
    private final int BRIGHT_MIN_VALUE = 10;

    /**
     * 当前选中颜色的位置
     */
    private int mPosition;

    /**
     * 速度Seekbar最小值
     */
    private final int SPEED_MIN_VALUE = 1;

    /**
     * 亮度默认值
     */
    private final int DEFAULT_BRIGHT_VALUE = 1000;

    /**
     * 色温默认值
     */
    private final int DEFAULT_COLOUR_TEMP_VALUE = 1000;

    /**
     * 速度默认值
     */
    private final int DEFAULT_SPEED_VALUE = 1000;

    /**
     * 速度的值
     */
    private int mSpeedValue = DEFAULT_SPEED_VALUE;

    /**
     * DP点25 - 情景表（曲线表）
     */
    private String mSituationId = "00";

    /**
     * 单位变换模式
     */
    private String mUnitChangeModel = "00";

    /**
     * 彩光添加最大数量
     */
    private final int MAX_NUMBER = 8;

    /**
     * 所有场景
     */
    private List<SceneInfoBean> mAllSceneInfoList;

    /**
     * DATA
     */
    private final static String DATA = "data";

    /**
     * DEV ID
     */
    private final static String DEV_ID = "devId";

    /**
     * ID
     */
    private final static String ID = "id";

    /**
     * 颜色监听器
     */
    private ColorObserver mColorObserver = new ColorObserver() {
        @Override
        public void onColor(int color, boolean fromUser) {
            // Every picker update is written into the selected slot, whoever caused it.
            updateUserSelectColor(color);

            // Only user-driven changes are published to the device; updates reported with fromUser
            // false change the list without sending DPs.
            if (fromUser) {
                onLightSceneDataChanges();
            }
        }

        @Override
        public void onTouch() {
        }
    };

    /**
     * 下发设备控制结果回调
     */
    private IResultCallback iResultCallback = new IResultCallback() {
        // Results of publishDps are not acted on: failures are neither shown nor retried.
        @Override
        public void onError(String code, String error) {
        }

        @Override
        public void onSuccess() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_light_scene_set);
        // Binding must come before initView and initData because both use @BindView fields.
        // initData must come before initEvent because initEvent reads the adapter and the slot at
        // mPosition.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        //  设置颜色
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.main_color));
        //  几列显示
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        //  padding值設置
        int mInnerPadding = DisplayUtil.dip2px(this, 10);
        //  纵向间距
        int verticalSpacing = DisplayUtil.dip2px(this, 14);
        //  GridSpacingItemDecoration
        GridSpacingItemDecorations gridSpacingItemDecorations = new GridSpacingItemDecorations(4, mInnerPadding, verticalSpacing, false);
        // Four columns with 10dp inner padding and 14dp vertical spacing, so the eight slots lay
        // out as two rows of four.
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.addItemDecoration(gridSpacingItemDecorations);

        //  Loading
        mLoadingDialog = new LoadingDialog.Builder(this).create();
    }

    private void initData() {
        mColorLightSceneDataList = new ArrayList<>();
        mHomeID = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);
        //  Intent传递过来的数据
        Intent intent = getIntent();
        if (null != intent) {
            // IsGroup decides whether DeviceId or GroupId is used for the SDK lookup, for
            // publishing and for the devId request field.
            mDeviceId = intent.getStringExtra("DeviceId");
            mIsGroup = intent.getBooleanExtra("IsGroup", false);
            mGroupId = intent.getLongExtra("GroupId", -1);
            // The unit-change mode is copied verbatim into every encoded group by createDpData.
            mUnitChangeModel = intent.getStringExtra("UnitChangeModel");
            // A non-null SceneInfo puts the screen in edit mode: its DP 25 seeds the slots, saving
            // calls editScene, and the delete button is shown.
            mSceneInfoBean = (SceneInfoBean) getIntent().getSerializableExtra("SceneInfo");
            // The existing scenes are read only by addScene, which rejects duplicate names or
            // configurations.
            mAllSceneInfoList = (List<SceneInfoBean>) intent.getSerializableExtra("SceneListInfo");
        }

        //  获取Instance
        mTuyaHomeDataManager = TuyaHomeSdk.getDataInstance();

        //  如果是设备，根据对应的ID获取设备
        if (!mIsGroup) {
            // Only one of mDeviceBean and mGroupBean is looked up. Both stay null if the id is not
            // in the SDK's cached home data, and then mName, mProductId and mDpsMap stay null as
            // well.
            mDeviceBean = mTuyaHomeDataManager.getDeviceBean(mDeviceId);
        } else {
            mGroupBean = mTuyaHomeDataManager.getGroupBean(mGroupId);
        }

        if (null != mDeviceBean) {
            //  获取设备昵称
            mName = mDeviceBean.getName();
            //  获取ProductID
            mProductId = mDeviceBean.getProductId();
            mDpsMap = mDeviceBean.getDps();
        } else if (null != mGroupBean) {
            //  获取群组昵称
            mName = mGroupBean.getName();
            //  获取ProductID
            mProductId = mGroupBean.getProductId();
            mDpsMap = mGroupBean.getDps();
        }

        //  存在場景信息的话
        if (null != mSceneInfoBean) {
            //  获取场景Name
            mSceneName = mSceneInfoBean.getName();

            //  场景名称不为空时显示
            if (!TextUtils.isEmpty(mSceneName)) {
                mSceneNameEditText.setText(mSceneName);
                // The caret is placed after the name so that typing appends to it.
                mSceneNameEditText.setSelection(mSceneName.length());
            }
            // Delete is offered only for an existing scene, because deleteScene sends that scene's
            // id.
            mDeleteButton.setVisibility(View.VISIBLE);
        }

        //  颜色显示布局及其数据
        mUserSelectColorListAdapter = new UserSelectColorListAdapter(this, mColorLightSceneDataList);
        mRecyclerView.setAdapter(mUserSelectColorListAdapter);

        // Locale.US forces '.' as the decimal separator, so Float.parseFloat and
        // Double.parseDouble can read the formatted text back on locales that use a comma.
        mDecimalFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));

        //  初始化颜色数据
        initColorLightSceneDataList();

        //  显示添加颜色视图
        showAddView();

        //  展示
        displaysWhereTheUserCurrentlySelectsTheColor(mPosition);
        // mPosition is still 0 at this point, so slot 0 is selected and loaded into the picker.
        mUserSelectColorListAdapter.notifyDataSetChanged();

        //  设置ColorPickView显示的颜色
        setColorPickViewShowColor(mPosition);
    }

    private void initEvent() {
        //  颜色列表条目点击事件的监听
        mUserSelectColorListAdapter.setOnItemClickListener(this);
        //  ColorPickView颜色选择监听
        mColorPickView.subscribe(mColorObserver);
        // Listeners are attached only after initData has filled the slots, so every callback finds
        // a valid slot at mPosition.
        mBrightSeekBar.setOnSeekBarChangeListener(this);
        mColourTempSeekBar.setOnSeekBarChangeListener(this);
        // updateSeekBarProgress runs after the listeners are attached. Its setProgress calls
        // therefore reach onProgressChanged whenever the progress changes, which refreshes the
        // percentage and kelvin labels.
        mSpeedSeekBar.setOnSeekBarChangeListener(this);
        //  Update ProgressBar 进度条
        updateSeekBarProgress();
        //  渐变速度
        mSpeedSeekBar.setProgress(mSpeedValue);
    }

    @OnClick({R.id.backImageView, R.id.saveTextView, R.id.deleteImageView, R.id.deleteButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                //  左侧箭头
                onBackPressed();

                break;
            case R.id.saveTextView:
                // The name is trimmed, so a name of only spaces counts as blank.
                mSceneName = mSceneNameEditText.getText().toString().trim();

                if (TextUtils.isEmpty(mSceneName)) {
                    //  Scroll to bottom 滚到底部
                    mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    Toast.makeText(this, getResources().getString(R.string.scene_name_cannot_be_blank), Toast.LENGTH_SHORT).show();
                    return;
                }

                // A null mSceneInfoBean means this screen is creating a new scene.
                if (null == mSceneInfoBean) {
                    //  添加场景
                    addScene();
                } else {
                    //  修改场景
                    editScene();
                }

                break;
            // Removing a colour shifts the later slots down. The scene is then republished so the
            // device matches the shortened list.
            case R.id.deleteImageView:
                //  移除选择的颜色
                deleteUserSelectColor();
                onLightSceneDataChanges();

                break;
            case R.id.deleteButton:
                //  删除场景
                showDialog();

                break;
            default:
                break;
        }
    }

    /**
     * hasAddView marks the first empty slot. Clicking it fills the slot with a random colour,
     * moves the add marker one slot on (there is none once all eight are set) and publishes the
     * scene. After that the clicked slot is selected, and the picker and seek bars load its
     * values. Clicks on empty slots past the marker fail the range checks in the helpers, so the
     * selection stays where it was.
     */
    @Override
    public void onItemClick(int position, boolean hasAddView) {
        //  添加视图，用于点击生成随机颜色，条目新增进去
        if (hasAddView) {
            mColorLightSceneDataList.get(position).setColor(OtherUtil.getRandomColor());
            showAddView();
            onLightSceneDataChanges();
        }

        //  展示
        displaysWhereTheUserCurrentlySelectsTheColor(position);
        mUserSelectColorListAdapter.notifyDataSetChanged();
        //  设置ColorPickView显示的颜色
        setColorPickViewShowColor(position);
        //  更新底部亮度/色温
        updateSeekBarProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // All three bars share this listener and are told apart by view id.
        switch (seekBar.getId()) {
            case R.id.brightSeekBar:
                //  白光亮度调节
                onBrightSeekBarProgressChanged(progress, fromUser);
                break;
            case R.id.colourTempSeekBar:
                onColourTempSeekBarProgressChanged(progress, fromUser);
                break;
            case R.id.speedSeekBar:
                //  渐变速度
                onSpeedSeekBarProgressChanged(progress, fromUser);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Publishing only when a bar is released avoids sending a DP for every progress step while
     * dragging. This fires for all three bars, the speed bar included.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onLightSceneDataChanges();
    }

    /**
     * Builds exactly MAX_NUMBER slots. Slots 0 and 1 default to red and green, the rest have
     * colour 0 (empty), and every slot starts with brightness and colour temperature 1000. Slots
     * are then overwritten from the scene's DP 25 if one exists.
     */
    private void initColorLightSceneDataList() {
        for (int i = 0; i < MAX_NUMBER; i++) {
            LightSceneData lightSceneData = new LightSceneData();
            if (0 == i) {
                lightSceneData.setColor(Color.RED);
            } else if (1 == i) {
                lightSceneData.setColor(Color.GREEN);
            }

            //  Default Bright
            lightSceneData.setWhiteLightBrightness(String.valueOf(DEFAULT_BRIGHT_VALUE));
            //  Default ColourTemp
            lightSceneData.setColorTempValue(String.valueOf(DEFAULT_COLOUR_TEMP_VALUE));
            //  Add Array List
            mColorLightSceneDataList.add(lightSceneData);
        }

        //  检验场景和场景变量有无
        if (null == mSceneInfoBean) {
            return;
        }

        SceneInfoBean.DpsBean dpsBean = mSceneInfoBean.getDps();
        if (null == dpsBean) {
            return;
        }

        // DP 25 holds the encoded scene table that createDpData produces.
        String dp25 = dpsBean.get_$25();

        //  场景配置
        if (TextUtils.isEmpty(dp25)) {
            return;
        }

        //  过滤可能出现的错误值
        if (dp25.length() < 28) {
            return;
        }

        //  DP点25 - 情景表（曲线表）
        mSituationId = dp25.substring(0, 2);
        //  去掉前两位
        dp25 = dp25.substring(2);

        //  数据截取，按照协议规则分割 pt:每13个字节截取一段
        List<String> valueStr = OtherUtil.getStringList(dp25, 26);

        int valueStrSize = valueStr.size();
        // Group i overwrites slot i, and slots after the last decoded group keep the defaults
        // above. A one-group scene therefore still shows the default green in slot 1.
        for (int i = 0; i < valueStrSize; i++) {
            String mLightString = valueStr.get(i);

            if (0 == i) {
                // Speed is read from the first group only, because createDpData writes the same
                // mSpeedValue into every group.
                mSpeedValue = Integer.parseInt(mLightString.substring(0, 2), 16);
            }

            //  跳过前3字节，按16进制解析有效数据
            int mColorIntHueBackName = Integer.parseInt(mLightString.substring(6, 10), 16);
            //  饱和度
            int mColorIntSaturationName = Integer.parseInt(mLightString.substring(10, 14), 16);
            //  彩光亮度
            int mColorBrightBackName = Integer.parseInt(mLightString.substring(14, 18), 16);
            //  白光亮度
            int mWhiteBrightBackName = Integer.parseInt(mLightString.substring(18, 22), 16);
            //  色温
            int mColourTempBackName = Integer.parseInt(mLightString.substring(22, 26), 16);

            // Hex fields are parsed with radix 16. For example, "0078" gives hue 120 and "01f4"
            // gives saturation 500.
            LightSceneData lightSceneData = mColorLightSceneDataList.get(i);

            // All-zero hue, saturation and colour brightness is the white-light form that
            // createDpData writes for Color.WHITE slots.
            if (0 == mColorIntHueBackName && 0 == mColorIntSaturationName && 0 == mColorBrightBackName) {
                //  白光
                lightSceneData.setColor(Color.WHITE);
                lightSceneData.setWhiteLightBrightness(String.valueOf(mWhiteBrightBackName));
                lightSceneData.setColorTempValue(String.valueOf(mColourTempBackName));
            } else {
                //  彩光
                float[] xy = {mColorIntHueBackName, Float.parseFloat(mDecimalFormat.format(mColorIntSaturationName / 1000f)), 1};
                lightSceneData.setColor(Color.HSVToColor(xy));
                lightSceneData.setWhiteLightBrightness(String.valueOf(mColorBrightBackName));
                // Colour groups do not encode temperature, so colour slots get the default
                // temperature.
                lightSceneData.setColorTempValue(String.valueOf(DEFAULT_COLOUR_TEMP_VALUE));
            }

        }
    }

    /**
     * 显示添加视图
     */
    private void showAddView() {
        //  当前设置颜色数量
        int theNumberOfColorsSet = getTheNumberOfColorsSet();
        // Marks as the add slot only the slot whose index equals the number of set colours. With
        // eight colours set no index matches, so no add slot appears. This works because set
        // colours are always packed at the front: initialisation, decoding, adding and deleting
        // all keep them there.
        List<LightSceneData> colorLightSceneDataList = mColorLightSceneDataList;
        int colorLightSceneDataListSize = colorLightSceneDataList.size();

        for (int i = 0; i < colorLightSceneDataListSize; i++) {
            LightSceneData colorLightSceneData = colorLightSceneDataList.get(i);

            if (i == theNumberOfColorsSet) {
                colorLightSceneData.setAdd(true);
            } else {
                colorLightSceneData.setAdd(false);
            }

        }
    }

    /**
     * 展示用户当前选择了颜色的地方
     */
    private void displaysWhereTheUserCurrentlySelectsTheColor(int position) {
        // Positions at or past the count of set colours are empty slots and cannot be selected.
        // For example, with 3 colours set, position 3 gives 4 > 3 and the method returns without
        // changing mPosition.
        if ((position + 1) > getTheNumberOfColorsSet()) {
            return;
        }

        List<LightSceneData> colorLightSceneDataList = mColorLightSceneDataList;
        int colorLightSceneDataListSize = colorLightSceneDataList.size();

        for (int i = 0; i < colorLightSceneDataListSize; i++) {
            LightSceneData colorLightSceneData = colorLightSceneDataList.get(i);

            if (i == position) {
                //  Set true
                colorLightSceneData.setSelected(true);
            } else {
                //  Set false
                colorLightSceneData.setSelected(false);
            }
        }

        // mPosition is the shared index that the picker, the seek bars, deleting and the seek-bar
        // handlers all write through.
        mPosition = position;
    }

    /**
     * 设置ColorPickView显示的颜色
     */
    private void setColorPickViewShowColor(int position) {
        // The same range check as the selection helper, so the picker never loads an empty slot's
        // colour 0.
        if ((position + 1) > getTheNumberOfColorsSet()) {
            return;
        }

        int color = mColorLightSceneDataList.get(position).getColor();
        mColorPickView.setColor(color);
    }

    /**
     * 获取当前设置颜色数量
     */
    private int getTheNumberOfColorsSet() {
        int intCount = 0;
        List<LightSceneData> colorLightSceneDataList = mColorLightSceneDataList;
        int colorLightSceneDataListSize = colorLightSceneDataList.size();

        for (int i = 0; i < colorLightSceneDataListSize; i++) {
            LightSceneData entity = colorLightSceneDataList.get(i);
            //  Target color
            int color = entity.getColor();

            // Colour 0 is the empty-slot marker, so the count is the number of non-zero slots.
            if (color != 0) {
                intCount++;
            }
        }

        // Side effect: the remove-colour button is visible only while more than two colours are
        // set, so deleting is offered only above two colours. Every caller of this count refreshes
        // that visibility.
        if (intCount > 2) {
            mDeleteImageView.setVisibility(View.VISIBLE);
        } else {
            mDeleteImageView.setVisibility(View.INVISIBLE);
        }

        return intCount;
    }

    /**
     * 删除移除选择的颜色
     */
    private void deleteUserSelectColor() {
        //  移除相应的用户选择的颜色数据
        mColorLightSceneDataList.remove(mPosition);

        // An empty slot with default brightness and temperature is appended. This keeps the list
        // at MAX_NUMBER entries and keeps the set colours packed at the front.
        LightSceneData colorLightSceneData = new LightSceneData();
        //  初始化数据用于叠加显示
        colorLightSceneData.setWhiteLightBrightness(String.valueOf(DEFAULT_BRIGHT_VALUE));
        colorLightSceneData.setColorTempValue(String.valueOf(DEFAULT_COLOUR_TEMP_VALUE));
        mColorLightSceneDataList.add(colorLightSceneData);

        //  显示添加颜色视图
        showAddView();
        // After the removal, mPosition points at the following colour or at the empty tail, so the
        // selection moves back one slot, or stays at 0. For example, deleting index 2 of three
        // colours selects index 1.
        if (mPosition == 0) {
            //  展示用户当前选择了颜色的地方
            displaysWhereTheUserCurrentlySelectsTheColor(0);
        } else {
            //  展示用户当前选择了颜色的地方
            displaysWhereTheUserCurrentlySelectsTheColor(mPosition - 1);
        }
        mUserSelectColorListAdapter.notifyDataSetChanged();
    }

    /**
     * 更新用户选择的颜色
     */
    private void updateUserSelectColor(int color) {
        LightSceneData LightSceneData = mColorLightSceneDataList.get(mPosition);
        int targetColor = LightSceneData.getColor();

        // Leaving white for another colour resets the temperature bar to the default. Through
        // onProgressChanged this also resets the slot's stored temperature, because the slot is
        // still at mPosition.
        if (Color.WHITE == targetColor && color != targetColor) {
            mColourTempSeekBar.setProgress(DEFAULT_COLOUR_TEMP_VALUE);
        }

        LightSceneData.setColor(color);
        mUserSelectColorListAdapter.notifyDataSetChanged();
    }

    /**
     * update seekbar progress 更新SeekBarProgress
     */
    private void updateSeekBarProgress() {
        LightSceneData lightSceneData = mColorLightSceneDataList.get(mPosition);

        //  亮度
        String bright = lightSceneData.getWhiteLightBrightness();
        //  色温
        String colourTemp = lightSceneData.getColorTempValue();

        // Brightness and temperature are stored as decimal strings, and every writer in this class
        // stores String.valueOf of an int.
        int brightInt = Integer.parseInt(bright);
        int colourTempInt = Integer.parseInt(colourTemp);

        // When the value differs, setProgress fires onProgressChanged with fromUser false. That
        // writes the same values back to the slot and refreshes the labels.
        mBrightSeekBar.setProgress(brightInt);
        mColourTempSeekBar.setProgress(colourTempInt);
    }

    /**
     * 白光亮度调节
     */
    private void onBrightSeekBarProgressChanged(int progress, boolean fromUser) {
        // Progress at or below 10 is stored as 10, so a slot never records brightness under 1%,
        // even if the bar itself shows less.
        if (BRIGHT_MIN_VALUE >= progress) {
            progress = BRIGHT_MIN_VALUE;
        }
        mBright = progress;

        mColorLightSceneDataList.get(mPosition).setWhiteLightBrightness(String.valueOf(progress));
        mUserSelectColorListAdapter.notifyDataSetChanged();
        //  Count percentage
        double axisXValue = mBright / 10.0;
        double productAxisY = Double.parseDouble(mDecimalFormat.format(axisXValue));

        StringBuffer sb = new StringBuffer();
        sb.append((int) productAxisY).append(getResources().getString(R.string.percent_sign));
        mBrightProgressTextView.setText(sb);
    }

    /**
     * 白光色温调节
     */
    private void onColourTempSeekBarProgressChanged(int progress, boolean fromUser) {
        int color = mColorPickView.getColor();

        // A user drag on the temperature bar turns the selected slot into white light, because
        // temperature is only encoded for Color.WHITE slots.
        if (fromUser && Color.WHITE != color) {
            mColorPickView.setColor(Color.WHITE);
        }

        mColorLightSceneDataList.get(mPosition).setColorTempValue(String.valueOf(progress));
        mUserSelectColorListAdapter.notifyDataSetChanged();
        mColourTemp = progress;

        //  Color temperature conversion percentage     2700k到6500k
        double axisXValue = mColourTemp / 1000.0;
        double productAxisX = Double.parseDouble(mDecimalFormat.format(axisXValue));
        int colourTemp = (int) ((6500 - 2700) * productAxisX + 2700);
        StringBuffer sb = new StringBuffer();
        sb.append(colourTemp).append(getResources().getString(R.string.colour_temp_sign));
        mColourTempProgressTextView.setText(sb);
    }

    /**
     * 渐变速度
     */
    private void onSpeedSeekBarProgressChanged(int progress, boolean fromUser) {
        if (SPEED_MIN_VALUE > progress) {
            progress = SPEED_MIN_VALUE;
        }
        // Speed is a single value shared by every group, so unlike the other bars this handler
        // does not touch the slot list. The value is shown directly as a percentage.
        mSpeedValue = progress;

        StringBuffer sb = new StringBuffer();
        sb.append(progress).append(getResources().getString(R.string.percent_sign));
        mSpeedProgressTextView.setText(sb);
    }

    /**
     * Create Dp Data
     */
    private Map<String, Object> createDpData() {
        // The output is the 2-character situation id followed by one 26-character group per
        // non-empty slot, in slot order.
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(mSituationId);

        //  按HSV编码每组颜色
        for (LightSceneData lighSceneData : mColorLightSceneDataList) {
            //  获取当前循环的颜色
            //  Eight groups of colors 8组颜色
            int color = lighSceneData.getColor();

            // Empty slots are skipped, so the number of groups equals the number of set colours.
            if (0 == color) {
                continue;
            }

            //  渐变速度
            String progressStatesStr = OtherUtil.addZeroForNumLeft(Integer.toHexString(mSpeedValue), 2);
            // The same speed is written twice, left-padded to two hex digits, filling the first
            // two fields of the group.
            String progressStatesStr1 = OtherUtil.addZeroForNumLeft(Integer.toHexString(mSpeedValue), 2);

            //  亮度
            int bright = Integer.parseInt(lighSceneData.getWhiteLightBrightness());
            //  色温
            int colourTemp = Integer.parseInt(lighSceneData.getColorTempValue());

            String colourTempStatesValue = "0000";
            String colorSaturationStatesValue = "0000";
            String colorBrightStatesValue = "0000";
            String whiteBrightStatesValue = "0000";
            String colourTempValue = "0000";

            // White slots leave hue, saturation and colour brightness at 0000, which is the form
            // initColorLightSceneDataList reads back as white, and carry the white brightness and
            // temperature.
            if (Color.WHITE == color) {
                whiteBrightStatesValue = OtherUtil.addZeroForNumLeft(Integer.toHexString(bright), 4);
                colourTempValue = OtherUtil.addZeroForNumLeft(Integer.toHexString(colourTemp), 4);
            } else {
                // Colour slots carry the hue as whole degrees, the saturation in thousandths and
                // the slot brightness as V; the picker's own value component is dropped. For
                // example, pure red at brightness 1000 gives 0000, 03e8, 03e8, then 0000 0000.
                float[] hsv = new float[3];
                //  colour
                Color.colorToHSV(color, hsv);
                //  H
                int hue = (int) hsv[0];
                //  S
                int saturation = (int) (hsv[1] * 1000);

                //  Target colour 目标色
                colourTempStatesValue = OtherUtil.addZeroForNumLeft(Integer.toHexString(hue), 4);
                //  饱和度
                colorSaturationStatesValue = OtherUtil.addZeroForNumLeft(Integer.toHexString(saturation), 4);
                //  亮度
                colorBrightStatesValue = OtherUtil.addZeroForNumLeft(Integer.toHexString(bright), 4);
            }

            // 速度 速度 单位变换模式 h色相 s饱和度 v亮度 白光亮度 色温
            String lightColorAndWhiteLight = progressStatesStr + progressStatesStr1 + mUnitChangeModel + colourTempStatesValue + colorSaturationStatesValue
                    + colorBrightStatesValue + whiteBrightStatesValue + colourTempValue;

            stringBuilder.append(lightColorAndWhiteLight);
        }

        // DP 21 is set to "scene" alongside DP 25. The StringBuilder is stored as it is, and Gson
        // serialises it as its text.
        Map<String, Object> dpsMap = new HashMap<>(2);

        dpsMap.put("21", "scene");
        dpsMap.put("25", stringBuilder);

        return dpsMap;
    }

    /**
     * 添加场景
     */
    private void addScene() {
        SceneInfo.Data data = new SceneInfo.Data();
        //  设置场景名称
        data.setName(mSceneName);
        //  Dp点
        data.setDps(createDpData());

        // The payload's data field holds the JSON of the name plus the DPs; devId holds the group
        // id as text or the device id.
        Map<String, Object> paramMap = new HashMap<>();
        Gson gson = new Gson();
        paramMap.put(DATA, gson.toJson(data));
        if (mIsGroup) {
            paramMap.put(DEV_ID, String.valueOf(mGroupId));
        } else {
            paramMap.put(DEV_ID, mDeviceId);
        }

        // A new scene is rejected if any existing scene has the same name or the same DPs. DPs
        // count as the same only when getDpsString equals, character for character, Gson's JSON of
        // createDpData.
        List<SceneInfoBean> sceneInfoBeanList = mAllSceneInfoList;
        //  判斷是否存在已有同樣的名字或者配置
        if (null != sceneInfoBeanList && !sceneInfoBeanList.isEmpty()) {
            String dpsBeanStr = new Gson().toJson(createDpData());

            for (SceneInfoBean sceneInfoBean : sceneInfoBeanList) {
                String name = sceneInfoBean.getName();
                String dpsBeanStr1 = sceneInfoBean.getDpsString();

                boolean isSameName = true;
                //  名字不同
                if (TextUtils.isEmpty(name) || !name.equals(mSceneName)) {
                    isSameName = false;
                }

                boolean isSame = true;
                //  配置不同
                if (TextUtils.isEmpty(dpsBeanStr1) || !dpsBeanStr1.equals(dpsBeanStr)) {
                    isSame = false;
                }

                if (isSameName || isSame) {
                    // The message shows the matching scene's name, which belongs to a different
                    // scene when only its configuration matched.
                    Toast.makeText(this, "The same data already exists, named ‘" + name + "’ . Please modify the configuration.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // The parameters pass through APIUtil.getEncryptionMap before the request is made.
        Observable<Response> observable = ApiManager.getInstance().getService().uploadCustomerColor(APIUtil.getEncryptionMap(paramMap));

        // The request runs on the io scheduler and its callbacks on the main thread, so they can
        // touch views. The loading dialog opens on subscribe and closes on the result or on an
        // error.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response>() {
            @Override
            public void onSubscribe(Disposable d) {
                onShowLoading();
            }

            @Override
            public void onNext(Response o) {
                onHideLoading();
                onAddSceneSucceed(o);
            }

            @Override
            public void onError(Throwable e) {
                onHideLoading();
                Toast.makeText(ColorLightSceneSetActivity.this, "Request failed. Please try again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 编辑场景
     */
    private void editScene() {
        SceneInfo.Data data = new SceneInfo.Data();
        data.setName(mSceneName);
        data.setDps(createDpData());

        Map<String, Object> paramMap = new HashMap<>();
        Gson gson = new Gson();
        paramMap.put(DATA, gson.toJson(data));
        if (mIsGroup) {
            paramMap.put(DEV_ID, String.valueOf(mGroupId));
        } else {
            paramMap.put(DEV_ID, mDeviceId);
        }

        // Same payload as addScene plus the scene id. Edits are sent without the duplicate check.
        paramMap.put(ID, mSceneInfoBean.getId());

        Observable<Response> observable = ApiManager.getInstance().getService().updateCustomerColor(APIUtil.getEncryptionMap(paramMap));

        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response>() {
            @Override
            public void onSubscribe(Disposable d) {
                onShowLoading();
            }

            @Override
            public void onNext(Response o) {
                onHideLoading();
                onEditOrDeleteSceneSucceed(o);
            }

            @Override
            public void onError(Throwable e) {
                onHideLoading();
                Toast.makeText(ColorLightSceneSetActivity.this, "Request failed. Please try again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Show Dialog
     */
    private void showDialog() {
        // The dialog is non-cancelable, so it closes only through its buttons, and only the
        // confirm button deletes.
        mMsgDialog = new MsgDialog.Builder(ColorLightSceneSetActivity.this)
                .isCancelable(false)
                .titleStr(getString(R.string.delete))
                .msgStr(getString(R.string.remove_scene))
                .leftBtnStt(getString(R.string.cancel))
                .rightBtnStt(getString(R.string.confirm))
                .leftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMsgDialog.dismiss();
                    }
                }).rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMsgDialog.dismiss();
                        //  删除场景
                        deleteScene();
                    }
                }).create();
        mMsgDialog.show();
    }

    /**
     * 删除场景
     */
    private void deleteScene() {
        Map<String, Object> paramMap = new HashMap<>();
        // Only the scene id is sent. This is reachable only while mSceneInfoBean is non-null,
        // because the delete button is shown only then.
        paramMap.put(ID, mSceneInfoBean.getId());

        Observable<Response> observable = ApiManager.getInstance().getService().deleteCustomerColor(APIUtil.getEncryptionMap(paramMap));

        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response>() {
            @Override
            public void onSubscribe(Disposable d) {
                onShowLoading();
            }

            @Override
            public void onNext(Response o) {
                onHideLoading();
                onEditOrDeleteSceneSucceed(o);
            }

            @Override
            public void onError(Throwable e) {
                onHideLoading();
                Toast.makeText(ColorLightSceneSetActivity.this, "Request failed. Please try again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 添加场景成功
     */
    private void onAddSceneSucceed(Response response) {
        int code = response.getCode();
        // Code 0 means success. Otherwise the server message is shown (nothing when it is empty)
        // and the screen stays open for another try.
        if (0 != code) {
            String msg = response.getMsg();
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        //  通知更新场景
        EventBus.getDefault().post(new AddSceneSucceed());
        // The event is posted before finishing, so listeners can reload the scene list.
        finish();
    }

    /**
     * 编辑或删除场景成功
     */
    private void onEditOrDeleteSceneSucceed(Response response) {
        //  成功回调
        int code = response.getCode();
        if (0 != code) {
            String msg = response.getMsg();
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        //  In order to notify the scene to know that the scene data has been changed, it will refresh
        //  为了通知场景去知道场景数据已被变更，从而刷新
        EventBus.getDefault().post(response);
        finish();
    }

    /**
     * LightScene Data Changes.
     */
    private void onLightSceneDataChanges() {
        //  我的场景-点击场景-dp点25下发
        Map<String, Object> dpsMap = createDpData();
        // The preview publishes the same DP map that saving would send, so the device shows the
        // scene as it is currently edited.
        String dpsStr = new Gson().toJson(dpsMap);
        //  下发Dps数据
        publishDps(dpsStr);
    }

    /**
     * Publish Dps
     */
    private void publishDps(String dps) {
        Log.e(TAG, "设备控制数据: " + dps);

        // The target follows mIsGroup, just as devId does in the save requests.
        if (mIsGroup) {
            TuyaHomeSdk.newGroupInstance(mGroupId).publishDps(dps, iResultCallback);
        } else {
            TuyaHomeSdk.newDeviceInstance(mDeviceId).publishDps(dps, iResultCallback);
        }
    }

    /**
     * On show loading.
     */
    private void onShowLoading() {
        // Guarded so that overlapping requests do not show the dialog twice.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * On hide loading.
     */
    private void onHideLoading() {
        // The null check covers calls that arrive before initView has created the dialog.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch-down the keyboard is hidden when OtherUtil.isShouldHideInput returns true
        // for the focused view and the event. Other actions skip super.dispatchTouchEvent and go
        // straight to the window, falling back to onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (OtherUtil.isShouldHideInput(v, event)) {
                OtherUtil.hideSoftInput(this);
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }

        return onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        //  如果數據有被修改的話，就會刷新場景列表
        if (null != mSceneInfoBean) {
            //  Get scene Dps string 获取场景Dps字符串
            String dpsBeanStr = mSceneInfoBean.getDpsString();
            String dpsBeanStr1 = new Gson().toJson(createDpData());
            // SceneChange is posted only when an existing scene is being edited and the freshly
            // encoded DPs differ from its stored DP string, with both strings non-empty.
            if (!TextUtils.isEmpty(dpsBeanStr) && !TextUtils.isEmpty(dpsBeanStr1) && !dpsBeanStr.equals(dpsBeanStr1)) {
                EventBus.getDefault().post(new SceneChange());
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing releases the picker's reference to this activity's observer.
        super.onDestroy();
        //  颜色监听取消
        mColorPickView.unsubscribe(mColorObserver);
    }
}
