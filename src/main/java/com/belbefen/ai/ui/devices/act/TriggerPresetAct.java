/*
 * Lists the current home's scenes in a two-column grid and lets the user select some and set each
 * automation to enabled or disabled. It then hands the selection on to AutomationSettingAct as
 * scene tasks. initView sets up the adapter and click handlers and starts reqScenesList, which
 * fetches scenes for the home id stored under "SelHomeID" and rebuilds list through screenList.
 * Selection state lives in the adapter through putSelect and getSelectScenes. ActionCacheBean,
 * looked up by scene id, is shared with other screens: screenList reads it to pre-select scenes
 * and restore their enable flag, and createScene both reads and writes it when Done is tapped.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.ActionCacheBean;
import com.belbefen.ai.ui.devices.adapter.TriggerPresetAdapter;
import com.belbefen.ai.ui.user.act.AutomationSettingAct;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.SpacesItemDecoration;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TriggerPresetAct extends BaseCompatActivity {


    /**
     * The same instance is handed to the adapter in initView, so it is cleared and refilled in
     * place rather than replaced, and notifyDataSetChanged then shows the new contents.
     */
    private List<SceneBean> list = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvRight)
    TextView tvRight;


    private TriggerPresetAdapter adapter;

    private SceneTask mSceneTask;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        tvRight.setText(R.string.done);
        tvRight.setVisibility(View.VISIBLE);

        mSceneTask = (SceneTask) getIntent().getSerializableExtra("SceneTask");
        adapter = new TriggerPresetAdapter(list);
        // The cast requires the layout XML to declare a GridLayoutManager on this RecyclerView;
        // only its span count is changed here.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        gridLayoutManager.setSpanCount(2);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(10, 10));
        reqScenesList();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is held by the adapter; the full refresh redraws every card's selected
                // state, not just the tapped one.
                TriggerPresetAct.this.adapter.putSelect(list.get(position));
                TriggerPresetAct.this.adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The enable and disable buttons only change the local SceneBean flag; createScene
                // later turns that flag into "ruleEnable" or "ruleDisable". The switch icon acts
                // like tapping the card.
                switch (view.getId()) {
                    case R.id.tv_enable:
                        list.get(position).setEnabled(true);
                        break;
                    case R.id.tv_disable:
                        list.get(position).setEnabled(false);
                        break;
                    case R.id.ivSwitch:
                        TriggerPresetAct.this.adapter.putSelect(list.get(position));
                        TriggerPresetAct.this.adapter.notifyDataSetChanged();
                        break;
                }
                // Runs for every child click, including ids not matched above, so the tapped row
                // is always redrawn.
                adapter.notifyItemChanged(position);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createScene();
            }
        });
    }

    /**
     * Does nothing when no scene is selected. A selected scene that already has a cached task only
     * gets that task's executor updated in place and is not sent on. Any other scene gets a new
     * task, which is added to both the outgoing list and the cache. Example: with A cached and B
     * new, only B's task is passed to AutomationSettingAct, while A's cached task changes
     * directly.
     */
    private void createScene() {
        Collection<SceneBean> sceneBeans = adapter.getSelectScenes();
        if (sceneBeans.size() > 0) {
            List<SceneTask> sceneTaskList = new ArrayList<>();
            for (SceneBean bean : sceneBeans) {
                SceneTask cacheBean = (SceneTask) ActionCacheBean.getInstance().getBeanCache(bean.getId());
                if (cacheBean != null) {
                    // already in the action list; only its enable state is updated
                    if (bean.getConditions() != null && bean.getConditions().size() > 0)
                        cacheBean.setActionExecutor(bean.isEnabled() ? "ruleEnable" : "ruleDisable");
                } else {
                    SceneTask sceneTask = TuyaHomeSdk.getSceneManagerInstance().createSceneTask(bean);
                    sceneTask.setEntityName(bean.getName());
                    // Scenes without conditions are manual scenes and keep whatever executor
                    // createSceneTask gave them; only automations get the enable or disable
                    // executor.
                    if (bean.getConditions() != null && bean.getConditions().size() > 0)
                        sceneTask.setActionExecutor(bean.isEnabled() ? "ruleEnable" : "ruleDisable");
                    sceneTaskList.add(sceneTask);
                    // Caching the new task means a later Done for the same scene takes the update
                    // branch instead of creating a duplicate task.
                    ActionCacheBean.getInstance().putCache(sceneTask.getEntityId(), sceneTask);
                }
            }
            // The ArrayList is serializable, which lets it travel as the "sceneTask" extra.
            startActivity(new Intent(this, AutomationSettingAct.class).putExtra("sceneTask", (Serializable) sceneTaskList));
        }
    }

    private void reqScenesList() {
        // The loading dialog is only shown while nothing is listed yet, so a refresh over existing
        // data stays silent.
        if (list == null || list.size() == 0) loadingDialog.show();
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> sceneBeans) {
                if (list != null) {
                    list.clear();
                    screenList(sceneBeans);
                    adapter.notifyDataSetChanged();
                }
                // Called on both success and error so the dialog never stays open.
                stopLoading();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                stopLoading();
            }
        });
    }

    /**
     * Rebuilds list in the order manual scenes, then enabled automations, then disabled
     * automations, and skips any scene whose name contains "●". Example: input [X automation
     * disabled, M manual, Y automation enabled] gives [M, Y, X]. Enabled automations are appended
     * during the loop, and manual scenes are inserted in front of them afterwards. Scenes already
     * in the cache are pre-selected, and an automation's enabled flag is restored as true only
     * when its cached executor equals "ruleEnable".
     */
    private void screenList(List<SceneBean> beans) {
        List<SceneBean> inactiveScenes = new ArrayList<>();
        List<SceneBean> manualScenes = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            SceneBean sceneBean = beans.get(i);
            if (sceneBean.getName().contains("●")) continue;
            SceneTask cacheBean = (SceneTask) ActionCacheBean.getInstance().getBeanCache(sceneBean.getId());
            if (cacheBean != null) {
                // Uses the adapter, so this must run after initView has created it.
                adapter.putSelect(sceneBean);
                if (sceneBean.getConditions() != null && sceneBean.getConditions().size() > 0)
                    sceneBean.setEnabled(cacheBean.getActionExecutor().equals("ruleEnable"));
            }
            if (sceneBean.getConditions() == null || sceneBean.getConditions().size() == 0) {
                manualScenes.add(sceneBean);
            } else {
                if (sceneBean.isEnabled()) {
                    list.add(sceneBean);
                } else {
                    inactiveScenes.add(sceneBean);
                }
            }
        }
        list.addAll(0, manualScenes);
        list.addAll(inactiveScenes);
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public String setTitle() {
        return getString(R.string.trigger_preset_atuomations);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_trigger_preset;
    }
}
