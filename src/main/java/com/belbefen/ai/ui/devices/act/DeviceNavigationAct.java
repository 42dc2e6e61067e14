/*
 * Guides the user through device pairing as a set of swipeable pages, each an image with tip
 * lines, while matching voice tips play; then it hands off to a connecting screen. The "type"
 * extra picks one of three page sets and the audio prefix. initView builds the fragments and
 * indicator dots, wires the volume toggle, the skip button and the page listener, and then plays
 * the first tip. The selected page drives the dot highlight, the skip button's look and the audio
 * track number. The isNext flag, set only when moving on, decides whether onDestroy calls
 * BtnSoundPlayUtils.onDestroy.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.devices.connect.DeviceConnectingAct;
import com.belbefen.ai.ui.devices.fragment.NavigationFrag;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceNavigationAct extends BaseCompatActivity {

    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.llDot)
    LinearLayout llDot;
    @BindView(R.id.tvSkip)
    TextView tvSkip;

    /**
     * The page selected before the current change, used to reset that page's dot.
     */
    private int index = 0;
    /**
     * True once a skip or connect tap has started the next screen; onDestroy then leaves
     * BtnSoundPlayUtils alone.
     */
    private boolean isNext = false;
    private boolean volOn = true;
    /**
     * Tip string ids per page: row i holds the lines for page i, so there must be at least as many
     * rows as list has images.
     */
    private int tips[][] = null;
    /**
     * Prefix passed to BtnSoundPlayUtils.playTips and on to the next screen; it stays "switch"
     * unless type is camera or config.
     */
    private String playPrefix = "switch";
    /**
     * Image ids, one per page; the size of this list sets the page count.
     */
    private List<Integer>       list     = new ArrayList<>();
    private List<NavigationFrag> fragList = new ArrayList<>();

    /**
     * Completion listener that does nothing, passed to every playTips call.
     */
    private MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.act_device_navigation;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false,setStatusColor());

        String type = getIntent().getStringExtra("type");
        // "camera" gives two pages with three tip lines each.
        if (type != null && type.equals("camera")) {
            playPrefix = "camera";
            tips = new int[][]{
                    {
                            R.string.camera_tips_1_1,
                            R.string.camera_tips_1_2,
                            R.string.camera_tips_1_3
                    },
                    {
                            R.string.camera_tips_2_2,
                            R.string.camera_tips_2_3,
                            R.string.camera_tips_2_4
                    }
            };
            list.add(R.drawable.camera_flash1);
            list.add(R.drawable.animation_camera);
        } else if (type != null && type.equals("config")) {
            // "config" gives a single page carrying the four second-step camera tips, so it reuses
            // the camera audio prefix.
            playPrefix = "camera";
            tips = new int[][]{
                    {
                            R.string.camera_tips_2_1,
                            R.string.camera_tips_2_2,
                            R.string.camera_tips_2_3,
                            R.string.camera_tips_2_4
                    }
            };
            list.add(R.drawable.animation_camera);
        } else {
            // Any other type, including a missing extra, gives seven pages with one tip each under
            // the "switch" prefix.
            tips = new int[][]{
                    {R.string.switch_tips_1},
                    {R.string.switch_tips_2},
                    {R.string.switch_tips_3},
                    {R.string.switch_tips_4},
                    {R.string.switch_tips_5},
                    {R.string.switch_tips_6},
                    {R.string.switch_tips_7}
            };
            list.add(R.drawable.flash_1);
            list.add(R.drawable.flash_2);
            list.add(R.drawable.flash_3);
            list.add(R.drawable.flash_4);
            list.add(R.drawable.flash_5);
            list.add(R.drawable.flash_6);
            list.add(R.drawable.flash_7);
        }

        ivRight.setVisibility(View.VISIBLE);
        // The icon and volOn both start from the saved preference, so the first tap flips from
        // what is shown.
        volOn = SharedPreferencesHelper.getInstance().getBoolean("nav_voice_tip", true);
        ivRight.setImageResource(volOn ? R.drawable.icon_volume_on : R.drawable.icon_volume_off);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is picked from the old value before the flip, so it ends up matching
                // the new state.
                ivRight.setImageResource(volOn ? R.drawable.icon_volume_off : R.drawable.icon_volume_on);
                volOn = !volOn;
                SharedPreferencesHelper.getInstance().putBoolean("nav_voice_tip", volOn);
                // Turning sound off also stops a tip that is already playing; turning it on starts
                // no tip here.
                if (!volOn) {
                    BtnSoundPlayUtils.stopTips();
                }
            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing extra reads as 100, which takes the first branch.
                int matchingType = getIntent().getIntExtra("matchingWiFiType", 100);

                // Types 100 to 400 continue to DeviceConnectingAct with the same Wi-Fi type; 500
                // goes to NewDeviceConnectAct with the page type instead; any other value makes
                // the tap do nothing.
                if (matchingType == 100 || matchingType == 200 || matchingType == 300 || matchingType == 400) {
                    Intent intent = new Intent(DeviceNavigationAct.this, DeviceConnectingAct.class);
                    intent.putExtra("matchingWiFiType", getIntent().getIntExtra("matchingWiFiType", 100));
                    intent.putExtra("playPrefix",playPrefix);
                    startActivity(intent);
                    // Set before finish so that onDestroy skips BtnSoundPlayUtils.onDestroy while
                    // the next screen takes over.
                    isNext = true;
                    finish();
                } else if (matchingType == 500) {
                    Intent intent = new Intent(DeviceNavigationAct.this, NewDeviceConnectAct.class);
                    intent.putExtra("playPrefix",playPrefix);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    isNext = true;
                    finish();
                }
            }
        });

        //初始化列表
        for (int i = 0; i < list.size(); i++) {
            // Builds this page's tip lines from row i of tips; for the default type, page 3 gets
            // only switch_tips_4.
            List<String> strings = new ArrayList<>();
            for (int j = 0; j < tips[i].length; j++) {
                strings.add(getString(tips[i][j]));
            }
            NavigationFrag frag = new NavigationFrag();
            if (type != null && (type.equals("camera") || type.equals("config"))) {
                // Camera and config pages get the true flag and are told whether they are the last
                // page; for camera's two pages that is false, then true.
                frag.setCurrent(list.get(i), strings, true, i==(list.size()-1));
                // Skip is hidden while a later page exists: camera hides it at page 0, but
                // config's only page is also its last, so the button stays visible.
                if (i < list.size() - 1) {
                    tvSkip.setVisibility(View.GONE);
                }
            } else {
                frag.setCurrent(list.get(i), strings, false, false);
            }

            fragList.add(frag);
            if (type==null||!type.equals("config")) {//config 类型不显示指示点
                //初始化指示点
                View view = new View(this);
                view.setEnabled(false);
                // Dots are 20 by 20 pixels with a 10-pixel gap between them; the first starts with
                // the selected shape and the rest with the white one.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                if (i != 0) {
                    params.leftMargin = 10;
                    view.setBackgroundResource(R.drawable.shape_circle_solid_white);
                } else {
                    view.setBackgroundResource(R.drawable.shape_circle_solid_normal);
                }
                llDot.addView(view, params);
            }
        }

        // The adapter reads fragList, so it is set only after the loop has filled that list.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Both indices are checked against the dot count because config has no dots; for
                // camera, moving from page 0 to page 1 whitens dot 0 and marks dot 1.
                if (llDot.getChildCount() > index && llDot.getChildCount() > position) {
                    llDot.getChildAt(index).setBackgroundResource(R.drawable.shape_circle_solid_white);
                    llDot.getChildAt(position).setBackgroundResource(R.drawable.shape_circle_solid_normal);
                }
                // Reaching the last page brings back the skip button that camera hid.
                if (position == list.size() - 1) {
                    tvSkip.setVisibility(View.VISIBLE);
                }
                // Audio tips are numbered from 1, so page 0 plays tip 1 and page 1 plays tip 2.
                BtnSoundPlayUtils.playTips(DeviceNavigationAct.this, playPrefix, position + 1, listener);
                index = position;
                displayLastView();
            }
        });

        // Config's single page shows the second-step camera tips, so it starts on audio tip 2; the
        // other types start on tip 1, because page 0 is shown without a page-change event.
        if (type != null && type.equals("config")) {
            BtnSoundPlayUtils.playTips(DeviceNavigationAct.this, playPrefix, 2, listener);
        } else {
            BtnSoundPlayUtils.playTips(DeviceNavigationAct.this, playPrefix, 1, listener);
        }
        // Styles the button for the starting page; for config, page 0 is already the last page, so
        // the button reads as the connect action from the start.
        displayLastView();
    }

    /**
     * Restyles the skip button from the pager's current item: on the last page it becomes the
     * connect-to-Wi-Fi button, and on other pages it shows the skip style. The click handler stays
     * the same either way.
     */
    private void displayLastView() {
        if (viewPager.getCurrentItem() == list.size() - 1) {
            tvSkip.setBackground(getResources().getDrawable(R.drawable.shape_change_all));
            tvSkip.setText(R.string.connect_to_wifi);

        } else {
            tvSkip.setBackground(getResources().getDrawable(R.drawable.shape_a0a0a0));
            tvSkip.setText(R.string.skip);
        }
    }

    /**
     * Serves the prebuilt fragments from fragList in order, so its count equals the number of
     * images.
     */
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
    public void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving without moving on, for example by a back press, calls
        // BtnSoundPlayUtils.onDestroy; after a handoff the sound utility is left to the next
        // screen.
        if (!isNext) {
            BtnSoundPlayUtils.onDestroy();
        }
    }
}
