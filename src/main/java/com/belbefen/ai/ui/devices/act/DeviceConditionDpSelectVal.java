/*
 * Lets the user pick a value for one data point (dp) of a device or device group, then turns that
 * pick into either a scene condition or a scene task and opens AutomationSettingAct with it.
 * initView reads the intent extras and resolves the product id from a device or, failing that,
 * from a group. It then shows one of three inputs: a list of key/value options, a brightness or
 * saturation seek bar, or a wheel of numbers built from the value schema. The input listeners
 * store the pick in the shared fields value and name, plus keyValueBean for options that set
 * several dps at once. Tapping the "done" text runs startIntent, which re-reads the current
 * selection and builds either condition rules through createRule or a dp map for a device or group
 * task. For enum dps of bulbs and light strips, requestData fetches custom colour scenes and
 * replaces the option list.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.ActionCacheBean;
import com.belbefen.ai.bean.KeyValueBean;
import com.belbefen.ai.bean.MySelectConditionsBean;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.SmartBulbBean;
import com.belbefen.ai.devices.BaseDeviceModel;
import com.belbefen.ai.devices.DeviceFactory;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.ui.devices.adapter.DeviceSelectDpAdapter;
import com.belbefen.ai.ui.user.act.AutomationSettingAct;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.popupwindow.AIDataFactory;
import com.belbefen.ai.views.WheelPicker;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.BoolRule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.ValueRule;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceConditionDpSelectVal extends BaseCompatActivity {
    private static final String TAG = "DeviceConditionDpSelect";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.wp_value)
    WheelPicker wheelPicker;
    @BindView(R.id.llSaturation)
    View llSaturation;
    @BindView(R.id.llBrightness)
    View llBrightness;
    @BindView(R.id.tvBrightness)
    TextView tvBrightness;
    @BindView(R.id.tvSaturation)
    TextView tvSaturation;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.sbBrightness)
    SeekBar sbBrightness;
    @BindView(R.id.sbSaturation)
    SeekBar sbSaturation;

    private DeviceSelectDpAdapter mAdapter;
    private List<KeyValueBean> list;
    private String dpId;
    private boolean isCondition;
    private String type;
    /**
     * Set only by setItem, when the picked option has an empty key on a bulb or light strip; its
     * dps map then supplies several dp values at once.
     */
    private KeyValueBean keyValueBean;
    /**
     * True only when devId names no device but parses as the id of an existing group.
     */
    private boolean isGroup = false;
    /**
     * Product id passed to the DataUtil checks; stays "" when neither a device nor a group is
     * found.
     */
    private String pid = "";
    private GroupBean groupBean = null;
    private String devId;
    /**
     * Wheel entries, kept so startIntent can map the wheel position back to a value; empty outside
     * value mode.
     */
    private List<String> stringList = new ArrayList<>();
    private ValueSchemaBean valueSchemaBean;
    /*
     * 智能条件
     * */
    private List<Rule> ruleList = new ArrayList<>();
    /**
     * Raw dp value to send: an Integer from the seek bars, a String from the wheel, the option key
     * from the list.
     */
    private Object value;
    /**
     * Human-readable form of the pick, used in the condition and action display texts.
     */
    private String name;
    private String title;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        tvRight.setText(R.string.done);
        tvRight.setVisibility(View.VISIBLE);
        isCondition = getIntent().getBooleanExtra("isCondition", false);
        list = (List<KeyValueBean>) getIntent().getSerializableExtra("list");
        dpId = getIntent().getStringExtra("dp");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("name");
        devId = getIntent().getStringExtra("DeviceId");
        LogUtil.e("TAG", "List: " + new Gson().toJson(list));
        // devId is tried as a device first and then parsed as a long group id; a non-numeric id
        // leaves groupBean null and pid "".
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            try {
                groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(devId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (groupBean != null) {
                pid = groupBean.getProductId();
                isGroup = true;
            }
        } else {
            pid = deviceBean.getProductId();
        }

        Object o = null;
        if (isCondition) {
            // Earlier selection for this device and dp, cached under the prefix plus device id
            // plus dp id, used to preselect the input.
            o = ActionCacheBean.getInstance().getBeanCache(ActionCacheBean.CONDITION_VALUE_SELECT + getIntent().getStringExtra("DeviceId") + dpId);
            LogUtil.e("TAG", "Object: " + new Gson().toJson(o));
        }
        if (list != null && list.size() > 0) {
            // The list from the intent is shown at once; for enum dps with a title, the remote
            // fetch may later replace its contents.
            if (!TextUtils.isEmpty(title) && type.equals("enum")) {
                requestData();
            }
            recyclerView.setVisibility(View.VISIBLE);
            mAdapter = new DeviceSelectDpAdapter(list);
            mAdapter.setSelectObject(o);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A row tap and a tap on its switch icon record the selection in the same way.
                    setItem(position);
                    mAdapter.setSelectItem(position);
                }
            });
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.ivSwitch) {
                        setItem(position);
                        mAdapter.setSelectItem(position);
                    }
                }
            });
        } else if (getIntent().getSerializableExtra("ValueSchema") != null && type != null && type.equals("value")) {
            // Value mode: the wheel is built from the schema even when a seek bar ends up shown,
            // so indexSelect and stringList are always filled.
            valueSchemaBean = (ValueSchemaBean) getIntent().getSerializableExtra("ValueSchema");
            LogUtil.e("TAG", "ValueSchemaBean: " + new Gson().toJson(valueSchemaBean));
            int indexSelect = 0, k = 0;
            // The max is included. With min 0, max 10 and step 5 the wheel lists "0", "5" and "10".
            // A step of 0 would never end this loop.
            for (int i = valueSchemaBean.getMin(); i <= valueSchemaBean.getMax(); i = i + valueSchemaBean.getStep()) {
                if (o != null) {
                    if (isCondition) {
                        // In condition mode the cached text carries the unit, so with unit "s" a
                        // cached "30s" selects the wheel entry "30"; otherwise the bare number is
                        // compared.
                        if (String.valueOf(o).equals(i + valueSchemaBean.getUnit())) {
                            indexSelect = k;
                        }
                    } else {
                        if (o.equals("" + i)) {
                            indexSelect = k;
                        }
                    }
                }
                stringList.add("" + i);
                k++;
            }

            // Falls back to the shared VALUE_SELECT cache, which is removed further down after
            // this read, so it only applies to this opening.
            if (o == null) {
                o = ActionCacheBean.getInstance().getBeanCache(ActionCacheBean.VALUE_SELECT);
            }
            // A cached map yields the value of its first entry; if that throws, o is left as it
            // was.
            if (o instanceof Map) {
                try {
                    o = ((Map) o).entrySet().iterator().next();
                    o = ((Map.Entry) o).getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (DataUtil.isBrightnessDp(dpId, pid)) {
                llBrightness.setVisibility(View.VISIBLE);
                if (o != null) {
                    float b;
                    // A "40%" text gives 0.4 and progress 40; a raw value is scaled into the
                    // schema range, e.g. min 10, max 1000 and 505 give 495/990 = 0.5 and progress
                    // 50.
                    String bri = String.valueOf(o);
                    if (bri.contains("%")) {
                        bri = bri.substring(0, bri.indexOf("%"));
                        b = Integer.parseInt(bri) / 100f;
                    } else {
                        b = ((float) (Integer.parseInt(bri) - valueSchemaBean.getMin())) / (valueSchemaBean.getMax() - valueSchemaBean.getMin());
                    }
                    sbBrightness.setProgress(Math.round(b * 100));
                    tvBrightness.setText(sbBrightness.getProgress() + "%");
                } else {
                    // With no earlier value the bar starts at 1%; for min 10 and max 1000 that is
                    // round(990 * 0.01) + 10 = 20.
                    sbBrightness.setProgress(1);
                    value = Math.round((valueSchemaBean.getMax() - valueSchemaBean.getMin()) * 0.01f) + valueSchemaBean.getMin();
                    name = "1%";
                    tvBrightness.setText("1%");
                }
                sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Progress 0 is raised to 1, so the lowest pick is 1%, not the schema
                        // minimum; progress 50 with min 10 and max 1000 gives round(495) + 10 =
                        // 505.
                        if (progress == 0) {
                            progress = 1;
                        }
                        value = Math.round((valueSchemaBean.getMax() - valueSchemaBean.getMin()) * (progress / 100f)) + valueSchemaBean.getMin();
                        name = progress + "%";
                        tvBrightness.setText(progress + "%");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            } else if (DataUtil.isSaturationDp(dpId, pid)) {
                llSaturation.setVisibility(View.VISIBLE);
                if (o != null) {
                    float b;
                    String bri = String.valueOf(o);
                    if (bri.contains("%")) {
                        bri = bri.substring(0, bri.indexOf("%"));
                        b = Integer.parseInt(bri) / 100f;
                    } else {
                        // Raw saturation values are divided by max alone, e.g. max 1000 and 250
                        // give 0.25 and progress 25.
                        b = (float) Integer.parseInt(bri) / valueSchemaBean.getMax();
                    }
                    sbSaturation.setProgress(Math.round(b * 100));
                    tvSaturation.setText(sbSaturation.getProgress() + "%");
                } else {
                    sbSaturation.setProgress(1);
                    value = Math.round((valueSchemaBean.getMax() - valueSchemaBean.getMin()) * 0.01f) + valueSchemaBean.getMin();
                    name = "1%";
                    tvSaturation.setText("1%");
                }
                sbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (progress == 0) {
                            progress = 1;
                        }
                        value = Math.round((valueSchemaBean.getMax() - valueSchemaBean.getMin()) * (progress / 100f)) + valueSchemaBean.getMin();
                        name = progress + "%";
                        tvSaturation.setText(progress + "%");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            } else {
                wheelPicker.setVisibility(View.VISIBLE);
                wheelPicker.setDataList(stringList);
                // A null unit is passed on as null, one specific unit string is shown as "s", and
                // any other unit is shown as is.
                wheelPicker.setIndicatorText(valueSchemaBean.getUnit() == null ? valueSchemaBean.getUnit() : valueSchemaBean.getUnit().equals("秒") ? "s" : valueSchemaBean.getUnit());
                wheelPicker.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
                    @Override
                    public void onWheelSelected(Object item, int position) {
                        // startIntent re-reads the wheel position anyway, so these assignments
                        // matter only for display between scrolls.
                        value = String.valueOf(item);
                        name = item + valueSchemaBean.getUnit();
                    }
                });
                LogUtil.e("TAG", "selectItem: " + indexSelect);
                wheelPicker.setCurrentPosition(indexSelect);
            }
        }
        // Clears the shared cache so a later opening does not pick up this value.
        ActionCacheBean.getInstance().remove(ActionCacheBean.VALUE_SELECT);

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done does nothing unless the list or the value schema input is in use.
                if (list != null && list.size() > 0) {
                    startIntent();
                } else if (getIntent().getSerializableExtra("ValueSchema") != null && type != null && type.equals("value")) {
                    startIntent();
                }
            }
        });
    }

    /**
     * Options with an empty key on bulbs and light strips stand for several dps, like the custom
     * colour scenes built by doCustomModel; the whole bean is kept and value takes its label. For
     * all other options the key becomes value and the label becomes name.
     */
    public void setItem(int position) {
        if (TextUtils.isEmpty(String.valueOf(list.get(position).key)) &&
                (DataUtil.isBulb(pid) || DataUtil.isLightStrip(pid))) {
            keyValueBean = list.get(position);
            value = keyValueBean.value;
        } else {
            name = list.get(position).value;
            value = list.get(position).key;
        }
    }

    /**
     * Builds the result from the current selection and opens AutomationSettingAct: a device
     * condition when isCondition is set, or a dp task otherwise.
     */
    private void startIntent() {
        // Re-applies the adapter's selected row so value matches it even when the row was
        // preselected from the cache and never tapped.
        if (mAdapter != null) {
            if (mAdapter.getSelectItem() != -1) {
                setItem(mAdapter.getSelectItem());
            }
        }
        // In list mode stringList is empty, so the size check skips this; in wheel mode the
        // current wheel position overrides value and name.
        if (!DataUtil.isBrightnessDp(dpId, pid) && !DataUtil.isSaturationDp(dpId, pid)) {
            if (stringList != null && stringList.size() > wheelPicker.getCurrentPosition()) {
                value = stringList.get(wheelPicker.getCurrentPosition());
                name = value + valueSchemaBean.getUnit();
            }
        }
        // Stops when nothing was picked: value is still null and no multi-dp option is held.
        if (String.valueOf(value) == null || (String.valueOf(value).equals("null") && keyValueBean == null)) {
            return;
        }
        Intent intent;
        if (getIntent().getStringExtra("act").equals("AutomationAct")) {
            intent = new Intent(this, AutomationSettingAct.class);
        } else {
            intent = new Intent(this, AutomationSettingAct.class);
        }
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Condition and task builders take a DeviceBean, so for groups one is assembled from the
        // group's name, product id, dps and online flag.
        if (deviceBean == null && groupBean != null) {
            deviceBean = getDeviceBeanFromGroup();
        }
        if (isCondition) {
            // Cleared so that repeated taps on done do not pile up rules from earlier attempts.
            ruleList.clear();
            // A multi-dp option yields one rule per dp, while the condition itself is still
            // registered under dpId.
            if (keyValueBean != null && keyValueBean.getDps() != null) {
                Set<String> key = keyValueBean.getDps().keySet();
                for (String s : key) {
                    createRule(s, keyValueBean.getDps().get(s));
                }
                name = keyValueBean.value;
            } else {
                createRule(dpId, value);
            }
            SceneCondition condition = SceneCondition.createDevCondition(deviceBean, dpId, ruleList);
            MySelectConditionsBean bean = new MySelectConditionsBean();
            bean.setCondition(condition);
            // Shown as "title:name", e.g. "Brightness:40%".
            condition.setExprDisplay(title + ":" + name);
            ConditionListBean bean1 = new ConditionListBean();
            bean1.setEntityName(deviceBean.getName());
            bean1.setType(type);
            bean1.setName(title);
            bean1.setEntityType(condition.getEntityType());
            bean.setConditionListBean(bean1);
            bean.setName(bean.getCondition().getEntityName());
            bean.setValueName(name);
            intent.putExtra("mySelectConditionBean", bean);
            intent.putExtra("isCondition", isCondition);
            startActivity(intent);
            return;
        }
        Map map = new HashMap<>();
        // Brightness/saturation actions also carry a default for the related dp
        boolean hasDefault = DataUtil.isBrightnessDp(dpId, pid) || DataUtil.isSaturationDp(dpId, pid);
        if (!isCondition) {
            if (hasDefault) {
                // Brightness and saturation actions add a paired default: dp "2" = 255 for dps 3
                // and 4, or for dp 2 on the three bulb types; every other case sets dp "21" to
                // "white".
                if ("3".equals(dpId) || "4".equals(dpId)) {
                    map.put("2", 255);
                } else if (ProductManager.getType(deviceBean.getProductId()) == ProductManager.SINGLE_BULB && "2".equals(dpId)) {
                    map.put("2", 255);
                } else if (ProductManager.getType(deviceBean.getProductId()) == ProductManager.DOUBLE_BULB && "2".equals(dpId)) {
                    map.put("2", 255);
                } else if (ProductManager.getType(deviceBean.getProductId()) == ProductManager.NEW_SINGLE_BULB && "22".equals(dpId)) {
                    map.put("21", "white");
                } else {
                    map.put("21", "white");
                }
            }
        }


        // These entries are put after the defaults, so they replace a default with the same key;
        // the device's switch dp is also set to true.
        if (keyValueBean != null && keyValueBean.getDps() != null) {
            Set<String> key = keyValueBean.getDps().keySet();
            for (String s : key) {
                map.put(s, keyValueBean.getDps().get(s));
            }
            if (deviceBean != null) {
                map.put(DataUtil.getSwitchDp(deviceBean), true);
            }
            name = keyValueBean.value;
        } else {
            // Countdown values from the wheel are Strings and are sent as integers; a non-numeric
            // string is sent unchanged.
            if (DataUtil.isCountdownDp(dpId, pid)) {
                try {
                    int i = Integer.parseInt((String) value);
                    map.put(dpId, i);
                } catch (NumberFormatException e) {
                    map.put(dpId, value);
                }
            } else {
                map.put(dpId, value);
            }
        }
        SceneTask task;
        // The cast to HashMap holds because map was created as a HashMap; groups get a group task
        // keyed by group id, devices a task keyed by devId.
        if (isGroup) {
            task = TuyaHomeSdk.getSceneManagerInstance().createDpGroupTask(groupBean.getId(), (HashMap<String, Object>) map);
        } else {
            task = TuyaHomeSdk.getSceneManagerInstance().createDpTask(devId, (HashMap<String, Object>) map);
        }
        // Action display text keyed by dpId, holding the title and then the picked name.
        Map<String, List<String>> actionDisplayNew = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add(title);
        list.add(name);
        actionDisplayNew.put(dpId, list);
        task.setActionDisplayNew(actionDisplayNew);
        startActivity(intent.putExtra("dpId", dpId).putExtra("taskValue", task).putExtra("DeviceId", devId));
    }

    @Override
    public String setTitle() {
        // Falls back to a fixed English title when no name extra was given.
        return title == null ? "Select Action" : title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_device_dp_select;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Adds one rule to ruleList for dp "dp" + dpId, with the value cast according to type: Boolean
     * for bool, String for enum, and an int compared with "==" for value; timer and any other type
     * add no rule.
     */
    private void createRule(String dpId, Object value) {
        if (type.equals("bool")) {
            BoolRule rule = BoolRule.newInstance("dp" + dpId, (Boolean) value);
            ruleList.add(rule);
        } else if (type.equals("enum")) {
            EnumRule rule = EnumRule.newInstance("dp" + dpId, (String) value);
            ruleList.add(rule);
        } else if (type.equals("timer")) {

        } else if (type.equals("value")) {
            ValueRule rule = ValueRule.newInstance("dp" + dpId, "==", Integer.parseInt(String.valueOf(value)));
            ruleList.add(rule);
        }
    }

    /**
     * Wraps a fetched colour scene as an option with an empty key and the scene's dps, so setItem
     * treats it as a multi-dp option.
     */
    private void doCustomModel(SmartBulbBean bean) {
        SmartBulbBean.ColorData colorData = bean.getData();
        KeyValueBean keyValueBean;
        Map<String, Object> stringKeyValueMap = colorData.getDps();
        keyValueBean = new KeyValueBean("", colorData.getName());
        keyValueBean.setDps(stringKeyValueMap);
        list.add(keyValueBean);
    }

    /**
     * Uses the group id only for a group with member devices; the fetch runs only for bulbs and
     * light strips with a known product id.
     */
    private void requestData() {
        String id = devId;
        if (isGroup && groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
            id = String.valueOf(groupBean.getId());
        }
        if (id == null) {
            return;
        }
        if (!TextUtils.isEmpty(pid) && (DataUtil.isBulb(pid) || DataUtil.isLightStrip(pid))) {
            showLoading();
            AIDataFactory.getCustomerColor(id, new Response.ResponseCallBack<Response>() {
                @Override
                public void onSuccess(Response response) {
                    stopLoading();
                    // Each entry's "data" field is a JSON string parsed into ColorData; the list
                    // is cleared only when at least one entry came back, so an empty result keeps
                    // the intent's options.
                    List<LinkedTreeMap> maps = (List<LinkedTreeMap>) response.getData();
                    if (maps != null && maps.size() > 0) {
                        list.clear();
                        for (LinkedTreeMap map : maps) {
                            SmartBulbBean bulbBean1 = new SmartBulbBean();
                            Gson gson = new Gson();
                            SmartBulbBean.ColorData data = gson.fromJson((String) map.get("data"), SmartBulbBean.ColorData.class);
                            bulbBean1.setData(data);
                            bulbBean1.setDevId((String) map.get("devId"));
                            bulbBean1.setId(String.valueOf(map.get("id")));
                            bulbBean1.setDefaultScene((Boolean) map.get("defaultScene"));
                            doCustomModel(bulbBean1);
                        }
                        // Adds the white and colour options on top, then refreshes the adapter,
                        // which shares this same list.
                        createWC();
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    stopLoading();
                }
            });
        }
    }

    /**
     * Inserts "colour" and then "white" at index 0, so white ends up first; new products use the
     * device model's scene dp, others use dp "2".
     */
    private void createWC() {
        BaseDeviceModel deviceModel;

        if (DataUtil.isNewProduct(pid)) {
            if (groupBean != null) {
                deviceModel = (BaseDeviceModel) DeviceFactory.createDeviceModel(getDeviceBeanFromGroup(), true, groupBean.getId());
            } else {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                deviceModel = (BaseDeviceModel) DeviceFactory.createDeviceModel(deviceBean, false, -1L);
            }
            Map<String, Object> dps = new HashMap<>();
            KeyValueBean keyValueBean1 = new KeyValueBean("colour", getString(R.string.colour));
            dps.put(deviceModel.getSceneDP(), "colour");
            keyValueBean1.setDps(dps);
            list.add(0, keyValueBean1);

            Map<String, Object> dpsw = new HashMap<>();
            KeyValueBean keyValueBean2 = new KeyValueBean("white", getString(R.string.white));
            dpsw.put(deviceModel.getSceneDP(), "white");
            keyValueBean2.setDps(dpsw);
            list.add(0, keyValueBean2);
        } else {
            Map<String, Object> dps = new HashMap<>();
            KeyValueBean keyValueBean1 = new KeyValueBean("colour", getString(R.string.colour));
            dps.put("2", "colour");
            keyValueBean1.setDps(dps);
            list.add(0, keyValueBean1);

            Map<String, Object> dpsw = new HashMap<>();
            KeyValueBean keyValueBean2 = new KeyValueBean("white", getString(R.string.white));
            dpsw.put("2", "white");
            keyValueBean2.setDps(dpsw);
            list.add(0, keyValueBean2);
        }
    }


    /**
     * Only name, product id, dps and online state are copied; other DeviceBean fields keep their
     * defaults.
     */
    private DeviceBean getDeviceBeanFromGroup() {
        DeviceBean beanDevice = new DeviceBean();
        beanDevice.setName(groupBean.getName());
        beanDevice.setProductId(groupBean.getProductId());
        beanDevice.setDps(groupBean.getDps());
        beanDevice.setIsOnline(groupBean.getIsOnline());
        return beanDevice;
    }
}
