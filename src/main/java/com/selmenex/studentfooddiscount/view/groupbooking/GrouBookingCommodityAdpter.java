/*
 * Binds the open groups of one group-buy activity to list rows and, when a row's join button is
 * tapped, checks the order status before moving on. A tap records the row's activity and group in
 * shared fields, shows progress on the hosting activity and calls the presenter, which can read
 * those values back through the getters. The success or failure callback then hides progress and
 * routes by the returned status. A countdown helper, started by setGrouBookingCommodityBean, hands
 * lists back through countDownCallBack, and each one replaces the rows; stopCoundDown ends it.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.framework.Util.ArraysUtils;
import com.basic.framework.Util.ToastUtil;
import com.google.gson.Gson;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.StudentFoodDiscountApplication;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingCommodityBean;
import com.selmenex.studentfooddiscount.model.groupbooking.PtActStatusBean;
import com.selmenex.studentfooddiscount.presenter.groupbooking.CreateOrderBeforStatusPresenter;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.GrouBookingCommodityUtils;

import java.util.ArrayList;
import java.util.List;

public class GrouBookingCommodityAdpter extends BaseAdapter implements CreateOrderBeforStatusView, GrouBookingCommodityUtils.CountDownCallBack {
    private List<GroupBookingCommodityBean.GrouBookingCommodityItemBean> mDataList;
    private CreateOrderBeforStatusPresenter createOrderBeforStatusPresenter;
    private GroupBookingCommodityAc groupBookingCommodityAc;
    /**
     * Activity id of the most recently tapped row, returned by getActId; it starts as an empty
     * string rather than null.
     */
    private String currentActId = "";
    private GrouBookingCommodityUtils grouBookingCommodityUtils;
    /**
     * Page-level bean that the click handler edits in place and that becomes the order payload on
     * status "0"; while it is null, taps do nothing and getGroupId and getOrderType return empty
     * strings.
     */
    private GroupBookingCommodityBean grouBookingCommodityBean;

    public GrouBookingCommodityAdpter(GroupBookingCommodityAc argGroupBookingCommodityAc) {
        groupBookingCommodityAc = argGroupBookingCommodityAc;
        // The adapter is its own view for the presenter, so results arrive in the callbacks below.
        createOrderBeforStatusPresenter = new CreateOrderBeforStatusPresenter(this);
        grouBookingCommodityUtils = new GrouBookingCommodityUtils();
        // Registering this callback lets countdown updates flow into setDataSource.
        grouBookingCommodityUtils.setCountDownCallBack(this);
    }

    /**
     * Replaces rather than appends: the list is created on first use, emptied, then filled from
     * the argument, so a null argument leaves it empty; the list view is told to redraw in every
     * case.
     */
    public void setDataSource(List<GroupBookingCommodityBean.GrouBookingCommodityItemBean> argDataList) {
        if (null == mDataList) {
            mDataList = new ArrayList<>();
        }
        if (mDataList.size() > 0) {
            this.mDataList.clear();
        }
        if (null != argDataList) {
            mDataList.addAll(argDataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (ArraysUtils.isNotEmpty(mDataList) && position >= 0 && position < mDataList.size()) ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        ViewHold viewHold;
        // Reads the item straight from the list by position; it depends on the list view asking
        // only for positions below getCount.
        final GroupBookingCommodityBean.GrouBookingCommodityItemBean grouBookingCommodityItemBean = mDataList.get(position);
        if (grouBookingCommodityItemBean != null) {
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(StudentFoodDiscountApplication.studentFoodDiscountApplication).inflate(R.layout.item_grou_booking_commodity, null);
                viewHold.image_itemGroupBooking_commodity = (ImageView) convertView.findViewById(R.id.image_itemGroupBooking_commodity);
                viewHold.tv_groupBookingComm_phone = (TextView) convertView.findViewById(R.id.tv_groupBookingComm_phone);
                viewHold.tv_group_preson_num = (TextView) convertView.findViewById(R.id.tv_group_preson_num);
                viewHold.ct_group_preson = (TextView) convertView.findViewById(R.id.ct_group_preson);
                viewHold.tv_go_group_booking = (TextView) convertView.findViewById(R.id.tv_go_group_booking);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            viewHold.tv_groupBookingComm_phone.setText(grouBookingCommodityItemBean.mbPhone);
            // Builds HTML so that only the remaining head count is coloured; with surplusNum 2 the
            // text is the prefix, a coloured 2, then the suffix.
            String str = "还差<font color='#EB3D3E'>" + grouBookingCommodityItemBean.surplusNum + "</font>人成团";
            viewHold.tv_group_preson_num.setText(Html.fromHtml(str));
            // surplusTime arrives as text and is parsed with Long.valueOf, so it must be a decimal
            // number; the helper formats the parsed value for display.
            viewHold.ct_group_preson.setText(grouBookingCommodityUtils.formatDuring(Long.valueOf(grouBookingCommodityItemBean.surplusTime)));
            // The listener is set again on every bind, so a recycled row acts on the item it
            // currently shows.
            viewHold.tv_go_group_booking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (grouBookingCommodityBean == null) {
                        return;
                    }
                    // The shared bean gets order type "2" and this row's group id before the
                    // request, because getOrderType and getGroupId read from it; the same edited
                    // bean is later serialized as the order payload.
                    grouBookingCommodityBean.orderType = "2";
                    grouBookingCommodityBean.groupId = grouBookingCommodityItemBean.groupId;
                    if (null == groupBookingCommodityAc) {
                        return;
                    }
                    // Set before the request so that getActId reports the tapped row's activity.
                    currentActId = grouBookingCommodityItemBean.actId;
                    groupBookingCommodityAc.showProgress();
                    createOrderBeforStatusPresenter.createOrderBeforStatus();
                }
            });
            view = convertView;
        }
        return view;
    }

    @Override
    public void onGetCreateOrderBeforStatusSuccess(PtActStatusBean result) {
        if (null != groupBookingCommodityAc) {
            groupBookingCommodityAc.hideProgress();
            if (null != result) {
                // Status "0" opens order submission with the edited bean as JSON, "3" opens the
                // result page for the returned group, and "1" and "2" open the failure page with
                // different messages; any other status, or a null result, only hides progress.
                if ("0".equals(result.status)) {
                    Gson gson = new Gson();
                    RouterManager.jumpToSubmitOrderActivity(gson.toJson(grouBookingCommodityBean));
                } else if ("3".equals(result.status)) {
                    RouterManager.jumpToGroupBookingResultPage(result.groupId, true);
                } else if ("1".equals(result.status)) {
                    RouterManager.jumpToOpenGroupFaileAc(groupBookingCommodityAc.getString(R.string.group_booking_open_group_faile_over));
                } else if ("2".equals(result.status)) {
                    RouterManager.jumpToOpenGroupFaileAc(groupBookingCommodityAc.getString(R.string.group_booking_open_group_faile_scale_over));
                }
            }
        }
    }

    @Override
    public void onGetCreateOrderBeforStatusFailed(String errorMsg) {
        if (null != groupBookingCommodityAc) {
            groupBookingCommodityAc.hideProgress();
            // The error text is shown as a toast after progress is cleared.
            ToastUtil.show(errorMsg);
        }
    }

    @Override
    public String getActId() {
        return currentActId;
    }

    @Override
    public String getGroupId() {
        return grouBookingCommodityBean == null ? "" : grouBookingCommodityBean.groupId;
    }

    @Override
    public String getMid() {
        return AccountManager.getMid();
    }

    @Override
    public String getOrderType() {
        return grouBookingCommodityBean == null ? "" : grouBookingCommodityBean.orderType;
    }

    @Override
    public void countDownCallBack(List<GroupBookingCommodityBean.GrouBookingCommodityItemBean> argDataList) {
        // A null list from the countdown is ignored, which keeps the current rows instead of
        // clearing them.
        if (null != argDataList) {
            setDataSource(argDataList);
        }
    }

    /**
     * Holds the row's child views in the row's tag so that recycled rows skip the findViewById
     * lookups.
     */
    class ViewHold {
        ImageView image_itemGroupBooking_commodity;
        TextView tv_groupBookingComm_phone;
        TextView tv_group_preson_num;
        TextView ct_group_preson;
        TextView tv_go_group_booking;
    }

    public void setGrouBookingCommodityBean(GroupBookingCommodityBean argGrouBookingCommodityBean) {
        grouBookingCommodityBean = argGrouBookingCommodityBean;
        // A null bean is stored as is and starts no countdown.
        if (null == grouBookingCommodityBean) {
            return;
        }
        // The countdown runs over the bean's resultList, and its updates replace the adapter data
        // through countDownCallBack.
        grouBookingCommodityUtils.startCoundDown(argGrouBookingCommodityBean.resultList);
    }

    /**
     * Stops the countdown, when the page that shows it goes away.
     */
    public void stopCoundDown() {
        grouBookingCommodityUtils.stopCoundDown();
    }


}
