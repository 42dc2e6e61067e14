/*
 * Shows the light scenes of one bulb or one group in four tabs (holiday, gradual, jump, static).
 * Tapping a scene sends its data points to the hardware; tapping a custom scene in edit mode opens
 * an editor; the selected scene can also be saved as a home automation. On each resume the
 * server's scene records are fetched again, sorted into per-tab lists in map by bundleData and
 * createGroup, given an "add" tile on each non-holiday tab, and shown by selectTab for the tab
 * named in currentKey. Taps go through sendDPValue and publishDpValue, while the selection lives
 * in the adapter and in cacheIndex. The home scene list from getSceneList feeds displayAddView,
 * which either creates a new automation or appends this device to a scene with the same name.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.AddSceneSucceed;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.SmartBulbBean;
import com.belbefen.ai.devices.BaseDeviceModel;
import com.belbefen.ai.devices.DeviceFactory;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.ui.devices.adapter.LightSceneAdapter;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DeviceControlUtils;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.PublishDPManager;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.utils.popupwindow.AIDataFactory;
import com.belbefen.ai.views.SmartPopupWindow;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.GroupBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * deviceBean, showLoading and stopLoading are used below but not declared here, so they come from
 * BaseCompatActivity or its parents; deviceBean must be set in initView before any other method
 * runs.
 */
public class LightSceneAct extends BaseCompatActivity {

