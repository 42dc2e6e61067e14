/*
 * Progress step. It mirrors the presenter's progress LiveData on a CompletedView ring and resets
 * the ring whenever an action message arrives. When the add-success LiveData turns true, it plays
 * the ring's finish animation. When that animation completes, it posts a "connectSuccess" action
 * to the presenter. All observers use the activity as lifecycle owner.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.bean.ActionMsg;
import com.belbefen.ai.ui.devices.connect.presenter.ConnectPresenter;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.views.CompletedView;

public class FragmentConnecting  extends BaseConnectFragment<ConnectPresenter> {

    @BindView(R.id.cv)
    CompletedView completedView;

    @Override
    public Class<ConnectPresenter> getPresenter() {
        return ConnectPresenter.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_device_connecting;
    }

    @Override
    public void initView() {
        ((ConnectPresenter) mPresenter).getProgressLiveData().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // Null checks guard against updates that arrive after the view binding has cleared
                // completedView.
                if(progress!=null&&completedView!=null) {
                    completedView.setProgress(progress);
                }
            }
        });
        ((ConnectPresenter) mPresenter).getActionLiveData().observe(getActivity(), new Observer<ActionMsg>() {
            @Override
            public void onChanged(ActionMsg actionMsg) {
                // Any action message resets the ring to zero, whatever it contains.
                if(completedView!=null) {
                    completedView.setProgress(0);
                }
            }
        });
        completedView.setOnCompleteAnimationListener(new CompletedView.OnCompleteAnimationListener() {
            @Override
            public void onComplete() {
                // Posts the success action only after the finish animation ends, so the ring
                // completes on screen first.
                mPresenter.postAction(new ActionMsg<>("connectSuccess","",-1));
            }
        });
        ((ConnectPresenter) mPresenter).getAddSuccessAction().observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if(success){
                    if(completedView!=null) {
                        // Runs the finish animation with a duration of 800.
                        completedView.startFinishAnim(800);
                    }
                }
            }
        });
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void play() {
        // Type 400 plays tip 10; every other type plays tip 3.
        if(type==400){
            BtnSoundPlayUtils.playTips(getActivity(),playPrefix,10);
        }else {
            BtnSoundPlayUtils.playTips(getActivity(), playPrefix, 3);
        }
    }
}
