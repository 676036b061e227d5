/*
 * Shows one order: image, activity or goods name, payment status, order number, creation time and
 * amount. init wires the views and asks OrderDetailPresenter for the order. The member id and
 * order id are exposed through getMid and getOrderId, the latter from the intent's orderId_key
 * extra. onGetOrderDetilsSuccess fills every field in one pass, while a failure only shows a
 * toast.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.groupbooking.OrderDetailsBean;
import com.selmenex.studentfooddiscount.presenter.groupbooking.OrderDetailPresenter;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.DataUtils;

/**
 * 订单详情
 */
@Route(path = "/groupbooking/OrderDetilsActivity")
public class OrderDetilsActivity extends BaseActivity implements OrderDetailsView {
    private ImageView image_orderDetils;
    private TextView tv_title;
    private TextView tv_goods;
    private TextView tv_payStatus;
    private TextView tv_orderNo;
    private TextView tv_time;
    private TextView tv_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detils);
    }

    @Override
    protected void init() {
        setTitle(R.string.group_booking_order_detail_title);
        image_orderDetils = (ImageView) findViewById(R.id.image_orderDetils);
        tv_title = (TextView) findViewById(R.id.tv_orderDetils_title);
        tv_goods = (TextView) findViewById(R.id.tv_orderDetils_goods);
        tv_payStatus = (TextView) findViewById(R.id.tv_orderDetils_payStatus);
        tv_orderNo = (TextView) findViewById(R.id.tv_orderDetils_orderNo);
        tv_time = (TextView) findViewById(R.id.tv_orderDetils_time);
        tv_amount = (TextView) findViewById(R.id.tv_orderDetils_amount);
        // The presenter is not kept; its results come back through the two callbacks below.
        new OrderDetailPresenter(this).orderDetail();
    }

    @Override
    public String getMid() {
        // Read from AccountManager on each call, not cached by this page.
        return AccountManager.getMid();
    }

    @Override
    public String getOrderId() {
        return getIntent().getStringExtra("orderId_key");
    }

    @Override
    public void onGetOrderDetilsSuccess(OrderDetailsBean bean) {
        // An empty result, or one that arrives after the page has started closing, is dropped.
        if (null == bean || isFinishing()) {
            return;
        }
        Glide.with(this).load(bean.getNactLogoUrl()).error(R.drawable.store_icon_default).placeholder(R.drawable.store_icon_default).into(image_orderDetils);
        // a goods order has no activity name
        tv_title.setText(TextUtils.isEmpty(bean.getActName()) ? bean.getGoodsName() : bean.getActName());
        tv_goods.setText(bean.getGoodsName());
        // Only a payStatus of 1 counts as paid; every other value shows unpaid.
        tv_payStatus.setText(1 == bean.getPayStatus() ? R.string.group_booking_order_paid : R.string.group_booking_order_unpaid);
        tv_orderNo.setText(getString(R.string.group_booking_order_no, bean.getOrderNo()));
        tv_time.setText(getString(R.string.group_booking_order_time, bean.getCreateTime()));
        // The amount goes through getTwoDecimal before it is put into the amount string.
        tv_amount.setText(getString(R.string.group_booking_order_amount, DataUtils.getTwoDecimal(bean.getAmount())));
    }

    @Override
    public void onGetOrderDetilsrFailed(String result) {
        ToastUtil.show(result);
    }
}
