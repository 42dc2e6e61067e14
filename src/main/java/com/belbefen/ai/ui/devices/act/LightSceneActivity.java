/*
 * Shows the scenes of one light, either a single device or a group, fetched from a backend and
 * split across three tabs, and applies a tapped scene to that light. getSceneList requests the
 * list, and onGetSceneListSuccess sorts the entries into preset, gradual and jump lists plus an
 * all-scenes list. showSceneList then copies one of those lists into mSceneInfoList, the list the
 * adapter renders. An item tap publishes the scene's data points and toggles selection through
 * visibleOrInvisibleBlueRing, which keeps the chosen id in mId so that a refetch can restore the
 * highlight. createScene uses the home's Tuya scene list, cached by getTuyaSceneList, to create a
 * Tuya scene, extend one with the same name, or only show a hint; EventBus events from other
 * screens trigger a refetch or clear the selection.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.AddSceneSucceed;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.SceneChange;
import com.belbefen.ai.bean.SceneInfoBean;
import com.belbefen.ai.bean.SceneListBean;
import com.belbefen.ai.http.APIUtil;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.ui.devices.adapter.SceneListAdapter;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.GridSpacingItemDecorations;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.views.LoadingDialog;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 灯具场景页面
 */
public class LightSceneActivity extends AppCompatActivity implements TabLayout.BaseOnTabSelectedListener, SceneListAdapter.OnItemClickListener {

    /**
     * Used only as the log tag in publishDps.
     */
    private static final String TAG = LightSceneActivity.class.getSimpleName();

