/*
 * Backs a list of help-power activities: setDataSource collects pages of item beans, and getView
 * binds each one to a row. Each row shows a logo, the name, how many helpers are needed, how many
 * were claimed, and a button. The button opens, through RouterManager, the assistant page built
 * from the item's id. Rows reuse their views through a ViewHold kept in the row's tag.
 */
package com.selmenex.studentfooddiscount.view.helppower;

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
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.helppower.HelpPowerTodayBean;
import com.selmenex.studentfooddiscount.presenter.equity.EquityPagePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日助力列表适配器
 */
public class HelpPowerTodayAdpter extends BaseAdapter {


    /** 数据源 */
    private List<HelpPowerTodayBean.HelpPowerTodayItemBean> mDataList;

    /**
     * Page 1 replaces the list and other pages append, e.g. page 1 with 8 items then page 2 with 8
     * leaves 16. A null list adds nothing, but page 1 still clears.
     */
    public void setDataSource(List<HelpPowerTodayBean.HelpPowerTodayItemBean> argDataList, int argPageNo) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (1 == argPageNo) {
            mDataList.clear();
        }
        if (argDataList != null) {
            mDataList.addAll(argDataList);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // 0 until the first setDataSource call, so no rows are bound before data exists.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An empty list or an out-of-range position gives null.
        return ArraysUtils.isNotEmpty(mDataList) && position >= 0 && position < mDataList.size() ? mDataList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        View itemView = null;

        final HelpPowerTodayBean.HelpPowerTodayItemBean helpPowerTodayItemBean = mDataList.get(position);

        if (helpPowerTodayItemBean != null) {
            // The first use of a row inflates it and caches its views in the tag; later binds
            // reuse them.
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_help_power_today, null);
                viewHold.imageView_groupBookingMainPage = (ImageView) convertView.findViewById(R.id.imageView_groupBookingMainPage);
                viewHold.tv_groupBookingMainPage_title = (TextView) convertView.findViewById(R.id.tv_groupBookingMainPage_title);
                viewHold.tv_groupBookingMainPage_num = (TextView) convertView.findViewById(R.id.tv_groupBookingMainPage_num);
                viewHold.tv_groupBookingMainPage_take_num = (TextView) convertView.findViewById(R.id.tv_groupBookingMainPage_take_num);
                viewHold.tv_group_booking_main_page_btn = (TextView) convertView.findViewById(R.id.tv_group_booking_main_page_btn);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            Glide.with(App.getInstance()).load(helpPowerTodayItemBean.nactLogoUrl).error(R.drawable.store_icon_default).placeholder(R.drawable.store_icon_default).into(viewHold.imageView_groupBookingMainPage);

            viewHold.tv_groupBookingMainPage_title.setText(helpPowerTodayItemBean.actName);
            // Counts are joined into the text, e.g. joinNum 3 gives 需3人助力 and salesCount 12 gives
            // 已领取12件.
            viewHold.tv_groupBookingMainPage_num.setText("需" + helpPowerTodayItemBean.joinNum + "人助力");
            viewHold.tv_groupBookingMainPage_take_num.setText("已领取" + helpPowerTodayItemBean.salesCount + "件");

            // Set again on every bind, so a recycled row opens the page of the item it now shows.
            viewHold.tv_group_booking_main_page_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //助力页面
                    String url = EquityPagePresenter.generateAssistantUrl(helpPowerTodayItemBean.id);
                    RouterManager.jumpToCommonWebviewPage(url, false);
                }
            });
            itemView = convertView;
        }
        return itemView;
    }

    class ViewHold {
        ImageView imageView_groupBookingMainPage;
        TextView tv_groupBookingMainPage_title;
        TextView tv_groupBookingMainPage_num;
        TextView tv_groupBookingMainPage_take_num;
        TextView tv_group_booking_main_page_btn;
    }
}
