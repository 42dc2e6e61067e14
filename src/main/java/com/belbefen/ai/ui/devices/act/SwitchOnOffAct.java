package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;

/**
 * The on/off picker of a schedule: shows the state passed as "switch" and returns the chosen one
 * under the same key with result code 200.
 */
public class SwitchOnOffAct extends BaseCompatActivity {
    @BindView(R.id.ivCheckOn)
    ImageView ivOn;
    @BindView(R.id.ivCheckOff)
    ImageView ivOff;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        // A missing extra reads as off, so the off check shows.
        boolean isOn = getIntent().getBooleanExtra("switch", false);
        // INVISIBLE rather than GONE keeps the check's space, so neither row shifts between
        // states.
        ivOn.setVisibility(isOn ? View.VISIBLE : View.INVISIBLE);
        ivOff.setVisibility(isOn ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick({R.id.ll_on, R.id.ll_off})
    public void onClick(View view) {
        // The extra is true only for the on row. Callers match result code 200, not RESULT_OK.
        setResult(200, new Intent().putExtra("switch", view.getId() == R.id.ll_on));
        finish();
    }

    @Override
    public String setTitle() {
        // Joins the two localized words with a slash.
        return getString(R.string.on) + "/" + getString(R.string.off);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_switch_on_off;
    }
}
