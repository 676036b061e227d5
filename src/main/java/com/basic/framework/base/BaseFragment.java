package com.basic.framework.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.basic.framework.widget.custom.BaseLayout;

/**
 * 所有Fragment继承此类：填充布局后依次调用initView、init，页面可见时调用lazyLoad
 */
public abstract class BaseFragment extends Fragment {

    protected BaseLayout baseView;

    /**
     * True once the layout is inflated and init() has run, until the view is destroyed.
     */
    private boolean isInitialized;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseView = new BaseLayout(getActivity());
        baseView.hideTitle();
        // The ViewStub inflates synchronously; its listener runs initView and then init.
        baseView.setContentView(getLayoutId(), new BaseFragmentOnInflateListener(this, savedInstanceState));
        isInitialized = true;
        // Outside a ViewPager the hint stays true, so the page counts as visible.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
        return baseView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is handled in onCreateView.
        if (isVisibleToUser && isInitialized) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        isInitialized = false;
        super.onDestroyView();
    }

    /**
     * 所依附的Activity，未依附或不是BaseActivity时为null
     */
    protected BaseActivity getHoldingActivity() {
        Activity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 布局填充后初始化控件，先于init调用
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void init();

    /**
     * 页面可见时加载数据，只在init之后调用
     */
    protected abstract void lazyLoad();
}
