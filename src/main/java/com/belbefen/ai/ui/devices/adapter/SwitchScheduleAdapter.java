/*
 * Lists device timers. Each row shows the timer's time converted for the chosen time zone, whether
 * its action turns the switch on or off, whether the timer is enabled, and its repeat days. Day
 * names come from a comma-separated string resource that is split once in the constructor, and
 * getRepeat indexes them by character position in the timer's loop string.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.utils.StringUtils;
import com.tuya.smart.sdk.bean.Timer;

import java.util.List;
import java.util.Map;

public class SwitchScheduleAdapter extends BaseQuickAdapter<Timer, BaseViewHolder> {
    private final String[] week;
    private Context context;

    /**
     * Stays null until setTimeZoneId is called. It is passed as-is to StringUtils.getTime.
     */
    private String timeZoneId;

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public SwitchScheduleAdapter(Context context, List<Timer> data) {
        super(R.layout.item_switch_schedule, data);
        week = context.getString(R.string.a_week).split(",");
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Timer item) {
        holder.setText(R.id.switchScheduleTime, StringUtils.getTime(item.getTime(), timeZoneId));
        holder.setText(R.id.switchScheduleSwitch, json2Map(item.getDpId(), item.getValue()));
        holder.setChecked(R.id.cb, item.isOpen());
        holder.setText(R.id.switchScheduleRepeat, getRepeat(item.getLoops()));
    }

    private String getRepeat(String loops) {
        String str = "";
        // Each '1' at index i adds week[i]; for example, "0100010" gives the names at indices 1
        // and 5, joined with a comma. A string with no '1' gives the only-once text.
        for (int i = 0; i < loops.length(); i++) {
            if (loops.charAt(i) == '1') {
                str += week[i] + ",";
            }
        }
        if (str.equals("")) {
            str = context.getResources().getString(R.string.only_once);
        } else {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    private String json2Map(String id, String value) {
        // Parses the value as a JSON object and reads the entry under the data point id. For
        // example, {"1":true} with id "1" shows the on text. A missing entry shows off.
        Map<String, Object> valueMap = JSON.parseObject(value);
        if (valueMap.get(id) != null) {
            return (Boolean) valueMap.get(id) ? context.getResources().getString(R.string.switch_on) : context.getResources().getString(R.string.switch_off);
        }
        return context.getResources().getString(R.string.switch_off);
    }
}
