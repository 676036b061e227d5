/*
 * Hosts the four-tab home screen: a ViewPager fed by MainActivityPagerAdapter and a row of tab
 * views built by that adapter, kept in step through selectTab. After building the tabs, init asks
 * the server about a newer app version, registers the push registration id, and may suggest
 * turning notifications on. The activity serves as both the version-check view and the push view,
 * so the presenters report back through the callbacks at the bottom, which show an update dialog
 * or only log.
 */
package com.selmenex.studentfooddiscount.view.main;

import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.Util.LoggerUtils;
import com.basic.framework.Util.PushUtils;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.BuildConfig;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.mine.UpdateAppVersionBean;
import com.selmenex.studentfooddiscount.presenter.mine.UpdateAppVersionPresenter;
import com.selmenex.studentfooddiscount.presenter.push.PushPresenter;
import com.selmenex.studentfooddiscount.view.mine.UpdateAppVersionView;
import com.selmenex.studentfooddiscount.view.push.IPushView;
import com.selmenex.studentfooddiscount.widget.dialog.NotificationSuggestDialog;
import com.selmenex.studentfooddiscount.widget.dialog.UpdateVersionDialog;

import cn.jpush.android.api.JPushInterface;

/**
 * 首页：首页、权益、发现、我的四个tab
 */
@Route(path = "/main/mainpage")
public class MainActivity extends BaseActivity implements IPushView, UpdateAppVersionView {
    private static final String TAG = "MainActivity";
    /**
     * The server's platform id for Android.
     */
    private static final String APP_PLATFORM_ID = "1";
    /**
     * Indexed by tab position, so each array needs one entry per tab the adapter returns;
     * selectTab reads them with the child index.
     */
    private static final int[] TAB_ICONS_SELECTED = {R.drawable.main_main_selected,
            R.drawable.main_equity_selected, R.drawable.main_discovery_selected, R.drawable.main_mine_selected};
    private static final int[] TAB_ICONS_UNSELECTED = {R.drawable.main_main_unselected,
            R.drawable.main_equity_unselected, R.drawable.main_discovery_unselected, R.drawable.main_mine_unselected};

    private ViewPager viewPager;
    private LinearLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void init() {
        hideTitle();
        listenerKeyDown();
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        tabLayout = (LinearLayout) findViewById(R.id.main_tab_layout);
        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        MainActivityPagerAdapter adapter = new MainActivityPagerAdapter(this, getSupportFragmentManager(), titles);
        // With four pages, a limit of 3 keeps every other page alive whichever page is shown, so
        // switching tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click listener keeps its own tab index.
            final int position = i;
            View tab = adapter.getTabView(i);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, false);
                }
            });
            // A width of 0 with weight 1 splits the row into equal parts, one per tab.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The page-change listener does not fire for the starting page, so tab 0 is highlighted
        // directly.
        selectTab(0);

        new UpdateAppVersionPresenter(this).updateAppVersion();
        // The result comes back to onRegisterPushInfoSuccess or onRegisterPushInfoFailed, and both
        // only log.
        new PushPresenter(this).registerPushInfo(JPushInterface.getRegistrationID(this));
        // The suggestion dialog appears only when notifications are off for this app and
        // PushUtils.isCurrentVersionNotificationSugOpenDlgShowed returns false.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()
                && !PushUtils.isCurrentVersionNotificationSugOpenDlgShowed(this)) {
            new NotificationSuggestDialog(this, R.style.dialog_black_bg).show();
        }
    }

    /**
     * Repaints every tab on each call: the tab at position gets its selected icon and an orange
     * name, and all others get the unselected icon and colour.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            boolean selected = i == position;
            ((ImageView) tab.findViewById(R.id.main_tab_icon)).setBackgroundResource(
                    selected ? TAB_ICONS_SELECTED[i] : TAB_ICONS_UNSELECTED[i]);
            ((TextView) tab.findViewById(R.id.main_tab_name)).setTextColor(getResources().getColor(
                    selected ? R.color.colorOrange : R.color.main_tab_unselected));
        }
    }

    @Override
    public String getCurVersion() {
        // Reported to the version check as the version name from the build.
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public String getAppPlatformId() {
        return APP_PLATFORM_ID;
    }

    @Override
    public void onUpdateAppVersionSuccess(UpdateAppVersionBean updateAppVersionBean) {
        // Skips the dialog when there is no result or the activity is already finishing, because a
        // dialog needs a live window.
        if (updateAppVersionBean != null && !isFinishing()) {
            UpdateVersionDialog.showForUpdate(this, updateAppVersionBean);
        }
    }

    @Override
    public void onUpdateAppVersionFailure(String failureMessage) {
        LoggerUtils.debug(TAG, failureMessage);
    }

    @Override
    public void onRegisterPushInfoSuccess(String data) {
        LoggerUtils.debug(TAG, "push registered");
    }

    @Override
    public void onRegisterPushInfoFailed(String errorMsg) {
        LoggerUtils.debug(TAG, errorMsg);
    }

    /**
     * This activity only registers, so the unregister callbacks are left empty.
     */
    @Override
    public void onUnRegisterPushInfoSuccess(String data) {
    }

    @Override
    public void onUnRegisterPushInfoFailed(String errorMsg) {
    }
}
