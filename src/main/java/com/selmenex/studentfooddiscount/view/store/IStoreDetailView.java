/*
 * Callbacks for loading a store's details: a StoreBean on success, or an error message on failure.
 */
package com.selmenex.studentfooddiscount.view.store;

import com.selmenex.studentfooddiscount.model.store.StoreBean;

/**
 * 商户详情相关接口回调
 */
public interface IStoreDetailView {
    void onGetStoreDetailSuccess(StoreBean storeBean);
    void onGetStoreDetailFailed(String errorMessage);
}
