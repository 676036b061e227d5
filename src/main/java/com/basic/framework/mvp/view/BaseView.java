/*
 * Callbacks a presenter drives on its Activity or Fragment: showing progress, request success and
 * failure, empty-data and list-end state, finish checks, and the Context used to look up
 * resources.
 */
package com.basic.framework.mvp.view;

import android.content.Context;

/**
 * View接口
 */

public interface BaseView {

    /**
     * 显示加载,默认显示进度条，如有其他UI，请覆写
     */
    void showProgress(boolean showProgress);

    /**
     * Overload without the flag; BasePresenterImp calls only the boolean version.
     */
    void showProgress();

    /**
     * 隐藏进度条
     */
    void hideProgress();

    /**
     * 获取设置是否显示进度条按钮标记
     */
    boolean isShowProgress();

    /**
     * 提供view上下文对象
     */
    Context getContext();

    /**
     * 网络请求成功回调
     */
    void onSuccess();

    /**
     * 网络请求失败回调
     */
    void onFailure();

    /**
     * fragment activity是否已经finish
     *
     * @return
     */
    public boolean isFinish();

    /**
     * 是否显示暂无数据框
     */
    public void showNoDataView(boolean showNodataView);

    /**
     * 是否列表数据总数
     *
     * @param isMax
     */
	void isMaxListCount(boolean isMax);

}
