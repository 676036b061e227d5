/*
 * Shows one equity product and lets the user either claim it for free or buy it through WeChat
 * Pay, chosen by a flag passed in the intent. init builds the views and asks
 * EquityMemberProductPresenter for the product. onGetGoodsDetailSuccess fills the page, keeps the
 * bean and enables the action button. In free mode the button goes through getMemberFreePro to
 * onGetFreeProSuccess, which opens the claimed dialog. In purchase mode it opens PayDialog, whose
 * pay click asks WechatPayPresenter for an order, and onGetMemberProductWechatSuccess hands that
 * order to the WeChat SDK; the loaded bean is shared state that the pay dialog reads, so no
 * purchase can start before the detail arrives.
 */
package com.selmenex.studentfooddiscount.view.equity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.equity.EquityProductBean;
import com.selmenex.studentfooddiscount.model.equity.MemberProGetItSuccessBean;
import com.selmenex.studentfooddiscount.model.pay.WechatOrderBean;
import com.selmenex.studentfooddiscount.pay.PayManager;
import com.selmenex.studentfooddiscount.presenter.equity.EquityMemberProductPresenter;
import com.selmenex.studentfooddiscount.presenter.pay.WechatPayPresenter;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.selmenex.studentfooddiscount.utils.DataUtils;
import com.selmenex.studentfooddiscount.view.pay.IWechatPayView;
import com.selmenex.studentfooddiscount.view.pay.PayResultActivity;
import com.selmenex.studentfooddiscount.widget.dialog.pay.PayDialog;
import com.selmenex.studentfooddiscount.widget.dialog.pay.PayDialogCallback;
import com.selmenex.studentfooddiscount.widget.dialog.productgetit.MemberProGetItCallback;
import com.selmenex.studentfooddiscount.widget.dialog.productgetit.MemberProductGetItDlg;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 权益商品详情：免费商品可领取，付费商品经微信支付购买
 */
