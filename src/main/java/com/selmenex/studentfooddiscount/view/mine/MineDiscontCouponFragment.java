/*
 * Hosts a pull-to-refresh voucher list screen whose type string arrives through fragment
 * arguments. createFragment packs argType into the argument bundle and onCreate copies it into the
 * field, so the value returns whenever the framework recreates the fragment with its arguments.
 * initView finds the refresh layout and the list, and init then attaches the refresh listener, so
 * init must run after initView.
 */
package com.selmenex.studentfooddiscount.view.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.basic.framework.base.BaseFragment;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

public class MineDiscontCouponFragment extends BaseFragment {
    private VerticalSwipeRefreshLayout discont_couponVerticalSwipeRefreshLayout;
    private ListView lv_mine_discont_coupon;

    public String argType;
    /**
     * argType is stored under "argType" and read back in onCreate().
     */
    public static MineDiscontCouponFragment createFragment(String argType) {
        MineDiscontCouponFragment fragment = new MineDiscontCouponFragment();
        Bundle argBundle = new Bundle();
        argBundle.putString("argType", argType);
        fragment.setArguments(argBundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without createFragment has no arguments, and argType then stays null.
        if (getArguments() != null) {
            argType = getArguments().getString("argType");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        discont_couponVerticalSwipeRefreshLayout = (VerticalSwipeRefreshLayout) view.findViewById(R.id.discont_couponVerticalSwipeRefreshLayout);
        lv_mine_discont_coupon = (ListView) view.findViewById(R.id.lv_mine_discont_coupon);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_discont_coupon;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void init() {
        initWidgetsEvent();
    }

    private void initWidgetsEvent() {
        discont_couponVerticalSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull immediately hides the refresh indicator again.
                discont_couponVerticalSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}
