/*
 * Runs a fragment's setup once its ViewStub content is inflated: initView first, with the
 * fragment's baseView and saved state, then init, so init can rely on the views initView prepared.
 */
package com.basic.framework.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

/**
 * ViewStub填充完成后初始化Fragment界面
 */
class BaseFragmentOnInflateListener implements ViewStub.OnInflateListener {
    final BaseFragment fragment;
    final Bundle savedInstanceState;

    BaseFragmentOnInflateListener(BaseFragment fragment, Bundle savedInstanceState) {
        this.fragment = fragment;
        this.savedInstanceState = savedInstanceState;
    }


    @Override
    public void onInflate(ViewStub stub, View inflated) {
        fragment.initView(fragment.baseView, savedInstanceState);
        fragment.init();
    }
}
