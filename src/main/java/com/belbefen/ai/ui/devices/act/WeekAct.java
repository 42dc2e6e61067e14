/*
 * Lets the user pick days for a repeat setting and returns them as a "loops" string of '0' and '1'
 * plus a comma-joined list of day names. The day labels come from splitting R.string.a_week on
 * commas, and label i matches character i of loops. The map of position to checked state is shared
 * with WeekAdapter through setMap. Tapping a row or its switch toggles that day, and when the
 * "isEffective" extra is true, checkSelect blocks unchecking the last checked day.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.devices.adapter.WeekAdapter;
import com.belbefen.ai.utils.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekAct extends BaseCompatActivity {


    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tvRight)
    TextView tvRight;

    private WeekAdapter weekAdapter;

    /**
     * A missing key counts as unchecked; only true and false are ever stored.
     */
    private Map<Integer, Boolean> map;

    private List<String> weeks;

    private String loops;

    private boolean isEffective = false;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        map = new HashMap<>();
        if (!getIntent().getBooleanExtra("schedule", false))
            findViewById(R.id.tv_val).setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.save));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcv.setLayoutManager(linearLayoutManager);
        weeks = Arrays.asList(getString(R.string.a_week).split(","));
        weekAdapter = new WeekAdapter(weeks);
        rcv.setAdapter(weekAdapter);
        isEffective = getIntent().getBooleanExtra("isEffective", false);
        //状态切换
        weekAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ivSwitch) {
                    // A null entry is treated as unchecked, so tapping it checks the day.
                    Boolean isCheck = map.get(position);
                    if (isCheck != null && isCheck) {
                        if (checkSelect()) return;
                        map.put(position, false);
                    } else {
                        map.put(position, true);
                    }
                }
                // Runs even when the clicked child is not the switch, which just redraws the row
                // unchanged.
                weekAdapter.setMap(map);
                weekAdapter.notifyItemChanged(position);
            }
        });

        weekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Boolean isCheck = map.get(position);
                if (isCheck != null && isCheck) {
                    if (checkSelect()) return;
                    map.put(position, false);
                } else {
                    map.put(position, true);
                }
                weekAdapter.setMap(map);
                weekAdapter.notifyItemChanged(position);
            }
        });
        loops = getIntent().getStringExtra("loops");
        loops2Map(loops);
    }

    /**
     * Returns true to veto unchecking. It is only called when the tapped day is currently checked,
     * so the count includes that day. Example: with loops "0100000", tapping the single checked
     * day is refused with a toast, while "0110000" gives a count of 2 and is allowed. When
     * isEffective is false it always returns false, so every day can be cleared, which saves as
     * all zeros with an empty name.
     */
    private boolean checkSelect() {
        if (isEffective) {
            int count = 0;
            for (Integer key : map.keySet())
                if (map.get(key))
                    ++count;
            if (count <= 1) {
                ToastUtils.showMsg("Please select at least one day");
                return true;
            }
        }
        return false;
    }

    /**
     * The "loops" extra must be present, since length() on a null string throws. A loops string
     * longer than the label list adds map entries that onClick never reads.
     */
    private void loops2Map(String loops) {
        for (int i = 0; i < loops.length(); i++) {
            if (loops.charAt(i) == '1') map.put(i, true);
            else map.put(i, false);
        }
        weekAdapter.setMap(map);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public String setTitle() {
        return getString(R.string.repeat);
    }

    @OnClick({R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                // Reads only positions 0 to weeks.size()-1, so the result always has one character
                // per label. Example: if the labels split into seven and positions 1 and 3 are
                // checked, loops becomes "0101000" and name is label 1, a comma, then label 3.
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder nameBuilder = new StringBuilder();
                for (int key = 0; key < weeks.size(); key++) {
                    Boolean check = map.get(key);
                    if (check != null && check){
                        stringBuilder.append("1");
                        if (nameBuilder.length() == 0)
                            nameBuilder.append(weeks.get(key));
                        else nameBuilder.append("," + weeks.get(key));
                    }
                    else stringBuilder.append("0");
                }
                setResult(RESULT_OK, new Intent().putExtra("loops", stringBuilder.toString()).putExtra("name", nameBuilder.toString()));
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_week;
    }
}
