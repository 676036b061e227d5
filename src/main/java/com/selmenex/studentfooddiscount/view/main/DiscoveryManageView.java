/*
 * Callbacks a discovery list offers: page result, failure message, current page number as text,
 * and article type.
 */
package com.selmenex.studentfooddiscount.view.main;

import com.selmenex.studentfooddiscount.model.discovery.DiscoveryManageBean;

public interface DiscoveryManageView {
    void onGetDiscoveryManageSuccess(DiscoveryManageBean discoveryManageBean);
    void onGetDiscoveryManageFailed(String failureMessage);
    String getCurrentIndex();
    String getArtType();//获取数据类型
}
