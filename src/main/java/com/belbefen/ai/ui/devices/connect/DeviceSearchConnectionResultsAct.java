/*
 * Shows a single search-results page inside a pager and lets the Next button tell that page to
 * save. initView puts one FragmentSearchResults into fragmentList, hands the list to a
 * BaseFragmentAdapter and points the pager at page 0. The Next click then reads the page back from
 * the same list. Because the handler casts entry 0 to FragmentSearchResults, that fragment must
 * stay first in fragmentList.
 */
package com.belbefen.ai.ui.devices.connect;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.base.BaseFragmentAdapter;
import com.belbefen.ai.ui.devices.connect.fragment.BaseConnectFragment;
import com.belbefen.ai.ui.devices.connect.fragment.FragmentSearchResults;
import com.belbefen.ai.views.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class DeviceSearchConnectionResultsAct extends BaseCompatActivity {
    private static final String TAG = "DeviceSearchConnectingR";
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.btnAgain)
    Button btnAgain;
    private List<BaseConnectFragment> fragmentList = new ArrayList<>();
    @BindView(R.id.parent)
    View parent;
    @BindView(R.id.tvAddSuccess)
    TextView tvAddSuccess;

    @Override
    public int getLayoutId() {
        return R.layout.act_device_connecting;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {
        setImmersiveStatusBar(false,setStatusColor());
        btnNext.setText(R.string.next);
        tvAddSuccess.setVisibility(View.VISIBLE);
        FragmentSearchResults fragmentSearchResults = new FragmentSearchResults();
        fragmentList.add(fragmentSearchResults);
        viewPager.setScanScroll(false);
        viewPager.setAdapter(new BaseFragmentAdapter<>(getSupportFragmentManager(), fragmentList));
        // With one page the limit is 1, so every page in the list stays attached while the pager
        // is shown.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
        viewPager.setBackgroundColor(getResources().getColor(R.color.main_color));
        ivRight.setVisibility(View.GONE);
    }

    @Override
    public int setStatusColor() {
        return R.color.main_color;
    }

    @Override
    public String setTitle() {
        return "";
    }

    @OnClick(R.id.btnNext)
    public void onClick(View view) {
        // Only btnNext is bound to this handler, so the check passes on every bound click, and the
        // save goes to the fragment created in initView.
        if (view.getId() == R.id.btnNext) {
            ((FragmentSearchResults) fragmentList.get(0)).save();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
