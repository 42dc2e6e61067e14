/*
 * Builds a store screen with a search entry, two auto-advancing banner pagers, three category
 * tiles and a two-column trending product grid, all filled from four server requests. onCreateView
 * binds the views, then initView creates the adapters over the list fields, initData fills the
 * shared request parameters in mMap, and initEvent fires the requests and attaches listeners. Each
 * request sends an encrypted copy of mMap on the io scheduler and hands its result, on the main
 * thread, to an onGet…Success method that refills a backing list in place and notifies its
 * adapter. Clicks on banners, tiles and products all go through reqPageView, which reports a page
 * view and only then opens the item's link in a browser. Carousel timers are collected in
 * mCarouselDisposables and stopped in onDestroyView.
 */
package com.belbefen.ai.ui.main.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.ActivityData;
import com.belbefen.ai.bean.BannerData;
import com.belbefen.ai.bean.ProductClassifyData;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.TrendingData;
import com.belbefen.ai.http.APIUtil;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.ui.main.act.SearchProductActivity;
import com.belbefen.ai.ui.main.adapter.BannerPagerAdapter;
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
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the page listener of the first banner pager, the item-click listener of the trending
 * grid and the first banner adapter, and the click listener for the search bar and the three
 * tiles; the second pager gets anonymous listeners instead.
 */
public class StoreFragment extends Fragment implements ViewPager.OnPageChangeListener, StoreProductListAdapter.OnItemClickListener, BannerPagerAdapter.OnViewPagerItemClickListener, View.OnClickListener {

    @BindView(R.id.searchLayout)
    LinearLayout mSearchLayout;

