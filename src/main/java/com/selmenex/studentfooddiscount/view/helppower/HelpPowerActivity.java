/*
 * Shows a two-page pager whose pages come from HelpPowerAdpter, with two text tabs above it. A tap
 * on either tab moves the pager to page 0 or 1. Every page change, by tap or by swipe, goes
 * through selectTab, so the highlighted tab matches the visible page.
 */
package com.selmenex.studentfooddiscount.view.helppower;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;

/**
 * 助力：今日助力、我的助力两页
 */
@Route(path = "/helppower/HelpPowerActivity")
public class HelpPowerActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView tv_tab_today;
    private TextView tv_tab_my;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_power);
    }

    @Override
    protected void init() {
        setTitle(R.string.help_power_title);
        viewPager = (ViewPager) findViewById(R.id.help_power_viewpager);
        tv_tab_today = (TextView) findViewById(R.id.tv_help_power_tab_today);
        tv_tab_my = (TextView) findViewById(R.id.tv_help_power_tab_my);
        viewPager.setAdapter(new HelpPowerAdpter(getSupportFragmentManager()));
        tv_tab_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false jumps straight to the page with no scroll animation; the
                // page-change listener below still recolours the tabs.
                viewPager.setCurrentItem(0, false);
            }
        });
        tv_tab_my.setOnClickListener(new View.OnClickListener() {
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
        // The listener reports only later changes, so the first page's tab is coloured here by
        // hand.
        selectTab(0);
    }

    /**
     * Colours both tabs on each call: orange for the tab at position and the unselected colour for
     * the other. Any position other than 0 or 1 leaves both tabs unselected.
     */
    private void selectTab(int position) {
        tv_tab_today.setTextColor(getResources().getColor(position == 0 ? R.color.colorOrange : R.color.main_tab_unselected));
        tv_tab_my.setTextColor(getResources().getColor(position == 1 ? R.color.colorOrange : R.color.main_tab_unselected));
    }
}
