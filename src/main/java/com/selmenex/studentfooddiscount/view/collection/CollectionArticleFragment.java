/*
 * Shows the user's collected articles in a ListView with pull-to-refresh and scroll-to-bottom
 * paging. CollectionPresenter fetches pages by offset and reports back through the ICollectionView
 * callbacks, which append rows and toggle the empty view. Long-pressing a row opens a popup whose
 * delete action asks the presenter to cancel that collection. Three flags coordinate the flow:
 * isRemoveCollectionNow blocks refresh, paging and popups while a cancel is pending; isLoadAll
 * stops paging once an empty page arrives; and the static isNeedReload makes onResume fetch again
 * from offset 0.
 */
package com.selmenex.studentfooddiscount.view.collection;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseFragment;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.StudentFoodDiscountApplication;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.collection.CollectionArticleBean;
import com.selmenex.studentfooddiscount.model.store.StoreListBean;
import com.selmenex.studentfooddiscount.presenter.collection.CollectionPresenter;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

/**
 * 描述：文章收藏列表Fragment
 */
public class CollectionArticleFragment extends BaseFragment implements ICollectionView {

    private VerticalSwipeRefreshLayout swiperefreshlayout_articles_items;
    private ListView listview_article_items;
    private LinearLayout no_data;
    private CollectionPresenter collectionPresenter;
    private CollectionArticleListAdapter collectionArticleListAdapter;
    /**
     * Set to true when a cancel request is sent and back to false by either cancel callback; while
     * it is true, pull-to-refresh, load-more and the long-press popup do nothing.
     */
    private boolean isRemoveCollectionNow = false;
    private PopupWindow operateWindow;
    /**
     * Adapter index of the row whose cancel is pending; -1 means no row has been chosen yet.
     */
    private int removedCollectionPosition = -1;
    /**
     * Set to true when the presenter returns an empty page; the bottom-edge check then skips
     * further requests until a refresh resets it.
     */
    private boolean isLoadAll = false;

    /**
     * Static, so it is shared by every instance; a row click sets it, and onResume consumes it to
     * reload the list.
     */
    public static boolean isNeedReload = false;

