/*
 * Renders a list of device timers as schedule cards, where each card shows the time, an on/off or
 * fade text, a status icon and the repeat days. The host screen configures display state through
 * the setters (delete mode, a single dp name, a list of dp names, and whether all dps are
 * summarized), and that state is then read by convert when each row binds. A timer value is either
 * a plain "true"/"false" string or a JSON object that maps dp ids to booleans, and the two
 * json2Map overloads turn that object into readable text.
 */
package com.belbefen.ai.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.Timer;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.TimeUtils;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchedulesAdapter extends BaseQuickAdapter<Timer, BaseViewHolder> {

    /**
     * Tag string kept for logging.
     */
    private String TAG = "SchedulesAdapter";

    /**
     * When true, rows show the delete button in place of the enable checkbox.
     */
    private boolean isShowDelete;

    private String[] week;

    /**
     * Set through setData.
     */
    private DeviceBean deviceBean;

    /**
     * Label used for a switch when no per-dp name list is set; if empty, the generic switch_
     * string is shown instead.
     */
    private String dpName;

    /**
     * When true, a JSON value is summarized across every dp key through json2Map(String), not just
     * the timer's own dp id.
     */
    private boolean isAll;

    /**
     * Dp names indexed by dp id minus one, so dp "1" takes element 0.
     */
    private List<String> dps;


    public SchedulesAdapter(Context context, List<Timer> data) {
        super(R.layout.item_schedule, data);
        // The a_week resource is a comma-separated list that is split into the week array.
        String tmp = context.getString(R.string.a_week);
        String[] strings = tmp.split(",");
        week = strings;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public void setData(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }



    @Override
    protected void convert(BaseViewHolder helper, Timer item) {

        RelativeLayout rl = helper.getView(R.id.schedule_adapter_item);
        rl.setBackgroundResource(0);
        TextView tvDelete = helper.getView(R.id.deleteTv);
        CheckBox cb = helper.getView(R.id.cb);
        TextView tvTimeZone = helper.getView(R.id.tvGMT);
        ImageView ivStatus = helper.getView(R.id.ivStatus);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvTimeOff = helper.getView(R.id.tvTimeOff);
        TextView tvSwitch = helper.getView(R.id.tvSwitch);
        TextView id_tv_time_sign = helper.getView(R.id.tvOnLabel);
        TextView id_tv_time_sign_off = helper.getView(R.id.tvOffLabel);
        rl.setBackgroundResource(R.drawable.shape_schedules_item_background);
        TimeUtils.setTimeHint(tvTimeZone, item.getTimezoneId(), mContext);
        // Delete mode and the checkbox are mutually exclusive, and both views are set on every
        // bind because row views are recycled.
        if (isShowDelete) {
            cb.setVisibility(View.GONE);
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            cb.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
        }
        // Disabled timers are drawn in grey and their status icon is dimmed to half alpha.
        if (item.isOpen()) {
            tvTime.setTextColor(Color.WHITE);
            tvSwitch.setTextColor(Color.WHITE);
            tvTimeZone.setTextColor(Color.WHITE);
            ivStatus.setAlpha(1f);
        } else {
            int colorText = mContext.getResources().getColor(R.color.color_797979);
            tvTime.setTextColor(colorText);
            tvSwitch.setTextColor(colorText);
            ivStatus.setAlpha(0.5f);
            tvTimeZone.setTextColor(colorText);
        }

        if (item.isScene()){
            // Scene type 2 is a two-time schedule with an ON time and an OFF time, so the second
            // row and both labels are shown.
            if (item.getSceneType() == 2){
                // Times containing ":" are formatted through StringUtils.getTime, and any other
                // text is shown as it is.
                boolean flag = item.getOnTime() != null && item.getOnTime().contains(":");
                helper.setText(R.id.tvTime, (flag?StringUtils.getTime(item.getOnTime()): item.getOnTime()) + " ON");

                boolean flagOut = item.getOffTime() != null && item.getOffTime().contains(":");
                helper.setText(R.id.tvTimeOff, (flagOut?StringUtils.getTime(item.getOffTime()): item.getOffTime()) + " OFF");

                tvTime.setTextColor(mContext.getResources().getColor(R.color.white));

                //sunrise and sunset mode
                tvTimeOff.setVisibility(View.VISIBLE);
                id_tv_time_sign_off.setVisibility(View.VISIBLE);
                id_tv_time_sign.setVisibility(View.VISIBLE);
                tvSwitch.setText("");
            }else {
                // Other scene types show one time, whatever their timeStep.
                tvTime.setText(StringUtils.getTime(item.getTime()));
                tvTimeOff.setVisibility(View.GONE);
                id_tv_time_sign_off.setVisibility(View.GONE);
                id_tv_time_sign.setVisibility(View.GONE);
            }
        } else {
            // Plain timers show one time and hide the second row and its labels.
            tvTime.setText(StringUtils.getTime(item.getTime()));
            tvSwitch.setVisibility(View.VISIBLE);
            tvTimeOff.setVisibility(View.GONE);
            id_tv_time_sign_off.setVisibility(View.GONE);
            id_tv_time_sign.setVisibility(View.GONE);
        }

        // Any value other than null, "", "true" or "false" is parsed as a JSON map from dp id to
        // boolean.
        if (item.getValue() != null && !item.getValue().equals("true") && !item.getValue().equals("") && !item.getValue().equals("false")) {
            if (isAll) {
                helper.setText(R.id.tvSwitch, json2Map(item.getValue()));
                // The on icon is chosen if the summary text contains the on string anywhere, so a
                // single dp that is on is enough.
                ivStatus.setImageResource(json2Map(item.getValue()).contains(mContext.getString(R.string.on)) ? R.drawable.icon_power_on_status : R.drawable.icon_power_off_status);
            } else {
                String status = json2Map(item.getDpId(), item.getValue());
                helper.setText(R.id.tvSwitch, json2Map(item.getDpId(), item.getValue()));
                ivStatus.setImageResource(status.contains(mContext.getString(R.string.on)) ? R.drawable.icon_power_on_status : R.drawable.icon_power_off_status);
            }

        } else {
            //sleep wake mode
            if (item.isScene() && item.getSceneType() != 2) {
                // For scenes other than type 2, "true" means fade in and anything else means fade
                // out, over timeStep seconds.
                helper.setText(R.id.tvSwitch, "true".equals(item.getValue()) ? "Fade in within " + getDelayTime(item.getTimeStep()) :"Fade out within " +getDelayTime(item.getTimeStep()));
            }

            if (item.isScene()) {
                // Scene type 1 picks wake or sleep by the value, and any other scene type gets the
                // dusk-to-dawn icon.
                if (item.getSceneType() == 1){
                    ivStatus.setImageResource("true".equals(item.getValue()) ? R.drawable.icon_wake : R.drawable.icon_sleep);
                }else {
                    //sunrise and sunset mode
                    ivStatus.setImageResource(R.drawable.icon_schedule_dusk_to_dawn);
                }

            } else {
                //normal mode
                ivStatus.setImageResource("true".equals(item.getValue()) ? R.drawable.icon_schedule_switch_on : R.drawable.icon_schedule_switch_off);
            }
        }
        helper.setChecked(R.id.cb, item.isOpen());
        helper.setText(R.id.tvRepeat, DataUtil.getWeekLoop(mContext, item.getLoops()));
        // Registers the delete button and checkbox as child click targets so the host's child
        // click listener receives their taps.
        helper.addOnClickListener(R.id.deleteTv);
        helper.addOnClickListener(R.id.cb);
    }

    /**
     * Builds a duration text from whole seconds. Up to 60 is shown in seconds (60 gives "60
     * seconds"). For 90, min is 1 and second is 30, giving minutes plus seconds, and for 120 only
     * "2 minutes" is produced.
     */
    private String getDelayTime(int seconds){
        String delay = "";
        if (seconds <= 60){
            delay = seconds + " " + mContext.getString(R.string.seconds);
        }else {
            int min = seconds/60;
            int second = seconds %60;
            if (second == 0){
                delay = min + " " + mContext.getString(R.string.minutes);
            }else {
                delay = min + " " + mContext.getString(R.string.minutes) + " " + second + " " + mContext.getString(R.string.second);
            }
        }
        return delay;
    }

    /**
     * Reads one dp's boolean from the JSON map. A missing key counts as off, and a non-Boolean
     * value throws ClassCastException.
     */
    public String json2Map(String dpId, String value) {
        Map<String, Object> maptest = JSON.parseObject(value);
        if (maptest.get(dpId) != null && (Boolean) maptest.get(dpId)) {
            return (TextUtils.isEmpty(dpName)? mContext.getString(R.string.switch_) : dpName) + " " + mContext.getString(R.string.on);
        } else {
            return (TextUtils.isEmpty(dpName)? mContext.getString(R.string.switch_) : dpName) + " " + mContext.getString(R.string.off);
        }
    }


    /**
     * Builds one "name on/off " segment per key, in the parsed map's key order, and each segment
     * ends in a space. With dps null and dpName empty, {"1":true} gives the switch_ label plus
     * "1", then the on string.
     */
    public String json2Map(String value) {
        Map<String, Object> maptest = JSON.parseObject(value);
        Set<String> set = maptest.keySet();
        int i = 1;
        StringBuilder sb = new StringBuilder();
        String dpName = "";
        for (String s : set) {
            // With a dp name list set, a key that is not a number, or "0", throws and is caught.
            // An id past the list end skips the lookup. In both cases dpName keeps the name from
            // the previous key.
            if (dps != null) {
                try {
                    int dpid = Integer.parseInt(s);
                    if ((dpid - 1) < dps.size()) {
                        dpName = dps.get(dpid - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                dpName = this.dpName;
            }
            // A missing value counts as off, and any non-Boolean value throws ClassCastException.
            if (maptest.get(s) != null && (Boolean) maptest.get(s)) {
                sb.append((TextUtils.isEmpty(dpName) ? mContext.getString(R.string.switch_) + i : dpName) + " " + mContext.getString(R.string.on) + " ");
            } else {
                sb.append((TextUtils.isEmpty(dpName) ? mContext.getString(R.string.switch_) + i : dpName) + " " + mContext.getString(R.string.off) + " ");
            }
            // i numbers the fallback labels, counting keys from 1 in iteration order.
            ++i;
        }
        return sb.toString();
    }

    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
    }

    public void setDpNames(List<String> dpNames) {
        this.dps = dpNames;
    }
}
