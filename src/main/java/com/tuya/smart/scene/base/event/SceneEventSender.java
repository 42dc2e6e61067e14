/*
 * Broadcasts scene-editing events on the SDK event buses so that pages and fragments can refresh,
 * close or exchange data without holding references to each other. Every method is static and
 * stateless: it wraps its arguments in a model object and posts it, leaving delivery and threading
 * to the bus and its subscribers. The two page-close methods post through TuyaSdk's bus, while
 * every other method posts through TuyaSmartSdk's.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.base.event.model.EnabelDisableSamrtModel;
import com.tuya.smart.scene.base.event.model.FragmentUpdateDataEventModel;
import com.tuya.smart.scene.base.event.model.PhoneBuyResultModel;
import com.tuya.smart.scene.base.event.model.SceneConditionRefreshModel;
import com.tuya.smart.scene.base.event.model.SceneFaceConditionsGetModel;
import com.tuya.smart.scene.base.event.model.SceneFaceConditionsSendModel;
import com.tuya.smart.scene.base.event.model.SceneModifyFunctionEventModel;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.scene.base.event.model.SceneRecommendRefreshModel;
import com.tuya.smart.scene.base.event.model.SceneTabSwitchModel;
import com.tuya.smart.scene.base.event.model.SceneTaskRefreshModel;
import com.tuya.smart.scene.base.event.model.UpdateEffectivePeriodModel;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.List;

public class SceneEventSender {


    /**
     * Posts code 999; closeCreateActivity differs only in posting 1999 in the same
     * ScenePageCloseModel.
     */
    public static void closeBeforeActivity() {
        TuyaSdk.getEventBus().post(new ScenePageCloseModel(999));
    }

    public static void closeCreateActivity() {
        TuyaSdk.getEventBus().post(new ScenePageCloseModel(1999));

    }

    public static void sendPhoneByResult(boolean result, int source) {
        TuyaSmartSdk.getEventBus().post(new PhoneBuyResultModel(result, source));
    }

    /**
     * Always carries the fixed value 1, so callers pass no detail about what changed.
     */
    public static void updateSceneEffectivePeriod() {
        TuyaSmartSdk.getEventBus().post(new UpdateEffectivePeriodModel(1));
    }


    /**
     * The type is forwarded unchanged, with no range check made here.
     */
    public static void updateSceneTask(int type) {
        TuyaSmartSdk.getEventBus().post(new SceneTaskRefreshModel(type));
    }

    public static void updateSceneCondition(int type) {
        TuyaSmartSdk.getEventBus().post(new SceneConditionRefreshModel(type));
    }

    public static void modifySceneTaskFunction(FunctionListBeanWrapper wrapper) {
        TuyaSmartSdk.getEventBus().post(new SceneModifyFunctionEventModel(wrapper));

    }

    /**
     * Posts false, while sendFragmentUpdataRecommend posts true; that flag is the only difference
     * between the two.
     */
    public static void sendFragmentUpdata() {
        TuyaSmartSdk.getEventBus().post(new FragmentUpdateDataEventModel(false));
    }

    public static void sendFragmentUpdataRecommend() {
        TuyaSmartSdk.getEventBus().post(new FragmentUpdateDataEventModel(true));
    }

    public static void getFaceCondtionsData(String time) {
        TuyaSmartSdk.getEventBus().post(new SceneFaceConditionsGetModel(time));
    }

    public static void sendFaceCondtionsData(List<SceneCondition> conditions) {
        TuyaSmartSdk.getEventBus().post(new SceneFaceConditionsSendModel(conditions));
    }

    public static void sendSceneTabSwitch(boolean isJustCondition) {
        TuyaSmartSdk.getEventBus().post(new SceneTabSwitchModel(isJustCondition));
    }

    public static void sendEnableOrDisableSmart(String id, boolean enable){
        TuyaSmartSdk.getEventBus().post(new EnabelDisableSamrtModel(id, enable));
    }

    /**
     * No wrapper is built: subscribers receive the SceneRecommendRefreshModel constant itself,
     * such as CREATE or UNLIKE.
     */
    public static void sendRefreshRecommend(SceneRecommendRefreshModel model){
        TuyaSmartSdk.getEventBus().post(model);
    }

}
