/*
 * Lets the user pick a fade duration from a fixed list of seconds and minutes. It preselects the
 * entry that matches the "time" extra, which is given in seconds. Tapping an entry returns the
 * duration in seconds, the label and the unit text with result code 2000, then closes the screen.
 * Labels are built as "<number> <unit>" and parsed back by splitting on the space, so both sides
 * must use the same format.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.devices.adapter.PickFadeAdapter;
import com.belbefen.ai.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class ActPickFade extends BaseCompatActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private int time;
    private List<String> data = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.act_pick_fade;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public String setTitle() {
        return getString(R.string.pick_fade_duration);
    }

    @Override
    public void initView() {
        deviceBean = getDeviceBean();
        // When there is no device bean, the main screen is started, but this method still carries
        // on and builds the list.
        if(deviceBean == null) {
            AppUtil.startMainAct(this);
        }
        setImmersiveStatusBar(false,setStatusColor());
        // Defaults to -1 when the caller sends no time. That gives "-1 <second>", which matches no
        // entry, so nothing is preselected.
        time = getIntent().getIntExtra("time",-1);
        initData();
    }

    private void initData() {
        //计划 1-60秒
        data.add("1"+" "+getString(R.string.second));
        data.add("5"+" "+getString(R.string.second));
        data.add("15"+" "+getString(R.string.second));
        data.add("30"+" "+getString(R.string.second));
        data.add("60"+" "+getString(R.string.second));
        //5-60分钟
        data.add("5"+" "+getString(R.string.minutes));
        data.add("10"+" "+getString(R.string.minutes));
        data.add("15"+" "+getString(R.string.minutes));
        data.add("30"+" "+getString(R.string.minutes));
        data.add("45"+" "+getString(R.string.minutes));
        data.add("60"+" "+getString(R.string.minutes));
        String tempStr=null;
        // Examples: time=300 becomes "5 <minutes>" and matches index 5. time=60 is not above 60,
        // so it stays "60 <second>" at index 4. time=90 gives 90/60=1, "1 <minutes>", which
        // matches nothing.
        if(time>60){
            tempStr = time/60 + " " +getString(R.string.minutes);
        }else {
            tempStr = time + " " + getString(R.string.second);
        }
        PickFadeAdapter pickFadeAdapter = new PickFadeAdapter(data);
        recyclerView.setAdapter(pickFadeAdapter);
        // Labels are compared with trim applied to both sides, and only the first match is
        // selected.
        for (int i = 0; i <data.size() ; i++) {
            if(data.get(i).trim().equals(tempStr.trim())){
                pickFadeAdapter.setSelect(i);
                break;
            }
        }
        pickFadeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String str = data.get(position);
                String[] split = str.split(" ");
                Intent intent = new Intent();
                // The unit decides the scale: "10 <minutes>" returns 600, while "30 <second>"
                // returns 30.
                if(split[1].trim().equals(getString(R.string.minutes))){
                    intent.putExtra("time",Integer.parseInt(split[0])* 60);
                }else{
                    intent.putExtra("time",Integer.parseInt(split[0]));
                }
                intent.putExtra("name",str);
                intent.putExtra("type",split[1]);
                // The caller tells this result apart by code 2000. "time" is always in seconds,
                // whatever unit was picked.
                setResult(2000,intent);
                pickFadeAdapter.setSelect(position);
                finish();
            }
        });

    }
}
