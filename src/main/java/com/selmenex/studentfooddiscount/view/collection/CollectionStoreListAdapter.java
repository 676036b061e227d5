/*
 * Turns a list of store beans into rows of the item_main_page_store_item layout, reusing inflated
 * rows through a view holder stored in each row's tag. setData replaces the list, addData appends
 * to it, and clearData and removeStore shrink it; each of them calls notifyDataSetChanged so the
 * list redraws. Tapping a row opens the store detail page with the bean's fields. A long press
 * goes to an optional OnLongClickCallback registered through setOnLongClickCallback. Discount text
 * is built by generateDiscountStr from a unit string that the constructor loads once.
 */
package com.selmenex.studentfooddiscount.view.collection;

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
import com.selmenex.studentfooddiscount.model.store.StoreListBean;
import com.selmenex.studentfooddiscount.presenter.store.StoreDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class CollectionStoreListAdapter extends BaseAdapter {
  private Context context;
  private LayoutInflater layoutInflater;
  /**
   * The adapter owns this list. The constructor, setData and addData copy elements into it, so
   * later changes to a caller's list only show up after another setData or addData.
   */
  private ArrayList<StoreListBean.ListBean> storeBeans = new ArrayList<>();
  /**
   * Read once from resources in either constructor and appended to every discount label by
   * generateDiscountStr.
   */
  private String discountUnitStr;
  /**
   * Stays null until setOnLongClickCallback is called. Long presses are still consumed while it is
   * null.
   */
  private OnLongClickCallback onLongClickCallback;

  public CollectionStoreListAdapter(Context context) {
    this.context = context;
    layoutInflater = LayoutInflater.from(context);
    discountUnitStr = context.getString(R.string
        .store_detail_discount_unit);
  }

  /**
   * A null list leaves the adapter empty. Otherwise the items are copied before the
   * context-derived fields are set up.
   */
  public CollectionStoreListAdapter(Context context, ArrayList<StoreListBean.ListBean> storeBeans) {
    if (storeBeans != null) {
      this.storeBeans.addAll(storeBeans);
    }
    this.context = context;
    layoutInflater = LayoutInflater.from(context);
    discountUnitStr = context.getString(R.string
        .store_detail_discount_unit);
  }

  @Override
  public int getCount() {
    return storeBeans.size();
  }

  @Override
  public StoreListBean.ListBean getItem(int position) {
    return storeBeans.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are just positions, so after removeStore every later row gets a new id.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    CollectionStoreHolder collectionStoreHolder;
    // Rows are recycled. A fresh row is inflated and its views are looked up once into a holder
    // kept in the tag, while a reused row takes its holder back from the tag. Because of this,
    // every bind below must reset all the state it touches.
    if (convertView == null) {
      // With a null parent, the root layout parameters declared in the item XML are not applied to
      // the row.
      convertView = layoutInflater.inflate(R.layout.item_main_page_store_item, null);
      collectionStoreHolder = new CollectionStoreHolder();
      collectionStoreHolder.layout_main_page_store_item = (LinearLayout) convertView.findViewById(R
          .id.layout_main_page_store_item);
      collectionStoreHolder.layout_no_data = (LinearLayout) convertView.findViewById(R.id
          .layout_no_data);
      collectionStoreHolder.main_page_store_item_layout_detail = (LinearLayout) convertView
          .findViewById(R.id.main_page_store_item_layout_detail);
      collectionStoreHolder.main_page_store_layout_horn_message = (LinearLayout) convertView
          .findViewById(R.id.main_page_store_layout_horn_message);
      collectionStoreHolder.main_page_stores_item_icon = (ImageView) convertView.findViewById(R.id
          .main_page_stores_item_icon);
      collectionStoreHolder.main_page_stores_item_name = (TextView) convertView.findViewById(R.id
          .main_page_stores_item_name);
      collectionStoreHolder.main_page_stores_item_category = (TextView) convertView.findViewById(R
          .id.main_page_stores_item_category);
      collectionStoreHolder.main_page_stores_item_discount = (TextView) convertView.findViewById(R
          .id.main_page_stores_item_discount);
      collectionStoreHolder.main_page_stores_item_selected = (TextView) convertView.findViewById(R
          .id.main_page_stores_item_selected);
      collectionStoreHolder.main_page_stores_item_location = (TextView) convertView.findViewById(R
          .id.main_page_stores_item_location);
      collectionStoreHolder.main_page_stores_item_distance = (TextView) convertView.findViewById(R
          .id.main_page_stores_item_distance);
      collectionStoreHolder.main_page_store_horn_message = (TextView) convertView.findViewById(R.id
          .main_page_store_horn_message);
      collectionStoreHolder.main_page_open_gps_wifi_location = (TextView) convertView.findViewById(R
          .id.main_page_open_gps_wifi_location);
      collectionStoreHolder.main_page_stores_item_limited = (TextView) convertView.findViewById(R.id
          .main_page_stores_item_limited);
      collectionStoreHolder.main_page_store_horn_icon = (ImageView) convertView.findViewById(R.id
          .main_page_store_horn_icon);
      convertView.setTag(collectionStoreHolder);
    } else {
      collectionStoreHolder = (CollectionStoreHolder) convertView.getTag();
    }
    // The bean is final so that the listeners created below capture it. Those listeners are
    // replaced on every bind, so a recycled row never fires for the item it showed before.
    final StoreListBean.ListBean bean = getItem(position);
    collectionStoreHolder.layout_main_page_store_item.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RouterManager.jumpToStoreDetailPage(bean.getMerId(), bean.getMerName(), bean
                .getMerAddress(), bean.getMerIndusOne(), bean.getDistance(), bean.getDiscount(),
            bean.getMsgText(), bean.getPicUrl(), bean.getHighLight());
      }
    });
    collectionStoreHolder.layout_main_page_store_item.setOnLongClickListener(new View
        .OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The callback receives the position, the pressed view and the bean, in that order.
        if (onLongClickCallback != null) {
          onLongClickCallback.onLongClickCallback(position, v, bean);
        }
        // Consumes the long press, so lifting the finger does not also open the store.
        return true;
      }
    });
    // The row layout also holds a no-data section. For a real item that section is hidden and the
    // detail section is shown.
    collectionStoreHolder.layout_no_data.setVisibility(View.GONE);
    collectionStoreHolder.main_page_store_item_layout_detail.setVisibility(View.VISIBLE);
    collectionStoreHolder.main_page_store_layout_horn_message.setVisibility(View.VISIBLE);

    // Glide shows the default store icon while loading and if loading fails. This also replaces
    // any image left over from the row's earlier item.
    Glide.with(context)
        .load(bean.getPicUrl())
        .error(R.drawable.store_icon_default)
        .placeholder(R.drawable.store_icon_default)
        .into(collectionStoreHolder.main_page_stores_item_icon);
    collectionStoreHolder.main_page_stores_item_name.setText(bean.getMerName());
    collectionStoreHolder.main_page_stores_item_category.setText(bean.getMerIndusOne());
    // The discount is shown only for values 1 to 99. For 0, for 100 or above, or for a negative
    // value the label is hidden and its text cleared, so a recycled row shows no stale discount.
    if (bean.getDiscount() > 0 && bean.getDiscount() < 100) {
      collectionStoreHolder.main_page_stores_item_discount.setVisibility(View.VISIBLE);
      collectionStoreHolder.main_page_stores_item_discount.setText(generateDiscountStr
          (bean.getDiscount()));
    } else {
      collectionStoreHolder.main_page_stores_item_discount.setVisibility(View.GONE);
      collectionStoreHolder.main_page_stores_item_discount.setText("");
    }
    // Only a merType of exactly 2 shows the selected label; any other value hides it.
    if (bean.getMerType() == 2) {
      collectionStoreHolder.main_page_stores_item_selected.setVisibility(View.VISIBLE);
    } else {
      collectionStoreHolder.main_page_stores_item_selected.setVisibility(View.GONE);
    }
    collectionStoreHolder.main_page_stores_item_location.setText(bean.getMerAddress());
    // The distance text comes from StoreDetailPresenter.convertDistance.
    collectionStoreHolder.main_page_stores_item_distance.setText(StoreDetailPresenter
        .convertDistance(bean.getDistance()));

    // This overrides the VISIBLE set above, so the horn-message section ends up hidden on every
    // bind.
    collectionStoreHolder.main_page_store_layout_horn_message.setVisibility(View.GONE);
    // The limited label shows only when actTips is 0.
    if (bean.getActTips() == 0) {
      collectionStoreHolder.main_page_stores_item_limited.setVisibility(View.VISIBLE);
    } else {
      collectionStoreHolder.main_page_stores_item_limited.setVisibility(View.GONE);
    }
    return convertView;
  }

  /**
   * A null list is ignored and the current rows stay as they are. An empty list clears the
   * adapter.
   */
  public void setData(List<StoreListBean.ListBean> storeBeans) {
    if (storeBeans != null) {
      this.storeBeans.clear();
      this.storeBeans.addAll(storeBeans);
      notifyDataSetChanged();
    }
  }

  public void setOnLongClickCallback(OnLongClickCallback onLongClickCallback) {
    this.onLongClickCallback = onLongClickCallback;
  }

  /**
   * Appends after the existing rows; a null list is ignored without a redraw.
   */
  public void addData(List<StoreListBean.ListBean> storeBeans) {
    if (storeBeans != null) {
      this.storeBeans.addAll(storeBeans);
      notifyDataSetChanged();
    }
  }

  public void clearData() {
    if (storeBeans != null) {
      storeBeans.clear();
      notifyDataSetChanged();
    }
  }

  /**
   * Only positions below the current size are removed. Every later row shifts up by one.
   */
  public void removeStore(int position) {
    if (storeBeans != null && storeBeans.size() > position) {
      storeBeans.remove(position);
      notifyDataSetChanged();
    }
  }

  /**
   * Caches the row's view lookups so that getView skips findViewById on recycled rows.
   */
  class CollectionStoreHolder {
    LinearLayout layout_main_page_store_item;
    LinearLayout layout_no_data;
    LinearLayout main_page_store_item_layout_detail;
    LinearLayout main_page_store_layout_horn_message;

    ImageView main_page_stores_item_icon;
    TextView main_page_stores_item_name;
    TextView main_page_stores_item_category;
    TextView main_page_stores_item_discount;
    TextView main_page_stores_item_selected;
    TextView main_page_stores_item_location;
    TextView main_page_stores_item_distance;
    ImageView main_page_store_horn_icon;
    TextView main_page_store_horn_message;
    TextView main_page_open_gps_wifi_location;
    TextView main_page_stores_item_limited;
  }

  /**
   * Formats the discount value divided by ten (e.g. 85 -> 8.5, 80 -> 8) followed by the unit.
   *
   * @param discount discount value between 1 and 99
   */
  private String generateDiscountStr(int discount) {
    // Non-multiples of ten go through double division, so 85 gives "8.5".
    if (discount % 10 != 0) {
      return discount / 10d + discountUnitStr;
    } else {
      // Integer division keeps a multiple of ten such as 80 as "8", not the "8.0" that double
      // division would print.
      return discount / 10 + discountUnitStr;
    }
  }

  /**
   * Implemented by the screen that wants long presses; set through setOnLongClickCallback.
   */
  public interface OnLongClickCallback {
    void onLongClickCallback(int position, View v, StoreListBean.ListBean bean);
  }
}
