/*
 * Shows a paged list of help-power entries under a header that links to the rules page, with
 * pull-to-refresh at the top and automatic next-page loading at the bottom. lazyLoad and
 * pull-to-refresh set currentPageIndex to 1 and ask the presenter for data, and the index is
 * exposed as text through getCurrentIndex. Reaching the bottom raises the index and requests
 * again, but only while isHasMoreDate is true and no refresh or load is running. Results come back
 * through the success or failure callback, which clear the spinner and loading flags, update
 * paging state and switch between the list and the empty image.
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
import com.selmenex.studentfooddiscount.model.helppower.HelpPowerTodayBean;
import com.selmenex.studentfooddiscount.presenter.helppower.HelpPowerTodayPresenter;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

/**
 * @Description: 助力列表
 */
public class HelpPowerTodayFrament extends BaseFragment implements HelpPowerTodayView {
    private HelpPowerTodayPresenter helpPowerTodayPresenter;
    private HelpPowerTodayAdpter helpPowerTodayAdpter;
    /**
     * Besides pull-to-refresh, its isLoading/setLoading flag marks a pending next-page request so
     * scroll events don't send a second one.
     */
    private VerticalSwipeRefreshLayout groupBookingMainPage_list_swiperefreshlayout;
    private ListView groupBookingMainPage_list;
    private ImageView no_data;//无数据

    // 当前页码
    private int currentPageIndex = 0;
    // 是否获取下一页数据
    private boolean isHasMoreDate = false;

    /**
     * Finds the views, creates the presenter and adapter, and adds the header before setAdapter,
     * the order older ListView versions require.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        groupBookingMainPage_list_swiperefreshlayout = (VerticalSwipeRefreshLayout) view.findViewById(R.id.groupBookingMainPage_list_swiperefreshlayout);
        groupBookingMainPage_list = (ListView) view.findViewById(R.id.groupBookingMainPage_list);
        no_data = (ImageView) view.findViewById(R.id.list_no_data);

        helpPowerTodayPresenter = new HelpPowerTodayPresenter(this);
        helpPowerTodayAdpter = new HelpPowerTodayAdpter();
        View headerView = LayoutInflater.from(getHoldingActivity()).inflate(R.layout.header_help_power, null);
        headerView.findViewById(R.id.tv_btn_ruler).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rules page in the shared web view; the URL is the shared base plus a
                // fixed path and query.
                RouterManager.jumpToCommonWebviewPage(PubConstants.SHAREH5URL + "qrpayNact/nactRule?" + "sourceFrom=android&appMenuId=1011", false);
            }
        });
        groupBookingMainPage_list.addHeaderView(headerView);
        groupBookingMainPage_list.setAdapter(helpPowerTodayAdpter);

        // Shows either the list or the empty image from the adapter's count before any data has
        // arrived.
        refreshLayout();
    }

    @Override
    protected void init() {
        setViewEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_power_today;
    }

    @Override
    protected void lazyLoad() {//获取数据
        // Starts from page 1, the same as a pull-to-refresh.
        currentPageIndex = 1;
        helpPowerTodayPresenter.findZlNactListPage();
    }

    private void setViewEvent() {
        groupBookingMainPage_list_swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPageIndex = 1;
                helpPowerTodayPresenter.findZlNactListPage();
            }
        });

        groupBookingMainPage_list.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {

                    // With no laid-out child, for example while the list is hidden or empty, the
                    // scroll event changes nothing.
                    if(groupBookingMainPage_list.getChildAt(0) != null) {
                        // Pull-to-refresh is enabled only when the first row sits exactly at the
                        // top edge; every other position disables it so an upward scroll isn't
                        // taken as a refresh gesture.
                        if (firstVisibleItem == 0 && groupBookingMainPage_list.getChildAt(0).getTop() == 0) {
                            groupBookingMainPage_list_swiperefreshlayout.setEnabled(true);
                        } else if (isListViewReachBottomEdge(listView)) {
                            groupBookingMainPage_list_swiperefreshlayout.setEnabled(false);
                            // Example: after page 1 with totalPage 3, isHasMoreDate is true, so
                            // reaching the bottom moves to page 2 and sends one request.
                            if (!groupBookingMainPage_list_swiperefreshlayout.isRefreshing() && !groupBookingMainPage_list_swiperefreshlayout.isLoading() && isHasMoreDate) {
                                currentPageIndex = currentPageIndex + 1;
                                helpPowerTodayPresenter.findZlNactListPage();
                                // Set right after the request so the repeated onScroll calls while
                                // it runs fail the isLoading check.
                                groupBookingMainPage_list_swiperefreshlayout.setLoading(true);
                            }

                        } else {
                            groupBookingMainPage_list_swiperefreshlayout.setEnabled(false);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // True only when the last adapter position is on screen and its row's bottom fits
            // within the list height. The child index is the adapter position minus the first
            // visible position: first 5, last 9 gives child 4.
            public boolean isListViewReachBottomEdge(AbsListView listView) {
                boolean result = false;
                if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                    final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
                    result = (listView.getHeight() >= bottomChildView.getBottom()) ? true : false;
                }
                return result;
            }
        });
    }

    @Override
    public void onGetHelpPowerTodaySuccess(HelpPowerTodayBean helpPowerTodayBean) {
        // Nothing is updated if the views were never found.
        if (groupBookingMainPage_list_swiperefreshlayout != null) {
            groupBookingMainPage_list_swiperefreshlayout.setRefreshing(false);
            groupBookingMainPage_list_swiperefreshlayout.setLoading(false);
            if (helpPowerTodayBean != null && helpPowerTodayAdpter != null) {
                // The page number goes with the rows so the adapter can tell a first page from a
                // later one.
                helpPowerTodayAdpter.setDataSource(helpPowerTodayBean.resultList, currentPageIndex);
                // Example: index 2 with totalPage 3 leaves more to load; index 3 with totalPage 3
                // stops further bottom requests.
                if (currentPageIndex < helpPowerTodayBean.totalPage){
                    isHasMoreDate = true;
                }else{
                    isHasMoreDate = false;
                }
                refreshLayout();
            }
        }
    }

    @Override
    public void onGetHelpPowerTodayFailed(String failureMessage) {
        if (groupBookingMainPage_list_swiperefreshlayout != null) {
            groupBookingMainPage_list_swiperefreshlayout.setRefreshing(false);
            groupBookingMainPage_list_swiperefreshlayout.setLoading(false);
            // The failed page is asked for again on the next scroll, not skipped.
            if (currentPageIndex > 1) {
                // Example: a failed request for page 3 puts the index back to 2, so the next
                // bottom scroll asks for 3 again; a failed page 1 leaves it at 1.
                currentPageIndex--;
            }
            ToastUtil.show(failureMessage);
        }
    }

    @Override
    public String getCurrentIndex() {
        // Page 2 is returned as "2".
        return String.valueOf(currentPageIndex);
    }

    //判断是否为空界面
    private void refreshLayout() {
        // Does nothing until all three views and the adapter exist.
        if (helpPowerTodayAdpter != null && groupBookingMainPage_list != null && no_data != null) {
            if (helpPowerTodayAdpter.getCount() > 0) {
                groupBookingMainPage_list.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            } else {
                groupBookingMainPage_list.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            }
        }
    }

}
