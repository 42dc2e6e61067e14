/*
 * Shows the current home's scenes in a two-column grid and lets a home manager run a scene, edit
 * it, or start creating a new one in the automation settings screen. setHomeId triggers
 * reqScenesList, which fetches the home's scenes and keeps only those with no conditions. It then
 * refills, in place, the list that initView handed to the adapter, and shows the add_device view
 * when nothing is left. initView must run before a result can be displayed. Running, editing and
 * creating each first check that the signed-in user manages the home, and otherwise show a dialog
 * instead.
 */
package com.belbefen.ai.ui.main.frag;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.permission.AcpUtils;
import com.belbefen.ai.ui.main.adapter.SceneAdapter;
import com.belbefen.ai.ui.main.base.BaseMainFragment;
import com.belbefen.ai.ui.user.act.AutomationSettingAct;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.AIUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.SpacesItemDecoration;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.views.ExecuteSceneDialog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SceneFrag extends BaseMainFragment{
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.add_device)
    View add_device;

    private SceneAdapter adapter;
    /**
     * This is the same ArrayList the adapter was built with in initView; reqScenesList clears and
     * refills it rather than replacing it, so notifyDataSetChanged is enough for the grid to show
     * new items.
     */
    private List<SceneBean> list;
    private ExecuteSceneDialog mExecuteSceneDialog;
    /**
     * Set by getInstance or setHomeId; used for the scene request and passed to the edit screen as
     * "SelHomeID".
     */
    private long homeId;

    private List<DeviceBean> mDeviceBeans;

    /**
     * Runs mRunnable 2000 ms after executeScene shows the execute dialog, so the dialog closes on
     * its own.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mExecuteSceneDialog.dismiss();
        }
    };

    public SceneFrag() {
    }

    /**
     * Only stores the id and requests nothing; scenes load when setHomeId is called.
     */
    public static SceneFrag getInstance(long homeId) {
        SceneFrag sceneFrag = new SceneFrag();
        sceneFrag.homeId = homeId;
        return sceneFrag;
    }

    /**
     * Every call re-requests the scene list for the new id.
     */
    @Override
    public void setHomeId(long homeId) {
        this.homeId = homeId;
        reqScenesList();
    }

    public void setDeviceBeans(List<DeviceBean> deviceBeans){
        mDeviceBeans = deviceBeans;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_scens;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        rcv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The assignment inside the call binds the list field and the adapter's data to one shared
        // ArrayList.
        adapter = new SceneAdapter((list = new ArrayList<>()));
        rcv.addItemDecoration(new SpacesItemDecoration(10,10));
        mExecuteSceneDialog = new ExecuteSceneDialog(getContext(), R.style.execute_scene_dialog_style);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // A tap runs a scene only when the index is inside the list and the scene has at
                // least one action; scenes whose actions are null or empty do nothing when tapped.
                if (list != null && !list.isEmpty()
                        && list.size() > i) {
                    if (list.get(i).getActions() != null && !list.get(i).getActions().isEmpty())
                        executeScene(list.get(i).getId(), i);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the llMore child reacts, and position <= size-1 is the same bound as
                // position < size.
                if (view.getId() == R.id.llMore && position <= list.size()-1) {
                    if (list.size() > 0) {
                        if(AIDataManager.getInstance().userIsHomeManager(TuyaHomeSdk.getUserInstance().getUser().getUid())) {
                            startEditScene(list.get(position));
                        }else{
                            AIUtil.getInstance().showNotHomeManagerDialog(getClass().getSimpleName(),getContext());
                        }
                    }
                }
            }
        });
        rcv.setAdapter(adapter);

    }

    /**
     * Starts the scene asynchronously; a failure is reported only as a toast of errorMsg, and
     * success does nothing more.
     */
    private void executeScene(String id, int position) {
        if (AIDataManager.getInstance().userIsHomeManager(TuyaHomeSdk.getUserInstance().getUser().getUid())) {
            TuyaHomeSdk.newSceneInstance(id).executeScene(new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    ToastUtils.showMsg(errorMsg);
                }

                @Override
                public void onSuccess() {
                }
            });
            // The dialog is shown right after the request is sent, without waiting for onSuccess
            // or onError.
            mExecuteSceneDialog.show(list.get(position));
            mHandler.postDelayed(mRunnable, 2000);
        }else {
            AIUtil.getInstance().showNotHomeManagerDialog(getClass().getSimpleName(), getContext());
        }
    }

    /**
     * Opens the settings screen for an existing scene, passing the scene, this fragment's homeId
     * and, when set, its background image; the intent goes to AcpUtils.reqPermissions together
     * with both location permissions.
     */
    private void startEditScene(SceneBean sceneBean) {
        Intent intent = new Intent(getActivity(), AutomationSettingAct.class);
        intent.putExtra("SceneBean", sceneBean);
        intent.putExtra("SelHomeID", homeId);
        if (sceneBean.getBackground() != null && !TextUtils.isEmpty(sceneBean.getBackground())) {
            intent.putExtra("sceneImage", sceneBean.getBackground());
        }
        AcpUtils.reqPermissions(getActivity(), intent, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    private void reqScenesList() {
        // The loading dialog appears only while the grid is still empty, so refreshing an already
        // filled list shows no spinner.
        if (list == null || list.size() == 0) {
            loadingDialog.show();
        }
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                // The list is null until initView runs, and add_device is null once the views are
                // unbound. In either case the result is dropped, but the loading dialog is still
                // dismissed.
                if (list != null && add_device != null) {
                    list.clear();
                    // Only condition-free scenes from the result end up in the grid.
                    list.addAll(screenList(result));
                    if (list != null && !list.isEmpty()) {
                        add_device.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }else{
                        add_device.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorCode, String error) {
                // On failure the current items stay in the list, but the add_device view is still
                // made visible.
                loadingDialog.dismiss();
                if (add_device != null) {
                    add_device.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // Keeps only the scenes that have no conditions
    private List<SceneBean> screenList(List<SceneBean> scenes) {
        // Only a null conditions value counts as "no conditions": for scenes A (null), B (empty
        // list) and C (one condition), only A is kept.
        List<SceneBean> result = new ArrayList<>();
        for (int i = 0; i < scenes.size(); i++) {
            SceneBean sceneBean = scenes.get(i);
            if (sceneBean.getConditions() == null) {
                result.add(sceneBean);
            }
        }
        return result;
    }


    @OnClick({R.id.add_device})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_device:
                // Tapping the empty-state view creates a new scene, behind the same home-manager
                // check as editing.
                if(AIDataManager.getInstance().userIsHomeManager(TuyaHomeSdk.getUserInstance().getUser().getUid())) {
                    startEditScene();
                }else{
                    AIUtil.getInstance().showNotHomeManagerDialog(getClass().getSimpleName(),getContext());
                }
                break;
        }
    }

    private void startEditScene() {
        Intent intent = new Intent(getActivity(), AutomationSettingAct.class);
        // The home id here is read from shared preferences under "SelHomeID", defaulting to -1,
        // not taken from the homeId field.
        intent.putExtra("SelHomeID", SharedPreferencesHelper.getInstance().getLong("SelHomeID",-1));
        AcpUtils.reqPermissions(getActivity(), intent, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same class-name key that is passed to showNotHomeManagerDialog.
        AIUtil.getInstance().onDestroy(getClass().getSimpleName());
    }
}
