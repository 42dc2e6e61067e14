/*
 * Base fragment that inflates getLayoutId(), binds it with ButterKnife, and takes its presenter
 * from the host activity's ViewModel scope. As a result, the activity and its fragments that ask
 * for the same class share one instance. Presenter actions are observed against the view lifecycle
 * and routed through handleAction, as in the activity base. loadData runs lazily, once the view
 * exists and setUserVisibleHint has reported visible, after which both flags are reset; refresh
 * forces a reload.
 */
package com.belbefen.ai.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belbefen.ai.bean.ActionMsg;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.views.LoadingDialog;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {
    protected boolean isViewCreated;
    protected boolean isUIVisible;

    private Unbinder unbinder;
    public T mPresenter;
    public LoadingDialog loadingDialog;
    public View mCurrentView;
    public boolean isUnbind = true;
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. The dialog is built only once, so it is reused when the view is
        // re-created.
        mCurrentView = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, mCurrentView);
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog.Builder(getActivity()).create();
        // Needs an attached activity; otherwise mPresenter keeps its earlier value, which is null
        // at first.
        if (getPresenter() != null && getActivity() != null)
            mPresenter = ViewModelProviders.of(getActivity()).get(getPresenter());
        initPresenter();
        initView();
        // Set before lazyLoad, so loadData runs now if the visible hint arrived earlier; otherwise
        // loading waits for setUserVisibleHint(true).
        isViewCreated = true;
        //lazy load
        lazyLoad();
        if (mPresenter != null) {
            // getViewLifecycleOwner removes this observer in onDestroyView, so a re-created view
            // does not receive duplicate deliveries.
            mPresenter.getActionLiveData().observe(getViewLifecycleOwner(), new Observer<ActionMsg>() {
                @Override
                public void onChanged(ActionMsg action) {
                    handleAction(action);
                }
            });
        }
        return mCurrentView;
    }

    /**
     * Same mapping as the activity base: "stopError" shows the message, and unlisted strings go to
     * showAction.
     */
    protected void handleAction(ActionMsg action) {
        String actionType = action.getAction();
        int type = -1;
        switch (actionType) {
            case "showLoading":
                type = 0;
                break;
            case "stopLoading":
                type = 1;
                break;
            case "stopError":
                type = 2;
                break;
            case "showNoData":
                type = 3;
                break;

        }
        switch (type) {
            case 0:
                showLoading();
                break;
            case 1:
                stopLoading();
                break;
            case 2:
                showError(action.getMsg());
                break;
            case 3:
                showNoData();
                break;
            default:
                showAction(action);
                break;
        }
    }

    public void showAction(ActionMsg action) {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showLoading() {
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void stopLoading() {
        // Unlike the activity version, there is no finishing check; only the dialog's existence
        // and visibility are tested.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reading getUserVisibleHint after the super call keeps isUIVisible equal to the stored
        // hint.
        if (getUserVisibleHint()) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    private void lazyLoad() {
        // Both flags are cleared after loading, so later visibility changes do not reload until
        // the view is created again or refresh is called.
        if (isViewCreated && isUIVisible) {
            loadData();
            //数据加载完毕,恢复标记,防止重复加载
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Also sets isViewCreated back to true, so the next visible hint triggers another load.
     */
    public void refresh() {
        isViewCreated = true;
        loadData();
    }

    public void loadData() {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showMsg(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When isUnbind is false, the ButterKnife bindings are kept after the view is destroyed.
        if (isUnbind)
            unbinder.unbind();
    }

    public void initPresenter(){

    }
    public Class<T> getPresenter() {
        return null;
    }

    @Override
    public Context getViewContext() {
        // Returns null while the fragment is not attached.
        return getContext();
    }

    public abstract void initView();
}
