/*
 * Favourites screen with a tab strip over a ViewPager. CollectionPagerAdapter builds the pages
 * from the support fragment manager and this activity, and the strip takes its tabs from that
 * pager. There is no presenter here; the pages do their own work.
 */
package com.selmenex.studentfooddiscount.view.collection;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;
import com.basic.framework.widget.PagerSlidingTabStrip;
import com.selmenex.studentfooddiscount.R;

/**
 * 我的收藏：商家、文章两个tab
 */
@Route(path = "/mine/collection")
public class CollectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
    }

    @Override
    protected void init() {
        setTitle(R.string.collection_title);
        PagerSlidingTabStrip pst_collection = (PagerSlidingTabStrip) findViewById(R.id.pst_collection);
        ViewPager viewpager_collection = (ViewPager) findViewById(R.id.viewpager_collection);
        // The adapter must be set before setViewPager, because the strip reads the pager's adapter
        // to build its tabs.
        viewpager_collection.setAdapter(new CollectionPagerAdapter(getSupportFragmentManager(), this));
        pst_collection.setViewPager(viewpager_collection);
    }
}
