/*
 * Hosts the discovery tab, which is a sliding tab strip over a ViewPager holding two child
 * fragments. initView finds the views and builds the child adapter. init then fills the title and
 * fragment arrays before it attaches the adapter, because the adapter reads those arrays. The
 * child FragmentManager is used so that the nested pages belong to this fragment rather than to
 * the activity.
 */
package com.selmenex.studentfooddiscount.view.main;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.basic.framework.Util.ScreenUtil;
import com.basic.framework.base.BaseFragment;
import com.basic.framework.widget.PagerSlidingTabStrip;
import com.selmenex.studentfooddiscount.R;

public class MainDiscoveryFragment extends BaseFragment {
    private PagerSlidingTabStrip pst_discovery_type;
    private ViewPager viewpager_discovery_type;
    private FragmentPagerAdapter mDiscoveryManageFragmentAdapter;
    private DiscoveryManageFragment[] mDiscoveryManageFragments;
    private String[] mDiscoveryManageTitles;
    private int marginLeftRight = 0;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        pst_discovery_type = (PagerSlidingTabStrip)view.findViewById(R.id.pst_discovery_type);
        // push the tab strip below the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT&&getContext() instanceof Activity) {
            int statusHeight = ScreenUtil.getStatusBarHeight(getContext());
            LinearLayout.LayoutParams rp = (LinearLayout.LayoutParams) pst_discovery_type.getLayoutParams();
            marginLeftRight = (int)getResources().getDimension(R.dimen.pager_sliding_tab_margin_left_right);
            rp.setMargins(marginLeftRight, statusHeight, marginLeftRight, 0);
            pst_discovery_type.setLayoutParams(rp);
        }
        viewpager_discovery_type = (ViewPager) view.findViewById(R.id.viewpager_discovery_type);
        mDiscoveryManageFragmentAdapter = new DiscoveryManageFragmentAdapter(getChildFragmentManager());

    }

    @Override
    protected void init() {

        // This reads viewpager_discovery_type and pst_discovery_type, so initView must already
        // have run. The titles and fragments arrays share indices 0 and 1.
        mDiscoveryManageTitles = new String[]{getString(R.string.discovery_tab1), getString(R.string.discovery_tab2)};
        mDiscoveryManageFragments = new DiscoveryManageFragment[]{new DiscoveryManagerActivityFragment(),new
                DiscoveryManagerArticleFragment()};
        viewpager_discovery_type.setAdapter(mDiscoveryManageFragmentAdapter);
        // A limit equal to the page count, here 2, keeps both child pages alive while the user
        // switches tabs.
        viewpager_discovery_type.setOffscreenPageLimit(mDiscoveryManageFragments.length);
        pst_discovery_type.setViewPager(viewpager_discovery_type);


    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_discovery;
    }

    @Override
    protected void lazyLoad() {

    }


    private class DiscoveryManageFragmentAdapter extends FragmentPagerAdapter {

        DiscoveryManageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mDiscoveryManageFragments[position];
        }

        @Override
        public int getCount() {
            // Reports zero until init assigns the fragments array, so the pager never indexes a
            // null array.
            return mDiscoveryManageFragments != null ? mDiscoveryManageFragments.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDiscoveryManageTitles[position];
        }
    }
}
