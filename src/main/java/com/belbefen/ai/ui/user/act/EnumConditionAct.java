/*
 * Lets the user choose one value of an enum-type scene condition and turns it into a weather
 * condition. The bean passed in the intent supplies the property's enum map, from which display
 * names and a parallel list of EnumRule objects are built. A previously saved condition, or else
 * the selectValue extra, marks the current value. The city line opens MapActivity, whose result
 * moves the shared LocationUtil coordinates and rebuilds placeFacadeBean. Done builds the
 * SceneCondition from the place, the condition type and the chosen rule, stores it in the bean and
 * opens AutomationSettingAct with it.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Intent;
import android.location.Address;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.MySelectConditionsBean;
import com.belbefen.ai.ui.devices.act.MapActivity;
import com.belbefen.ai.ui.user.adapter.EnumAdapter;
import com.belbefen.ai.utils.ConditionUtils;
import com.belbefen.ai.utils.LocationUtil;
import com.belbefen.ai.utils.ToastUtils;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;

import java.util.ArrayList;
import java.util.List;

public class EnumConditionAct extends BaseCompatActivity {

    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.rcv)
    RecyclerView rcv;//展示列表
    @BindView(R.id.tvCityName)
    TextView tvCityName;//点击的时候会弹出地图进行选择城市
    private LocationUtil locationUtil;//手机定位服务管理摸快
    private MySelectConditionsBean mySelectConditionsBean;
    private List<String> showName;
    private List<EnumRule> enumRules;//每个枚举选项对应的EnumRule
    /**
     * Index into showName and enumRules. It stays -1 until a row is tapped, and Done refuses to
     * continue while it is -1.
     */
    private int selectPosition = -1;

    @Override
    public String setTitle() {
        // Uses the bean that initView reads from the intent.
        return mySelectConditionsBean.getConditionListBean().getEntityName();//枚举属性名称
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_enum_condition;
    }

    private EnumAdapter enumAdapter;
    private PlaceFacadeBean placeFacadeBean = new PlaceFacadeBean();//场景中涉及的地址信息
    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        locationUtil = LocationUtil.getInstance();
        // createCityBean below also receives tvCityName, so this locally resolved name may be
        // replaced.
        tvCityName.setText(createCity());
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.done));
        mySelectConditionsBean = (MySelectConditionsBean) getIntent().getSerializableExtra("mySelectConditionBean");
        ConditionUtils.createCityBean(placeFacadeBean, locationUtil, tvCityName,mySelectConditionsBean);

        EnumProperty enumProperty = (EnumProperty) mySelectConditionsBean.getConditionListBean().getProperty();
        // enumRules comes from the map's keys and showName from its values. Index i in both lists
        // refers to the same entry as long as the map yields keys and values in the same order.
        map2EnumRule(enumProperty);
        showName = new ArrayList<>(enumProperty.getEnums().values());
        rcv.setLayoutManager(new LinearLayoutManager(this));
        enumAdapter = new EnumAdapter(showName);
        rcv.setAdapter(enumAdapter);
        //有已保存的条件时需要回显
        Object selectObject = getIntent().getStringExtra("selectValue");
        SceneCondition condition = mySelectConditionsBean.getCondition();
        // For a saved condition, the third element of its first expression is taken as the enum
        // key and mapped to its display name. If the casts or the lookup fail, the selectValue
        // extra stays in use.
        if (condition != null && condition.getExpr() != null && condition.getExpr().size() > 0) {
            try {
                selectObject = enumProperty.getEnums().get(String.valueOf(((List) condition.getExpr().get(0)).get(2)));//从condition获取选项信息
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        enumAdapter.setSelectObject(selectObject);
        //点选列表中元素时的监听
        enumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps, child-view taps and the adapter's own callback all write
                // selectPosition, so whichever fires last decides the value Done uses.
                selectPosition = position;
                enumAdapter.setSelect(selectPosition);
                enumAdapter.notifyDataSetChanged();
            }
        });
        //点选列表中子控件时的监听
        enumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectPosition = position;
                enumAdapter.setSelect(selectPosition);
                enumAdapter.notifyDataSetChanged();
            }
        });
        //适配器回传的选中位置
        enumAdapter.setOnClickListener(new EnumAdapter.OnClickListener() {
            @Override
            public void onClick(int i) {
                selectPosition = i;
            }
        });
        //点击城市名称时跳转到地图界面
        tvCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 ties the map screen's answer to onActivityResult.
                startActivityForResult(new Intent(EnumConditionAct.this, MapActivity.class)
                        .putExtra("lat", locationUtil.lat)
                        .putExtra("lon", locationUtil.lon), 100);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPosition == -1) {
                    ToastUtils.showMsg(getString(R.string.please_check) + getString(R.string.sunrise_sunset));
                    return;
                }
                mySelectConditionsBean.setValueName(showName.get(selectPosition));
                createSceneCondition(enumRules.get(selectPosition));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                // Missing extras fall back to fixed coordinates. The values are written into the
                // LocationUtil singleton, so later reads through it see the picked point.
                double lon = data.getDoubleExtra("lon", -73.787642);
                double lat = data.getDoubleExtra("lat", 40.793575);
                locationUtil.lon = lon;
                locationUtil.lat = lat;
                ConditionUtils.createCityBean(placeFacadeBean, locationUtil, tvCityName,mySelectConditionsBean);
            }
        }
    }

    private void map2EnumRule(EnumProperty enumProperty) {
        enumRules = new ArrayList<>();
        for (Object key : enumProperty.getEnums().keySet()) {
            // Each key becomes a rule for the condition's type, in the map's key order.
            EnumRule not = EnumRule.newInstance(mySelectConditionsBean.getConditionListBean().getType(), (String) key);
            enumRules.add(not);
        }
    }

    private void createSceneCondition(EnumRule or) {
        // The condition is built as a weather condition bound to placeFacadeBean, so the chosen
        // city is part of it.
        SceneCondition condition = SceneCondition.createWeatherCondition(placeFacadeBean, mySelectConditionsBean.getConditionListBean().getType(), or);
        mySelectConditionsBean.setCondition(condition);
        Intent intent = new Intent(this,AutomationSettingAct.class);
        intent.putExtra("mySelectConditionBean",mySelectConditionsBean);
        startActivity(intent);
    }

    private String createCity() {
        String city = "";
        // The first geocoded address is used only when location is enabled. A null or empty
        // locality, or any other miss, shows the default city name instead.
        if (locationUtil.isOpenLocation() > 0) {
            if (locationUtil.getAddress(this) != null && !locationUtil.getAddress(this).isEmpty()) {
                city = ((Address) locationUtil.getAddress(this).get(0)).getLocality();
            }
        }
        if (city == null || TextUtils.isEmpty(city)) {
            city = getString(R.string.default_city_name);
        }
        return city;
    }
    @Override
    public void initPresenter() {

    }
}
