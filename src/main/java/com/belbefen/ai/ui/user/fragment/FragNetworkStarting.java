/*
 * Mirrors the view model's tick value in a progress bar and a percent label, for example 40 shows
 * "40%". When the value is exactly 100 it switches the container to page 2, the result page.
 */
package com.belbefen.ai.ui.user.fragment;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.ui.user.viewmodel.NetworkActViewModel;

/**
 * Shows the progress of the check and goes on to the result page when it reaches 100.
 */
public class FragNetworkStarting extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.frag_network_starting;
    }

    @Override
    public void initView() {
        ProgressBar progressBar = mCurrentView.findViewById(R.id.progressBar);
        TextView tvProgress = mCurrentView.findViewById(R.id.tvProgress);
        NetworkActViewModel viewModel = ViewModelProviders.of(getActivity()).get(NetworkActViewModel.class);
        // The switch happens only when a tick equals 100; a value that passes over 100 without
        // hitting it does not switch.
        viewModel.getTimeTick().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                progressBar.setProgress(progress);
                tvProgress.setText(progress + "%");
                if (progress == 100)
                    viewModel.setFragments(2, getActivity().getSupportFragmentManager(), getContext());
            }
        });
    }
}
