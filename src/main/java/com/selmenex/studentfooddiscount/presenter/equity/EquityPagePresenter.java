/*
 * Loads the equity page's goods lists and top assistant ranking for an IEquityMainView, and builds
 * the assistant page and share links. The two list methods send the same request, made of a goods
 * location type, a page index and the mid, but report through separate callbacks: one for the
 * first page and one for later pages. The ranking request sends an empty parameter map. The two
 * static builders need no instance and read only the environment base and the member's mid.
 */
package com.selmenex.studentfooddiscount.presenter.equity;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.equity.IEquityService;
import com.selmenex.studentfooddiscount.model.equity.EquityAssistantBean;
import com.selmenex.studentfooddiscount.model.equity.EquityBean;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.main.IEquityMainView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class EquityPagePresenter {

    public static String TYPE_EQUITY_FREE = "1";
    public static String TYPE_EQUITY_PAY = "2";

    private IEquityMainView iEquityMainView;
    private IEquityService iEquityService;

    public EquityPagePresenter(IEquityMainView iEquityMainView) {
        this.iEquityMainView = iEquityMainView;
        this.iEquityService = ApiCreator.getInstance().create(IEquityService.class);
    }

    /**
     * Always requests page 1 and reports through the first-page callbacks, which
     * findIndexGoodsList never uses; with no view or no service it returns without a request.
     */
    public void findIndexGoodsListFirstPage(String type) {
        if (iEquityMainView == null || iEquityService == null) return;

        Map<String, String> param = new TreeMap<>();
        param.put(RequestAPIKey.GOODS_LOCATION, type);
        param.put(RequestAPIKey.PAGE_INDEX, "1");
        param.put(RequestAPIKey.MID, AccountManager.getMid());
        okhttp3.RequestBody sign = HttpUtils.generateSign(param);
        Call<BaseResponse<EquityBean>> call = iEquityService.findIndexGoodsList(sign);
        call.enqueue(new BaseCallback<BaseResponse<EquityBean>>() {
            @Override
            public void onResponse(BaseResponse<EquityBean> equityBeanBaseResponse) {
                // A null response produces no callback at all.
                if (equityBeanBaseResponse == null) return;
                if (iEquityMainView != null) {
                    iEquityMainView.onFindIndexGoodsListFirstPageSuccess(equityBeanBaseResponse.getResult());
                }
            }

            @Override
            public void onFailure(String message) {
                if (iEquityMainView != null) {
                    iEquityMainView.onFindIndexGoodsListFirstPageFailed(message);
                }
            }
        });
    }

    /**
     * Sends the same request as the first-page method but with the caller's pageIndex, so 3 is
     * sent as "3"; the index is not range-checked.
     */
    public void findIndexGoodsList(int pageIndex, String type) {
        if (iEquityMainView == null || iEquityService == null) return;

        Map<String, String> param = new TreeMap<>();
        param.put(RequestAPIKey.PAGE_INDEX, String.valueOf(pageIndex));
        // The keys are inserted in a different order than in the first-page method, but the
        // TreeMap sorts them, so both methods produce the same parameter order.
        param.put(RequestAPIKey.GOODS_LOCATION, type);
        param.put(RequestAPIKey.MID, AccountManager.getMid());
        okhttp3.RequestBody sign = HttpUtils.generateSign(param);
        Call<BaseResponse<EquityBean>> call = iEquityService.findIndexGoodsList(sign);
        call.enqueue(new BaseCallback<BaseResponse<EquityBean>>() {
            @Override
            public void onResponse(BaseResponse<EquityBean> equityBeanBaseResponse) {
                if (equityBeanBaseResponse == null) return;
                if (iEquityMainView != null) {
                    iEquityMainView.onFindIndexGoodsListSuccess(equityBeanBaseResponse.getResult());
                }
            }

            @Override
            public void onFailure(String message) {
                if (iEquityMainView != null) {
                    iEquityMainView.onFindIndexGoodsListFailed(message);
                }
            }
        });
    }

    /**
     * Sends an empty parameter map through generateSign, so the request carries no mid and no
     * page; the view is checked only inside the callbacks.
     */
    public void qrpayZLNactTopThree() {
        Map<String, String> param = new TreeMap<>();
        okhttp3.RequestBody sign = HttpUtils.generateSign(param);
        Call<BaseResponse<EquityAssistantBean>> call = iEquityService.qrpayZLNactTopThree(sign);
        call.enqueue(new BaseCallback<BaseResponse<EquityAssistantBean>>() {
            @Override
            public void onResponse(BaseResponse<EquityAssistantBean> equityAssistantBeanBaseResponse) {
                if (equityAssistantBeanBaseResponse == null) return;
                if (iEquityMainView != null) {
                    iEquityMainView.onQrpayZLNactTopThreeSuccess(equityAssistantBeanBaseResponse.getResult());
                }
            }

            @Override
            public void onFailure(String message) {
                if (iEquityMainView != null) {
                    iEquityMainView.onQrpayZLNactTopThreeFailed(message);
                }
            }
        });
    }


    /**
     * 生成助力地址
     *
     * @param actid 助力活动ID
     * @return 助力链接
     */
    public static String generateAssistantUrl(String actid) {
        // Builds the link by appending to the environment base: actid "42" with mid "m1" gives
        // base + /app/appRedirect?appMenuId=1009&sourceFrom=android&mid=m1&actId=42. Values are
        // appended verbatim, and a null mid or actid appears as the text null.
        StringBuilder urlBuilder = new StringBuilder(PubConstants.CURRENT_ENVIRONMENT);
        urlBuilder.append("/app/appRedirect?appMenuId=").append("1009");

        urlBuilder.append("&sourceFrom=android");
        urlBuilder.append("&mid=").append(AccountManager.getMid());
        urlBuilder.append("&actId=").append(actid);
        return urlBuilder.toString();
    }


    /**
     * 生成助力分享地址
     *
     * @param groupId 助力分组ID
     * @return 助力分享链接
     */
    public static String generateAssistantSharetUrl(String groupId) {
        // Has the same shape as generateAssistantUrl with menu id 1010, an extra type=1, and
        // groupId in place of actId: groupId "g7" with mid "m1" gives base +
        // /app/appRedirect?appMenuId=1010&sourceFrom=android&type=1&mid=m1&groupId=g7.
        StringBuilder urlBuilder = new StringBuilder(PubConstants.CURRENT_ENVIRONMENT);
        urlBuilder.append("/app/appRedirect?appMenuId=").append("1010");

        urlBuilder.append("&sourceFrom=android");
        urlBuilder.append("&type=1");
        urlBuilder.append("&mid=").append(AccountManager.getMid());
        urlBuilder.append("&groupId=").append(groupId);
        return urlBuilder.toString();
    }
}
