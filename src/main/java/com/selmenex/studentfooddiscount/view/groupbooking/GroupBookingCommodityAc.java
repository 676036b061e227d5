/*
 * Shows one group-buying activity: its price against the struck-out original price, the number of
 * people needed, and a list of groups already in progress. init wires the views and asks
 * GrouBookingCommodityPresenter for the detail, with the activity id coming from the intent
 * through getActId. The success callback keeps the result and hands both it and its group list to
 * the adapter. The open button turns that same bean into an open-group order and passes it as JSON
 * to the submit-order page, so it does nothing until a detail has arrived.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingCommodityBean;
import com.selmenex.studentfooddiscount.presenter.groupbooking.GrouBookingCommodityPresenter;

/**
 * 发起拼团页面：活动商品、正在进行的团（可参团），底部按钮开新团
 */
@Route(path = "/groupbooking/GroupBookingCommodityAc")
public class GroupBookingCommodityAc extends BaseActivity implements GrouBookingCommodityView {
    private ImageView image_commodity;
    private TextView tv_title;
    private TextView tv_goods;
    private TextView tv_price;
    private TextView tv_goodsPrice;
    private TextView tv_num;
    /**
     * Holds the running groups and a countdown, which onDestroy stops.
     */
    private GrouBookingCommodityAdpter grouBookingCommodityAdpter;
    private GrouBookingCommodityPresenter grouBookingCommodityPresenter;
    /**
     * Null until the detail loads, which is what the open button checks; the adapter is given this
     * same object.
     */
    private GroupBookingCommodityBean grouBookingCommodityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_booking_commodity);
    }

    @Override
    protected void init() {
        setTitle(R.string.group_booking_commodity_title);
        image_commodity = (ImageView) findViewById(R.id.image_groupBookingCommodity);
        tv_title = (TextView) findViewById(R.id.tv_groupBookingCommodity_title);
        tv_goods = (TextView) findViewById(R.id.tv_groupBookingCommodity_goods);
        tv_price = (TextView) findViewById(R.id.tv_groupBookingCommodity_price);
        tv_goodsPrice = (TextView) findViewById(R.id.tv_groupBookingCommodity_goodsPrice);
        // ANTI_ALIAS is ORed in because setFlags replaces the paint's whole flag set.
        tv_goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_num = (TextView) findViewById(R.id.tv_groupBookingCommodity_num);
        ListView listView = (ListView) findViewById(R.id.list_groupBookingCommodity);
        grouBookingCommodityAdpter = new GrouBookingCommodityAdpter(this);
        listView.setAdapter(grouBookingCommodityAdpter);
        findViewById(R.id.tv_groupBookingCommodity_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == grouBookingCommodityBean) {
                    return;
                }
                // 开团：订单类型"1"，只带活动id
                grouBookingCommodityBean.orderType = "1";
                // The held bean is changed in place, and the adapter shares the same object, so
                // these order fields stay on it after returning here.
                grouBookingCommodityBean.groupId = "";
                // The submit-order page rebuilds the bean from this JSON, so everything it shows
                // and sends comes from these fields.
                RouterManager.jumpToSubmitOrderActivity(new Gson().toJson(grouBookingCommodityBean));
            }
        });

        grouBookingCommodityPresenter = new GrouBookingCommodityPresenter(this);
        grouBookingCommodityPresenter.getPtActDetail();
    }

    @Override
    public void onGetGrouBookingCommoditySuccess(GroupBookingCommodityBean result) {
        // An empty result, or one that arrives after the page has started closing, is dropped.
        if (null == result || isFinishing()) {
            return;
        }
        grouBookingCommodityBean = result;
        Glide.with(this).load(result.nactImgUrl).error(R.drawable.store_icon_default).placeholder(R.drawable.store_icon_default).into(image_commodity);
        tv_title.setText(result.actName);
        tv_goods.setText(result.goodsName);
        tv_price.setText(getString(R.string.group_booking_act_price, result.actPrice));
        tv_goodsPrice.setText(getString(R.string.group_booking_goods_price, result.goodsPrice));
        tv_num.setText(getString(R.string.group_booking_join_num, result.joinNum));
        grouBookingCommodityAdpter.setGrouBookingCommodityBean(result);
        grouBookingCommodityAdpter.setDataSource(result.resultList);
    }

    @Override
    public void onGetGrouBookingCommodityFailed(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's countdown so it no longer runs once the page is gone.
        grouBookingCommodityAdpter.stopCoundDown();
    }

    @Override
    public String getActId() {
        // Read from the intent on every call; null when the extra is absent.
        return getIntent().getStringExtra("actionId");
    }
}
