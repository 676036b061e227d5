/*
 * Drives three inbox requests for the signed-in member: a paged message list, marking one message
 * as read, and the unread count. Each method checks the view and builds a TreeMap of parameters
 * with the mid from AccountManager. It then signs the map with HttpUtils and enqueues the call.
 * The callbacks check the view again before notifying it, and each request reports to its own pair
 * of success and failure methods on IMessageView. The three calls are independent and may complete
 * in any order.
 */
package com.selmenex.studentfooddiscount.presenter.message;

import android.text.TextUtils;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.api.BaseCallback;
import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.api.RequestAPIKey;
import com.selmenex.studentfooddiscount.api.message.MessageService;
import com.selmenex.studentfooddiscount.model.message.InternalMessageBean;
import com.selmenex.studentfooddiscount.model.message.ReadInternalMessageBean;
import com.selmenex.studentfooddiscount.model.message.UnreadInternalMessageBean;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.HttpUtils;
import com.selmenex.studentfooddiscount.view.message.IMessageView;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

/**
 *  消息
 */

public class MessagePresenter {
    private MessageService messageService;
    private IMessageView iMessageView;

    public MessagePresenter(IMessageView iMessageView) {
        this.iMessageView = iMessageView;
        messageService = ApiCreator.getInstance().create(MessageService.class);
    }

    /**
     * 消息列表
     *
     * @param currentIndex
     */
    public void getInternalMessageList(int currentIndex) {
        // Pages start at 1. A currentIndex of 0 or below is rejected locally with an empty failure
        // message, and no request is sent.
        if (iMessageView != null) {
            if (currentIndex <= 0) {
                iMessageView.onGetInternalMessageListFailed("");
                return;
            }

            Map<String, String> param = new TreeMap<>();
            param.put(RequestAPIKey.MID, AccountManager.getMid());
            // The page number is sent as its decimal string; for example, 3 becomes "3".
            param.put(RequestAPIKey.PAGE_INDEX, String.valueOf(currentIndex));

            Call<BaseResponse<InternalMessageBean>> call = messageService.getInternalMessages(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<InternalMessageBean>>() {
                @Override
                public void onResponse(BaseResponse<InternalMessageBean> baseResponse) {
                    // Both the response and the view must be non-null for the success callback, so
                    // a null response produces no callback.
                    if (baseResponse != null && iMessageView != null) {
                        iMessageView.onGetInternalMessageListSuccess(baseResponse.getResult());
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (iMessageView != null) {
                        iMessageView.onGetInternalMessageListFailed(message);
                    }
                }
            });
        }
    }

    /**
     * 读取站内信息
     *
     * @param msgId
     */
    public void readTargetInternalMessage(String msgId) {
        // A null or empty msgId, as judged by TextUtils.isEmpty, fails locally with an empty
        // message and sends no request.
        if (iMessageView != null) {
            if (TextUtils.isEmpty(msgId)) {
                iMessageView.onReadTargetInternalMessageFailed("");
                return;
            }

            Map<String, String> param = new TreeMap<>();
            param.put(RequestAPIKey.MID, AccountManager.getMid());
            // The request carries both the member id and the message id, and the server's
            // ReadInternalMessageBean is handed to the view unchanged.
            param.put(RequestAPIKey.MSG_ID, msgId);

            Call<BaseResponse<ReadInternalMessageBean>> call = messageService.readTargetInternalMessage(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<ReadInternalMessageBean>>() {
                @Override
                public void onResponse(BaseResponse<ReadInternalMessageBean> baseResponse) {
                    if (baseResponse != null && iMessageView != null) {
                        iMessageView.onReadTargetInternalMessageSuccess(baseResponse.getResult());
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (iMessageView != null) {
                        iMessageView.onReadTargetInternalMessageFailed(message);
                    }
                }
            });
        }
    }

    /**
     * 获取未读消息数量
     */
    public void getUnreadInternalMessageAmount() {
        // Needs only the member id, so there is no local input check before the request.
        if (iMessageView != null) {
            Map<String, String> param = new TreeMap<>();
            param.put(RequestAPIKey.MID, AccountManager.getMid());

            // The count comes back inside an UnreadInternalMessageBean. Errors arrive as a message
            // string through onGetInternalMessageAmountFailed.
            Call<BaseResponse<UnreadInternalMessageBean>> call = messageService.getUnreadMessageAmount(HttpUtils.generateSign(param));
            call.enqueue(new BaseCallback<BaseResponse<UnreadInternalMessageBean>>() {
                @Override
                public void onResponse(BaseResponse<UnreadInternalMessageBean> baseResponse) {
                    if (baseResponse != null && iMessageView != null) {
                        iMessageView.onGetInternalMessageAmountSuccess(baseResponse.getResult());
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (iMessageView != null) {
                        iMessageView.onGetInternalMessageAmountFailed(message);
                    }
                }
            });
        }
    }
}
