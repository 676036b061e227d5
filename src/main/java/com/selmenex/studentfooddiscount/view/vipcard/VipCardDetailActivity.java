/*
 * Shows one VIP card. onCreate reads the goods detail id from the intent. init finds the views and
 * asks a new VipCardPresenter for that card. The success callback fills the image, name, type,
 * validity, status, card key and instructions, and the failure callback shows a toast. The list
 * callbacks stay empty because this screen only loads a single card.
 */
package com.selmenex.studentfooddiscount.view.vipcard;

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
import com.selmenex.studentfooddiscount.model.vip.VipCardBean;
import com.selmenex.studentfooddiscount.model.vip.VipCardListBean;
import com.selmenex.studentfooddiscount.presenter.vipcard.VipCardPresenter;

/**
 * 卡券VIP 会员卡详情：卡名、有效期、卡密、使用说明
 */
@Route(path = "/vip/carddetail")
public class VipCardDetailActivity extends BaseActivity implements IVipCardView {

    /**
     * Sent as the detail request's id; getStringExtra can replace the empty default with null when
     * the extra is missing.
     */
    private String goodsDetailId = "";

    private ImageView vip_card_detail_icon;
    private TextView vip_card_detail_name;
    private TextView vip_card_detail_type;
    private TextView vip_card_detail_validity_period;
    private TextView vip_card_detail_status;
    private TextView vip_card_detail_key;
    private TextView vip_card_detail_instructions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsDetailId = getIntent().getStringExtra("key_vip_card_goods_detail_id");
        setContentView(R.layout.activity_vip_card_detail);
    }

    @Override
    protected void init() {
        setTitle(R.string.vip_card_detail_title);
        vip_card_detail_icon = (ImageView) findViewById(R.id.vip_card_detail_icon);
        vip_card_detail_name = (TextView) findViewById(R.id.vip_card_detail_name);
        vip_card_detail_type = (TextView) findViewById(R.id.vip_card_detail_type);
        vip_card_detail_validity_period = (TextView) findViewById(R.id.vip_card_detail_validity_period);
        vip_card_detail_status = (TextView) findViewById(R.id.vip_card_detail_status);
        vip_card_detail_key = (TextView) findViewById(R.id.vip_card_detail_key);
        vip_card_detail_instructions = (TextView) findViewById(R.id.vip_card_detail_instructions);
        // The presenter is not kept; its answer arrives only through the callbacks below.
        new VipCardPresenter(this).getVipCardDetail(goodsDetailId);
    }

    @Override
    public void onGetVipCardListSuccess(VipCardListBean vipCardListBean) {
    }

    @Override
    public void onGetVipCardListFailed(String failureMessage) {
    }

    @Override
    public void onGetVipCardDetailSuccess(VipCardBean vipCardBean) {
        if (vipCardBean == null) {
            // A null answer leaves every view with its layout text.
            return;
        }
        // The default rectangle shows while the logo loads and stays when loading fails.
        Glide.with(this)
                .load(vipCardBean.getGoodsLogoUrl())
                .placeholder(R.drawable.equity_rectangle_default)
                .error(R.drawable.equity_rectangle_default)
                .into(vip_card_detail_icon);
        vip_card_detail_name.setText(vipCardBean.getCardName());
        // isFree 0 is a free coupon, anything else an exchange voucher (as in the list).
        vip_card_detail_type.setText(vipCardBean.getIsFree() == 0 ? R.string.vip_card_free_coupons
                : R.string.vip_card_exchange_voucher);
        // The validity label and the effect time are joined as they are, with nothing added
        // between them.
        vip_card_detail_validity_period.setText(getString(R.string.equity_coupon_validity_period)
                + vipCardBean.getEffectTime());
        // isUseful 0 shows available; any other value shows unavailable.
        vip_card_detail_status.setText(vipCardBean.getIsUseful() == 0 ? R.string.vip_card_available
                : R.string.vip_card_unavailable);
        // Free coupons carry no card key.
        if (TextUtils.isEmpty(vipCardBean.getCardKey())) {
            // The key row is hidden when the key is null or empty, and shown again otherwise.
            vip_card_detail_key.setVisibility(View.GONE);
        } else {
            vip_card_detail_key.setVisibility(View.VISIBLE);
            vip_card_detail_key.setText(getString(R.string.vip_card_detail_key, vipCardBean.getCardKey()));
        }
        // The goods detail text is used as the usage instructions.
        vip_card_detail_instructions.setText(vipCardBean.getGoodsDetail());
    }

    @Override
    public void onGetVipCardDetailFailed(String failureMessage) {
        // The presenter's message is shown, and the views keep their layout text.
        ToastUtil.show(failureMessage);
    }
}
