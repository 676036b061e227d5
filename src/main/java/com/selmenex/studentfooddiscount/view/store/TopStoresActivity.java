/*
 * Sets the top stores title and shows a GridView backed by TopStoresAdapter over topStoreBeans.
 */
package com.selmenex.studentfooddiscount.view.store;

import android.os.Bundle;
import android.widget.GridView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.store.TopStoreBean;

import java.util.ArrayList;

/**
 * 优选商家
 */
@Route(path = "/store/topstores")
public class TopStoresActivity extends BaseActivity {
    /**
     * Created empty and never added to in this class, so the adapter gets no items.
     */
    private ArrayList<TopStoreBean> topStoreBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_stores);
    }

    @Override
    protected void init() {
        setTitle(R.string.top_stores_title);
        GridView top_stores_grid = (GridView) findViewById(R.id.top_stores_grid);
        // 没有优选商家的数据接口，列表为空
        top_stores_grid.setAdapter(new TopStoresAdapter(this, topStoreBeans));
    }
}
