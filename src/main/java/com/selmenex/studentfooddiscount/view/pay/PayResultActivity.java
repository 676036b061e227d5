/*
 * The payment result screen reports the client's WeChat result to the server, then shows the
 * payment state that a server query returns. onCreate reads the result code and where the payment
 * began from the intent. init takes the order number from PayManager's cached WeChat order, maps
 * the code to a result string and sends the report. Both report callbacks start the query. Both
 * query callbacks end in showResult, which sets isPaid, fills the texts and clears the cached
 * order. The button then routes by payFrom when the order is paid, and it always closes the
 * screen.
 */
package com.selmenex.studentfooddiscount.view.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.pay.PayFruitNotifyHandleBean;
import com.selmenex.studentfooddiscount.model.pay.QueryPayFruitBean;
import com.selmenex.studentfooddiscount.model.pay.WechatOrderBean;
import com.selmenex.studentfooddiscount.pay.PayManager;
import com.selmenex.studentfooddiscount.presenter.pay.PayResultPresenter;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 支付结果页：上报客户端支付结果，再以服务端查询到的支付状态为准显示
 */
@Route(path = "/pay/result")
public class PayResultActivity extends BaseActivity implements IPayResultView {

    /**
     * Values of key_pay_from: where the payment began.
     */
    public static final String FROM_MEMBER_PRODUCT = "member_product";
    /**
     * Only this value leads to the group booking page; any other origin, including a missing one,
     * goes to the VIP card list once paid.
     */
    public static final String FROM_GROUP_BOOKING = "group_booking";

    /**
     * Stays -1 when the extra is missing. -1 is neither ERR_OK nor ERR_USER_CANCEL, so it is
     * reported as RESULT_FAIL.
     */
    private int payResult = -1;
    /**
     * getStringExtra can overwrite this with null; the constant-first equals in the click handler
     * still works then.
     */
    private String payFrom = "";
    /**
     * Stays empty when no cached WeChat order or order number exists, and the empty value is still
     * sent to both requests.
     */
    private String orderNo = "";
    /**
     * Filled from the query result and used only for the group booking jump.
     */
    private String groupId = "";
    /**
     * Set only in showResult, so until the query answers the button just closes the screen.
     */
    private boolean isPaid = false;

    private PayResultPresenter payResultPresenter;
    private TextView pay_result_status;
    private TextView pay_result_message;
    private TextView pay_result_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payResult = getIntent().getIntExtra("key_pay_result", -1);
        payFrom = getIntent().getStringExtra("key_pay_from");
        setContentView(R.layout.activity_pay_result);
    }

    @Override
    protected void init() {
        setTitle(R.string.pay_result_title);
        pay_result_status = (TextView) findViewById(R.id.pay_result_status);
        pay_result_message = (TextView) findViewById(R.id.pay_result_message);
        pay_result_btn = (TextView) findViewById(R.id.pay_result_btn);
        pay_result_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A paid order goes on to what it bought.
                if (isPaid) {
                    if (FROM_GROUP_BOOKING.equals(payFrom)) {
                        RouterManager.jumpToGroupBookingResultPage(groupId, true);
                    } else {
                        RouterManager.jumpToVipCardListPage();
                    }
                }
                // Runs on every tap, paid or not, after any jump.
                finish();
            }
        });

        WechatOrderBean wechatOrderBean = PayManager.getInstance().getWechatOrderBean();
        if (wechatOrderBean != null && wechatOrderBean.getOrderNo() != null) {
            orderNo = wechatOrderBean.getOrderNo();
        }
        // WeChat's errCode: 0 success, -2 cancelled by the user, anything else failed.
        String resultStr = PayResultPresenter.RESULT_FAIL;
        // With no extra, payResult stays -1 and the result string stays RESULT_FAIL.
        if (payResult == BaseResp.ErrCode.ERR_OK) {
            resultStr = PayResultPresenter.RESULT_SUCCESS;
        } else if (payResult == BaseResp.ErrCode.ERR_USER_CANCEL) {
            resultStr = PayResultPresenter.RESULT_CANCEL;
        }
        payResultPresenter = new PayResultPresenter(this);
        // Only the report is sent here; the status query starts from its callbacks, so the server
        // sees the client's result before it is asked for the state.
        payResultPresenter.payFruitNotifyHandle(orderNo, resultStr);
    }

    /**
     * The server's state decides; the client's result is only reported.
     */
    private void showResult(int payStatus, String message) {
        // Only payStatus 1 counts as paid; 0 and every other value show the unpaid texts.
        isPaid = payStatus == 1;
        pay_result_status.setText(isPaid ? R.string.pay_result_paid : R.string.pay_result_unpaid);
        // A non-empty message wins over the order number. When both are empty, the message view
        // keeps whatever text it already had.
        if (!TextUtils.isEmpty(message)) {
            pay_result_message.setText(message);
        } else if (!TextUtils.isEmpty(orderNo)) {
            pay_result_message.setText(getString(R.string.pay_result_order_no, orderNo));
        }
        pay_result_btn.setText(isPaid ? R.string.pay_result_view : R.string.pay_result_back);
        // The cached order is dropped once a result is shown, whichever way the query went.
        PayManager.getInstance().clearWechatOrderCache();
    }

    @Override
    public void onPayFruitNotifyHandleSuccess(PayFruitNotifyHandleBean payFruitNotifyHandleBean) {
        // Query right after the report lands.
        payResultPresenter.queryPayFruit(orderNo);
    }

    @Override
    public void onPayFruitNotifyHandleFailed(String errorMessage) {
        // The query still runs after a failed report, so the page always ends on the server's
        // state or a query error.
        payResultPresenter.queryPayFruit(orderNo);
    }

    @Override
    public void onQueryPayFruitSuccess(QueryPayFruitBean queryPayFruitBean) {
        // A null answer is shown as unpaid with no message, so the order number line is used
        // instead.
        if (queryPayFruitBean == null) {
            showResult(0, "");
            return;
        }
        groupId = queryPayFruitBean.getGroupId();
        showResult(queryPayFruitBean.getPayStatus(), "");
    }

    @Override
    public void onQueryPayFruitFailed(String errorMessage) {
        // A failed query is shown as unpaid, and its error replaces the order number line.
        showResult(0, errorMessage);
    }
}
