/*
 * Runs the equity page: a pull-to-refresh list whose header needs four separate loads (top banner,
 * category banner, first page of equity goods, assistant top-three list) and whose tail grows by
 * paging. initView builds the presenters, adapter and listeners, then starts the four loads. Each
 * presenter callback marks its load done, stores its result and calls refreshLayout, which hands
 * everything to the adapter only once all four are done. pageIndex and isLoadAllEquityItems are
 * shared by the first-page callback, the load-more callback and the scroll listener, and load more
 * only starts after the four header loads have finished.
 */
package com.selmenex.studentfooddiscount.view.main;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.basic.framework.Util.ScreenUtil;
import com.basic.framework.base.BaseFragment;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.banner.MainPageBannerBean;
import com.selmenex.studentfooddiscount.model.equity.EquityAssistantBean;
import com.selmenex.studentfooddiscount.model.equity.EquityBean;
import com.selmenex.studentfooddiscount.presenter.equity.EquityPagePresenter;
import com.selmenex.studentfooddiscount.presenter.main.BannerPresenter;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

import java.util.ArrayList;

public class MainEquityFragment extends BaseFragment implements
        IMainPageView, IEquityMainView {

    private ListView listview_equity;
    /**
     * Completion flags for the four first-page loads. retrieveEquityFirstPageData clears all four,
     * and each is set again by both its success and its failure callback, so one failed load still
     * lets isLoadAll become true.
     */
    private boolean isLoadBannerCompleted = true;
    private boolean isLoadEquityCategoryCompleted = true;
    private boolean isLoadEquityAssistantCompleted = true;
    private boolean isLoadEquityCompleted = true;
    private EquityPagePresenter equityPagePresenter;
    private MainEquityAdapter mainEquityAdapter;

    private MainPageBannerBean mainPageBannerBean;
    private MainPageBannerBean equityCategoryBean;
    /**
     * Holds only first-page goods; pages fetched by load more go straight into the adapter and are
     * never added here.
     */
    private ArrayList<EquityBean.ResultListBean> equityBeans = new ArrayList<>();
    private ArrayList<EquityAssistantBean.ResultListBean> equityAssistantBeans = new ArrayList<>();
    private BannerPresenter bannerPresenter;
    /**
     * Next page number that load more will request: after a first page it is 2, or stays 1 when
     * that page was also the last.
     */
    private int pageIndex = 1;
    /**
     * Set once the page just received equals the total page count; it blocks load more until a new
     * first page resets it.
     */
    private boolean isLoadAllEquityItems = false;
    private VerticalSwipeRefreshLayout swiperefreshlayout_equity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_equity;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initPresenter();
        //初始化下拉刷新控件
        swiperefreshlayout_equity = (VerticalSwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout_equity);
        listview_equity = (ListView) view.findViewById(R.id.listview_equity);
        mainEquityAdapter = new MainEquityAdapter(getContext());
        listview_equity.setAdapter(mainEquityAdapter);
        //去除statusBar高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getContext() instanceof Activity) {
            int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
            LinearLayout.LayoutParams rp = (LinearLayout.LayoutParams) swiperefreshlayout_equity.getLayoutParams();
            rp.setMargins(0, statusBarHeight, 0, 0);
            swiperefreshlayout_equity.setLayoutParams(rp);
        }
        //设置下拉刷新监听器
        swiperefreshlayout_equity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                retrieveEquityFirstPageData();
            }
        });
        //为listview添加加载更多的监听器
        initLoadMoreListener();
        // initPresenter must have run first, since this call uses both presenters.
        retrieveEquityFirstPageData();
    }

    private void initPresenter() {
        bannerPresenter = new BannerPresenter(this, this);
        equityPagePresenter = new EquityPagePresenter(this);
    }

    /**
     * Sends all four first-page requests and marks each as pending; used for the first load and
     * for every pull to refresh, and load more stays blocked until all four callbacks come back.
     */
    private void retrieveEquityFirstPageData() {
        bannerPresenter.findAdvertList(PubConstants.BANNER_POSITION_EQUITY_PAGE_TOP);
        bannerPresenter.findEquityCategory(PubConstants.BANNER_POSITION_EQUITY_PAGE_CATEGORY);
        equityPagePresenter.findIndexGoodsListFirstPage(EquityPagePresenter.TYPE_EQUITY_PAY);
        equityPagePresenter.qrpayZLNactTopThree();
        isLoadBannerCompleted = false;
        isLoadEquityCompleted = false;
        isLoadEquityAssistantCompleted = false;
        isLoadEquityCategoryCompleted = false;
    }

    private void initLoadMoreListener() {
        listview_equity.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires many times per gesture, so each call decides from the list
                // position alone: at the very top pull-to-refresh is enabled, at the bottom edge
                // load more may start, and anywhere else pull-to-refresh is disabled.
                try {
                    //当第一个子借口不为空时，若其为第一个位置且top值为0时，说明其为顶部，可以开启下拉刷新功能
                    if (listview_equity.getChildAt(0) != null) {
                        if (firstVisibleItem == 0 && listview_equity.getChildAt(0).getTop() == 0) {
                            swiperefreshlayout_equity.setEnabled(true);
                        } else if (isListViewReachBottomEdge(view)) {
                            //说明已经到底部，可以加载更多
                            //若全部内容加载完成且未加载更多列表，则去加载更多列表
                            if (isLoadAll() && !isLoadAllEquityItems) {
                                //关闭下拉刷新监听
                                swiperefreshlayout_equity.setEnabled(false);
                                // The loading check keeps repeated onScroll calls from sending the
                                // same page request while one is in flight; the goods-list
                                // callbacks and refreshLayout clear it again.
                                if (!swiperefreshlayout_equity.isRefreshing() && !swiperefreshlayout_equity.isLoading()) {
                                    swiperefreshlayout_equity.setLoading(true);
                                    equityPagePresenter.findIndexGoodsList(pageIndex, EquityPagePresenter.TYPE_EQUITY_PAY);
                                }
                            }
                        } else {
                            //关闭下拉刷新监听
                            swiperefreshlayout_equity.setEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // True when the last adapter item is visible and its view's bottom is within the list
            // height. Child views are indexed from the first visible item, e.g. first visible 10
            // and last visible 14 gives child 4.
            public boolean isListViewReachBottomEdge(final AbsListView listView) {
                boolean result = false;
                if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                    final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
                    if (listView.getHeight() >= bottomChildView.getBottom()) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
                return result;
            }
        });
    }

    private boolean isLoadAll() {
        return isLoadBannerCompleted && isLoadEquityCategoryCompleted && isLoadEquityAssistantCompleted && isLoadEquityCompleted;
    }

    /**
     * Runs after each first-page callback but acts only when all four are done, then stops both
     * animations and passes the stored header data and first-page goods to the adapter in one
     * call.
     */
    private void refreshLayout() {
        if (isLoadAll()) {
            //先确定FirstPage中的Header内容全部加载成功后再刷新首页
            if (swiperefreshlayout_equity != null) {
                swiperefreshlayout_equity.setRefreshing(false);
                swiperefreshlayout_equity.setLoading(false);
            }
            if (mainEquityAdapter != null) {
                mainEquityAdapter.setBannerBean(mainPageBannerBean, equityBeans, equityCategoryBean, equityAssistantBeans);
            }
        }
    }

    @Override
    public void onGetMainPageBannerSuccess(MainPageBannerBean mainPageBannerBean) {
        isLoadBannerCompleted = true;
        // Stored as given, null included, unlike the goods and assistant replies, which keep the
        // old list when null.
        this.mainPageBannerBean = mainPageBannerBean;
        refreshLayout();
    }

    @Override
    public void onGetMainPageBannerFailed(String failureMessage) {
        isLoadBannerCompleted = true;
        refreshLayout();
    }

    /**
     * Handles a load-more page: its items go to the adapter, and pageIndex advances unless this
     * page equals the total, e.g. with 3 total pages the page-2 reply moves pageIndex to 3 and the
     * page-3 reply sets isLoadAllEquityItems. If parsing the total throws, pageIndex stays and the
     * next bottom scroll asks for the same page.
     */
    @Override
    public void onFindIndexGoodsListSuccess(EquityBean equityBean) {
        isLoadEquityCompleted = true;
        //加载更多成功时关闭刷新动画
        if (swiperefreshlayout_equity != null) {
            swiperefreshlayout_equity.setRefreshing(false);
            swiperefreshlayout_equity.setLoading(false);
        }
        if (equityBean != null && equityBean.getResultList() != null) {
            //说明是加载更多成功
            if (mainEquityAdapter != null) {
                mainEquityAdapter.addEquityBeans(equityBean.getResultList());
            }
            try {
                int totalPage = Integer.valueOf(equityBean.getTotalPage());
                if (totalPage == pageIndex) {
                    //说明加载更多的内容已经加载完成
                    isLoadAllEquityItems = true;
                } else {
                    pageIndex++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pageIndex is left unchanged, so the next scroll to the bottom requests the same page again.
     */
    @Override
    public void onFindIndexGoodsListFailed(String failureMessage) {
        isLoadEquityCompleted = true;
        if (swiperefreshlayout_equity != null) {
            swiperefreshlayout_equity.setRefreshing(false);
            swiperefreshlayout_equity.setLoading(false);
        }
    }

    @Override
    public void onFindIndexGoodsListFirstPageSuccess(EquityBean equityBean) {
        isLoadEquityCompleted = true;
        // A null reply or null list keeps the earlier goods and paging state.
        if (equityBean != null && equityBean.getResultList() != null) {
            // Paging restarts only with a new first page, so a failed refresh keeps the shown pages' place.
            pageIndex = 1;
            isLoadAllEquityItems = false;
            //说明是下拉刷新成功，可以更新数据
            equityBeans.clear();
            equityBeans.addAll(equityBean.getResultList());
            try {
                // Same page check as load more, starting from page 1: a single-page result marks
                // everything loaded, otherwise pageIndex becomes 2 for the first load-more
                // request.
                int totalPage = Integer.valueOf(equityBean.getTotalPage());
                if (totalPage == pageIndex) {
                    //说明加载更多的内容已经加载完成
                    isLoadAllEquityItems = true;
                } else {
                    pageIndex++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        refreshLayout();
    }

    @Override
    public void onFindIndexGoodsListFirstPageFailed(String failureMessage) {
        isLoadEquityCompleted = true;
        refreshLayout();
    }

    @Override
    public void onQrpayZLNactTopThreeSuccess(EquityAssistantBean equityAssistantBean) {
        isLoadEquityAssistantCompleted = true;
        // A null reply keeps the previous assistant list, which refreshLayout passes on again.
        if (equityAssistantBean != null && equityAssistantBean.getResultList() != null) {
            equityAssistantBeans.clear();
            equityAssistantBeans.addAll(equityAssistantBean.getResultList());
        }
        refreshLayout();
    }

    @Override
    public void onQrpayZLNactTopThreeFailed(String failureMessage) {
        isLoadEquityAssistantCompleted = true;
        refreshLayout();
    }

    @Override
    public void onGetEquityCategorySuccess(MainPageBannerBean equityCategoryBean) {
        isLoadEquityCategoryCompleted = true;
        this.equityCategoryBean = equityCategoryBean;
        refreshLayout();
    }

    @Override
    public void onGetEquityCategoryFailed(String failureMessage) {
        isLoadEquityCategoryCompleted = true;
        refreshLayout();
    }
}
