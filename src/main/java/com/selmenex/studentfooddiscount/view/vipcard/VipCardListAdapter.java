/*
 * Supplies the rows of the VIP card ListViews from its own list, which setData, addData and
 * clearData change and then call notifyDataSetChanged. getView inflates the item layout only when
 * no recycled view is given and keeps the child views in a holder stored as the view's tag. It
 * then binds the logo through Glide, the name, and the validity text. Visibility depends on
 * isCardAvailable, and the label and click target depend on isFree. The label strings are read
 * once from resources in the constructor.
 */
package com.selmenex.studentfooddiscount.view.vipcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.vip.VipCardListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券VIP 会员卡列表
 */
public class VipCardListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Owned by the adapter. setData and addData copy element references into it, so later changes
     * to the caller's list do not affect the rows.
     */
    private ArrayList<VipCardListBean.ResultListBean> resultListBeans = new ArrayList<>();

    /**
     * Set by the owning fragment before rows bind. True shows the type label and false shows the
     * status image.
     */
    private boolean isCardAvailable = false;                            // 是否可用
    private String vip_card_free_coupons = "";                          // 免费优惠券
    private String vip_card_exchange_voucher = "";                      // 兑换券
    /**
     * Prefix placed before each card's effect time in the validity text.
     */
    private String equity_coupon_validity_period = "";                  // 权益券有效期


    public VipCardListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        vip_card_free_coupons = context.getString(R.string.vip_card_free_coupons);
        vip_card_exchange_voucher = context.getString(R.string.vip_card_exchange_voucher);
        equity_coupon_validity_period = context.getString(R.string.equity_coupon_validity_period);
    }

    /**
     * Replaces all rows, but null or empty input is ignored and leaves the current rows in place,
     * so a caller that must show an empty list calls clearData first.
     */
    public void setData(List<VipCardListBean.ResultListBean> resultListBeans) {
        if (resultListBeans != null && resultListBeans.size() > 0) {
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current rows. Null or empty input changes nothing and sends no notification.
     */
    public void addData(List<VipCardListBean.ResultListBean> resultListBeans) {
        if (resultListBeans != null && resultListBeans.size() > 0) {
            this.resultListBeans.addAll(resultListBeans);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        resultListBeans.clear();
        notifyDataSetChanged();
    }

    public void setCardAvailable(boolean cardAvailable) {
        isCardAvailable = cardAvailable;
    }

    @Override
    public int getCount() {
        return resultListBeans.size();
    }

    @Override
    public VipCardListBean.ResultListBean getItem(int position) {
        return resultListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipCardItemHolder vipCardItemHolder;
        // A recycled view already carries its holder in the tag, so the findViewById lookups run
        // only when a view is first inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_vip_card, null);
            vipCardItemHolder = new VipCardItemHolder();
            vipCardItemHolder.item_card_layout = (LinearLayout) convertView.findViewById(R.id.item_card_layout);
            vipCardItemHolder.item_card_icon = (ImageView) convertView.findViewById(R.id.item_card_icon);
            vipCardItemHolder.item_card_name = (TextView) convertView.findViewById(R.id.item_card_name);
            vipCardItemHolder.item_card_validity_period = (TextView) convertView.findViewById(R.id.item_card_validity_period);
            vipCardItemHolder.item_card_status = (ImageView) convertView.findViewById(R.id.item_card_status);
            vipCardItemHolder.item_card_type = (TextView) convertView.findViewById(R.id.item_card_type);
            convertView.setTag(vipCardItemHolder);
        } else {
            vipCardItemHolder = (VipCardItemHolder) convertView.getTag();
        }

        final VipCardListBean.ResultListBean bean = getItem(position);
        // Glide shows the same default drawable while the logo loads and when it fails.
        Glide.with(context)
                .load(bean.getGoodsLogoUrl())
                .placeholder(R.drawable.equity_rectangle_default)
                .error(R.drawable.equity_rectangle_default)
                .into(vipCardItemHolder.item_card_icon);
        vipCardItemHolder.item_card_name.setText(bean.getCardName());
        vipCardItemHolder.item_card_validity_period.setText(equity_coupon_validity_period + bean.getEffectTime());
        // Both visibilities are set on every bind so that a recycled row shows the right one.
        if (isCardAvailable) {
            vipCardItemHolder.item_card_type.setVisibility(View.VISIBLE);
            vipCardItemHolder.item_card_status.setVisibility(View.GONE);
        } else {
            vipCardItemHolder.item_card_type.setVisibility(View.GONE);
            vipCardItemHolder.item_card_status.setVisibility(View.VISIBLE);
        }
        // isFree 0 gives the free-coupon label and opens the member product page by goodsId. Any
        // other value gives the exchange-voucher label and opens the card detail page by
        // goodsDetailId.
        int cardType = bean.getIsFree();
        if (cardType == 0) {
            vipCardItemHolder.item_card_type.setText(vip_card_free_coupons);
            // The click listener is replaced on every bind so a recycled row does not open the
            // previous item. The final bean is captured for the click.
            vipCardItemHolder.item_card_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterManager.jumpToMemberProductDetailPage(bean.getGoodsId(), false);
                }
            });
        } else {
            vipCardItemHolder.item_card_type.setText(vip_card_exchange_voucher);
            vipCardItemHolder.item_card_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String goodsDetailId = bean.getGoodsDetailId();
                    RouterManager.jumpToVipCardDetailPage(goodsDetailId);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the child views of one item layout so getView can rebind them without looking them up
     * again.
     */
    class VipCardItemHolder {
        LinearLayout item_card_layout;
        ImageView item_card_icon;
        TextView item_card_name;
        TextView item_card_validity_period;
        ImageView item_card_status;
        TextView item_card_type;
    }

}
