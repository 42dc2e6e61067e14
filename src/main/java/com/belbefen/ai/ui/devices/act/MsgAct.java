/*
 * Shows a message center with three tabs (alarm, family and notification), each backed by a
 * MsgFragment in a ViewPager that is kept in step with a CommonTabLayout. On every resume, and on
 * every "action_msg_tip" broadcast, it requests the message list from the Tuya SDK. A worker
 * thread sorts the messages by type into three insertion-ordered maps keyed by a date-time prefix,
 * then hands each fragment a flattened list plus its map on the UI thread. When started with the
 * "showTip" extra, it compares the SDK's newest message time with a stored "msgTimeTemp" value and
 * puts a dot on the tab whose remembered message has that time. The offset field is shared by the
 * callback, the worker and the UI thread; offset 0 means the maps are rebuilt from scratch.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.belbefen.ai.R;
import com.belbefen.ai.api.BaseResultCallBack;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.MsgCenterBean;
import com.belbefen.ai.bean.TabBean;
import com.belbefen.ai.ui.devices.fragment.MsgFragment;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MsgAct extends BaseCompatActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.commonTab)
    CommonTabLayout commonTab;

    /**
     * Count of messages already grouped. At 0 the next batch clears the maps and may fill the
     * messageBeans slots; it is reset before each fetch and advanced by the batch size after
     * grouping.
     */
    private int offset = 0;
    /**
     * Read once from the intent in initTab; when true, fetches at offset 0 also look for the
     * newest message time and show a tab dot.
     */
    private boolean showTip = false;
    /**
     * Tab entities and fragments share one index order (0 alarm, 1 family, 2 notification), and
     * the pager adapter, listeners, bundleData and showTips all index by it.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<MsgFragment> fragList = new ArrayList<>();
    /**
     * One slot per tab, holding the first message of that tab's type seen while offset is 0;
     * showTipsPosition matches a time against these slots. A slot is filled only while it is
     * empty.
     */
    private MessageBean[] messageBeans = new MessageBean[3];

    /**
     * The three maps are keyed by the first nine characters of a message's date-time;
     * LinkedHashMap keeps the groups in the order the SDK returned the messages.
     */
    private LinkedHashMap<String, List<MsgCenterBean>> alarmMap = new LinkedHashMap<>();
    private LinkedHashMap<String, List<MsgCenterBean>> familyMap = new LinkedHashMap<>();
    private LinkedHashMap<String, List<MsgCenterBean>> notificationMap = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_msg;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        // Tabs and fragments are set up before the receiver is registered, so a fetch started by a
        // broadcast finds fragList filled.
        initTab();
        initBroadcast();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast restarts from offset 0, so all three maps are cleared and
            // rebuilt.
            if ("action_msg_tip".equals(intent.getAction())) {
                offset = 0;
                getMsg();
            }
        }
    };

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_msg_tip");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    private void initTab() {
        showTip = getIntent().getBooleanExtra("showTip", false);

        commonTab.setIndicatorColor(getResources().getColor(R.color.white));
        commonTab.setIndicatorWidth(40);
        commonTab.setIndicatorHeight(4);
        commonTab.setTextUnselectColor(getResources().getColor(R.color.normal));
        commonTab.setTextSelectColor(getResources().getColor(R.color.white));
        commonTab.setTabPadding(10);
        commonTab.setTextsize(20);

        mTabEntities.add(new TabBean(getString(R.string.alarm), 0, 0));
        mTabEntities.add(new TabBean(getString(R.string.family), 0, 0));
        mTabEntities.add(new TabBean(getString(R.string.notification), 0, 0));
        fragList.add(new MsgFragment());
        MsgFragment familyFragment = new MsgFragment();
        // Only the family fragment is given index 1; the other two keep MsgFragment's default.
        familyFragment.setIndex(1);
        fragList.add(familyFragment);
        fragList.add(new MsgFragment());
        commonTab.setTabData(mTabEntities);
        // FragmentPagerAdapter serves the fragList entries by position, so fragList is filled
        // before the adapter is set.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        commonTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // When the page changes, setCurrentItem also fires onPageSelected, which refreshes
                // the fragment again and clears that tab's dot.
                viewPager.setCurrentItem(position);
                fragList.get(position).refresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                commonTab.setCurrentTab(position);
                fragList.get(position).refresh();
                // Showing a tab's page removes its dot, whether the page was reached by a swipe or
                // a tab tap.
                hideMsg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public String setTitle() {
        return getString(R.string.message_center);
    }

    @Override
    public void initPresenter() {
    }

    // Message type 4 maps to the alarm tab, -1 to the family tab, anything else to notifications.
    private void showTipsPosition(long time) {
        for (MessageBean messageBean : messageBeans) {
            // A tab without messages has an empty slot; the tabs after it are still checked.
            if (messageBean == null) continue;
            // Several slots can hold the same time, and each matching slot's tab then gets a dot;
            // the index chosen below must follow the fragList order.
            if (time == messageBean.getTime()) {
                showTips(messageBean.getMsgType() == 4 ? 0 : messageBean.getMsgType() == -1 ? 1 : 2);
            }
        }
    }

    private void getLatest() {
        TuyaHomeSdk.getMessageInstance().getMessageMaxTime(new BaseResultCallBack<>(new ITuyaDataCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                long msgTime = integer;
                // The stored value defaults to -1. Example: stored 100 and SDK max 120 gives a dot
                // and stores 120; a later call that again gets 120 does nothing.
                if ((long) SharedPreferencesHelper.getInstance().getLong("msgTimeTemp", -1) < msgTime) {
                    showTipsPosition(integer);
                    SharedPreferencesHelper.getInstance().putLong("msgTimeTemp", msgTime);
                }
            }

            @Override
            public void onError(String s, String s1) {

            }
        }));
    }

    private void showTips(int tab) {
        if (commonTab == null) return;
        // No dot is drawn once the views are gone or when fewer than two tabs exist.
        if (commonTab.getTabCount() <= 1) return;
        commonTab.showDot(tab);
        MsgView msgView = commonTab.getMsgView(tab);
        // The cast relies on the tab library placing each MsgView in a RelativeLayout; the dot
        // becomes 10dp square, 20dp from the top.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        params.height = DisplayUtil.dip2px(this, 10);
        params.width = DisplayUtil.dip2px(this, 10);
        params.topMargin = DisplayUtil.dip2px(this, 20);
        msgView.setLayoutParams(params);
        commonTab.getMsgView(tab).setBackgroundColor(Color.parseColor("#0087e7"));
    }

    private void hideMsg(int tab) {
        commonTab.hideMsg(tab);
    }

    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragList.get(position);
        }

        @Override
        public int getCount() {
            return fragList.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume resets offset, so the fetch below rebuilds every map from scratch.
        offset = 0;
        getMsg();
    }

    public void getMsg() {
        // The request uses 0 and 200 on every call, whatever offset holds; the field only steers
        // clearing and slot filling below.
        TuyaHomeSdk.getMessageInstance().getMessageList(0, 200, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean messageListBean) {
                if (messageListBean == null) return;

                // A null or empty result leaves maps and fragments with their earlier data.
                if (messageListBean.getDatas() == null || messageListBean.getDatas().size() == 0)
                    return;

                // Grouping runs off the UI thread; the results reach the fragments through
                // runOnUiThread in bundleData.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (offset == 0) {
                            alarmMap.clear();
                            familyMap.clear();
                            notificationMap.clear();
                        }

                        for (MessageBean bean : messageListBean.getDatas()) {
                            if (bean.getMsgType() == 4) {
                                // The slot check also needs offset 0, so later batches never
                                // replace a tab's remembered message.
                                if (messageBeans[0] == null && offset == 0) messageBeans[0] = bean;
                                group(alarmMap, bean);
                            } else if (bean.getMsgType() == -1) {
                                group(familyMap, bean);
                                if (messageBeans[1] == null && offset == 0) messageBeans[1] = bean;
                            } else {
                                if (messageBeans[2] == null && offset == 0) messageBeans[2] = bean;
                                group(notificationMap, bean);
                            }
                        }
                        bundleData(alarmMap, 0);
                        bundleData(familyMap, 1);
                        bundleData(notificationMap, 2);
                        // Opened from the Me tab's dot: the newest time gets its tab's dot once the
                        // slots are filled, and is stored as seen.
                        if (offset == 0 && showTip) getLatest();
                        // offset changes only after grouping and bundleData, so every offset == 0
                        // check in this run sees the value from before the batch.
                        offset += messageListBean.getDatas().size();
                    }
                }).start();
                if (offset == 0 && showTip) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Redraws the dot for the time saved by an earlier getLatest, on the
                            // UI thread because it touches tab views; it reads messageBeans as
                            // they stand when it runs.
                            showTipsPosition(SharedPreferencesHelper.getInstance().getLong("msgTimeTemp", -1));
                        }
                    });
                }
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    private void group(LinkedHashMap<String, List<MsgCenterBean>> map, MessageBean bean) {
        // A date-time string shorter than nine characters makes substring throw
        // StringIndexOutOfBoundsException.
        String key = bean.getDateTime().substring(0, 9);
        if (map.containsKey(key)) {
            List<MsgCenterBean> beans = map.get(key);
            beans.add(new MsgCenterBean(bean));
        } else {
            // A new group starts with a header bean built from its first message's full date-time,
            // followed by that message, so every list holds at least two entries and index 0 is
            // the header.
            List<MsgCenterBean> beans = new ArrayList<>();
            beans.add(new MsgCenterBean(true, bean.getDateTime()));
            beans.add(new MsgCenterBean(bean));
            map.put(key, beans);
        }
    }

    private void bundleData(LinkedHashMap<String, List<MsgCenterBean>> arrayMap, int index) {
        // An empty map skips the update, so the fragment keeps what it showed before.
        if (arrayMap.size() > 0) {
            List<MsgCenterBean> list = new ArrayList<>();
            for (String key : arrayMap.keySet()) {
                List<MsgCenterBean> beans = arrayMap.get(key);
                if (beans.size() > 1) {
                    // Alarm and notification get only the header and first message of each group,
                    // while family gets all of them. Example: a header plus three messages adds 2
                    // entries for alarm, or 4 for family.
                    if (index != 1) {
                        list.add(beans.get(0));
                        list.add(beans.get(1));
                    } else {
                        list.addAll(beans);
                    }
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The fragment receives both the summary list and the full map.
                    fragList.get(index).setData(list, arrayMap);
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static list that MsgDetailAct copies from.
        MsgFragment.msgCenterBeans = null;
        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);
    }
}
