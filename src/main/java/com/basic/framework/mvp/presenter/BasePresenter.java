/*
 * Contract for a presenter that requests, refreshes, pages and hides progress; BasePresenterImp
 * implements it.
 */
package com.basic.framework.mvp.presenter;

/**
 * Presenter接口
 */

public interface BasePresenter {
    void request(boolean isTrue);

    void refresh();

    void hideProgress();

    void loadMore();

    void updataCurrentPage();
}
