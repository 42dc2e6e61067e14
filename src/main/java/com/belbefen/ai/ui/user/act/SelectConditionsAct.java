/*
 * Loads the scene condition list from the Tuya scene manager and shows it through
 * ConditionAdapter, keeping only entries that are neither entity type 6 nor of type "sunsetrise".
 * A tap on a row, or on a child view inside it, opens EnumConditionAct when the condition's
 * property is an EnumProperty and ValueConditionAct otherwise. The wrapped bean travels as
 * "mySelectConditionBean". The list is shared with the adapter, so it is cleared and refilled in
 * place before notifyDataSetChanged.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.MySelectConditionsBean;
import com.belbefen.ai.ui.user.adapter.ConditionAdapter;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather and environment conditions of the cloud's condition list. A chosen one goes on to
 * the picker for its kind of value, which hands the condition to the automation screen. Sunrise
 * and sunset and the timer stay on the schedule screen.
 */
public class SelectConditionsAct extends BaseCompatActivity {
    /**
     * Final and handed to the adapter, so updates must change this list rather than replace it.
     */
    private final List<MySelectConditionsBean> list = new ArrayList<>();
    private ConditionAdapter adapter;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        adapter = new ConditionAdapter(list);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                open(list.get(position));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                open(list.get(position));
            }
        });
        queryConditions();
    }

    private void queryConditions() {
        loadingDialog.show();
        // The stored "unit" flag, true when unset, is passed as the fahrenheit argument and
        // chooses the temperature unit the list is fetched with.
        boolean fahrenheit = SharedPreferencesHelper.getInstance().getBoolean("unit", true);
        TuyaHomeSdk.getSceneManagerInstance().getConditionList(fahrenheit, new ITuyaResultCallback<List<ConditionListBean>>() {
            @Override
            public void onSuccess(List<ConditionListBean> result) {
                stopLoading();
                list.clear();
                // A null result leaves the list empty instead of failing.
                if (result != null) {
                    for (ConditionListBean bean : result) {
                        if (bean.getEntityType() != 6 && !"sunsetrise".equals(bean.getType())) {
                            list.add(new MySelectConditionsBean(bean));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                stopLoading();
                showError(errorMessage);
            }
        });
    }

    /**
     * Every property type other than EnumProperty falls back to ValueConditionAct.
     */
    private void open(MySelectConditionsBean bean) {
        Class<?> cls = bean.getConditionListBean().getProperty() instanceof EnumProperty
                ? EnumConditionAct.class : ValueConditionAct.class;
        startActivity(new Intent(this, cls).putExtra("mySelectConditionBean", bean));
    }

    @Override
    public String setTitle() {
        return getString(R.string.select_condition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_conditions;
    }
}
