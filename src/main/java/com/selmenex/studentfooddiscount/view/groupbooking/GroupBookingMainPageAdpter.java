/*
 * Lists group-buy activities on the main page, page by page, and when a row's button is tapped
 * checks that activity's status before opening its commodity page. The tap saves the row's id as
 * the current activity id, shows progress and calls the presenter, which can read the id through
 * getActId and the member through getMid. The callbacks then hide progress and route by status:
 * "0" opens the commodity page, while "1" and "2" open the failure page with their own messages.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.framework.Util.ArraysUtils;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.App;
import com.bumptech.glide.Glide;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingMainPageBean;
import com.selmenex.studentfooddiscount.model.groupbooking.PtActStatusBean;
import com.selmenex.studentfooddiscount.presenter.groupbooking.PtActStatusPresenter;
import com.selmenex.studentfooddiscount.pub.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class GroupBookingMainPageAdpter extends BaseAdapter implements PtActStatusView{
    private List<GroupBookingMainPageBean.GroupBookingMainPageItemBean> mDataList;
    private PtActStatusPresenter ptActStatusPresenter;
    private GroupBookingActivity groupBookingActivity;
    /**
     * Id of the last tapped activity; getActId hands it to the presenter, and on status "0" the
     * commodity page is opened with it.
     */
    private String currentActId = "";

    public GroupBookingMainPageAdpter(GroupBookingActivity argGroupBookingActivity) {
        groupBookingActivity = argGroupBookingActivity;
        ptActStatusPresenter = new PtActStatusPresenter(this);
    }

    /**
     * Page 1 clears the list before adding, so a refresh starts over, and any other page appends.
     * For example, page 1 with 10 items then page 2 with 10 gives 20 rows, and a later page 1 with
     * 10 items brings the count back to 10.
     */
    public void setDataSource(List<GroupBookingMainPageBean.GroupBookingMainPageItemBean> argDataList, int page) {
        if (null == mDataList) {
            mDataList = new ArrayList<>();
        }
        if (1 == page) {
            this.mDataList.clear();
        }
        // A null list adds nothing, but on page 1 the clear has already run, so the list ends up
        // empty.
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
        final GroupBookingMainPageBean.GroupBookingMainPageItemBean groupBookingMainPageItemBean = mDataList.get(position);
        if (groupBookingMainPageItemBean != null) {
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_group_booking_main_page, null);
                viewHold.imageView_groupBookingMainPage = (ImageView) convertView.findViewById(R.id.imageView_groupBookingMainPage);
                viewHold.tv_groupBookingMainPage_title = (TextView) convertView.findViewById(R.id.tv_groupBookingMainPage_title);
                viewHold.tv_groupBookingMainPage_num = (TextView) convertView.findViewById(R.id.tv_groupBookingMainPage_num);
                viewHold.tv_groupBookingMainPage_take_num = (TextView) convertView.findViewById(R.id.tv_groupBookingMainPage_take_num);
                viewHold.tv_group_booking_main_page_btn = (TextView) convertView.findViewById(R.id.tv_group_booking_main_page_btn);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            // The default store icon shows while the logo loads and stays if loading fails.
            Glide.with(App.getInstance()).load(groupBookingMainPageItemBean.nactLogoUrl).error(R.drawable.store_icon_default).placeholder(R.drawable.store_icon_default).into(viewHold.imageView_groupBookingMainPage);
            viewHold.tv_groupBookingMainPage_title.setText(groupBookingMainPageItemBean.actName);
            // The group size and the claimed count are shown as plain concatenated text, with no
            // HTML styling.
            viewHold.tv_groupBookingMainPage_num.setText(groupBookingMainPageItemBean.joinNum + "人成团");
            viewHold.tv_groupBookingMainPage_take_num.setText("已领取" + groupBookingMainPageItemBean.salesCount + "件");
            // The listener is set again on every bind, so a recycled row acts on the item it
            // currently shows.
            viewHold.tv_group_booking_main_page_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == groupBookingActivity) {
                        return;
                    }
                    // The item's id field serves as the activity id, and it is stored before the
                    // request so that getActId returns it.
                    currentActId = groupBookingMainPageItemBean.id;
                    groupBookingActivity.showProgress();
                    ptActStatusPresenter.getPtActStatus();
                }
            });
            view = convertView;
        }
        return view;
    }

    class ViewHold {
        ImageView imageView_groupBookingMainPage;
        TextView tv_groupBookingMainPage_title;
        TextView tv_groupBookingMainPage_num;
        TextView tv_groupBookingMainPage_take_num;
        TextView tv_group_booking_main_page_btn;
    }

    /**
     * With no hosting activity, nothing happens at all, not even hiding progress.
     */
    @Override
    public void onGetPtActStatusSuccess(PtActStatusBean result) {
        if (null == groupBookingActivity) {
            return;
        }
        groupBookingActivity.hideProgress();
        // Progress is hidden before this check, so a null result still clears the spinner and then
        // does nothing more.
        if (null == result) {
            return;
        }
        // Only "0", "1" and "2" lead anywhere; any other status just leaves the user on this page
        // with progress hidden.
        if ("0".equals(result.status)) {
            RouterManager.jumpToGroupBookingCommodityAc(currentActId);
        } else if("1".equals(result.status)){
            RouterManager.jumpToOpenGroupFaileAc(groupBookingActivity.getString(R.string.group_booking_open_group_faile_over));
        }else if("2".equals(result.status)){
            RouterManager.jumpToOpenGroupFaileAc(groupBookingActivity.getString(R.string.group_booking_open_group_faile_scale_over));
        }
    }

    @Override
    public void onGetPtActStatusFailed(String errorMsg) {
        if (null != groupBookingActivity) {
            groupBookingActivity.hideProgress();
            // The error text is shown as a toast after progress is cleared.
            ToastUtil.show(errorMsg);
        }
    }

    @Override
    public String getActId() {
        return currentActId;
    }

    @Override
    public String getMid() {
        // The member id comes from the account manager, not from any row.
        return AccountManager.getMid();
    }
}
