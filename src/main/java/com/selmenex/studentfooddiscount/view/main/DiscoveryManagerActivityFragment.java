/*
 * Discovery tab for type "5" items; their detail pages get the first tab title.
 */
package com.selmenex.studentfooddiscount.view.main;

/**
 * Description: 用于实现 活动的数据列表
 */
public class DiscoveryManagerActivityFragment extends DiscoveryManageFragment {
    @Override
    public String getArtType() {
        return "5";
    }
}
