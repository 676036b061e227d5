/*
 * Shows the signed-in user's help-power list page by page, with pull-to-refresh at the top and
 * loading of the next page when the list reaches the bottom. A page is requested from
 * HelpPowerMyPresenter after currentPageIndex is set. The page number and the mid are exposed
 * through getCurrentIndex and getMid. Replies arrive in onGetHelpPowerMySuccess or
 * onGetHelpPowerMyFailed. The scroll listener and these callbacks share currentPageIndex,
 * isHasMoreDate and the layout's refreshing and loading flags, and refreshLayout swaps the list
 * for the no-data image whenever the adapter is empty.
 */
package com.selmenex.studentfooddiscount.view.helppower;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseFragment;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.helppower.HelpPowerMyBean;
import com.selmenex.studentfooddiscount.presenter.helppower.HelpPowerMyPresenter;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

public class HelpPowerMyFrament extends BaseFragment implements HelpPowerMyView {

    private HelpPowerMyPresenter helpPowerMyPresenter;
    /**
     * 头部刷新
     */
    private VerticalSwipeRefreshLayout groupBookingMine_list_swiperefreshlayout;
    /**
     * 助力列表
     */
    private ListView groupBookingMine_list;
    /**
     * 我的助力适配器
     */
    private HelpPowerMyAdpter helpPowerMyAdpter;
    /**
     * 默认页
     */
    private ImageView no_data;

