/*
 * A launch screen that reads saved flags, fetches the country list once, and after one second runs
 * a runnable whose action depends on type. When type is 0 it routes to login, the ad screen or the
 * main screen and finishes. When type is 1 it hides the start view to reveal a four-page intro
 * ViewPager. For any other value it shows the ad image and reruns itself three seconds later with
 * type 0. The intro is chosen only while the saved "showFlash" flag is false, and building the
 * pager sets that flag, so later launches route straight on. A left swipe on the last intro page
 * opens login.
 */
package com.belbefen.ai.ui.main.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.PlusMinusApplication;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.base.BaseFragmentAdapter;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.ui.main.frag.FlashFragment;
import com.belbefen.ai.ui.user.act.ActRegisterLogin;
import com.belbefen.ai.utils.LocationUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class StartPageAct extends BaseCompatActivity implements View.OnTouchListener {
    private static final String TAG = "StartPageAct";
    @BindView(R.id.ivAD)
    ImageView ivAd;
    @BindView(R.id.ivStart)
    ImageView ivStart;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Chooses the runnable's branch: 0 navigates away, 1 reveals the intro pager, and any other
     * value shows the ad image, then switches to 0.
     */
    int type = 0;
    private boolean isPause = false;
    /**
     * adStatus comes from the saved "status" value, and position is the page the pager last
     * selected.
     */
    private int adStatus, position;
    private boolean downloadStatus;
    private float startX, endX;
    private int widthPixels;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (type == 0) {
                // Login comes first when there is no user; the ad screen is used only when status
                // is 1 and the download flag is set, and the main screen otherwise.
                if (TuyaHomeSdk.getUserInstance().getUser() == null) {
                    startActivity(new Intent(StartPageAct.this, ActRegisterLogin.class));
                } else if (1 == adStatus && downloadStatus)
                    startActivity(new Intent(StartPageAct.this, AdActivity.class));
                else
                    startActivity(new Intent(StartPageAct.this, MainAct.class));
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else if (type == 1) {
                // The activity stays open and the intro pager behind the start view becomes
                // visible.
                findViewById(R.id.startView).setVisibility(View.GONE);
            } else {
                ivAd.setVisibility(View.VISIBLE);
                type = 0;
                // Setting type to 0 before reposting makes the next run, three seconds later, take
                // the routing branch.
                handler.postDelayed(this, 3000);
            }
        }
    };

    @Override
    public void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        SharedPreferences sharedPreferences = getSharedPreferences("Info", MODE_PRIVATE);
        // When these are missing they default to 0 and false, so the ad screen is skipped.
        adStatus = sharedPreferences.getInt("status", 0);
        downloadStatus = sharedPreferences.getBoolean("downloadStatus", false);
        PushAgent.getInstance(this).onAppStart();
        PlusMinusApplication.flag = 1;
        setImmersiveStatusBar(false, setStatusColor());

        getCountryList();
        // Combined with the next check, type ends as 0 whenever showFlash is true and as 1
        // otherwise, whatever the user and account checks give.
        if (TuyaHomeSdk.getUserInstance().getUser() == null || SharedPreferencesHelper.getInstance().getString("AccountName", null) == null || !SharedPreferencesHelper.getInstance().getBoolean("showFlash", false))
            type = 1;
        if (SharedPreferencesHelper.getInstance().getBoolean("showFlash", false))
            type = 0;

        // Posted before initViewPager writes showFlash, so the choice above still sees the earlier
        // value.
        handler.postDelayed(runnable, 1000);

        initViewPager();
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        FlashFragment flashFragment1 = new FlashFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        flashFragment1.setArguments(bundle);
        fragments.add(flashFragment1);
        FlashFragment flashFragment2 = new FlashFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("index", 1);
        flashFragment2.setArguments(bundle2);
        fragments.add(flashFragment2);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("index", 2);
        FlashFragment flashFragment3 = new FlashFragment();
        flashFragment3.setArguments(bundle3);
        fragments.add(flashFragment3);
        Bundle bundle4 = new Bundle();
        bundle4.putInt("index", 3);
        FlashFragment flashFragment4 = new FlashFragment();
        flashFragment4.setArguments(bundle4);
        fragments.add(flashFragment4);
        viewPager.setOnTouchListener(this);
        // Keeps all four intro pages alive instead of rebuilding them on swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        //设置数据 配置适配器
        viewPager.setAdapter(new BaseFragmentAdapter<>(getSupportFragmentManager(), fragments));
        //设置监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                position = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }
        });
        // Once the pager has been built, later launches read true and skip the intro.
        SharedPreferencesHelper.getInstance().putBoolean("showFlash", true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                endX = event.getX();
                switch (position) {
                    case 3:
                        // On the last page, a leftward swipe of at least an eighth of the screen
                        // width opens login; with a width of 1080 px, that means 135 px or more.
                        if (startX - endX > 0 && startX - endX >= widthPixels / 8) {
                            startActivity(new Intent(this, ActRegisterLogin.class));
                        }
                        break;
                }
                // Every touch release is reported as a click, since this listener takes the place
                // of normal click detection.
                viewPager.performClick();
                break;
        }
        // Returning false lets the ViewPager still handle the touch for paging.
        return false;
    }

    @Override
    public void initPresenter() {
    }

    private void getCountryList() {
        // Fetched only while nothing is cached under "countyList"; a failure stores nothing, so a
        // later launch tries again.
        if (SharedPreferencesHelper.getInstance().getString("countyList", null) == null) {
            LocationUtil location = LocationUtil.getInstance();
            SocketBusiness socketBusiness = new SocketBusiness();
            socketBusiness.getCountryList(location.lon, location.lat, new Business.ResultListener<Object>() {
                @Override
                public void onSuccess(BusinessResponse bizResponse, Object bizResult, String apiName) {
                    if (bizResponse.getResult() != null)
                        SharedPreferencesHelper.getInstance().putString("countyList", bizResponse.getResult());
                }

                @Override
                public void onFailure(BusinessResponse bizResponse, Object bizResult, String apiName) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops navigation or view changes from running after the
        // activity is destroyed.
        handler.removeCallbacks(runnable);
        handler = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_start_page;
    }
}
