/*
 * Discovery tab for type "6" items; their detail pages get the second tab title.
 */
package com.selmenex.studentfooddiscount.view.main;

/**
 * Description: 用于实现文章的展示效果
 */
public class DiscoveryManagerArticleFragment extends DiscoveryManageFragment {
    @Override
    public String getArtType() {
        return "6";
    }
}
