/*
 * Loads the user's usable VIP cards page by page through VipCardPresenter and shows them in a
 * ListView, with pull-to-refresh at the top and load-more at the bottom. The refresh listener, the
 * scroll listener and onGetVipCardListSuccess share pageIndex and isLoadAllItems: each request
 * asks for pageIndex, and a success moves it forward only when the page has rows, while an empty
 * page marks the end. Both list callbacks stop the spinners and then choose between the list and
 * the no-data image.
 */
package com.selmenex.studentfooddiscount.view.vipcard;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.basic.framework.base.BaseFragment;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.vip.VipCardBean;
import com.selmenex.studentfooddiscount.model.vip.VipCardListBean;
import com.selmenex.studentfooddiscount.presenter.vipcard.VipCardPresenter;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

/**
 * 卡券VIP 可用列表
 */
public class VipCardAvailableListFragment extends BaseFragment implements IVipCardView {

    /**
     * Created in initView with this fragment as its view, so its results come back through the
     * IVipCardView callbacks below.
     */
    private VipCardPresenter vipCardPresenter;
    private VerticalSwipeRefreshLayout swiperefreshlayout_available_card_items;
    private ListView listview_available_card_items;
    private ImageView list_no_data;
    private VipCardListAdapter vipCardListAdapter;

    /**
     * Next page to request, starting at 1. Refresh resets it to 1, and it is incremented only
     * after a non-empty page, so a failed request asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Set when a page comes back empty, which stops further bottom-edge requests until a
     * pull-to-refresh clears it.
     */
    private boolean isLoadAllItems = false;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        vipCardPresenter = new VipCardPresenter(this);
        // Reset here so every newly built view starts again from the first page.
        pageIndex = 1;

        swiperefreshlayout_available_card_items = (VerticalSwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout_available_card_items);
        list_no_data = (ImageView) rootView.findViewById(R.id.list_no_data);
        listview_available_card_items = (ListView) rootView.findViewById(R.id.listview_available_card_items);
        vipCardListAdapter = new VipCardListAdapter(getContext());
        // Rows in this list show the type label instead of the status image.
        vipCardListAdapter.setCardAvailable(true);
        listview_available_card_items.setAdapter(vipCardListAdapter);
        swiperefreshlayout_available_card_items.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (vipCardListAdapter != null) {
                    // Restarting at page 1 with old rows cleared makes the success callback take
                    // its replace branch rather than append.
                    pageIndex = 1;
                    isLoadAllItems = false;
                    vipCardListAdapter.clearData();
                    vipCardPresenter.findMyVipcardListPage(VipCardPresenter.TYPE_AVAILABLE, pageIndex);
                } else {
                    // Without an adapter nothing is fetched, so the spinner is stopped at once
                    // instead of waiting for a callback.
                    swiperefreshlayout_available_card_items.setRefreshing(false);
                }
            }
        });
        listview_available_card_items.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // With no child laid out yet, the row positions cannot be measured, so the
                    // refresh gesture's state is left unchanged.
                    if (listview_available_card_items.getChildAt(0) != null) {
                        // The pull gesture is enabled only when row 0 sits exactly at the top, so
                        // pulling down while scrolled triggers no refresh.
                        if (firstVisibleItem == 0 && listview_available_card_items.getChildAt(0).getTop() == 0) {
                            swiperefreshlayout_available_card_items.setEnabled(true);
                        } else if (isListViewReachBottomEdge(view)) {
                            swiperefreshlayout_available_card_items.setEnabled(false);
                            // onScroll keeps firing while the list rests at the bottom, so these
                            // checks prevent a second request during a refresh, during a load, or
                            // after the last page.
                            if (!swiperefreshlayout_available_card_items.isRefreshing()
                                    && !swiperefreshlayout_available_card_items.isLoading()
                                    && !isLoadAllItems) {
                                // Marked as loading before the request so later onScroll calls
                                // skip it. refreshSwiperLayout clears the mark when either
                                // callback arrives.
                                swiperefreshlayout_available_card_items.setLoading(true);
                                vipCardPresenter.findMyVipcardListPage(VipCardPresenter.TYPE_AVAILABLE, pageIndex);
                            }
                        } else {
                            swiperefreshlayout_available_card_items.setEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the layout queries is printed and that scroll event is
                    // ignored.
                    e.printStackTrace();
                }
            }

            /**
             * 列表是否滚动到最底部
             */
            public boolean isListViewReachBottomEdge(final AbsListView listView) {
                boolean result = false;
                // Example: with 10 rows, last visible 9 and first visible 4, child 5 is the bottom
                // row, and the result is true once its bottom fits within the list height.
                if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                    final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
                    result = (listView.getHeight() >= bottomChildView.getBottom());
                }
                return result;
            }
        });
        // The adapter is still empty here, so the no-data image shows until the first page
        // arrives.
        refreshLayout();
        vipCardPresenter.findMyVipcardListPage(VipCardPresenter.TYPE_AVAILABLE, pageIndex);
    }

    @Override
    protected void init() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_card_available_list;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 加载会员卡片列表成功
     */
    @Override
    public void onGetVipCardListSuccess(VipCardListBean vipCardListBean) {
        if (vipCardListBean != null && vipCardListAdapter != null) {
            // Page 1 replaces the rows and later pages append them. setData ignores an empty list,
            // so an empty first page leaves the rows that refresh already cleared.
            if (pageIndex == 1) {
                vipCardListAdapter.setData(vipCardListBean.getResultList());
            } else {
                vipCardListAdapter.addData(vipCardListBean.getResultList());
            }
            // Example: page 1 returns 10 rows, so pageIndex becomes 2. If page 2 is empty,
            // pageIndex stays 2 and isLoadAllItems becomes true.
            if (vipCardListBean.getResultList() != null && vipCardListBean.getResultList().size() > 0) {
                pageIndex++;
                isLoadAllItems = false;
            } else {
                isLoadAllItems = true;
            }
        }
        refreshSwiperLayout();
        refreshLayout();
    }

    /**
     * 加载会员卡片列表失败
     */
    @Override
    public void onGetVipCardListFailed(String failureMessage) {
        // pageIndex is not changed, so the next bottom-edge load retries the same page.
        refreshSwiperLayout();
        refreshLayout();
    }

    /**
     * Stops both the refresh spinner and the load-more spinner.
     */
    private void refreshSwiperLayout() {
        if (swiperefreshlayout_available_card_items != null) {
            swiperefreshlayout_available_card_items.setRefreshing(false);
            swiperefreshlayout_available_card_items.setLoading(false);
        }
    }

    @Override
    public void onGetVipCardDetailSuccess(VipCardBean vipCardBean) {

    }

    @Override
    public void onGetVipCardDetailFailed(String failureMessage) {

    }


    /**
     * Hides the list and shows the no-data image when the adapter has no rows, and does the
     * reverse otherwise.
     */
    private void refreshLayout() {
        if (vipCardListAdapter != null && listview_available_card_items != null && list_no_data != null) {
            if (vipCardListAdapter.getCount() <= 0) {
                listview_available_card_items.setVisibility(View.GONE);
                list_no_data.setVisibility(View.VISIBLE);
            } else {
                listview_available_card_items.setVisibility(View.VISIBLE);
                list_no_data.setVisibility(View.GONE);
            }
        }
    }
}
