/*
 * Shows products in a two-column grid whose data arrives from outside through setData; loadData
 * only defers to the base class. Row clicks log and open the product link, the code button calls
 * getCode, and the play icon opens an in-app detail page for the signed-in user. getCode runs the
 * same encrypted request, copy and dialog flow as the shop screen, and onDestroyView clears its
 * subscriptions and stops the loader.
 */
package com.belbefen.ai.ui.main.frag;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.bean.Product;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.http.APIUtil;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.ui.devices.act.WebViewAct;
import com.belbefen.ai.ui.main.adapter.ShopListAdapter;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.SpacesItemDecoration;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.popupwindow.AIDataFactory;
import com.belbefen.ai.views.MsgDialog;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表样式
 */
public class FragTabList extends BaseFragment {

    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;

    /**
     * Starting data for the adapter; it is used only when setData has not already created an
     * adapter from another list.
     */
    private List<Product> productList = new ArrayList<>();
    private MsgDialog msgDialog;
    private ShopListAdapter mAdapter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recycle_view.setLayoutManager(layoutManager);
        // Reuses an adapter that setData created before the view existed, so data supplied early
        // is not lost.
        if (mAdapter == null) {
            mAdapter = new ShopListAdapter(productList);
        }
        recycle_view.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a missing adapter and negative positions before indexing the
                // adapter's current data.
                if (mAdapter == null || position < 0) {
                    return;
                }
                List<Product> list = mAdapter.getData();
                // Logs the click with the product's category and id before opening its href.
                AIDataFactory.clickData(1, list.get(position).getCategory(), list.get(position).getId());
                Uri uri = Uri.parse(list.get(position).getHref());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvGetCode:
                        getCode(position);
                        break;
                    case R.id.ivPlay:
                        playVideo(position);
                        break;
                    default:
                        break;
                }
            }
        });

        // Adds 10 and 10 spacing between grid cells through SpacesItemDecoration.
        recycle_view.addItemDecoration(new SpacesItemDecoration(10, 10));
    }

    /**
     * Ignores positions outside the adapter's data and needs a signed-in user, because the detail
     * URL ends with the user's uid.
     */
    private void playVideo(int position) {
        if (position < 0 || position >= mAdapter.getData().size()) {
            return;
        }
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebViewAct.class);
        intent.putExtra("style", 1);
        intent.putExtra("url", Constant.BASE_URL + "/ai/product/detail?pid=" + mAdapter.getData().get(position).getId() + "&uid=" + user.getUid());
        startActivity(intent);

    }

    /**
     * The loader is shown before the position and user checks, so each early return calls
     * stopLoading.
     */
    private void getCode(int position) {
        showLoading();
        if (position < 0 || position >= mAdapter.getData().size()) {
            stopLoading();
            return;
        }
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            stopLoading();
            return;
        }
        // Product id and link are read from the adapter's data; the link is kept for the dialog's
        // second button.
        int productId = mAdapter.getData().get(position).getId();
        final String url = mAdapter.getData().get(position).getHref();
        HashMap<String, Object> map = new HashMap<>();
        map.put("pid", productId);
        Map<String, Object> encryptionMap = APIUtil.getEncryptionMap(map);
        ApiManager.getInstance().getService().getCode(encryptionMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response response) {
                        stopLoading();
                        // Null data means no code was issued, so the server's message is shown;
                        // otherwise the code is copied when attached and shown in the dialog.
                        if (response.getData() == null) {
                            ToastUtils.showMsg(response.getMsg());
                        } else {
                            if (getActivity() != null) {
                                AppUtil.copyText(String.valueOf(response.getData()), getActivity(), false);

                            }
                            showDiaLog(String.valueOf(response.getData()), url);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The dialog is stored in msgDialog before show(), so the button handlers can dismiss it; an
     * empty link makes the second button only close it.
     */
    private void showDiaLog(String code, final String url) {
        msgDialog = new MsgDialog.Builder(getActivity())
                .titleStr("The code has been copied.\n")
                .msgStr("Code:" + code + "\n\n" + "You can paste the code in Amazon to redeem the discount.")
                .leftBtnStt(getString(R.string.cancel))
                .rightBtnStt("Go to Amazon")
                .leftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                    }
                })
                .rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }
                })
                .create();
        msgDialog.show();
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_tab_list;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        // A disposed code request never reaches stopLoading, so the loader is stopped here.
        stopLoading();
        super.onDestroyView();
    }

    /**
     * Before initView, only a new adapter is created over the list and initView attaches it later;
     * afterwards, the list replaces the adapter's data.
     */
    public void setData(List<Product> list) {
        if (mAdapter != null) {
            mAdapter.setNewData(list);
        } else {
            mAdapter = new ShopListAdapter(list);
        }
        mAdapter.notifyDataSetChanged();
    }
}
