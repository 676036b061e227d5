/*
 * Shows the user's own group bookings as a paged list, with pull-down refresh of page 1 and
 * loading of later pages when the list is scrolled to the bottom. lazyLoad and refresh set
 * currentPageIndex to 1 before calling the presenter. The scroll listener raises it by one and
 * marks the layout as loading. Replies come back through onGetGroupBookingMineSuccess or
 * onGetGroupBookingMineFailed, which update the adapter, the more-pages flag and the choice
 * between the list and the empty layout. The fragment gives the page number and the account id
 * from AccountManager through getCurrentIndex and getMid.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseFragment;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingMineBean;
import com.selmenex.studentfooddiscount.presenter.groupbooking.GroupBookingMinePresenter;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

public class GroupBookingMineFragment extends BaseFragment implements GroupBookingMineView {
    private VerticalSwipeRefreshLayout groupBookingMine_list_swiperefreshlayout;
    private ImageView no_data;
    /**
     * Page that the next reply belongs to: 0 before the first load, 1 for a fresh list, then
     * raised by one for each later page.
     */
    private int currentPageIndex = 0;
    /**
     * Set from each successful reply; while false, reaching the bottom requests nothing.
     */
    private boolean isHasMoreDate = false;
    /**
     * Read only in initView, so it has to be set before the view is created; true leaves the rules
     * header out.
     */
    public boolean isGoneHeader = false;//是否隐藏头部
    private ListView groupBookingMine_list;
    private GroupBookingMinePresenter groupBookingMinePresenter;
    private GroupBookingMineAdpter groupBookingMineAdpter;
    /**
     * Empty-state container that refreshLayout shows or hides against the list.
     */
    private LinearLayout layout_no_data;

    public GroupBookingMineFragment() {

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        groupBookingMine_list_swiperefreshlayout = (VerticalSwipeRefreshLayout) rootView.findViewById(R.id.groupBookingMine_list_swiperefreshlayout);
        groupBookingMine_list = (ListView) rootView.findViewById(R.id.groupBookingMine_list);
        no_data = (ImageView) rootView.findViewById(R.id.list_no_data);
        layout_no_data = (LinearLayout) rootView.findViewById(R.id.layout_no_data);

        groupBookingMinePresenter = new GroupBookingMinePresenter(this);
        // The adapter starts with no rows (getCount is 0 while its list is null) until the first
        // reply arrives.
        groupBookingMineAdpter = new GroupBookingMineAdpter();
        groupBookingMine_list.setAdapter(groupBookingMineAdpter);
        // The header goes in only when not hidden; when it is present it takes list position 0 and
        // counts in getCount for the bottom check.
        if (!isGoneHeader) {
            //规则展示
            View headerView = LayoutInflater.from(this.getHoldingActivity()).inflate(R.layout.header_group_booking, null);

            headerView.findViewById(R.id.tv_btn_ruler).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the rules page in the common web view at the shared H5 base URL plus a
                    // fixed path and query.
                    RouterManager.jumpToCommonWebviewPage(PubConstants.SHAREH5URL + "qrpayPTNact/nactPTRule?sourceFrom=android&appMenuId=1012", false);
                }
            });
            groupBookingMine_list.addHeaderView(headerView);
        }

        // The adapter is still empty here, so the empty layout shows and the list stays hidden
        // until the first rows arrive.
        refreshLayout();
    }

    @Override
    protected void init() {
        setViewEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_booking_mine;
    }

    @Override
    protected void lazyLoad() {
        // Set before the request so getCurrentIndex already reports page 1, and the reply replaces
        // the adapter's rows.
        currentPageIndex = 1;
        groupBookingMinePresenter.queryMyNactGroupList();
    }

    private void setViewEvent() {
        groupBookingMine_list_swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refused while a next page is on its way, whose reply would be taken for page 1.
                if (groupBookingMine_list_swiperefreshlayout.isLoading()) {
                    groupBookingMine_list_swiperefreshlayout.setRefreshing(false);
                    return;
                }
                // Page 1 makes the adapter clear its old rows when the reply arrives.
                currentPageIndex = 1;
                groupBookingMinePresenter.queryMyNactGroupList();
            }
        });
        groupBookingMine_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //上拉
                try {
                    // Nothing is measured until the list has laid out a first child.
                    if (groupBookingMine_list.getChildAt(0) != null) {
                        // Pull-down refresh is allowed only while the first row sits exactly at
                        // the top; elsewhere it is turned off.
                        if (firstVisibleItem == 0 && groupBookingMine_list.getChildAt(0).getTop() == 0) {
                            groupBookingMine_list_swiperefreshlayout.setEnabled(true);
                        } else {
                            if (isListViewReachBottomEdge(view)) {
                                groupBookingMine_list_swiperefreshlayout.setEnabled(false);
                                // The scroll callback repeats during one gesture. Loading stays
                                // set until a reply arrives, so only one page request is
                                // outstanding at a time.
                                if (!groupBookingMine_list_swiperefreshlayout.isRefreshing() && !groupBookingMine_list_swiperefreshlayout.isLoading()) {
                                    // 手指下滑到了底部
                                    if (isHasMoreDate) {
                                        // Raised before the call so the presenter asks for the
                                        // next page; a failure steps it back.
                                        ++currentPageIndex;
                                        groupBookingMinePresenter.queryMyNactGroupList();
                                        groupBookingMine_list_swiperefreshlayout.setLoading(true);
                                    }
                                }
                            } else {
                                groupBookingMine_list_swiperefreshlayout.setEnabled(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions in the scroll handling are printed and swallowed here.
                    e.printStackTrace();
                }
            }

            /*
      * 检查是否到了最底部，如果有Header和Footer需要从新更改
      */
            public boolean isListViewReachBottomEdge(final AbsListView listView) {
                // 屏幕中最后一个可见子项的position
                boolean result = false;
                // Example: first visible 0 and last visible 5 with count 6 check child 5; if its
                // bottom is at 1200 in a 1200-pixel-high list, the bottom has been reached.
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
    public void onGetGroupBookingMineSuccess(GroupBookingMineBean groupBookingMineBean) {
        // A reply that arrives before the views exist is dropped.
        if (null != groupBookingMine_list_swiperefreshlayout) {
            groupBookingMine_list_swiperefreshlayout.setRefreshing(false);
            groupBookingMine_list_swiperefreshlayout.setLoading(false);
            if (null != groupBookingMineBean && null != groupBookingMineAdpter) {
                // Page 1 replaces the adapter's rows; any later page is added to the end.
                groupBookingMineAdpter.setDataSource(groupBookingMineBean.getResultList(), currentPageIndex);
                // Example: page 1 of 4 leaves more to load; page 4 of 4 stops further bottom
                // loads.
                if (currentPageIndex < groupBookingMineBean.getTotalPage()) {
                    isHasMoreDate = true;
                } else {
                    isHasMoreDate = false;
                }
                // Shows the empty layout again if the list ended up with no rows.
                refreshLayout();
            }
        }
    }

    @Override
    public void onGetGroupBookingMineFailed(String failureMessage) {
        if (null != groupBookingMine_list_swiperefreshlayout) {
            groupBookingMine_list_swiperefreshlayout.setRefreshing(false);
            groupBookingMine_list_swiperefreshlayout.setLoading(false);
            // The failed page is asked for again on the next scroll, not skipped.
            if (currentPageIndex > 1) {
                currentPageIndex--;
            }
            ToastUtil.show(failureMessage);
        }
    }

    @Override
    public String getCurrentIndex() {
        // Page number as text for the query.
        return String.valueOf(currentPageIndex);
    }

    @Override
    public String getMid() {
        // Account id from AccountManager, given to the query through the view interface.
        return AccountManager.getMid();
    }


    /**
     * 刷新布局
     */
    private void refreshLayout() {
        // Returns without change if called before the views and adapter exist.
        if (null == groupBookingMineAdpter || null == groupBookingMine_list || null == layout_no_data) {
            return;
        }
        // Exactly one of the list and the empty layout ends up visible.
        if (groupBookingMineAdpter.getCount() > 0) {
            groupBookingMine_list.setVisibility(View.VISIBLE);
            layout_no_data.setVisibility(View.GONE);
        } else {
            groupBookingMine_list.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
        }
    }


}
