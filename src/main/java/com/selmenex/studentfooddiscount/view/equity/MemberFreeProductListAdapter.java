/*
 * Turns a list of EquityBean.ResultListBean into rows of item_member_free_product, reusing views
 * through a holder kept in each row's tag. The constructor reads the colours and strings from
 * resources once. Tapping a row opens the member product detail page. Tapping the claim button
 * reports the position and id to the ProductGetItCallBack, but only for items whose receive flag
 * is not 2. Once a claim has gone through, setItemGotIt sets the matching item's flag to 2 and
 * redraws, which gives that button the gray claimed style and stops it from reporting.
 */
package com.selmenex.studentfooddiscount.view.equity;

import android.content.Context;
import android.text.TextUtils;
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
import com.selmenex.studentfooddiscount.model.equity.EquityBean;

import java.util.ArrayList;
import java.util.List;

public class MemberFreeProductListAdapter extends BaseAdapter {

  private ProductGetItCallBack productGetItCallBack;
  /**
   * The adapter owns this list. setData and addData copy elements into it, and setItemGotIt
   * changes its beans in place.
   */
  private ArrayList<EquityBean.ResultListBean> productItems = new ArrayList<>();
  private LayoutInflater layoutInflater;
  private Context context;
  private String equity_coupon_validity_period_str = "";
  private int color_free_pro_get_it;
  private int color_no_free_pro_get;
  private String str_equity_free_pro_get_it = "";
  private String str_equity_free_pro_got_it = "";

  public MemberFreeProductListAdapter(Context context) {
    this.context = context;
    layoutInflater = LayoutInflater.from(this.context);
    // This prefix is placed in front of each item's end time in the validity text.
    equity_coupon_validity_period_str = context.getResources().getString(R.string
        .equity_coupon_validity_period);
    color_free_pro_get_it = context.getResources().getColor(R.color.free_pro_get_it);
    color_no_free_pro_get = context.getResources().getColor(R.color.no_free_pro_get);
    str_equity_free_pro_get_it = context.getString(R.string.equity_free_pro_get_it);
    str_equity_free_pro_got_it = context.getString(R.string.equity_free_pro_got_it);
  }

  /**
   * A null list is ignored with no redraw; an empty list clears the rows.
   */
  public void setData(List<EquityBean.ResultListBean> productItems) {
    if (productItems != null) {
      this.productItems.clear();
      this.productItems.addAll(productItems);
      notifyDataSetChanged();
    }
  }

  public void addData(List<EquityBean.ResultListBean> productItems) {
    if (productItems != null) {
      this.productItems.addAll(productItems);
      notifyDataSetChanged();
    }
  }

  /**
   * Unlike setData, this always notifies, even when the list is already empty.
   */
  public void clearData() {
    productItems.clear();
    notifyDataSetChanged();
  }

  public void setProductGetItCallBack(ProductGetItCallBack productGetItCallBack) {
    this.productGetItCallBack = productGetItCallBack;
  }

  @Override
  public int getCount() {
    return productItems.size();
  }

  @Override
  public EquityBean.ResultListBean getItem(int position) {
    return productItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so they shift when the list is replaced.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    MemberFreeProductItemHolder memberFreeProductItemHolder;
    // A fresh row is inflated and its views cached in the tag; a recycled row reuses that holder.
    // Every field set below must be set on each bind.
    if (convertView == null) {
      convertView = layoutInflater.inflate(R.layout.item_member_free_product, null);
      memberFreeProductItemHolder = new MemberFreeProductItemHolder();
      memberFreeProductItemHolder.item_free_product_get_it = (TextView) convertView.findViewById(R
          .id.item_free_product_get_it);
      memberFreeProductItemHolder.item_free_product_icon = (ImageView) convertView.findViewById(R
          .id.item_free_product_icon);
      memberFreeProductItemHolder.item_free_product_name = (TextView) convertView.findViewById(R
          .id.item_free_product_name);
      memberFreeProductItemHolder.item_free_product_validity_period = (TextView) convertView
          .findViewById(R.id.item_free_product_validity_period);
      memberFreeProductItemHolder.item_free_product_layout = (LinearLayout) convertView
          .findViewById(R.id.item_free_product_layout);
      convertView.setTag(memberFreeProductItemHolder);
    } else {
      memberFreeProductItemHolder = (MemberFreeProductItemHolder) convertView.getTag();
    }
    final EquityBean.ResultListBean bean = getItem(position);
    String url = bean.getGoodsLogoUrl();
    // The default rectangle shows while loading and on failure, which also covers an image left
    // over from the row's previous item.
    Glide.with(context)
        .load(url)
        .placeholder(R.drawable.equity_rectangle_default)
        .error(R.drawable.equity_rectangle_default)
        .into(memberFreeProductItemHolder.item_free_product_icon);
    // The end time is concatenated as it comes from the bean, with no formatting.
    memberFreeProductItemHolder.item_free_product_validity_period.setText
        (equity_coupon_validity_period_str + bean.getEffectEndTime());
    memberFreeProductItemHolder.item_free_product_name.setText(bean.getGoodsName());
    memberFreeProductItemHolder.item_free_product_layout.setOnClickListener(new View
        .OnClickListener() {
      @Override
      public void onClick(View v) {
        RouterManager.jumpToMemberProductDetailPage(bean.getId(), false);
      }
    });
    // The flag is copied once per bind. The click listener acts on this copy, so a change made by
    // setItemGotIt only takes effect through the rebind that notifyDataSetChanged triggers.
    final int receiveFlag = bean.getReceiveFlag();
    // Both branches set the background, the text and the colour, so a recycled row never keeps the
    // other state's look.
    if (receiveFlag == 2) {
      memberFreeProductItemHolder.item_free_product_get_it.setBackgroundResource(R.drawable
          .gray_rounded_corner);
      memberFreeProductItemHolder.item_free_product_get_it.setText(str_equity_free_pro_got_it);
      memberFreeProductItemHolder.item_free_product_get_it.setTextColor(color_no_free_pro_get);
    } else {
      memberFreeProductItemHolder.item_free_product_get_it.setBackgroundResource(R.drawable
          .pink_rounded_corner);
      memberFreeProductItemHolder.item_free_product_get_it.setText(str_equity_free_pro_get_it);
      memberFreeProductItemHolder.item_free_product_get_it.setTextColor(color_free_pro_get_it);
    }
    memberFreeProductItemHolder.item_free_product_get_it.setOnClickListener(new View
        .OnClickListener() {
      @Override
      public void onClick(View v) {
        // A claimed item ignores taps. Otherwise the callback fires only if one is registered.
        if (receiveFlag == 2) {
          //do nothing
        } else {
          if (productGetItCallBack != null) {
            productGetItCallBack.onGetProduct(position, bean.getId());
          }
        }
      }
    });
    return convertView;
  }

  /**
   * A null or empty id is ignored. Only the first bean with a matching id is updated, and the list
   * redraws even when nothing matched.
   */
  public void setItemGotIt(String productId) {
    if (!TextUtils.isEmpty(productId)) {
      for (EquityBean.ResultListBean bean : productItems) {
        if (productId.equals(bean.getId())) {
          bean.setReceiveFlag(2);
          break;
        }
      }
      notifyDataSetChanged();
    }
  }

  /**
   * Caches the row's view lookups, filled once when the row is inflated.
   */
  class MemberFreeProductItemHolder {
    LinearLayout item_free_product_layout;
    ImageView item_free_product_icon;
    TextView item_free_product_name;
    TextView item_free_product_get_it;
    TextView item_free_product_validity_period;
  }
}
