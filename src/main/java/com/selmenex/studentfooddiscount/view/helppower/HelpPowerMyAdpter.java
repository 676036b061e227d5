/*
 * Backs the list of the user's help-power entries: setDataSource collects pages of item beans, and
 * getView binds each one to a row with a logo, a title and two buttons. The action button gets its
 * look from btnFlag through setGroupState. Its click target comes from btnFlag together with
 * gotoUrlType, and both buttons open pages through RouterManager. Colours, drawables and strings
 * come from the application context, taken on the first setDataSource call; before that call
 * getCount is 0, so no row is bound.
 */
package com.selmenex.studentfooddiscount.view.helppower;

import android.content.Context;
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
import com.selmenex.studentfooddiscount.model.helppower.HelpPowerMyBean;
import com.selmenex.studentfooddiscount.presenter.equity.EquityPagePresenter;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.pub.PubConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的助力页listView适配器
 */
public class HelpPowerMyAdpter extends BaseAdapter {


    /** 数据源 */
    private List<HelpPowerMyBean.HelpPowerMyItemBean> mDataList;
    /**
     * Set only in setDataSource; setGroupState relies on it, which holds because rows exist only
     * after that call.
     */
    private Context context;

    /**
     * Page 1 replaces the list and any other page number appends, e.g. page 1 with 10 items then
     * page 2 with 10 leaves 20. A null list adds nothing, though page 1 still clears.
     */
    public void setDataSource(List<HelpPowerMyBean.HelpPowerMyItemBean> argDataList, int argPageNo) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();

        }
        if (context == null){
            context = StudentFoodDiscountApplication.studentFoodDiscountApplication;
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
        // 0 until the first setDataSource call creates the list.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An empty list or an out-of-range position yields null rather than an exception.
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

        // Reads the list directly, relying on the ListView asking only for positions below
        // getCount.
        final HelpPowerMyBean.HelpPowerMyItemBean helpPowerMyItemBean = mDataList.get(position);

        if (helpPowerMyItemBean != null) {
            // A fresh row is inflated and its views are cached in a ViewHold set as its tag; a
            // recycled row reuses that tag, so each row looks its views up only once.
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_help_power_my, null);
                viewHold.imageView_groupBookingMine = (ImageView) convertView.findViewById(R.id.imageView_groupBookingMine);
                viewHold.tv_groupBookingMine_title = (TextView) convertView.findViewById(R.id.tv_groupBookingMine_title);
                viewHold.tv_groupBookingMine_orderDetils = (TextView) convertView.findViewById(R.id.tv_groupBookingMine_orderDetils);
                viewHold.tv_groupBookingMine_gbDetils= (TextView) convertView.findViewById(R.id.tv_groupBookingMine_gbDetils);

                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            // The default store icon shows while the logo loads and also when loading fails.
            Glide.with(App.getInstance()).load(helpPowerMyItemBean.nactLogoUrl).error(R.drawable.store_icon_default).placeholder(R.drawable.store_icon_default).into(viewHold.imageView_groupBookingMine);

            viewHold.tv_groupBookingMine_title.setText(helpPowerMyItemBean.actName);
            setGroupState(helpPowerMyItemBean.btnFlag, viewHold.tv_groupBookingMine_gbDetils);
            // Listeners are set again on every bind, so a recycled row acts on the item it now
            // shows, not on the one it showed before.
            viewHold.tv_groupBookingMine_orderDetils.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order-details button always opens the share page for this item's
                    // groupId, whatever btnFlag is.
                    RouterManager.jumpToCommonWebviewPage(EquityPagePresenter.generateAssistantSharetUrl(helpPowerMyItemBean.groupId),false);
                }
            });

            viewHold.tv_groupBookingMine_gbDetils.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing by btnFlag: 1 shares the item's own group. For 3, gotoUrlType 1
                    // opens the activity page for actId and type 2 opens the share page of
                    // gotoGroupId. For 4, type 1 opens the H5 page with menu 1002 and the user's
                    // mid, and type 2 opens the VIP card list. Flag 2 has no branch, which matches
                    // its disabled button, and unknown types do nothing.
                    if ("1".equals(helpPowerMyItemBean.btnFlag)) {
                        String  url = EquityPagePresenter.generateAssistantSharetUrl(helpPowerMyItemBean.groupId);
                        RouterManager.jumpToCommonWebviewPage(url,false);
                    } else if ("3".equals(helpPowerMyItemBean.btnFlag)) {
                        if ("1".equals(helpPowerMyItemBean.gotoUrlType)){
                            String  url = EquityPagePresenter.generateAssistantUrl(helpPowerMyItemBean.actId);
                            RouterManager.jumpToCommonWebviewPage(url,false);
                        }else  if ("2".equals(helpPowerMyItemBean.gotoUrlType)){
                            String  url = EquityPagePresenter.generateAssistantSharetUrl(helpPowerMyItemBean.gotoGroupId);
                            RouterManager.jumpToCommonWebviewPage(url,false);
                        }
                    }else if("4".equals(helpPowerMyItemBean.btnFlag)){
                        if ("1".equals(helpPowerMyItemBean.gotoUrlType)){
                            String  url = PubConstants.H5URL+"?appMenuId=1002&sourceFrom=android&mid=" + AccountManager.getMid();
                            RouterManager.jumpToCommonWebviewPage(url,false);
                        }else  if ("2".equals(helpPowerMyItemBean.gotoUrlType)){
                            RouterManager.jumpToVipCardListPage();
                        }
                    }
                }
            });
            itemView = convertView;
        }
        return itemView;
    }

    /**
     * Cache of one row's views, kept in that row's tag.
     */
    class ViewHold {
        ImageView imageView_groupBookingMine;
        TextView tv_groupBookingMine_title;
        TextView tv_groupBookingMine_orderDetils;
        TextView tv_groupBookingMine_gbDetils;
    }

    /**
     * Maps btnFlag to the action button's text colour, background, label and enabled state; 2 is
     * the only disabled state, and other values change nothing.
     */
    private void setGroupState(String btnFlag, TextView textView){
        if ("1".equals(btnFlag)){//去分享
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackground(context.getResources().getDrawable(R.drawable.bg_group_booking));
            textView.setText(context.getString(R.string.help_power_go_share));
            textView.setEnabled(true);

        }else if ("2".equals(btnFlag)){//领取结束
            textView.setTextColor(context.getResources().getColor(R.color.main_tab_unselected));
            textView.setBackground(context.getResources().getDrawable(R.drawable.bg_help_power_over));
            textView.setText(context.getString(R.string.help_power_over));
            textView.setEnabled(false);
        }else if ("3".equals(btnFlag)){//再次领取
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackground(context.getResources().getDrawable(R.drawable.bg_group_booking));
            textView.setText(context.getString(R.string.help_power_rescale));
            textView.setEnabled(true);
        }else if ("4".equals(btnFlag)){//再去开团
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackground(context.getResources().getDrawable(R.drawable.bg_group_booking));
            textView.setText(context.getString(R.string.help_power_group));
            textView.setEnabled(true);
        }
    }
}
