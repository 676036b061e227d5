/*
 * Feeds the two tabs of the VIP card screen to a ViewPager. Position 0 gets the available-card
 * fragment and its title, and any other position gets the unavailable-card fragment and its title.
 * The titles come from string resources.
 */
package com.selmenex.studentfooddiscount.view.vipcard;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selmenex.studentfooddiscount.R;

/**
 * 卡券VIP 会员卡列表
 */
public class VipCardListPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    private String vip_card_available = "";                             // 可用
    private String vip_card_unavailable = "";                            // 不可用
    /**
     * Both fragments are built once with the adapter, and getItem returns these same instances
     * each time.
     */
    private VipCardAvailableListFragment vipCardAvailableListFragment = new VipCardAvailableListFragment();
    private VipCardUnavailableListFragment vipCardUnavailableListFragment = new VipCardUnavailableListFragment();

    public VipCardListPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // With a null context, both titles stay empty strings.
        if (context != null) {
            vip_card_available = context.getString(R.string.vip_card_available);
            vip_card_unavailable = context.getString(R.string.vip_card_unavailable);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? vipCardAvailableListFragment : vipCardUnavailableListFragment;
    }

    @Override
    public int getCount() {
        // Always two tabs, matching the two fragments above.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? vip_card_available : vip_card_unavailable;
    }
}
