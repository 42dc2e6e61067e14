/*
 * Runs a three-step network check screen: initFragments stacks start, progress and result
 * fragments in one container, and setFragments shows one by index, starting the check when index 1
 * is shown. checkNetWork reads the Wi-Fi state and, unless it is -1, probes a fixed URL on a
 * worker thread, posting the outcome to wifiSate. A one-second timer posts rising progress to
 * timeTick until the state is in, then posts 100 and stops; isResponse and hasState link the two
 * threads.
 */
package com.belbefen.ai.ui.user.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.ui.user.fragment.FragNetworkResult;
import com.belbefen.ai.ui.user.fragment.FragNetworkStart;
import com.belbefen.ai.ui.user.fragment.FragNetworkStarting;
import com.belbefen.ai.utils.AppExecutors;
import com.belbefen.ai.utils.WifiUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkActViewModel extends AndroidViewModel {
    private MutableLiveData<Integer> wifiSate =new MutableLiveData<>();
    private MutableLiveData<Integer> timeTick =new MutableLiveData<>();
    private int currentIndex;
    private int progress =0;
    private boolean isResponse = false;
    /**
     * Set once this check's wifi state is posted. wifiSate itself is not cleared, as its
     * observer takes no null.
     */
    private volatile boolean hasState = false;

    public NetworkActViewModel(Application application) {
        super(application);
    }
    /**
     * Each fragment gets its own transaction; currentIndex changes only when target matches a
     * position, so an out-of-range target hides them all.
     */
    public void setFragments(int target, FragmentManager manager, Context context){
        List<Fragment> fragments = manager.getFragments();
        for (int i = 0; i <fragments.size() ; i++) {
            FragmentTransaction transaction =manager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if(i== target){
                transaction.show(fragment);
                currentIndex =i;
            }else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        if(target==1){
            checkNetWork(context);
        }
    }
    public MutableLiveData<Integer> getWifiSate() {
        return wifiSate;
    }
    /**
     * Index 0 is left visible and 1 and 2 hidden, the positions setFragments works with.
     */
    public void initFragments(FragmentManager fragmentManager){
        List<Fragment> fragments =new ArrayList<Fragment>();
        fragments.add(new FragNetworkStart());
        fragments.add(new FragNetworkStarting());
        fragments.add(new FragNetworkResult());
        for (int i = 0; i <fragments.size() ; i++) {
            Fragment fragment =fragments.get(i);
            if(i==0){
                fragmentManager.beginTransaction().add(R.id.container,fragment).commit();
            }else {
                fragmentManager.beginTransaction().add(R.id.container,fragment).hide(fragment).commit();
            }
        }

    }
    /**
     * Resetting progress and both flags makes a repeated check start from zero; a timer already
     * running is kept by startTimerTask and carries on with these values.
     */
    public void checkNetWork(Context Context){
        progress = 0;
        isResponse = false;
        hasState = false;
        final int network = WifiUtils.checkWifiState(Context);
        // -1 is posted at once with no request; isResponse stays false, so progress climbs by 2
        // and first passes 50 at 52, on the 26th tick.
        if(network == -1){
            wifiSate.postValue(network);
            hasState = true;
            startTimerTask();
            return;
        }else {
            startTimerTask();
            AppExecutors.getInstance().networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    String url = Constant.BASE_URL + "/a.gif?ss=360x720&ws=360x634&sp=0x0&ac=Mozilla&an=Netscape&pf=Linux armv8l&lg=zh-CN&tz=-8&dpr=3&appid=helpcenter&url=https://helpcenter.tuyacn.com/&ref=&gid=TY-d58f9b3b1378c439&uid=guest&sver=1.0.0&now=1555902264723&flt=1555902061814,0&src=&type=UA&ec=helpcenter_feedback_network&ea=\"\\\"\\\"\"";
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(30 * 1000);         //设置连接超时时间
                        conn.setReadTimeout(30 * 1000);      //设置读取超时时间
                        conn.setRequestMethod("GET");         //设置请求方式
                        conn.addRequestProperty("Connection", "Keep-Alive");// 维持长连接
                        conn.connect();
                        // Set once connect returns, before the status is read, so the timer speeds
                        // to 10 per tick while the response is awaited.
                        isResponse =true;
                        if (conn.getResponseCode() == 200) {
                            wifiSate.postValue(network);
                        }else {
                            // Any status but 200, and any IOException below, reports 404 in place
                            // of the Wi-Fi state.
                            wifiSate.postValue(404);
                        }
                    }catch (IOException e) {
                        e.printStackTrace();
                        isResponse =true;
                        wifiSate.postValue(404);
                    }
                    // Set only after the post, so the timer cannot finish before this check's
                    // state is posted.
                    hasState = true;
                }
            });

        }
    }
    public int getCurrentIndex() {
        return currentIndex;
    }

    private TimerTask mTimer;
    private Timer timer;
    public void startTimerTask() {
        // A call while a task exists does nothing, so one timer thread runs at a time; the first
        // tick is at 0 ms, then every 1000 ms.
        if (mTimer == null) {
            mTimer = new TimerTask() {
                @Override
                public void run() {
                    if(isResponse){
                        // For example, two ticks without a response give 2 and 4, then 14, 24, 34,
                        // 44, 54, and the task ends at 54 if the state is in.
                        progress+=10;
                    }else {
                        progress+=2;
                    }
                    timeTick.postValue(progress);
                    // Finishes only once this check's wifi state is posted and progress passes 50,
                    // then jumps to 100; with a response from the start this is six ticks (60).
                    if(hasState &&progress >50){
                        stopTask();
                        timeTick.postValue( 100);
                    }
                }
            };
            timer = new Timer();
            timer.schedule(mTimer, 0, 1000);
        }
    }

    public MutableLiveData<Integer> getTimeTick() {
        return timeTick;
    }

    /**
     * Nulling both fields lets the next startTimerTask build a fresh Timer, as a cancelled one
     * cannot be scheduled again.
     */
    public void stopTask() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        mTimer = null;
        timer = null;
    }

    @Override
    protected void onCleared() {
        // Stops the timer thread when the view model is discarded.
        super.onCleared();
        stopTask();
    }
}
