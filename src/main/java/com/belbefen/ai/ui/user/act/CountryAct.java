/*
 * Shows a country/region picker. It requests the country list for the current coordinates and
 * falls back to AppUtil's local list when the request fails, returns an empty array or cannot be
 * parsed. It groups the entries under A–Z header rows by the first letter of each country code.
 * The side bar jumps to a letter's header through indexMap, and the search box swaps the adapter
 * between the full list and searchData. Tapping a country row ends the activity with that
 * country's phone code, country code and name as the result.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.CountryBean;
import com.belbefen.ai.bean.CountryHeadHelp;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.ui.user.adapter.CountryAdapter;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.LocationUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class CountryAct extends BaseCompatActivity {


    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.side_bar)
    WaveSideBar side_bar;
    @BindView(R.id.etSearch)
    EditText etSearch;
    /**
     * Flat list shared with the adapter: each header row (its t is null) is followed by that
     * letter's country rows, and boundData appends to it in place.
     */
    private List<CountryHeadHelp> countryHeadHelps;//用这个装载所有国家条目（含首字母标题）
    private CountryAdapter countryAdapter;//国家列表适配器
    private List<CountryHeadHelp> searchData = new ArrayList<>();//搜索结果

    @Override
    public String setTitle() {
        return getString(R.string.country_region);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_country;
    }

    /**
     * Maps a letter to the adapter position of its header row; letters with no countries have no
     * entry here.
     */
    private Map<String, Integer> indexMap;//装每个A~Z对应的索引
    @Override
    public void initView() {
        setImmersiveStatusBar(false,setStatusColor());
        // The request starts before indexMap, countryHeadHelps and countryAdapter are assigned
        // below. boundData uses all three, so its callback must only run after initView returns.
        loadData();
        indexMap = new HashMap<>();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcv.setLayoutManager(linearLayoutManager);
        side_bar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // A letter without countries yields null and the touch is ignored; otherwise that
                // letter's header is scrolled to the top of the list with zero offset.
                if (indexMap.get(index) != null) {
                    linearLayoutManager.scrollToPositionWithOffset(indexMap.get(index), 0);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Live filter: a case-insensitive substring match on the name, or the text
                // appearing inside the phone code. Header rows are skipped because their t is
                // null. For example, typing "an" keeps every name containing "an" in any case.
                if (s.length()>=1){
                    searchData.clear();
                    for (int j = 0; j < countryHeadHelps.size(); j++) {
                        CountryBean countryBean = countryHeadHelps.get(j).t;
                        if (countryBean!=null){
                            if (countryBean.getCountryName().toLowerCase().contains(s.toString().toLowerCase())||countryBean.getPhoneCode().contains(s)){
                                searchData.add(countryHeadHelps.get(j));
                            }
                        }
                    }
                    // searchData itself becomes the adapter's data, which is why it is cleared and
                    // refilled rather than replaced with a new list.
                    countryAdapter.setNewData(searchData);
                }else{
                    // An emptied box restores the full grouped list and leaves searchData empty,
                    // so item clicks index countryHeadHelps again.
                    searchData.clear();
                    countryAdapter.setNewData(countryHeadHelps);
                    searchData.clear();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        countryHeadHelps = new ArrayList<>();
        countryAdapter = new CountryAdapter(countryHeadHelps);
        rcv.setAdapter(countryAdapter);
        countryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CountryBean t;
                // Positions refer to whichever list the adapter currently shows: searchData while
                // it holds matches, otherwise the grouped list. Header rows give a null t, and
                // clicking them does nothing.
                if (searchData.size()>0){
                    t = searchData.get(position).t;
                }else{
                    t = countryHeadHelps.get(position).t;
                }
                if (t!=null){
                    // The caller receives the phone code under CountryRegion, plus CountryCode and
                    // CountryName.
                    setResult(RESULT_OK,new Intent()
                            .putExtra("CountryRegion",t.getPhoneCode())
                            .putExtra("CountryCode",t.getCountryCode())
                            .putExtra("CountryName",t.getCountryName())
                    );
                    finish();
                }
            }
        });
    }

    private void loadData(){
        LocationUtil locationUtil = LocationUtil.getInstance();
        new SocketBusiness().getCountryList(locationUtil.lon,locationUtil.lat,new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Object o, String apiName) {
                boundData(AppUtil.getCountryList());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Object o, String apiName) {
                // The raw response is cached under countyList only the first time; an existing
                // cached value is not overwritten here.
                if (bizResponse.getResult()!=null&&SharedPreferencesHelper.getInstance().getString("countyList",null)==null){
                    SharedPreferencesHelper.getInstance().putString("countyList",bizResponse.getResult());
                }
                try {
                    JSONArray jsonArray = new JSONArray(bizResponse.getResult());
                    if (jsonArray.length()>0) {
                        List<CountryBean> countryBeans = new ArrayList<>();
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            CountryBean countryBean = new CountryBean();
                            // Each object uses short keys: a holds the country code, n the name
                            // and c the phone code. A missing key throws, and the whole list then
                            // falls back to the local one.
                            countryBean.setCountryCode(jsonObject.getString("a"));
                            countryBean.setCountryName(jsonObject.getString("n"));
                            countryBean.setPhoneCode(jsonObject.getString("c"));
                            countryBeans.add(countryBean);
                        }
                        boundData(countryBeans);
                    } else {
                        boundData(AppUtil.getCountryList());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    boundData(AppUtil.getCountryList());
                }
            }
        });

    }

    /**
     * Buckets countries by the first character of their country code into 26 lists. It then
     * appends one header row plus that letter's countries for each non-empty letter in A–Z order,
     * recording each header's position in indexMap.
     */
    private void boundData(List<CountryBean> jsonArray){

        //这里得按照首字母来区分元素，所以先要区分首字母
        Map<String, List<CountryBean>> map = new HashMap<>();
        for (int i = 0; i < 26; i++) {
            List<CountryBean> list = new ArrayList<>();//为每个首字母创建个list
            map.put(String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i)), list);
        }
        for (int i=0;i<jsonArray.size();i++){
            CountryBean jsonObject = jsonArray.get(i);
            // A code starting with anything other than an uppercase A–Z letter finds no list. The
            // resulting exception is swallowed, and that country is left out of the list.
            String key = String.valueOf(jsonObject.getCountryCode().charAt(0));//获取国家代码首字母
            try {
                map.get(key).add(jsonObject);//相同首字母的元素装在同一个集合中嘛
            }catch (Exception e){
                e.getMessage();
            }
        }

        // n tracks the adapter position of the next row. With two A countries and one B country,
        // the A header is at 0 and its rows at 1–2. n then ends at 3, and the B header is indexed
        // at 3.
        int n = 0;
        for (int i = 0; i < 26; i++) {//按A~Z的顺序展示分类
            List<CountryBean> list = map.get(String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i)));
            if (list != null && list.size() > 0) {//该首字母下有元素就要加进去了嘛
                countryHeadHelps.add(new CountryHeadHelp(true, String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i))));
                indexMap.put(String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i)), n);
                for (int j1 = 0; j1 < list.size(); j1++) {
                    countryHeadHelps.add(new CountryHeadHelp(list.get(j1)));//单字母下的所有元素
                    n++;
                }
                n++;
            }

        }
        // The adapter was built on countryHeadHelps, so a refresh is enough to show the appended
        // rows.
        countryAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ivSearch})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ivSearch:
                // The search button runs a stricter filter than typing: the whole name must match
                // ignoring case, or the phone code must match exactly. An empty box does nothing.
                String keyWord = etSearch.getText().toString();
                if (TextUtils.isEmpty(keyWord)) return;
                searchData.clear();
                for (int j = 0; j < countryHeadHelps.size(); j++) {
                    CountryBean countryBean = countryHeadHelps.get(j).t;
                    if (countryBean!=null){
                        if (countryBean.getCountryName().toLowerCase().equals(keyWord.toLowerCase())||countryBean.getPhoneCode().equals(keyWord)){
                            searchData.add(countryHeadHelps.get(j));
                        }
                    }
                }
                countryAdapter.setNewData(searchData);
                break;
        }
    }

    @Override
    public void initPresenter() {

    }
}
