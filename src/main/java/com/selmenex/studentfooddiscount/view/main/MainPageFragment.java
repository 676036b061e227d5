/*
 * Shows the main page: a pull-to-refresh store list whose header holds a banner carousel, the
 * current address, shortcut tags and two sort tabs (nearest and discount), plus a sticky copy of
 * the tabs shown once the header scrolls away. Location fixes arrive from the location SDK between
 * onResume and onPause. A first-page load picks one location into the shared location manager and
 * requests page 1 of both lists with it. Presenters call back here, and each result is kept only
 * if its returned coordinates match that location. Four busy flags gate every store request, so
 * one round runs at a time.
 */
package com.selmenex.studentfooddiscount.view.main;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.basic.framework.Util.ScreenUtil;
import com.basic.framework.base.BaseFragment;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.StudentFoodDiscountApplication;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.banner.MainPageBannerBean;
import com.selmenex.studentfooddiscount.model.location.StudentCardLocationManager;
import com.selmenex.studentfooddiscount.model.store.StoreListBean;
import com.selmenex.studentfooddiscount.presenter.main.BannerPresenter;
import com.selmenex.studentfooddiscount.presenter.store.StoreListPresenter;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.selmenex.studentfooddiscount.view.store.IStoreListView;
import com.selmenex.studentfooddiscount.view.store.StoreListAdapter;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;
import com.selmenex.studentfooddiscount.widget.banner.GlideImageLoader;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One object is the location listener and the view for both presenters, so location fixes, store
 * pages and banner data all arrive on this fragment and share its fields.
 */
public class MainPageFragment extends BaseFragment implements TencentLocationListener, IStoreListView, IMainPageView {

    /**
     * Both lists are filled in the background whatever tab is selected; the adapter is pointed at
     * one of them, so switching tabs needs no new request.
     */
    private ArrayList<StoreListBean.ListBean> storeBeansByDistance = new ArrayList<>();
    private ArrayList<StoreListBean.ListBean> storeBeansByDiscount = new ArrayList<>();
    /**
     * Created over storeBeansByDistance because currentCategory starts at 0; setData swaps which
     * list it shows.
     */
    private StoreListAdapter mainPageStoreListAdapter;
    private TencentLocationManager locationManager;
    private LinearLayout main_page_category_bar;
    private TextView main_page_category_bar_location;
    private View main_page_category_bar_location_underline;
    private TextView main_page_category_bar_discount;
    private View main_page_category_bar_discount_underline;
    private RelativeLayout main_page_layout_search_store;
    /**
     * 请求腾讯定位服务的实例
     */
    private TencentLocationRequest request;
    /**
     * 从服务器请求数据的Presenter实例
     */
    private StoreListPresenter storeListPresenter;
    /**
     * 下拉刷新、上拉加载控件
     */
    private VerticalSwipeRefreshLayout swiperefreshlayout_stores_items;
    /**
     * 商家列表控件
     */
    private ListView listview_stores_items;
    /**
     * 数据搜索的类型
     * 0->热门数据(即距离最近)
     * 1->优惠折扣数据
     */
    private int currentCategory = 0;
    /**
     * 请求商家列表(距离)的页号
     */
    private int pageIndexDistance = 1;
    /**
     * 请求商家列表(优惠)的页号
     */
    private int pageIndexDiscount = 1;
    /**
     * 是否已经请求过数据
     */
    private boolean isAlreadyRequestStoreFirst = false;
    /**
     * 距离列表是否正在刷新
     */
    private boolean isStoresDistanceRefreshing = false;
    /**
     * 距离列表是否正在加载
     */
    private boolean isStoresDistanceLoading = false;
    /**
     * 优惠列表是否正在刷新
     */
    private boolean isStoresDiscountRefreshing = false;
    /**
     * 优惠列表是否正在加载
     */
    private boolean isStoresDiscountLoading = false;
    /**
     * 错误提示
     */
    private Toast toast;
    /**
     * Banner提示相关
     */
    private List<MainPageBannerBean.ResultListBean> resultListBeans = new ArrayList<>();
    /**
     * Seeded from the saved city in initView, so updateCityName only writes when a fix reports a
     * different city.
     */
    private String currentCityName = "";
    /**
     * Lives inside the list header, not the fragment layout, so it is null until initHeaderView
     * runs.
     */
    private Banner main_page_scroll_banner;
    private BannerPresenter bannerPresenter;
    /**
     * 选中的搜索条件文字颜色
     */
    private int orangeColor;
    /**
     * 未选中的搜索条件文字颜色
     */
    private int grayColor;
    /**
     * ListView头部布局
     */
    private View headerView;
    /**
     * 请求位置权限的REQUEST_CODE
     */
    public static final int REQUEST_CODE_COARSE_PERMISSION = 99;
    /**
     * Banner下方控件
     */
    private TextView main_page_header_location;
    /**
     * The views from here down belong to headerView and are bound in initHeaderView or
     * addClickListenerToHeaderViews.
     */
    private View main_page_header_location_underline;
    private TextView main_page_header_discount;
    private View main_page_header_discount_underline;
    private LinearLayout main_page_header_layout_location;
    private RelativeLayout main_page_header_layout_search_store;
    private View main_page_scroll_banner_default;
    private LinearLayout main_page_tag_graduated;
    private LinearLayout main_page_tag_register;
    private LinearLayout main_page_tag_novice;

