/*
 * Shows a three-column grid of device kinds grouped under section headers, and starts Wi-Fi
 * pairing only for the two kinds that support it. initView builds the list once, and the
 * item-child click handler reads the tapped entry's device type. Types 100 and 200 go on to
 * permission, which on Lollipop and later asks for fine and coarse location and calls
 * matchingNetWork only once they are granted. matchingNetWork picks the next screen by whether
 * Wi-Fi is on, and passes the type under the extra key matchingWiFiType either way.
 */
package com.belbefen.ai.ui.devices.act;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.DefaultDeviceBean;
import com.belbefen.ai.bean.DefaultDeviceChildBean;
import com.belbefen.ai.permission.Acp;
import com.belbefen.ai.permission.AcpListener;
import com.belbefen.ai.permission.AcpOptions;
import com.belbefen.ai.ui.devices.adapter.DeviceAdapter;
import com.belbefen.ai.utils.SpacesItemDecoration;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.WifiUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SelectDeviceAct extends BaseCompatActivity {

    /**
     * Filled in from R.id.rcv by SelectDeviceAct_ViewBinding, and set back to null when that
     * binding is unbound.
     */
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private WifiUtils wifiUtils;
    private DeviceAdapter deviceAdapter;
    /**
     * The same list instance is handed to the adapter, so a click position indexes header rows and
     * child rows alike.
     */
    private List<DefaultDeviceBean> list;

    @Override
    public int getLayoutId() {
        return R.layout.act_select_device;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        wifiUtils = new WifiUtils(this);

        rcv.setLayoutManager(new GridLayoutManager(this, 3));
        list = createList();
        deviceAdapter = new DeviceAdapter(list);
        rcv.addItemDecoration(new SpacesItemDecoration(10, 10));
        deviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Type codes in the grid are 1 and 2 in the first group, 100 for each bulb and 200
                // for the plug. Any other code only shows the stay-tuned toast; for example, the
                // Bluetooth Hub with type 1 stops here.
                int id=list.get(position).t.getDeviceType();
                if (id!=100&&id!=200){
                    ToastUtils.showMsg(getString(R.string.stay_tuned));
                    return;
                }
                permission(list.get(position).t.getDeviceType());

            }

        });
        rcv.setAdapter(deviceAdapter);
    }

    @Override
    public String setTitle() {
        return getString(R.string.select_device);
    }

    /**
     * Builds the grid data in display order. Each header entry (constructed with true as first
     * argument) is followed by its child entries. Each child wraps a DefaultDeviceChildBean
     * holding a name, a type code, an optional extra label and an icon.
     */
    private List<DefaultDeviceBean> createList() {
        List<DefaultDeviceBean> list = new ArrayList<>();
        // 第0种类型分组
        list.add(new DefaultDeviceBean(true, R.mipmap.icon_sel_bluetooth, "Bluetooth Device"));
        list.add(new DefaultDeviceBean(new DefaultDeviceChildBean("Bluetooth Hub", 1, R.mipmap.icon_sel_device_bluetooth)));
        // Type 2 is neither 100 nor 200, so tapping this entry lands in the toast branch.
        list.add(new DefaultDeviceBean(new DefaultDeviceChildBean("", 2, R.mipmap.ic_launcher)));


        // 第1种类型分组
        list.add(new DefaultDeviceBean(true, R.mipmap.icon_sel_wifi, "Bluetooth Device"));
        list.add(new DefaultDeviceBean(new DefaultDeviceChildBean("Smart Bulb", 100,"(White)",R.mipmap.icon_sel_single)));
        list.add(new DefaultDeviceBean(new DefaultDeviceChildBean("Smart Bulb", 100,"(Color)",R.mipmap.icon_sel_color)));
        list.add(new DefaultDeviceBean(new DefaultDeviceChildBean("Smart Bulb", 100,"(Tunable)",R.mipmap.icon_sel_double)));
        list.add(new DefaultDeviceBean(new DefaultDeviceChildBean("Smart Plug", 200, R.mipmap.icon_sel_socket)));

        return list;

    }

    /**
     * Goes to PairNetworkAct when WifiUtils reports Wi-Fi enabled, otherwise to
     * PleaseEnableWIFIAct. Both receive the same type under the key matchingWiFiType.
     */
    private void matchingNetWork(int type) {
        if (wifiUtils.isWifiEnabled()) {
            Intent intent = new Intent(this, PairNetworkAct.class);
            intent.putExtra("matchingWiFiType", type);
            startActivity(intent);

        } else {
            Intent intent = new Intent(this, PleaseEnableWIFIAct.class);
            intent.putExtra("matchingWiFiType", type);
            startActivity(intent);
        }
    }

    /**
     * On API 21 and later the location grant gates the move to matchingNetWork; onDenied does
     * nothing, so the user stays on the grid. Below API 21 it goes straight to matchingNetWork.
     */
    private void permission(int type) {
        Intent intent = new Intent(this, PairNetworkAct.class);
        intent.putExtra("matchingWiFiType", type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Acp.getInstance(this).request(new AcpOptions.Builder()
                            .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            matchingNetWork(type);
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                        }
                    });
        } else {
            matchingNetWork(type);
        }

    }

}
