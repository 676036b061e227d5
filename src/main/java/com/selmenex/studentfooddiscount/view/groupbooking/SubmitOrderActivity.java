/*
 * Confirms an open-group or join-group order and pays for it with WeChat. init rebuilds the order
 * bean from the JSON in the ORDER_INFO_KEY extra and shows it. The pay button shows a progress
 * view and starts UnifyCreateOrderPresenter, whose request fields come from getRequestParam. On
 * success the returned order is stored in PayManager and sent to the WeChat SDK as a PayReq, and
 * the page closes; a failure hides the progress view and shows a toast.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.Util.IpUtils;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.groupbooking.CreateOrderRequestParamBean;
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingCommodityBean;
import com.selmenex.studentfooddiscount.model.pay.WechatOrderBean;
import com.selmenex.studentfooddiscount.pay.PayManager;
import com.selmenex.studentfooddiscount.presenter.groupbooking.UnifyCreateOrderPresenter;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.selmenex.studentfooddiscount.view.pay.PayResultActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 提交订单：开团（orderType "1"）或参团（orderType "2"），统一下单后发起微信支付
 */
@Route(path = "/groupbooking/SubmitOrderActivity")
public class SubmitOrderActivity extends BaseActivity implements UnifyCreateOrderView {
    /**
     * Null when the extra is missing or its JSON does not parse; the page then shows no order and
     * getRequestParam returns null.
     */
    private GroupBookingCommodityBean orderInfo;
    private UnifyCreateOrderPresenter unifyCreateOrderPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
    }

    @Override
    protected void init() {
        setTitle(R.string.group_booking_submit_order_title);
        // Any parsing exception leaves the bean null instead of ending the activity.
        try {
            orderInfo = new Gson().fromJson(getIntent().getStringExtra("ORDER_INFO_KEY"), GroupBookingCommodityBean.class);
        } catch (Exception e) {
            orderInfo = null;
        }
        // An order type of "1" is labelled as opening a group and any other value as joining one;
        // the join count follows after a dot.
        if (null != orderInfo) {
            Glide.with(this).load(orderInfo.goodsLogoUrl).error(R.drawable.store_icon_default).placeholder(R.drawable.store_icon_default).into((ImageView) findViewById(R.id.image_submitOrder));
            ((TextView) findViewById(R.id.tv_submitOrder_title)).setText(orderInfo.actName);
            ((TextView) findViewById(R.id.tv_submitOrder_goods)).setText(orderInfo.goodsName);
            ((TextView) findViewById(R.id.tv_submitOrder_type)).setText(getString("1".equals(orderInfo.orderType) ? R.string.group_booking_order_type_open : R.string.group_booking_order_type_join)
                    + " · " + getString(R.string.group_booking_join_num, orderInfo.joinNum));
            ((TextView) findViewById(R.id.tv_submitOrder_price)).setText(getString(R.string.group_booking_act_price, orderInfo.actPrice));
        }
        unifyCreateOrderPresenter = new UnifyCreateOrderPresenter(this);
        findViewById(R.id.tv_submitOrder_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress view stays up until one of the two callbacks hides it; each tap
                // starts a new request.
                showProgress();
                unifyCreateOrderPresenter.unifyCreateOrder();
            }
        });
    }

    @Override
    public CreateOrderRequestParamBean getRequestParam() {
        // Without a parsed bean there is nothing to build the request from.
        if (null == orderInfo) {
            return null;
        }
        CreateOrderRequestParamBean param = new CreateOrderRequestParamBean();
        param.mid = AccountManager.getMid();
        param.orderType = orderInfo.orderType;
        param.actId = orderInfo.actId;
        // Empty for an order from the commodity page's open button, which blanks it.
        param.groupId = orderInfo.groupId;
        param.goodsId = orderInfo.goodsId;
        param.ip = IpUtils.getIpAddress(this);
        return param;
    }

    @Override
    public void onGetUnifyCreateOrderSuccess(WechatOrderBean bean) {
        hideProgress();
        // A null order leaves the page open, so pay can be tapped again.
        if (null == bean) {
            ToastUtil.show(getString(R.string.group_booking_order_failed));
            return;
        }
        // Stored under the goods id with the group-buying type before the request leaves for
        // WeChat.
        PayManager.getInstance().setWechatOrderBean(bean, orderInfo.goodsId, PayManager.WECHAT_TYPE_GROUP_TOGETHER);
        // Order fields are copied one to one from the server's order; only the app id and merchant
        // id come from PubConstants.
        PayReq payReq = new PayReq();
        payReq.appId = PubConstants.WECHAT_APP_ID;
        payReq.partnerId = PubConstants.PAY_WECHAT_APP_BUSINESS;
        payReq.prepayId = bean.getPrepayid();
        payReq.packageValue = bean.getPackageValue();
        payReq.nonceStr = bean.getNoncestr();
        payReq.timeStamp = bean.getTimestamp();
        payReq.sign = bean.getSign();
        // WeChat hands extData back in its PayResp, so WXPayEntryActivity knows where the pay began.
        payReq.extData = PayResultActivity.FROM_GROUP_BOOKING;
        // WeChat answers through WXPayEntryActivity; a request it declines (e.g. WeChat not
        // installed) never reaches it, so the order is shown unpaid at once.
        if (!WXAPIFactory.createWXAPI(this, PubConstants.WECHAT_APP_ID).sendReq(payReq)) {
            RouterManager.jumpToPayResultPage(BaseResp.ErrCode.ERR_SENT_FAILED, PayResultActivity.FROM_GROUP_BOOKING);
        }
        // the order is made; paying again needs a new one
        finish();
    }

    @Override
    public void onGetUnifyCreateOrderFailed(String result) {
        // The progress view is hidden and the page stays, so the payment can be retried.
        hideProgress();
        ToastUtil.show(result);
    }
}
