/*
 * Failure step. Its layout and voice tip depend on index and type: index 3 shows the EZ layout,
 * and any other index shows the AP layout.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.ui.devices.connect.presenter.ConnectPresenter;
import com.belbefen.ai.utils.BtnSoundPlayUtils;

public class FragmentConnectFailure extends BaseConnectFragment<ConnectPresenter> {


    @BindView(R.id.EZLayout)
    ConstraintLayout mEZLayout;
    @BindView(R.id.APLayout)
    LinearLayout mAPLayout;

    @Override
    public Class<ConnectPresenter> getPresenter() {
        return ConnectPresenter.class;
    }

    @Override
    public void initView() {
        // For example, index 3 shows mEZLayout and hides mAPLayout, while index 0 does the
        // reverse.
        if (3 == index){
            mEZLayout.setVisibility(View.VISIBLE);
            mAPLayout.setVisibility(View.GONE);
        }else {
            mEZLayout.setVisibility(View.GONE);
            mAPLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_connect_failure;
    }

    @Override
    public void play() {
        // Type 400 always plays tip 11, whatever the index. Otherwise index 3 plays tip 4 and any
        // other index plays tip 8.
        if(type==400){
            BtnSoundPlayUtils.playTips(getActivity(),playPrefix,11);
        }else {
            if (3 == index) {
                BtnSoundPlayUtils.playTips(getActivity(), playPrefix, 4);
            } else {
                BtnSoundPlayUtils.playTips(getActivity(), playPrefix, 8);
            }
        }

    }
}
