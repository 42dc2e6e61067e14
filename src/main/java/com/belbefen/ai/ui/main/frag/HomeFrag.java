/*
 * Drives the home screen: a collapsing header of up to four pinned scenes above three paged tabs
 * (all devices, rooms, automation), plus drop-down popups for switching home and adding things.
 * The activity-scoped HomePresenter loads the home list and the current HomeBean into LiveData.
 * Its observers store the selected home id, push it into the child pages by fixed index and ask
 * HomeScenePresenter for scenes, whose favorite LiveData then resizes the header. The selected id
 * is persisted under "SelHomeID" and read back in initView before the pages are built. Network
 * state arrives both as RxBus events with flag 1001 and through a connectivity receiver, and a
 * custom "ACTION_REFRESH_HOME_LIST" broadcast re-runs the loads.
 */
package com.belbefen.ai.ui.main.frag;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.bean.ActionCacheBean;
import com.belbefen.ai.bean.ActionMsg;
import com.belbefen.ai.bean.RxBean;
import com.belbefen.ai.bean.TabBean;
import com.belbefen.ai.broadcast.NetBroadCastReceiver;
import com.belbefen.ai.model.MultiSceneBean;
import com.belbefen.ai.permission.Acp;
import com.belbefen.ai.permission.AcpListener;
import com.belbefen.ai.permission.AcpOptions;
import com.belbefen.ai.permission.AcpUtils;
import com.belbefen.ai.presenter.HomePresenter;
import com.belbefen.ai.presenter.HomeScenePresenter;
import com.belbefen.ai.ui.devices.act.NewSelectDeviceAct;
import com.belbefen.ai.ui.main.adapter.FavoriteSceneAdapter;
import com.belbefen.ai.ui.main.adapter.MyPagerAdapter;
import com.belbefen.ai.ui.main.adapter.RightHomeAdapter;
import com.belbefen.ai.ui.main.adapter.SelHomeAdapter;
import com.belbefen.ai.ui.user.act.AddRoomAct;
import com.belbefen.ai.ui.user.act.AutomationSettingAct;
import com.belbefen.ai.ui.user.act.HomeManagementAct;
import com.belbefen.ai.ui.user.act.SmartIntegrationsAct;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.HomeBtnUtils;
import com.belbefen.ai.utils.LocationUtil;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.RxBus;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.views.ExecuteSceneDialog;
import com.belbefen.ai.widget.PlusminusWidgetUtils;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab fragment whose mPresenter is a HomeScenePresenter, as fixed by the generic argument and
 * by getPresenter.
 */
