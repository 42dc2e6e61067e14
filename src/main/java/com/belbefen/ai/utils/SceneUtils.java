package com.belbefen.ai.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbefen.ai.R;
import com.belbefen.ai.bean.ActionCacheBean;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.model.MultiSceneBean;
import com.belbefen.ai.views.CircleView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helpers for scenes and their actions: the kinds of action, the colours and names of scenes,
 * action descriptions and icons, and the "●" tags that mark the schedules stored as scenes.
 */
public class SceneUtils {
    /**
     * Mark that every schedule tag contains.
     */
    private static final String SCHEDULE_MARK = "●";

    /**
     * A delay step between actions.
     */
    public static boolean isDelay(String actionExecutor) {
        return "delay".equals(actionExecutor);
    }

    /**
     * An action that runs, enables or disables another scene.
     */
    public static boolean isTrigger(String actionExecutor) {
        return "ruleTrigger".equals(actionExecutor) || "ruleEnable".equals(actionExecutor)
                || "ruleDisable".equals(actionExecutor);
    }

    /**
     * The colours of a scene background written as "#rrggbb#rrggbb..."; one colour is doubled so a
     * gradient can be drawn, and null or unreadable text gives no colours.
     */
    public static int[] getColors(String bgColor) {
        List<Integer> colors = new ArrayList<>();
        if (bgColor != null) {
            // E.g. "#ff0000#00ff00" splits into "", "ff0000" and "00ff00"; the empty part is
            // skipped.
            for (String part : bgColor.split("#")) {
                if (part.trim().isEmpty()) {
                    continue;
                }
                try {
                    // One part that Color.parseColor rejects drops all colours, not just that one.
                    colors.add(Color.parseColor("#" + part.trim()));
                } catch (IllegalArgumentException e) {
                    return new int[0];
                }
            }
        }
        // A GradientDrawable needs at least two colours, so a single colour is repeated.
        if (colors.size() == 1) {
            colors.add(colors.get(0));
        }
        int[] result = new int[colors.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = colors.get(i);
        }
        return result;
    }

    public static void setGradientBackground(ImageView imageView, int[] colors, GradientDrawable.Orientation orientation) {
        if (imageView == null || colors == null || colors.length == 0) {
            return;
        }
        // getColors already doubles a single colour; this covers arrays built elsewhere.
        int[] gradient = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        imageView.setImageDrawable(new GradientDrawable(orientation, gradient));
    }

    /**
     * Paints the background of a scene tile with the scene's colours.
     */
    public static void doNameAndBgColor(String sceneId, ImageView background, Context context) {
        paintBackground(background, sceneColors(sceneId, context));
    }

    /**
     * Shows the scene that an action or tile stands for: its name (the text before "§") in
     * tvName, what the action does to it in tvAction, and its colours in background (a CircleView
     * takes the first colour). tvName, tvAction and actionExecutor may be null.
     */
    public static void doNameAndBgColor(String sceneId, TextView tvName, TextView tvAction, View background,
                                        Context context, String actionExecutor) {
        MultiSceneBean cached = cachedScene(sceneId);
        if (tvName != null && cached != null && cached.getBean() != null && cached.getBean().getName() != null) {
            // The part before the first "§" is shown, e.g. "Evening§x" gives "Evening"; a name
            // without "§" is shown whole.
            tvName.setText(cached.getBean().getName().split("§")[0]);
        }
        if (tvAction != null && actionExecutor != null) {
            if ("ruleEnable".equals(actionExecutor)) {
                tvAction.setText("Enable");
            } else if ("ruleDisable".equals(actionExecutor)) {
                tvAction.setText("Disable");
            } else {
                tvAction.setText(context.getString(R.string.execute));
            }
        }
        paintBackground(background, sceneColors(sceneId, context));
    }

    /**
     * Appends the action's display text to builder: each data point as "name: value", separated
     * by ", ". Nothing is appended when the action carries no display text.
     */
    public static void getDisplayString(SceneTask task, StringBuilder builder) {
        // Parts are appended in the map's iteration order.
        Map<String, List<String>> display = task.getActionDisplayNew();
        if (display == null) {
            return;
        }
        for (List<String> parts : display.values()) {
            if (parts == null || parts.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(", ");
            }
            // E.g. ["Brightness", "50%"] gives "Brightness: 50%"; lists with more items are joined
            // with ": " as well.
            builder.append(String.join(": ", parts));
        }
    }

