/*
 * Shows a two-column grid of automation scenes for the selected home and reloads it when asked.
 * initView registers a broadcast receiver and an EventBus subscriber, builds the adapter and grid,
 * and then calls dataAction. dataAction observes the presenter's scene LiveData and rebuilds list
 * from each update. Reloads come from setHomeId, a refresh broadcast or a removal event, and each
 * one calls getSceneList, whose result reaches that observer. Tapping an item executes its scene,
 * while its more button or the addAutomation view opens the scene editor.
 */
package com.belbefen.ai.ui.main.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.bean.RemoveDeviceOrGroup;
import com.belbefen.ai.model.MultiSceneBean;
import com.belbefen.ai.presenter.HomeScenePresenter;
import com.belbefen.ai.ui.main.adapter.NewAutomationAdapter;
import com.belbefen.ai.utils.EventBusUtil;
import com.belbefen.ai.utils.HomeBtnUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.SpacesItemDecoration;
import com.belbefen.ai.views.ExecuteSceneDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAutomationFrag extends BaseFragment<HomeScenePresenter> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addAutomation)
    View addAutomation;
    private List<MultiSceneBean> list = new ArrayList<>();
    private NewAutomationAdapter mAdapter;
    private ExecuteSceneDialog mExecuteSceneDialog;
    /**
     * Refreshes the grid when a broadcast with action ACTION_REFRESH_AUTOMATION arrives; it is
     * registered in initView and unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("ACTION_REFRESH_AUTOMATION")) {
                // showLoading is posted through addAutomation so it runs on that view's UI thread.
                addAutomation.post(new Runnable() {
                    @Override
                    public void run() {
                        NewAutomationFrag.this.showLoading();
                    }
                });
                if (mPresenter != null) {
                    // The home ID is the value saved under SelHomeID, or -1 when nothing is saved.
                    mPresenter.getSceneList(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1));
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.frag_new_automation;
    }

    @Override
    public Class<HomeScenePresenter> getPresenter() {
        return HomeScenePresenter.class;
    }

    @Override
    public void initPresenter() {

    }

    public void setHomeId(long homeID) {
        // Loading is shown only when the adapter exists and holds no items, so refreshing a grid
        // that already has items does not cover it.
        if (mAdapter != null && mAdapter.getData().size() == 0) {
            showLoading();
        }
        if (mPresenter != null) mPresenter.getSceneList(homeID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void initView() {
        isUnbind = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_AUTOMATION");
        getActivity().registerReceiver(broadcastReceiver, filter);
        recyclerView.setNestedScrollingEnabled(false);
        mExecuteSceneDialog = new ExecuteSceneDialog(getContext(), R.style.execute_scene_dialog_style);
        mAdapter = new NewAutomationAdapter(list);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(12, 10));
        // With two columns, a position whose view type is 8 or 9 gets span 2 and fills its row,
        // while any other type gets span 1. For example, two ordinary items followed by a type 8
        // item give two tiles side by side and then one full-width row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 8 and 9 take the full row
                if (mAdapter.getItemViewType(position) != 9 &&
                        mAdapter.getItemViewType(position) != 8) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        // dataAction must run after mAdapter is created, since it attaches listeners to it.
        dataAction();
        EventBusUtil.register(NewAutomationFrag.this);
    }

    private void dataAction() {
        // With no presenter, nothing is observed and no click handler is set, not even the one on
        // addAutomation.
        if (mPresenter == null) return;
        // The observer is tied to this fragment's lifecycle, so updates stop once the fragment is
        // destroyed.
        mPresenter.getLiveData().observe(this, new Observer<List<MultiSceneBean>>() {
            @Override
            public void onChanged(List<MultiSceneBean> multiSceneBeans) {
                Log.e("TAG_", "SceneBeanList: " + new Gson().toJson(multiSceneBeans));
                NewAutomationFrag.this.list.clear();
                mAdapter.notifyDataSetChanged();
                // Fewer than two scenes count as none. With 0 or 1 item, or a null list, the grid
                // stays empty and addAutomation shows. With 3 items, all three are copied into
                // list and addAutomation hides.
                if (multiSceneBeans == null || multiSceneBeans.size() < 2) {
                    if (addAutomation != null) addAutomation.setVisibility(View.VISIBLE);
                } else {
                    if (addAutomation != null) addAutomation.setVisibility(View.GONE);
                    list.addAll(multiSceneBeans);
                }
                stopLoading();
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.flMore:
                        HomeBtnUtils.btnAnim(view);
                        // The adapter position is used directly as an index into list, so list
                        // must hold the adapter's items in the same order.
                        MultiSceneBean bean = list.get(position);
                        mPresenter.startEditScene(bean.getBean().getName(), bean, getActivity());
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBtnUtils.btnAnim(view);
                mPresenter.executeScene(list.get(position), mExecuteSceneDialog, getActivity());
            }
        });
        addAutomation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeBtnUtils.btnAnim(view);
                mPresenter.startEditScene(getActivity());
            }
        });
    }

    @Override
    public void showNoData() {
        // Both list and the adapter's data are cleared before the redraw, and loading stops even
        // when the adapter does not exist yet.
        if (mAdapter != null) {
            if (list != null) {
                list.clear();
            }
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        stopLoading();
    }

    /**
     * Delivered on the main thread after a device or group is removed, and reloads the scenes for
     * the saved home.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveDeviceOrGroupSuccess(RemoveDeviceOrGroup removeDeviceOrGroup) {
        if (mPresenter != null) {
            mPresenter.getSceneList(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the EventBus registration in initView.
        EventBusUtil.unregister(this);
    }
}
