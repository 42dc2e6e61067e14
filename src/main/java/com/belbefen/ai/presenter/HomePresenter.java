/*
 * Loads the user's homes through the Tuya home SDK and publishes them to LiveData for observers.
 * getHomeList fetches every home and picks the one whose id matches the saved "SelHomeID"
 * preference, or the first home when none matches, saving that choice. It then requests the chosen
 * home's detail and its member list. When the list query fails, the locally cached home for the
 * saved id is loaded instead. selHomeId is state shared by these calls: getMemberList reads it,
 * and changeHome updates and saves it before reloading the detail.
 */
package com.belbefen.ai.presenter;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.belbefen.ai.base.BasePresenter;
import com.belbefen.ai.bean.ActionMsg;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;

public class HomePresenter extends BasePresenter {
    /**
     * Holds the detail of the selected home, filled either by the network detail call or by the
     * local cache.
     */
    private MutableLiveData<HomeBean> homeBeanMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<List<HomeBean>> homeListMutableLiveData = new MutableLiveData<>();
    /**
     * Read once at construction and -1 when nothing is saved; if no listed home has this id,
     * getHomeList falls back to the first home.
     */
    private long selHomeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID",-1);

    public HomePresenter(Application application) {
        super(application);
    }

    /**
     * The loading indicator shown here is stopped on error, or with a short delay on success; a
     * null or empty list posts a "noHomeList" action instead of data.
     */
    public void getHomeList() {
        showLoading();
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // The stop is posted with a 10 ms delay to a Handler bound to the looper of the
                // thread running this callback.
                new Handler().postDelayed(() -> {
                    stopLoading();
                },10);
                if (homeBeans != null && !homeBeans.isEmpty()) {
                    homeListMutableLiveData.postValue(homeBeans);
                    HomeBean selHomeBean= null;
                    for (int i = 0; i < homeBeans.size(); i++) {
                        // No break, so if several homes share the id the last match wins; detail
                        // and members of the selection are fetched after the loop.
                        if (selHomeId== homeBeans.get(i).getHomeId()){
                            selHomeBean = homeBeans.get(i);
                        }
                    }
                    // Example: saved id 5 with homes [7, 9] finds no match, so home 7 becomes
                    // selected and 7 is written back to "SelHomeID".
                    if (selHomeBean==null){
                        HomeBean homeBean = homeBeans.get(0);
                        selHomeId = homeBean.getHomeId();
                        SharedPreferencesHelper.getInstance().putLong("SelHomeID", selHomeId);
                    }
                    // Both calls read selHomeId, so it must be settled before they run;
                    // getHomeDetailList shows the loading indicator again.
                    getHomeDetailList(selHomeId);
                    getMemberList();

                    return;
                }
                postAction(new ActionMsg<List<HomeBean>>("noHomeList","",0));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                stopLoading();
                // Falls back to the cached home; a cache miss ends in the no-data state.
                getHomeCacheList();
            }
        });
    }

    /**
     * 获取家庭成员列表
     */
    private void getMemberList() {
        // Uses the field rather than a parameter, so it lists the members of whichever home is
        // selected at call time; errors are ignored and an empty result leaves AIDataManager
        // unchanged.
        TuyaHomeSdk.getMemberInstance().queryMemberList(selHomeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> homeBeans) {
                if (homeBeans != null && !homeBeans.isEmpty()) {
                    AIDataManager.getInstance().addAllMember(homeBeans);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }


    public void getHomeCacheList() {
        // Reads the id from preferences rather than the field; getHomeList and changeHome both
        // save the selection there.
        TuyaHomeSdk.newHomeInstance(SharedPreferencesHelper.getInstance().getLong("SelHomeID",-1)).getHomeLocalCache(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // postValue hands the value to the main thread, whereas getHomeDetailList uses
                // setValue directly.
                homeBeanMutableLiveData.postValue(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showNoData();
                stopLoading();
            }
        });
    }
    public void getHomeDetailList(long homeId) {
        showLoading();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                stopLoading();
                homeBeanMutableLiveData.setValue(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showNoData();
                stopLoading();
            }
        });
    }

    public MutableLiveData<HomeBean> getHomeBeanMutableLiveData() {
        return homeBeanMutableLiveData;
    }

    public MutableLiveData<List<HomeBean>> getHomeListLiveData() {
        return homeListMutableLiveData;
    }

    /**
     * The new id is saved before reloading, so the cache path and later sessions use it; the
     * member list is not refreshed here.
     */
    public void changeHome(HomeBean homeBean) {
        selHomeId = homeBean.getHomeId();
        SharedPreferencesHelper.getInstance().putLong("SelHomeID", selHomeId);
        getHomeDetailList(homeBean.getHomeId());
    }

}
