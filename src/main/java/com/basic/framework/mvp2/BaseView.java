/*
 * View contract whose loadPresenter supplies the view's presenter.
 */
package com.basic.framework.mvp2;

public interface BaseView<T extends BasePresenter> {

    T loadPresenter();
}
