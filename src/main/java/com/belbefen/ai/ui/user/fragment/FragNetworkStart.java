/*
 * Start page of the network check. It keeps no state and only asks the activity-scoped
 * NetworkActViewModel to switch the container to page 1.
 */
package com.belbefen.ai.ui.user.fragment;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.ui.user.viewmodel.NetworkActViewModel;

/**
 * First page of the network check: its button shows the checking page, which starts the check.
 */
public class FragNetworkStart extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.frag_network_start;
    }

    @Override
    public void initView() {
        mCurrentView.findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page index 1 is the checking page; the activity's fragment manager is used
                // because the pages live in the activity's container.
                ViewModelProviders.of(getActivity()).get(NetworkActViewModel.class)
                        .setFragments(1, getActivity().getSupportFragmentManager(), getContext());
            }
        });
    }
}