    /**
     * 0 until the first resume or refresh sets it to 1. After that it holds the page last asked
     * for, stepped back by one when a later page fails.
     */
    private int currentPageIndex = 0;
    /**
     * True only while the last reply's page is below its totalPage; it gates the bottom-of-list
     * load.
     */
    private boolean isHasMoreDate = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_power_my;
    }

    @Override
    protected void init() {
        // Wires listeners onto the views found in initView, so it must run after that.
        setViewEvent();

    }

    @Override
    protected void initView(View parent, Bundle savedInstanceState) {

        groupBookingMine_list_swiperefreshlayout = (VerticalSwipeRefreshLayout) parent.findViewById(R.id.groupBookingMine_list_swiperefreshlayout);
        groupBookingMine_list = (ListView) parent.findViewById(R.id.groupBookingMine_list);
        no_data = (ImageView) parent.findViewById(R.id.list_no_data);

        helpPowerMyPresenter = new HelpPowerMyPresenter(this);
        helpPowerMyAdpter = new HelpPowerMyAdpter();
        groupBookingMine_list.setAdapter(helpPowerMyAdpter);
        // The header with the rules button is part of the ListView, so it is hidden together with
        // the list whenever there is no data.
        View headerView = LayoutInflater.from(getHoldingActivity()).inflate(R.layout.header_help_power, null);
        headerView.findViewById(R.id.tv_btn_ruler).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //助力规则
                RouterManager.jumpToCommonWebviewPage(PubConstants.SHAREH5URL + "qrpayNact/nactRule?sourceFrom=android&appMenuId=1011",false);
            }
        });
        groupBookingMine_list.addHeaderView(headerView);

        // The adapter is still empty here, so the no-data image shows until the first reply
        // arrives.
        refreshLayout();

    }


    /**
     * Loading is driven from onResume and the refresh listener instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads from page 1, which replaces any pages appended earlier. A next page
        // still on its way is left to land first, since its reply would be taken for page 1.
        if (groupBookingMine_list_swiperefreshlayout.isLoading()) {
            return;
        }
        currentPageIndex = 1;

        helpPowerMyPresenter.findZlNactGroupListPage();
    }

    private void setViewEvent() {

        groupBookingMine_list_swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at page 1, so the reply replaces the whole list.
                currentPageIndex = 1;
                helpPowerMyPresenter.findZlNactGroupListPage();
            }
        });

        // ListView的滚动事件
        groupBookingMine_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                try {
                    if (groupBookingMine_list.getChildAt(0) != null) {
                        // The swipe layout is enabled only while the first row sits flush with the
                        // top, so a downward drag anywhere else scrolls the list instead of
                        // refreshing.
                        if (firstVisibleItem == 0 && groupBookingMine_list.getChildAt(0).getTop() == 0) {// 滚到顶部
                            groupBookingMine_list_swiperefreshlayout.setEnabled(true);// 向下滚启用刷新控件
                        }
                        // ListView滚动到底部
                        else if (isListViewReachBottomEdge(view)) {
                            groupBookingMine_list_swiperefreshlayout.setEnabled(false);
                            // A next page is asked for only when no refresh or load is running and
                            // the last reply reported more pages. setLoading(true) then stops
                            // further scroll events from repeating the request until a reply
                            // clears it, e.g. on page 2 of 3, reaching the bottom asks for page 3
                            // once.
                            if (!groupBookingMine_list_swiperefreshlayout.isRefreshing() && !groupBookingMine_list_swiperefreshlayout.isLoading() && isHasMoreDate) {
                                currentPageIndex = (currentPageIndex + 1);
                                helpPowerMyPresenter.findZlNactGroupListPage();
                                groupBookingMine_list_swiperefreshlayout.setLoading(true);
                            }

                        } else {// 处于中间状态
                            groupBookingMine_list_swiperefreshlayout.setEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 判断ListView是否滚动到底部
             */
            public boolean isListViewReachBottomEdge(final AbsListView listView) {
                // Bottom means the last position is visible and its view ends within the list
                // height, e.g. with positions 5 to 9 of 10 visible, child 4 is checked; if its
                // bottom is at 820 in an 800-high list, the result is still false.
                boolean result = false;

                // 当前可见区域的最后一条数据的索引数==数据列表的最后一个索引，说明当前已滑到列表最后
                if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                    // 最后一个可见条目
                    final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());

                    // ListView的高度 >= 最后一条数据的底部坐标
                    result = listView.getHeight() >= bottomChildView.getBottom();
                }

                return result;
            }
        });
    }

    @Override
    public void onGetHelpPowerMySuccess(HelpPowerMyBean bean) {
        // A reply that arrives before initView has set the views is dropped.
        if (null != groupBookingMine_list_swiperefreshlayout){
            // Both indicators stop on any reply, even one with a null bean.
            groupBookingMine_list_swiperefreshlayout.setRefreshing(false);
            groupBookingMine_list_swiperefreshlayout.setLoading(false);
            if (null != bean && null != helpPowerMyAdpter){
                // currentPageIndex decides whether the data replaces the list (page 1) or is
                // appended (higher pages).
                helpPowerMyAdpter.setDataSource(bean.resultList, currentPageIndex);
                // E.g. with totalPage 3, more remain after page 2, and after page 3 the bottom
                // stops loading.
                if (currentPageIndex < bean.totalPage){
                    isHasMoreDate = true;
                }else {
                    isHasMoreDate = false;
                }
                refreshLayout();
            }
        }
    }

    @Override
    public void onGetHelpPowerMyFailed(String result) {
        if (null != groupBookingMine_list_swiperefreshlayout) {
            groupBookingMine_list_swiperefreshlayout.setRefreshing(false);
            groupBookingMine_list_swiperefreshlayout.setLoading(false);
            // The failed page is asked for again on the next scroll, not skipped.
            if (currentPageIndex > 1) {
                // E.g. a failed page 3 sets the index back to 2, while page 1 stays at 1.
                currentPageIndex--;
            }
            ToastUtil.show(result);
        }
    }

    @Override
    public String getCurrentIndex() {
        // Page number as text, e.g. "2"; it is "0" before the first resume or refresh.
        return String.valueOf(currentPageIndex);
    }

    @Override
    public String getMid() {
        return AccountManager.getMid();
    }

    /**
     * 根据我的助力适配器控制界面显示隐藏
     */
    private void refreshLayout(){

        // Does nothing until initView has created the adapter, the list and the image.
        if (null != helpPowerMyAdpter && null != groupBookingMine_list && null != no_data){
            if (helpPowerMyAdpter.getCount() > 0){
                groupBookingMine_list.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            }else {
                groupBookingMine_list.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            }
        }
    }
}
