/*
 * Edits one scene for a single-colour or two-colour light, a device or a group, as eight DiscView
 * points, each with a colour, brightness and colour temperature kept in a LightSceneData list.
 * initData loads the target and, when a SceneInfoBean is passed in, parses its dp "25" string into
 * the points. Touching a point moves the brightness and colour-temperature bars to its values, and
 * moving a bar writes back into the selected point. mTouchLocationList keeps the touch order, so
 * removing a point falls back to the one touched before it. Saving encodes each modified point in
 * createDpData, sends an add, update or delete request, posts an EventBus event and finishes.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.views.DiscView;
import com.belbefen.ai.views.LoadingDialog;
import com.belbefen.ai.views.MsgDialog;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 单、双色灯情景编辑界面
 */
public class SingleAndDoubleColorLightSceneSetActivity extends AppCompatActivity implements DiscView.OnDiscViewClickListener,
        SeekBar.OnSeekBarChangeListener {
    private static final String TAG = SingleAndDoubleColorLightSceneSetActivity.class.getCanonicalName();

    @BindView(R.id.backImageView)
    ImageView mBackImageView;
    @BindView(R.id.titleTextView)
    TextView mTitleTextView;
    @BindView(R.id.saveTextView)
    TextView mSaveTextView;
    @BindView(R.id.deleteImageView)
    ImageView mDeleteImageView;
    @BindView(R.id.sceneNameEditText)
    EditText mSceneNameEditText;
    @BindView(R.id.colourTempProgressTextView)
    TextView mColourTempProgressTextView;
    @BindView(R.id.brightProgressTextView)
    TextView mBrightProgressTextView;
    @BindView(R.id.speedProgressTextView)
    TextView mSpeedProgressTextView;
    @BindView(R.id.discView)
    DiscView mDiscView;
    @BindView(R.id.colourTempSeekBar)
    SeekBar mColourTempSeekBar;
    @BindView(R.id.brightSeekBar)
    SeekBar mBrightSeekBar;
    @BindView(R.id.speedSeekBar)
    SeekBar mSpeedSeekBar;
    @BindView(R.id.colourTempRelativeLayout)
    RelativeLayout mColourTempRelativeLayout;
    @BindView(R.id.deleteButton)
    Button mDeleteButton;

    /**
     * Shown in onSubscribe of each request and hidden in onNext, or through onRequestError on
     * failure.
     */
    private LoadingDialog mLoadingDialog;
    private long mHomeID;
    private String mProductId;
    private String mName;
    private DeviceBean mDeviceBean;
    private String mDeviceId;
    /**
     * Decides which id is used for the bean lookup and as "devId" in requests: mGroupId when true,
     * mDeviceId otherwise.
     */
    private boolean mIsGroup;
    private long mGroupId;
    private GroupBean mGroupBean;
    private Map<String, Object> mDpsMap;
    /** 当前选中色环位置 */
    private int mTouchDiscViewLocation;
    /** 色环上的颜色已修改的点的位置集合 */
    private List<Integer> mTouchLocationList;
    /** 色环上点的数量 */
    private final int MAX_NUMBER = 8;
    /** 没有修改过的点 */
    private int mNoTouchColor;
    /** 已修改的点 */
    private int mTouchDiscViewColor;
    /** 单双色灯色环上各个点的亮度最小值 */
    private final int BRIGHT_MIN_VALUE = 10;
    /** 单双色灯速度最小值 */
    private final int SPEED_MIN_VALUE = 1;
    /** 灯泡亮度 */
    private int mBright;
    /** 单双色灯色环上各个点的亮度的初始值 */
    private final int DEFAULT_BRIGHT_VALUE = 500;
    /** 单双色灯色温 */
    private int mColourTemp;
    /** 单双色灯色环上各个点的色温的初始值 */
    private final int DEFAULT_COLOUR_TEMP_VALUE = 500;
    /** 百分比小数转换格式 */
    private DecimalFormat mDecimalFormat;
    /** 判断是否为单色灯 */
    private boolean mSingleBulb;
    /** 速度值 */
    private int mSpeedValue = SPEED_MIN_VALUE;
    /** 单、双色灯dp码集合 */
    private List<LightSceneData> mSingleAndDoubleColorLightSceneDataList;
    private ITuyaHomeDataManager mTuyaHomeDataManager;
    /**
     * Null means a new scene, so saving goes to addScene; a non-null scene has its dps loaded into
     * the points, and the delete button is made visible.
     */
    private SceneInfoBean mSceneInfoBean;
    /**
     * Existing scenes of the target, checked in addScene so that a new scene can reuse neither a
     * name nor an identical serialized dp map.
     */
    private List<SceneInfoBean> mAllSceneInfoList;
    /**
     * First two characters of the dp "25" value. A loaded scene keeps its own value, so saving
     * writes it back unchanged; a new scene uses "00".
     */
    private String mSituationId = "00";
    private String mSceneName;
    private MsgDialog mMsgDialog;
    /**
     * Written into each point record after the two speed fields; initData replaces the default
     * with the "UnitChangeModel" extra.
     */
    private String mUnitChangeModel = "00";

    /**
     * initEvent runs after initData so the speed bar is set to mSpeedValue, which may already have
     * been read from the loaded scene.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_and_double_color_light_scene_set);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.main_color));
        mDiscView.startExpandAnimator();
        mLoadingDialog = new LoadingDialog.Builder(this).create();
    }

    private void initData() {
        mDpsMap = new HashMap<>();
        mTouchLocationList = new ArrayList<>();
        mSingleAndDoubleColorLightSceneDataList = new ArrayList<>();
        mHomeID = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceId = intent.getStringExtra("DeviceId");
            mIsGroup = intent.getBooleanExtra("IsGroup", false);
            mGroupId = intent.getLongExtra("GroupId", -1);
            mUnitChangeModel = intent.getStringExtra("UnitChangeModel");
            mSceneInfoBean = (SceneInfoBean) getIntent().getSerializableExtra("SceneInfo");
            mAllSceneInfoList = (List<SceneInfoBean>) intent.getSerializableExtra("SceneListInfo");
        }
        mTuyaHomeDataManager = TuyaHomeSdk.getDataInstance();
        // The device or group bean is looked up with the id chosen by mIsGroup; its product id
        // decides below whether the light is single-colour.
        if (!mIsGroup) {
            mDeviceBean = mTuyaHomeDataManager.getDeviceBean(mDeviceId);
            mName = mDeviceBean.getName();
            mProductId = mDeviceBean.getProductId();
            mDpsMap = mDeviceBean.getDps();
        } else {
            mGroupBean = mTuyaHomeDataManager.getGroupBean(mGroupId);
            mName = mGroupBean.getName();
            mProductId = mGroupBean.getProductId();
            mDpsMap = mGroupBean.getDps();
        }
        // For an existing scene, the name is shown with the cursor at its end.
        if (mSceneInfoBean != null) {
            mSceneName = mSceneInfoBean.getName();
            if (!TextUtils.isEmpty(mSceneName)) {
                mSceneNameEditText.setText(mSceneName);
                mSceneNameEditText.setSelection(mSceneName.length());
            }
            mDeleteButton.setVisibility(View.VISIBLE);

        }
        // A single-colour bulb has no colour-temperature control, so its row is hidden and the
        // temperature is never written into the points.
        mSingleBulb = ProductManager.getType(mProductId) == ProductManager.NEW_SINGLE_BULB;
        if (mSingleBulb) {
            mColourTempRelativeLayout.setVisibility(View.GONE);
        }
        // Both colours are read before the list is built, because
        // initSingleAndDoubleColorLightSceneDataList marks points with them and
        // getTheModifiedNumberOfColors counts against mNoTouchColor.
        mTouchDiscViewColor = mDiscView.getTouchColor();
        mNoTouchColor = mDiscView.getNoTouchColor();
        initSingleAndDoubleColorLightSceneDataList();
        //模拟点击单、双色灯的第八个和第七个的点位，获取mSingleAndDoubleColorLightSceneDataList集合列表
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each setBrightAndColourTemp call moves the bars to that point's stored values,
                // and the resulting onProgressChanged recolours the point on the disc from them.
                // Point 6 goes last so it ends up selected, and setTouchLocation then moves it to
                // the end of mTouchLocationList.
                mTouchDiscViewLocation = 7;
                setBrightAndColourTemp(mTouchDiscViewLocation);
                mTouchDiscViewLocation = 6;
                setBrightAndColourTemp(mTouchDiscViewLocation);
                mDiscView.setTouchLocation(mTouchDiscViewLocation);

            }
        }, 200);
        // Created after the runnable is posted but before it runs 200 ms later, so
        // onProgressChanged can format. US symbols keep the decimal separator a '.', which
        // Double.parseDouble needs in every locale.
        mDecimalFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
    }

    private void initEvent() {
        mDiscView.setOnDiscViewClickListener(this);
        mBrightSeekBar.setOnSeekBarChangeListener(this);
        mColourTempSeekBar.setOnSeekBarChangeListener(this);
        mSpeedSeekBar.setOnSeekBarChangeListener(this);
        // mSpeedValue is 1 for a new scene, or the speed from the first record of a loaded one;
        // the label only updates if this differs from the bar's current progress.
        mSpeedSeekBar.setProgress(mSpeedValue);
    }

    @OnClick({R.id.backImageView, R.id.saveTextView, R.id.deleteImageView, R.id.deleteButton})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backImageView) {
            onBackPressed();
        }
        // A save needs a non-blank trimmed name. An existing scene is updated; otherwise a new one
        // is added after the duplicate check in addScene.
        if (id == R.id.saveTextView) {
            mSceneName = mSceneNameEditText.getText().toString().trim();
            if (TextUtils.isEmpty(mSceneName)) {
                Toast.makeText(this, getResources().getString(R.string.scene_name_cannot_be_blank), Toast.LENGTH_SHORT).show();
                return;
            }
            if (mSceneInfoBean == null) {
                addScene();
            } else {
                editScene();
            }
        }
        // Resets the selected point to untouched with default brightness and temperature.
        // getTheModifiedNumberOfColors shows this icon only while three or more points are
        // modified, so at least two remain afterwards. Because onDiscViewClick appends every
        // selection, the last entry of mTouchLocationList is the point being reset.
        if (id == R.id.deleteImageView) {
            mDiscView.setColor(mTouchDiscViewLocation, mNoTouchColor);
            LightSceneData lightSceneData = mSingleAndDoubleColorLightSceneDataList.get(mTouchDiscViewLocation);
            lightSceneData.setColor(mNoTouchColor);
            lightSceneData.setWhiteLightBrightness(String.valueOf(DEFAULT_BRIGHT_VALUE));
            lightSceneData.setColorTempValue(String.valueOf(DEFAULT_COLOUR_TEMP_VALUE));
            //移除最后添加进来的元素
            mTouchLocationList.remove(mTouchLocationList.size() - 1);
            //根据集合mTouchLocationList的最后一个元素获取相应的下标，从而通过mDiscView.setTouchLocation();方法获取要验证点位的位置
            int touchLocation = mTouchLocationList.get(mTouchLocationList.size() - 1);
            // setTouchLocation calls onDiscViewClick, which moves mTouchDiscViewLocation and the bars to that point.
            mDiscView.setTouchLocation(touchLocation);
            // Recounts after the reset, so the icon hides once only two modified points are left.
            getTheModifiedNumberOfColors();

        }
        if (id == R.id.deleteButton) {
            showDialog();
        }
    }

    @Override
    public void onDiscViewClick(int position, int discColor) {
        // Every selection, by the user or through setTouchLocation, lands here.
        mTouchDiscViewLocation = position;
        // Drops any earlier entry for this point before appending it, so the list has no
        // duplicates and ends with the latest selection; e.g. [7, 6] followed by a touch on 7
        // gives [6, 7].
        for (Iterator<Integer> it = mTouchLocationList.iterator(); it.hasNext(); ) {
            int value = it.next();
            if (value == position) {
                it.remove();
            }
        }
        mTouchLocationList.add(position);
        // An untouched point becomes modified with the touch colour and the defaults of 500 before
        // the bars are moved to its values.
        if (discColor == mDiscView.getNoTouchColor()) {
            int color = mDiscView.getTouchColor();
            mDiscView.setColor(position, color);
            LightSceneData data = mSingleAndDoubleColorLightSceneDataList.get(position);
            data.setColor(color);
            data.setWhiteLightBrightness(String.valueOf(DEFAULT_BRIGHT_VALUE));
            data.setColorTempValue(String.valueOf(DEFAULT_COLOUR_TEMP_VALUE));
        }
        setBrightAndColourTemp(position);
        getTheModifiedNumberOfColors();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        StringBuffer stringBuffer = new StringBuffer();
        int id = seekBar.getId();
        if (id == R.id.brightSeekBar) {
            mBright = progress;
            // Brightness is clamped to at least 10, and the label shows tenths as a percent: 500
            // gives 500 / 10.0 = 50.0, formatted "50.0000" and truncated to 50%, while 5 and 10
            // both show 1%.
            if (BRIGHT_MIN_VALUE >= progress) {
                mBright = BRIGHT_MIN_VALUE;
            }
            stringBuffer.append((int) Double.parseDouble(mDecimalFormat.format((double) mBright / 10.0))).append(getResources().getString(R.string.percent_sign));
            mBrightProgressTextView.setText(stringBuffer);
            adjustBrightAndColourTemp(seekBar, mBright, mColourTemp);
        } else if (id == R.id.colourTempSeekBar) {
            mColourTemp = progress;
            // The label maps progress p to p / 1000 * 3800 + 2700: 0 shows 2700, 500 shows 0.5 *
            // 3800 + 2700 = 4600, and 1000 shows 6500.
            stringBuffer.append((int) (Double.parseDouble(mDecimalFormat.format((double) mColourTemp / 1000.0)) * 3800.0 + 2700.0)).append(getResources().getString(R.string.colour_temp_sign));
            mColourTempProgressTextView.setText(stringBuffer);
            adjustBrightAndColourTemp(seekBar, mBright, mColourTemp);
        } else if (id == R.id.speedSeekBar) {
            mSpeedValue = progress;
            // Speed is clamped to at least 1 and shown as a percent without scaling, so progress 0
            // shows 1%.
            if (SPEED_MIN_VALUE > progress) {
                mSpeedValue = SPEED_MIN_VALUE;
            }
            stringBuffer.append(mSpeedValue).append(getResources().getString(R.string.percent_sign));
            mSpeedProgressTextView.setText(stringBuffer);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 初始化单、双色灯集合列表
     */
    private void initSingleAndDoubleColorLightSceneDataList() {
        //色环上的点默认颜色为setInitColor方法的颜色，并不是遮罩颜色，而色环最终的颜色是遮罩颜色，所以需要设置为遮罩颜色，便于后面else条件中的操作
        for (int i = 0; i < MAX_NUMBER; i++) {
            LightSceneData lightSceneData = new LightSceneData();
            if (i == 6 || i == 7) {
                lightSceneData.setColor(mTouchDiscViewColor);
            } else {
                lightSceneData.setColor(mNoTouchColor);
            }
            lightSceneData.setWhiteLightBrightness(String.valueOf(DEFAULT_BRIGHT_VALUE));
            lightSceneData.setColorTempValue(String.valueOf(DEFAULT_COLOUR_TEMP_VALUE));
            mSingleAndDoubleColorLightSceneDataList.add(lightSceneData);
        }
        // A new scene starts with points 7 and 6 modified, with 6 last, so the list ends on the
        // point that gets selected.
        if (mSceneInfoBean == null) {
            mTouchLocationList.add(7);
            mTouchLocationList.add(6);
            return;
        }
        SceneInfoBean.DpsBean dps = mSceneInfoBean.getDps();
        if (dps == null) {
            return;
        }
        String dpsValue = dps.get_$25();
        if (TextUtils.isEmpty(dpsValue)) {
            return;
        }
        // A missing dps or value, or one shorter than 28 characters (two for the situation id plus
        // one 26-character record), leaves the defaults from the loop above.
        if (dpsValue.length() < 28) {
            return;
        }
        // The rest of the value is one 26-character record per modified point in the layout
        // createDpData writes, with speed at 0-2, brightness at 18-22 and temperature at 22-26,
        // all hex.
        mSituationId = dpsValue.substring(0, 2);
        String sixteenHex = dpsValue.substring(2);
        List<String> sixteenHexList = OtherUtil.getStringList(sixteenHex, 26);
        int size = sixteenHexList.size();
        // Records fill points in the order 6, 7, 0 to 5, the same order createDpData writes them.
        // Untouched points write no record, so a scene saved with points 6, 7 and 2 reloads as
        // points 6, 7 and 0.
        int[] colorPositions = new int[]{6, 7, 0, 1, 2, 3, 4, 5};
        for (int i = 0; i < size; i++) {
            String thisSixteenHex = sixteenHexList.get(i);
            if (i == 0) {
                // Speed is read from the first record only, because createDpData writes the same
                // speed into every record.
                mSpeedValue = Integer.parseInt(thisSixteenHex.substring(0, 2), 16);
            }
            int bright = Integer.parseInt(thisSixteenHex.substring(18, 22), 16);
            int temp = Integer.parseInt(thisSixteenHex.substring(22, 26), 16);
            LightSceneData lightSceneData = mSingleAndDoubleColorLightSceneDataList.get(colorPositions[i]);
            lightSceneData.setColor(mTouchDiscViewColor);
            lightSceneData.setWhiteLightBrightness(String.valueOf(bright));
            lightSceneData.setColorTempValue(String.valueOf(temp));
            // The disc colour is derived from the stored brightness and temperature, and each
            // loaded point joins mTouchLocationList in record order.
            int color = OtherUtil.accordingBrightAndColourTempGetColor(this, bright, temp, mSingleBulb);
            mDiscView.setInitColor(colorPositions[i], color);
            mTouchLocationList.add(colorPositions[i]);
        }
    }

    /**
     * 点击修改颜色时，更新RGB时展示对应的亮度和色温
     *
     * @param position
     */
    private void setBrightAndColourTemp(int position) {
        // Both values are read before any bar moves. The brightness change below runs
        // onProgressChanged, which writes the still-current mColourTemp into this point before the
        // temperature bar restores it.
        LightSceneData lightSceneData = mSingleAndDoubleColorLightSceneDataList.get(position);
        int bright = Integer.parseInt(lightSceneData.getWhiteLightBrightness());
        int temp = Integer.parseInt(lightSceneData.getColorTempValue());
        // SeekBar.setProgress does not notify the listener when the value is unchanged, so
        // onProgressChanged is called directly to refresh the label and recolour this point.
        if (mBrightSeekBar.getProgress() == bright) {
            mBrightSeekBar.setProgress(bright);
            onProgressChanged(mBrightSeekBar, bright, true);
        } else {
            mBrightSeekBar.setProgress(bright);
        }
        if (!mSingleBulb) {
            if (mColourTempSeekBar.getProgress() == temp) {
                mColourTempSeekBar.setProgress(temp);
                onProgressChanged(mColourTempSeekBar, temp, true);
            } else {
                mColourTempSeekBar.setProgress(temp);
            }
        }
    }

    /**
     * 判断是否显示删除按钮
     */
    private void getTheModifiedNumberOfColors() {
        // Counts the points whose colour differs from the untouched colour; e.g. with 6, 7 and 2
        // modified the count is 3 and the icon shows, while with only 6 and 7 it hides.
        int size = mSingleAndDoubleColorLightSceneDataList.size();
        int number = 0;
        for (int i = 0; i < size; i++) {
            LightSceneData lightSceneData = mSingleAndDoubleColorLightSceneDataList.get(i);
            int color = lightSceneData.getColor();
            if (mNoTouchColor != color) {
                number++;
            }
        }
        if (number >= 3) {
            mDeleteImageView.setVisibility(View.VISIBLE);
        } else {
            mDeleteImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 修改色环上点位的颜色
     *
     * @param bright   亮度值
     * @param colorTmp 色温值
     */
    private void adjustBrightAndColourTemp(SeekBar seekBar, int bright, int colorTmp) {
        // The colour is derived by OtherUtil from the touch colour, brightness and temperature,
        // then applied to both the disc and the stored point at mTouchDiscViewLocation.
        int accordingBrightAndColorTempGetColor = OtherUtil.accordingBrightAndColourTempGetColor(mTouchDiscViewColor, bright, colorTmp, mSingleBulb);
        //修改色环上点的颜色和对应的亮度
        mDiscView.setColor(mTouchDiscViewLocation, accordingBrightAndColorTempGetColor);
        updateSingleAndDoubleColorLightSceneDataList(accordingBrightAndColorTempGetColor, bright, colorTmp);
    }

    /**
     * 更新dp点数据集
     *
     * @param color
     * @param bright
     * @param temp
     */
    private void updateSingleAndDoubleColorLightSceneDataList(int color, int bright, int temp) {
        int size = mSingleAndDoubleColorLightSceneDataList.size();
        // The size check skips an out-of-range location. Temperature is stored only for two-colour
        // lights, so a single bulb's point keeps whatever temperature it held.
        if (size > mTouchDiscViewLocation) {
            LightSceneData lightSceneData = mSingleAndDoubleColorLightSceneDataList.get(mTouchDiscViewLocation);
            lightSceneData.setColor(color);
            lightSceneData.setWhiteLightBrightness(String.valueOf(bright));
            if (!mSingleBulb) {
                lightSceneData.setColorTempValue(String.valueOf(temp));
            }
        }
    }

    private void addScene() {
        SceneInfo.Data data = new SceneInfo.Data();
        // The name and createDpData are serialized together as the "data" parameter.
        data.setName(mSceneName);
        data.setDps(createDpData());
        Map<String, Object> params = new HashMap<>();
        params.put("data", new Gson().toJson(data));
        if (mIsGroup) {
            params.put("devId", String.valueOf(mGroupId));
        } else {
            params.put("devId", mDeviceId);
        }
        // The upload is refused when any existing scene has the same name or the same dp map
        // serialized with Gson, and the toast names the matching scene.
        if (mAllSceneInfoList != null && !mAllSceneInfoList.isEmpty()) {
            String dpsNewData = new Gson().toJson(createDpData());
            for (SceneInfoBean sceneInfoBean : mAllSceneInfoList) {
                String sceneName = sceneInfoBean.getName();
                String dpsString = sceneInfoBean.getDpsString();
                boolean isSameName = false;
                boolean isSameData = false;
                if (!TextUtils.isEmpty(sceneName)) {
                    if (sceneName.equals(mSceneName)) {
                        isSameName = true;
                    }
                }
                if (!TextUtils.isEmpty(dpsString)) {
                    if (dpsString.equals(dpsNewData)) {
                        isSameData = true;
                    }
                }
                if (isSameName || isSameData) {
                    Toast.makeText(this, "The same data already exists, named ‘" + sceneName + "’ . Please modify the configuration.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // The request runs on the io scheduler and its callbacks on the main thread, where the
        // dialog and toasts can be touched; onAddSceneSucceed then acts on the response code.
        Observable<Response> upload = ApiManager.getInstance().getService().uploadCustomerColor(APIUtil.getEncryptionMap(params));
        Observer<Response> observer = new Observer<Response>() {
            @Override
            public void onSubscribe(Disposable d) {
                onShowLoading();
            }

            @Override
            public void onNext(Response response) {
                onHideLoading();
                onAddSceneSucceed(response);
            }

            // The loading dialog is hidden in onNext and in onError.
            @Override
            public void onError(Throwable e) {
                onRequestError(e);
            }

            @Override
            public void onComplete() {

            }
        };
        upload.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    private void editScene() {
        // Works like addScene, but sends the scene id so the server updates it, and skips the
        // duplicate check, so an edited scene can keep its own name.
        SceneInfo.Data data = new SceneInfo.Data();
        data.setName(mSceneName);
        data.setDps(createDpData());
        Map<String, Object> lightSceneData = new HashMap<>();
        lightSceneData.put("data", new Gson().toJson(data));
        if (mIsGroup) {
            lightSceneData.put("devId", String.valueOf(mGroupId));
        } else {
            lightSceneData.put("devId", mDeviceId);
        }
        lightSceneData.put("id", mSceneInfoBean.getId());
        Observable<Response> update = ApiManager.getInstance().getService().updateCustomerColor(APIUtil.getEncryptionMap(lightSceneData));
        Observer<Response> observer = new Observer<Response>() {
            @Override
            public void onSubscribe(Disposable d) {
                onShowLoading();
            }

            @Override
            public void onNext(Response response) {
                onHideLoading();
                onEditOrDeleteSceneSucceed(response);
            }

            @Override
            public void onError(Throwable e) {
                onRequestError(e);
            }

            @Override
            public void onComplete() {

            }
        };
        update.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /**
     * 删除单双色灯自定义场景数据
     */
    private void showDialog() {
        // The dialog cannot be cancelled; only the confirm button calls deleteScene, after
        // dismissing the dialog.
        mMsgDialog = new MsgDialog.Builder(this)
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
                })
                .rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMsgDialog.dismiss();
                        deleteScene();
                    }
                })
                .create();
        mMsgDialog.show();
    }

    private void deleteScene() {
        Map<String, Object> params = new HashMap<>();
        // Only the id of the scene being edited is sent; mSceneInfoBean is set only when an
        // existing scene was passed in.
        params.put("id", mSceneInfoBean.getId());
        Observable<Response> delete = ApiManager.getInstance().getService().deleteCustomerColor(APIUtil.getEncryptionMap(params));
        Observer<Response> observer = new Observer<Response>() {
            @Override
            public void onSubscribe(Disposable d) {
                onShowLoading();
            }

            @Override
            public void onNext(Response response) {
                onHideLoading();
                onEditOrDeleteSceneSucceed(response);
            }

            @Override
            public void onError(Throwable e) {
                onRequestError(e);
            }

            @Override
            public void onComplete() {

            }
        };
        delete.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
    }


    private void onAddSceneSucceed(Response response) {
        // A non-zero code keeps the screen open and shows the server message when there is one;
        // code 0 posts AddSceneSucceed and finishes.
        if (response.getCode() != 0) {
            String msg = response.getMsg();
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        AddSceneSucceed addSceneSucceed = new AddSceneSucceed();
        EventBus.getDefault().post(addSceneSucceed);
        finish();
    }

    private void onEditOrDeleteSceneSucceed(Response response) {
        // Same rule as onAddSceneSucceed, but on success the Response itself is posted, for both
        // update and delete.
        if (response.getCode() != 0) {
            String msg = response.getMsg();
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        EventBus.getDefault().post(response);
        finish();
    }


    private Map<String, Object> createDpData() {

        // Builds dp 21 = "scene" and dp 25 = the situation id plus one record per modified point,
        // in the order 6, 7, 0 to 5; untouched points add nothing.
        Map<String, Object> dpData = new HashMap<>(2);
        StringBuilder sceneData = new StringBuilder();
        sceneData.append(mSituationId);
        int[] colorPositions = new int[]{6, 7, 0, 1, 2, 3, 4, 5};
        for (int i = 0; i < MAX_NUMBER; i++) {
            int position = colorPositions[i];
            LightSceneData lightSceneData = mSingleAndDoubleColorLightSceneDataList.get(position);
            int colorDisc = lightSceneData.getColor();
            if (colorDisc != mNoTouchColor) {
                // Each record is speed, speed again, mUnitChangeModel, twelve zeros, brightness
                // and temperature, in hex and left-padded to 2 or 4 digits. For example, speed 1,
                // brightness 500, temperature 500 and model "00" give "0101" + "00" +
                // "000000000000" + "01f4" + "01f4".
                String speed1 = OtherUtil.addZeroForNumLeft(Integer.toHexString(mSpeedValue), 2);
                String speed2 = OtherUtil.addZeroForNumLeft(Integer.toHexString(mSpeedValue), 2);
                String bright = OtherUtil.addZeroForNumLeft(Integer.toHexString(Integer.parseInt(lightSceneData.getWhiteLightBrightness())), 4);
                // Single bulbs always send this fixed temperature field instead of the stored
                // value.
                String temp = "03e8";
                if (!mSingleBulb) {
                    temp = OtherUtil.addZeroForNumLeft(Integer.toHexString(Integer.parseInt(lightSceneData.getColorTempValue())), 4);
                }
                sceneData.append(speed1);
                sceneData.append(speed2);
                sceneData.append(mUnitChangeModel);
                sceneData.append("0000");
                sceneData.append("0000");
                sceneData.append("0000");
                sceneData.append(bright);
                sceneData.append(temp);
            }
        }
        //组装数据
        dpData.put("21", "scene");
        // The StringBuilder goes into the map as is; Gson writes it as a JSON string when the map
        // is serialized.
        dpData.put("25", sceneData);
        return dpData;
    }


    /**
     * 发指令的方式一：通过线上dp点发指令
     *
     * @param dpData 线上dp点key值和对应的value值集合
     */
    private void publishDps(Map<String, Object> dpData) {
        // Serializes the map to JSON and sends it through the group or device instance chosen by
        // mIsGroup, with results passed to iResultCallback.
        String dps = new Gson().toJson(dpData);
        Log.e(TAG, "设备控制数据: " + dps);
        if (mIsGroup) {
            TuyaHomeSdk.newGroupInstance(mGroupId).publishDps(dps, iResultCallback);
        } else {
            TuyaHomeSdk.newDeviceInstance(mDeviceId).publishDps(dps, iResultCallback);
        }
    }

    /**
     * 发指令的方式二：通过线上dp点发指令
     *
     * @param dpData 线上dp点key值和对应的value值的拼接字符串
     */
    private void publishDps(String dpData) {
        // Sends an already built JSON string the same way as the map overload.
        Log.e(TAG, "设备控制数据: " + dpData);
        if (mIsGroup) {
            TuyaHomeSdk.newGroupInstance(mGroupId).publishDps(dpData, iResultCallback);
        } else {
            TuyaHomeSdk.newDeviceInstance(mDeviceId).publishDps(dpData, iResultCallback);
        }
    }

    /**
     * 回调
     */
    private IResultCallback iResultCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
        }

        @Override
        public void onSuccess() {
        }
    };


    private void onShowLoading() {
        // Checked so that a request does not show the dialog a second time while it is already up.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void onHideLoading() {
        // Dismisses the dialog only when it exists and is showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void onRequestError(Throwable e) {
        // Falls back to the throwable's toString when it has no message, so the toast always has
        // text.
        onHideLoading();
        String msg = e.getMessage();
        Toast.makeText(this, TextUtils.isEmpty(msg) ? e.toString() : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // When editing, compares the loaded scene's dps string with the current points, serialized
        // the same way addScene does. A difference posts SceneChange before the activity closes,
        // whether or not it was saved.
        if (mSceneInfoBean != null) {
            String dpsString = mSceneInfoBean.getDpsString();
            String dpsNewData = new Gson().toJson(createDpData());
            if (!TextUtils.isEmpty(dpsString) && !TextUtils.isEmpty(dpsNewData)) {
                if (!dpsString.equals(dpsNewData)) {
                    EventBus.getDefault().post(new SceneChange());
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards destruction to the DiscView, whose expand animation was started in initView.
        mDiscView.onDestroy();
    }
}
