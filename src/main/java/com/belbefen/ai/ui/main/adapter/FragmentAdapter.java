/*
 * Pages a list of fragments through a FragmentStatePagerAdapter and titles each tab with the name
 * of the ShopTabBean at the same index; the setters replace either list.
 */
package com.belbefen.ai.ui.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belbefen.ai.bean.ShopTabBean;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<ShopTabBean> tabBeanList;

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTabBeanList(List<ShopTabBean> tabBeanList) {
        this.tabBeanList = tabBeanList;
    }

    public FragmentAdapter(FragmentManager fm, List<ShopTabBean> tabBeanList, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.tabBeanList = tabBeanList;
    }


    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title when there is no tab list; otherwise position must fall inside
        // tabBeanList, which is read index for index alongside fragments.
        return tabBeanList == null || tabBeanList.size() == 0 ? "" : tabBeanList.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
        // lists swapped in through the setters show up after a notify.
        return POSITION_NONE;
    }
}
