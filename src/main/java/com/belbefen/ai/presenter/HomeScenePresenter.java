/*
 * Loads the scenes of a home through the Tuya scene manager and splits them into scheduled scenes,
 * stored in AIDataManager, and ordinary scenes, shown as a list grouped into enabled and disabled
 * sections. getSceneList drives the flow: sortSceneList builds the list and records the ordinary
 * scenes' ids in the shared ids buffer, and getColor sends those ids to AIDataFactory to fetch
 * background colors. Both steps keep one MultiSceneBean per scene in ActionCacheBean, keyed by id,
 * so colors survive list rebuilds. Old-format schedule scenes are rewritten, renamed and saved
 * back in the background. Editing and running scenes are limited to home managers.
 */
package com.belbefen.ai.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.belbefen.ai.base.BasePresenter;
import com.belbefen.ai.bean.ActionCacheBean;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.SmartBulbBean;
import com.belbefen.ai.model.MultiSceneBean;
import com.belbefen.ai.permission.AcpUtils;
import com.belbefen.ai.ui.user.act.AutomationSettingAct;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.AIUtil;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.SceneUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.popupwindow.AIDataFactory;
import com.belbefen.ai.views.ExecuteSceneDialog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeScenePresenter extends BasePresenter {
    private String TAG = "HomeScenePresenter";
    /**
     * Home whose scenes were last requested; startEditScene passes it to the editor as
     * "SelHomeID".
     */
    private long homeId;
    private MutableLiveData<List<MultiSceneBean>> liveData = new MutableLiveData<>();
    /**
     * Enabled ordinary scenes in scan order, set inside sortSceneList, or null when the home has
     * no scenes.
     */
    private MutableLiveData<List<MultiSceneBean>> favoriteData = new MutableLiveData<>();
    /**
     * Dialog shown while a scene runs; the public executeScene sets it and mRunnable closes it.
     */
    private ExecuteSceneDialog mExecuteSceneDialog;
    /**
     * Comma-separated ids of the ordinary scenes from the latest sortSceneList call, such as
     * "a,b,c".
     */
    private StringBuilder ids = new StringBuilder();

    public HomeScenePresenter(Application application) {
        super(application);
    }

    public MutableLiveData<List<MultiSceneBean>> getLiveData() {
        return liveData;
    }

    /**
     * Publishes the sorted scene list, or null plus the no-data state when the home has no scenes;
     * a failed request only shows no-data.
     */
    public void getSceneList(long homeId) {
        // -1 stands for the saved home, which the field keeps for startEditScene's "SelHomeID".
        if (homeId == -1) {
            homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID",-1);
        }
        this.homeId = homeId;
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> sceneBeans) {
                Log.e("TAG_", "SceneBeanList_: " + new Gson().toJson(sceneBeans));
                if(sceneBeans!=null&&sceneBeans.size()!=0){
                    // The list is cleared and then replaced; if both posts are pending before the
                    // main thread runs, LiveData delivers only the later value.
                    liveData.postValue(null);
                    liveData.postValue(sortSceneList(sceneBeans));
                    // ids was just refilled by sortSceneList, so colors are requested only when at
                    // least one ordinary, non-schedule scene exists.
                    if (ids.length()>0){
                        getColor(sceneBeans);
                    }
                }else {
                    liveData.postValue(null);
                    favoriteData.postValue(null);
                    showNoData();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showNoData();
            }
        });
        // Issued alongside the full list request with a null callback, so its result is not used
        // here.
        TuyaHomeSdk.getSceneManagerInstance().getSimpleSceneList(homeId, null);
    }

    /**
     * 获取灯珠颜色值
     * @param sceneBeans
     */
    private void getColor(List<SceneBean> sceneBeans) {
        // The response data is read as a list of maps, each holding "devId", "id" and a JSON
        // string under "data".
        AIDataFactory.getCustomerColor(ids.toString(), new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                List<LinkedTreeMap<String, Object>> dataList = (List<LinkedTreeMap<String, Object>>) data.getData();
                if (dataList==null) return;
                List<SmartBulbBean> smartBulbBeanList = new ArrayList<>();
                if (dataList.size() > 0) {
                    for (LinkedTreeMap<String, Object> code : dataList) {
                        // Rows without a devId are skipped, and rows whose data fails JSON parsing
                        // are skipped after their stack trace is printed.
                        if (code.get("devId")==null)continue;
                        String dp = (String) code.get("data");
                        try {
                            SmartBulbBean smartBulbBean = new SmartBulbBean();
                            JSONObject json = new JSONObject(dp);
                            // The bean's name field carries the color: data {"bgColor":"c1"} gives
                            // name "c1", and data without bgColor leaves the name unset.
                            if (json.has("bgColor")) {
                                smartBulbBean.setName(json.getString("bgColor"));
                            }
                            smartBulbBean.setDevId((String) code.get("devId"));
                            smartBulbBean.setId(String.valueOf(code.get("id")));
                            smartBulbBeanList.add(smartBulbBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                for (int i = 0; i < smartBulbBeanList.size(); i++) {
                    SmartBulbBean smartBulbBean = smartBulbBeanList.get(i);
                    // devId is the lookup key here, while sortSceneList keys its entries by scene
                    // id, so only rows whose devId equals a cached scene id update an entry.
                    MultiSceneBean sceneBean = (MultiSceneBean) ActionCacheBean.getInstance().getNotClearBeanCache(smartBulbBean.getDevId());
                    if (sceneBean!=null){
                        sceneBean.setBgColor(smartBulbBean.getName());
                        sceneBean.setBgColorId(smartBulbBean.getId());
                        ActionCacheBean.getInstance().putNotClearCache( smartBulbBean.getDevId(),sceneBean);
                    }
                }
                // Rebuilding makes sortSceneList copy each cached color into fresh items; this
                // also refills ids and sets favoriteData again.
                liveData.postValue(sortSceneList(sceneBeans));

            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * 对场景进行排序    保证还按照原有顺序
     *
     * @param sceneBeans
     * @return 排序好的接口
     */
    private List<MultiSceneBean> sortSceneList(List<SceneBean> sceneBeans) {
        // Example: scenes A (enabled, no conditions), B (enabled, with conditions) and C
        // (disabled), none of them schedules, give [Enable header, A, B, Disable header, C] and
        // ids "A,B,C".
        List<MultiSceneBean> disableList = new ArrayList<>();
        List<MultiSceneBean> enableList = new ArrayList<>();
        List<MultiSceneBean> allEnableList = new ArrayList<>();
        List<MultiSceneBean> noTimeList=new ArrayList<>();
        List<MultiSceneBean> result = new ArrayList<>();
        // Cleared on every call so the buffer reflects only this list.
        ids.delete(0,ids.length());
        for (SceneBean bean : sceneBeans) {
            if (bean.getName().contains("●") || SceneUtils.containsOldSunriseSunset(bean.getConditions())) { // 旧的场景定时，更新后存储
                // The converted scene is stored and also sent off for a remote update inside
                // updateSceneBeanSchedule; schedule scenes never appear in the returned list.
                SceneBean sceneBean = updateSceneBeanSchedule(bean);
                AIDataManager.getInstance().putScene(sceneBean);
            } else if (isSceneSchedule(bean)) { // 存储不带颜色的场景信息
                AIDataManager.getInstance().putScene(bean);
            } else {
                // Ids are joined in scan order with commas and no trailing separator.
                if (ids.length()==0){
                    ids.append(bean.getId());
                }else {
                    ids.append(",").append(bean.getId());
                }
                MultiSceneBean sceneBean = new MultiSceneBean();
                sceneBean.setBean(bean);
                sceneBean.setEnable(bean.isEnabled());
                if (bean.isEnabled()) {
                    enableList.add(sceneBean);
                    if (bean.getConditions()==null){
                        noTimeList.add(sceneBean);
                    }else {
                        allEnableList.add(sceneBean);
                    }
                } else {
                    disableList.add(sceneBean);
                }
                // The color is copied from the previous entry before that entry is replaced, so a
                // color fetched by getColor persists across reloads.
                MultiSceneBean bean1 = (MultiSceneBean) ActionCacheBean.getInstance().getNotClearBeanCache(sceneBean.getBean().getId());
                if (bean1 != null) {
                    sceneBean.setBgColor(bean1.getBgColor());
                }
                ActionCacheBean.getInstance().putNotClearCache(bean.getId(), sceneBean);
            }
        }
        // Holds enabled scenes both with and without conditions in scan order, unlike the
        // reordered enabled section below.
        favoriteData.setValue(enableList);

        // Scenes without conditions go first in the enabled section, and each group keeps its scan
        // order.
        allEnableList.addAll(0,noTimeList);
        // Each section header wraps a placeholder SceneBean whose id is "Enable" or "Disable" and
        // carries its section's list; headers are added even when a section is empty.
        MultiSceneBean multiSceneBean  = new MultiSceneBean();
        SceneBean bean=new SceneBean();
        bean.setId("Enable");
        multiSceneBean.setBean(bean);
        multiSceneBean.setList(allEnableList);
        result.add(multiSceneBean);
        result.addAll(allEnableList);

        MultiSceneBean multiSceneBean2  = new MultiSceneBean();
        SceneBean bean2=new SceneBean();
        bean2.setId("Disable");
        multiSceneBean2.setBean(bean2);
        multiSceneBean2.setList(disableList);
        result.add(multiSceneBean2);
        result.addAll(disableList);

        return result;
    }
    public MutableLiveData<List<MultiSceneBean>> getFavoriteData() {
        return favoriteData;
    }


    /**
     * Opens the editor for an existing scene with the homeId from the last getSceneList, adding
     * the cached color and color id only when a cache entry exists.
     */
    public void startEditScene(String title, MultiSceneBean sceneBean, Context context) {
        Intent intent = new Intent(context, AutomationSettingAct.class);
        if (title != null) {
            intent.putExtra("defaultAutomationName", title);
        }
        intent.putExtra("SceneBean", sceneBean.getBean());
        intent.putExtra("SelHomeID", homeId);
        MultiSceneBean bean= (MultiSceneBean) ActionCacheBean.getInstance().getNotClearBeanCache(sceneBean.getBean().getId());
        if (bean!=null){
            intent.putExtra("bgColor",bean.getBgColor());
            intent.putExtra("id",bean.getBgColorId());
        }
        context.startActivity(intent);
    }

    /**
     * Creating an automation requires the saved home to be found with its admin flag set, and a
     * missing home bean counts as not a manager; the editor intent is handed to AcpUtils together
     * with both location permissions.
     */
    public void startEditScene(Context context) {
        long selHomeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(selHomeId);
        boolean isHomeManager = false;
        if (homeBean != null) {
            isHomeManager = homeBean.isAdmin();
        }
        if (isHomeManager) {
            Intent intent = new Intent(context, AutomationSettingAct.class);
            intent.putExtra("SelHomeID", selHomeId);
            AcpUtils.reqPermissions(context, intent, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            AIUtil.getInstance().showNotHomeManagerDialog(this.getClass().getSimpleName(), context);
        }
    }

    /**
     * A scene with no actions, or a disabled one, is opened in the editor with its name as the
     * default title instead of being run.
     */
    public void executeScene(MultiSceneBean sceneBean, ExecuteSceneDialog dialog, Context context) {
        this.mExecuteSceneDialog = dialog;
        SceneBean bean = sceneBean.getBean();
        if (bean.getActions() == null || !bean.isEnabled()) {
            startEditScene(bean.getName(), sceneBean, context);
            return;
        }
        executeScene(bean);
    }

    /**
     * The current user's uid is checked through AIDataManager; the dialog opens right after the
     * request is sent, without waiting for its callback, and only an error reaches the user, as a
     * toast.
     */
    private void executeScene(SceneBean sceneBean) {
        if (AIDataManager.getInstance().userIsHomeManager(TuyaHomeSdk.getUserInstance().getUser().getUid())) {
            TuyaHomeSdk.newSceneInstance(sceneBean.getId()).executeScene(new IResultCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(String code, String error) {
                    ToastUtils.showMsg(error);
                }
            });
            mExecuteSceneDialog.show(sceneBean);
            // mRunnable closes the dialog 2000 ms later on the looper of the calling thread.
            new Handler().postDelayed(mRunnable, 2000);
        } else {
            AIUtil.getInstance().showNotHomeManagerDialog(this.getClass().getSimpleName(), context);
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Dismisses whichever dialog the field holds when the delay ends.
            mExecuteSceneDialog.dismiss();
        }
    };


    /**
     * Only the first condition is inspected. Example: a type 6 condition whose first expr holds
     * tag "●x" returns true, a type 3 condition whose extra info percent has a "tag" key returns
     * true, and an empty expr returns false.
     */
    private boolean isSceneSchedule(SceneBean sceneBean) {
        if (sceneBean != null && sceneBean.getConditions() != null && sceneBean.getConditions().size() != 0) {
            SceneCondition sceneCondition = sceneBean.getConditions().get(0);
            if (sceneCondition.getExpr() == null || sceneCondition.getExpr().size() == 0) {
                return false;
            }
            if (sceneCondition.getEntityType() == 6) { // 定时条件，tag 存在 expr 中
                // The expr is serialized with Gson and parsed with fastjson so its keys can be
                // read whatever its runtime type.
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(new Gson().toJson(((SceneCondition) sceneBean.getConditions().get(0)).getExpr().get(0)));
                if (object.containsKey("tag") && object.getString("tag").contains("●")) {
                    return true;
                }
            } else if (sceneCondition.getEntityType() == 3) { // tag 存在扩展条件的 percent 中
                ConditionExtraInfoBean extraInfo = sceneCondition.getExtraInfo();
                if (extraInfo != null && extraInfo.getPercent() != null) {
                    Map<String, String> percent = extraInfo.getPercent();
                    if (percent != null && percent.containsKey("tag")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Mutates the passed bean in place and returns it. A tag containing "●dust" converts only the
     * first condition; otherwise a name containing "●" converts the first timer condition and
     * renames the scene by its switch action. In every case the bean is sent to UpdateScene.
     */
    private SceneBean updateSceneBeanSchedule(SceneBean sceneBean) {

        // 将旧版定时场景转换为新的格式，重命名并提交更新

        List<SceneCondition> newConditionList = new ArrayList<>();
        // Stays true unless extractExtraInfo marked an irregular expr for removal.
        boolean needRename = true;

        // 查询 condition 中 tag 值
        String tag = SceneUtils.getSceneScheduleTagName(sceneBean);

        // 针对天黑 到 天亮
        int deleteIndex = -1; // 用于错误的数据删除
        if (tag.contains("●dust")) {

            // 只处理第一个 condition
            Iterator<SceneCondition> iterator = sceneBean.getConditions().iterator();
            if (iterator.hasNext()) {
                SceneCondition condition = iterator.next();
                // A type 3 condition keeps its type and receives the tag in its extra info; a type
                // 6 condition with a non-empty expr is rebuilt as a new timer condition.
                if (condition.getEntityType()==3){
                    Map<String, Object> dataMap = extractExtraInfo(condition, tag);
                    Gson gson = new Gson();
                    ConditionExtraInfoBean finalInfoBean = gson.fromJson(gson.toJson(dataMap.get("extraInfo")), ConditionExtraInfoBean.class);
                    if (finalInfoBean != null) {
                        condition.setExtraInfo(finalInfoBean);
                    }
                    if (dataMap.containsKey("deleteIndex")) {
                        // deleteIndex is a primitive int, so List.remove(int) drops the expr at
                        // that position rather than searching for a matching value.
                        deleteIndex = Integer.parseInt(dataMap.get("deleteIndex").toString());
                        condition.getExpr().remove(deleteIndex);
                    }
                    // Example: two exprs whose second is a one-element string list containing "●"
                    // give deleteIndex 1, so that expr is removed and the name is kept.
                    needRename = !dataMap.containsKey("deleteIndex");
                }else if (condition.getEntityType()==6&&condition.getExpr()!=null&&condition.getExpr().size()>0){
                    condition=updateSceneBeanScheduleCondition(condition,sceneBean.getName());
                }
                // Only this first condition goes into newConditionList, so any others are dropped
                // when the conditions are replaced below.
                newConditionList.add(condition);
            }
            if (needRename) {
                sceneBean.setName("dusk to dawn schedule");
            }
        } else if (sceneBean.getConditions() != null && sceneBean.getName().contains("●")) {// 只针对如果旧版存在的话
            // Only the first timer condition with a non-empty expr is converted, and the loop
            // stops there.
            for (SceneCondition condition : sceneBean.getConditions()) {
                if (condition.getEntityType()==6&&condition.getExpr()!=null&&condition.getExpr().size()>0){
                    SceneCondition destCondition=updateSceneBeanScheduleCondition(condition,sceneBean.getName());
                    newConditionList.add(destCondition);
                    break;
                }
            }

            List<SceneTask> sceneTaskActions = sceneBean.getActions();
            // The text after the leading "●" up to the first "&" is the device lookup key:
            // "●Lamp&x" yields "Lamp", trimmed and used to find the switch data point code.
            String[] array = sceneBean.getName().substring(1).split("&");
            String name = array[0];
            String switchCode = DataUtil.getSwitchDp(AIDataManager.getInstance().getDeviceBean(name.trim()));
            String switchValue = "";
            // The value comes from the first action whose executor property has the switch code;
            // "false" names the scene "go to sleep schedule", and any other value, including no
            // match, names it "wake up schedule".
            if(sceneTaskActions!=null&&sceneTaskActions.size()>0){
                for (SceneTask task : sceneTaskActions) {
                    Map<String, Object> executorMap = task.getExecutorProperty();
                    if (executorMap.containsKey(switchCode)) {
                        switchValue = String.valueOf(executorMap.get(switchCode));
                        break;
                    }
                }
            }
            if (switchValue.contentEquals("false")) {
                sceneBean.setName("go to sleep schedule");
            } else {
                sceneBean.setName("wake up schedule");
            }
        }
        // Conditions are replaced only when a conversion produced one; otherwise the originals
        // stay.
        if (newConditionList.size() > 0) {
            sceneBean.setConditions(newConditionList);
        }
        // 更新场景
        new UpdateScene().execute(new SceneBean[]{sceneBean});
        return sceneBean;
    }

    // 将 tag 存入扩展条件，并标记需要删除的不规则 expr
    Map<String, Object> extractExtraInfo(SceneCondition sceneCondition, String tag) {
        // Returns an empty map for a null condition or one that is not type 3. Otherwise
        // "extraInfo" is always set, and "deleteIndex" and "updateName" are added only when an
        // irregular expr is found.
        Map<String, Object> result = new HashMap<>(1);
        boolean updateName = true;
        int deleteIndex = -1;

        if (sceneCondition != null) {
            if (sceneCondition.getEntityType() == 3) {
                // 拿到要存储的类型
                ConditionExtraInfoBean extraInfoBean = sceneCondition.getExtraInfo();
                if (extraInfoBean == null) {
                    extraInfoBean = new ConditionExtraInfoBean();
                }
                // 判断是否是之前的数据  ==》 sunrise/sunset between sunset and sunrise/ (天黑到天亮)
                if (sceneCondition.getExpr().size() < 2) { // 如果只有一个，说明就是详情，这里只用存
                    Map<String, String> average = new HashMap<>(1);
                    average.put("tag", tag);
                    extraInfoBean.setPercent(average);
                } else if (sceneCondition.getExpr().size() == 2) {
                    List<Object> exprs = sceneCondition.getExpr();
                    for (int i = 0; i < exprs.size(); i++) {
                        String info = new Gson().toJson(exprs.get(i));
                        Type type = new TypeToken<List<String>>() {
                        }.getType();
                        // Each expr is re-serialized and read back as a list of strings; if both
                        // exprs match, the later index wins.
                        List<String> infoList = new Gson().fromJson(info, type);
                        if (infoList!=null&&infoList.size() == 1 && infoList.get(0).contains("●")) { // 查询到了不规则数据
                            Map<String, String> average = new HashMap<>(1);
                            average.put("tag", tag);
                            // A new percent map replaces any existing one, so it holds only the
                            // tag.
                            extraInfoBean.setPercent(average);
                            sceneCondition.setExtraInfo(extraInfoBean);
                            updateName = false;
                            deleteIndex = i;
                        }
                    }
                }
                result.put("extraInfo", extraInfoBean);
                if (deleteIndex >= 0) {
                    result.put("deleteIndex", deleteIndex);
                }
                if (!updateName) {
                    result.put("updateName", false);
                }
            }
        }
        return result;
    }
    /**
     * Requires the first expr to be a fastjson JSONObject. Its loops, time and date are copied
     * along with the default time zone and the scene name as the tag. Example: time "07:30" with
     * loops "0111110" gives display text "Schedule:07:30".
     */
    private SceneCondition updateSceneBeanScheduleCondition(SceneCondition condition, String tag) {
        // 重新拼接timer condition
        TimerRule timerRule = TimerRule.newInstance("000000", "00:00", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        com.alibaba.fastjson.JSONObject timerRuleJson = (com.alibaba.fastjson.JSONObject) condition.getExpr().get(0);
        Map<String, Object> params = new HashMap<>(5);
        params.put("timeZoneId", TimeZone.getDefault().getID());
        params.put("loops", timerRuleJson.getString("loops"));
        params.put("time", timerRuleJson.getString("time"));
        params.put("date", timerRuleJson.getString("date"));
        params.put("tag", tag);
        // Clearing the expr discards the placeholder values the rule was built with, so only
        // params remains.
        timerRule.getExpr().clear();
        timerRule.getExpr().add(params);

        // 创建 timer condition
        SceneCondition finalCondition = SceneCondition.createTimerCondition(
                "Schedule:" + params.get("time"), // 显示的内容
                (String) params.get("loops"), // 循环的日期
                "timer",
                timerRule // conditionExpr condition的缓存 用于存放 timer 的详细数据
        );

        // Entity id and name are set to "timer" after creation.
        finalCondition.setEntityId("timer");
        finalCondition.setEntityName("timer");
        return finalCondition;
    }

    /**
     * Sends modifyScene for the first bean passed; both success and error are only logged.
     */
    private static class UpdateScene extends AsyncTask<SceneBean, Void, Void> {
        private static final String TAG = "UpdateScene";

        @Override
        protected Void doInBackground(SceneBean... sceneBean) {
            TuyaHomeSdk.newSceneInstance(sceneBean[0].getId()).modifyScene(sceneBean[0], new ITuyaResultCallback<SceneBean>() {
                @Override
                public void onSuccess(SceneBean result) {
                    Log.d(TAG, "onSuccess: " + result.getName());
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    Log.d(TAG, "onError: " + errorCode);
                    Log.d(TAG, "onError: " + errorMsg);
                }
            });
            return null;
        }
    }


}