    @BindView(R.id.backImageView)
    ImageView mBackImageView;
    @BindView(R.id.titleTextView)
    TextView mTitleTextView;
    @BindView(R.id.editTextView)
    TextView mEditTextView;
    @BindView(R.id.backgroundImageView)
    ImageView mBackgroundImageView;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.bottomRelativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.createSceneImageView)
    ImageView mCreateSceneImageView;
    @BindView(R.id.rootView)
    RelativeLayout mRootView;

    /**
     * Tab labels; onTabSelected finds the tab by comparing its text with the same string
     * resources, not by tab index.
     */
    private String[] mTitles;
    private GridSpacingItemDecorations mDecoration;
    private SceneListAdapter mSceneListAdapter;
    /**
     * 0 for presets, 1 for gradual, 2 for jump; it picks which list showSceneList rebuilds after a
     * fetch and which category list visibleOrInvisibleBlueRing indexes into.
     */
    private int mSelectedTabLayoutPosition;
    private List<SceneInfoBean> mPresetsSceneInfoList;
    private List<SceneInfoBean> mGradualSceneInfoList;
    private List<SceneInfoBean> mJumpSceneInfoList;
    /**
     * Backing list handed to SceneListAdapter, so it is cleared and refilled in place and never
     * reassigned; it holds the same bean objects as the category lists, so selection flags set on
     * either are seen by both.
     */
    private List<SceneInfoBean> mSceneInfoList;
    /**
     * Every scene that passed the parsing checks, whatever its tab; it is sent to the editor when
     * a new scene is added.
     */
    private List<SceneInfoBean> mAllSceneInfoList;
    private boolean mIsGroup;
    private String mDeviceId;
    private long mGroupId;
    private long mHomeId;
    /**
     * Index in mSceneInfoList of the last tapped scene entry, -1 until one is tapped; the edit
     * button, createScene and the post-edit republish all read it.
     */
    private int mPosition = -1;
    private ITuyaHomeSceneManager iTuyaHomeSceneManager;
    private ITuyaResultCallback<List<SceneBean>> mITuyaResultCallback;
    /**
     * Home scenes from Tuya; null until the first getSceneList callback succeeds, and
     * whetherTheSceneExists treats null as an empty list.
     */
    private List<SceneBean> mSceneBeanList;
    /**
     * Shared by scene creation and scene modification, so both end in the same refresh and hint.
     */
    private ITuyaResultCallback<SceneBean> iTuyaResultCallback;
    private String mName;
    private int mDeviceType;
    private String mProductId;
    /**
     * Mode code of the visible tab ("00" presets, "02" gradual, "01" jump), forwarded to the scene
     * editing screens.
     */
    private String mUnitChangeModel = "00";
    /**
     * True between tapping edit and the next successful refetch, which then republishes the scene
     * at mPosition so the edited version reaches the light.
     */
    private boolean isEdit;
    /**
     * Backend id of the selected scene, or null when none is selected; onGetSceneListSuccess uses
     * it to mark the matching fresh bean as selected after a reload.
     */
    private Integer mId;
    private LoadingDialog mLoadingDialog;
    /**
     * Publish results are ignored; both methods are empty.
     */
    private IResultCallback iResultCallback;

    {
        // Built in an instance initializer so the callbacks exist before onCreate runs; this
        // callback only stores the result.
        mITuyaResultCallback = new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                mSceneBeanList = result;
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        };

        iTuyaResultCallback = new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean sceneBean) {
                // After a successful create or modify, other receivers get a refresh broadcast,
                // and the cache is reloaded so the next whetherTheSceneExists sees the new scene.
                Intent intent = new Intent().setAction("ACTION_REFRESH_AUTOMATION");
                sendBroadcast(intent);
                getTuyaSceneList();
                String name = sceneBean.getName();
                // The hint is shown only when the returned scene has a name, since the name is
                // part of the message text.
                if (!TextUtils.isEmpty(name)) {
                    displayHintPopupWindow(mRootView, name);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        };

        iResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_scene);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化（View）
     */
    private void initView() {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.main_color));

        // The three labels are read from resources, so tab matching in onTabSelected follows the
        // current locale.
        mTitles = new String[]{this.getResources().getString(R.string.presets), this.getResources().getString(R.string.gradual), this.getResources().getString(R.string.jump)};

        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[0]));

        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[1]));

        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[2]));

        // A single-span grid switched to horizontal orientation lays the scenes out as one
        // scrolling row.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // mSceneInfoList is still null here because initData has not run, so the wide 40dp spacing
        // is chosen.
        setRecyclerViewDecoration();

        mLoadingDialog = new LoadingDialog.Builder(this).create();
    }

    /**
     * 初始化（数据）
     */
    private void initData() {
        // The lists are created before the adapter because the adapter receives mSceneInfoList
        // itself.
        mSceneInfoList = new ArrayList<>();
        mPresetsSceneInfoList = new ArrayList<>();
        mGradualSceneInfoList = new ArrayList<>();
        mJumpSceneInfoList = new ArrayList<>();
        mAllSceneInfoList = new ArrayList<>();

        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance();

        // The selected home id from preferences, -1 if unset; it is passed to every Tuya scene
        // call.
        mHomeId = sharedPreferencesHelper.getLong("SelHomeID", -1L);

        Intent intent = getIntent();
        if (null != intent) {
            mDeviceId = intent.getStringExtra("DeviceId");
            mIsGroup = intent.getBooleanExtra("IsGroup", false);
            // -1 as the default GroupId means no group; the group branch below needs both IsGroup
            // and a real id.
            mGroupId = intent.getLongExtra("GroupId", -1L);
        }

        ITuyaHomeDataManager iTuyaHomeDataManager = TuyaHomeSdk.getDataInstance();
        // The name and product id come from Tuya's cached data for the group or the device; if
        // neither branch applies, both stay null.
        if ((mIsGroup && -1 != mGroupId)) {
            GroupBean groupBean = iTuyaHomeDataManager.getGroupBean(mGroupId);
            mName = groupBean.getName();
            mProductId = groupBean.getProductId();
        } else if (!mIsGroup && !TextUtils.isEmpty(mDeviceId)) {
            DeviceBean deviceBean = iTuyaHomeDataManager.getDeviceBean(mDeviceId);
            mName = deviceBean.getName();
            mProductId = deviceBean.getProductId();
        }

        // mDeviceType becomes 0 for single bulb products, 1 for double bulb products and 2 for
        // anything else; without a product id it keeps its default of 0.
        if (!TextUtils.isEmpty(mProductId)) {
            if (ProductManager.getType(mProductId) == ProductManager.NEW_SINGLE_BULB) {
                mDeviceType = 0;
            } else if (ProductManager.getType(mProductId) == ProductManager.NEW_DOUBLE_BULB) {
                mDeviceType = 1;
            } else {
                mDeviceType = 2;
            }
        }

        // Types 0 and 1 share one default background and editor screen; type 2 uses the other
        // pair.
        if (mDeviceType == 0 || 1 == mDeviceType) {
            mBackgroundImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.default_scene_bg));
        } else {
            mBackgroundImageView.setBackground(ContextCompat.getDrawable(this,R.drawable.icon_customer_scene));
        }

        // The adapter receives the device type, so item rendering can differ by bulb kind.
        mSceneListAdapter = new SceneListAdapter(this, mDeviceType, mSceneInfoList);
        mRecyclerView.setAdapter(mSceneListAdapter);

        iTuyaHomeSceneManager = TuyaHomeSdk.getSceneManagerInstance();

        // Both fetches are asynchronous and start together; their completion order is not fixed.
        getSceneList();

        getTuyaSceneList();
    }

    /**
     * 初始化（事件）
     */
    private void initEvent() {
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mTabLayout.addOnTabSelectedListener(this);

        mSceneListAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.backImageView, R.id.editTextView, R.id.createSceneImageView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                onBackPressed();
                break;
            case R.id.editTextView:
                // Marks edit mode so the edited scene is republished once the list reloads after
                // saving.
                isEdit = true;
                // Reads the last tapped entry of the visible list; the edit button is shown only
                // while a selected non-default scene is in that list.
                SceneInfoBean sceneInfoBean = mSceneInfoList.get(mPosition);
                Intent intent;
                if (mDeviceType == 0 || 1 == mDeviceType) {
                    intent = new Intent(this, SingleAndDoubleColorLightSceneSetActivity.class);
                } else {
                    intent = new Intent(this, ColorLightSceneSetActivity.class);
                }
                intent.putExtra("DeviceId", mDeviceId);
                intent.putExtra("IsGroup", mIsGroup);
                intent.putExtra("GroupId", mGroupId);
                intent.putExtra("UnitChangeModel", mUnitChangeModel);
                // Editing passes the single scene, while adding (in onItemClick) passes the whole
                // list of scenes.
                intent.putExtra("SceneInfo", sceneInfoBean);
                startActivity(intent);
                break;
            case R.id.createSceneImageView:
                createScene();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab without text is ignored, which leaves the previous tab's list on screen.
        CharSequence charSequence = tab.getText();
        if (null == charSequence) {
            return;
        }

        String tabName = charSequence.toString();

        if (TextUtils.isEmpty(tabName)) {
            return;
        }

        // The tab order and the mode codes differ: the second tab (gradual) maps to "02" and the
        // third tab (jump) maps to "01".
        if (this.getResources().getString(R.string.presets).equals(tabName)) {
            mSelectedTabLayoutPosition = 0;
            mUnitChangeModel = "00";
            showSceneList("00");
        } else if (this.getResources().getString(R.string.gradual).equals(tabName)) {
            mSelectedTabLayoutPosition = 1;
            mUnitChangeModel = "02";
            showSceneList("02");
        } else {
            mSelectedTabLayoutPosition = 2;
            mUnitChangeModel = "01";
            showSceneList("01");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(int position) {
        // position is an index into mSceneInfoList, the list currently shown.
        SceneInfoBean sceneInfoBean = mSceneInfoList.get(position);

        if (null == sceneInfoBean) {
            return;
        }

        // The add placeholder is appended by showSceneList only on the gradual and jump tabs, so
        // it opens the editor for a new scene in the current mode.
        if (sceneInfoBean.isAdd()) {
            isEdit = false;
            Intent intent;
            if (mDeviceType == 0 || 1 == mDeviceType) {
                intent = new Intent(this, SingleAndDoubleColorLightSceneSetActivity.class);
            } else {
                intent = new Intent(this, ColorLightSceneSetActivity.class);
            }
            intent.putExtra("DeviceId", mDeviceId);
            intent.putExtra("IsGroup", mIsGroup);
            intent.putExtra("GroupId", mGroupId);
            intent.putExtra("UnitChangeModel", mUnitChangeModel);
            // The cast works because mAllSceneInfoList is an ArrayList, which is Serializable.
            intent.putExtra("SceneListInfo", (Serializable) mAllSceneInfoList);
            startActivity(intent);
        } else {
            // Remembered for the edit button, createScene and the republish after an edit.
            mPosition = position;
            boolean selected = sceneInfoBean.isSelected();
            String bgImg = sceneInfoBean.getBgImg();

            // Tapping an already selected scene sends the fixed payload {"22":1000}, serialized by
            // Gson, instead of the scene's own data points; visibleOrInvisibleBlueRing below then
            // deselects the scene.
            if (selected) {
                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put("22", 1000);
                String jsonData = new Gson().toJson(map);
                publishDps(jsonData);
            } else {
                // Usage is reported only when a scene is activated, not when it is deselected.
                statisticsSceneUsageTimes(sceneInfoBean.getId());
                publishDps(sceneInfoBean.getDpsString());
            }

            int img;
            if (0 == mDeviceType || 1 == mDeviceType) {
                img = R.drawable.default_scene_bg;
            } else {
                img = R.drawable.icon_customer_scene;
            }

            // If the scene image fails to load, the background falls back to the default for the
            // device type.
            Glide.with(this).load(bgImg).error(img).into(mBackgroundImageView);

            // Indexes match because showSceneList copies the category list first and appends the
            // add entry last, so position i in the shown list is position i in the tab's category
            // list.
            visibleOrInvisibleBlueRing(position);
        }
    }

    /**
     * 设置 RecyclerView ItemView 之间的间距
     */
    private void setRecyclerViewDecoration() {
        // More than four items get 28dp spacing, fewer get 40dp; for example, three gradual scenes
        // plus the add entry make four items, which gives 40dp.
        int edge;
        if (null != mSceneInfoList && mSceneInfoList.size() > 4) {
            edge = DisplayUtil.dip2px(this, 28);
        } else {
            edge = DisplayUtil.dip2px(this, 40);
        }

        // The old decoration is removed first, otherwise each rebuild would stack another spacing
        // on top of the previous ones.
        if (null != mDecoration) {
            mRecyclerView.removeItemDecoration(mDecoration);
        }

        mDecoration = new GridSpacingItemDecorations(1000, edge, 0,
                false);
        mRecyclerView.addItemDecoration(mDecoration);
    }

    /**
     * 获取场景列表
     */
    private void getSceneList() {
        // Request parameters; bulbType is sent only for types 0 ("0") and 1 ("2"), so type 2 sends
        // none, and APIUtil.getEncryptionMap turns the map into what the service receives.
        Map<String, Object> map = new HashMap<>(4);
        map.put("devId", mDeviceId);
        map.put("verType", 1);
        map.put("version", "2.0");

        if (mDeviceType == 0) {
            map.put("bulbType", "0");
        } else if (1 == mDeviceType) {
            map.put("bulbType", "2");
        }

        Map<String, Object> objectMap = APIUtil.getEncryptionMap(map);

        Observable<SceneListBean> observable = ApiManager.getInstance().getService().getSceneList(objectMap);
        Observer<SceneListBean> observer = new Observer<SceneListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog appears on subscribe and is hidden on error or completion.
                onShowLoading();
            }

            @Override
            public void onNext(SceneListBean sceneListBean) {
                onGetSceneListSuccess(sceneListBean);
            }

            @Override
            public void onError(Throwable e) {
                onHideLoading();
                // On a network failure the bottom area is hidden, while the current list stays as
                // it is.
                mRelativeLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onComplete() {
                onHideLoading();
            }
        };
        // The request runs on the io scheduler and the callbacks on the main thread, so they can
        // touch views.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /**
     * 获取场景列表成功
     *
     * @param sceneListBean 返回的场景列表对象
     */
    private void onGetSceneListSuccess(SceneListBean sceneListBean) {
        // Only code 0 counts as success; any other code hides the bottom area and shows the server
        // message.
        if (sceneListBean.getCode() == 0) {
            mRelativeLayout.setVisibility(View.VISIBLE);
            List<SceneListBean.DataBean> list = sceneListBean.getData();
            // A null or empty data list leaves the previously loaded lists and screen unchanged.
            if (null != list && !list.isEmpty()) {
                mSceneInfoList.clear();
                mPresetsSceneInfoList.clear();
                mGradualSceneInfoList.clear();
                mJumpSceneInfoList.clear();
                mAllSceneInfoList.clear();

                // Each entry's data field is a JSON string that is read twice: as a JSONObject to
                // keep the raw "dps" text, and by Gson into a bean. A JSONException ends the whole
                // loop, and the entries sorted before it are kept.
                try {
                    Gson gson = new Gson();
                    SceneInfoBean sceneInfoBean;
                    for (SceneListBean.DataBean dataBean : list) {
                        String dataString = dataBean.getData();

                        if (TextUtils.isEmpty(dataString)) {
                            continue;
                        }

                        String dpsString = new JSONObject(dataString).getString("dps");

                        sceneInfoBean = gson.fromJson(dataString, SceneInfoBean.class);
                        sceneInfoBean.setId(dataBean.getId());

                        if (!TextUtils.isEmpty(dpsString)) {
                            sceneInfoBean.setDpsString(dpsString);
                        }

                        sceneInfoBean.setDefaultScene(dataBean.isDefaultScene());

                        // Restores the highlight of the scene that was selected before this
                        // reload.
                        if (null != mId && mId == dataBean.getId()) {
                            sceneInfoBean.setSelected(true);
                        }

                        SceneInfoBean.DpsBean dpsBean = sceneInfoBean.getDps();
                        if (null == dpsBean) {
                            continue;
                        }

                        String dps = dpsBean.get_$25();

                        // Entries whose data point 25 value is missing or shorter than 28
                        // characters are dropped completely and never reach mAllSceneInfoList; the
                        // length check also covers the substring below.
                        if (TextUtils.isEmpty(dps) || dps.length() < 28) {
                            continue;
                        }

                        int category = dataBean.getCategory();

                        // Characters 6 and 7 of the data point 25 value give the change mode, in
                        // the codes named in showSceneList's comment.
                        String unitChangeModel = dps.substring(6, 8);

                        mAllSceneInfoList.add(sceneInfoBean);

                        // Category 1 goes to presets whatever its mode; otherwise "02" goes to
                        // gradual and "01" goes to jump, so for example category 0 with mode "01"
                        // lands on the jump tab, and any other mode appears only in
                        // mAllSceneInfoList.
                        if (1 == category) {
                            mPresetsSceneInfoList.add(sceneInfoBean);
                        } else if ("02".equals(unitChangeModel)) {
                            mGradualSceneInfoList.add(sceneInfoBean);
                        } else if ("01".equals(unitChangeModel)) {
                            mJumpSceneInfoList.add(sceneInfoBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The tab stays where it was, so the rebuilt list matches what the user is looking
                // at.
                if (0 == mSelectedTabLayoutPosition) {
                    mUnitChangeModel = "00";
                } else if (1 == mSelectedTabLayoutPosition) {
                    mUnitChangeModel = "02";
                } else {
                    mUnitChangeModel = "01";
                }

                showSceneList(mUnitChangeModel);

                // After an edit, the reloaded version of the scene at mPosition is sent to the
                // light, and then edit mode ends.
                if (isEdit) {
                    SceneInfoBean bean = mSceneInfoList.get(mPosition);
                    if (null == bean) {
                        return;
                    }
                    publishDps(bean.getDpsString());
                    isEdit = false;
                }
            }
        } else {
            mRelativeLayout.setVisibility(View.INVISIBLE);
            Toast.makeText(this, sceneListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示场景列表
     *
     * @param unitChangeModel 灯的单位变化模式（00 是预设，01 是跳变，02 是渐变）
     */
    private void showSceneList(String unitChangeModel) {
        // The list is cleared in place because the adapter holds this same list object.
        mSceneInfoList.clear();

        int index;
        switch (unitChangeModel) {
            case "00":
                index = 0;
                break;
            case "02":
                index = 1;
                break;
            case "01":
                index = 2;
                break;
            default:
                index = -1;
                break;
        }

        // An unknown code leaves the list empty; only the gradual and jump tabs get an add entry
        // at the end.
        switch (index) {
            case 0:
                if (null != mPresetsSceneInfoList && !mPresetsSceneInfoList.isEmpty()) {
                    mSceneInfoList.addAll(mPresetsSceneInfoList);
                }
                break;
            case 1:
                if (null != mGradualSceneInfoList && !mGradualSceneInfoList.isEmpty()) {
                    mSceneInfoList.addAll(mGradualSceneInfoList);
                }
                SceneInfoBean sceneInfoBean1 = new SceneInfoBean();
                sceneInfoBean1.setAdd(true);
                mSceneInfoList.add(sceneInfoBean1);
                break;
            case 2:
                if (null != mJumpSceneInfoList && !mJumpSceneInfoList.isEmpty()) {
                    mSceneInfoList.addAll(mJumpSceneInfoList);
                }
                SceneInfoBean sceneInfoBean2 = new SceneInfoBean();
                sceneInfoBean2.setAdd(true);
                mSceneInfoList.add(sceneInfoBean2);
                break;
            default:
                break;
        }

        // The spacing depends on the new item count, so it is recomputed before the adapter is
        // notified.
        setRecyclerViewDecoration();

        mSceneListAdapter.notifyDataSetChanged();

        setEditTextViewShowState();

        setCreateSceneImageViewShowState();
    }

    /**
     * 设置 Edit TextView 的展示状态
     */
    private void setEditTextViewShowState() {
        // On an empty list the button keeps its previous visibility.
        if (null == mSceneInfoList || mSceneInfoList.isEmpty()) {
            return;
        }

        boolean bool = false;
        for (SceneInfoBean bean : mSceneInfoList) {
            boolean defaultScene = bean.isDefaultScene();
            boolean selected = bean.isSelected();
            // Edit is offered only for a selected scene that is not a default one.
            if (!defaultScene && selected) {
                bool = true;
                break;
            }
        }

        if (bool) {
            mEditTextView.setVisibility(View.VISIBLE);
        } else {
            mEditTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置 Create ImageView 的展示状态
     */
    private void setCreateSceneImageViewShowState() {
        // The create button shows while any scene in the visible list is selected, and default
        // scenes count too.
        if (null == mSceneInfoList || mSceneInfoList.isEmpty()) {
            return;
        }

        boolean bool = false;
        for (SceneInfoBean bean : mSceneInfoList) {
            boolean selected = bean.isSelected();
            if (selected) {
                bool = true;
                break;
            }
        }

        if (bool) {
            mCreateSceneImageView.setVisibility(View.VISIBLE);
        } else {
            mCreateSceneImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取 Tuya 场景列表
     */
    private void getTuyaSceneList() {
        // Asynchronous; the result replaces mSceneBeanList through mITuyaResultCallback.
        iTuyaHomeSceneManager.getSceneList(mHomeId, mITuyaResultCallback);
    }

    /**
     * 创建场景
     */
    private void createScene() {
        // whetherTheSceneExists returns a map with a single entry, so the loop only copies its key
        // into type and its value into index.
        int type = 0;
        int index = 0;
        String name = mSceneInfoList.get(mPosition).getName();
        for (Map.Entry<Integer, Integer> entry : whetherTheSceneExists(name).entrySet()) {
            type = entry.getKey();
            index = entry.getValue();
        }

        // For a new name, the first background from Tuya's list is used and the scene is created
        // with one task for this light.
        if (0 == type) { // 不存在
            List<SceneTask> sceneTaskList = new ArrayList<>();

            SceneTask sceneTask = createTask(mPosition);
            if (null == sceneTask) {
                return;
            }

            sceneTaskList.add(sceneTask);

            List<SceneTask> finalSceneTaskList = new ArrayList<>(sceneTaskList);

            iTuyaHomeSceneManager.getSceneBgs(new ITuyaResultCallback<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> bgs) {
                    iTuyaHomeSceneManager.createScene(mHomeId,
                            name,
                            true,
                            bgs.get(0),
                            null,
                            finalSceneTaskList,
                            1,
                            iTuyaResultCallback);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        } else if (1 == type) { // 存在，但不是当前灯具的场景
            // index is the position in mSceneBeanList reported by whetherTheSceneExists.
            SceneBean sceneBean = mSceneBeanList.get(index);
            if (null == sceneBean) {
                return;
            }

            List<SceneTask> sceneTaskList = sceneBean.getActions();
            if (null == sceneTaskList || sceneTaskList.isEmpty()) {

                if (null == sceneTaskList) {
                    sceneTaskList = new ArrayList<>();
                }

                SceneTask sceneTask = createTask(mPosition);
                sceneTaskList.add(sceneTask);
            }

            // A null task stops the method here, before the existing scene is modified.
            SceneTask task = createTask(mPosition);
            if (null == task) {
                return;
            }

            sceneTaskList.add(task);

            // The scene bean, with its action list now extended, is sent back to Tuya; success
            // goes through iTuyaResultCallback like a creation.
            TuyaHomeSdk.newSceneInstance(sceneBean.getId()).modifyScene(sceneBean, iTuyaResultCallback);
        }else if(2 == type){ // 存在，且是当前灯具的场景
            // A scene with this name already has a task for this light, so nothing is sent and
            // only the hint is shown.
            displayHintPopupWindow(mRootView, name);
        }
    }

    /**
     * 判断某个场景是否存在
     *
     * @param name 场景名称
     */
    private Map<Integer, Integer> whetherTheSceneExists(String name) {
        // Returns a single entry mapping a result type to an index in mSceneBeanList: 0 means no
        // scene has this name, 1 means a scene has this name but no task for this light, 2 means a
        // named scene has a task whose entity id equals the group or device id. Later name matches
        // overwrite the type 1 index, while type 2 returns at once; for example, scenes [A, Party,
        // Party] where only the second Party holds this device give {2=2}.
        int type = 0;
        int index = 0;
        Map<Integer, Integer> map = new HashMap<>();
        if (null == mSceneBeanList || mSceneBeanList.isEmpty()) {
            map.put(type, index);
            return map;
        }

        int size = mSceneBeanList.size();
        SceneBean sceneBean;
        SceneTask sceneTask;
        for (int i = 0; i < size; i++) { // 遍历场景列表
            sceneBean = mSceneBeanList.get(i);

            if (null == sceneBean) {
                continue;
            }

            String sceneName = sceneBean.getName(); // 获取场景名称

            if (TextUtils.isEmpty(sceneName)) {
                continue;
            }

            if (name.equals(sceneName)) { // 第一次判断，判断是否存在这个名称的场景
                type = 1;
                index = i;
                map.put(type, index);
                List<SceneTask> sceneTaskList = sceneBean.getActions();

                if (null == sceneTaskList || sceneTaskList.isEmpty()) {
                    continue;
                }

                int actionSize = sceneTaskList.size();
                for (int j = 0; j < actionSize; j++) {
                    sceneTask = sceneTaskList.get(j); // 遍历任务列表

                    if (null == sceneTask) {
                        continue;
                    }

                    String entityId = sceneTask.getEntityId();

                    // The group id is compared in its decimal string form, and the device id as it
                    // is.
                    if (mIsGroup && entityId.equals(String.valueOf(mGroupId))) { // 第二次判断，该名称的场景是否为当前灯具的场景
                        type = 2;
                        map.clear();
                        map.put(type, index);
                        return map;
                    } else if (!mIsGroup && entityId.equals(String.valueOf(mDeviceId))) {
                        type = 2;
                        map.clear();
                        map.put(type, index);
                        return map;
                    }
                }
            }
        }

        return map;
    }

    /**
     * 创建 Tuya 任务
     */
    private SceneTask createTask(int position) {
        // The task carries only the values of data points 21 and 25; it is null when the bean, its
        // dps or either value is missing, and createScene returns early on null.
        HashMap<String, Object> map = new HashMap<>();
        SceneInfoBean bean = mSceneInfoList.get(position);

        if (null == bean) {
            return null;
        }

        SceneInfoBean.DpsBean dpsBean = bean.getDps();

        if (null == dpsBean) {
            return null;
        }

        String _$21 = dpsBean.get_$21();
        String _$25 = dpsBean.get_$25();

        if (TextUtils.isEmpty(_$21) || TextUtils.isEmpty(_$25)) {
            return null;
        }

        map.put("21", _$21);
        map.put("25", _$25);

        // Groups get a group data point task, and single lights get a device task.
        if (mIsGroup) {
            return iTuyaHomeSceneManager.createDpGroupTask(mGroupId, map);
        }
        return iTuyaHomeSceneManager.createDpTask(mDeviceId, map);
    }

    /**
     * 显示除重弹窗
     *
     * @param view 所依赖的视图
     * @param name 场景名称
     */
    private void displayHintPopupWindow(View view, String name) {
        // Both the close button and a touch outside dismiss the popup; the window behind is dimmed
        // to 0.9 alpha while it shows and set back to 1.0 by the dismiss listener.
        View mSizeSharingPopView = getLayoutInflater().inflate(R.layout.pop_create_scene_tip, null);
        final PopupWindow mPopupWindow = new PopupWindow(mSizeSharingPopView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvDes = mSizeSharingPopView.findViewById(R.id.tvDes);
        ImageView ivClose = mSizeSharingPopView.findViewById(R.id.ivClose);

        String des = "This scene has been saved as an Automation,"
                + " Now you can activate it with voice command:"
                + "\"Alexa / OK Google, turn on "
                + name
                + ". \"";

        tvDes.setText(des);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        OtherUtil.setBackgroundAlpha(this, 0.9f);
        mPopupWindow.setOnDismissListener(OtherUtil.popupDismissListener(this, 1.0f));
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 统计某个场景的使用情况
     *
     * @param sceneId 场景 ID
     */
    private void statisticsSceneUsageTimes(int sceneId) {
        // Without a logged-in user, no usage is reported.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (null == user) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();

        map.put("sceneId", sceneId);
        map.put("pid", mProductId);
        map.put("uid", user.getUid());

        // The report is sent once and its result is ignored; all four observer methods are empty.
        Observable<Response> observable = ApiManager.getInstance().getService().markScene(map);

        Observer<Response> observer = new Observer<Response>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response response) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /**
     * Publish ( 发布 ) DPs
     */
    private void publishDps(String dps) {
        // The log line comes before the empty check, so empty values are logged too.
        LogUtil.e(TAG, "需要发送的设备功能点,格式为json字符串: " + dps);

        if (TextUtils.isEmpty(dps)) {
            return;
        }

        // The payload goes to the group or the device, depending on how the screen was opened.
        if (mIsGroup) {
            TuyaHomeSdk.newGroupInstance(mGroupId).publishDps(dps, iResultCallback);
        } else {
            TuyaHomeSdk.newDeviceInstance(mDeviceId).publishDps(dps, iResultCallback);
        }
    }

    /**
     * 可见或者不可见蓝色圆环
     *
     * @param position 位置
     */
    private void visibleOrInvisibleBlueRing(int position) {
        // All three branches do the same thing for their own tab: in the current category list the
        // tapped index toggles and every other entry is deselected, and the other two lists are
        // cleared, so at most one scene is selected across all tabs. mId follows the toggle, and
        // the list is rebuilt to refresh the rows and both buttons.
        if (0 == mSelectedTabLayoutPosition) {
            int size = mPresetsSceneInfoList.size();
            for (int i = 0; i < size; i++) {
                SceneInfoBean bean = mPresetsSceneInfoList.get(i);
                if (position != i) {
                    bean.setSelected(false);
                } else {
                    // A second tap deselects: for example, on the presets tab, tapping index 2
                    // when it is already selected clears it and sets mId to null, so the edit and
                    // create buttons hide.
                    if (bean.isSelected()) {
                        bean.setSelected(false);
                        mId = null;
                    } else {
                        bean.setSelected(true);
                        mId = mPresetsSceneInfoList.get(i).getId();
                    }
                }
            }

            for (SceneInfoBean bean : mGradualSceneInfoList) {
                bean.setSelected(false);
            }

            for (SceneInfoBean bean : mJumpSceneInfoList) {
                bean.setSelected(false);
            }

            showSceneList("00");
        } else if (1 == mSelectedTabLayoutPosition) {
            for (SceneInfoBean bean : mPresetsSceneInfoList) {
                bean.setSelected(false);
            }

            int size = mGradualSceneInfoList.size();
            for (int i = 0; i < size; i++) {
                SceneInfoBean bean = mGradualSceneInfoList.get(i);
                if (position != i) {
                    bean.setSelected(false);
                } else {
                    if (bean.isSelected()) {
                        bean.setSelected(false);
                        mId = null;
                    } else {
                        bean.setSelected(true);
                        mId = mGradualSceneInfoList.get(i).getId();
                    }
                }
            }

            for (SceneInfoBean bean : mJumpSceneInfoList) {
                bean.setSelected(false);
            }

            showSceneList("02");
        } else {
            for (SceneInfoBean bean : mPresetsSceneInfoList) {
                bean.setSelected(false);
            }

            for (SceneInfoBean bean : mGradualSceneInfoList) {
                bean.setSelected(false);
            }

            int size = mJumpSceneInfoList.size();
            for (int i = 0; i < size; i++) {
                SceneInfoBean bean = mJumpSceneInfoList.get(i);
                if (position != i) {
                    bean.setSelected(false);
                } else {
                    if (bean.isSelected()) {
                        bean.setSelected(false);
                        mId = null;
                    } else {
                        bean.setSelected(true);
                        mId = mJumpSceneInfoList.get(i).getId();
                    }
                }
            }

            showSceneList("01");
        }
    }

    /**
     * 添加场景成功
     *
     * @param addSceneSucceed addSceneSucceed
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddSceneSucceed(AddSceneSucceed addSceneSucceed) {
        // The evaluation popup appears only once, after the first successful add, because the flag
        // in the "Info" preferences is then set to false.
        SharedPreferences sp = getSharedPreferences("Info", Context.MODE_PRIVATE);
        if (sp.getBoolean("isShowEvaluate", true)) {
            OtherUtil.displayEvaluatePopupWindow(this, mRootView);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isShowEvaluate", false);
            editor.apply();
        }

        // Reloads so the new scene appears in its tab.
        getSceneList();
    }

    /**
     * 编辑或者删除场景成功
     *
     * @param response 返回的数据对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditOrDeleteSceneSucceed(Response response) {
        // Any Response posted on the bus triggers a reload.
        getSceneList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sceneChange(SceneChange bean) {
        // Clears the flags only on the beans in the visible list, which are shared with their
        // category list; mId is not changed.
        if (null != mSceneInfoList && !mSceneInfoList.isEmpty()) {
            for (SceneInfoBean b : mSceneInfoList) {
                b.setSelected(false);
            }
        }

        mSceneListAdapter.notifyDataSetChanged();
    }

    private void onShowLoading() {
        // Avoids showing the dialog again while it is already visible.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void onHideLoading() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops events from reaching a destroyed activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
