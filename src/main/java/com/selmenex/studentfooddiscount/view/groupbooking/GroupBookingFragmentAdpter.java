/*
 * Supplies a two-page pager: position 0 returns the main-page fragment and position 1 the
 * GroupBookingMineFragment. Both are created once in the constructor and handed back on every
 * request. isGoneHeader is copied to the second fragment at construction, and positions other than
 * 0 and 1 yield null.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GroupBookingFragmentAdpter extends FragmentPagerAdapter {
    private GroupBookingMainPageFragment groupBookingMainPageFragment;
    private GroupBookingMineFragment  groupBookingMineFragment;

    public GroupBookingFragmentAdpter(FragmentManager fm, boolean isGoneHeader) {
        super(fm);
        groupBookingMainPageFragment = new GroupBookingMainPageFragment();
        groupBookingMineFragment = new GroupBookingMineFragment();
        groupBookingMineFragment.isGoneHeader = isGoneHeader;
    }

    @Override
    public Fragment getItem(int position) {
        if (null != groupBookingMainPageFragment && 0 == position) {
            return groupBookingMainPageFragment;
        } else if (null != groupBookingMineFragment && 1 == position) {
            return groupBookingMineFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
