/*
 * Paged list of free member goods, with pull-to-refresh, scroll-to-load and a claim action on each
 * row. EquityPagePresenter loads pages of type TYPE_EQUITY_FREE and answers through the
 * IEquityMainView callbacks. EquityMemberProductPresenter claims a good and answers through
 * IMemberProductView. pageIndex and isLoadAllItems are the shared paging state: loadFirstPage
 * resets them, updatePageIndex moves them after each page that arrives, and the scroll listener
 * reads them to ask for the next page. The layout's refreshing and loading flags keep list
 * requests from overlapping, and stopRefreshing clears both on every list reply.
 */
package com.selmenex.studentfooddiscount.view.equity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.banner.MainPageBannerBean;
import com.selmenex.studentfooddiscount.model.equity.EquityAssistantBean;
import com.selmenex.studentfooddiscount.model.equity.EquityBean;
import com.selmenex.studentfooddiscount.model.equity.EquityProductBean;
import com.selmenex.studentfooddiscount.model.equity.MemberProGetItSuccessBean;
import com.selmenex.studentfooddiscount.presenter.equity.EquityMemberProductPresenter;
import com.selmenex.studentfooddiscount.presenter.equity.EquityPagePresenter;
import com.selmenex.studentfooddiscount.view.main.IEquityMainView;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

/**
 * 会员免费商品列表：分页加载，点击领取
 */