@Route(path = "/equity/productdetail")
public class MemberProductDetailActivity extends BaseActivity implements IMemberProductView, IWechatPayView,
        PayDialogCallback, MemberProGetItCallback {

    /**
     * Product being shown, read from the intent and sent unchanged with the detail, claim and
     * order requests.
     */
    private String productId = "";
    /**
     * Picks both the button label and what a click does; it is false when the intent carries no
     * such extra.
     */
    private boolean isForPurchaseProduct = false;
    /**
     * Null until the first successful detail load; the image click and the pay dialog both read
     * it.
     */
    private EquityProductBean equityProductBean;

    private EquityMemberProductPresenter equityMemberProductPresenter;
    private WechatPayPresenter wechatPayPresenter;
    /**
     * Built on first use and then kept, so its name and price text come from the bean that was
     * loaded at that moment.
     */
    private PayDialog payDialog;
    /**
     * Replaced on each successful claim; the use and close callbacks dismiss whichever one was
     * created last.
     */
    private MemberProductGetItDlg memberProductGetItDlg;

    private ImageView member_product_img;
    private TextView member_product_name;
    private TextView member_product_des;
    private TextView member_product_sale_price;
    private TextView member_product_off_price;
    private TextView member_product_sale_count;
    private TextView member_product_validity_period;
    private TextView member_product_remnant;
    private TextView member_product_detail;
    private TextView member_product_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is absent, and that null replaces the ""
        // default.
        productId = getIntent().getStringExtra("key_product_id");
        isForPurchaseProduct = getIntent().getBooleanExtra("key_is_for_purchase_product", false);
        setContentView(R.layout.activity_member_product_detail);
    }

    @Override
    protected void init() {
        setTitle(R.string.equity_product_detail_title);
        member_product_img = (ImageView) findViewById(R.id.member_product_img);
        member_product_name = (TextView) findViewById(R.id.member_product_name);
        member_product_des = (TextView) findViewById(R.id.member_product_des);
        member_product_sale_price = (TextView) findViewById(R.id.member_product_sale_price);
        member_product_off_price = (TextView) findViewById(R.id.member_product_off_price);
        member_product_sale_count = (TextView) findViewById(R.id.member_product_sale_count);
        member_product_validity_period = (TextView) findViewById(R.id.member_product_validity_period);
        member_product_remnant = (TextView) findViewById(R.id.member_product_remnant);
        member_product_detail = (TextView) findViewById(R.id.member_product_detail);
        member_product_btn = (TextView) findViewById(R.id.member_product_btn);

        // Taps open the full-size picture only once a bean with a non-empty image URL is loaded;
        // earlier taps do nothing.
        member_product_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (equityProductBean != null && !TextUtils.isEmpty(equityProductBean.getGoodsImgUrl())) {
                    RouterManager.jumpToLargePicPage(equityProductBean.getGoodsImgUrl());
                }
            }
        });
        // Purchase mode buys through the pay dialog; free mode claims the product.
        member_product_btn.setText(isForPurchaseProduct ? R.string.equity_product_buy : R.string.equity_free_pro_get_it);
        // Stays disabled until a product detail arrives, so showPayDialog is never reached before
        // equityProductBean is set.
        member_product_btn.setEnabled(false);
        member_product_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isForPurchaseProduct) {
                    showPayDialog();
                } else {
                    // The answer comes back through onGetFreeProSuccess or onGetFreeProFailed.
                    equityMemberProductPresenter.getMemberFreePro(productId);
                }
            }
        });

        // Both presenters take this activity as their view, so their results arrive through the
        // callbacks below.
        equityMemberProductPresenter = new EquityMemberProductPresenter(this);
        wechatPayPresenter = new WechatPayPresenter(this);
        equityMemberProductPresenter.getGoodsDetail(productId);
    }

    /**
     * Only reachable from the enabled button, so equityProductBean is already set when this runs.
     */
    private void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog(this, equityProductBean.getGoodsName(),
                    "¥" + DataUtils.getTwoDecimal(equityProductBean.getSalePrice()));
            payDialog.setPayDialogCallback(this);
        }
        payDialog.show();
    }

    @Override
    public void onGetGoodsDetailSuccess(EquityProductBean equityProductBean) {
        // A null result leaves the page empty and the button disabled.
        if (equityProductBean == null) {
            return;
        }
        this.equityProductBean = equityProductBean;
        Glide.with(this)
                .load(equityProductBean.getGoodsImgUrl())
                .placeholder(R.drawable.equity_rectangle_default)
                .error(R.drawable.equity_rectangle_default)
                .into(member_product_img);
        member_product_name.setText(equityProductBean.getGoodsName());
        member_product_des.setText(equityProductBean.getGoodsDes());
        // -1 marks a price or stock that was never set.
        if (equityProductBean.getSalePrice() != -1) {
            member_product_sale_price.setText("¥" + DataUtils.getTwoDecimal(equityProductBean.getSalePrice()));
        }
        if (equityProductBean.getOffPrice() != -1) {
            member_product_off_price.setText("¥" + DataUtils.getTwoDecimal(equityProductBean.getOffPrice()));
            // setFlags replaces the paint's whole flag set with strike-through, marking this as
            // the former price.
            member_product_off_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        member_product_sale_count.setText(getString(R.string.equity_item_sales_amount, equityProductBean.getSaleCount()));
        // The end time is appended to the label exactly as the bean returns it, with no
        // formatting.
        member_product_validity_period.setText(getString(R.string.equity_coupon_validity_period)
                + equityProductBean.getEffectEndTime());
        if (equityProductBean.getRemnantRepertory() != -1) {
            member_product_remnant.setText(getString(R.string.equity_product_remnant, equityProductBean.getRemnantRepertory()));
        }
        member_product_detail.setText(equityProductBean.getGoodsDetail());
        // Only a stock of 0 keeps the button off. For example, remnant 5 enables it, 0 disables
        // it, and the unset -1 also enables it, so a product with unknown stock can still be
        // claimed or bought.
        member_product_btn.setEnabled(equityProductBean.getRemnantRepertory() != 0);
    }

    @Override
    public void onGetGoodsDetailFailed(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onGetFreeProSuccess(MemberProGetItSuccessBean bean, String productId) {
        // The button switches to the claimed label and stays disabled, so this page cannot send a
        // second claim.
        member_product_btn.setText(R.string.equity_free_pro_got_it);
        member_product_btn.setEnabled(false);
        // A null bean still opens the dialog, with an empty coupon id.
        memberProductGetItDlg = new MemberProductGetItDlg(this, bean == null ? "" : bean.getCouponId(), productId, this);
        memberProductGetItDlg.show();
    }

    @Override
    public void onGetFreeProFailed(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onPayClick() {
        // The answer arrives in onGetMemberProductWechatSuccess or onGetMemberProductWechatFailed;
        // the pay dialog stays open meanwhile.
        wechatPayPresenter.getWechatPayMemberGoodsOrder(productId);
    }

    @Override
    public void onCancelClick() {
        // payDialog is set here, because only the dialog that was shown makes this call.
        payDialog.dismiss();
    }

    @Override
    public void onGetMemberProductWechatSuccess(WechatOrderBean wechatOrderBean) {
        // A null order returns before dismissing, so the pay dialog stays open and pay can be
        // tapped again.
        if (wechatOrderBean == null) {
            return;
        }
        // The order, product id and purchase type are put into the PayManager singleton before the
        // request leaves for WeChat.
        PayManager.getInstance().setWechatOrderBean(wechatOrderBean, productId, PayManager.WECHAT_TYPE_MEMBER_PRODUCT);
        payDialog.dismiss();
        // Order fields are copied one to one from the server's order; only the app id and merchant
        // id come from PubConstants.
        PayReq payReq = new PayReq();
        payReq.appId = PubConstants.WECHAT_APP_ID;
        payReq.partnerId = PubConstants.PAY_WECHAT_APP_BUSINESS;
        payReq.prepayId = wechatOrderBean.getPrepayid();
        payReq.packageValue = wechatOrderBean.getPackageValue();
        payReq.nonceStr = wechatOrderBean.getNoncestr();
        payReq.timeStamp = wechatOrderBean.getTimestamp();
        payReq.sign = wechatOrderBean.getSign();
        // WeChat hands extData back in its PayResp, so WXPayEntryActivity knows where the pay began.
        payReq.extData = PayResultActivity.FROM_MEMBER_PRODUCT;
        // WeChat answers through WXPayEntryActivity; a request it declines (e.g. WeChat not
        // installed) never reaches it, so the order is shown unpaid at once.
        if (!WXAPIFactory.createWXAPI(this, PubConstants.WECHAT_APP_ID).sendReq(payReq)) {
            RouterManager.jumpToPayResultPage(BaseResp.ErrCode.ERR_SENT_FAILED, PayResultActivity.FROM_MEMBER_PRODUCT);
        }
    }

    @Override
    public void onGetMemberProductWechatFailed(String errorMessage) {
        ToastUtil.show(errorMessage);
    }

    @Override
    public void onProUseClick(String conponId, String productId) {
        // Either button of the claimed dialog closes it; this one then routes to the card list.
        memberProductGetItDlg.dismiss();
        // Claimed coupons are kept in the card bag.
        RouterManager.jumpToVipCardListPage();
    }

    @Override
    public void onProUserClose() {
        memberProductGetItDlg.dismiss();
    }
}
