/*
 * Observes the Wi-Fi state of the activity-scoped NetworkActViewModel and maps it to a result
 * message; any value other than the two special codes counts as success, so 0 and 200 both show
 * success.
 */
package com.belbefen.ai.ui.user.fragment;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.ui.user.viewmodel.NetworkActViewModel;

/**
 * The outcome of the check: no Wi-Fi (-1), server not reached (404), or reached.
 */
public class FragNetworkResult extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.frag_network_result;
    }

    @Override
    public void initView() {
        TextView tvResult = mCurrentView.findViewById(R.id.tvResult);
        // Scoped to the activity so it reads the same state the checking page produced; with the
        // fragment as owner, updates stop once the fragment is destroyed.
        ViewModelProviders.of(getActivity()).get(NetworkActViewModel.class).getWifiSate().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                if (state == -1) {
                    tvResult.setText(R.string.no_wifi);
                } else if (state == 404) {
                    tvResult.setText(R.string.unable_to_connect_to_server_check_network);
                } else {
                    tvResult.setText(R.string.success);
                }
            }
        });
    }
}
