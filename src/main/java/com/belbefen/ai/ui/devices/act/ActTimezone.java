/*
 * Shows a searchable list of time zones and publishes the one picked. On start it asks the server
 * for zones near the location held by LocationUtil. When the reply is missing or empty, or the
 * request fails, it loads the list from the bundled timezones XML resource instead. The list field
 * is the full list, and each change in the search box filters it into searchList for display.
 * Tapping a row stores its zone id in Constant.UPDATE_TIME_ZONE, posts that id on RxBus and closes
 * the screen.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.res.XmlResourceParser;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.TimeZoneBean;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.ui.devices.adapter.TimeZoneListAdapter;
import com.belbefen.ai.utils.LocationUtil;
import com.belbefen.ai.utils.RxBus;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActTimezone extends BaseCompatActivity implements  TextWatcher {
    @BindView(R.id.rcv)
    RecyclerView recyclerView;
    /**
     * The full list. The adapter starts with this same object, and a non-empty server reply
     * replaces it.
     */
    private List<TimeZoneBean> list = new ArrayList<>();
    private TimeZoneListAdapter mAdapter;
    @BindView(R.id.etSearch)
    EditText editText;
    /**
     * Reused on every keystroke: cleared, then refilled with the matches and shown while the
     * search text is not empty.
     */
    private ArrayList<TimeZoneBean> searchList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_time_zone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false,setStatusColor());
         mAdapter = new TimeZoneListAdapter(list);
        recyclerView.setAdapter(mAdapter);
        editText.addTextChangedListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes whatever the adapter currently shows, which may be the
                // filtered list.
                if(position>=0&&position<mAdapter.getData().size()){
                    Constant.UPDATE_TIME_ZONE=mAdapter.getData().get(position).getTimezoneId();
                    RxBus.getInstance().post(Constant.UPDATE_TIME_ZONE);
                    finish();
                }
            }
        });
        LocationUtil instance = LocationUtil.getInstance();
        requestData(instance.lat, instance.lon);


    }
    /**
     * Parameters arrive as (latitude, longitude), but getTimeZoneList receives longitude first.
     */
    public void requestData(double latitude,double longitude) {
        mSocketBusiness = new SocketBusiness();
        mSocketBusiness.getTimeZoneList(longitude, latitude, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Object bizResult, String apiName) {
                if(bizResponse!=null){
                    String result =bizResponse.getResult();
                    if(result!=null){
                        // The result string is parsed as a JSON array of TimeZoneBean using a Gson
                        // TypeToken for the generic list type.
                        Type type = new TypeToken<List<TimeZoneBean>>(){}.getType();
                        Gson gson = new Gson();
                        List<TimeZoneBean> beans = gson.fromJson(result, type);
                        // An empty or missing server list falls back to the XML resource; a
                        // network failure does the same.
                        if(beans!=null&&beans.size()>0){
                            // The server list becomes the master list, so later searches filter
                            // it.
                            list = beans;
                            mAdapter.setNewData(list);

                        }else {
                            getDate();
                        }
                    }else {
                        getDate();
                    }
                }else {
                    getDate();
                }
            }
            @Override
            public void onFailure(BusinessResponse bizResponse, Object bizResult, String apiName) {
                getDate();
            }
        });
    }
    private void getDate() {

        try {
            // Cleared and refilled in place, not replaced. This relies on the adapter holding this
            // same list object, so notifyDataSetChanged is enough to redraw it.
            list.clear();
            XmlResourceParser xrp = getResources().getXml(R.xml.timezones);
            // Walks the parser events. For each <timezone> start tag, attribute 0 is read as the
            // zone id and attribute 1 as the offset, so the XML attribute order matters.
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if ((xrp.getEventType() == XmlResourceParser.START_TAG)
                        && xrp.getName().equals("timezone")) {
                    String offset = xrp.getAttributeValue(1);
                    String timezone = xrp.getAttributeValue(0);
                    list.add(new TimeZoneBean(offset, timezone));
                }
                xrp.next();
            }
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Parse failures are only printed. No error reaches the user.
            e.printStackTrace();
        }
    }

    private SocketBusiness mSocketBusiness;


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int startIndex, int i1, int countIndex) {
        // An empty query shows the full list again. Otherwise the part of each id after the first
        // "/" is matched without regard to case, so "paris" finds "Europe/Paris". An id with no
        // "/" gives indexOf -1, plus 1 is 0, so the whole id is searched. The display text is
        // matched case-sensitively.
        searchList.clear();
        if (TextUtils.isEmpty(charSequence)) {
            mAdapter.setNewData(list);
        } else {
            for (int i = 0; i < list.size(); i++) {
                //loop the oringel list
                String tempTimeZ = list.get(i).getTimezoneId();
                String display=list.get(i).getDisplay();

                String substring = tempTimeZ.substring(tempTimeZ.indexOf("/")+1, tempTimeZ.length());
                if(substring.toLowerCase().contains(charSequence.toString().toLowerCase())||(display!=null&&display.contains(charSequence))){
                    searchList.add(list.get(i));
                }
            }
            mAdapter.setNewData(searchList);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
