package com.belbefen.ai.ui.user.act;

import androidx.lifecycle.ViewModelProviders;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.user.viewmodel.NetworkActViewModel;

/**
 * Network check: hosts the start, checking and result pages that NetworkActViewModel puts in
 * R.id.container and switches between.
 */
public class ActNetworkDiagnosticAct extends BaseCompatActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_network_diagnostic;
    }

    @Override
    public String setTitle() {
        return getString(R.string.check_network);
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        // The view model is scoped to this activity, so it puts the start, checking and result
        // pages into this layout's container.
        ViewModelProviders.of(this).get(NetworkActViewModel.class).initFragments(getSupportFragmentManager());
    }

    @Override
    public void initPresenter() {

    }
}
