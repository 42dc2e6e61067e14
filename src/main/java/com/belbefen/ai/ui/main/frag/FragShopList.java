/*
 * Shows a shop screen with an auto-playing image banner, a horizontal card carousel and a vertical
 * product list, all filled from one encrypted products request. loadData picks a region code,
 * getList adds version and platform, and getProduct fills the shared lists and adapters on the
 * main thread. Clicks log through AIDataFactory and then open a link. A code button calls getCode,
 * which copies the returned code and shows a dialog. Code requests go into the disposables
 * composite, which onDestroyView clears.
 */
package com.belbefen.ai.ui.main.frag;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.bean.BannerBean;
import com.belbefen.ai.bean.Product;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.ShopBean;
import com.belbefen.ai.http.APIUtil;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.ui.devices.act.WebViewAct;
import com.belbefen.ai.ui.main.adapter.ShopCardAdapter;
import com.belbefen.ai.ui.main.adapter.ShopListAdapter;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.GlideUtils;
import com.belbefen.ai.utils.IntentUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.utils.popupwindow.AIDataFactory;
import com.belbefen.ai.views.BannerRecyclerView;
import com.belbefen.ai.views.BannerScaleHelper;
import com.belbefen.ai.views.BaseViewPagerAdapter;
import com.belbefen.ai.views.MsgDialog;
import com.belbefen.ai.views.SmartImageView;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop
 */
public class FragShopList extends BaseFragment {
    /**
     * Backing list of shopListAdapter, filled in place by getProduct; loading() reads its size to
     * decide whether a spinner is needed, and click handlers index into it by adapter position.
     */
    private List<Product> list = new ArrayList<>();
    @BindView(R.id.bannerRecyclerView)
    BannerRecyclerView bannerRecyclerView;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;

