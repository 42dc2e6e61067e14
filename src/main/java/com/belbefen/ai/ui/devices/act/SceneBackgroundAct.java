/*
 * Shows a fixed list of gradient presets and returns the one the user picks to the caller. A tap
 * on a row, or on any child view inside it, calls select. select marks the position in the
 * adapter, sets RESULT_OK with the preset string under "sceneImage" and closes the screen.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.devices.adapter.SceneBackgroundAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Picks the gradient behind a scene. The chosen colours go back to the scene screen as
 * "sceneImage", written "#rrggbb#rrggbb" as SceneUtils.getColors reads them.
 */
public class SceneBackgroundAct extends BaseCompatActivity {
    /**
     * The first one is the scene screen's own default.
     */
    private static final List<String> BACKGROUNDS = Arrays.asList("#00968e#2872c5", "#f7971e#ffd200",
            "#ee0979#ff6a00", "#8e2de2#4a00e0", "#11998e#38ef7d", "#373b44#4286f4");

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        SceneBackgroundAdapter adapter = new SceneBackgroundAdapter(BACKGROUNDS);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The click is handled with the outer adapter, the same instance that is passed in
                // as baseAdapter.
                select(adapter, position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                select(adapter, position);
            }
        });
    }

    private void select(SceneBackgroundAdapter adapter, int position) {
        adapter.setSelectPosition(position);
        // The position indexes BACKGROUNDS directly, since the adapter was built on that list; for
        // example, position 1 returns "#f7971e#ffd200".
        setResult(RESULT_OK, new Intent().putExtra("sceneImage", BACKGROUNDS.get(position)));
        finish();
    }

    @Override
    public String setTitle() {
        return "Background";
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_scene_background;
    }
}