    @BindView(R.id.bannerLayout)
    FrameLayout mBannerLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.dotsLinearLayout)
    LinearLayout mDotsLinearLayout;

    @BindView(R.id.productClassifyLayout)
    LinearLayout mProductClassifyLayout;

    @BindView(R.id.productOneLayout)
    RelativeLayout mProductOneLayout;

    @BindView(R.id.productOneImageView)
    ImageView mProductOneImageView;

    @BindView(R.id.titleOneTextView)
    TextView mTitleOneTextView;

    @BindView(R.id.descriptionOneTextView)
    TextView mDescriptionOneTextView;

    @BindView(R.id.productTwoLayout)
    RelativeLayout mProductTwoLayout;

    @BindView(R.id.productTwoImageView)
    ImageView mProductTwoImageView;

    @BindView(R.id.titleTwoTextView)
    TextView mTitleTwoTextView;

    @BindView(R.id.descriptionTwoTextView)
    TextView mDescriptionTwoTextView;

    @BindView(R.id.productThreeLayout)
    RelativeLayout mProductThreeLayout;

    @BindView(R.id.productThreeImageView)
    ImageView mProductThreeImageView;

    @BindView(R.id.titleThreeTextView)
    TextView mTitleThreeTextView;

    @BindView(R.id.descriptionThreeTextView)
    TextView mDescriptionThreeTextView;

    @BindView(R.id.trendingTextView)
    TextView mTrendingTextView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Context mContext;
    private Activity mActivity;
    /**
     * One dialog shared by every request: each request shows it on subscribe and hides it on error
     * or completion, with no count of pending requests, so whichever request ends first dismisses
     * it.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Request parameters: platform and version are always set, and the code key only when the
     * user's region code is non-empty. Each request encrypts its own map from this one.
     */
    private HashMap<String, Object> mMap = new HashMap<>();

    private StoreProductListAdapter mStoreProductListAdapter;

    /**
     * Holds only the most recent carousel subscription; the composite below holds all of them so
     * onDestroyView can stop each one.
     */
    private Disposable mDisposable;
    private CompositeDisposable mCarouselDisposables = new CompositeDisposable();

    @BindView(R.id.bannerTwoLayout)
    FrameLayout bannerLayout;
    @BindView(R.id.viewPagerTwo)
    ViewPager viewPager;
    @BindView(R.id.dotsLinearLayoutTwo)
    LinearLayout dotsLinearLayout;

    /**
     * Backs the second pager. It is filled from activity data converted into ViewpagerBean items,
     * so the same adapter class can show both kinds.
     */
    private List<BannerData.ViewpagerBean> bannerList = new ArrayList<>();
    private BannerPagerAdapter bannerPagerAdapter;

    private BannerPagerAdapter mBannerPagerAdapter;
    /**
     * Backs the first pager. The adapter receives this list instance, which is why
     * onGetBannerSuccess refills it in place and then calls notifyDataSetChanged.
     */
    private List<BannerData.ViewpagerBean> mBannerList = new ArrayList<>();

    private List<ProductClassifyData.ClassifyBean> mProductClassifyList = new ArrayList<>();

    /**
     * Read at index 0 when activityImageView is clicked in onClick.
     */
    private List<ActivityData.ClassifyBean> mActivityList = new ArrayList<>();

    private List<TrendingData.ProductsBean> mTrendingList = new ArrayList<>();

    /**
     * Region code of the logged-in user, or "" when there is no user, domain or code. It is
     * lowercased with Locale.ROOT before being sent as oldLocation in reqPageView.
     */
    private String code = "";

    /**
     * Four drawables that onGetTrendingSuccess hands out to trending products in turn.
     */
    private int[] imgs = new int[]{R.mipmap.icon_mc_one, R.mipmap.icon_mc_two, R.mipmap.icon_mc_four, R.mipmap.icon_mc_thr};

    /**
     * Last selected page of the first and second pager. onPageSelected writes them, and each
     * carousel tick passes the current value to setCurrentItem before incrementing it.
     */
    private int mBannerPosition, bannerPosition;
    @BindView(R.id.activityImageView)
    ImageView mActivityImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        // Views annotated with @BindView are null until this bind, so it has to come before
        // initView touches them.
        ButterKnife.bind(this, view);
        // Order matters: initView creates the adapters that the response handlers notify, and
        // initData fills mMap before initEvent encrypts it for the requests.
        initView();
        initData();
        initEvent();
        return view;
    }

    private void initView() {
        mLoadingDialog = new LoadingDialog.Builder(mContext).create();

        // The first banner adapter is created over the empty mBannerList and updates whenever that
        // list is refilled.
        mBannerPagerAdapter = new BannerPagerAdapter(getContext(), mBannerList);
        mViewPager.setAdapter(mBannerPagerAdapter);
        mBannerPagerAdapter.setOnViewPagerItemClickListener(this);
        bannerPagerAdapter = new BannerPagerAdapter(getContext(), bannerList,true);
        viewPager.setAdapter(bannerPagerAdapter);
        bannerPagerAdapter.setOnViewPagerItemClickListener(new BannerPagerAdapter.OnViewPagerItemClickListener() {
            @Override
            public void onViewPagerItemClick(int position) {
                // position indexes bannerList directly. A null href stays null, so
                // openBrowserIntent skips it once the page view is reported.
                BannerData.ViewpagerBean bannerInnerBean = bannerList.get(position);
                String url = bannerInnerBean.getHref() == null ? null : bannerInnerBean.getHref().trim();
                reqPageView(bannerInnerBean.getTitle(), code.toLowerCase(Locale.ROOT), url);
            }
        });
        initProductsRecyclerView();
    }

    private void initData() {
        mMap.put("platform", "Android");
        mMap.put("version", AppUtil.getVerName(mContext));
        // Without a user or domain the method returns early, leaving code as "" and mMap without a
        // code key; the requests are still sent with platform and version only.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        Domain domain = user.getDomain();
        if (domain == null) {
            return;
        }
        code = domain.getRegionCode() == null ? "" : domain.getRegionCode();
        if (!TextUtils.isEmpty(code)) {
            mMap.put("code", code);
        }
    }

    private void initEvent() {
        // The four requests run concurrently and independently, so their responses and
        // loading-dialog calls can arrive in any order.
        getBannerData();
        getProductClassifyData();
        getActivityData();
        getTrendingData();
        mSearchLayout.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        mProductOneLayout.setOnClickListener(this);
        mProductTwoLayout.setOnClickListener(this);
        mProductThreeLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dots are chosen by position % childCount: with 3 dots, page 999 gives 999 % 3 =
                // 0, the first dot. When there are no dots the loop body never runs, so the modulo
                // is never evaluated with zero.
                int childCount = dotsLinearLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ((ImageView) dotsLinearLayout.getChildAt(i)).setBackground(ContextCompat.getDrawable(mContext, i == position % childCount ? R.drawable.indicator_store_slideshow_selected_position : R.drawable.indicator_store_slideshow_unselected_position));
                }
                bannerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getBannerData() {
        // Encrypts a fresh map from mMap for this call, so all four requests carry the same
        // parameters.
        Map<String, Object> encryptionMap = APIUtil.getEncryptionMap(mMap);
        Observable<Response<BannerData>> observable = ApiManager.getInstance().getService().getBannerData(encryptionMap);
        Observer<Response<BannerData>> observer = new Observer<Response<BannerData>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onShowLoading posts through runOnUiThread, so it works from whichever thread
                // delivers onSubscribe.
                onShowLoading();
            }

            @Override
            public void onNext(Response<BannerData> bannerDataResponse) {
                BannerData data = bannerDataResponse.getData();
                onGetBannerSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                onHideLoading();
            }

            @Override
            public void onComplete() {
                onHideLoading();
            }
        };
        // The network call runs on the io scheduler, while onNext, onError and onComplete come
        // back on the main thread, where the views are updated.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Same request pattern as getBannerData, feeding the three category tiles.
     */
    private void getProductClassifyData() {
        Map<String, Object> encryptionMap = APIUtil.getEncryptionMap(mMap);
        Observable<Response<ProductClassifyData>> observable = ApiManager.getInstance().getService().getProductClassifyData(encryptionMap);
        Observer<Response<ProductClassifyData>> observer = new Observer<Response<ProductClassifyData>>() {
            @Override
            public void onSubscribe(Disposable d) {
                onShowLoading();
            }

            @Override
            public void onNext(Response<ProductClassifyData> productClassifyDataResponse) {
                ProductClassifyData data = productClassifyDataResponse.getData();
                onGetProductClassifySuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                onHideLoading();
            }

            @Override
            public void onComplete() {
                onHideLoading();
            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Same request pattern, feeding the second banner pager.
     */
    private void getActivityData() {
        Map<String, Object> encryptionMap = APIUtil.getEncryptionMap(mMap);
        Observable<Response<ActivityData>> observable = ApiManager.getInstance().getService().getActivityData(encryptionMap);
        Observer<Response<ActivityData>> observer = new Observer<Response<ActivityData>>() {
            @Override
            public void onSubscribe(Disposable d) {
                onShowLoading();
            }

            @Override
            public void onNext(Response<ActivityData> activityDataResponse) {
                ActivityData data = activityDataResponse.getData();
                onGetActivitySuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                onHideLoading();
            }

            @Override
            public void onComplete() {
                onHideLoading();
            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Same request pattern, feeding the trending grid.
     */
    private void getTrendingData() {
        Map<String, Object> encryptionMap = APIUtil.getEncryptionMap(mMap);
        Observable<Response<TrendingData>> observable = ApiManager.getInstance().getService().getTrendingData(encryptionMap);
        Observer<Response<TrendingData>> observer = new Observer<Response<TrendingData>>() {
            @Override
            public void onSubscribe(Disposable d) {
                onShowLoading();
            }

            @Override
            public void onNext(Response<TrendingData> trendingDataResponse) {
                TrendingData data = trendingDataResponse.getData();
                onGetTrendingSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                onHideLoading();
            }

            @Override
            public void onComplete() {
                onHideLoading();
            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Refills mBannerList from the response. With more than one banner, it moves the pager to page
     * 999, builds the dots and starts the auto-advance; a single banner gets neither dots nor a
     * carousel.
     */
    private void onGetBannerSuccess(BannerData data) {
        mBannerList.clear();
        boolean isNotEmpty = data.getViewpager() != null && !data.getViewpager().isEmpty();
        if (isNotEmpty) {
            Log.d("bannerList = ", String.valueOf(data.getViewpager().size()));
            mBannerList.addAll(data.getViewpager());
            mBannerPagerAdapter.notifyDataSetChanged();
            if (mBannerList.size() > 1) {
                mViewPager.setCurrentItem(999);
                initSlideshowDots(mBannerList.size());
                carouselStoreSlideshow();
            }
        }
        // This second notify also covers an empty response, where the list was only cleared and
        // the block above was skipped.
        mBannerPagerAdapter.notifyDataSetChanged();
        // Hides the whole banner area when there are no banners, so no empty pager takes up space.
        mBannerLayout.setVisibility(isNotEmpty ? View.VISIBLE : View.GONE);
    }

    private void onGetProductClassifySuccess(ProductClassifyData data) {
        List<ProductClassifyData.ClassifyBean> classify = data.getClassify();
        boolean isEmpty = classify == null || classify.isEmpty();
        // An empty or null category list hides the entire tile section and leaves the previous
        // tile contents untouched.
        mProductClassifyLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (isEmpty) {
            return;
        }
        mProductClassifyList.clear();
        mProductClassifyList.addAll(classify);
        // Index 0 exists here because the empty case has already returned.
        ProductClassifyData.ClassifyBean productOneClassifyBean = classify.get(0);
        // The three fixed tiles read indexes 0 to 2; a tile without an entry is hidden.
        ProductClassifyData.ClassifyBean productTwoClassifyBean = classify.size() > 1 ? classify.get(1) : null;
        ProductClassifyData.ClassifyBean productThreeClassifyBean = classify.size() > 2 ? classify.get(2) : null;
        mProductOneLayout.setVisibility(productOneClassifyBean == null ? View.GONE : View.VISIBLE);
        mProductTwoLayout.setVisibility(productTwoClassifyBean == null ? View.GONE : View.VISIBLE);
        mProductThreeLayout.setVisibility(productThreeClassifyBean == null ? View.GONE : View.VISIBLE);
        if (productOneClassifyBean != null) {
            String productOneTitle = productOneClassifyBean.getTitle();
            String productOneDescription = productOneClassifyBean.getDescription();
            String productOneImageUrl = productOneClassifyBean.getCover();
            // Empty or null titles and descriptions are replaced with a single space, and an empty
            // cover with " ", before they reach the views.
            mTitleOneTextView.setText(TextUtils.isEmpty(productOneTitle) ? " " : productOneTitle);
            mDescriptionOneTextView.setText(TextUtils.isEmpty(productOneDescription) ? " " : productOneDescription);
            Glide.with(mContext).load(TextUtils.isEmpty(productOneImageUrl) ? " " : productOneImageUrl).into(mProductOneImageView);
        }
        if (productTwoClassifyBean != null) {
            String productTwoTitle = productTwoClassifyBean.getTitle();
            String productTwoDescription = productTwoClassifyBean.getDescription();
            String productTwoImageUrl = productTwoClassifyBean.getCover();
            mTitleTwoTextView.setText(TextUtils.isEmpty(productTwoTitle) ? " " : productTwoTitle);
            mDescriptionTwoTextView.setText(TextUtils.isEmpty(productTwoDescription) ? " " : productTwoDescription);
            Glide.with(mContext).load(TextUtils.isEmpty(productTwoImageUrl) ? " " : productTwoImageUrl).into(mProductTwoImageView);
        }
        if (productThreeClassifyBean != null) {
            String productThreeTitle = productThreeClassifyBean.getTitle();
            String productThreeDescription = productThreeClassifyBean.getDescription();
            String productThreeImageUrl = productThreeClassifyBean.getCover();
            mTitleThreeTextView.setText(TextUtils.isEmpty(productThreeTitle) ? " " : productThreeTitle);
            mDescriptionThreeTextView.setText(TextUtils.isEmpty(productThreeDescription) ? " " : productThreeDescription);
            Glide.with(mContext).load(TextUtils.isEmpty(productThreeImageUrl) ? " " : productThreeImageUrl).into(mProductThreeImageView);
        }
    }

    /**
     * Converts each activity entry into a ViewpagerBean, copying href, id, cover as imageurl,
     * platform, title and platformId, and appends it to bannerList. An empty list returns before
     * bannerLayout's visibility is changed.
     */
    private void onGetActivitySuccess(ActivityData data) {
        mActivityList.clear();
        List<ActivityData.ClassifyBean> classify = data.getClassify();
        if (classify.isEmpty()) {
            return;
        }
        for (ActivityData.ClassifyBean bean : classify) {
            BannerData.ViewpagerBean bannerItem = new BannerData.ViewpagerBean();
            bannerItem.setHref(bean.getHref());
            bannerItem.setId(bean.getId());
            bannerItem.setImageurl(bean.getCover());
            bannerItem.setPlatform(bean.getPlatform());
            bannerItem.setTitle(bean.getTitle());
            bannerItem.setPlatformId(bean.getPlatformId());
            bannerList.add(bannerItem);
        }
        bannerPagerAdapter.notifyDataSetChanged();
        // The carousel starts only with two or more entries. No dots are built for this pager
        // here, so its onPageSelected loop has nothing to update until dotsLinearLayout gains
        // children.
        if (bannerList.size() > 1) {
            viewPager.setCurrentItem(999);
            startCarouselStoreSlideshow();
        }
        bannerLayout.setVisibility(View.VISIBLE);
    }

    private void onGetTrendingSuccess(TrendingData data) {
        mTrendingList.clear();
        int imgIndex = 0;
        for (int i = 0; data.getProducts() != null && i < data.getProducts().size(); i++) {
            // Every fourth product restarts the image index, so products cycle through the 4
            // entries of imgs: product 5 gets imgs[0] again. The loop does not run when
            // data.getProducts() is null.
            if (i % 4 == 0) {
                imgIndex = 0;
            }
            data.getProducts().get(i).setImgMC(imgs[imgIndex]);
            imgIndex++;
        }
        // Null or empty products hide the trending heading. The adapter is notified either way,
        // because mTrendingList was cleared above.
        List<TrendingData.ProductsBean> products = data.getProducts();
        boolean isEmpty = products == null || products.isEmpty();
        if (!isEmpty) {
            mTrendingList.addAll(products);
        }
        mStoreProductListAdapter.notifyDataSetChanged();
        mTrendingTextView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * The isShowing check stops a second show when several requests subscribe one after another.
     */
    private void onShowLoading() {
        mActivity.runOnUiThread(() -> {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        });
    }

    /**
     * Safe to call from any thread, because the dismiss is posted through runOnUiThread.
     */
    private void onHideLoading() {
        mActivity.runOnUiThread(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Builds one dot per banner, with the first dot marked selected. removeAllViews keeps repeated
     * calls from stacking dots, and a count of 1 returns before anything changes.
     */
    private void initSlideshowDots(int numberOfDots) {
        Log.d("numberOfDots = ", String.valueOf(numberOfDots));
        if (numberOfDots == 1) {
            return;
        }
        mDotsLinearLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // setMargins takes raw pixels, so the gap between dots is 4 px on each side, not 4 dp.
        layoutParams.setMargins(4, 0, 4, 0);
        for (int i = 0; i < numberOfDots; i++) {
            ImageView imageView = new ImageView(mContext);
            Drawable drawable = ContextCompat.getDrawable(mContext, i == 0 ? R.drawable.indicator_store_slideshow_selected_position : R.drawable.indicator_store_slideshow_unselected_position);
            imageView.setBackground(drawable);
            mDotsLinearLayout.addView(imageView, layoutParams);
        }
    }

    /**
     * Two-column grid over mTrendingList, which the adapter shares by reference. Top and bottom
     * spacing of 12 dp is converted to pixels for the current screen density.
     */
    private void initProductsRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        int top = DisplayUtil.dip2px(mContext, 12);
        int bottom = DisplayUtil.dip2px(mContext, 12);
        int padding = DisplayUtil.dip2px(mContext, 0);
        GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(2, top, bottom, true, true, 0, 0, padding);
        mStoreProductListAdapter = new StoreProductListAdapter(mContext, mTrendingList);
        mStoreProductListAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(spacingItemDecoration);
        mRecyclerView.setAdapter(mStoreProductListAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Same modulo dot logic as the second pager. Storing the position lets the carousel continue
     * from the page the user last swiped to.
     */
    @Override
    public void onPageSelected(int position) {
        int childCount = mDotsLinearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ((ImageView) mDotsLinearLayout.getChildAt(i)).setBackground(ContextCompat.getDrawable(mContext, i == position % childCount ? R.drawable.indicator_store_slideshow_selected_position : R.drawable.indicator_store_slideshow_unselected_position));
        }
        mBannerPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Auto-advances the first pager: the first tick comes after 2 s and the rest every 3 s. Ticks
     * are moved to the main thread because setCurrentItem touches the view.
     */
    private void carouselStoreSlideshow() {
        Observer<Long> observer = new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
                mCarouselDisposables.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                // The value passed is read before the increment, and onPageSelected rewrites
                // mBannerPosition when the page actually changes, so together the two decide which
                // page the next tick targets.
                mViewPager.setCurrentItem(mBannerPosition++);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        Observable.interval(2, 3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Same timer as carouselStoreSlideshow, but driving the second pager through bannerPosition.
     */
    private void startCarouselStoreSlideshow() {

        Observer<Long> observer = new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
                mCarouselDisposables.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                viewPager.setCurrentItem(bannerPosition++);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        Observable.interval(2, 3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Click on the first pager: position indexes mBannerList directly, and the href is trimmed or
     * kept null before reqPageView.
     */
    @Override
    public void onViewPagerItemClick(int position) {
        BannerData.ViewpagerBean bannerInnerBean = mBannerList.get(position);
        String url = bannerInnerBean.getHref() == null ? null : bannerInnerBean.getHref().trim();
        reqPageView(bannerInnerBean.getTitle(), code.toLowerCase(Locale.ROOT), url);
    }

    /**
     * Dispatches on the view id. Tiles one to three map to indexes 0 to 2, matching the order in
     * which onGetProductClassifySuccess filled them.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.searchLayout) {
            startActivity(new Intent(getActivity(), SearchProductActivity.class));
        }
        if (id == R.id.productOneLayout) {
            onProductClassifyClick(0);
        }
        if (id == R.id.productTwoLayout) {
            onProductClassifyClick(1);
        }
        if (id == R.id.productThreeLayout) {
            onProductClassifyClick(2);
        }
        if (id == R.id.activityImageView) {
            String url = mActivityList.get(0).getHref();
            openBrowserIntent(url);
        }
    }

    /**
     * A tile is visible only when its index exists in the list, so a visible tile's click finds an
     * entry; a null entry is ignored.
     */
    private void onProductClassifyClick(int index) {
        ProductClassifyData.ClassifyBean bean = mProductClassifyList.get(index);
        if (bean == null) {
            return;
        }
        String url = bean.getHref();
        reqPageView(bean.getTitle(), code.toLowerCase(Locale.ROOT), url);
    }

    /**
     * Uses the product name, falling back to the title when the name is null or "". If both are
     * empty, name stays null or "", and reqPageView turns null into "".
     */
    @Override
    public void onProductClick(int position) {
        TrendingData.ProductsBean bean = mTrendingList.get(position);
        String url = bean.getHref();
        String name = bean.getName();
        if ("".equals(name) || name == null) {
            String title = bean.getTitle();
            if (!"".equals(title) && title != null) {
                name = title;
            }
        }
        reqPageView(name, code.toLowerCase(Locale.ROOT), url);
    }

    /**
     * Removes every "/" from the title, so "Lamps/Lights" becomes "LampsLights", then reports the
     * page view with the lowercased region code. The browser opens only in onComplete, so a failed
     * report opens nothing, and the response body is ignored.
     */
    private void reqPageView(String title, String oldLocation, String url) {
        title = title == null ? "" : title.replace("/", "");
        ApiManager.getInstance().getService().reqPageView(title, oldLocation).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response>() {
            @Override
            public void onSubscribe(Disposable d) {
                onShowLoading();
            }

            @Override
            public void onNext(Response responseData) {
            }

            @Override
            public void onError(Throwable e) {
                onHideLoading();
            }

            @Override
            public void onComplete() {
                onHideLoading();
                openBrowserIntent(url == null ? null : url.trim());
            }
        });
    }

    /**
     * A null or empty url does nothing, so items without a link only report the page view.
     */
    private void openBrowserIntent(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        IntentUtils.openBrowserIntent(mActivity, url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops every carousel interval so none drives a pager after the view is gone; the field
        // is cleared so a new view starts fresh.
        mCarouselDisposables.clear();
        // mDisposable was also added to the composite, so clear() has usually disposed it already;
        // the isDisposed check then skips this block.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