    @BindView(R.id.tvDiscover)
    TextView tvDiscover;
    @BindView(R.id.tvNewRelease)
    TextView tvNewRelease;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ShopListAdapter shopListAdapter;
    @BindView(R.id.viewPager)
    Banner mViewPager;
    /**
     * Image URLs handed to the banner, kept index-aligned with beanArrayList so a banner click
     * position maps back to its BannerBean.
     */
    private List<String> bannerBeans = new ArrayList<>();
    private BannerScaleHelper mBannerScaleHelper;
    private ShopCardAdapter shopCardAdapter;
    private MsgDialog msgDialog;
    /**
     * Holds only getCode subscriptions; clear() in onDestroyView disposes them but leaves the
     * composite usable if the view is recreated.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private List<BannerBean> beanArrayList = new ArrayList<>();


    /**
     * Opens a banner item's href with ACTION_VIEW after logging the click; items with a null or
     * empty href are ignored and not logged.
     */
    private BaseViewPagerAdapter.OnAutoViewPagerItemClickListener listener = new BaseViewPagerAdapter.OnAutoViewPagerItemClickListener<BannerBean>() {

        @Override
        public void onItemClick(int position, BannerBean item) {
            if (item.getHref() == null || item.getHref().isEmpty()) {
                return;
            }
            AIDataFactory.clickData(1, "", item.getId());
            Uri uri = Uri.parse(item.getHref());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    };

    @Override
    public void initPresenter() {
    }


    @Override
    public void initView() {
        isUnbind = false;
        // Turns off the list's own nested scrolling so that an enclosing scroll container drives
        // scrolling of the whole page.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        bannerRecyclerView.setLayoutManager(linearLayoutManager);

        mBannerScaleHelper = new BannerScaleHelper();
        // Card width is half of what remains of the window after 180 dp, less a further 30 dp;
        // e.g. a 1080 px window where dip2px gives 540 and 90 yields (1080-540)/2-90 = 180 px.
        int width = (WindowUtils.getWindowWidthHeight(getActivity()).widthPixels - DisplayUtil.dip2px(getActivity(), 180)) / 2;
        int a = DisplayUtil.dip2px(getActivity(), 30);
        shopCardAdapter = new ShopCardAdapter();
        shopCardAdapter.setWidth(width - a);
        int px = 40;

        mBannerScaleHelper.setPagePadding(px);
        shopListAdapter = new ShopListAdapter(list);
        recyclerView.setAdapter(shopListAdapter);


        // Banner uses a circle indicator, auto-plays and turns every 3000 ms; images are only
        // supplied later in getProduct.
        mViewPager.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mViewPager.setDelayTime(3000);
        mViewPager.setViewPagerIsScroll(true);
        mViewPager.isAutoPlay(true);

        mViewPager.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                try {
                    GlideUtils.roundTransformation(imageView.getContext(), (String) path, imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public ImageView createImageView(Context context) {
                // Each banner page is a SmartImageView with a fixed ratio and 15 dp rounded
                // corners.
                SmartImageView imageView = new SmartImageView(context);
                imageView.setRatio(1.8f);
                imageView.setBorderRadius(DisplayUtil.dip2px(context, 15));
                imageView.setScaleType(ImageView.ScaleType.CENTER);

                return imageView;
            }
        });
        //设置点击
        mViewPager.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Position indexes beanArrayList, which getProduct fills in the same order as the
                // image list given to setImages.
                BannerBean item = beanArrayList.get(position);
                if (item.getHref() == null || item.getHref().isEmpty()) {
                    return;
                }
                AIDataFactory.clickData(1, "", item.getId());
                String href = item.getHref();
                if (TextUtils.isEmpty(href)) {
                    return;
                }
                // Stops if the fragment is no longer attached, because the intent helpers below
                // need an activity.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Hosts are matched by substring: hrefs with either of these two social hosts go
                // to the IntentUtils helpers, and any other href opens as a plain ACTION_VIEW.
                if (href.contains("facebook.com")) {
                    IntentUtils.openFaceBookIntent(activity, href);
                } else if (href.contains("twitter.com")) {
                    IntentUtils.openTwitterIntent(activity, href);
                } else {
                    Uri uri = Uri.parse(href);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }

            }
        });

        shopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the product from the shared list, which is the same list passed to
                // shopListAdapter.
                Product product = list.get(position);
                if (product.getHref() == null || product.getHref().isEmpty()) {
                    return;
                }
                AIDataFactory.clickData(1, "", product.getId());
                Uri uri = Uri.parse(product.getHref());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });

        // Child clicks use the view id: the code button requests a code for the row's product, and
        // the play icon opens the in-app detail page.
        shopListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvGetCode:
                        getCode(list.get(position));
                        break;
                    case R.id.ivPlay:
                        playVideo(position);
                        break;
                    default:
                        break;
                }
            }
        });

        // Card-level code buttons pass the product directly, so no position lookup is needed.
        shopCardAdapter.setChildClickListener(new ShopCardAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(Product product) {
                getCode(product);
            }
        });
        shopCardAdapter.setOnItemClickListener(new ShopCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Product product) {
                if (product.getHref() == null || product.getHref().isEmpty()) {
                    return;
                }

                // Card clicks log "1" as the second argument, where banner and list clicks pass an
                // empty string.
                AIDataFactory.clickData(1, "1", product.getId());
                Uri uri = Uri.parse(product.getHref());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });

    }


    /**
     * Ignores positions outside the adapter's data and does nothing without a signed-in SDK user,
     * because the page URL needs the user's uid.
     */
    private void playVideo(int position) {
        if (position < 0 || position >= shopListAdapter.getData().size()) {
            return;
        }
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebViewAct.class);
        intent.putExtra("style", 1);
        // Builds the detail URL from BASE_URL, the product id and the uid; product 42 with uid
        // "u1" gives BASE_URL + "/ai/product/detail?pid=42&uid=u1".
        intent.putExtra("url", Constant.BASE_URL + "/ai/product/detail?pid="
                + shopListAdapter.getData().get(position).getId() + "&uid=" + user.getUid());
        startActivity(intent);

    }

    /**
     * Shows the base-class loader first, so each exit path must call stopLoading: the no-user
     * return, onNext and onError.
     */
    private void getCode(Product product) {
        showLoading();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            stopLoading();
            return;
        }
        int productId = product.getId();
        final String url = product.getHref();
        // Only the product id is sent, wrapped by APIUtil.getEncryptionMap before the call.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pid", productId);
        Map<String, Object> encryptionMap = APIUtil.getEncryptionMap(map);
        // The request runs on the io scheduler and its callbacks on the main thread, so the views
        // and the dialog can be touched directly.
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
                        // A null data field means no code was issued, so the server's message is
                        // shown instead; otherwise the code's string form is copied (when
                        // attached) and shown with the product link.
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
     * The dialog is stored in msgDialog before show(), so both button handlers can dismiss it
     * through the field. Each call replaces the previous reference.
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
                        // Dismisses before navigating; an empty product link only closes the
                        // dialog.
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
        // Starts the loader before the request; loading() skips this when products are already
        // shown.
        loading();
        HashMap<String, Object> map = new HashMap<>();
        String countryCode = getResources().getConfiguration().locale.getCountry();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // A signed-in user's account region code is preferred, and the device locale's country
        // code is used as the fallback.
        if (user != null) {
            map.put("code", user.getDomain().getRegionCode());
        } else {
            map.put("code", countryCode);
        }
        getList(map);
    }


    private void getList(HashMap<String, Object> map) {
        // Adds the app version name and a fixed platform tag to whichever region map loadData
        // built.
        map.put("version", AppUtil.getVerName(getActivity()));
        map.put("platform", "Android");
        getProduct(map);
    }

    private void getProduct(Map<String, Object> map) {
        Map<String, Object> encryptionMap = APIUtil.getEncryptionMap(map);

        ApiManager.getInstance().getService().getProducts(encryptionMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ShopBean>>() {
                    // This request is not added to disposables, so onDestroyView does not cancel
                    // it.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<ShopBean> response) {
                        // Hides the card carousel early when there are no products; the card pass
                        // below repeats this when no product qualifies.
                        if (response.getData() == null || response.getData().getProducts() == null || response.getData().getProducts().isEmpty()) {
                            bannerRecyclerView.setVisibility(View.GONE);
                        }
                        // With no data the loader is hidden and everything else keeps its previous
                        // state.
                        if (response.getData() == null) {
                            iv_loading.setVisibility(View.GONE);
                            return;
                        }
                        // Both banner lists are cleared together so their indexes stay aligned for
                        // the click handler.
                        bannerBeans.clear();
                        beanArrayList.clear();

                        if (response.getData().getViewpager() != null && !response.getData().getViewpager().isEmpty()) {
                            for (BannerBean bannerBean : response.getData().getViewpager()) {
                                bannerBeans.add(bannerBean.getImageurl());
                            }
                            beanArrayList.addAll(response.getData().getViewpager());
                            // setImages followed by start() restarts the banner with the new URLs;
                            // with no banner items the banner and its title are hidden instead.
                            mViewPager.setImages(bannerBeans);
                            mViewPager.start();
                            tvDiscover.setVisibility(View.VISIBLE);
                            mViewPager.setVisibility(View.VISIBLE);
                        } else {
                            tvDiscover.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.GONE);
                        }

                        // A null product list becomes empty, so the card pass and the list refill
                        // below work the same for missing and empty lists.
                        List<Product> products = response.getData().getProducts() != null ? response.getData().getProducts() : new ArrayList<Product>();
                        shopCardAdapter.clear();
                        for (Product p : products) {
                            // Only products whose category code equals 4 become cards; all
                            // products, including these, still go to the vertical list.
                            if (p.getCategoryCode() == 4) {
                                shopCardAdapter.addCardItem(p);
                            }
                        }

                        if (shopCardAdapter.getRealCount() == 0) {
                            bannerRecyclerView.setVisibility(View.GONE);
                            tvNewRelease.setVisibility(View.GONE);
                        } else {
                            tvNewRelease.setVisibility(View.VISIBLE);
                            bannerRecyclerView.setVisibility(View.VISIBLE);
                            // The adapter is attached and the scale helper configured only when at
                            // least one card exists.
                            bannerRecyclerView.setAdapter(shopCardAdapter);
                            mBannerScaleHelper.setFirstItemPos(100);
                            mBannerScaleHelper.setScale(0.8f);
                            mBannerScaleHelper.attachToRecyclerView(bannerRecyclerView);

                        }

                        // The list is refilled in place so the adapter and click handlers keep
                        // pointing at the same object.
                        if (null == list) {
                            list = new ArrayList<>();
                        } else {
                            list.clear();
                        }
                        list.addAll(products);
                        shopListAdapter.setNewData(list);
                        iv_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        if (mViewPager != null) {
                            mViewPager.setVisibility(View.GONE);
                        }
                        if (e instanceof SocketTimeoutException) {
                            ToastUtils.showMsg(R.string.connect_time_out);
                        }
                        iv_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stops if the view is not bound yet, and skips the spinner when products are already shown,
     * so a refresh keeps the current content visible.
     */
    private void loading() {
        if (null == iv_loading) {
            return;
        }
        if (null != list && list.size() > 0) {
            return;
        }

        iv_loading.setVisibility(View.VISIBLE);
        // Assumes the loader image's drawable is an AnimationDrawable; the cast throws otherwise.
        // The animation is started only if it is not already running.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
        if (animationDrawable != null) {
            if (list != null && list.size() == 0 && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }

    }

    /**
     * Used on request failure: stops the frame animation if it is running and hides the loader
     * image.
     */
    private void cancelLoading() {
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
        if (animationDrawable != null) {
            if (null != iv_loading && animationDrawable.isRunning()) {
                animationDrawable.stop();
                iv_loading.clearAnimation();
            }
        }
        iv_loading.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_shop_list;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        // A disposed code request never reaches stopLoading, so the loader is stopped here.
        stopLoading();
        super.onDestroyView();
    }

}
