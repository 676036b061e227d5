/*
 * Callbacks a screen implements to get the results of loading stored stores and articles, and of
 * adding or cancelling an entry. Each operation reports either success, with data where there is
 * some, or failure with a message.
 */
package com.selmenex.studentfooddiscount.view.collection;

import com.selmenex.studentfooddiscount.model.collection.CollectionArticleBean;
import com.selmenex.studentfooddiscount.model.store.StoreListBean;

public interface ICollectionView {
  void onGetStoreCollectionSuccess(StoreListBean storeListBean);

  void onGetStoreCollectionFailed(String errorMsg);

  void onGetArticleCollectionSuccess(CollectionArticleBean collectionArticleBean);

  void onGetArticleCollectionFailed(String erroeMsg);

  void onCancelCollectionSuccess();

  void onCancelCollectionFailed(String erroeMsg);

  void onAddCollectionSuccess();

  void onAddCollectionFailed(String erroeMsg);
}
