/*
 * Shared base for discovery list tabs: a subclass supplies only getArtType, and this class loads
 * pages through the presenter, shows them with DiscoveryManageAdapter and opens an item's detail
 * page on click. lazyLoad and pull-to-refresh ask for page 1; reaching the bottom asks for the
 * next page while more pages exist and no load is running. The success and failure callbacks clear
 * the refresh and loading flags, update paging state and toggle between the list and the empty
 * image.
 */
package com.selmenex.studentfooddiscount.view.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.basic.framework.Util.TextUtil;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseFragment;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.discovery.DiscoveryManageBean;
import com.selmenex.studentfooddiscount.presenter.discovery.DiscoveryManagePresenter;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

public abstract class DiscoveryManageFragment extends BaseFragment implements DiscoveryManageView {
    private DiscoveryManagePresenter discoveryManagePresenter;//   初始化行为管理管理类
    private DiscoveryManageAdapter discoveryManageAdapter;// 显示数据适配器
    /**
     * Its isLoading/setLoading flag also marks a pending next-page request.
     */
    private VerticalSwipeRefreshLayout discovery_list_swiperefreshlayout;// 刷新加载总部件
    private ListView discovery_listView;// 列表
    private ImageView no_data;// 是否显示图片
    // 当前页码
    private int currentPageIndex = 0;
    // 是否获取下一页数据
    private boolean isHasMoreDate = false;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        discovery_list_swiperefreshlayout = (VerticalSwipeRefreshLayout) view.findViewById(R.id.discovery_list_swiperefreshlayout);
        discovery_listView = (ListView) view.findViewById(R.id.discovery_list);
        no_data = (ImageView) view.findViewById(R.id.list_no_data);
    }

    @Override
    protected void init() {
        // Listeners are wired before the presenter exists; they only reach it when they fire.
        initWidgetsEvent();
        initWidgetsData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery_type;
    }

    @Override
    protected void lazyLoad() {//获取数据
        currentPageIndex = 1;
        discoveryManagePresenter.getDiscoveryManageDate();
    }

    private void initWidgetsData() {
        discoveryManagePresenter = new DiscoveryManagePresenter(this);
        discoveryManageAdapter = new DiscoveryManageAdapter();
        discovery_listView.setAdapter(discoveryManageAdapter);
        // No rows yet, so this shows the empty image until the first data arrives.
        refreshLayout();
    }

    /**
     * 初始化控件事件
     */
    private void initWidgetsEvent() {
        discovery_list_swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPageIndex = 1;
                discoveryManagePresenter.getDiscoveryManageDate();
            }
        });

        discovery_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getItemAtPosition goes through the adapter's getItem, which gives null for a
                // position outside the data.
                DiscoveryManageBean.DiscoveryManageItemBean articleListBean = (DiscoveryManageBean.DiscoveryManageItemBean) adapterView.getItemAtPosition(position);
                if (articleListBean != null && !TextUtil.isNull(getArtType())) {
                    // Type "5" gets the first tab title and anything else the second. The
                    // account's mid is added to the detail URL, and the title, description, URL
                    // and logo are passed along as well.
                    RouterManager.jumpToCommonWebviewPage("5".equals(getArtType().trim()) ? getString(R.string.discovery_tab1) : getString(R.string.discovery_tab2), articleListBean.detailUrl + "&mid=" + AccountManager.getMid(), false, true, articleListBean.artTitle, articleListBean.artDes, articleListBean.detailUrl, articleListBean.artLogo);
                }
            }
        });

        discovery_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    if (discovery_listView.getChildAt(0) != null) {
                        // Refresh is allowed only with the first row flush at the top; elsewhere
                        // it is turned off so scrolling up inside the list stays a scroll.
                        if (firstVisibleItem == 0 && discovery_listView.getChildAt(0).getTop() == 0) {
                            discovery_list_swiperefreshlayout.setEnabled(true);
                        } else if (isListViewReachBottomEdge(listView)) {
                            discovery_list_swiperefreshlayout.setEnabled(false);
                            // Example: page 1 of 2 loaded and idle, so hitting the bottom asks for
                            // page 2 once and sets loading; page 2 of 2 sets isHasMoreDate false
                            // and stops further requests.
                            if (!discovery_list_swiperefreshlayout.isRefreshing() && !discovery_list_swiperefreshlayout.isLoading() && isHasMoreDate) {
                                currentPageIndex = currentPageIndex + 1;
                                discoveryManagePresenter.getDiscoveryManageDate();
                                discovery_list_swiperefreshlayout.setLoading(true);
                            }

                        } else {
                            discovery_list_swiperefreshlayout.setEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Compares the last visible adapter position with the total count, then converts it to
            // a child index by subtracting the first visible position and checks that the child's
            // bottom is inside the list height.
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
    public void onGetDiscoveryManageSuccess(DiscoveryManageBean discoveryManageBean) {
        if (discovery_list_swiperefreshlayout != null) {
            discovery_list_swiperefreshlayout.setRefreshing(false);
            discovery_list_swiperefreshlayout.setLoading(false);
            if (discoveryManageAdapter != null) {
                // Page 1 replaces the adapter's rows; later pages append to them.
                discoveryManageAdapter.setDataSource(discoveryManageBean.resultList, currentPageIndex);
            }

            // Example: index 1 with totalPage 1 means no more pages; with totalPage 4 the bottom
            // scroll can load page 2.
            if (currentPageIndex < discoveryManageBean.totalPage) {
                isHasMoreDate = true;
            } else {
                isHasMoreDate = false;
            }

            refreshLayout();
        }
    }

    @Override
    public void onGetDiscoveryManageFailed(String failureMessage) {
        if (discovery_list_swiperefreshlayout != null) {
            discovery_list_swiperefreshlayout.setRefreshing(false);
            discovery_list_swiperefreshlayout.setLoading(false);
            // The failed page is asked for again on the next scroll, not skipped.
            if (currentPageIndex > 1) {
                // Example: failing on page 4 drops the index to 3, so the next bottom scroll
                // retries 4.
                currentPageIndex--;
            }
            ToastUtil.show(failureMessage);
        }
    }

    @Override
    public String getCurrentIndex() {
        // The page number as text, for example "1" after a refresh.
        return String.valueOf(currentPageIndex);
    }

    @Override
    public abstract String getArtType();

    //判断是否为空界面
    private void refreshLayout() {
        // Keeps the list and the empty image exclusive: one visible, the other gone.
        if (discoveryManageAdapter != null && discovery_listView != null && no_data != null) {
            if (discoveryManageAdapter.getCount() > 0) {
                discovery_listView.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            } else {
                discovery_listView.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            }
        }
    }
}
