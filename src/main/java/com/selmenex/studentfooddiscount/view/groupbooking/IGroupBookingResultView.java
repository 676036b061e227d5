package com.selmenex.studentfooddiscount.view.groupbooking;

import com.selmenex.studentfooddiscount.model.groupbooking.QueryPTNactDetailBean;

/**
 * 拼团结果页的视图接口
 */
public interface IGroupBookingResultView {
    /**
     * 获取拼团详情请求成功回调接口
     * @param bean 返回的Bean
     */
    void onQueryPTNactDetailSuccess(QueryPTNactDetailBean bean);

    /**
     * 获取拼团详情请求失败回调接口
     *
     * @param result 失败时返回的信息
     */
    void onQueryPTNactDetailFailed(String result);
}
