/*
 * A keyword search for stores sorted by distance, loading more pages as the list is scrolled to
 * the bottom. search resets the paging state, fixes the location for the whole search in
 * StudentCardLocationManager and asks for page 1. requestStores sends the current pageIndex with
 * that stored location and keyword. A non-empty page replaces or extends the list and advances
 * pageIndex. An empty page sets isLoadAll. The scroll listener asks for the next page only once
 * page 1 has arrived and no request is pending.
 */
package com.selmenex.studentfooddiscount.view.store;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.Util.SoftkeyboardUtil;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.location.StudentCardLocationManager;
import com.selmenex.studentfooddiscount.model.store.StoreListBean;
import com.selmenex.studentfooddiscount.presenter.store.StoreListPresenter;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

/**
 * 商户搜索：按商家名称搜索，按距离排序，滑到底部加载下一页
 */
@Route(path = "/store/searchstore")
public class StoreSearchActivity extends BaseActivity implements IStoreListView {
    private EditText store_search_input;
    private ListView store_search_list;
    private StoreListAdapter storeListAdapter;
    private StoreListPresenter storeListPresenter;

    /**
     * Kept from the last search, so later pages use the same keyword even if the input has been
     * edited since.
     */
    private String keyword = "";
    /**
     * The next page to request. It stays 1 until the first page arrives, which keeps the scroll
     * listener idle.
     */
    private int pageIndex = 1;
    /**
     * True while a request is pending, so repeated onScroll calls near the bottom send only one
     * request.
     */
    private boolean isLoading = false;
    private boolean isLoadAll = false;   // 是否已加载全部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_search);
    }

    @Override
    protected void init() {
        setTitle(R.string.store_search_title);
        store_search_input = (EditText) findViewById(R.id.store_search_input);
        store_search_list = (ListView) findViewById(R.id.store_search_list);
        storeListAdapter = new StoreListAdapter(this);
        // 先设置搜索页模式再给数据
        storeListAdapter.setForStoreSearchPage(true);
        store_search_list.setAdapter(storeListAdapter);
        storeListPresenter = new StoreListPresenter(this);

        findViewById(R.id.store_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        store_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; false leaves every other action to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        store_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 清空输入时清空结果
                if (TextUtils.isEmpty(s.toString().trim())) {
                    // Only the shown rows are cleared; keyword, pageIndex and isLoadAll keep their
                    // values until the next search.
                    storeListAdapter.clearData();
                    store_search_list.setVisibility(View.GONE);
                }
            }
        });
        store_search_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 第一页返回后，滑到底部且不在加载时请求下一页
                if (pageIndex > 1 && !isLoading && !isLoadAll && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    requestStores();
                }
            }
        });
    }

    /**
     * 新的搜索：从第1页开始，定位取当前位置，没有则取最近一次定位，翻页沿用
     */
    private void search() {
        keyword = store_search_input.getText().toString().trim();
        // A blank keyword does nothing, and the earlier results stay on screen.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        SoftkeyboardUtil.closeSoft(this);
        // A new search starts at page 1 with an empty list and no loaded-all mark.
        pageIndex = 1;
        isLoadAll = false;
        storeListAdapter.clearData();
        StudentCardLocationManager studentCardLocationManager = StudentCardLocationManager.getInstance();
        TencentLocation tencentLocation = studentCardLocationManager.getCurrentTencentLocation();
        if (tencentLocation == null) {
            tencentLocation = TencentLocationManager.getInstance(this).getLastKnownLocation();
        }
        // Stored even when null, and every later page reads this same stored location back.
        studentCardLocationManager.setUsingTencentLocationForSearch(tencentLocation);
        // 没有位置时presenter不会请求
        if (tencentLocation == null) {
            ToastUtil.show(getString(R.string.store_search_no_location));
            return;
        }
        requestStores();
    }

    private void requestStores() {
        // Set before the request goes out; both answer callbacks clear it.
        isLoading = true;
        storeListPresenter.requestStoreListByDistance(pageIndex, StudentCardLocationManager.getInstance().getUsingTencentLocationForSearch(), keyword);
    }

    @Override
    public void onGetStoreListByDistanceSuccess(StoreListBean storeListBean) {
        isLoading = false;
        store_search_list.setVisibility(View.VISIBLE);
        // 空页表示已加载全部，第1页为空时显示无数据
        if (storeListBean == null || storeListBean.getList() == null || storeListBean.getList().size() == 0) {
            // Returns without advancing pageIndex. For page 1 the list was already cleared in
            // search, so it shows empty.
            isLoadAll = true;
            return;
        }
        // Page 1 replaces the rows; later pages are added after them.
        if (pageIndex == 1) {
            storeListAdapter.setData(storeListBean.getList());
        } else {
            storeListAdapter.addData(storeListBean.getList());
        }
        // Advances only after a non-empty page; after page 1 it becomes 2, which turns on scroll
        // loading.
        pageIndex++;
    }

    @Override
    public void onGetStoreListByDistanceFailed(String errorMessage) {
        // pageIndex is left unchanged, so the next scroll to the bottom asks for the same page
        // again.
        isLoading = false;
        // A fixed network error text is shown instead of the presenter's message.
        ToastUtil.show(getString(R.string.student_card_network_error));
    }

    /**
     * The discount-sorted callbacks are unused, because this screen only requests by distance.
     */
    @Override
    public void onGetStoreListByDiscountSuccess(StoreListBean storeListBean) {
    }

    @Override
    public void onGetStoreListByDiscountFailed(String errorMessage) {
    }
}
