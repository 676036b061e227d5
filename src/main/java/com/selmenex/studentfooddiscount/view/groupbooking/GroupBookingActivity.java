/*
 * Hosts two group-buying pages, the activity list and the user's own groups, in a ViewPager driven
 * by two text tabs. The intent flag isGoneBottom hides the tab bar, opens on the second page,
 * switches the title, and is also handed to the adapter. Tab clicks and page swipes both end in
 * selectTab, which recolors the tabs.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;

/**
 * 拼团：拼团活动、我的拼团两页；从“我的”进入时隐藏底部tab，直接显示我的拼团
 */
@Route(path = "/groupbooking/GroupBookingActivity")
public class GroupBookingActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView tv_tab_main;
    private TextView tv_tab_mine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_booking);
    }

    @Override
    protected void init() {
        // An absent extra means false, which gives the full two-tab view starting on the activity
        // page.
        boolean isGoneBottom = getIntent().getBooleanExtra("isGoneBottom", false);
        setTitle(isGoneBottom ? R.string.group_booking_tab_mine : R.string.group_booking_title);
        viewPager = (ViewPager) findViewById(R.id.group_booking_viewpager);
        tv_tab_main = (TextView) findViewById(R.id.tv_group_booking_tab_main);
        tv_tab_mine = (TextView) findViewById(R.id.tv_group_booking_tab_mine);
        // the mine page drops its rules header when the bottom tabs are hidden
        viewPager.setAdapter(new GroupBookingFragmentAdpter(getSupportFragmentManager(), isGoneBottom));
        tv_tab_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false jumps without the scroll animation; onPageSelected still fires and
                // recolors the tabs.
                viewPager.setCurrentItem(0, false);
            }
        });
        tv_tab_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        if (isGoneBottom) {
            findViewById(R.id.group_booking_tab_layout).setVisibility(View.GONE);
            viewPager.setCurrentItem(1, false);
        }
        // Needed because opening on page 0 fires no onPageSelected, so without this call neither
        // tab would be colored at first.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        // Position 0 colors the activity tab orange and position 1 the mine tab; any other
        // position leaves both unselected.
        tv_tab_main.setTextColor(getResources().getColor(position == 0 ? R.color.colorOrange : R.color.main_tab_unselected));
        tv_tab_mine.setTextColor(getResources().getColor(position == 1 ? R.color.colorOrange : R.color.main_tab_unselected));
    }
}
