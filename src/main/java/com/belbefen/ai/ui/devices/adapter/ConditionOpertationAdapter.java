/*
 * Lists a device's data points as name/value rows. In condition mode with a device id set, the
 * value is read from the ActionCacheBean singleton; otherwise it stays blank. setDeviceId only
 * stores its arguments, so the caller must refresh the adapter after calling it.
 */
package com.belbefen.ai.ui.devices.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.ActionCacheBean;
import com.belbefen.ai.bean.KeyValueBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;

import java.util.ArrayList;
import java.util.List;

public class ConditionOpertationAdapter extends BaseQuickAdapter<TaskListBean, BaseViewHolder> {
    private List<KeyValueBean> list = new ArrayList<>();

    public void setList(List<KeyValueBean> list) {
        this.list = list;
    }

    private boolean isCondition;
    private String deviceId;

    public ConditionOpertationAdapter(List<TaskListBean> results) {
        super(R.layout.item_condition_operation, results);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean demoModels) {
        if (isCondition) {
            String dp = null;
            if (deviceId != null) {
                // The cache key is CONDITION_VALUE_SELECT followed by the device id and then the
                // data point id, concatenated as strings.
                Object object = ActionCacheBean.getInstance().getBeanCache(ActionCacheBean.CONDITION_VALUE_SELECT + deviceId + demoModels.getDpId());
                if (object != null) {
                    // Any cached object is shown through its string form, so the cached type
                    // decides what the user sees.
                    dp = String.valueOf(object);
                }
            }
            if (dp != null) {
                helper.setText(R.id.tv_value, dp);
                helper.setText(R.id.tv_name, demoModels.getName());
            } else {
                helper.setText(R.id.tv_name, demoModels.getName());
                helper.setText(R.id.tv_value, "");
            }
        } else {
            helper.itemView.setAlpha(1F);
            helper.setText(R.id.tv_name, demoModels.getName());
            helper.setText(R.id.tv_value, "");
        }
        // Hides the divider on the last row.
        helper.setGone(R.id.view, helper.getAdapterPosition() != getItemCount() - 1);

    }

    /**
     * Does not notify the adapter; rows that are already bound keep their old values until the
     * list is refreshed.
     */
    public void setDeviceId(String deviceId, boolean isCondition) {
        this.deviceId = deviceId;
        this.isCondition = isCondition;
    }
}
