/*
 * Displays one month of daily statistics for a device or device group as a line chart. initView
 * reads the intent extras and builds a DeviceBean, which is assembled from the group when IsGroup
 * is set. initDPID then picks the dp id and the month filter, and requestData asks SocketBusiness
 * for monthly statistics. The callback keeps only the days of the selected month and hands them to
 * setData, which fills or replaces the chart's single data set and widens the y axis to fit.
 * initView styles the chart, and because devId, eldDpId and month are shared between these steps,
 * initDPID has to run before requestData.
 */
package com.belbefen.ai.ui.devices.act;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.views.MyMarkerView;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PowerChartAct extends BaseCompatActivity {
    /**
     * Two-character month key taken from the "month" extra; a returned day is kept only when its
     * first two characters equal it.
     */
    private String month = "";
    private SocketBusiness mSocketBusiness;
    /**
     * eldDpId is the dp id sent with getStatMonth; devId is the "DeviceId" extra.
     */
    private String eldDpId, devId;
    private DeviceBean mDeviceBean;
    private boolean isGroup;
    private GroupBean groupBean;
    private long groupID;
    private LineChart chart;
    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Reads the month filter and chooses the dp id from the product id: one listed product maps to
     * "3", the other listed product to "17", and any other product falls back to "6". It reads
     * mDeviceBean, so initView must set that bean first.
     */
    public void initDPID() {
        month = getIntent().getStringExtra("month");
        if (mDeviceBean.getProductId().equals("rJlyB4irkb3GyNO0")) {
            eldDpId = "3";
        } else if (mDeviceBean.getProductId().equals("AtdMyFGIyqy8lPBZ")) {
            eldDpId = "17";
        } else {
            eldDpId = "6";
        }


    }

    public void requestData() {

        // The statistics query is sent with devId as passed in the intent, for groups as well as
        // single devices.
        mSocketBusiness.getStatMonth(devId, eldDpId, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                // The response is read as two parallel arrays, "days" and "values", where
                // values[i] belongs to days[i].
                JSONObject bean = (JSONObject) o;
                if (bean != null) {
                    JSONArray jsonArray = bean.getJSONArray("days");
                    JSONArray jsonArrayValue = bean.getJSONArray("values");
                    List<String> dayList = new ArrayList<>();
                    List<Float> values = new ArrayList<>();
                    List<Float> indexs = new ArrayList<>();
                    if (jsonArray == null) {
                        return;
                    }
                    // keep only the days whose first two characters match the selected month
                    for (int i = 0, j = 0; i < jsonArray.size(); i++) {
                        String day = jsonArray.getString(i);
                        String thisMonth = day.substring(0, 2);
                        if (thisMonth.equals(month)) {
                            dayList.add(day);
                            values.add(jsonArrayValue.getFloatValue(i));
                            // j counts only the kept days, so x positions stay contiguous: with
                            // days "0830", "0901", "0902" and month "09", the entries get x=0 and
                            // x=1, carrying the values from source positions 1 and 2.
                            indexs.add((float) j);
                            j++;
                        }
                    }
                    // When no day matches, the chart is left untouched, which also keeps
                    // Collections.max in setData from receiving an empty list.
                    if (dayList.size() == 0) {
                        return;
                    }
                    setData(dayList, indexs, values);
                }

            }


            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {

            }
        });


    }


    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());


        devId = getIntent().getStringExtra("DeviceId");
        mSocketBusiness = new SocketBusiness();
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);


        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        groupID = getIntent().getLongExtra("GroupId", -1);
        mSocketBusiness = new SocketBusiness();

        // For a group, a DeviceBean is built from the group's name, dps and product id so that
        // initDPID can read the product id the same way as for a single device; the product bean
        // comes from the first member when the group has one.
        if (isGroup) {
            groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupID);
            mDeviceBean = new DeviceBean();
            mDeviceBean.setName(groupBean.getName());
            mDeviceBean.setDps(groupBean.getDps());
            mDeviceBean.setProductId(groupBean.getProductId());
            mDeviceBean.setDevId(devId);
            if (groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                mDeviceBean.setProductBean(groupBean.getDeviceBeans().get(0).getProductBean());
            }
        }


        // initDPID must come before requestData, because the request sends eldDpId and the
        // callback filters on month.
        initDPID();

        requestData();


        tv_center.setText("" + getIntent().getStringExtra("total"));
        // The "enMonth" extra is substituted into the localized title format string.
        String electricallyString = String.format(getResources().getString(R.string.electrical_quantity_for_september_kw_h), "" + getIntent().getStringExtra("enMonth"));
        tv_title.setText(electricallyString);


        chart = (LineChart) findViewById(R.id.lineChart);
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDrawGridBackground(false);
        // The marker view is attached to the chart so that tapping a point shows the custom marker
        // layout.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(chart);
        chart.setMarker(mv);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);
        // Zooming and dragging act on the x axis only.
        chart.setScaleYEnabled(false);
        // The extra bottom offset leaves room for the enlarged x-axis labels set below.
        chart.setExtraBottomOffset(20f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(16f);

        YAxis leftAxis = chart.getAxisLeft();

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        // The y range starts at 0 to 10. setData raises the maximum when a daily value is larger,
        // because the y scaling is disabled.
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(16f);
        leftAxis.setAxisMaximum(10);
        leftAxis.setSpaceMax(2);
        leftAxis.setDrawZeroLine(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);

    }


    /**
     * Turns the filtered lists into entries, with x taken from indexList and y from values. If the
     * chart already has a data set, the values of the first one are replaced and the chart is
     * notified; on the first call the x range is configured and a styled data set is created. The
     * three lists must have equal length, as requestData builds them.
     */
    private void setData(List<String> dayList, List<Float> indexList, List<Float> values) {
        ArrayList<Entry> valuesList = new ArrayList<>();
        for (int i = 0; i < dayList.size(); i++) {
            valuesList.add(new Entry(indexList.get(i), values.get(i)));
        }
        LineDataSet set1;
        if (chart.getData() != null &&
                ((LineData) chart.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(0);
            set1.setValues(valuesList);
            set1.notifyDataSetChanged();
            ((LineData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            XAxis xAxis1 = chart.getXAxis();
            // The x range is fixed from 0 to the number of kept days, for example 0..3 for three
            // days with points at 0, 1 and 2; it is set only when the data set is first created.
            xAxis1.setAxisMaximum(dayList.size());
            xAxis1.setSpaceMin(1);
            xAxis1.setSpaceMax(1);
            xAxis1.setAxisMinimum(0);
            set1 = new LineDataSet(valuesList, null);
            set1.setDrawIcons(false);
            set1.setColor(Color.parseColor("#ba5f66"));
            set1.setCircleColor(Color.parseColor("#ba5f66"));
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet iLineDataSet, LineDataProvider lineDataProvider) {
                    // When fill is drawn, it reaches down to the left axis minimum, which initView
                    // sets to 0.
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });
            set1.setDrawFilled(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            LineData data = new LineData(dataSets);
            chart.setData(data);
        }
        // With values 4.2 and 7.9 the maximum stays 10; with a largest value of 15.5 it becomes
        // 15.5.
        chart.getAxisLeft().setAxisMaximum(Math.max(10f, Collections.max(values)));
        chart.invalidate();

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_power_chart;
    }

    @Override
    public void initPresenter() {

    }

}
