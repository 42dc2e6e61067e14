/*
 * Shows the selected home's automations in a two-column grid and lets home managers open, add or
 * switch them on and off. setHomeId stores the home id and asks the home SDK's scene manager for
 * that home's scenes. The result is filtered by screenList and poured into the list the adapter
 * was built with, and add_device is shown when nothing is left. Every action first checks that the
 * current user is a home manager, and each edit path hands an AutomationSettingAct intent to
 * AcpUtils with the two location permissions.
 */
package com.belbefen.ai.ui.main.frag;

import android.Manifest.permission;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.permission.AcpUtils;
import com.belbefen.ai.ui.main.adapter.AutomationAdapter;
import com.belbefen.ai.ui.main.base.BaseMainFragment;
import com.belbefen.ai.ui.user.act.AutomationSettingAct;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.AIUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.SpacesItemDecoration;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class AutomationFrag extends BaseMainFragment {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.add_device)
    View add_device;
    /**
     * Backing data for the grid. It is created in initView and handed to AutomationAdapter, and
     * later loads clear and refill it instead of assigning a new list.
     */
    private List<SceneBean> list;
    private AutomationAdapter adapter;

    /**
     * Home whose scenes are listed and which is passed as "SelHomeID" when an existing scene is
     * edited.
     */
    private long homeId;

    /**
     * Sets homeId directly instead of going through setHomeId, so creating the fragment loads
     * nothing; within this class, scenes load only when setHomeId is called.
     */
    public static AutomationFrag getInstance(long homeId) {
        AutomationFrag sf = new AutomationFrag();
        sf.homeId = homeId;
        return sf;
    }

    /**
     * Each call replaces the home and fetches its scene list again.
     */
    @Override
    public void setHomeId(long homeId){
        this.homeId = homeId;
        reqScenesList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_automation;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Two columns, so scenes fill the grid left to right, two per row.
        rcv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list = new ArrayList<>();
        adapter = new AutomationAdapter(list);
        // Tapping a card opens the same editor as the more button, preloaded with that scene.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AIDataManager.getInstance().userIsHomeManager(TuyaHomeSdk.getUserInstance().getUser().getUid())) {
                    AIUtil.getInstance().showNotHomeManagerDialog(this.getClass().getSimpleName(), getContext());
                    return;
                }
                startEditScene(null, list.get(position));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are routed by view id; ids other than the switch and the more
                // button are ignored.
                switch (view.getId()) {
                    case R.id.ivSwitch:
                        if (!AIDataManager.getInstance().userIsHomeManager(TuyaHomeSdk.getUserInstance().getUser().getUid())) {
                            AIUtil.getInstance().showNotHomeManagerDialog(this.getClass().getSimpleName(), getContext());
                            return;
                        }
                        // The request sent is the opposite of the scene's current flag: an enabled
                        // scene is disabled and a disabled one is enabled.
                        if (list.get(position).isEnabled()) {
                            TuyaHomeSdk.newSceneInstance(list.get(position).getId()).disableScene(list.get(position).getId(), new IResultCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    // Undoes the early flip made below, so on failure the switch
                                    // returns to the state the server still has.
                                    list.get(position).setEnabled(!list.get(position).isEnabled());
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            TuyaHomeSdk.newSceneInstance(list.get(position).getId()).enableScene(list.get(position).getId(), new IResultCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    list.get(position).setEnabled(!list.get(position).isEnabled());
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                        // Flips the flag right after the request is issued, so the switch moves
                        // without waiting for the result. For example, an enabled scene becomes
                        // false here; if disableScene then reports an error, onError flips it back
                        // to true. onSuccess has nothing to do because the flag already holds the
                        // new state.
                        list.get(position).setEnabled(!list.get(position).isEnabled());
                        adapter.notifyDataSetChanged();
                        break;
                    // The more button behaves like tapping the card, with the same manager check.
                    case R.id.llMore:
                        if (AIDataManager.getInstance().userIsHomeManager(TuyaHomeSdk.getUserInstance().getUser().getUid())) {
                            startEditScene(null, list.get(position));
                        } else {
                            AIUtil.getInstance().showNotHomeManagerDialog(this.getClass().getSimpleName(), getContext());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Adds spacing between the grid cells before the adapter is attached.
        rcv.addItemDecoration(new SpacesItemDecoration(10, 10));
        rcv.setAdapter(adapter);
    }

    /**
     * Opens the editor for an existing scene. The name extra is added only when a name is given,
     * and every call in this class passes null.
     */
    private void startEditScene(String defaultAutomationName, SceneBean sceneBean) {
        Intent intent = new Intent(getActivity(), AutomationSettingAct.class);
        if (defaultAutomationName != null) {
            intent.putExtra("defaultAutomationName", defaultAutomationName);
        }
        intent.putExtra("SceneBean", sceneBean);
        intent.putExtra("SelHomeID", homeId);
        // The intent is handed to AcpUtils with the two location permissions instead of being
        // started here.
        AcpUtils.reqPermissions(getActivity(), intent, permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION);
    }

    private void reqScenesList() {
        // The loading dialog appears only while the grid has no data, so a reload over existing
        // scenes does not cover them.
        if (list == null || list.size() == 0) {
            loadingDialog.show();
        }
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> sceneBeans) {
                // The list is still null when a load finishes before initView has run. Otherwise
                // it is cleared and refilled, keeping it the same object that was handed to
                // AutomationAdapter.
                if (list == null) {
                    list = new ArrayList<>();
                } else {
                    list.clear();
                }
                list.addAll(screenList(sceneBeans));
                // add_device is null while the views are unbound, so the adapter and empty-state
                // updates run only when the fragment has its views. The empty hint is shown when
                // no scene passes the filter.
                if (add_device != null) {
                    if (list == null || list.isEmpty()) {
                        add_device.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                        add_device.setVisibility(View.GONE);
                    }
                }
                loadingDialog.dismiss();


            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                loadingDialog.dismiss();
                // As in onSuccess, the view update is skipped once add_device is unbound.
                if (add_device != null) {
                    add_device.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // Keeps only scenes that have conditions (automations)
    private List<SceneBean> screenList(List<SceneBean> list) {
        // Keeps the input order. A scene whose getConditions() is null is dropped, so an input of
        // three scenes with one null condition list yields two.
        List<SceneBean> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SceneBean bean = list.get(i);
            if (bean.getConditions() != null)
                list1.add(bean);
        }
        return list1;
    }

    @OnClick(R.id.add_device)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_device:
                // Non-managers get the not-manager dialog instead of the editor.
                if (AIDataManager.getInstance().userIsHomeManager(TuyaHomeSdk.getUserInstance().getUser().getUid()))
                    startEditScene();
                else
                    AIUtil.getInstance().showNotHomeManagerDialog(this.getClass().getSimpleName(), getContext());
                break;
        }
    }

    /**
     * Opens the editor to create a new automation, with no SceneBean extra.
     */
    private void startEditScene() {
        Intent intent = new Intent(getActivity(), AutomationSettingAct.class);
        // Takes the home id from shared preferences, or -1 when none is stored, rather than from
        // the homeId field.
        intent.putExtra("SelHomeID", SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1));
        AcpUtils.reqPermissions(getActivity(), intent, permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION);
    }


}