    /**
     * The "on" icon of the device or group with this id; an unknown id or product leaves the view
     * as it is.
     */
    public static void setItemIcon(String id, ImageView imageView, Context context) {
        String productId;
        // The id is tried as a device id first, then as a numeric group id; an id that is neither
        // leaves the view as it is.
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
        if (bean != null) {
            productId = bean.getProductId();
        } else {
            try {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(id));
                if (groupBean == null) {
                    return;
                }
                productId = groupBean.getProductId();
            } catch (NumberFormatException e) {
                return;
            }
        }
        int deviceRes = -1;
        // The first matching check wins, so a product matching several gets the icon of the
        // earliest one.
        if (DataUtil.isBulb(productId) || ProductManager.isRnBulb(productId)) {
            deviceRes = R.drawable.icon_light_open;
        } else if (DataUtil.isLightStrip(productId) || ProductManager.isRnLightStrip(productId)) {
            deviceRes = R.drawable.icon_dengdai_open;
        } else if (DataUtil.isPlug(productId)) {
            deviceRes = R.drawable.icon_plug_open;
        } else if (DataUtil.isSwitch(productId)) {
            deviceRes = R.drawable.icon_switch_open;
        } else if (ProductManager.isRnStringLight(productId)) {
            deviceRes = R.mipmap.string_lights_on;
        } else if (ProductManager.isRhythmLightBar(productId)) {
            deviceRes = R.mipmap.icon_rhythm_bar_on;
        } else if (ProductManager.isTableLamp(productId)) {
            deviceRes = R.drawable.icon_table_lamp_open;
        }
        if (deviceRes != -1) {
            GlideUtils.setNormalImageView(context, deviceRes, imageView);
            // The round background is set only together with an icon, so unknown products keep the
            // old background too.
            imageView.setBackgroundResource(R.drawable.shape_circle_device_open);
        }
    }

    /**
     * The tag of a schedule kept as a scene, "●&lt;device or group id&gt;&amp;..." or a dusk-to-dawn
     * "●dust..." tag: an old schedule's name, else the "tag" of a timer condition's expression,
     * of a weather condition's extra info, or an old weather condition's one-item expression.
     * "" when the scene is no schedule.
     */
    public static String getSceneScheduleTagName(SceneBean sceneBean) {
        if (sceneBean == null) {
            return "";
        }
        // A name holding the mark wins over every condition.
        if (sceneBean.getName() != null && sceneBean.getName().contains(SCHEDULE_MARK)) {
            return sceneBean.getName();
        }
        if (sceneBean.getConditions() == null) {
            return "";
        }
        Gson gson = new Gson();
        // Conditions are read in list order and the first tag found is returned.
        for (SceneCondition condition : sceneBean.getConditions()) {
            if (condition.getEntityType() == 3) {
                ConditionExtraInfoBean extraInfo = condition.getExtraInfo();
                // The extra-info tag is checked before the old one-item expression.
                if (extraInfo != null && extraInfo.getPercent() != null && extraInfo.getPercent().get("tag") != null) {
                    return extraInfo.getPercent().get("tag");
                }
                String oldTag = oldTag(condition);
                if (oldTag != null) {
                    return oldTag;
                }
            } else if (condition.getEntityType() == 6 && condition.getExpr() != null) {
                for (Object expr : condition.getExpr()) {
                    // toJsonTree turns whatever object the SDK keeps in the expression into a JSON
                    // tree, so its "tag" field can be read the same way.
                    JsonElement element = gson.toJsonTree(expr);
                    if (element.isJsonObject() && element.getAsJsonObject().has("tag")
                            && element.getAsJsonObject().get("tag").isJsonPrimitive()) {
                        return element.getAsJsonObject().get("tag").getAsString();
                    }
                }
            }
        }
        return "";
    }

    /**
     * True when a weather condition still holds its schedule tag the old way, as a one-item
     * expression such as ["●dust..."].
     */
    public static boolean containsOldSunriseSunset(List<SceneCondition> conditions) {
        if (conditions == null) {
            return false;
        }
        for (SceneCondition condition : conditions) {
            if (condition.getEntityType() == 3 && oldTag(condition) != null) {
                return true;
            }
        }
        return false;
    }

    private static String oldTag(SceneCondition condition) {
        if (condition.getExpr() == null) {
            return null;
        }
        Gson gson = new Gson();
        for (Object expr : condition.getExpr()) {
            JsonElement element = gson.toJsonTree(expr);
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                // Only a one-item array whose text holds the mark counts: ["●x"] does, ["a", "●x"]
                // does not.
                if (array.size() == 1 && array.get(0).isJsonPrimitive()
                        && array.get(0).getAsString().contains(SCHEDULE_MARK)) {
                    return array.get(0).getAsString();
                }
            }
        }
        return null;
    }

    private static MultiSceneBean cachedScene(String sceneId) {
        Object cached = ActionCacheBean.getInstance().getNotClearBeanCache(sceneId);
        // The cache can hold other types; anything that is not a MultiSceneBean counts as unknown.
        return cached instanceof MultiSceneBean ? (MultiSceneBean) cached : null;
    }

    /**
     * The scene's own colours when known; otherwise the default colour of a tap-to-run scene (no
     * conditions) or of an automation.
     */
    private static int[] sceneColors(String sceneId, Context context) {
        MultiSceneBean cached = cachedScene(sceneId);
        if (cached != null && cached.getBgColor() != null) {
            // Colours that cannot be read fall through to the default colours below.
            int[] colors = getColors(cached.getBgColor());
            if (colors.length > 0) {
                return colors;
            }
        }
        // A scene missing from the cache, or without conditions, gets the tap-to-run colour.
        boolean tapToRun = cached == null || cached.getBean() == null || cached.getBean().getConditions() == null
                || cached.getBean().getConditions().isEmpty();
        int color = ContextCompat.getColor(context, tapToRun ? R.color.condition_default_color : R.color.action_default_color);
        // The colour is doubled, so a gradient always has two stops.
        return new int[]{color, color};
    }

    private static void paintBackground(View background, int[] colors) {
        // A CircleView takes only the first colour; sceneColors always returns at least one.
        if (background instanceof CircleView) {
            ((CircleView) background).setColor(colors[0]);
        } else if (background instanceof ImageView) {
            setGradientBackground((ImageView) background, colors, GradientDrawable.Orientation.TL_BR);
        } else if (background != null) {
            background.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors));
        }
    }
}
