/*
 * Gives each fragment a presenter built by loadPresenter in onCreate and bound to the fragment. It
 * is unbound in onDestroy before the superclass teardown; loadPresenter must not return null, or
 * bind throws.
 */
package com.basic.framework.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.basic.framework.mvp2.BasePresenter;
import com.basic.framework.mvp2.BaseView;

/**
 * 绑定Presenter的Fragment基类
 */
public abstract class BaseViewFragment<T extends BasePresenter> extends BaseFragment implements BaseView<T> {

    protected T mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = loadPresenter();
        mPresenter.bind(this);
    }

    @Override
    public void onDestroy() {
        mPresenter.unbind();
        super.onDestroy();
    }
}