@Route(path = "/equity/member/freeproductlist")
public class MemberFreeProductListActivity extends BaseActivity implements ProductGetItCallBack, IMemberProductView,
        IEquityMainView {

    private VerticalSwipeRefreshLayout swiperefreshlayout_free_product_items;
    private ListView listview_free_product_items;
    private ImageView list_no_data;
    private MemberFreeProductListAdapter memberFreeProductListAdapter;
    private EquityPagePresenter equityPagePresenter;
    private EquityMemberProductPresenter equityMemberProductPresenter;

    /**
     * Next page to load; it advances only while pages remain.
     */
    private int pageIndex = 1;
    /**
     * Set once the last page has arrived; after that the scroll listener asks for no more until
     * loadFirstPage clears it.
     */
    private boolean isLoadAllItems = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_free_product_list);
    }

    @Override
    protected void init() {
        setTitle(R.string.equity_free_product_list_title);
        swiperefreshlayout_free_product_items = (VerticalSwipeRefreshLayout) findViewById(R.id.swiperefreshlayout_free_product_items);
        listview_free_product_items = (ListView) findViewById(R.id.listview_free_product_items);
        list_no_data = (ImageView) findViewById(R.id.list_no_data);
        memberFreeProductListAdapter = new MemberFreeProductListAdapter(this);
        // Rows report claim taps back through onGetProduct.
        memberFreeProductListAdapter.setProductGetItCallBack(this);
        listview_free_product_items.setAdapter(memberFreeProductListAdapter);

        // Both presenters take this activity as their view: the first sends list replies to it,
        // the second sends claim replies.
        equityPagePresenter = new EquityPagePresenter(this);
        equityMemberProductPresenter = new EquityMemberProductPresenter(this);

        swiperefreshlayout_free_product_items.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        listview_free_product_items.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Before any row is laid out there is no first child to measure, so nothing
                // happens. This also means an empty list never asks for a next page.
                if (listview_free_product_items.getChildAt(0) == null) {
                    return;
                }
                // Pull-to-refresh only with the first row at the top; load more at the bottom.
                if (firstVisibleItem == 0 && listview_free_product_items.getChildAt(0).getTop() == 0) {
                    swiperefreshlayout_free_product_items.setEnabled(true);
                } else {
                    swiperefreshlayout_free_product_items.setEnabled(false);
                }
                // A load needs the last row visible, pages left, and no refresh or load already
                // running. For example, with 10 rows, last position 9 equals getCount() - 1, so
                // the current pageIndex is requested.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoadAllItems
                        && !swiperefreshlayout_free_product_items.isRefreshing()
                        && !swiperefreshlayout_free_product_items.isLoading()) {
                    // The flag is set before the request because onScroll fires many times during
                    // one scroll, and without it each call would send the same page again.
                    swiperefreshlayout_free_product_items.setLoading(true);
                    // pageIndex was already advanced by updatePageIndex when the previous page
                    // arrived, so it names the next page.
                    equityPagePresenter.findIndexGoodsList(pageIndex, EquityPagePresenter.TYPE_EQUITY_FREE);
                }
            }
        });
        // The spinner is shown by hand because this first load does not come from a swipe.
        swiperefreshlayout_free_product_items.setRefreshing(true);
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Clearing both values before the request lets paging start again after a refresh, even
        // when the end had been reached.
        pageIndex = 1;
        isLoadAllItems = false;
        equityPagePresenter.findIndexGoodsListFirstPage(EquityPagePresenter.TYPE_EQUITY_FREE);
    }

    /**
     * Both flags are cleared because one method serves replies to first-page and next-page
     * requests alike.
     */
    private void stopRefreshing() {
        swiperefreshlayout_free_product_items.setRefreshing(false);
        swiperefreshlayout_free_product_items.setLoading(false);
    }

    /**
     * totalPage equal to the page just loaded means the list is complete.
     */
    private void updatePageIndex(EquityBean equityBean) {
        // With totalPage "3": loading page 1 moves pageIndex to 2, page 2 moves it to 3, and page
        // 3 sets isLoadAllItems since 3 <= 3. A null or non-numeric totalPage throws, and the
        // catch leaves both values as they were.
        try {
            if (Integer.valueOf(equityBean.getTotalPage()) <= pageIndex) {
                isLoadAllItems = true;
            } else {
                pageIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshLayout() {
        // With no rows, the list is hidden and the no-data image is shown instead.
        boolean isEmpty = memberFreeProductListAdapter.getCount() <= 0;
        listview_free_product_items.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        list_no_data.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFindIndexGoodsListFirstPageSuccess(EquityBean equityBean) {
        stopRefreshing();
        if (equityBean != null) {
            // setData replaces the rows, so a refresh drops the pages shown before.
            memberFreeProductListAdapter.setData(equityBean.getResultList());
            updatePageIndex(equityBean);
        }
        // Runs even when the reply is null, so the empty image still shows after a null first
        // page.
        refreshLayout();
    }

    @Override
    public void onFindIndexGoodsListFirstPageFailed(String msg) {
        stopRefreshing();
        // A first-page failure shows the message and leaves the rows from before, with the empty
        // image shown if there were none.
        ToastUtil.show(msg);
        refreshLayout();
    }

    @Override
    public void onFindIndexGoodsListSuccess(EquityBean equityBean) {
        stopRefreshing();
        if (equityBean != null) {
            // addData appends this page below the rows already shown.
            memberFreeProductListAdapter.addData(equityBean.getResultList());
            updatePageIndex(equityBean);
        }
        refreshLayout();
    }

    @Override
    public void onFindIndexGoodsListFailed(String msg) {
        // A next-page failure shows no message. pageIndex is unchanged, so the next scroll to the
        // bottom asks for the same page again.
        stopRefreshing();
    }

    @Override
    public void onGetProduct(int position, String id) {
        // The claim is keyed only by the good's id.
        equityMemberProductPresenter.getMemberFreePro(id);
    }

    @Override
    public void onGetFreeProSuccess(MemberProGetItSuccessBean bean, String productId) {
        // The row to mark is found by the productId the presenter returns, not by position.
        memberFreeProductListAdapter.setItemGotIt(productId);
    }

    @Override
    public void onGetFreeProFailed(String errorMsg) {
        // On a failed claim only a message is shown; the row stays as it was.
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onGetGoodsDetailSuccess(EquityProductBean equityProductBean) {
    }

    @Override
    public void onGetGoodsDetailFailed(String errorMsg) {
    }

    @Override
    public void onGetEquityCategorySuccess(MainPageBannerBean bean) {
    }

    @Override
    public void onGetEquityCategoryFailed(String msg) {
    }

    @Override
    public void onQrpayZLNactTopThreeSuccess(EquityAssistantBean bean) {
    }

    @Override
    public void onQrpayZLNactTopThreeFailed(String msg) {
    }
}