    @Override
    protected void init() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_article;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must exist before initData runs, because initData issues the first page request.
        collectionPresenter = new CollectionPresenter(this);
        // Cleared on each view creation, so a stale true from an earlier instance does not trigger
        // a second load in onResume.
        isNeedReload = false;
        swiperefreshlayout_articles_items = (VerticalSwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout_articles_items);
        no_data = (LinearLayout) view.findViewById(R.id.list_no_data);
        listview_article_items = (ListView) view.findViewById(R.id.listview_article_items);
        swiperefreshlayout_articles_items.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Dismisses the spinner and ignores the pull while a cancel or a load-more is in
                // progress, so no two list requests overlap.
                if (isRemoveCollectionNow || swiperefreshlayout_articles_items.isLoading()) {
                    swiperefreshlayout_articles_items.setRefreshing(false);
                    return;
                }
                isLoadAll = false;
                // The adapter is cleared before offset 0 is requested, so the returned page
                // replaces the rows instead of being appended after them.
                collectionArticleListAdapter.clearData();
                collectionPresenter.getArticleCollection(0);
            }
        });
        listview_article_items.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // With no child rows (an empty list) the swipe state is left unchanged.
                    if (listview_article_items.getChildAt(0) != null) {
                        // Pull-to-refresh is enabled only when the first row sits flush with the
                        // top; anywhere else it is disabled, so the swipe layout does not take
                        // vertical scrolls.
                        if (firstVisibleItem == 0 && listview_article_items.getChildAt(0).getTop() == 0) {
                            swiperefreshlayout_articles_items.setEnabled(true);
                        } else if (isListViewReachBottomEdge(view)) {
                            // Returns before the swipe layout is disabled, leaving it in its
                            // previous state.
                            if (isRemoveCollectionNow || isLoadAll) {
                                return;
                            }
                            swiperefreshlayout_articles_items.setEnabled(false);
                            // Only one page request runs at a time; setLoading(true) is cleared in
                            // refreshSwipeRefreshLayoutStatus when the presenter answers.
                            if (!swiperefreshlayout_articles_items.isRefreshing()
                                    && !swiperefreshlayout_articles_items.isLoading()
                                    && collectionArticleListAdapter != null) {
                                swiperefreshlayout_articles_items.setLoading(true);
                                // The offset is the number of rows already loaded; for example, 20
                                // rows request the page that starts at 20.
                                collectionPresenter.getArticleCollection(collectionArticleListAdapter.getCount());
                            }
                        } else {
                            swiperefreshlayout_articles_items.setEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * listview加载更多列表判断
             * @param absListView
             * @return boolean
             */
            public boolean isListViewReachBottomEdge(AbsListView absListView) {
                boolean result = false;
                // True only when the last adapter item is visible and its bottom lies within the
                // list's height.
                if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                    final View bottomChildView = absListView.getChildAt(absListView.getLastVisiblePosition() - absListView.getFirstVisiblePosition());
                    result = (absListView.getHeight() >= bottomChildView.getBottom());
                }
                return result;
            }
        });
        initData();
        refreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedReload) {
            isNeedReload = false;
            isLoadAll = false;
            // Shows the spinner first so that the success or failure callback clears it; otherwise
            // it is the same reset-and-fetch as a manual pull.
            swiperefreshlayout_articles_items.setRefreshing(true);
            collectionArticleListAdapter.clearData();
            collectionPresenter.getArticleCollection(0);
        }
    }

    @Override
    protected void lazyLoad() {

    }


    private void initData() {
        collectionArticleListAdapter = new CollectionArticleListAdapter(getContext());
        listview_article_items.setAdapter(collectionArticleListAdapter);
        listview_article_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (collectionArticleListAdapter == null) {
                    return;
                }
                CollectionArticleBean.ResultListBean bean = collectionArticleListAdapter.getItem(position);
                if (bean == null) {
                    return;
                }
                // Article type 5 takes the discovery_tab1 title and every other type takes
                // discovery_tab2; the member id is added to the detail URL with "&mid=".
                RouterManager.jumpToCommonWebviewPage(5 == bean.getArtType() ? getString(R.string.discovery_tab1) : getString(R.string.discovery_tab2), bean.getDetailUrl() + "&mid=" + AccountManager.getMid(), false, true,bean.getArtTitle(),bean.getArtDes(),bean.getDetailUrl(),bean.getArtLogo());
                // Marks the list for reload so that returning from the web page refetches it in
                // onResume.
                isNeedReload = true;
            }
        });
        listview_article_items.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The item may be null; showPopWin still opens, and the delete action only sends a
                // request when the bean is non-null.
                final CollectionArticleBean.ResultListBean collectionArticleBean = collectionArticleListAdapter.getItem(position);
                showPopWin(position, view, collectionArticleBean);
                return true;
            }
        });
        collectionPresenter.getArticleCollection(0);
    }

    @Override
    public void onAddCollectionSuccess() {

    }

    @Override
    public void onAddCollectionFailed(String failureMessage) {

    }

    @Override
    public void onCancelCollectionSuccess() {
        isRemoveCollectionNow = false;
        // Removes the row locally at the recorded index instead of refetching the list; with no
        // recorded index, only the toast and the layout refresh run.
        if(collectionArticleListAdapter != null && removedCollectionPosition >= 0){
            collectionArticleListAdapter.removeArticle(removedCollectionPosition);
            refreshLayout();
        }
        ToastUtil.show(StudentFoodDiscountApplication.studentFoodDiscountApplication.getString(R.string.cancel_collection_success));
        refreshLayout();
    }

    @Override
    public void onCancelCollectionFailed(String failureMessage) {
        ToastUtil.show(failureMessage);
        isRemoveCollectionNow = false;
    }

    @Override
    public void onGetStoreCollectionSuccess(StoreListBean storeListBean) {

    }

    @Override
    public void onGetStoreCollectionFailed(String failureMessage) {

    }


    @Override
    public void onGetArticleCollectionSuccess(CollectionArticleBean collectionArticleBean) {
        // Both spinners are stopped before the data is merged, whether the page came from a
        // refresh or from a load-more.
        refreshSwipeRefreshLayoutStatus();
        setDataList(collectionArticleBean);
        refreshLayout();
    }

    @Override
    public void onGetArticleCollectionFailed(String failureMessage) {
        refreshSwipeRefreshLayoutStatus();
        refreshLayout();
    }

    private void setDataList(CollectionArticleBean collectionArticleBean) {
        if (collectionArticleListAdapter == null || collectionArticleBean == null || collectionArticleBean.getResultList() == null) {
            return;
        }
        int size = collectionArticleBean.getResultList().size();
        // An empty page means the server has no more rows; setting isLoadAll stops the bottom-edge
        // requests.
        if (size <= 0) {
            isLoadAll = true;
            return;
        }
        isLoadAll = false;
        collectionArticleListAdapter.addData(collectionArticleBean.getResultList());
    }

    private void showPopWin(final int position, View curItem, final CollectionArticleBean.ResultListBean collectionArticleBean) {

        // The popup is not shown while the list is refreshing, loading or cancelling, so a second
        // cancel cannot start mid-request.
        if (swiperefreshlayout_articles_items == null || swiperefreshlayout_articles_items.isRefreshing() || swiperefreshlayout_articles_items.isLoading() || isRemoveCollectionNow) {
            return;
        }
//        设置Poploopwindow布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_window_long_click_opt, null);
        // The last argument makes the window focusable, so it takes input while it is open.
        operateWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is measured before it is shown so that getMeasuredHeight below returns its
        // real height for the above/below decision.
        operateWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        operateWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置后，点击窗口外部可以关闭窗口
        operateWindow.setTouchable(true);
        operateWindow.setOutsideTouchable(true);
        int xOff;
        int yOffDown;
        int yOffUp;
        int[] curPositionInWindow = new int[2];
        //        关键点是找到list的某项的相对于窗口的X轴和Y轴的坐标
        curItem.getLocationInWindow(curPositionInWindow);
        int itemHeight = curItem.getHeight();
        int operateWindowHeight = view.getMeasuredHeight();

        // Shifts the popup right by 6/11 of the row width; for example, a 1100 px row gives 600
        // px.
        xOff = curItem.getWidth() * 6 / 11; // 设置x方向偏移量，使popwindow和item右侧的间距减小
        yOffDown = -itemHeight * 3 / 11; // 设置y方向偏移量，使popwindow和item顶端的间距减小
        // With a 110 px row and an 80 px popup, yOffDown is -30 and yOffUp is -190 + 30 = -160;
        // measured from the row's bottom, the popup's top then lands 50 px above the row, and its
        // bottom 30 px below the row's top.
        yOffUp = -(itemHeight + operateWindowHeight) + (itemHeight * 3 / 11);//显示在上面的偏移方式


        //判断当前列表项到底部的距离是否够popwindow显示
        DisplayMetrics metric = new DisplayMetrics();
        CollectionArticleFragment.this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenHeight = metric.heightPixels;
        // Compares the space from the row's top to the screen bottom with the row height plus the
        // popup height; for example, a row at y=1800 on a 1920 px screen leaves 120 px, which is
        // less than 190, so the popup opens above.
        boolean isShowUp = screenHeight - curPositionInWindow[1] < itemHeight + operateWindowHeight ? true : false;


        if (isShowUp) {
            // 如果不够，把popwindow显示在选中item上方
            operateWindow.showAsDropDown(curItem, xOff, yOffUp);
        } else {
            operateWindow.showAsDropDown(curItem, xOff, yOffDown);
        }
        TextView deleteView = (TextView) view.findViewById(R.id.popwin_delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operateWindow.dismiss();
                // The index is stored before the request, so onCancelCollectionSuccess knows which
                // adapter row to drop.
                removedCollectionPosition = position;
                if (collectionPresenter != null && collectionArticleBean != null) {
                    collectionPresenter.cancelCollection(CollectionPresenter.TYPE_COLLECTION_ARTICLE, collectionArticleBean.getId());
                    // The busy flag is set only when a request was actually sent, so a null bean
                    // does not leave the list locked.
                    isRemoveCollectionNow = true;
                }
            }
        });
    }

    /**
     * Shows the list when the adapter has any rows and the no-data view when it has none.
     */
    private void refreshLayout() {
        if (collectionArticleListAdapter == null || listview_article_items == null || no_data == null) {
            return;
        }
        if (collectionArticleListAdapter.getCount() > 0) {
            listview_article_items.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            listview_article_items.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears both the pull spinner and the load-more state, because a single callback ends
     * whichever kind of request was running.
     */
    private void refreshSwipeRefreshLayoutStatus() {
        if (swiperefreshlayout_articles_items != null) {
            swiperefreshlayout_articles_items.setRefreshing(false);
            swiperefreshlayout_articles_items.setLoading(false);
        }
    }
}
