/*
 * Sends collection requests for the current member and hands the results to an ICollectionView.
 * Each public method checks its input, builds a parameter map that always includes the member's
 * mid, turns the map into a request body with HttpUtils.generateSign, and enqueues the matching
 * ICollectionService call. Every callback re-checks the view before it reports success or failure,
 * and the two list loads drop a null response without any view call. The view and the service are
 * fixed at construction and shared by all calls.
 */
package com.selmenex.studentfooddiscount.presenter.collection;

import android.text.TextUtils;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.collection.ICollectionService;
import com.selmenex.studentfooddiscount.model.collection.CollectionArticleBean;
import com.selmenex.studentfooddiscount.model.location.StudentCardLocationManager;
import com.selmenex.studentfooddiscount.model.store.StoreListBean;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.collection.ICollectionView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class CollectionPresenter {

    /**
     * These are the values passed as collectionType to addCollection and cancelCollection; nothing
     * here checks that collectionType is one of them.
     */
    public static final int TYPE_COLLECTION_STORE = 1;       //收藏类型,1是门店
    public static final int TYPE_COLLECTION_ARTICLE = 2;  //收藏类型,2是文章

    private ICollectionService iCollectionService;
    private ICollectionView iCollectionView;

    public CollectionPresenter(ICollectionView iCollectionView) {
        this.iCollectionView = iCollectionView;
        // The service proxy is created once here and reused by every request this presenter makes.
        iCollectionService = ApiCreator.getInstance().create(ICollectionService.class);
    }

    /**
     * Adds an item for the member; with a null view or an empty collectionId it returns with no
     * request and no callback.
     */
    public void addCollection(final int collectionType, String collectionId) {
        if (iCollectionView == null || TextUtils.isEmpty(collectionId)) return;

        // A TreeMap keeps its keys sorted, so generateSign sees the same key order whatever order
        // they are put in.
        Map<String, String> param = new TreeMap<>();
        param.put(RequestAPIKey.MID, AccountManager.getMid());
        param.put(RequestAPIKey.COLLECTION_TYPE, String.valueOf(collectionType));
        param.put(RequestAPIKey.COLLECTION_ID, collectionId);
        okhttp3.RequestBody sign = HttpUtils.generateSign(param);
        Call<BaseResponse> call = iCollectionService.addCollection(sign);
        call.enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                if (iCollectionView != null) {
                    iCollectionView.onAddCollectionSuccess();
                }
            }

            @Override
            public void onFailure(String message) {
                // The failure message from BaseCallback is passed on unchanged.
                if (iCollectionView != null) {
                    iCollectionView.onAddCollectionFailed(message);
                }
            }
        });
    }

    /**
     * Mirrors addCollection with the same parameters and guard, differing only in the service call
     * and the view callbacks it uses.
     */
    public void cancelCollection(final int collectionType, String collectionId) {
        if (iCollectionView == null || TextUtils.isEmpty(collectionId)) return;

        Map<String, String> param = new TreeMap<>();
        param.put(RequestAPIKey.MID, AccountManager.getMid());
        param.put(RequestAPIKey.COLLECTION_TYPE, String.valueOf(collectionType));
        param.put(RequestAPIKey.COLLECTION_ID, collectionId);
        okhttp3.RequestBody sign = HttpUtils.generateSign(param);
        Call<BaseResponse> call = iCollectionService.cancelCollection(sign);
        call.enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                if (iCollectionView != null) {
                    iCollectionView.onCancelCollectionSuccess();
                }
            }

            @Override
            public void onFailure(String message) {
                if (iCollectionView != null) {
                    iCollectionView.onCancelCollectionFailed(message);
                }
            }
        });
    }

    /**
     * Loads a page of collected stores; storeIndex is sent as the last index, and a negative value
     * returns with no request and no callback.
     */
    public void getStoreCollection(final int storeIndex) {
        if (iCollectionView == null || storeIndex < 0) return;

        Map<String, String> param = new TreeMap<>();
        param.put(RequestAPIKey.MID, AccountManager.getMid());
        // Longitude and latitude come from the shared location manager at call time, so the
        // request carries whatever position it holds at that moment.
        param.put(RequestAPIKey.LONGITUDE, StudentCardLocationManager.getInstance().getLongitude());
        param.put(RequestAPIKey.LATITUDE, StudentCardLocationManager.getInstance().getLatitude());
        param.put(RequestAPIKey.LAST_INDEX, String.valueOf(storeIndex));
        okhttp3.RequestBody sign = HttpUtils.generateSign(param);
        Call<BaseResponse<StoreListBean>> call = iCollectionService.getStoreCollectionList(sign);
        call.enqueue(new BaseCallback<BaseResponse<StoreListBean>>() {
            @Override
            public void onResponse(BaseResponse<StoreListBean> baseResponse) {
                // A null response ends here, so the view receives neither success nor failure for
                // it.
                if (iCollectionView == null || baseResponse == null) return;
                iCollectionView.onGetStoreCollectionSuccess(baseResponse.getResult());
            }

            @Override
            public void onFailure(String message) {
                if (iCollectionView != null) {
                    iCollectionView.onGetStoreCollectionFailed(message);
                }
            }
        });
    }

    /**
     * Uses the same paging as getStoreCollection, but sends only the mid and the last index, with
     * no position.
     */
    public void getArticleCollection(final int articleIndex) {
        if (iCollectionView == null || articleIndex < 0) return;

        Map<String, String> param = new TreeMap<>();
        param.put(RequestAPIKey.MID, AccountManager.getMid());
        param.put(RequestAPIKey.LAST_INDEX, String.valueOf(articleIndex));
        okhttp3.RequestBody sign = HttpUtils.generateSign(param);
        Call<BaseResponse<CollectionArticleBean>> call = iCollectionService.getArticleCollectionList(sign);
        call.enqueue(new BaseCallback<BaseResponse<CollectionArticleBean>>() {
            @Override
            public void onResponse(BaseResponse<CollectionArticleBean> baseResponse) {
                if (iCollectionView == null || baseResponse == null) return;
                iCollectionView.onGetArticleCollectionSuccess(baseResponse.getResult());
            }

            @Override
            public void onFailure(String message) {
                if (iCollectionView != null) {
                    iCollectionView.onGetArticleCollectionFailed(message);
                }
            }
        });
    }
}
