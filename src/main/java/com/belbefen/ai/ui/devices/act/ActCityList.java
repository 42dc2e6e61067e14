/*
 * Lists the cities of the device's country under letter headers. initView attaches an adapter to
 * the empty list, then getData fetches cities from the Tuya scene manager. On success the cities
 * are bucketed by pinyin initial, each bucket led by a header, and the buckets are flattened into
 * the list the adapter shows.
 */
package com.belbefen.ai.ui.devices.act;

import android.util.ArrayMap;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.CitySectionBean;
import com.belbefen.ai.ui.devices.adapter.CityAdapter;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActCityList extends BaseCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Flat rows the adapter shows: a header followed by its cities, one bucket after another.
     */
    private List<CitySectionBean> list = new ArrayList<>();

    /**
     * Maps a pinyin initial to its bucket; the header is always the bucket's first entry.
     */
    private ArrayMap<String, List<CitySectionBean>> section = new ArrayMap<>();

    private CityAdapter adapter;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        setImmersiveStatusBar(false, setStatusColor());

        adapter = new CityAdapter(list);

        recyclerView.setAdapter(adapter);

        getData();
    }

    private void getData() {

        String countryCode = TuyaUtil.getCountryCode(ActCityList.this, "CN");

        TuyaHomeSdk.getSceneManagerInstance().getCityListByCountryCode(countryCode, new ITuyaResultCallback<List<PlaceFacadeBean>>() {
            @Override
            public void onSuccess(List<PlaceFacadeBean> result) {

                // A null or empty result leaves the list empty and the adapter untouched.
                if (result != null && result.size() > 0) {

                    // Group cities by the first letter of their pinyin, each group led by a header item
                    for (PlaceFacadeBean bean : result) {

                        // The key keeps the pinyin's case, so 'b' and 'B' would form separate
                        // buckets.
                        String character = String.valueOf(bean.getPinyin().charAt(0));

                        if (section.containsKey(character)) {

                            Objects.requireNonNull(section.get(character)).add(new CitySectionBean(bean));
                        } else {

                            List<CitySectionBean> beans = new ArrayList<>();

                            // A header is added only when a letter is first seen, e.g. 'beijing'
                            // then 'baoding' give one 'b' header followed by both cities.
                            beans.add(new CitySectionBean(true, character));
                            beans.add(new CitySectionBean(bean));

                            section.put(character, beans);
                        }

                    }

                    // ArrayMap orders keys by hash code, which for a one-character string is its
                    // char code, so buckets come out in letter order.
                    for (String s : section.keySet()) {

                        list.addAll(Objects.requireNonNull(section.get(s)));
                    }

                    adapter.setNewData(list);

                }
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });

    }

    @Override
    public String setTitle() {
        return getString(R.string.select_city);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_city_list;
    }


}
