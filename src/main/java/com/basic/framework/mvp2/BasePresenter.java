/*
 * Presenter contract for binding a view and later unbinding it.
 */
package com.basic.framework.mvp2;

public interface BasePresenter<T extends BaseView> {

    void bind(T view);

    void unbind();
}
