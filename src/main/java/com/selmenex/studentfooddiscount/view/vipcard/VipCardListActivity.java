/*
 * Screen listing the user's VIP cards as pages in a view pager, with a tab strip bound to the
 * pager so that tabs and pages follow each other.
 */
package com.selmenex.studentfooddiscount.view.vipcard;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;
import com.basic.framework.widget.PagerSlidingTabStrip;
import com.selmenex.studentfooddiscount.R;

/**
 * 卡券VIP 我的会员卡：可用、不可用两页
 */
@Route(path = "/vip/cardlist")
public class VipCardListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_card_list);
    }

    @Override
    protected void init() {
        // init looks its views up in the layout set in onCreate, so it only works after
        // setContentView has run.
        setTitle(R.string.vip_card_list_title);
        ViewPager viewpager_vip_card = (ViewPager) findViewById(R.id.viewpager_vip_card);
        PagerSlidingTabStrip pst_vip_card = (PagerSlidingTabStrip) findViewById(R.id.pst_vip_card);
        viewpager_vip_card.setAdapter(new VipCardListPagerAdapter(getSupportFragmentManager(), this));
        pst_vip_card.setViewPager(viewpager_vip_card);
    }
}
