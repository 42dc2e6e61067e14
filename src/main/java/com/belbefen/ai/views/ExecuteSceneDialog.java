/*
 * Shows a scene's name and its list of actions in a dialog that the user cannot cancel.
 * Construction inflates the layout and attaches an empty SceneTaskDialogAdapter to a vertical
 * RecyclerView. show(SceneBean) then displays the dialog, resizes its window, sets the title and
 * hands the scene's actions to the adapter.
 */
package com.belbefen.ai.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.ai.R;
import com.belbefen.ai.ui.devices.adapter.SceneTaskDialogAdapter;
import com.belbefen.ai.utils.WindowUtils;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.util.ArrayList;

public class ExecuteSceneDialog extends AlertDialog {
    private LinearLayout mLinearLayout;
    private TextView title;
    private RecyclerView mRecyclerView;
    private Context context;

    public ExecuteSceneDialog(Context context) {
        super(context);
        initLayout(context);
    }

    public ExecuteSceneDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initLayout(context);
    }

    public ExecuteSceneDialog(Context context, int themeResId) {
        super(context, themeResId);
        initLayout(context);
    }

    public void initLayout(Context context) {
        this.context = context;
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_execute_scene, null);
        mLinearLayout = content.findViewById(R.id.rootLinear);
        title = content.findViewById(R.id.sceneDialogTitle);
        mRecyclerView = content.findViewById(R.id.sceneDialogRv);
        mSceneTaskDialogAdapter = new SceneTaskDialogAdapter(new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mSceneTaskDialogAdapter);
        this.setView(content);
        // Back presses and outside touches do not close it, so the caller must dismiss it.
        this.setCancelable(false);
    }

    /**
     * Window width is three quarters of the screen and height one third, with the root layout set
     * to the same height; integer division means a 1080x2340 px screen gives 810x780. It is called
     * only from show(SceneBean), after super.show().
     */
    private void changeWind() {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowUtils.getWindowWidthHeight(context).widthPixels / 4 * 3;
        params.height = WindowUtils.getWindowWidthHeight(context).heightPixels / 3;
        this.getWindow().setAttributes(params);
        ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
        layoutParams.height =  WindowUtils.getWindowWidthHeight(context).heightPixels / 3;
        mLinearLayout.setLayoutParams(layoutParams);
    }

    private SceneTaskDialogAdapter mSceneTaskDialogAdapter;

    public void show(SceneBean e) {
        // The window is resized only after super.show(), so changeWind works on the dialog as it
        // is displayed.
        super.show();
        changeWind();
        title.setText(e.getName());
        // Only the text before the first "§" is shown as the title; "Living room§x" shows "Living
        // room".
        if (e.getName().contains("§")) {
            String[] s = e.getName().split("§");
            title.setText(s[0]);
        } else {
            title.setText(e.getName());
        }
        // With null actions the adapter keeps the list it already held, so a reused dialog can
        // still show a previous scene's actions.
        if (e.getActions() != null) {
            mSceneTaskDialogAdapter.setNewData(e.getActions());
        }
    }
}
