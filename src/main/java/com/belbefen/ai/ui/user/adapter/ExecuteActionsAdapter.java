/*
 * Binds each scene action to a row in one of three styles, chosen by its action executor. A delay
 * action shows the delay label with its minutes and seconds. A trigger action shows a colored
 * circle, and SceneUtils fills in its name, texts and color. Any other action shows its entity
 * name, an icon, and a summary that SceneUtils writes into a StringBuilder.
 */
package com.belbefen.ai.ui.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.utils.SceneUtils;
import com.belbefen.ai.views.CircleView;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;

public class ExecuteActionsAdapter extends BaseQuickAdapter<SceneTask, BaseViewHolder> {
    public ExecuteActionsAdapter(List<SceneTask> list) {
        super(R.layout.item_execute_actions, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneTask item) {
        LogUtil.e(TAG, "SceneTask: " + new Gson().toJson(item));
        StringBuilder displayText = new StringBuilder();
        TextView textView = helper.getView(R.id.tvName);
        TextView textView2 = helper.getView(R.id.tvAction);
        // Each branch sets both ivIcon and circleView, so a recycled row never keeps the other
        // branch's icon.
        if (item.getActionExecutor() != null && SceneUtils.isDelay(item.getActionExecutor())) {
            textView.setText(mContext.getString(R.string.delay));
            helper.setGone(R.id.ivIcon,true);
            helper.setGone(R.id.circleView,false);
            helper.setBackgroundRes(R.id.ivIcon, R.drawable.icon_delay);
            textView2.setVisibility(View.VISIBLE);
            Object minutes = item.getExecutorProperty().get("minutes");
            // A minutes value whose text is "0" is dropped, and no separator joins the two parts.
            // For example, minutes 2 and seconds 30 give "2 " plus the minutes string, then "30 "
            // plus the second string.
            String minutesStr = minutes.toString().equals("0") ? "" : minutes + " " + mContext.getString(R.string.minutes);
            Object seconds = item.getExecutorProperty().get("seconds");
            String secondText = seconds + " " + mContext.getString(R.string.second);
            textView2.setText(minutesStr + secondText);
        } else if (item.getActionExecutor() != null && SceneUtils.isTrigger(item.getActionExecutor())) {
            CircleView circleView = helper.getView(R.id.circleView);
            helper.setGone(R.id.ivIcon,false);
            helper.setGone(R.id.circleView,true);
            // The circle and both texts are filled from the entity id and executor. ivIcon, now
            // hidden, still gets its icon below.
            SceneUtils.doNameAndBgColor(item.getEntityId(), textView, textView2, circleView,mContext, item.getActionExecutor());
            ImageView imageView = helper.getView(R.id.ivIcon);
            SceneUtils.setItemIcon(item.getEntityId(), imageView, mContext);
        } else {
            SceneUtils.getDisplayString(item, displayText);
            // tvAction is hidden when the summary is empty, leaving only the name.
            if (!TextUtils.isEmpty(displayText.toString())) {
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(displayText.toString());
            } else {
                textView2.setVisibility(View.GONE);
            }
            helper.setGone(R.id.ivIcon,true);
            helper.setGone(R.id.circleView,false);
            helper.setText(R.id.tvName, item.getEntityName());
            ImageView imageView = helper.getView(R.id.ivIcon);
            SceneUtils.setItemIcon(item.getEntityId(), imageView, mContext);
        }
    }
}
