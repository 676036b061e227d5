/*
 * Shows a paged list of group-booking activities under a header with a rules link, using pull-down
 * refresh for page 1 and a scroll to the bottom for each later page. lazyLoad and the refresh
 * listener set currentPageIndex to 1 before asking the presenter for a page. The scroll listener
 * raises currentPageIndex and sets the loading flag before asking. Replies come back through
 * onGetGroupBookingMainPageSuccess or onGetGroupBookingMainPageFailed, which stop the spinners,
 * feed the adapter, decide whether more pages exist and switch between the list and the no-data
 * image. setViewEvent uses the views that initView looks up, so initView has to have run first.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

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
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingMainPageBean;
import com.selmenex.studentfooddiscount.presenter.groupbooking.GroupBookingMainPagePresenter;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

public class GroupBookingMainPageFragment extends BaseFragment implements GroupBookingMainPageView {
    private VerticalSwipeRefreshLayout groupBookingMainPage_list_swiperefreshlayout;
    private ListView groupBookingMainPage_list;
    private ImageView no_data;
    /**
     * Page that the next reply belongs to: 0 until the first load, 1 for a fresh list, then raised
     * by one for each page loaded at the bottom.
     */
    private int currentPageIndex = 0;
    /**
     * Set from each successful reply; while false, reaching the bottom of the list requests
     * nothing.
     */
    private boolean isHasMoreDate = false;
    private GroupBookingMainPagePresenter groupBookingMainPagePresenter;
    private GroupBookingMainPageAdpter groupBookingMainPageAdpter;

    public GroupBookingMainPageFragment() {

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        //下拉刷新view
        groupBookingMainPage_list_swiperefreshlayout = (VerticalSwipeRefreshLayout) rootView.findViewById(R.id.groupBookingMainPage_list_swiperefreshlayout);
        groupBookingMainPage_list = (ListView) rootView.findViewById(R.id.groupBookingMainPage_list);
        no_data = (ImageView) rootView.findViewById(R.id.list_no_data);
        // The adapter takes a GroupBookingActivity, so the cast throws a ClassCastException if
        // this fragment is hosted by any other activity.
        groupBookingMainPageAdpter = new GroupBookingMainPageAdpter((GroupBookingActivity) getHoldingActivity());
        groupBookingMainPage_list.setAdapter(groupBookingMainPageAdpter);

        groupBookingMainPagePresenter = new GroupBookingMainPagePresenter(this);
        //规则展示
        View headerView = LayoutInflater.from(this.getHoldingActivity()).inflate(R.layout.header_group_booking, null);
        headerView.findViewById(R.id.tv_btn_ruler).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rules page in the common web view; the address is the shared H5 base
                // URL plus a fixed path and query.
                RouterManager.jumpToCommonWebviewPage(PubConstants.SHAREH5URL + "qrpayPTNact/nactPTRule?sourceFrom=android&appMenuId=1012", false);
            }
        });
        groupBookingMainPage_list.addHeaderView(headerView);

        // Sets the first list or no-data visibility from whatever the adapter holds before any
        // reply has come in.
        refreshLayout();
    }

    @Override
    protected void init() {
        setViewEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_booking_main_page;
    }

    @Override
    protected void lazyLoad() {
        // The page is set before the request, so getCurrentIndex already reports 1 while the
        // presenter works, and the success handler passes 1 to the adapter.
        currentPageIndex = 1;
        groupBookingMainPagePresenter.findPtActList();
    }

    private void setViewEvent(){
        groupBookingMainPage_list_swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh starts again from page 1.
                currentPageIndex = 1;
                groupBookingMainPagePresenter.findPtActList();
            }
        });
        groupBookingMainPage_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //上拉
                try {
                    // With no child laid out yet there is nothing to measure, so this scroll event
                    // is ignored.
                    if (groupBookingMainPage_list.getChildAt(0) != null) {
                        // Refresh is enabled only when the first row sits exactly at the top of
                        // the list. Anywhere else it is disabled, so a downward swipe in the
                        // middle of the list does not start a refresh.
                        if (firstVisibleItem == 0 && groupBookingMainPage_list.getChildAt(0).getTop() == 0) {
                            groupBookingMainPage_list_swiperefreshlayout.setEnabled(true);
                        } else {
                            if (isListViewReachBottomEdge(view)) {
                                groupBookingMainPage_list_swiperefreshlayout.setEnabled(false);
                                // onScroll fires many times during one gesture. Loading stays true
                                // until a reply clears it, so these checks allow only one page
                                // request at a time.
                                if (!groupBookingMainPage_list_swiperefreshlayout.isRefreshing() && !groupBookingMainPage_list_swiperefreshlayout.isLoading()) {
                                    // 手指下滑到了底部
                                    if (isHasMoreDate) {
                                        // Raised before the call so the presenter sees the next
                                        // page; on failure the handler steps it back.
                                        ++currentPageIndex;
                                        groupBookingMainPagePresenter.findPtActList();
                                        groupBookingMainPage_list_swiperefreshlayout.setLoading(true);
                                    }
                                }
                            } else {
                                groupBookingMainPage_list_swiperefreshlayout.setEnabled(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions in the scroll handling are printed and swallowed, so they do not
                    // leave the scroll callback.
                    e.printStackTrace();
                }
            }

            /*
      * 检查是否到了最底部，如果有Header和Footer需要从新更改
      */
            public boolean isListViewReachBottomEdge(final AbsListView listView) {
                // 屏幕中最后一个可见子项的position
                boolean result = false;
                // True only when the last position, header included, is on screen and its bottom
                // lies within the list's height. Example: first visible 3, last visible 7 and
                // count 8 give child index 4; if its bottom is at 980 in a 1000-pixel-high list,
                // the result is true.
                if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                    // 最后的一个子项view的底部小于或等于父布局的高
                    final View bootomChildView = listView.getChildAt(
                            listView.getLastVisiblePosition()
                                    - listView.getFirstVisiblePosition());
                    result = (listView.getHeight() >= bootomChildView.getBottom()) ? true
                            : false;
                }

                return result;
            }

        });
    }


    @Override
    public void onGetGroupBookingMainPageSuccess(GroupBookingMainPageBean groupBookingMainPageBean) {
        // A reply that arrives before initView has found the layout is dropped without touching
        // anything.
        if (null != groupBookingMainPage_list_swiperefreshlayout) {
            groupBookingMainPage_list_swiperefreshlayout.setRefreshing(false);
            groupBookingMainPage_list_swiperefreshlayout.setLoading(false);
            if (null != groupBookingMainPageBean) {
                if (null != groupBookingMainPageBean && null != groupBookingMainPageAdpter) {
                    // currentPageIndex tells the adapter which page these results are.
                    groupBookingMainPageAdpter.setDataSource(groupBookingMainPageBean.resultList, currentPageIndex);
                    // Example: page 2 of 3 leaves more to load; page 3 of 3, or a totalPage of 0,
                    // stops further bottom loads.
                    if (currentPageIndex < groupBookingMainPageBean.totalPage) {
                        isHasMoreDate = true;
                    } else {
                        isHasMoreDate = false;
                    }
                    // Checks visibility again, so an empty result brings back the no-data image.
                    refreshLayout();
                }
            }
        }
    }

    @Override
    public void onGetGroupBookingMainPageFailed(String failureMessage) {
        if (null != groupBookingMainPage_list_swiperefreshlayout) {
            groupBookingMainPage_list_swiperefreshlayout.setRefreshing(false);
            groupBookingMainPage_list_swiperefreshlayout.setLoading(false);
            // The failed page is asked for again on the next scroll, not skipped.
            if (currentPageIndex > 1) {
                currentPageIndex--;
            }
            ToastUtil.show(failureMessage);
        }
    }

    @Override
    public String getCurrentIndex() {
        // Page number as text, exposed through the view interface.
        return String.valueOf(currentPageIndex);
    }



    /**
     * 刷新布局
     */
    private void refreshLayout() {
        // Returns without change if called before the views and adapter exist.
        if(null == groupBookingMainPageAdpter || null == groupBookingMainPage_list || null == no_data){
            return;
        }
        // Exactly one of the list and the no-data image ends up visible.
        if (groupBookingMainPageAdpter.getCount()>0) {
            groupBookingMainPage_list.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            groupBookingMainPage_list.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
