/*
 * AndroidViewModel that tells its view what to show by posting ActionMsg values to one
 * MutableLiveData, which the activity and fragment bases observe and route through handleAction.
 * postValue lets these helpers be called from worker threads. Only the latest pending value is
 * delivered, so several posts made before the main thread runs collapse into one. onCleared drops
 * the LiveData, and each helper re-creates it when it is null.
 */
package com.belbefen.ai.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.belbefen.ai.bean.ActionMsg;

/**
 * 所有的Presenter实现类的基类
 */
public abstract class BasePresenter  extends AndroidViewModel {
    private MutableLiveData<ActionMsg> actionLiveData = new MutableLiveData<>();

    protected Context context;

    public BasePresenter(@NonNull Application application) {
        super(application);
        // Holds the application context, which lives as long as the process rather than any single
        // activity.
        context = this.getApplication().getApplicationContext();
    }


    /**
     * 展示加载动画
     */
    protected void showLoading() {
        if (actionLiveData == null) {
            actionLiveData = new MutableLiveData<>();
        }
        // The action strings must match those that handleAction switches on; "stopError" is the
        // only one here that carries a message.
        actionLiveData.postValue(new ActionMsg<>("showLoading", "", 1));
    }

    /**
     * 停止加载动画
     */
    protected void stopLoading() {
        if (actionLiveData == null) {
            actionLiveData = new MutableLiveData<>();
        }
        actionLiveData.postValue(new ActionMsg<>("stopLoading", "", 0));
    }

    /**
     * 没有数据展示
     */
    protected void showNoData() {
        if (actionLiveData == null) {
            actionLiveData = new MutableLiveData<>();
        }
        actionLiveData.postValue(new ActionMsg<>("showNoData", "", 0));
    }

    /**
     * 错误信息
     */
    protected void showErrorMsg(String msg) {
        if (actionLiveData == null) {
            actionLiveData = new MutableLiveData<>();
        }
        actionLiveData.postValue(new ActionMsg<>("stopError", msg, -1));
    }


    public void postAction(ActionMsg action) {
        if (actionLiveData == null) {
            actionLiveData = new MutableLiveData<>();
        }
        actionLiveData.postValue(action);
    }

    public MutableLiveData<ActionMsg> getActionLiveData() {
        return actionLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        actionLiveData = null;
    }
}
