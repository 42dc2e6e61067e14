/*
 * Shows a feedback page listing three problem categories, each opening a web page inside the app
 * when tapped. initView builds the rows into editBeanList through setData, then hands that list to
 * DeviceEditAdapter. It also registers a click handler that maps the tapped row's key to a URL and
 * launches WebViewAct with it in the url extra.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.DeviceEditBean;
import com.belbefen.ai.ui.devices.adapter.DeviceEditAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交错误描述页面
 * */
public class SubmitFaultAct extends BaseCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DeviceEditAdapter deviceEditAdapter;
    /**
     * Backing list shared with the adapter; the row order is the order of the setData calls.
     */
    private List<DeviceEditBean> editBeanList = new ArrayList<>();

    @Override
    public String setTitle() {
        return getString(R.string.feedback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_submit_fault;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());

        // Keys are what the click handler matches on, names are the visible labels, and values are
        // left empty.
        setData(false, "networking", getString(R.string.device_networking), "", false);
        setData(false, "App", getString(R.string.app_use_issues), "", false);
        setData(false, "Third-party", getString(R.string.third_party_issues), "", false);

        deviceEditAdapter = new DeviceEditAdapter(editBeanList);
        recyclerView.setAdapter(deviceEditAdapter);
        deviceEditAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = "";
                // All three known keys map to the same address. An unmatched key leaves url empty,
                // and WebViewAct is still started with it.
                switch (editBeanList.get(position).getKey()){
                    case "networking":
                    case "App":
                    case "Third-party":
                        url = "www.baidu.com";
                        break;
                    default:
                }
                startActivity(new Intent(SubmitFaultAct.this, WebViewAct.class).putExtra("url", url));
            }
        });
    }

    private void setData(boolean iconUrl, String key, String name, String value,
                           boolean isPartLast) {
        // The second constructor argument is an empty string for every row, and iconUrl is false
        // for each row built here.
        DeviceEditBean editBean = new DeviceEditBean(iconUrl, "");
        editBean.setKey(key);
        editBean.setName(name);
        editBean.setValue(value);
        editBean.setPartLast(isPartLast);

        // Appending keeps the click position equal to the index into editBeanList.
        editBeanList.add(editBean);
    }
}
