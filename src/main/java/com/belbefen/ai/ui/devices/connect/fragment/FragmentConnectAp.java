/*
 * Step shown during AP-mode pairing. Its only behavior is choosing the voice tip: 13 when type is
 * 400, otherwise 6.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import com.belbefen.ai.R;
import com.belbefen.ai.ui.devices.connect.presenter.ConnectPresenter;
import com.belbefen.ai.utils.BtnSoundPlayUtils;

public class FragmentConnectAp extends BaseConnectFragment<ConnectPresenter>{

    @Override
    public Class<ConnectPresenter> getPresenter() {
        return ConnectPresenter.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_connect_ap;
    }

    @Override
    public void play() {
        if(type==400){
            BtnSoundPlayUtils.playTips(getActivity(),playPrefix,13);
        }else {
            BtnSoundPlayUtils.playTips(getActivity(), playPrefix, 6);
        }
    }

    @Override
    public void initView() {
    }


}
