/*
 * Shows the tasks of a scene in a dialog, one row per SceneTask, with a check mark that fades in
 * later for each row further down the list. Each row takes one of three forms, chosen by the
 * action executor: a delay row with minutes and seconds, a row whose name, action text and colour
 * circle are filled in by SceneUtils.doNameAndBgColor, or a device row. Device rows get their icon
 * from setItemIcon, which looks the entity up as a device or a group and maps its product id to an
 * icon.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.GlideUtils;
import com.belbefen.ai.utils.SceneUtils;
import com.belbefen.ai.views.CircleView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class SceneTaskDialogAdapter extends BaseQuickAdapter<SceneTask, BaseViewHolder> {
    public SceneTaskDialogAdapter(List<SceneTask> data) {
        super(R.layout.item_scene_task_dialog_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SceneTask item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        ImageView ivCheck = helper.getView(R.id.ivCheck);
        TextView tvName = helper.getView(R.id.tvName);
        CircleView circleView = helper.getView(R.id.circleView);
        TextView tvAction = helper.getView(R.id.tvAction);

        //设置item动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);

        // Fades in over 800ms; the start is delayed by position × 300ms unless that exceeds
        // 1800ms, in which case it is 1500ms. For example, position 6 gives 1800ms and position 7
        // gives 1500ms.
        alphaAnimation.setDuration(800);
        int position = helper.getAdapterPosition();
        alphaAnimation.setStartTime(AnimationUtils.currentAnimationTimeMillis()
                + (position * 300 > 1800 ? 1500 : position * 300));
        ivCheck.setAnimation(alphaAnimation);

        //设置名称、背景颜色、图标
        if (item.getActionExecutor() != null && SceneUtils.isDelay(item.getActionExecutor())) {

            // In BaseViewHolder, setGone's flag means visible, so the icon is shown here with the
            // delay background and no image.
            tvName.setText(item.getActionExecutor());
            helper.setGone(R.id.ivIcon, true);
            circleView.setVisibility(View.GONE);
            tvAction.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(0);
            ivIcon.setBackgroundResource(R.drawable.icon_delay);
            // Shows the executor's minutes and seconds, for example 1 and 30 as "1m30s".
            tvAction.setText(item.getExecutorProperty().get("minutes") + "m" + item.getExecutorProperty().get("seconds") + "s");

        } else if (item.getActionExecutor() != null && SceneUtils.isTrigger(item.getActionExecutor())) {
            circleView.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);

            // SceneUtils fills the name, the action text and the circle colour for this entity.
            SceneUtils.doNameAndBgColor(item.getEntityId(),
                    tvName,
                    tvAction,
                    circleView, mContext, item.getActionExecutor());
        } else {
            StringBuilder builder = new StringBuilder();
            SceneUtils.getDisplayString(item, builder);
            // The action line is shown only when getDisplayString wrote something into the
            // builder.
            if (!TextUtils.isEmpty(builder.toString())) {
                tvAction.setVisibility(View.VISIBLE);
                tvAction.setText(builder.toString());
            } else {
                tvAction.setVisibility(View.GONE);
            }
            ivIcon.setVisibility(View.VISIBLE);
            circleView.setVisibility(View.GONE);
            tvName.setText(item.getEntityName());
            // Resource 0 is loaded first, so the view is reset before setItemIcon, which may leave
            // it unchanged.
            GlideUtils.setNormalImageView(mContext, 0, ivIcon);
            setItemIcon(item.getEntityId(), ivIcon);
        }
    }

    /**
     * Looks the id up as a device first and, failing that, as a numeric group id. A non-numeric id
     * or a missing group returns without touching the view. The first product check that matches
     * picks the icon, and -1 means none did.
     */
    public void setItemIcon(String id, ImageView ivDeviceIcon) {
        int deviceRes = -1;
        String productId = null;
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
        if (bean == null) {
            try {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(id));
                if (groupBean != null) {
                    productId = groupBean.getProductId();
                } else {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            productId = bean.getProductId();
        }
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

        // Icon and open background are applied only on a match, so an unknown product keeps the
        // reset icon from convert.
        if (deviceRes != -1) {
            GlideUtils.setNormalImageView(mContext, deviceRes, ivDeviceIcon);
            ivDeviceIcon.setBackgroundResource(R.drawable.shape_circle_device_open);
        }
    }
}
