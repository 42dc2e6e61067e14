/*
 * Shows message-centre entries supplied by the host through setData, together with a map of the
 * same entries grouped by date key. Tapping an entry whose device is still known opens that
 * device's panel. Otherwise, unless index is 1, it stores that day's group in the static
 * msgCenterBeans and opens MsgDetailAct with only the date key. Scrolling until the last item is
 * fully visible asks the host MsgAct for more messages.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.bean.MsgCenterBean;
import com.belbefen.ai.ui.devices.act.MsgAct;
import com.belbefen.ai.ui.devices.act.MsgDetailAct;
import com.belbefen.ai.ui.devices.adapter.MsgCenterAdapter;
import com.belbefen.ai.utils.HomeBtnUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.List;

public class MsgFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MsgCenterAdapter mAdapter;
    private List<MsgCenterBean> centerBeanList;
    private LinkedHashMap<String, List<MsgCenterBean>> groupMap;
    /**
     * Static, holding the group picked on the last tap; only the date key travels in the intent.
     */
    public static List<MsgCenterBean> msgCenterBeans;
    private int index = 0;

    /**
     * May be called before initView, in which case the list is used when the adapter is built;
     * afterwards it replaces the adapter data directly.
     */
    public void setData(List<MsgCenterBean> list, LinkedHashMap<String, List<MsgCenterBean>> map) {
        centerBeanList = list;
        groupMap = map;
        if (mAdapter != null){
            mAdapter.setNewData(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mAdapter = new MsgCenterAdapter(centerBeanList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (centerBeanList != null && centerBeanList.size() > position) {
                    // Entries whose t is null open nothing.
                    if (centerBeanList.get(position).t == null) {
                        return;
                    }
                    MsgCenterBean bean = centerBeanList.get(position);
                    // Keeps characters 0 through 8 as the key into groupMap; a date-time shorter
                    // than nine characters throws here.
                    String date = bean.t.getDateTime().substring(0, 9);
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.t.getMsgSrcId());
                    if (deviceBean != null) {
                        // -1 is passed when no home has been saved.
                        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);
                        HomeBtnUtils.startPanel(getActivity(), deviceBean, false, -1, homeId);
                    } else {
                        // With index 1, entries for unknown devices open no detail screen.
                        if (index == 1){
                            return;
                        }
                        msgCenterBeans = groupMap.get(date);
                        if (msgCenterBeans != null && msgCenterBeans.size() > 0) {
                            Intent intent = new Intent(getActivity(), MsgDetailAct.class);
                            intent.putExtra("date", date);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Checked on each scroll-state change, so more can be requested several times
                // while the end stays visible. With an empty list both sides are -1, so a request
                // is still made.
                if (lastCompletelyVisibleItemPosition == mAdapter.getItemCount() - 1) {
                    ((MsgAct) getActivity()).getMsg();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // groupMap.get returns the list held in the map, so clearing here also empties that day's
        // group inside groupMap.
        super.onDestroy();
        if (msgCenterBeans != null){
            msgCenterBeans.clear();
        }
        msgCenterBeans = null;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_list;
    }
}