    private static final String TAG = "LightSceneAct";
    @BindView(R.id.ivScene)
    ImageView ivScene;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvPresets)
    TextView tvPresets;
    @BindView(R.id.tvGradual)
    TextView tvGradual;
    @BindView(R.id.tvJump)
    TextView tvJump;
    @BindView(R.id.tvStatic)
    TextView tvStatic;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.rootView)
    LinearLayout mRootView;
    /**
     * Toggled by tvRight. While it is true, tapping the image of a custom scene opens its editor
     * instead of sending it, and gradient or pipe taps are ignored.
     */
    private boolean isEdit = false;
    private BaseDeviceModel deviceModel;
    private boolean isGroup;
    private long groupID;
    private LightSceneAdapter adapter;
    /**
     * Must match one of the map keys written by bundleData ("Holiday Scene", "Dynamic Color
     * Gradual", "Dynamic Color Jump", "Static Color"), because selectTab and cacheIndex look lists
     * up by this exact string.
     */
    private String currentKey = "Holiday Scene";//当前TAB 默认从节日场景开始
    private String devId;
    private GroupBean groupBean;
    /**
     * Filled only by getDefaultScene, which stops adding once the list holds three entries.
     */
    private List<SmartBulbBean> staticSceneList = new ArrayList<>(); ///静态颜色 合集
    /**
     * Scene lists keyed by tab name. onResume clears it and getCustomerColor rebuilds it from the
     * server before selectTab reads it.
     */
    private ArrayMap<String, List<SmartBulbBean>> map = new ArrayMap<>();
    /**
     * Usable list width in pixels (window width minus 100dp); each tile is sized to this width
     * divided by 4.5.
     */
    private int widthPixels;
    /**
     * The home's scenes from getSceneList. It stays null until a non-empty result arrives, and
     * displayAddView treats null as having no scenes to match against.
     */
    private List<SceneBean> sceneBeanList;
    /**
     * Set only by publishDpValue in group mode, so onDestroy can unregister its listener.
     */
    private ITuyaGroup iTuyaGroup;
    //场景背景
    private String sceneBackground = "https://images.tuyacn.com/smart/rule/cover/house4.png";
    /**
     * Remembers, per tab key, the id of the last scene the user picked. Each pick clears it first,
     * so at most one tab has a remembered id at a time.
     */
    private ArrayMap<String, String> cacheIndex = new ArrayMap<>();//缓存每个TAB用户选择的场景id

    @Override
    public int getLayoutId() {
        return R.layout.act_light_scene;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        tvRight.setText(R.string.edit);
        // Flips between Edit and Done. Entering edit mode while a tile is selected opens that
        // tile's editor at once; leaving edit mode only changes the label.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdit = !isEdit;
                tvRight.setText(isEdit ? R.string.done : R.string.edit);
                if (isEdit) {
                    int selectItem = adapter.getSelectItem();
                    if (selectItem != -1) {
                        startEditAct(selectItem);
                    }
                }
            }
        });
        // All three extras come from the launching screen; groupID is -1 and isGroup false when a
        // single device is shown.
        devId = getIntent().getStringExtra("DeviceId");
        groupID = getIntent().getLongExtra("GroupId", -1);
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        // Both branches load deviceBean. Group mode also reads groupBean from the SDK cache, which
        // createTask and getCustomerColor need for the group id.
        if (isGroup) {
            groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupID);
            deviceBean = getDeviceBean();
        } else {
            deviceBean = getDeviceBean();
        }
        // Without a device this screen cannot work, so it goes back to the main screen. The early
        // return leaves adapter null, and getCustomerColor checks for that.
        if (deviceBean == null) {
            AppUtil.startMainAct(LightSceneAct.this);
            return;
        }
        adapter = new LightSceneAdapter(null);
        // deviceModel supplies the switch, scene and scene-value DP ids that sendDPValue,
        // startEditAct and bundleData read.
        deviceModel = (BaseDeviceModel) DeviceFactory.createDeviceModel(deviceBean, isGroup, groupID);
        // Example: a 1080-pixel window at density 3 gives 1080 - 300 = 780 pixels, and 780 / 4.5
        // gives tiles of about 173 pixels.
        widthPixels = WindowUtils.getWindowWidthHeight(LightSceneAct.this).widthPixels - DisplayUtil.dip2px(this, 100);
        // The last flag is true only on the jump tab; currentKey starts at "Holiday Scene", so it
        // is false here.
        adapter.setDeviceModel(deviceModel, (int) (widthPixels / 4.5), deviceBean, currentKey.equals("Dynamic Color Jump"));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adp, View view, int position) {
                int i = view.getId();
                // The gradient and pipe views of a tile act as a select/deselect toggle.
                if (i == R.id.gradientView || i == R.id.pipeView) {
                    // Default scenes may not be edited or deleted, so tapping their gradient only
                    // hides Edit and sends nothing.
                    if (adapter.getData().get(position).isDefaultScene()) {//默认场景没权限编辑和删除
                        tvRight.setVisibility(View.GONE);
                    } else {
                        tvRight.setVisibility(View.VISIBLE);
                        // In edit mode a gradient tap must not change the selection or send data.
                        if (isEdit) {
                            return;
                        }
                        // Clearing first makes the pick below the only remembered selection across
                        // all tabs.
                        cacheIndex.clear();
                        // Tapping the selected tile again deselects it (sendDPValue then sends the
                        // scene DP as "white"); tapping another tile selects it and records a use
                        // via markScene.
                        if (position == adapter.getSelectItem()) {
                            sendDPValue(position);
                            adapter.selectItem(-1);
                        } else {
                            sendDPValue(position);
                            adapter.selectItem(position);
                            //发送mark处理
                            markScene(adapter.getData().get(position).getId());
                        }
                        // Stored even on deselect, so returning to this tab through selectTab
                        // reselects this id.
                        cacheIndex.put(currentKey, adapter.getData().get(position).getId());
                        setSelectImage(position);
                    }
                } else if (i == R.id.ivImage) {
                    // Edit is hidden on every image tap; selectTab or a gradient tap shows it
                    // again for custom scenes.
                    tvRight.setVisibility(View.GONE);
                    // Guards against a stale position after the adapter data was replaced.
                    if (position == -1 || position >= adapter.getData().size()) {
                        return;
                    }
                    // Custom scenes in edit mode open their editor; default scenes ignore edit
                    // mode and fall through to the normal handling.
                    if (isEdit && !adapter.getData().get(position).isDefaultScene()) {
                        startEditAct(position);
                    } else {
                        // The trailing "add" tile that getCustomerColor appends opens a creator
                        // for that tab's type.
                        if (adapter.getData().get(position).getName() != null && adapter.getData().get(position).getName().equals("add")) {
                            // Type 0 (static color) opens the color picker; the product id decides
                            // between the new and the old picker screen.
                            if (adapter.getData().get(position).getType() == 0) {
                                if (DataUtil.isNewProduct(deviceBean.getProductId())) {
                                    startActivity(new Intent(LightSceneAct.this, NewColorBulbAct.class)
                                            .putExtra("DeviceId", deviceBean.getDevId())
                                            .putExtra("IsGroup", isGroup)
                                            .putExtra("GroupId", groupID)
                                            .putExtra("selectColor", true)
                                            .putExtra("isScene", true));
                                } else {
                                    startActivity(new Intent(LightSceneAct.this, ColorBulbAct.class)
                                            .putExtra("DeviceId", deviceBean.getDevId())
                                            .putExtra("IsGroup", isGroup)
                                            .putExtra("GroupId", groupID)
                                            .putExtra("selectColor", true)
                                            .putExtra("isScene", true));
                                }
                            } else {
                                // Types 1 (jump) and 2 (gradual) open the effect editor; the
                                // device model decides between the new and the old editor.
                                if (deviceModel.isNewProduct()) {
                                    startNewCustomAct(adapter.getData().get(position).getType());
                                } else {
                                    startCustomAct(adapter.getData().get(position).getType());
                                }
                            }
                        } else {
                            // An ordinary scene image behaves the same as a gradient tap: toggle
                            // the selection, send the data points, remember the choice.
                            cacheIndex.clear();
                            if (position == adapter.getSelectItem()) {
                                sendDPValue(position);
                                adapter.selectItem(-1);
                            } else {
                                sendDPValue(position);
                                adapter.selectItem(position);
                                //发送mark处理
                                markScene(adapter.getData().get(position).getId());
                            }
                            cacheIndex.put(currentKey, adapter.getData().get(position).getId());
                            setSelectImage(position);
                        }
                    }
                }
            }
        });
        // Loaded early so that displayAddView can match names when the user later taps ivAdd.
        getSceneList();

        //获取场景背景
        TuyaHomeSdk.getSceneManagerInstance().getSceneBgs(new ITuyaResultCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> result) {
                // Only the first background is kept; on error or an empty result the preset cover
                // stays.
                if (result != null && result.size() > 0) {
                    sceneBackground = result.get(0);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up scenes added or edited in the screens this one opens.
        // cacheIndex is kept, so selectTab can restore the selection.
        map.clear();
        getCustomerColor();
    }

    /**
     * Saves the scene at position as an automation. state 0 creates a new automation, 1 appends
     * this device's task to the home scene with the same name, and 2 does nothing because that
     * scene already controls this device or group.
     */
    private void displayAddView(String name, int position) {
        //0 新建自动化，1 追加到同名场景，2 同名场景已包含该设备
        int state = 0;
        int index = -1;

        if (sceneBeanList != null) {
            for (int i = 0; i < sceneBeanList.size(); i++) {
                SceneBean sceneBean = sceneBeanList.get(i);
                // With a null name no scene can match, so state stays 0 and a new automation is
                // created.
                if (name == null) {
                    continue;
                }
                // Only the first scene with this exact name is examined, because of the break
                // below.
                if (sceneBean.getName().equals(name)) {
                    List<SceneTask> tasks = sceneBean.getActions();
                    if (tasks != null && tasks.size() > 0) {
                        for (int j = 0; j < tasks.size(); j++) {
                            SceneTask task = tasks.get(j);
                            // An action whose entity id equals this device id or group id means
                            // the scene already covers this target.
                            if (task.getEntityId() != null && (task.getEntityId().equals(String.valueOf(devId)) || task.getEntityId().equals(String.valueOf(groupID)))) {
                                state = 2;
                                break;
                            } else {
                                // Reaching the last action without a match selects append.
                                // Example: a same-named scene with three actions for other devices
                                // gives state 1 when j is 2, with index set to that scene. A
                                // same-named scene with no actions leaves state 0.
                                if (tasks.size() - 1 == j) {
                                    state = 1;
                                    index = i;
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        } else {
            // With no scene list loaded nothing can match, so state stays 0 and a new automation
            // is created.
            ivAdd.setVisibility(View.VISIBLE);
        }
        if (state == 1) {//存在相同名称的场景并且需要修改
            ivAdd.setVisibility(View.VISIBLE);
            SceneBean sceneBean = sceneBeanList.get(index);
            List<SceneTask> tasks = sceneBean.getActions();
            if (tasks == null) {
                tasks = new ArrayList<>();
            }
            // The new task is built from the same DP map that sendDPValue would publish for this
            // tile.
            tasks.add(createTask(position));
            TuyaHomeSdk.newSceneInstance(sceneBean.getId()).modifyScene(sceneBean, new ITuyaResultCallback<SceneBean>() {

                @Override
                public void onSuccess(SceneBean result) {
                    // Tells other screens listening for this action to reload their home lists.
                    sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        } else if (state == 0) {
            createAutomation(position);
        }
    }

    /**
     * Shows the selected scene's picture in ivScene; nothing changes when the scene has no data or
     * no name.
     */
    private void setSelectImage(int position) {
        if (adapter.getData().get(position).getData() != null && adapter.getData().get(position).getData().getName() != null) {
            if (adapter.getData().get(position).isDefaultScene()) {
                // Keywords are tested in order against the lower-cased name, and the first hit
                // picks the placeholder and error drawable. Example: "Xmas Party" contains "party"
                // before "xmas" is tested, so it gets the party drawable; bgImg is loaded in every
                // default case.
                String des = adapter.getData().get(position).getData().getName().toLowerCase();
                String bgImg = adapter.getData().get(position).getData().getBgImg();
                if (des.contains("halloween")) {
                    Glide.with(this).load(bgImg).placeholder(R.drawable.presets_halloween).error(R.drawable.presets_halloween).into(ivScene);
                } else if (des.contains("party")) {
                    Glide.with(this).load(bgImg).placeholder(R.drawable.presets_party).error(R.drawable.presets_party).into(ivScene);
                } else if (des.contains("valentine")) {
                    Glide.with(this).load(bgImg).placeholder(R.drawable.presets_valentine).error(R.drawable.presets_valentine).into(ivScene);
                } else if (des.contains("xmas")) {
                    Glide.with(this).load(bgImg).placeholder(R.drawable.presets_xmas).error(R.drawable.presets_xmas).into(ivScene);
                } else if (des.contains("rainbow")) {
                    Glide.with(this).load(bgImg).placeholder(R.drawable.jump_rainbow).error(R.drawable.jump_rainbow).into(ivScene);
                } else if (des.contains("shine")) {
                    Glide.with(this).load(bgImg).placeholder(R.drawable.jump_shine).error(R.drawable.jump_shine).into(ivScene);
                } else if (des.contains("gorgeous")) {
                    Glide.with(this).load(bgImg).placeholder(R.drawable.gradual_gorgeous).error(R.drawable.gradual_gorgeous).into(ivScene);
                } else if (des.contains("leisure")) {
                    Glide.with(this).load(bgImg).placeholder(R.drawable.gradual_leisure).error(R.drawable.gradual_leisure).into(ivScene);
                }
                else {
                    Glide.with(this).load(bgImg).into(ivScene);
                }
            } else {
                // Custom scenes always show the same fixed icon.
                Glide.with(this).load(R.drawable.icon_customer_scene).into(ivScene);
            }
        }
    }

    @Override
    public String setTitle() {
        // Falls back to "Scenes" when the launching screen passes no title.
        String title = getIntent().getStringExtra("titleName");
        if (title == null) {
            title = "Scenes";
        }
        return title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // iTuyaGroup is only non-null after a group publish.
        if (iTuyaGroup != null) {
            iTuyaGroup.unRegisterGroupListener();
        }
    }

    /**
     * Sends the tile at checkPosition to the hardware, or turns it back to white when that tile is
     * already selected, and updates the adapter selection to match.
     */
    public void sendDPValue(int checkPosition) {
        if (deviceBean == null) {
            return;
        }
        // Reads the switch DP from the device's current data points and sends nothing while the
        // light is off.
        if (!(boolean) deviceBean.getDps().get(deviceModel.getSwitchDp())) {
            //未打开灯光不执行
            return;
        }
        // Ignores negative or out-of-range positions and an empty adapter.
        if (checkPosition < 0 || adapter.getData().size() == 0 || adapter.getData().size() <= checkPosition || adapter.getData().get(checkPosition) == null) {
            return;
        }
        //添加按钮不发送
        if (adapter.getData().get(checkPosition).getName() != null && adapter.getData().get(checkPosition).getName().equals("add")) {
            return;
        }
        Map<String, Object> dps = new HashMap<>();
        // Deselect case: only the scene DP set to "white" is sent and the selection is cleared.
        // Otherwise the tile's stored DP map is sent and that tile becomes selected.
        if (adapter.getSelectItem() != -1 && adapter.getSelectItem() == checkPosition) {
            dps.put(deviceModel.getSceneDP(), "white");
            adapter.selectItem(-1);
            adapter.notifyDataSetChanged();
        } else {
            //取DP值
            dps = adapter.getData().get(checkPosition).getData().getDps();
            adapter.selectItem(checkPosition);
            adapter.notifyDataSetChanged();
        }
        //先发情景模式再发色值/效果
        if (dps.containsValue("white")) {
            Map<String, Object> mapSce = new HashMap<>();
            mapSce.put(deviceModel.getSceneDP(), "white");
            publishDpValue(mapSce);
            Map<String, Object> map = new HashMap<>();
            for (String str : dps.keySet()) {
                if (dps.get(str).equals("white")) {
                    continue;
                } else {
                    map.put(str, dps.get(str));
                }
            }
            publishDpValue(map);
        } else {
            publishDpValue(dps);
        }
    }

    /**
     * Opens the editor that matches the tile: color picker for type 0, the new effect editor when
     * the scene DP reads "scene", and the old effect editor for other custom scenes. Default
     * scenes that reach the old-editor path are skipped.
     */
    private void startEditAct(int position) {
        SmartBulbBean.ColorData data = adapter.getData().get(position).getData();
        if (data == null) {
            return;
        }
        // sceneValue decides the editor for non-static tiles; the name and id let the editor
        // update this record instead of creating a new one.
        Object sceneValue = data.getDps().get(deviceModel.getSceneDP());
        String secneName = data.getName();
        String sceneId = adapter.getData().get(position).getId();
        String title = null;
        if (getIntent().getStringExtra("titleName") != null) {
            title = getIntent().getStringExtra("titleName");
        }
        // Type 0 is static color; the product id decides which picker edits it.
        if (adapter.getData().get(position).getType() == 0) {
            if (DataUtil.isNewProduct(deviceBean.getProductId())) {
                startActivity(new Intent(this, NewColorBulbAct.class)
                        .putExtra("DeviceId", deviceBean.getDevId())
                        .putExtra("IsGroup", isGroup)
                        .putExtra("GroupId", groupID)
                        .putExtra("selectColor", true)
                        .putExtra("customName", secneName)
                        .putExtra("customId", sceneId)
                        .putExtra("isScene", true));
            } else {
                startActivity(new Intent(this, ColorBulbAct.class)
                        .putExtra("DeviceId", deviceBean.getDevId())
                        .putExtra("IsGroup", isGroup)
                        .putExtra("GroupId", groupID)
                        .putExtra("selectColor", true)
                        .putExtra("customName", secneName)
                        .putExtra("customId", sceneId)
                        .putExtra("isScene", true));
            }
        } else {
            // The new effect editor gets the raw value of the scene-value DP plus the whole list
            // and the position, so it can work on the tile in context.
            if (sceneValue != null && sceneValue.equals("scene")) {
                String colorBulbDpData = (String) data.getDps().get(deviceModel.getSceneValueDP());
                startActivity(new Intent(this, NewSmartLightAct.class)
                        .putExtra("showColorGrid", adapter.getData().get(position).getType())
                        .putExtra("DeviceId", devId)
                        .putExtra("IsGroup", isGroup)
                        .putExtra("position", position)
                        .putExtra("GroupId", groupID)
                        .putExtra("titleName", title)
                        .putExtra("id", adapter.getData().get(position).getId())
                        .putExtra("list", (Serializable) adapter.getData())
                        .putExtra("colorBulbDpData", colorBulbDpData)
                        .putExtra("customName", secneName)
                        .putExtra("customId", sceneId));

                return;
            }
            // Default scenes have no old-editor path.
            if (adapter.getData().get(position).isDefaultScene()) {
                return;
            }
            //灯效
            Object isCustomerColor = adapter.getData().get(position).getData().getDps().get("2");
            String secneNameStr = adapter.getData().get(position).getData().getName();
            String sceneIdStr = adapter.getData().get(position).getId();
            String colorBulbDpData;
            // Picks the effect data by the value of DP "2": scene_2 reads DP "8", scene_1 reads
            // "7", scene_4 reads "10", and anything else, "colour" included, reads "5".
            if (isCustomerColor != null && isCustomerColor.equals("scene_2")) {
                colorBulbDpData = (String) adapter.getData().get(position).getData().getDps().get("8");
            } else if (isCustomerColor != null && isCustomerColor.equals("scene_1")) {
                colorBulbDpData = (String) adapter.getData().get(position).getData().getDps().get("7");
            } else if (isCustomerColor != null && isCustomerColor.equals("scene_4")) {
                colorBulbDpData = (String) adapter.getData().get(position).getData().getDps().get("10");
            } else {
                colorBulbDpData = (String) adapter.getData().get(position).getData().getDps().get("5");

            }
            String title2 = null;
            if (getIntent().getStringExtra("titleName") != null) {
                title2 = getIntent().getStringExtra("titleName");
            }
            // isCustomerColor is true only when DP "2" is "colour"; dpId comes from getSceneDPId,
            // so for "colour" the data is read from "5" while dpId is "7".
            startActivity(new Intent(this, SmartLightAct.class)
                    .putExtra("showColorGrid", adapter.getData().get(position).getType())
                    .putExtra("DeviceId", devId)
                    .putExtra("IsGroup", isGroup)
                    .putExtra("position", position)
                    .putExtra("GroupId", groupID)
                    .putExtra("id", adapter.getData().get(position).getId())
                    .putExtra("titleName", title2)
                    .putExtra("list", (Serializable) adapter.getData())
                    .putExtra("isCustomerColor", isCustomerColor != null && isCustomerColor.equals("colour"))
                    .putExtra("dpId", getSceneDPId(position))
                    .putExtra("colorBulbDpData", colorBulbDpData)
                    .putExtra("customName", secneNameStr)
                    .putExtra("customId", sceneIdStr));
        }
    }

    /**
     * Maps the value of DP "2" to the DP id the old editor writes: "colour" or scene_1 gives "7",
     * scene_4 gives "10", and anything else, a missing value included, gives "8".
     */
    private String getSceneDPId(int position) {
        Object isCustomerColor = adapter.getData().get(position).getData().getDps().get("2");
        String dpId = "8";
        if (isCustomerColor != null && (isCustomerColor.equals("colour") || isCustomerColor.equals("scene_1"))) {
            dpId = "7";
        } else if (isCustomerColor != null && isCustomerColor.equals("scene_4")) {
            dpId = "10";
        }
        return dpId;
    }

    /**
     * 接口请求记录用户场景颜色使用次数
     */
    private void markScene(Object sceneId) {
        // No usage is recorded when no user is signed in.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("sceneId", sceneId);
        body.put("pid", deviceBean.getProductId());
        body.put("uid", user.getUid());
        // The request runs on the io scheduler and every result or error is ignored, so the tap
        // never waits on it.
        ApiManager.getInstance().getService().markScene(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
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
                });
    }

    /**
     * 自定义颜色
     * RGB 渐变 跳变
     */
    private void startCustomAct(int type) {
        // Type 3 writes DP "8" and every other type writes "7"; the old editor gets a fixed
        // starting color string for a new scene.
        String dpId = "7";
        if (type == 3) {
            dpId = "8";
        }
        String title = getIntent().getStringExtra("titleName");
        // "add" marks a new scene, and isCustomerColor is true for types 1 and 2, which are the
        // jump and gradual tiles.
        startActivity(new Intent(this, SmartLightAct.class)
                .putExtra("showColorGrid", type)
                .putExtra("DeviceId", devId)
                .putExtra("IsGroup", isGroup)
                .putExtra("GroupId", groupID)
                .putExtra("titleName", title)
                .putExtra("dpId", dpId)
                .putExtra("add", true)
                .putExtra("list", (Serializable) adapter.getData())
                .putExtra("isCustomerColor", type == 1 || type == 2)
                .putExtra("colorBulbDpData", "cdff3101cd5000"));
    }

    /**
     * 自定义灯效
     */
    private void startNewCustomAct(int type) {
        Intent intent;
        String title = getIntent().getStringExtra("titleName");
        // Single and double bulbs of the new product line get their own scene setup screen; all
        // other new products use the new effect editor.
        if (ProductManager.getType(deviceBean.getProductId()) == ProductManager.NEW_SINGLE_BULB || ProductManager.getType(deviceBean.getProductId()) == ProductManager.NEW_DOUBLE_BULB) {
            intent = new Intent(this, SingleAndDoubleColorLightSceneSetActivity.class);
        } else {
            intent = new Intent(this, NewSmartLightAct.class);
        }
        intent.putExtra("showColorGrid", type)
                .putExtra("DeviceId", devId)
                .putExtra("IsGroup", isGroup)
                .putExtra("GroupId", groupID)
                .putExtra("titleName", title)
                .putExtra("add", true)
                .putExtra("list", (Serializable) adapter.getData());
        startActivity(intent);
    }

    /**
     * Shows the loading state and sends map to the group or to the device; both callbacks end
     * loading, and an error also shows the SDK's message.
     */
    public void publishDpValue(Map<String, Object> map) {
        showLoading();
        if (isGroup) {
            // A fresh group instance is made for each publish and kept in the field so onDestroy
            // can unregister it.
            iTuyaGroup = TuyaHomeSdk.newGroupInstance(groupID);
            PublishDPManager.getInstance().publishGroupFunctionDP(iTuyaGroup, map, groupID, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    stopLoading();
                    ToastUtils.showMsg(s1);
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
                    ToastUtils.showMsg(error);
                }

                @Override
                public void onSuccess() {
                    stopLoading();
                }
            });
        }

    }

    /**
     * Tab taps highlight one tab, hide Edit, set currentKey and redraw through selectTab; ivAdd
     * saves the selected tile as an automation.
     */
    @OnClick({R.id.tvPresets, R.id.tvGradual, R.id.tvJump, R.id.tvStatic, R.id.ivAdd})
    public void onClick(View view) {
        int anInt = view.getId();
        if (anInt == R.id.tvPresets) {
            tvRight.setVisibility(View.GONE);
            tvPresets.setTextColor(getResources().getColor(R.color.white));
            tvGradual.setTextColor(getResources().getColor(R.color.normal));
            tvJump.setTextColor(getResources().getColor(R.color.normal));
            tvStatic.setTextColor(getResources().getColor(R.color.normal));
            currentKey = "Holiday Scene";
            adapter.setDeviceModel(deviceModel, (int) (widthPixels / 4.5), deviceBean, false);
            selectTab();
        } else if (anInt == R.id.tvGradual) {
            tvRight.setVisibility(View.GONE);
            tvPresets.setTextColor(getResources().getColor(R.color.normal));
            tvGradual.setTextColor(getResources().getColor(R.color.white));
            tvJump.setTextColor(getResources().getColor(R.color.normal));
            tvStatic.setTextColor(getResources().getColor(R.color.normal));
            currentKey = "Dynamic Color Gradual";
            adapter.setDeviceModel(deviceModel, (int) (widthPixels / 4.5), deviceBean, false);
            selectTab();
        } else if (anInt == R.id.tvJump) {
            tvRight.setVisibility(View.GONE);
            tvPresets.setTextColor(getResources().getColor(R.color.normal));
            tvGradual.setTextColor(getResources().getColor(R.color.normal));
            tvStatic.setTextColor(getResources().getColor(R.color.normal));
            tvJump.setTextColor(getResources().getColor(R.color.white));
            currentKey = "Dynamic Color Jump";
            // Only the jump tab passes true as the adapter's last flag.
            adapter.setDeviceModel(deviceModel, (int) (widthPixels / 4.5), deviceBean, true);
            selectTab();
        } else if (anInt == R.id.tvStatic) {
            tvRight.setVisibility(View.GONE);
            tvPresets.setTextColor(getResources().getColor(R.color.normal));
            tvGradual.setTextColor(getResources().getColor(R.color.normal));
            tvJump.setTextColor(getResources().getColor(R.color.normal));
            tvStatic.setTextColor(getResources().getColor(R.color.white));
            currentKey = "Static Color";
            adapter.setDeviceModel(deviceModel, (int) (widthPixels / 4.5), deviceBean, false);
            selectTab();
        } else if (anInt == R.id.ivAdd) {
            //将选中的场景保存为自动化
            int selectItem = adapter.getSelectItem();
            // Does nothing unless a tile is selected and still in range.
            if (selectItem != -1 && selectItem < adapter.getData().size()) {
                String name = adapter.getData().get(selectItem).getData().getName();
                // The tip popup appears before displayAddView runs, whatever state that method
                // then chooses.
                showTip(adapter.getData().get(selectItem).getData().getName());
                displayAddView(name, selectItem);
            }
        }
    }

    //以选中的场景创建自动化
    private void createAutomation(int position) {
        // Builds a one-action automation from the tile at position in the home saved under
        // "SelHomeID" (-1 when none is saved), with no condition, enabled, and using
        // sceneBackground.
        if (position == -1 || adapter.getData().size() <= position) return;
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);
        SmartBulbBean bean = adapter.getData().get(position);
        SceneTask task = createTask(position);
        List<SceneTask> actions = new ArrayList();
        actions.add(task);
        String name = bean.getData().getName();
        // Unnamed scenes get a 1-based fallback name; position 2 gives "color3".
        if (name == null) {
            name = "color" + (position + 1);
        }
        String sceneCondition = null;
        int enabled = 1;
        TuyaHomeSdk.getSceneManagerInstance().createScene(homeId, name, true,
                sceneBackground,
                sceneCondition, actions, enabled, new ITuyaResultCallback<SceneBean>() {

                    @Override
                    public void onSuccess(SceneBean result) {
                        sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                        // Reloading the scene list lets the next displayAddView see this new scene
                        // by name and take the append or skip path.
                        getSceneList();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                    }
                });
    }

    //生成场景任务Task
    private SceneTask createTask(int position) {
        // Copies the tile's DP map into a new map and wraps it as a group task using groupBean's
        // id, or as a device task using devId.
        HashMap dps = new HashMap();
        Map<String, Object> map = adapter.getData().get(position).getData().getDps();
        for (String str : map.keySet()) {
            dps.put(str, map.get(str));
        }
        return isGroup ? TuyaHomeSdk.getSceneManagerInstance().createDpGroupTask(groupBean.getId(), dps) : TuyaHomeSdk.getSceneManagerInstance().createDpTask(devId, dps);
    }

    //获取场景列表
    private void getSceneList() {
        // Skipped when no home id is saved. An empty or failed result keeps the previous
        // sceneBeanList, which may be null.
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);
        if (homeId != -1) {
            TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {

                @Override
                public void onSuccess(List<SceneBean> result) {
                    if (result != null && result.size() > 0) {
                        sceneBeanList = result;
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * Shows the saved-as-automation tip with the scene name, anchored at showView; the close icon
     * dismisses it.
     */
    private void showTip(String name) {
        View tab = findViewById(R.id.showView);
        ViewGroup group = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pop_create_scene_tip, null);
        SmartPopupWindow popupWindow = SmartPopupWindow.Builder.build(this, group)
                .setAlpha(0.5f)
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .createPopupWindow();
        TextView tvDes = group.findViewById(R.id.tvDes);
        tvDes.setText("This scene has been saved as an Automation, Now you can activate it with voice command:\"Alexa / OK Google, turn on " + name + ". \"");
        popupWindow.showAtAnchorView(tab, 0, 0);
        group.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the list for currentKey and restores that tab's remembered selection. When map has no
     * list for the key, the adapter keeps its current data and only the selection is cleared.
     */
    private void selectTab() {
        adapter.selectItem(-1);
        if (map.containsKey(currentKey)) {
            List<SmartBulbBean> smartBulbBeans = map.get(currentKey);
            //调整重心
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            // Fewer than four tiles are left-aligned and four or more are centred; the change
            // applies through setLayoutParams.
            if (smartBulbBeans.size() < 4) {
                layoutParams.gravity = Gravity.LEFT;
            } else {
                layoutParams.gravity = Gravity.CENTER;
            }
            recyclerView.setLayoutParams(layoutParams);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            // The adapter gets a new list, so clearing adapter data later does not empty the list
            // held in map.
            List<SmartBulbBean> list = new ArrayList<>();
            list.addAll(map.get(currentKey));
            adapter.setNewData(list);
            // Searches for the remembered id; a custom scene found this way also shows Edit and
            // leaves edit mode. Without a remembered id nothing is selected.
            String cacheId = cacheIndex.get(currentKey);
            if (cacheId != null) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    SmartBulbBean bean = (SmartBulbBean) adapter.getData().get(i);
                    if (bean.getId() != null && bean.getId().equals(cacheId)) {
                        adapter.selectItem(i);
                        if (!bean.isDefaultScene()) {
                            tvRight.setText(R.string.edit);
                            tvRight.setVisibility(View.VISIBLE);
                            isEdit = false;
                        }
                        break;
                    }
                }
            } else {
                adapter.selectItem(-1);
            }
        }
    }

    //获取自定义颜色
    private void getCustomerColor() {
        // Fetches this device's or group's scene records, rebuilds map, adds one "add" tile per
        // non-holiday tab, then shows the current tab. It returns early when initView left adapter
        // unset.
        String targetId = devId;
        if (isGroup) {
            targetId = String.valueOf(groupBean.getId());
        }
        showLoading();
        if (adapter == null) {
            return;
        }
        AIDataFactory.getCustomerColor(targetId, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response s) {
                // A fresh list always starts outside edit mode with Edit hidden, until a custom
                // scene is selected again.
                isEdit = false;
                tvRight.setText(R.string.edit);
                tvRight.setVisibility(View.GONE);
                stopLoading();
                if (map == null || adapter == null) {
                    return;
                }
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                List<LinkedTreeMap> datasBean = (List<LinkedTreeMap>) s.getData();
                if (datasBean != null && datasBean.size() > 0) {
                    for (LinkedTreeMap data : datasBean) {
                        SmartBulbBean smartBulbBean = new SmartBulbBean();
                        // The "data" field holds a JSON string that is parsed into ColorData; its
                        // DP map is what gets published and classified.
                        smartBulbBean.setData(new Gson().fromJson((String) data.get("data"), SmartBulbBean.ColorData.class));
                        smartBulbBean.setDevId((String) data.get("devId"));
                        // Gson reads untyped JSON numbers as Double, so a numeric category 1
                        // becomes the string "1.0" that bundleData checks for holiday scenes.
                        smartBulbBean.setCategory(String.valueOf(data.get("category")));
                        smartBulbBean.setId(String.valueOf(data.get("id")));
                        smartBulbBean.setDefaultScene((Boolean) data.get("defaultScene"));
                        bundleData(map, smartBulbBean);
                    }
                }
                // Only tabs that received at least one record exist in map, so only they get an
                // "add" tile; that tile's type (2 gradual, 1 jump, 0 static) tells the click
                // handler which creator to open.
                for (String key : map.keySet()) {
                    if (key.equals("Holiday Scene")) {
                        continue;
                    }
                    SmartBulbBean bean = new SmartBulbBean();
                    switch (key) {
                        case "Dynamic Color Gradual":
                            bean.setType(2);
                            break;
                        case "Dynamic Color Jump":
                            bean.setType(1);
                            break;
                        case "Static Color":
                            bean.setType(0);
                            break;
                    }
                    bean.setName("add");
                    map.get(key).add(bean);
                }
                // Redraws the current tab, so its remembered selection comes back after a resume.
                selectTab();
            }

            @Override
            public void onError(Throwable error) {
                stopLoading();
            }
        });
    }

    //获取默认场景
    private void getDefaultScene() {
        // Fills staticSceneList with at most three static-looking default records, using the same
        // static rules as bundleData, and marks each as type 0 and not default.
        String targetId = devId;
        if (isGroup) {
            targetId = String.valueOf(groupBean.getId());
        }
        AIDataFactory.getDefaultScenes(targetId, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response s) {
                List<LinkedTreeMap> datasBean = (List<LinkedTreeMap>) s.getData();
                staticSceneList.clear();
                if (datasBean != null && datasBean.size() > 0) {
                    for (LinkedTreeMap data : datasBean) {
                        SmartBulbBean dataBean = new SmartBulbBean();
                        dataBean.setData(new Gson().fromJson((String) data.get("data"), SmartBulbBean.ColorData.class));
                        dataBean.setDevId((String) data.get("devId"));
                        dataBean.setCategory(String.valueOf(data.get("category")));
                        dataBean.setId(String.valueOf(data.get("id")));
                        dataBean.setDefaultScene((Boolean) data.get("defaultScene"));
                        // Both values come from the device model's DP ids and are read as strings.
                        String sceneValue = (String) dataBean.getData().getDps().get(deviceModel.getSceneDP());
                        String sceneVDPValue = (String) dataBean.getData().getDps().get(deviceModel.getSceneValueDP());
                        dataBean.setDefaultScene(false);
                        // Static when the scene-value string has "00" at characters 6 to 8, or
                        // when DP "23" is present. The scene-value string must be at least eight
                        // characters long for this check.
                        if ((sceneValue != null && sceneVDPValue != null && sceneVDPValue.substring(6, 8).equals("00")) || dataBean.getData().getDps().containsKey("23")) {
                            staticSceneList.add(dataBean);
                            dataBean.setType(0);
                        } else if (dataBean.getData().getDps().containsKey("5") || (dataBean.getData().getDps().containsKey("2") && dataBean.getData().getDps().get("2").equals("white"))) {
                            dataBean.setType(0);
                            staticSceneList.add(dataBean);
                        }
                        // Stops reading records once three static scenes are collected.
                        if (staticSceneList.size() >= 3) {
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable error) {
            }
        });

    }

    /**
     * Sorts one record into a tab through createGroup. Holiday records go in by category; other
     * records go by their DP contents, with different rules for new and old products.
     */
    private void bundleData(ArrayMap<String, List<SmartBulbBean>> map, SmartBulbBean bean) {
        // "1.0" is the category number as Gson turns it into a string; holiday tiles get type -1.
        if (bean.getCategory().equals("1.0")) {//节日
            createGroup("Holiday Scene", map, bean, -1);
        } else {
            if (DataUtil.isNewProduct(deviceBean.getProductId())) {
                //获取色值
                String dpsValue = (String) bean.getData().getDps().get(deviceModel.getSceneDP());
                String sceneVDPValue = (String) bean.getData().getDps().get(deviceModel.getSceneValueDP());
                // New products: "00" at characters 6 to 8 of the scene-value string, or DP "23" or
                // "24" present, means static, and "01" means jump. Example: a scene-value string
                // with "01" at index 6 goes to the jump tab; everything else goes to gradual.
                if ((dpsValue != null && sceneVDPValue != null && sceneVDPValue.substring(6, 8).equals("00")) || bean.getData().getDps().containsKey("23") || bean.getData().getDps().containsKey("24")) {
                    //静态颜色
                    createGroup("Static Color", map, bean, 0);
                } else if (dpsValue != null && sceneVDPValue != null && sceneVDPValue.substring(6, 8).equals("01")) {//跳变 下标01
                    //跳变颜色
                    createGroup("Dynamic Color Jump", map, bean, 1);
                } else {
                    //除开静态颜色  跳变默认渐变颜色
                    createGroup("Dynamic Color Gradual", map, bean, 2);
                }
            } else {
                // Old products: DP "5" present or DP "2" equal to "white" means static, "scene_2"
                // means jump, and anything else means gradual.
                if (bean.getData().getDps().containsKey("5") || (bean.getData().getDps().containsKey("2") && bean.getData().getDps().get("2").equals("white"))) {
                    //静态颜色
                    createGroup("Static Color", map, bean, 0);
                } else if (bean.getData().getDps().get("2") != null && bean.getData().getDps().get("2").equals("scene_2")) {//跳变
                    //跳变颜色
                    createGroup("Dynamic Color Jump", map, bean, 1);
                } else {
                    //除开静态颜色  跳变默认渐变颜色
                    createGroup("Dynamic Color Gradual", map, bean, 2);
                }
            }
        }
    }

    /**
     * @param key  tabKey
     *             map 数据源
     *             bean 目标缓存的对象
     *             type 设置对应类型
     */
    private void createGroup(String key, ArrayMap<String, List<SmartBulbBean>> map, SmartBulbBean bean, int type) {
        // Tags the bean with its tab type and appends it, creating the tab's list on first use, so
        // tiles keep the order the server sent them in.
        bean.setType(type);
        if (map.containsKey(key)) {
            map.get(key).add(bean);
        } else {
            List<SmartBulbBean> list = new ArrayList<>();
            list.add(bean);
            map.put(key, list);
        }
    }

    /**
     * 添加场景成功后显示一次评价弹窗
     *
     * @param succeed
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddSceneSucceed(AddSceneSucceed succeed) {
        // The rating popup appears once: after it is shown, "isShowEvaluate" in the "Info"
        // preferences is set to false, and later events skip it.
        SharedPreferences info = getSharedPreferences("Info", Context.MODE_PRIVATE);
        boolean isShow = info.getBoolean("isShowEvaluate", true);
        if (isShow) {
            OtherUtil.displayEvaluatePopupWindow(this, mRootView);
            SharedPreferences.Editor edit = info.edit();
            edit.putBoolean("isShowEvaluate", false);
            edit.apply();
        }
    }
}
