/*
 * Base presenter that keeps a view and an HTTP model object, which HttpModelFactory builds from
 * the class the subclass names. Paging state lives in pageNo and pageSize. loadData resets or
 * advances the page and then calls request; refresh and loadMore both go through loadData without
 * showing progress.
 */
package com.basic.framework.mvp.presenter;

import android.text.TextUtils;

import com.basic.framework.http.httpAnnotation.HttpModelFactory;
import com.basic.framework.mvp.view.BaseView;

import java.util.Map;

/**
 * 所有Presenter的基类，创建对应的接口对象
 */

public abstract class BasePresenterImp<T> implements BasePresenter {

    BaseView baseView;
    public boolean isLoadMore; //是否加载更多
    int pageSize = 20; //每页多少条数据
    int pageNo = 1;   //第几页
    String pageSizeKey = "pageSize";
    String pageNoKey = "pageNo";
	private T httpModel;
	private Map<String, String> param;

    /**
     * @param baseView 来自Activity/Fragment的view 接口实体类
     */
    public BasePresenterImp(BaseView baseView) {

        this.baseView = baseView;
		// getHttpModelClass is abstract and runs inside this constructor, so a subclass's version
		// runs before that subclass's own fields are initialised.
		Class<T> httpModelClass = getHttpModelClass();
		httpModel = HttpModelFactory.getHttpModel(httpModelClass);
    }

    public BaseView getBaseView() {

        return baseView;
    }

    //获取接口对象
    public T getHttpModel() {

        return httpModel;
    }

    @Override
    public void request(boolean showProgress) {
        // This base version only passes the progress flag on to the view and does not read pageNo
        // or pageSize.
        baseView.showProgress(showProgress); //默认通用显示进度条和加载信息
    }

    public void refresh() {

        loadData(false, false);
    }

    /**
     * 隐藏加载loading
     */
    public void hideProgress() {

        baseView.hideProgress();
    }

	/* 请求入口 */

    /**
     * 加载数据
     *
     * @param showProgress 是否显示加载框
     */
    public void loadData(boolean isLoadMore, boolean showProgress) {

        this.isLoadMore = isLoadMore;
        // Every load puts pageSize back to 20, which undoes any enlargement made by
        // updataCurrentPage.
        pageSize = 20;

        if (!isLoadMore) //下拉刷新
        {
            pageNo = 1;
        } else {
            addPageNo();
        }

        request(showProgress);
    }

    /**
     * 加载更多
     */
    public void loadMore() {

        loadData(true, false);
    }

    /**
     * 加载更多，已经加载完毕，下次刷新显示全部数据 Special Use
     */
    public void updataCurrentPage() {

        // Folds all loaded pages into one request: after three pages of 20, pageSize becomes 60
        // and pageNo becomes 1, so one request covers the same 60 rows.
        pageSize = pageNo * pageSize;
        pageNo = 1;
        isLoadMore = false;
        request(true);
    }

    /**
     * 翻页数＋1
     */
    public void addPageNo() {

        pageNo++;
    }

    /**
     * 返回当前presenter对应的接口类
     *
     * @return
     */
    public abstract Class<T> getHttpModelClass();

	public boolean isNull(String name) {

		// Counts both null and "" as empty.
		return TextUtils.isEmpty(name);
	}

	public String getString(int id) {

		// Needs a view whose getContext returns a live Context.
		return baseView.getContext().getString(id);
	}
}
