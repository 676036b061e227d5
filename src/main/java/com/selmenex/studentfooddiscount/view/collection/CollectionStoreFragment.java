/*
 * Shows the user's collected stores in a paged list. The presenter fetches pages by offset and
 * reports back through the ICollectionView callbacks; a successful fetch appends to the adapter,
 * and every result stops the spinners and switches between the list and the empty view. A
 * pull-down refresh and reaching the list bottom both start fetches, and a long press opens a
 * popup whose delete action cancels a collection. The refreshing and loading flags,
 * isRemoveCollectionNow and isLoadAll keep these actions from overlapping, and a true static
 * isNeedReload makes the next onResume reload from the start.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseFragment;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.StudentFoodDiscountApplication;
import com.selmenex.studentfooddiscount.model.collection.CollectionArticleBean;
import com.selmenex.studentfooddiscount.model.store.StoreListBean;
import com.selmenex.studentfooddiscount.presenter.collection.CollectionPresenter;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

public class CollectionStoreFragment extends BaseFragment implements ICollectionView {
    public static boolean isNeedReload = false; // 控制此Fragment在onResume时是否需要重新加载

    private VerticalSwipeRefreshLayout swiperefreshlayout_stores_items;
    private CollectionPresenter collectionPresenter;
    private ListView listview_stores_items;
    private LinearLayout no_data;
    private PopupWindow operateWindow;
    private CollectionStoreListAdapter collectionStoreListAdapter;

    private boolean isLoadAllCollectionStore = false;            // 是否已经加载过所有收藏的商户
    private boolean isRemoveCollectionNow = false;               // 是否正在取消收藏
    private int removedCollectionPosition = -1;                  // 当前取消收藏的商户Pos

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_store;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // 初始化控件
        swiperefreshlayout_stores_items = (VerticalSwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout_stores_items);

        // Created before initData, which issues the first fetch through it right away.
        collectionPresenter = new CollectionPresenter(this);
        listview_stores_items = (ListView) view.findViewById(R.id.listview_stores_items);
        no_data = (LinearLayout) view.findViewById(R.id.list_no_data);
        // 设置SwipeRefreshLayout刷新事件
        swiperefreshlayout_stores_items.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is refused while a cancel or a bottom load is pending, and the spinner
                // the gesture started is turned off again.
                if (isRemoveCollectionNow || swiperefreshlayout_stores_items.isLoading()) {
                    swiperefreshlayout_stores_items.setRefreshing(false);
                    return;
                }
                // Resetting isLoadAll, emptying the adapter and asking for offset 0 restarts
                // paging from the first page.
                isLoadAll = false;
                // 清除缓存
                collectionStoreListAdapter.clearData();
                collectionPresenter.getStoreCollection(0);
            }
        });
        // Cleared here because initData already loads the first page, so the first onResume does
        // not fetch it again.
        isNeedReload = false;
        initData();
        refreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedReload) {
            isNeedReload = false;
            isLoadAll = false;
            // Shows the spinner by hand, since no pull gesture started it; the fetch callbacks
            // turn it off.
            swiperefreshlayout_stores_items.setRefreshing(true);
            collectionStoreListAdapter.clearData();
            collectionPresenter.getStoreCollection(0);
        }
    }

    @Override
    protected void lazyLoad() {

    }

    private void initData() {
        collectionStoreListAdapter = new CollectionStoreListAdapter(getContext());

        collectionStoreListAdapter.setOnLongClickCallback(new CollectionStoreListAdapter.OnLongClickCallback() {
            @Override
            public void onLongClickCallback(final int position, View v, final StoreListBean.ListBean bean) {
                CollectionStoreFragment.this.showPopWin(position, v, bean);
            }
        });

        listview_stores_items.setAdapter(collectionStoreListAdapter);

        listview_stores_items.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // An empty list has no child views, so nothing is enabled or loaded until rows
                    // exist.
                    if (listview_stores_items.getChildAt(0) != null) {
                        // Pull-to-refresh is enabled only when the first row sits exactly at the
                        // top, so scrolling up inside the list is not taken as a refresh gesture.
                        if (firstVisibleItem == 0 && listview_stores_items.getChildAt(0).getTop() == 0) {
                            swiperefreshlayout_stores_items.setEnabled(true);
                        } else if (isListViewReachBottomEdge(view)) {
                            swiperefreshlayout_stores_items.setEnabled(false);
                            // onScroll keeps firing while the bottom is showing, so the busy flags
                            // and isLoadAll stop duplicate page requests and requests past the
                            // last page.
                            if (swiperefreshlayout_stores_items.isRefreshing() || swiperefreshlayout_stores_items.isLoading() || isRemoveCollectionNow || isLoadAll) {
                                return;
                            }
                            // The offset is the number of stores already shown: with 20 rows the
                            // next request asks from index 20.
                            int storeIndex = collectionStoreListAdapter.getCount();
                            swiperefreshlayout_stores_items.setLoading(true);
                            collectionPresenter.getStoreCollection(storeIndex);
                        } else {
                            swiperefreshlayout_stores_items.setEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //根据listview最后一个子项的bottom坐标值和listview的高度做判断
            //如果子项底部没有超出listview，说明滚到底部了
            public boolean isListViewReachBottomEdge(final AbsListView listView) {
                boolean result = false;
                // True only when the last adapter row is visible and its bottom fits inside the
                // list: with a list height of 1500, a last child bottom of 1480 counts and 1520
                // does not. The child index is that row's offset from the first visible row.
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

        // 加载数据
        collectionPresenter.getStoreCollection(0);
    }


    private void showPopWin(final int position, View curItem, final StoreListBean.ListBean bean) {
        // Long presses are ignored while a refresh, a bottom load or a cancel is pending, so at
        // most one cancel runs at a time.
        if (swiperefreshlayout_stores_items == null || swiperefreshlayout_stores_items.isRefreshing() || swiperefreshlayout_stores_items.isLoading() || isRemoveCollectionNow) {
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_window_long_click_opt, null);

        operateWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Measured before showing so its height is known for the placement below.
        operateWindow.getContentView().measure(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        operateWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        operateWindow.setTouchable(true);
        operateWindow.setOutsideTouchable(true);

        int[] curPositionInWindow = new int[2];

        curItem.getLocationInWindow(curPositionInWindow);
        int itemHeight = curItem.getHeight();
        int operateWindowHeight = view.getMeasuredHeight();
        // Worked example: an item of 1100x220 with a popup 110 tall gives xOff 600 and yOffDown
        // -60, so the popup overlaps the item's lower part by 60. yOffUp is -270, so the popup
        // ends 60 below the item's top.
        int xOff = curItem.getWidth() * 6 / 11;

        int yOffDown = -itemHeight * 3 / 11;
        int yOffUp = -(itemHeight + operateWindowHeight) + itemHeight * 3 / 11;

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int windowHeight = metric.heightPixels;

        boolean isShowUp = false;
        // The popup opens upward when the space from the item's top to the screen bottom is less
        // than the item plus popup height: an item top at 1700 on a 1920 screen leaves 220, under
        // 330, so it goes up.
        if (windowHeight - curPositionInWindow[1] < itemHeight + operateWindowHeight)
            isShowUp = true;

        if (isShowUp)
            operateWindow.showAsDropDown(curItem, xOff, yOffUp);
        else
            operateWindow.showAsDropDown(curItem, xOff, yOffDown);

        TextView deleteView = (TextView) view.findViewById(R.id.popwin_delete);

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operateWindow.dismiss();
                // Recorded before the request, while the busy flag is set only if the request was
                // actually sent.
                removedCollectionPosition = position;
                if (collectionPresenter != null && bean != null) {
                    collectionPresenter.cancelCollection(CollectionPresenter.TYPE_COLLECTION_STORE, bean.getMerId());
                    isRemoveCollectionNow = true;
                }
            }
        });
    }

    private void refreshLayout() {
        if (collectionStoreListAdapter == null || listview_stores_items == null || no_data == null)
            return;

        // Toggles the list and the empty view by adapter count, so it runs after every change to
        // the data.
        if (collectionStoreListAdapter.getCount() > 0) {
            listview_stores_items.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            listview_stores_items.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    private boolean isLoadAll = false;  // 是否加载过全部

    @Override
    public void onAddCollectionSuccess() {

    }

    @Override
    public void onAddCollectionFailed(String failureMessage) {

    }

    @Override
    public void onCancelCollectionSuccess() {
        isRemoveCollectionNow = false;

        // Removal waits for the presenter's success callback and uses the position saved when
        // delete was tapped.
        if (collectionStoreListAdapter != null && removedCollectionPosition >= 0) {
            collectionStoreListAdapter.removeStore(removedCollectionPosition);
            refreshLayout();
        }

        ToastUtil.show(StudentFoodDiscountApplication.studentFoodDiscountApplication.getString(R.string.cancel_collection_success));
    }

    @Override
    public void onCancelCollectionFailed(String failureMessage) {
        ToastUtil.show(failureMessage);
        // Clearing the flag re-enables refresh, paging and long presses; the list is left
        // unchanged.
        isRemoveCollectionNow = false;
    }

    @Override
    public void onGetStoreCollectionSuccess(StoreListBean storeListBean) {
        refreshSwipeRefreshLayoutStatus();
        setDataList(storeListBean);
        refreshLayout();
    }

    @Override
    public void onGetStoreCollectionFailed(String failureMessage) {
        // isLoadAll is left as it was, so reaching the bottom again retries the same offset.
        refreshSwipeRefreshLayoutStatus();
        refreshLayout();
    }

    @Override
    public void onGetArticleCollectionSuccess(CollectionArticleBean collectionArticleBean) {

    }

    @Override
    public void onGetArticleCollectionFailed(String failureMessage) {

    }

    /**
     * Clearing both flags also unblocks the refresh, paging and popup checks that test them.
     */
    private void refreshSwipeRefreshLayoutStatus() {
        if (swiperefreshlayout_stores_items != null) {
            swiperefreshlayout_stores_items.setRefreshing(false);
            swiperefreshlayout_stores_items.setLoading(false);
        }
    }

    /**
     * 设置数据
     *
     * @param storeListBean
     */
    private void setDataList(StoreListBean storeListBean) {
        if (collectionStoreListAdapter == null || storeListBean == null || storeListBean.getList() == null)
            return;
        int size = storeListBean.getList().size();
        // An empty page marks the end and stops further bottom loads until a refresh or reload
        // resets isLoadAll; a null list returns earlier and changes nothing.
        if (size <= 0) {//加载完全部商户
            isLoadAll = true;
        } else {
            isLoadAll = false;
            collectionStoreListAdapter.addData(storeListBean.getList());
        }
    }
}
