/*
 * A product search screen: pressing the keyboard's search action sends the trimmed text, plus
 * fixed request parameters, to the product query service. The service is called on an IO thread,
 * and the results come back on the main thread, where a loading dialog is shown until they arrive.
 * The result replaces the contents of the list shared with a two-column grid adapter, and each
 * product is given one of four images in rotation. Tapping a product opens its link in a browser,
 * and leaving the screen hides the soft keyboard.
 */
package com.belbefen.ai.ui.main.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbefen.ai.R;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.TrendingData;
import com.belbefen.ai.http.APIUtil;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.ui.main.adapter.StoreProductListAdapter;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.GridSpacingItemDecoration;
import com.belbefen.ai.utils.IntentUtils;
import com.belbefen.ai.views.LoadingDialog;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchProductActivity extends AppCompatActivity implements StoreProductListAdapter.OnItemClickListener, TextView.OnEditorActionListener, View.OnClickListener {

    @BindView(R.id.backImageView)
    ImageView mBackImageView;
    @BindView(R.id.inputEditText)
    EditText mInputEditText;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Base request parameters, filled once in initData and passed to APIUtil.getEncryptionMap on
     * every query; the search term is put on the map that call returns.
     */
    private HashMap<String, Object> mMap = new HashMap<>();
    /**
     * The same list instance is handed to the adapter, so results are cleared and refilled in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<TrendingData.ProductsBean> mProductsList = new ArrayList<>();
    private StoreProductListAdapter mStoreProductListAdapter;
    /**
     * Images handed out in rotation by onQueryProductsSuccess, in the order listed.
     */
    private int[] imgs = {R.mipmap.icon_mc_one, R.mipmap.icon_mc_two, R.mipmap.icon_mc_four, R.mipmap.icon_mc_thr};
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product);
        // Binding must come before initView and initEvent, which use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mLoadingDialog = new LoadingDialog.Builder(this).create();
        // Creates the adapter before any query can run, since onQueryProductsSuccess notifies it.
        initProductsRecyclerView();
    }

    private void initData() {
        mMap.put("platform", "Android");
        mMap.put("version", AppUtil.getVerName(this));
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Without a logged-in user or a domain, the map keeps only platform and version and has no
        // "code" key.
        if (user == null) {
            return;
        }
        Domain domain = user.getDomain();
        if (domain == null) {
            return;
        }
        String regionCode = domain.getRegionCode();
        // An empty region code also leaves "code" out of the map.
        if (!TextUtils.isEmpty(regionCode)) {
            mMap.put("code", regionCode);
        }
    }

    private void initEvent() {
        mBackImageView.setOnClickListener(this);
        mInputEditText.setOnEditorActionListener(this);
        mInputEditText.setFocusable(true);
        mInputEditText.setFocusableInTouchMode(true);
        mInputEditText.requestFocus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backImageView) {
            onBackPressed();
        }
    }

    private void initProductsRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        int leftRight = DisplayUtil.dip2px(this, 12);
        int top = DisplayUtil.dip2px(this, 12);
        int bottom = DisplayUtil.dip2px(this, 0);
        // Two columns, with 12 dp horizontal and top spacing and 0 dp bottom spacing.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, leftRight, top, true, true, 0, 0, bottom);
        mStoreProductListAdapter = new StoreProductListAdapter(this, mProductsList);
        mStoreProductListAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mStoreProductListAdapter);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a query; every path returns false, so the event is never
        // reported as consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 点击 键盘的 搜索 按钮时
            String inputString = mInputEditText.getText().toString().trim();
            // Trimming first means input made only of spaces is ignored.
            if (TextUtils.isEmpty(inputString)) {
                return false;
            }
            queryProducts(inputString);
        }
        return false;
    }

    private void queryProducts(String productName) {
        Map<String, Object> map = APIUtil.getEncryptionMap(mMap);
        map.put("name", productName);
        Observable<Response<TrendingData>> observable = ApiManager.getInstance().getService().queryProducts(map);
        Observer<Response<TrendingData>> observer = new Observer<Response<TrendingData>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Called on the subscribing thread, which here is the main thread that handled the
                // editor action.
                onShowLoading();
            }

            @Override
            public void onNext(Response<TrendingData> response) {
                onQueryProductsSuccess(response.getData());
            }

            @Override
            public void onError(Throwable e) {
                // A failed query only hides the dialog and leaves the previous results on screen.
                onHideLoading();
            }

            // The loading dialog is hidden here and in onError.
            @Override
            public void onComplete() {
                onHideLoading();
            }
        };
        // The request runs on the IO scheduler, while the callbacks run on the main thread, so the
        // dialog and adapter are only touched on the UI thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private void onQueryProductsSuccess(TrendingData trendingData) {
        // Clearing first means a response with no products leaves an empty grid.
        mProductsList.clear();
        int count = 0;
        for (int i = 0; trendingData.getProducts() != null && i < trendingData.getProducts().size(); i++) {
            // The image index restarts every four items: items 0 to 5 get imgs[0], [1], [2], [3],
            // [0], [1].
            if (i % 4 == 0) {
                count = 0;
            }
            // The image is set on the response's own beans, which are then added to mProductsList
            // below.
            trendingData.getProducts().get(i).setImgMC(imgs[count]);
            count++;
        }
        List<TrendingData.ProductsBean> productsBeanList = trendingData.getProducts();
        if (productsBeanList != null && !productsBeanList.isEmpty()) {
            mProductsList.addAll(productsBeanList);
        }
        mStoreProductListAdapter.notifyDataSetChanged();
    }

    private void onShowLoading() {
        // The check stops the dialog from being shown a second time if a new search starts while
        // one is still pending.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void onHideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onProductClick(int position) {
        // position indexes mProductsList, the list the adapter displays.
        String url = mProductsList.get(position).getHref();
        // A product without a link is ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        IntentUtils.openBrowserIntent(this, url);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideInput();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null instead of creating the decor view, so no keyboard call is
        // made if there is no window content.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
