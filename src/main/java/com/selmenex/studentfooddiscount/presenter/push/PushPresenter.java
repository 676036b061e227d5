/*
 * Registers and unregisters a push registration id for the current member on the server, reporting
 * results to an IPushView. Both methods send the same two parameters, member id and registration
 * id, in a sorted map passed through HttpUtils.generateSign. They differ only in the service
 * method called and the view hooks used. The service is created once in the constructor and shared
 * by both methods.
 */
package com.selmenex.studentfooddiscount.presenter.push;

import android.text.TextUtils;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.push.IPushRegisterService;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.push.IPushView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class PushPresenter {
    private IPushView pushView;
    private IPushRegisterService pushService;

    public PushPresenter(IPushView pushView) {
        this.pushView = pushView;
        pushService = ApiCreator.getInstance().create(IPushRegisterService.class);
    }

    /**
     * 注册用户推送消息信息
     *
     * @param registrationId
     */
    public void registerPushInfo(String registrationId){
        // If any guard fails, including an empty registrationId, the method returns without
        // sending a request or calling the view. The caller therefore cannot tell a skipped
        // registration from one still in flight.
        if (pushView != null && !TextUtils.isEmpty(registrationId) && pushService != null){
            Map<String, String> param = new TreeMap<>();
            param.put(RequestAPIKey.MID, AccountManager.getMid());
            param.put(RequestAPIKey.REGISTRATION_ID, registrationId);
            Call<BaseResponse<String>> call = pushService.registerPushInfo(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<String>>() {
                @Override
                public void onResponse(BaseResponse<String> baseResponse) {
                    if (baseResponse != null && pushView != null){
                        // The response's result body goes to the view; an absent response produces
                        // no callback at all.
                        pushView.onRegisterPushInfoSuccess(baseResponse.getResult());
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (pushView != null){
                        pushView.onRegisterPushInfoFailed(message);
                    }
                }
            });
        }
    }

    /**
     * 取消注册用户推送消息信息
     *
     * @param registrationId
     */
    public void unRegisterPushInfo(String registrationId){
        // Uses the same guards as registration: a null view, a missing service or an empty id
        // makes this a silent no-op.
        if (pushView != null && !TextUtils.isEmpty(registrationId) && pushService != null){
            Map<String, String> param = new TreeMap<>();
            param.put(RequestAPIKey.MID, AccountManager.getMid());
            param.put(RequestAPIKey.REGISTRATION_ID, registrationId);
            Call<BaseResponse<String>> call = pushService.unregisterPushInfo(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<String>>() {
                @Override
                public void onResponse(BaseResponse<String> baseResponse) {
                    if (baseResponse != null && pushView != null){
                        // Mirrors the registration success path but uses the unregister hook.
                        pushView.onUnRegisterPushInfoSuccess(baseResponse.getResult());
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (pushView != null){
                        pushView.onUnRegisterPushInfoFailed(message);
                    }
                }
            });
        }
    }
}
