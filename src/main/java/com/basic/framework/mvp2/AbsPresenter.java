/*
 * Presenter base that stores the bound view in mView; unbind clears it, so isBind returns false
 * until the next bind.
 */
package com.basic.framework.mvp2;

public abstract class AbsPresenter<T extends BaseView> implements BasePresenter<T> {

    protected T mView;

    @Override
    public void bind(T view) {
        mView = view;
    }

    @Override
    public void unbind() {
        mView = null;
    }

    public boolean isBind() {
        return mView != null;
    }
}
