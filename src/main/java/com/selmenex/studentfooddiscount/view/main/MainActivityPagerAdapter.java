/*
 * Supplies the main screen's four top-level fragments to a ViewPager and builds the custom tab
 * views that label them. The constructor creates all four fragments once, and getItem returns
 * those same instances on every call. The titles array sets the page count and each tab's text, so
 * its entries are expected to line up with positions 0 to 3.
 */
package com.selmenex.studentfooddiscount.view.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.view.mine.MainMineFragment;

public class MainActivityPagerAdapter extends FragmentPagerAdapter {
    private  String[] mTitles ;
    private MainPageFragment mainPageFragment;
    private MainEquityFragment mainEquityFragment;
    private MainDiscoveryFragment mainDiscoveryFragment;
    private MainMineFragment mainMineFragment;
    private Context context;

    public MainActivityPagerAdapter(Context context,FragmentManager fm, String[] titles) {
        super(fm);
        this.mTitles = titles;
        this.context = context;
        mainPageFragment = new MainPageFragment();
        mainEquityFragment = new MainEquityFragment();
        mainDiscoveryFragment = new MainDiscoveryFragment();
        mainMineFragment = new MainMineFragment();
    }

    @Override
    public Fragment getItem(int position) {
        // Position 3 maps to mine, 2 to discovery and 1 to equity, while 0 and any other position
        // fall through to the main page fragment.
        return position == 3 ? mainMineFragment :(position == 2 ? mainDiscoveryFragment :
                (position == 1 ? mainEquityFragment : mainPageFragment));
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    /**
     * Each call inflates a new tab view with the title at this position and that tab's unselected
     * icon. A position outside 0 to 3 gets no icon, and a position past the end of the titles
     * array throws.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_main_tab_item, null);
        TextView tabName = (TextView) view.findViewById(R.id.main_tab_name);
        tabName.setText(mTitles[position]);
        ImageView tabIcon = (ImageView) view.findViewById(R.id.main_tab_icon);
        switch (position) {
            case 0: {
                tabIcon.setBackgroundResource(R.drawable.main_main_unselected);
                break;
            }
            case 1: {
                tabIcon.setBackgroundResource(R.drawable.main_equity_unselected);
                break;
            }
            case 2: {
                tabIcon.setBackgroundResource(R.drawable.main_discovery_unselected);
                break;
            }
            case 3: {
                tabIcon.setBackgroundResource(R.drawable.main_mine_unselected);
                break;
            }
        }
        return view;
    }
}
