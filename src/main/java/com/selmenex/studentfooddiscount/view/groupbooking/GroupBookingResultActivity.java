/*
 * Shows the state of one group-buy group: image and name, both prices, whether it is a new-user
 * group, its status, and, for a running group, how many people are still missing and the time
 * left. init wires the views, optionally shows a button back to the activity list, and asks
 * GroupBookingResultPresenter for the group by the id in the intent. onQueryPTNactDetailSuccess
 * fills everything in one pass and hands the joined and needed counts to the grid adapter.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.groupbooking.QueryPTNactDetailBean;
import com.selmenex.studentfooddiscount.presenter.groupbooking.GroupBookingResultPresenter;
import com.selmenex.studentfooddiscount.utils.DataUtils;
import com.selmenex.studentfooddiscount.utils.GrouBookingCommodityUtils;

/**
 * 拼团结果页：团的状态、成员格子；key_group_booking_pay_result_activity_id 里是团id
 */
@Route(path = "/groupbooking/payresult")
public class GroupBookingResultActivity extends BaseActivity implements IGroupBookingResultView {
    private ImageView image_result;
    private TextView tv_title;
    private TextView tv_price;
    private TextView tv_goodsPrice;
    private TextView tv_newUser;
    private TextView tv_status;
    private TextView tv_lack;
    private TextView tv_time;
    private GroupBookingResultGridAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_booking_result);
    }

    @Override
    protected void init() {
        setTitle(R.string.group_booking_result_title);
        image_result = (ImageView) findViewById(R.id.image_groupBookingResult);
        tv_title = (TextView) findViewById(R.id.tv_groupBookingResult_title);
        tv_price = (TextView) findViewById(R.id.tv_groupBookingResult_price);
        tv_goodsPrice = (TextView) findViewById(R.id.tv_groupBookingResult_goodsPrice);
        tv_goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_newUser = (TextView) findViewById(R.id.tv_groupBookingResult_newUser);
        tv_status = (TextView) findViewById(R.id.tv_groupBookingResult_status);
        tv_lack = (TextView) findViewById(R.id.tv_groupBookingResult_lack);
        tv_time = (TextView) findViewById(R.id.tv_groupBookingResult_time);
        // Starts with zero joined and zero needed, so the grid is empty until the detail arrives.
        gridAdapter = new GroupBookingResultGridAdapter(this, 0, 0);
        ((GridView) findViewById(R.id.grid_groupBookingResult)).setAdapter(gridAdapter);
        View moreBenefit = findViewById(R.id.tv_groupBookingResult_moreBenefit);
        // The button stays hidden unless the caller asks for it.
        if (getIntent().getBooleanExtra("key_is_show_more_benefit_btn", false)) {
            moreBenefit.setVisibility(View.VISIBLE);
            moreBenefit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false keeps the bottom tabs, so the user lands on the activity list,
                    // and this page closes.
                    RouterManager.jumpToGroupBookingActivity(false);
                    finish();
                }
            });
        }
        // The presenter is not kept in a field; its result comes back through the two callbacks
        // below.
        new GroupBookingResultPresenter(this).queryPTNactDetail(getIntent().getStringExtra("key_group_booking_pay_result_activity_id"));
    }

    @Override
    public void onQueryPTNactDetailSuccess(QueryPTNactDetailBean bean) {
        // An empty result, or one that arrives after the page has started closing, is dropped.
        if (null == bean || isFinishing()) {
            return;
        }
        Glide.with(this).load(bean.getNactImgUrl()).error(R.drawable.store_icon_default).placeholder(R.drawable.store_icon_default).into(image_result);
        tv_title.setText(bean.getActName());
        tv_price.setText(getString(R.string.group_booking_act_price, DataUtils.getTwoDecimal(bean.getActPrice())));
        tv_goodsPrice.setText(getString(R.string.group_booking_goods_price, DataUtils.getTwoDecimal(bean.getGoodsPrice())));
        // Only an isZwGroup of 1 shows the new-user tag.
        tv_newUser.setVisibility(1 == bean.getIsZwGroup() ? View.VISIBLE : View.GONE);
        // 0 待支付 1 拼团中 2 拼团成功 3 拼团失败
        int status = bean.getGroupStatus();
        // Any status outside 1 to 3, not only 0, falls through to the waiting-for-payment text.
        if (2 == status) {
            tv_status.setText(R.string.group_booking_mine_gbsuccess);
        } else if (3 == status) {
            tv_status.setText(R.string.group_booking_mine_gbfaile);
        } else if (1 == status) {
            tv_status.setText(R.string.group_booking_mine_gbing);
        } else {
            tv_status.setText(R.string.group_booking_result_wait_pay);
        }
        boolean inProgress = 1 == status;
        tv_lack.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        tv_time.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        // Both lines are filled in even when hidden. The missing count is joinNum minus zwNum,
        // floored at 0: needing 3 with 1 joined shows 2, and 4 joined of 3 shows 0.
        tv_lack.setText(getString(R.string.group_booking_result_lack, Math.max(0, bean.getJoinNum() - bean.getZwNum())));
        // The time is formatted once from countTime and does not tick down on this page.
        tv_time.setText(getString(R.string.group_booking_result_time, new GrouBookingCommodityUtils().formatDuring(bean.getCountTime())));
        // zwNum members joined of joinNum needed
        gridAdapter.setData(bean.getZwNum(), bean.getJoinNum());
    }

    @Override
    public void onQueryPTNactDetailFailed(String result) {
        ToastUtil.show(result);
    }
}
