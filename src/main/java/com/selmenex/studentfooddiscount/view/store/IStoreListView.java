/*
 * Callbacks for loading the store list by distance and by discount, each delivering a
 * StoreListBean on success or an error message on failure.
 */
package com.selmenex.studentfooddiscount.view.store;

import com.selmenex.studentfooddiscount.model.store.StoreListBean;

/**
 * 商户列表相关接口回调
 */
public interface IStoreListView {
    void onGetStoreListByDistanceSuccess(StoreListBean storeListBean);
    void onGetStoreListByDistanceFailed(String errorMessage);
    void onGetStoreListByDiscountSuccess(StoreListBean storeListBean);
    void onGetStoreListByDiscountFailed(String errorMessage);
}