public class HomeFrag extends BaseFragment<HomeScenePresenter> {
    private String TAG = "HomeFrag";
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_reload)
    View tv_reload;
    @BindView(R.id.tv_unNetWork)
    View tv_unNetWork;
    private MyPagerAdapter pagerAdapter;
    private String[] mTitles;
    private List<Fragment> mFragments;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.scene_RecyclerView)
    RecyclerView scene_RecyclerView;
    private FavoriteSceneAdapter favoriteSceneAdapter;
    private ExecuteSceneDialog mExecuteSceneDialog;
    private List<HomeBean> homeList;
    /**
     * Id of the chosen home; -1 (the preference default, also set when no HomeBean arrives) means
     * none. Checks use > 0 before reloading and < 0 before adding.
     */
    private long selHomeId;
    private HomePresenter homePresenter;
    /**
     * Position picked in the right-hand add popup; switchAdd maps 0, 1 and 2 to device, room and
     * automation.
     */
    private int vpSelIndex;
    /**
     * Whether the user administers the current home, taken from the last HomeBean; every add
     * action in switchAdd is gated on it.
     */
    private boolean admin;
    private NetBroadCastReceiver receiver;
    private LocationUtil locationUtil;
    /**
     * Set when a refresh broadcast arrives; it stays true if no home was selected then, so the
     * next initView performs the reload instead.
     */
    private boolean isRefresh = false;
    /**
     * The same list object is handed to FavoriteSceneAdapter in initScene, so it is cleared and
     * refilled in place and then the adapter is notified.
     */
    private List<MultiSceneBean> sceneBeans = new ArrayList<>();
    /**
     * Tab titles, in the same order as mFragments, because tab position and pager position are
     * used interchangeably.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Drops every RxBus subscription registered with this fragment as owner, including both
        // network-state listeners.
        RxBus.getInstance().unSubscribe(this);
        super.onDestroyView();
        // Both receivers were registered on the activity, so they can only be unregistered while
        // it is still attached.
        if (getActivity() == null) return;
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Receives the app's own refresh broadcast, registered in initView and unregistered in
     * onDestroyView.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("ACTION_REFRESH_HOME_LIST")) {
                isRefresh = true;
                // With no chosen home (id -1 or 0) nothing is reloaded and isRefresh keeps its
                // true value for the check at the end of initView.
                if (selHomeId > 0) {
                    homePresenter.getHomeList();
                    homePresenter.getHomeDetailList(selHomeId);
                    ((FavoriteFrag) mFragments.get(0)).setHomeId(selHomeId);
                    if (mPresenter != null) {
                        mPresenter.getSceneList(selHomeId);
                    }
                    isRefresh = false;
                }
            }
        }
    };

    @Override
    public void initView() {
        // Must exist before setBroadcast registers it during initNetworkStatusListener below.
        receiver = new NetBroadCastReceiver();
        isUnbind = false;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_HOME_LIST");
        // Registered on the activity rather than the fragment context, matching the unregister
        // calls in onDestroyView.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        // Events with flag 1001 carry the string "isAvailable" when the network is up; any other
        // value shows the offline banner.
        Disposable disposable = RxBus.getInstance().register(RxBean.class, new Consumer<RxBean>() {
            @Override
            public void accept(RxBean rxBean) throws Exception {
                if (rxBean != null && rxBean.getFlag() == 1001) {
                    if (rxBean.getObject().equals("isAvailable")) {
                        tv_unNetWork.setVisibility(View.GONE);
                    } else {
                        tv_unNetWork.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        RxBus.getInstance().addSubscription(this, disposable);
        // Read before initData, because FavoriteFrag and RoomsFrag are created with this id.
        selHomeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);
        // Scoped to the activity, so other fragments of the same activity get the same
        // HomePresenter and LiveData.
        homePresenter = ViewModelProviders.of(getActivity()).get(HomePresenter.class);
        homePresenter.getActionLiveData().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<ActionMsg>() {
            @Override
            public void onChanged(ActionMsg actionMsg) {
                handleAction(actionMsg);
            }
        });
        // Three tabs whose order must match the pages built in initData; tab selection moves the
        // pager and the pager listener moves the tab back.
        mTabEntities.add(new TabBean(getString(R.string.all_devices), 0, 0));
        mTabEntities.add(new TabBean(getString(R.string.rooms), 0, 0));
        mTabEntities.add(new TabBean(getString(R.string.automation), 0, 0));
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        // Builds the pages and starts the home loads; initScene then creates the header adapter
        // that the favorite observer below relies on.
        initData();
        initScene();

        initNetworkStatusListener();
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i == 0) { //展开
                    collapsing.setContentScrim(null);
                    scene_RecyclerView.setVisibility(View.VISIBLE);
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {//折叠
                    collapsing.setContentScrimResource(R.drawable.icon_home_bg);
                    scene_RecyclerView.setVisibility(View.GONE);
                } else {
                    //中间状态
                    scene_RecyclerView.setVisibility(View.VISIBLE);
                    collapsing.setContentScrim(null);
                }
            }
        });
        // Rebuilds the header from the scene list. Only scenes flagged sticky-on-top are kept, in
        // list order, stopping at four.
        mPresenter.getFavoriteData().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<List<MultiSceneBean>>() {
            @Override
            public void onChanged(List<MultiSceneBean> data) {
                if (data != null && data.size() > 0) {
                    scene_RecyclerView.setVisibility(View.VISIBLE);
                    if (sceneBeans == null) {
                        sceneBeans = new ArrayList<>();
                    } else {
                        sceneBeans.clear();
                    }
                    for (MultiSceneBean sceneBean : data) {
                        // Skipping non-sticky scenes means a non-empty list can still yield no
                        // header items, handled by the 150/140 dp branch.
                        if (!sceneBean.getBean().isStickyOnTop()) continue;
                        sceneBeans.add(sceneBean);
                        if (sceneBeans.size() >= 4) {
                            break;
                        }
                    }
                    int width = WindowUtils.getWindowWidthHeight(getActivity()).widthPixels;
                    int sceneWidth;
                    // Scenes exist but none is pinned: the header shrinks to 150 dp for the app
                    // bar and 140 dp for the collapsing area, and the method returns early.
                    if (sceneBeans.size() == 0) {
                        favoriteSceneAdapter.notifyDataSetChanged();
                        setTopSceneHeight(150, 140);
                        return;
                    } else {
                        //大于3个的时候：每行可以站3个
                        if (sceneBeans.size() > 3 ) {
                            // Four pinned scenes use three cells per row, and one to three use
                            // two. For example, on a 1080 px screen where dip2px gives 120 px for
                            // 40 dp, each cell is (1080 - 120) / 3 = 320 px.
                            sceneWidth = (width - DisplayUtil.dip2px(getActivity(), 40)) / 3;
                        } else {
                            sceneWidth = (width - DisplayUtil.dip2px(getActivity(), 30)) / 2;
                        }
                    }
                    // Recreates the adapter and dialog if they are missing before the width is
                    // applied.
                    if (favoriteSceneAdapter == null) {
                        initScene();
                    }
                    favoriteSceneAdapter.setWidth(sceneWidth);
                    favoriteSceneAdapter.notifyDataSetChanged();
                    // Pinned scenes get the taller 180/150 dp header; an empty or null list falls
                    // through to the branch below with 150/150 dp and hides the row.
                    setTopSceneHeight(180, 150);
                } else {
                    if (sceneBeans != null) {
                        sceneBeans.clear();
                    }
                    favoriteSceneAdapter.notifyDataSetChanged();
                    scene_RecyclerView.setVisibility(View.GONE);
                    setTopSceneHeight(150, 150);
                }
            }
        });
        // Performs a refresh that a broadcast could not carry out earlier because no home was
        // selected; it reads the id from preferences again for the scene request.
        if (isRefresh && selHomeId > 0) {
            homePresenter.getHomeList();
            homePresenter.getHomeDetailList(selHomeId);
            ((FavoriteFrag) mFragments.get(0)).setHomeId(selHomeId);
            if (mPresenter != null) {
                mPresenter.getSceneList(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L));
            }
            isRefresh = false;
        }
    }

    private void initData() {
        mTitles = new String[]{getString(R.string.all_devices), getString(R.string.rooms), getString(R.string.automation)};
        mFragments = new ArrayList<>();
        // Page order is fixed: 0 FavoriteFrag, 1 RoomsFrag, 2 NewAutomationFrag. The casts in the
        // broadcast receiver, initView, bundleData and showLeftPop depend on it.
        mFragments.add(FavoriteFrag.getInstance(selHomeId));
        mFragments.add(RoomsFrag.getInstance(selHomeId));
        mFragments.add(new NewAutomationFrag());

        pagerAdapter = new MyPagerAdapter(this.getActivity().getSupportFragmentManager(), mFragments, mTitles);
        vp.setAdapter(pagerAdapter);
        // A limit of 3 is more than the two neighbours any page has, so all three pages stay alive
        // and can receive home ids while not visible.
        vp.setOffscreenPageLimit(3);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The list load always runs, but the detail load only runs for a stored home; the detail
        // result drives the HomeBean observer below.
        homePresenter.getHomeList();
        //加载默认home
        if (selHomeId > 0) {
            homePresenter.getHomeDetailList(selHomeId);
        }
        // Any delivered list, even an empty one, hides the reload button and caches the homes for
        // the offline home popup.
        homePresenter.getHomeListLiveData().observe(getViewLifecycleOwner(), new Observer<List<HomeBean>>() {
            @Override
            public void onChanged(List<HomeBean> homeBeans) {
                homeList = homeBeans;
                if (tv_reload != null) {
                    tv_reload.setVisibility(View.GONE);
                }
            }
        });
        // Runs on every home detail or change result: it updates the admin flag, lets bundleData
        // reset selHomeId, then requests scenes for that id.
        homePresenter.getHomeBeanMutableLiveData().observe(getViewLifecycleOwner(), new Observer<HomeBean>() {
            @Override
            public void onChanged(HomeBean bean) {
                admin = bean != null && bean.isAdmin();
                bundleData(bean);
                mPresenter.getSceneList(selHomeId);
                // The Tuya family biz-bundle service is also told the current home, but only when
                // a bean exists.
                AbsBizBundleFamilyService absBizBundleFamilyService = MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsBizBundleFamilyService.class.getName());
                if (bean != null) {
                    absBizBundleFamilyService.setCurrentHomeId(bean.getHomeId());
                }
            }
        });
    }

    /**
     * Creates the scene execution dialog and the header adapter over sceneBeans; clicks animate
     * the tile and execute the scene at that position.
     */
    private void initScene() {
        mExecuteSceneDialog = new ExecuteSceneDialog(getContext(), R.style.execute_scene_dialog_style);
        favoriteSceneAdapter = new FavoriteSceneAdapter(sceneBeans);
        scene_RecyclerView.setAdapter(favoriteSceneAdapter);
        favoriteSceneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mPresenter == null) return;
                HomeBtnUtils.btnAnim(view);
                // The position indexes sceneBeans directly, which is valid because the adapter
                // shows that same list.
                mPresenter.executeScene(sceneBeans.get(position), mExecuteSceneDialog, getActivity());
            }
        });
    }

    /*
     * 判断网络状态
     * */
    private void initNetworkStatusListener() {
        // Registers a second handler for flag 1001 that also tolerates the banner view being gone,
        // then registers the connectivity receiver.
        Disposable networkDisposable = RxBus.getInstance().register(RxBean.class, new Consumer<RxBean>() {
            @Override
            public void accept(RxBean rxBean) throws Exception {
                if (rxBean != null) {
                    if (rxBean.getFlag() == 1001) {
                        // After the view has been unbound, the banner view can be null, so the
                        // event is ignored then.
                        if (tv_unNetWork == null) return;
                        if (rxBean.getObject().equals("isAvailable")) {
                            tv_unNetWork.setVisibility(View.GONE);
                        } else {
                            tv_unNetWork.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        RxBus.getInstance().addSubscription(this, networkDisposable);
        setBroadcast();
    }

    /**
     * Listens for general connectivity, Wi-Fi network-state and Wi-Fi on/off changes through
     * NetBroadCastReceiver.
     */
    private void setBroadcast() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(receiver, mFilter);
    }

    /**
     * Both arguments are in dp and are converted through DisplayUtil before being set as the app
     * bar and collapsing layout heights.
     */
    private void setTopSceneHeight(int appbarHeight, int collapsingHeight) {
        ViewGroup.LayoutParams layoutParams = appbar.getLayoutParams();
        layoutParams.height = DisplayUtil.dip2px(getActivity(), appbarHeight);
        appbar.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams params = collapsing.getLayoutParams();
        params.height = DisplayUtil.dip2px(getActivity(), collapsingHeight);
        collapsing.setLayoutParams(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public Class<HomeScenePresenter> getPresenter() {
        return HomeScenePresenter.class;
    }

    @OnClick({R.id.iv_home, R.id.tv_unNetWork, R.id.tv_reload, R.id.ivAdd, R.id.ivSmart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home:
                // Offline, the popup is built from the last cached list, which may be null;
                // online, a fresh list is queried from the Tuya SDK first.
                if (!OtherUtil.isNetworkAvailable(getActivity())) {
                    showLeftPop(homeList);
                } else {
                    getHomeList();
                }
                break;
            case R.id.tv_unNetWork:
                // The offline banner opens the system Wi-Fi settings screen.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            case R.id.tv_reload:
                // Retries the load through the presenter; a successful list hides this button
                // again via the list observer.
                homePresenter.getHomeList();
                break;
            case R.id.ivAdd:
                showRightPop();
                break;
            case R.id.ivSmart:
                startActivity(new Intent(getActivity(), SmartIntegrationsAct.class));
                break;
        }
    }

    private void getHomeList() {
        // Results go to iTuyaGetHomeListCallback, which shows the home popup.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(iTuyaGetHomeListCallback);
    }

    private ITuyaGetHomeListCallback iTuyaGetHomeListCallback = new ITuyaGetHomeListCallback() {
        @Override
        public void onSuccess(List<HomeBean> homeBeanList) {
            homeList = homeBeanList;
            FragmentActivity context = getActivity();
            if (context != null) {
                // The popup is posted with runOnUiThread and is skipped if the fragment is no
                // longer attached to an activity.
                context.runOnUiThread(() -> showLeftPop(homeBeanList));
            }
        }

        @Override
        public void onError(String s, String s1) {
            // The second error argument is shown as the toast text.
            ToastUtils.showMessage(s1);
        }
    };

    /**
     * Copies the given homes and appends a synthetic HomeBean named as home management, so the
     * list is never empty and its last row opens HomeManagementAct.
     */
    private void showLeftPop(List<HomeBean> beans) {
        List<HomeBean> homeList = new ArrayList<>();
        if (beans != null && !beans.isEmpty()) {
            homeList.addAll(beans);
        }
        // The appended bean has only a name, so a click on the final row must be handled before
        // any getHomeId use.
        HomeBean homeBean = new HomeBean();
        homeBean.setName(getResources().getString(R.string.home_management));
        homeList.add(homeBean);
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popup_sel_home, null, false);
        RecyclerView recyclerView = inflate.findViewById(R.id.recycle_view); //找到recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SelHomeAdapter adapter = new SelHomeAdapter(homeList);
        // The adapter is told the selected id only when a real home is chosen.
        if (selHomeId > 0) {
            adapter.setSelHomeId(selHomeId);
        }
        recyclerView.setAdapter(adapter);

        //初始化popupWindow 宽高
        int width = WindowUtils.getWindowWidthHeight(getActivity()).widthPixels / 2;
        // Half the screen wide and focusable; the popup drops down from the home icon.
        final PopupWindow window = new PopupWindow(inflate, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置列表点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The last index is always the management entry appended above; any earlier row is
                // a real home.
                if (i == baseQuickAdapter.getItemCount() - 1) {
                    startActivity(new Intent(getActivity(), HomeManagementAct.class));
                } else {
                    HomeBean bean = (HomeBean) baseQuickAdapter.getItem(i);
                    selHomeId = bean.getHomeId();
                    // Persists the choice so that initView starts with this home next time.
                    // changeHome then feeds the HomeBean observer, and the automation page gets
                    // the id directly.
                    SharedPreferencesHelper.getInstance().putLong("SelHomeID", bean.getHomeId());
                    homePresenter.changeHome(bean);
                    ((NewAutomationFrag) mFragments.get(2)).setHomeId(selHomeId);
                }
                window.dismiss();
            }
        });
        //设置window 的一些属性
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.AnimDown);
        window.showAsDropDown(iv_home, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0));

        //设置背景灰度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Sets the activity window alpha to 0.2 while the popup is open; the dismiss listener
        // restores it to 1.
        lp.alpha = 0.2f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Builds three placeholder beans (id -1) whose only role is to supply row labels; their
     * positions 0, 1 and 2 are what switchAdd acts on, so the add order must stay in step with the
     * cases.
     */
    private void showRightPop() {
        List<HomeBean> homeBean = new ArrayList<>();
        HomeBean bean1 = new HomeBean();
        bean1.setHomeId(-1);
        bean1.setName(getString(R.string.add_device));

        HomeBean bean2 = new HomeBean();
        bean2.setHomeId(-1);
        bean2.setName(getString(R.string.add_room));

        HomeBean bean3 = new HomeBean();
        bean3.setHomeId(-1);
        bean3.setName(getString(R.string.add_new_automation));
        homeBean.add(bean1);
        homeBean.add(bean2);
        homeBean.add(bean3);

        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popup_sel_right_home, null, false);
        RecyclerView recyclerView = inflate.findViewById(R.id.recycle_view); //找到recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RightHomeAdapter adapter = new RightHomeAdapter(homeBean);
        recyclerView.setAdapter(adapter);
        int width = WindowUtils.getWindowWidthHeight(getActivity()).widthPixels / 2;
        //初始化popupWindow 宽高
        final PopupWindow window = new PopupWindow(inflate, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置列表点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Records the row before switchAdd reads it and then closes the popup.
                vpSelIndex = i;
                switchAdd();
                window.dismiss();
            }
        });
        //设置window 的一些属性
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.AnimDown);
        window.showAsDropDown(ivAdd, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0));

        //设置背景灰度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.2f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    private void switchAdd() {
        // Nothing can be added without a chosen home; the stored id is -1 then.
        if (selHomeId < 0)
            return;
        // A Tuya user must be logged in.
        if (TuyaHomeSdk.getUserInstance().getUser() == null)
            return;
        switch (vpSelIndex) {
            case 0:
                if (admin) {
                    // Stops any BLE scan before opening the device selection screen.
                    TuyaHomeSdk.getBleOperator().stopLeScan();
                    startActivity(new Intent(getActivity(), NewSelectDeviceAct.class));
                } else {
                    showNotHomeManagerDialog(getContext());
                }
                break;
            case 1:
                if (admin) {
                    Intent intent1 = new Intent(getActivity(), AddRoomAct.class).putExtra("SelHomeID", selHomeId);
                    // Room creation is launched through AcpUtils together with both location
                    // permissions, with the home id passed as "SelHomeID".
                    AcpUtils.reqPermissions(getActivity(), intent1, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {
                    showNotHomeManagerDialog(getContext());
                }
                break;
            case 2:
                if (admin) {
                    // Both values open AutomationSettingAct, which edits every scene.
                    startEditScene(3);
                } else {
                    showNotHomeManagerDialog(getContext());

                }
                break;
        }
    }

    private void startEditScene(int i) {
        Intent intent;
        if (i == 2) {
            intent = new Intent(getActivity(), AutomationSettingAct.class);
        } else {
            intent = new Intent(getActivity(), AutomationSettingAct.class);
        }
        // The chosen home travels as "SelHomeID", and the intent is passed to AcpUtils with both
        // location permissions, like the room case.
        intent.putExtra("SelHomeID", selHomeId);
        AcpUtils.reqPermissions(getActivity(), intent, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void showAction(ActionMsg actionMsg) {
        super.showAction(actionMsg);
        // Only "noHomeList" is handled here; it creates a default home and shows the reload button
        // meanwhile.
        switch (actionMsg.getAction()) {
            case "noHomeList":
                initDefaultHouseInfo();
                if (tv_reload != null) {
                    tv_reload.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Creates a default home with the default room set, named from the current city when location
     * permission is granted and a locality is known.
     */
    public void initDefaultHouseInfo() {
        // A one-element array, so the anonymous listener can write the city name back to this
        // method.
        String[] cityName = {""};
        Acp.getInstance(getActivity()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                        ).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (locationUtil == null) locationUtil = LocationUtil.getInstance();
                        // The address is looked up only when location is enabled and a non-empty
                        // result is returned; the first address supplies the locality.
                        if (locationUtil.isOpenLocation() > 0 && locationUtil.getAddress(getContext()) != null && !locationUtil.getAddress(getContext()).isEmpty()) {
                            cityName[0] = ((Address) locationUtil.getAddress(getContext()).get(0)).getLocality();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
        // getLocality can return null, so null or empty both fall back to the default city string.
        if (cityName[0] == null || TextUtils.isEmpty(cityName[0])) {
            cityName[0] = getString(R.string.default_city_name);
        }
        DataUtil.createHomeAndRoom(getContext(), getString(R.string.my_home), cityName[0],
                DataUtil.defaultRooms(getContext()), new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        // Reloading the list after creation feeds the home observers with the new
                        // home.
                        homePresenter.getHomeList();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // On failure the reload button stays available so the user can try again.
                        if (tv_reload != null) {
                            tv_reload.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * Applies a loaded HomeBean: null sets selHomeId to -1 and shows reload. The bean and id are
     * then passed to pages 0 and 1 by fixed index, the widget update is broadcast and the action
     * cache is cleared.
     */
    private void bundleData(HomeBean bean) {
        if (bean == null) {
            selHomeId = -1;
            if (tv_reload != null) {
                tv_reload.setVisibility(View.VISIBLE);
            }
        } else {
            selHomeId = bean.getHomeId();
        }
        ((FavoriteFrag) mFragments.get(0)).setHomeBean(bean);
        ((RoomsFrag) mFragments.get(1)).setHomeId(selHomeId);
        ((RoomsFrag) mFragments.get(1)).setHomeBean(bean);
        //更新桌面插件
        PlusminusWidgetUtils.updatePlusminusWidgetBroadcast(getActivity());
        //清除缓存
        ActionCacheBean.getInstance().clearNotClearCacheAll();
        // stopLoading is only called while attached to an activity.
        if (getActivity() == null) return;
        stopLoading();
    }

    /**
     * Only refreshes the header adapter; sceneBeans keeps whatever it last held.
     */
    @Override
    public void showNoData() {
        if (favoriteSceneAdapter != null) {
            favoriteSceneAdapter.notifyDataSetChanged();
        }
    }

    public void showNotHomeManagerDialog(Context context) {
        AlertDialog.Builder AlertDialog = new AlertDialog.Builder(context);
        // Title and content strings are joined into one message; the confirm button has no
        // listener, so it only closes the dialog.
        AlertDialog.setMessage(context.getResources().getString(R.string.scene_cannot_operate_title) + context.getResources().getString(R.string.scene_cannot_operate_content));
        AlertDialog.setPositiveButton(context.getString(R.string.confirm), null);
        AlertDialog.create().show();
    }
}
