/*
 * Holds one pending WeChat order in a process-wide singleton. setWechatOrderBean stores the order
 * together with its goods id and purchase type, getWechatOrderBean reads the order back, and
 * clearWechatOrderCache resets all three fields.
 */
package com.selmenex.studentfooddiscount.pay;

import com.selmenex.studentfooddiscount.model.pay.WechatOrderBean;

/**
 * 支付管理器
 * 暂存支付数据
 */
public class PayManager {
    public static final int WECHAT_TYPE_MEMBER_PRODUCT = 1;
    public static final int WECHAT_TYPE_GROUP = 1;

    private PayManager() {
    }

    private static PayManager payManager;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PayManager getInstance() {
        if (null == payManager) {
            payManager = new PayManager();
        }
        return payManager;
    }

    private WechatOrderBean wechatOrderBean;
    private String goods_id_wechat = "";
    private int type_purchase_wechat = -1;

    public WechatOrderBean getWechatOrderBean() {
        return wechatOrderBean;
    }

    public void setWechatOrderBean(WechatOrderBean wechatOrderBean, String goods_id, int type_purchase) {
        this.wechatOrderBean = wechatOrderBean;
        goods_id_wechat = goods_id;
        type_purchase_wechat = type_purchase;
    }

    /**
     * Restores the initial values: no order, an empty goods id and purchase type -1.
     */
    public void clearWechatOrderCache() {
        goods_id_wechat = "";
        wechatOrderBean = null;
        type_purchase_wechat = -1;
    }

    /****************拼团******************/
    public static final int WECHAT_TYPE_GROUP_TOGETHER = 1;
}
