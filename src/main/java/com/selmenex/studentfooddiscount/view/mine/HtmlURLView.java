/*
 * Receives the outcome of resolving an HTML address: an HtmlURLBean, or a failure message.
 */
package com.selmenex.studentfooddiscount.view.mine;

import com.selmenex.studentfooddiscount.model.mine.HtmlURLBean;

public interface HtmlURLView {
    //解析html地址成功
    void onHtmlURLSuccess(HtmlURLBean htmlURLBean);

    //解析html地址失败
    void onHtmlURLFaile(String failureMessage);
}