    private TextView main_page_header_location_now;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Presenters are created before any retrieve call below, because those calls skip their
        // work while a presenter is null.
        currentCityName = StudentCardLocationManager.getInstance().getLocationCity();
        orangeColor = getContext().getResources().getColor(R.color.colorOrange);
        grayColor = getContext().getResources().getColor(R.color.main_page_discount_tag);
        storeListPresenter = new StoreListPresenter(this);
        bannerPresenter = new BannerPresenter(this);
        swiperefreshlayout_stores_items = (VerticalSwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout_stores_items);
        // On KitKat and later the list is pushed down by the status bar height. The cast requires
        // the refresh layout's parent to be a LinearLayout; any other parent makes it throw
        // ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getContext() instanceof Activity) {
            int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
            LinearLayout.LayoutParams rp = (LinearLayout.LayoutParams) swiperefreshlayout_stores_items.getLayoutParams();
            rp.setMargins(0, statusBarHeight, 0, 0);
            swiperefreshlayout_stores_items.setLayoutParams(rp);
        }
        // Pull-to-refresh reloads the banner and page 1 of both lists; the first-page load resets
        // both page numbers and picks a fresh location.
        swiperefreshlayout_stores_items.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                retrieveBanners();
                retrievesStoresDistanceAndDiscountFirstPage();
            }
        });
        listview_stores_items = (ListView) view.findViewById(R.id.listview_stores_items);
        main_page_category_bar = (LinearLayout) view.findViewById(R.id.main_page_category_bar);
        main_page_category_bar_location = (TextView) view.findViewById(R.id.main_page_category_bar_location);
        main_page_category_bar_location_underline = view.findViewById(R.id.main_page_category_bar_location_underline);
        main_page_category_bar_discount = (TextView) view.findViewById(R.id.main_page_category_bar_discount);
        main_page_category_bar_discount_underline = view.findViewById(R.id.main_page_category_bar_discount_underline);
        main_page_layout_search_store = (RelativeLayout) view.findViewById(R.id.main_page_layout_search_store);
        // The sticky bar tabs and the header tabs call the same switch method, so both sets are
        // restyled together whichever one is tapped.
        main_page_category_bar_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshListViewBySearchConditionChanged(0);
            }
        });
        main_page_category_bar_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshListViewBySearchConditionChanged(1);
            }
        });
        main_page_layout_search_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.jumpToSearchStoreActivity();
            }
        });
        // Order matters: initStoreList binds the header views that the banner, address and layout
        // calls below write into.
        initStoreList();
        requestLocationPermission();
        retrieveBanners();
        retrievesStoresDistanceAndDiscountFirstPage();
        // resultListBeans is still empty here, so this shows the default image until banner data
        // arrives.
        refreshBannerLayout();
        // Built with the application context so the toast does not hold on to this fragment's
        // activity.
        toast = Toast.makeText(StudentFoodDiscountApplication.studentFoodDiscountApplication, R.string.student_card_network_error, Toast.LENGTH_SHORT);
    }

    @Override
    protected void init() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 初始化商家列表，
     */
    private void initStoreList() {
        // Inflated with a null parent, so the header's own root layout params are not applied by
        // the inflater.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_main_stores_list, null);
        initHeaderView();
        // The header is added before setAdapter, which older platform versions require, and it
        // becomes list position 0, ahead of every store row.
        listview_stores_items.addHeaderView(headerView);
        mainPageStoreListAdapter = new StoreListAdapter(getContext(), storeBeansByDistance);
        listview_stores_items.setAdapter(mainPageStoreListAdapter);
        // The scroll listener drives three things: whether pull-to-refresh is allowed, loading the
        // next page at the bottom, and showing the sticky tab bar once the header is gone.
        listview_stores_items.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // 类别选择的头部需要判断当前list第一个项目是否处于头部
                    if (listview_stores_items.getChildAt(0) != null) {
                        // Pull-to-refresh is enabled only when position 0 (the header) is flush
                        // with the top, so a downward swipe elsewhere scrolls the list instead of
                        // starting a refresh.
                        if (firstVisibleItem == 0 && listview_stores_items.getChildAt(0).getTop() == 0) {
                            swiperefreshlayout_stores_items.setEnabled(true);
                        } else if (isListViewReachBottomEdge(view)) {
                            swiperefreshlayout_stores_items.setEnabled(false);
                            /*
                              不在刷新，并且不在加载
                             */
                            if (!swiperefreshlayout_stores_items.isRefreshing() && !swiperefreshlayout_stores_items.isLoading()) {
                                // A list needs more than one store before paging; with 0 or 1
                                // items the bottom of the list never asks for page 2.
                                if (currentCategory == 0 && storeBeansByDistance != null && storeBeansByDistance.size() > 1) {
                                    retrieveStoresByDistanceMore();
                                    swiperefreshlayout_stores_items.setLoading(true);
                                } else if (currentCategory == 1 && storeBeansByDiscount != null && storeBeansByDiscount.size() > 1) {
                                    retrieveStoresByDiscountMore();
                                    swiperefreshlayout_stores_items.setLoading(true);
                                }
                            }
                        } else {
                            swiperefreshlayout_stores_items.setEnabled(false);
                        }
                        // While the header is the first visible row its top is at or above the
                        // header height. Example: header 600 px tall, scrolled 200 px, top is
                        // -200, and -200 <= 600, so the sticky bar stays hidden and the banner
                        // autoplays. Once a store row is first, the bar shows and autoplay stops.
                        if (firstVisibleItem == 0 && listview_stores_items.getChildAt(0).getTop() <= headerView.getHeight()) {
                            main_page_category_bar.setVisibility(View.GONE);
                            if (main_page_scroll_banner != null) {
                                main_page_scroll_banner.startAutoPlay();
                            }
                        } else {
                            main_page_category_bar.setVisibility(View.VISIBLE);
                            if (main_page_scroll_banner != null) {
                                main_page_scroll_banner.stopAutoPlay();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //判断是否滚动到底部
            public boolean isListViewReachBottomEdge(final AbsListView listView) {
                boolean result = false;
                // getCount includes the header. Example: header plus 20 stores gives count 21, so
                // the last position is 20; with first visible 12 the child index is 8, and the
                // edge is reached when that child's bottom is at most the list height.
                if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                    final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
                    result = (listView.getHeight() >= bottomChildView.getBottom()) ? true : false;
                }
                return result;
            }

        });
        main_page_header_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshListViewBySearchConditionChanged(0);
            }
        });
        main_page_header_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshListViewBySearchConditionChanged(1);
            }
        });
        addClickListenerToHeaderViews();
    }

    private void initBanner(MainPageBannerBean mainPageBannerBean) {
        // Nothing changes unless the response has at least one banner and the banner view exists;
        // an empty result keeps the old banners and the default image.
        if (mainPageBannerBean != null && mainPageBannerBean.getResultList() != null && mainPageBannerBean.getResultList().size() > 0 && main_page_scroll_banner != null) {
            // The stored list is replaced, not merged, and the click listener below reads it, so a
            // click always maps to the latest data.
            resultListBeans = mainPageBannerBean.getResultList();
            ArrayList<String> images = new ArrayList<>();
            for (MainPageBannerBean.ResultListBean resultListBean : resultListBeans) {
                images.add(resultListBean.getImgUrl());
            }
            //设置Banner样式，提示信息位置，动画
            main_page_scroll_banner.setBannerStyle(1);
            main_page_scroll_banner.setImageLoader(new GlideImageLoader());
            main_page_scroll_banner.setImages(images);
            main_page_scroll_banner.setBannerAnimation(Transformer.DepthPage);
            // With a single image autoplay stays off, so the banner does not cycle back to the
            // same picture.
            if (images.size() > 1) {
                main_page_scroll_banner.isAutoPlay(true);
            } else {
                main_page_scroll_banner.isAutoPlay(false);
            }
            // Five seconds between pages, as setDelayTime takes milliseconds.
            main_page_scroll_banner.setDelayTime(5000);
            main_page_scroll_banner.setIndicatorGravity(6);
            main_page_scroll_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    int size = resultListBeans.size();
                    // Bounds check, the same as position < size: with 3 banners, positions 0 to 2
                    // open their link and position 3 (3 >= 4 is false) is ignored.
                    if (size >= position + 1) {
                        MainPageBannerBean.ResultListBean resultListBean = resultListBeans.get(position);
                        RouterManager.jumpToCommonWebviewPage(resultListBean.getLinkedUrl());
                    }
                }
            });
            main_page_scroll_banner.start();
            // Called after start so the default image is hidden now that resultListBeans is
            // non-empty.
            refreshBannerLayout();
        }
    }

    /**
     * 搜索条件切换，刷新ListView。
     *
     * @param category 0->热门 1->折扣
     */
    private void refreshListViewBySearchConditionChanged(int category) {
        // Tapping the tab already selected does nothing. Only the display changes here; no request
        // is sent, since both lists are already kept.
        if (currentCategory != category) {
            currentCategory = category;
            // Any value other than 0 or 1 falls back to 0; for example 2 is stored and then reset
            // to 0, which selects the distance tab.
            if (currentCategory != 0 && currentCategory != 1) {
                currentCategory = 0;
            }
            // 选择距离的时候
            if (currentCategory == 0) {
                // Every view is null-checked, as the header and bar views may not be bound yet
                // when this runs.
                if (main_page_header_location != null) {
                    main_page_header_location.setTextColor(orangeColor);
                }
                if (main_page_header_location_underline != null) {
                    main_page_header_location_underline.setVisibility(View.VISIBLE);
                }
                if (main_page_header_discount != null) {
                    main_page_header_discount.setTextColor(grayColor);
                }
                if (main_page_header_discount_underline != null) {
                    main_page_header_discount_underline.setVisibility(View.GONE);
                }
                if (main_page_category_bar_location != null) {
                    main_page_category_bar_location.setTextColor(orangeColor);
                }
                if (main_page_category_bar_location_underline != null) {
                    main_page_category_bar_location_underline.setVisibility(View.VISIBLE);
                }
                if (main_page_category_bar_discount != null) {
                    main_page_category_bar_discount.setTextColor(grayColor);
                }
                if (main_page_category_bar_discount_underline != null) {
                    main_page_category_bar_discount_underline.setVisibility(View.GONE);
                }
                // Restyling both the header tabs and the sticky bar tabs keeps them in sync before
                // the adapter is switched to the stored distance list.
                if (mainPageStoreListAdapter != null && listview_stores_items != null) {
                    mainPageStoreListAdapter.setData(storeBeansByDistance);
                }
            }
            // 选择折扣优惠的时候
            if (currentCategory == 1) {
                if (main_page_header_location != null) {
                    main_page_header_location.setTextColor(grayColor);
                }
                if (main_page_header_location_underline != null) {
                    main_page_header_location_underline.setVisibility(View.GONE);
                }
                if (main_page_header_discount != null) {
                    main_page_header_discount.setTextColor(orangeColor);
                }
                if (main_page_header_discount_underline != null) {
                    main_page_header_discount_underline.setVisibility(View.VISIBLE);
                }
                if (main_page_category_bar_location != null) {
                    main_page_category_bar_location.setTextColor(grayColor);
                }
                if (main_page_category_bar_location_underline != null) {
                    main_page_category_bar_location_underline.setVisibility(View.GONE);
                }
                if (main_page_category_bar_discount != null) {
                    main_page_category_bar_discount.setTextColor(orangeColor);
                }
                if (main_page_category_bar_discount_underline != null) {
                    main_page_category_bar_discount_underline.setVisibility(View.VISIBLE);
                }
                // Shows whatever discount pages are already held; the list may be empty if no
                // discount page has been accepted yet.
                if (mainPageStoreListAdapter != null && listview_stores_items != null) {
                    mainPageStoreListAdapter.setData(storeBeansByDiscount);
                }
            }
        }
    }

    /**
     * Must run before any header view is used; initStoreList calls it right after inflating
     * headerView.
     */
    private void initHeaderView() {
        main_page_header_location = (TextView) headerView.findViewById(R.id.main_page_header_location);
        main_page_header_location_underline = headerView.findViewById(R.id.main_page_header_location_underline);
        main_page_header_discount = (TextView) headerView.findViewById(R.id.main_page_header_discount);
        main_page_header_discount_underline = headerView.findViewById(R.id.main_page_header_discount_underline);
        main_page_tag_graduated = (LinearLayout) headerView.findViewById(R.id.main_page_tag_graduated);
        main_page_header_layout_location = (LinearLayout) headerView.findViewById(R.id.main_page_header_layout_location);
        main_page_header_layout_search_store = (RelativeLayout) headerView.findViewById(R.id.main_page_header_layout_search_store);
        main_page_scroll_banner = (Banner) headerView.findViewById(R.id.main_page_scroll_banner);

        main_page_header_location_now = (TextView) headerView.findViewById(R.id.main_page_header_location_now);

        main_page_scroll_banner_default = headerView.findViewById(R.id.main_page_scroll_banner_default);
    }

    private void addClickListenerToHeaderViews() {
        //重新定位
        main_page_header_layout_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls the same first-page load as pull-to-refresh. That load picks the
                // location again before requesting, and stops the spinner when it has none.
                swiperefreshlayout_stores_items.setRefreshing(true);
                retrievesStoresDistanceAndDiscountFirstPage();
            }
        });
        //跳转到搜索商家页面
        main_page_header_layout_search_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.jumpToSearchStoreActivity();
            }
        });
        //跳转到毕业生优惠页面
        main_page_tag_graduated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member id is appended unencoded to the page address built from
                // PubConstants.CURRENT_ENVIRONMENT.
                String mid = AccountManager.getMid();
                final String url = PubConstants.CURRENT_ENVIRONMENT + "/app/appRedirect?appMenuId=1003&sourceFrom=android&mid=" + mid;

                RouterManager.jumpToCommonWebviewPage(url);
            }
        });
        // The register and novice tags are bound here rather than in initHeaderView, so they exist
        // only after this method runs.
        main_page_tag_register = (LinearLayout) headerView.findViewById(R.id.main_page_tag_register);
        main_page_tag_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新会员注册教程
                RouterManager.jumpToCommonWebviewPage("https://wwww.baidu.com");
            }
        });
        main_page_tag_novice = (LinearLayout) headerView.findViewById(R.id.main_page_tag_novice);
        main_page_tag_novice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用优惠教程
                RouterManager.jumpToCommonWebviewPage("https://wwww.baidu.com");
            }
        });
    }

    /*
     * 开始接受位置更新请求
     */
    private void initTencentLocationService() {
        // The request object is built once and reused on every resume, so its cache and level
        // settings apply to all registrations.
        if (request == null) {
            request = TencentLocationRequest.create();
            //允许使用缓存的位置
            request.setAllowCache(true);
            //定位返回级别
            request.setRequestLevel(3);
        }
        if (locationManager == null) {
            locationManager = TencentLocationManager.getInstance(StudentFoodDiscountApplication.studentFoodDiscountApplication);
        }
        // Registered in onResume and removed in onPause, so location callbacks reach this fragment
        // only while it is resumed.
        locationManager.requestLocationUpdates(request, this);
    }

    /*
     * 取消位置更新请求
     */
    private void unregisterLocationListener() {
        // Gets the manager if onPause runs before any onResume created it, so removeUpdates always
        // has an instance.
        if (locationManager == null) {
            locationManager = TencentLocationManager.getInstance(StudentFoodDiscountApplication.studentFoodDiscountApplication);
        }
        locationManager.removeUpdates(this);
    }

    /**
     * 请求Banner信息
     */
    private void retrieveBanners() {
        if (bannerPresenter != null) {
            bannerPresenter.findAdvertList(PubConstants.BANNER_POSITION_MAIN_PAGE);
        }
    }

    /**
     * 请求商家列表(第一次)
     */
    private void retrievesStoresDistanceAndDiscountFirstPage() {
        // Does nothing while any store request is pending. Page numbers go back to 1 so the next
        // accepted page of each list replaces that list instead of extending it.
        if (isEnableRequestStoreData()) {
            pageIndexDistance = 1;
            pageIndexDiscount = 1;
            // The location in use is cleared so a new one is chosen: the latest fix from
            // onLocationChanged first, then the SDK's last known location.
            StudentCardLocationManager.getInstance().setUsingTencentLocation(null);
            if (locationManager == null) {
                locationManager = TencentLocationManager.getInstance(StudentFoodDiscountApplication.studentFoodDiscountApplication);
            }
            if (storeListPresenter != null) {
                StudentCardLocationManager studentCardLocationManager = StudentCardLocationManager.getInstance();
                if (studentCardLocationManager.getUsingTencentLocation() == null) {
                    TencentLocation tencentLocation = studentCardLocationManager.getCurrentTencentLocation();
                    // With no location at all nothing is sent and the busy flags stay false, so a
                    // later fix or refresh can try again; only the spinner is stopped.
                    if (tencentLocation == null) {
                        TencentLocation tencentLocationCache = locationManager.getLastKnownLocation();
                        if (tencentLocationCache == null) {
                            if (swiperefreshlayout_stores_items != null && swiperefreshlayout_stores_items.isRefreshing()) {
                                swiperefreshlayout_stores_items.setRefreshing(false);
                            }
                            return;
                        }
                        studentCardLocationManager.setUsingTencentLocation(tencentLocationCache);
                    } else {
                        studentCardLocationManager.setUsingTencentLocation(tencentLocation);
                    }
                }
                TencentLocation usingTencentLocation = studentCardLocationManager.getUsingTencentLocation();
                // Both lists are requested with the same location object, so both responses can
                // pass the coordinate check in the success callbacks.
                storeListPresenter.requestStoreListByDistance(pageIndexDistance, usingTencentLocation, "");
                storeListPresenter.requestStoreListByDiscount(pageIndexDiscount, usingTencentLocation, "");
                // The flags are set after both requests are sent and block further store requests
                // until each list's callback clears them.
                isStoresDistanceRefreshing = true;
                isStoresDiscountRefreshing = true;
                // The header shows the address of the location used for this load, and keeps its
                // old text when the address is empty.
                String address = usingTencentLocation.getAddress();
                if (!TextUtils.isEmpty(address) && main_page_header_location_now != null) {
                    main_page_header_location_now.setText(address);
                }
            }
        }
    }

    /**
     * 请求商家列表(距离)，更多
     */
    private void retrieveStoresByDistanceMore() {
        // Unlike the first-page load this keeps the location already in use, so page N uses the
        // same coordinates as page 1; it only picks one if none is set.
        if (isEnableRequestStoreData()) {
            if (locationManager == null) {
                locationManager = TencentLocationManager.getInstance(StudentFoodDiscountApplication.studentFoodDiscountApplication);
            }
            if (storeListPresenter != null) {
                StudentCardLocationManager studentCardLocationManager = StudentCardLocationManager.getInstance();
                if (studentCardLocationManager.getUsingTencentLocation() == null) {
                    TencentLocation tencentLocation = studentCardLocationManager.getCurrentTencentLocation();
                    if (tencentLocation == null) {
                        TencentLocation tencentLocationCache = locationManager.getLastKnownLocation();
                        if (tencentLocationCache == null) {
                            if (swiperefreshlayout_stores_items != null && swiperefreshlayout_stores_items.isRefreshing()) {
                                swiperefreshlayout_stores_items.setRefreshing(false);
                            }
                            return;
                        }
                        studentCardLocationManager.setUsingTencentLocation(tencentLocationCache);
                    } else {
                        studentCardLocationManager.setUsingTencentLocation(tencentLocation);
                    }
                }
                TencentLocation usingTencentLocation = studentCardLocationManager.getUsingTencentLocation();
                // pageIndexDistance is already the next page, since each accepted page increments
                // it; after page 1 it is 2.
                storeListPresenter.requestStoreListByDistance(pageIndexDistance, usingTencentLocation, "");
                isStoresDistanceLoading = true;
            }
        }
    }

    /**
     * 请求商家列表(优惠)，更多
     */
    private void retrieveStoresByDiscountMore() {
        if (isEnableRequestStoreData()) {
            // Discount paging keeps the location in use, as distance paging does, so the next
            // page belongs to the same place as the pages before it.
            if (locationManager == null) {
                locationManager = TencentLocationManager.getInstance(StudentFoodDiscountApplication.studentFoodDiscountApplication);
            }
            if (storeListPresenter != null) {
                StudentCardLocationManager studentCardLocationManager = StudentCardLocationManager.getInstance();
                if (studentCardLocationManager.getUsingTencentLocation() == null) {
                    TencentLocation tencentLocation = studentCardLocationManager.getCurrentTencentLocation();
                    if (tencentLocation == null) {
                        TencentLocation tencentLocationCache = locationManager.getLastKnownLocation();
                        if (tencentLocationCache == null) {
                            if (swiperefreshlayout_stores_items != null && swiperefreshlayout_stores_items.isRefreshing()) {
                                swiperefreshlayout_stores_items.setRefreshing(false);
                            }
                            return;
                        }
                        studentCardLocationManager.setUsingTencentLocation(tencentLocationCache);
                    } else {
                        studentCardLocationManager.setUsingTencentLocation(tencentLocation);
                    }
                }
                TencentLocation usingTencentLocation = studentCardLocationManager.getUsingTencentLocation();
                // Requests the next discount page, numbered by pageIndexDiscount, which the
                // discount success callback advances.
                storeListPresenter.requestStoreListByDiscount(pageIndexDiscount, usingTencentLocation, "");
                isStoresDiscountLoading = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initTencentLocationService();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterLocationListener();
    }

    /*
     *  定位被成功改变后的通知
     *  @param TencentLocation 位置对象，如果错误，对象为空
     *  @param error           错误码
     *  @param reason          原因描述
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // A null location from a failed fix is stored as well, so the next load falls back to the
        // SDK's last known location.
        StudentCardLocationManager.getInstance().setCurrentTencentLocation(tencentLocation);
        if (tencentLocation != null) {
            StudentCardLocationManager.getInstance().saveLocationLongitudeLatitude(tencentLocation.getLongitude(), tencentLocation.getLatitude());
        }
        updateCityName(tencentLocation);
        // The automatic first load happens at most once, and only when both lists are empty and no
        // request is pending. It counts as done only once a request went out.
        if (!isAlreadyRequestStoreFirst && storeBeansByDistance.size() == 0 && storeBeansByDiscount.size() == 0 && isEnableRequestStoreData()) {
            retrievesStoresDistanceAndDiscountFirstPage();
            // Re-reading the gate after the call tells whether a request went out: a sent request
            // sets both refreshing flags, so the gate reads false and this becomes true; with no
            // location it stays false and the next fix tries again.
            isAlreadyRequestStoreFirst = !isEnableRequestStoreData();
        }
    }

    /**
     * 位置提供者状态发生变化时的通知(未知源,GPS,以及其它状态)
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        // Provider status changes leave every field and view unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ("wifi".equals(name)) {
                if (status == 5) {
                }
            }
        }
    }

    /**
     * 更新CityName
     */
    private void updateCityName(TencentLocation tencentLocation) {
        // Both branches store the new name, so in effect the city is saved whenever a fix reports
        // a non-empty name different from the current one.
        if (tencentLocation != null) {
            String cityNameNow = tencentLocation.getCity();
            if (!TextUtils.isEmpty(cityNameNow)) {
                if (TextUtils.isEmpty(currentCityName)) {
                    currentCityName = cityNameNow;
                    StudentCardLocationManager.getInstance().saveLocationCity(cityNameNow);
                } else if (!currentCityName.equals(cityNameNow)) {
                    currentCityName = cityNameNow;
                    StudentCardLocationManager.getInstance().saveLocationCity(currentCityName);
                }
            }
        }
    }

    /**
     * 请求位置权限
     */
    private void requestLocationPermission() {
        // Below Marshmallow location permission comes from the manifest, so nothing is asked at
        // runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
            int permissionResult = ContextCompat.checkSelfPermission(StudentFoodDiscountApplication.studentFoodDiscountApplication, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                // Asked through the host activity, so the result goes to that activity's
                // permission callback with REQUEST_CODE_COARSE_PERMISSION.
                ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_CODE_COARSE_PERMISSION);
            }
        }
    }

    /**
     * 商家列表(距离) 请求数据成功
     */
    @Override
    public void onGetStoreListByDistanceSuccess(StoreListBean storeListBean) {
        // Flags and indicators are cleared first, so even an empty or rejected response unblocks
        // the next request.
        refreshDistanceStatus();
        if (storeListBean != null && mainPageStoreListAdapter != null && storeListBean.getList() != null && storeListBean.getList().size() > 0) {
            //使用腾讯位置服务的项目
            TencentLocation usingLocation = StudentCardLocationManager.getInstance().getUsingTencentLocation();
            // Without a location in use, no response can be matched, so the page is dropped.
            if (usingLocation != null) {
                try {
                    String usingLngStr = String.valueOf(usingLocation.getLongitude());
                    String usingLatStr = String.valueOf(usingLocation.getLatitude());
                    String backLng = storeListBean.getLng();
                    String backLat = storeListBean.getLat();
                    // The response must echo the coordinates used, compared as strings: a
                    // longitude of 116.3 becomes "116.3", and a page answering another location,
                    // such as one sent before a refresh picked a new fix, is ignored.
                    if (!TextUtils.isEmpty(backLng) && !TextUtils.isEmpty(backLat) && backLng.equals(usingLngStr) && backLat.equals(usingLatStr)) {
                        // Page 1 replaces the list and later pages append; the index moves on only
                        // for accepted non-empty pages, so an empty page leaves it as it was.
                        if (pageIndexDistance == 1) {
                            pageIndexDistance++;
                            storeBeansByDistance.clear();
                            storeBeansByDistance.addAll(storeListBean.getList());
                            // The list is updated in any case, but the adapter is refreshed only
                            // when this tab is shown; otherwise the data appears on the next tab
                            // switch.
                            if (currentCategory == 0) {
                                mainPageStoreListAdapter.setData(storeBeansByDistance);
                            }
                        } else {
                            pageIndexDistance++;
                            storeBeansByDistance.addAll(storeListBean.getList());
                            if (currentCategory == 0) {
                                mainPageStoreListAdapter.setData(storeBeansByDistance);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 商家列表(距离) 请求数据失败
     */
    @Override
    public void onGetStoreListByDistanceFailed(String failureMessage) {
        // Failure also clears the distance flags, so the same page can be asked for again by
        // scrolling or refreshing.
        refreshDistanceStatus();
        showNetworkErrorToast();
    }

    /**
     * 刷新距离列表上拉、下拉状态
     */
    private void refreshDistanceStatus() {
        // The swipe layout is shared by both lists, so finishing either list stops both the
        // spinner and the loading footer, even while the other request is still pending.
        isStoresDistanceRefreshing = false;
        isStoresDistanceLoading = false;
        if (swiperefreshlayout_stores_items != null) {
            swiperefreshlayout_stores_items.setRefreshing(false);
            swiperefreshlayout_stores_items.setLoading(false);
        }
    }

    /**
     * 商家列表(优惠) 请求数据成功
     */
    @Override
    public void onGetStoreListByDiscountSuccess(StoreListBean storeListBean) {
        refreshDiscountStatus();
        // Same acceptance rules as the distance callback: coordinates must match the location in
        // use, page 1 replaces, later pages append, and the index moves on only for an accepted
        // non-empty page.
        if (storeListBean != null && mainPageStoreListAdapter != null && storeListBean.getList() != null && storeListBean.getList().size() > 0) {
            //使用腾讯位置服务的项目
            TencentLocation usingLocation = StudentCardLocationManager.getInstance().getUsingTencentLocation();
            if (usingLocation != null) {
                try {
                    String usingLngStr = String.valueOf(usingLocation.getLongitude());
                    String usingLatStr = String.valueOf(usingLocation.getLatitude());
                    String backLng = storeListBean.getLng();
                    String backLat = storeListBean.getLat();
                    if (!TextUtils.isEmpty(backLng) && !TextUtils.isEmpty(backLat) && backLng.equals(usingLngStr) && backLat.equals(usingLatStr)) {
                        if (pageIndexDiscount == 1) {
                            storeBeansByDiscount.clear();
                            pageIndexDiscount++;
                            storeBeansByDiscount.addAll(storeListBean.getList());
                            if (currentCategory == 1) {
                                mainPageStoreListAdapter.setData(storeBeansByDiscount);
                            }
                        } else {
                            pageIndexDiscount++;
                            storeBeansByDiscount.addAll(storeListBean.getList());
                            if (currentCategory == 1) {
                                mainPageStoreListAdapter.setData(storeBeansByDiscount);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 商家列表(优惠) 请求数据失败
     */
    @Override
    public void onGetStoreListByDiscountFailed(String failureMessage) {
        refreshDiscountStatus();
        showNetworkErrorToast();
    }

    /**
     * 距离和优惠列表未在刷新
     */
    private boolean isEnableRequestStoreData() {
        // One gate covers both lists: a pending distance page also blocks discount paging and any
        // first-page load.
        return !isStoresDistanceRefreshing && !isStoresDistanceLoading && !isStoresDiscountRefreshing && !isStoresDiscountLoading;
    }

    /**
     * 刷新优惠列表上拉、下拉状态
     */
    private void refreshDiscountStatus() {
        isStoresDiscountRefreshing = false;
        isStoresDiscountLoading = false;
        if (swiperefreshlayout_stores_items != null) {
            swiperefreshlayout_stores_items.setLoading(false);
            swiperefreshlayout_stores_items.setRefreshing(false);
        }
    }

    /**
     * 首页Banner信息请求成功
     */
    @Override
    public void onGetMainPageBannerSuccess(MainPageBannerBean mainPageBannerBean) {
        initBanner(mainPageBannerBean);
    }

    /**
     * 首页Banner信息请求失败
     */
    @Override
    public void onGetMainPageBannerFailed(String failureMessage) {
    }

    /**
     * 根据Banner数据切换默认图与Banner的显示
     */
    private void refreshBannerLayout() {
        // Shows the default image when there are no banner items and the banner otherwise; it does
        // nothing until both views are bound.
        if (main_page_scroll_banner_default != null && main_page_scroll_banner != null) {
            if (resultListBeans != null && resultListBeans.size() > 0) {
                main_page_scroll_banner_default.setVisibility(View.GONE);
                main_page_scroll_banner.setVisibility(View.VISIBLE);
            } else {
                main_page_scroll_banner_default.setVisibility(View.VISIBLE);
                main_page_scroll_banner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示网络错误
     */
    private void showNetworkErrorToast() {

        // The toast from initView is reused, so a refresh whose two requests both fail shows the
        // message through one toast.
        if (toast == null) {
            toast = Toast.makeText(StudentFoodDiscountApplication.studentFoodDiscountApplication, R.string.student_card_network_error, Toast.LENGTH_SHORT);
        }
        toast.setText(R.string.student_card_network_error);
        toast.show();
    }

}
