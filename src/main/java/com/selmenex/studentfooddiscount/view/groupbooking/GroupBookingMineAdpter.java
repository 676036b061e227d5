/*
 * Backs the list of the user's own group bookings. Each row shows the activity logo, name, a
 * two-decimal price and a status text, plus buttons that open the order details or the group
 * result page. The owning fragment passes each page of results to setDataSource with its page
 * number: page 1 replaces the rows and later pages add to them. Row views are reused through a
 * holder kept in each row's tag.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.framework.Util.ArraysUtils;
import com.basic.framework.base.App;
import com.bumptech.glide.Glide;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.StudentFoodDiscountApplication;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingMineBean;
import com.selmenex.studentfooddiscount.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupBookingMineAdpter extends BaseAdapter {
    /**
     * Created on the first setDataSource call; getCount and getItem treat it as empty while it is
     * null.
     */
    private List<GroupBookingMineBean.ResultListBean> mDataList;

    public GroupBookingMineAdpter() {

    }

    public void setDataSource(List<GroupBookingMineBean.ResultListBean> argDataList, int position) {
        if (null == mDataList) {
            mDataList = new ArrayList<>();
        }
        // Page 1 means a fresh load, so earlier rows are dropped; any other number adds to the
        // end. Example: pages 1 and then 2 of ten rows each leave twenty rows.
        if (1 == position) {
            mDataList.clear();
        }
        // A null page adds nothing, but the notify below still runs, so a page-1 reply with a null
        // list empties the list.
        if (null != argDataList) {
            mDataList.addAll(argDataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != mDataList ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for an empty list or a position outside 0 to size minus
        // 1.
        return ArraysUtils.isNotEmpty(mDataList) && position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        final GroupBookingMineBean.ResultListBean groupBookingMineItemBean = mDataList.get(position);
        if (null != groupBookingMineItemBean) {
            ViewHold viewHold = null;
            // The first use of a row view inflates the layout and caches its child views in a
            // holder; a reused view takes that holder back from its tag.
            if (null == convertView) {
                viewHold = new ViewHold();
                // Inflated with the application instance as context and with no parent view.
                convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_group_booking_mine, null);
                viewHold.imageView_groupBookingMine = (ImageView) convertView.findViewById(R.id.imageView_groupBookingMine);
                viewHold.tv_groupBookingMine_title = (TextView) convertView.findViewById(R.id.tv_groupBookingMine_title);
                viewHold.tv_groupBookingMine_price = (TextView) convertView.findViewById(R.id.tv_groupBookingMine_price);
                viewHold.tv_groupBookingMine_state = (TextView) convertView.findViewById(R.id.tv_groupBookingMine_state);
                viewHold.tv_groupBookingMine_orderDetils = (TextView) convertView.findViewById(R.id.tv_groupBookingMine_orderDetils);
                viewHold.tv_groupBookingMine_gbDetils = (TextView) convertView.findViewById(R.id.tv_groupBookingMine_gbDetils);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            // The default store icon shows while the logo loads and stays if loading fails.
            Glide.with(App.getInstance())
                    .load(groupBookingMineItemBean.getNactLogoUrl())
                    .error(R.drawable.store_icon_default)
                    .placeholder(R.drawable.store_icon_default)
                    .into(viewHold.imageView_groupBookingMine);
            viewHold.tv_groupBookingMine_title.setText(groupBookingMineItemBean.getActName());
            // Yuan sign followed by the price as formatted by DataUtils.getTwoDecimal.
            viewHold.tv_groupBookingMine_price.setText("¥" + DataUtils.getTwoDecimal(groupBookingMineItemBean.getActPrice()));
            viewHold.tv_groupBookingMine_state.setText(setGroupState(groupBookingMineItemBean.getType()));
            // Listeners are set again on every bind, so a reused row opens the order of the item
            // it now shows, not the one it was first built for.
            viewHold.tv_groupBookingMine_orderDetils.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterManager.jumpToOrderDetilsActivity(groupBookingMineItemBean.getOrderId());
                }
            });
            // Opens the result page for this row's group id.
            viewHold.tv_groupBookingMine_gbDetils.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterManager.jumpToGroupBookingResultPage(groupBookingMineItemBean.getGroupId(),false);
                }
            });
            view = convertView;
        } else {
            view = null;
        }
        return view;
    }


    /**
     * 設置拼团状态
     */
    private String setGroupState(int groupState) {
        // Maps type codes 0 to 5 to six string resources read through the application instance;
        // any other code gives an empty status text.
        if (0 == groupState) {
            return StudentFoodDiscountApplication.studentFoodDiscountApplication.getString(R.string.group_booking_mine_gbsuccess);
        } else if (1 == groupState) {
            return StudentFoodDiscountApplication.studentFoodDiscountApplication.getString(R.string.group_booking_mine_gbfaile);
        } else if (2 == groupState) {
            return StudentFoodDiscountApplication.studentFoodDiscountApplication.getString(R.string.group_booking_mine_gbing);
        } else if (3 == groupState) {
            return StudentFoodDiscountApplication.studentFoodDiscountApplication.getString(R.string.group_booking_mine_nogb);
        }else if (4 == groupState) {
            return StudentFoodDiscountApplication.studentFoodDiscountApplication.getString(R.string.group_booking_mine_add_gb_succ);
        }else if (5 == groupState) {
            return StudentFoodDiscountApplication.studentFoodDiscountApplication.getString(R.string.group_booking_mine_add_gb_faile);
        }
        return "";
    }




    /**
     * Holds one row's child views so that binding a reused row needs no findViewById lookups.
     */
    class ViewHold {
        ImageView imageView_groupBookingMine;
        TextView tv_groupBookingMine_title;
        TextView tv_groupBookingMine_price;
        TextView tv_groupBookingMine_state;
        TextView tv_groupBookingMine_orderDetils;
        TextView tv_groupBookingMine_gbDetils;
    }

}
