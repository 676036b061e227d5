/*
 * Base for screens: it wraps content in a BaseLayout that owns the title, right button and no-data
 * view, and wires shared services in onCreate. Subclass layouts go through setContentView into
 * that layout, and the subclass's init() runs once the layout is inflated. The activity forwards
 * permission callbacks to its CheckPermissionHelp and drives one progress dialog for BaseView. It
 * closes itself on a "finish_activity" EventBus string or a SAFE_EXIT broadcast. listenerKeyDown
 * turns Back into a press-twice-to-exit gesture.
 */
package com.basic.framework.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Toast;

import com.basic.framework.R;
import com.basic.framework.Util.MIUIUtils;
import com.basic.framework.Util.SoftkeyboardUtil;
import com.basic.framework.Util.TextUtil;
import com.basic.framework.Util.permission.CheckPermissionHelp;
import com.basic.framework.Util.permission.PermissionInfo;
import com.basic.framework.config.SwipeBackConfig;
import com.basic.framework.manager.BroadcastActionManager;
import com.basic.framework.mvp.view.BaseView;
import com.basic.framework.widget.custom.BaseLayout;
import com.basic.framework.widget.dialog.BkProgressDialog;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 所有Acitivity继承此类
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Returns null until onCreate has created the helper.
     */
    public CheckPermissionHelp getPermissionHelp() {
        return permissionHelp;
    }

    public CheckPermissionHelp permissionHelp;


    public static volatile boolean SWITCH_SHOW_CUN_GUAN_VIEW = false;

    /**
     * Root view built in onCreate; every title, button and no-data method delegates to it, so they
     * must not be called before onCreate.
     */
    protected BaseLayout baseView;

    /**
     * False until listenerKeyDown() is called; only then does onKeyDown intercept Back.
     */
    private boolean isListenerKeyDown;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because the permission and activity-result overrides forward to it
        // unconditionally.
        permissionHelp = new CheckPermissionHelp(this);
        baseView = new BaseLayout(this);
        // Calls the superclass version, because the override below would route into baseView,
        // which is what is being installed here.
        super.setContentView(baseView);
        // Registration lets onEventMainThread receive posted strings; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        SwipeBackConfig.onCreate(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(netWorkChangeBroadcastReceiver, getIntentFilter());
        initProgress();
        if (isDoSoftKeyboardStatusBar()) {
            SoftkeyboardUtil.StatusBarFitHelp.assist(baseView);
        }
    }
    public void checkSelfPermission( PermissionInfo permissionInfo) {
        permissionHelp.checkSelfPermission(permissionInfo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelp.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 添加广播filter
     */
    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(BroadcastActionManager.SAFE_EXIT);
        return intentFilter;
    }


    /**
     * 隐藏返回按钮
     */
    public void hideBackBtn() {
        baseView.hideBackBtn();
    }

    /**
     * 显示返回按钮
     */
    public void showBackBtn() {
        baseView.showBackBtn();
    }

    /**
     * 隐藏Title
     */
    public void hideTitle() {
        baseView.hideTitle();
    }

    /**
     * 显示Title
     */
    public void showTitle() {
        baseView.showTitle();
    }

    /**
     * 设置Title
     */
    public void setTitle(String title) {
        baseView.setTitle(title);
    }

    /**
     * 设置标题
     *
     * @param title   标题文本
     * @param colorId 标题颜色
     */
    public void setTitle(String title, int colorId) {
        // colorId is a color resource id, resolved to a color value before it reaches the layout.
        baseView.setTitle(title, getResources().getColor(colorId));
    }

    public void setTitle(int titleId) {
        baseView.setTitle(getString(titleId));
    }

    public void setTitle(int titleId, int colorId) {
        baseView.setTitle(getString(titleId), getResources().getColor(colorId));
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layout is inflated through a ViewStub inside baseView, and init() runs from the
        // inflate callback, so views from the subclass layout can be found there.
        baseView.setContentView(layoutResID, new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                init();
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackConfig.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate. The receiver and EventBus are released, and the progress
        // dialog is dismissed before the window goes; swipe-back cleanup runs after
        // super.onDestroy.
        unregisterReceiver(netWorkChangeBroadcastReceiver);
        if (bkProgressDialog != null) {
            bkProgressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        SwipeBackConfig.onDestroy(this);
    }

    public BaseLayout getBaseView() {
        return baseView;
    }

    /**
     * 设置跳转按钮事件
     */
    public void setNavigationOnClickListener(View.OnClickListener navigationOnClickListener) {
        baseView.setNavigationOnClickListener(navigationOnClickListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 是否显示进度条
     */
    private boolean showProgress = true;
    /**
     * Created in onCreate and shared by showProgress and hideProgress.
     */
    private BkProgressDialog bkProgressDialog;

    @Override
    public void showProgress() {
        // Does nothing while finishing, when showProgress(false) was set, or before the dialog
        // exists.
        if (!isFinishing() && showProgress && bkProgressDialog != null) {
            bkProgressDialog.show();
        }
    }


    private void initProgress() {
        if (bkProgressDialog == null) {
            bkProgressDialog = BkProgressDialog.getInstance(this);
        }
    }

    @Override
    public void hideProgress() {
        if (!isFinishing() && bkProgressDialog != null && bkProgressDialog.isShowing()) {
            bkProgressDialog.dismiss();
        }
    }

    /**
     * 收到"finish_activity"事件时关闭本页面
     *
     * @param event 事件内容
     */
    public void onEventMainThread(String event) {
        // EventBus delivers this on the main thread to every registered BaseActivity, so one
        // "finish_activity" post closes them all.
        if (TextUtil.isEquals(event, "finish_activity"))
            finish();
    }

    @Override
    public void finish() {
        // The soft keyboard is closed before the activity finishes.
        SoftkeyboardUtil.closeSoft(this);
        super.finish();
    }

    /**
     * Success and failure both just end the progress display.
     */
    @Override
    public void onSuccess() {
        hideProgress();
    }

    @Override
    public void onFailure() {
        hideProgress();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isFinish() {
        return isFinishing();
    }

    /**
     * 设置右边按钮
     */
    public void setRightBtn(String s) {
        baseView.setRightBtn(s);
    }

    public void cancelRightBtn() {
        baseView.cancelRightBtn();
    }

    /**
     * 传一个view
     */
    public void setRightView(View view) {
        baseView.setRightView(view);
    }

    /**
     * 设置右边按钮
     */
    public void setRightBtn(int sId) {
        baseView.setRightBtn(getString(sId));
    }

    /**
     * 获取按钮内容
     */
    public String getRightBtnText() {
        return baseView.getRightBtnText();
    }

    /**
     * 动态设置右按钮点击事件
     */
    public void setRightBtn(String text, View.OnClickListener onClickListener) {
        baseView.setRightBtn(text, onClickListener);
    }

    /**
     * 右侧按钮点击事件
     */
    public void setRightBtn(View.OnClickListener onClickListener) {
        baseView.setRightBtn(onClickListener);
    }

    /**
     * 是否需要处理软键盘的显示收回
     */
    protected boolean isDoSoftKeyboardStatusBar() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press exit, measured against waitTime. Example: touchTime 0, a press at 10000 ms
        // gives 10000 ≥ 2000, so it shows the tip and stores 10000. A press at 11500 ms is only
        // 1500 apart, so it posts "finish_activity" and exits the app. Returning true consumes
        // Back, so the default back handling never runs while listening.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (isListenerKeyDown) {
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - touchTime) >= waitTime) {
                            String title = getResources().getString(R.string.basic_framework_mainactivity_quit_tips);
                            Toast.makeText(getContext(), title, Toast.LENGTH_LONG).show();
                            touchTime = currentTime;
                        } else {
                            EventBus.getDefault().post("finish_activity");
                            App.getInstance().exit();
                        }
                        return true;
                    }
                    break;

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the helper see the return from the settings screen it started.
        permissionHelp.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Window in milliseconds within which a second Back press exits.
     */
    private long waitTime = 2000;
    /**
     * Time of the last tip-showing Back press; 0 makes the first press always show the tip.
     */
    private long touchTime = 0;

    public void listenerKeyDown() {
        isListenerKeyDown = true;
    }

    /**
     * 是否显示进度条
     */
    public void showProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    @Override
    public boolean isShowProgress() {
        return showProgress;
    }

    /**
     * 动态设置显示NoDataView
     */
    public void showNoDataView(boolean isShow) {
        baseView.showNodataView(isShow);
    }

    @Override
    public void isMaxListCount(boolean isMaxLists) {

    }

    /**
     * 改变状态栏字体
     */
    public void changeActionBarIconTextColorForLightBg() {
        // MIUI uses its own window flag set by reflection; other systems use the light-status-bar
        // UI flag.
        if (MIUIUtils.isMIUI()) {
            MIUISetStatusBarLightMode(this, true);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    //修改miui系统状态栏字体颜色
    private boolean MIUISetStatusBarLightMode(Activity activity, boolean darkmode) {
        // darkmode true means dark status bar text. The result is true only when the MIUI
        // reflection calls succeed, but the status bar color is still set on Lollipop and above
        // even if they fail.
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object argument to getInt is not used.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    // setExtraFlags takes (value, mask): the same flag as both sets the bit, while
                    // 0 under the mask clears it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                    //同时通过系统方式设置状态栏字体颜色
                    if (darkmode) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (darkmode) {
                    window.setStatusBarColor(Color.WHITE);
                } else {
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
        }
        return result;
    }

    /**
     * 初始化界面
     */
    protected abstract void init();


    /**
     * Created with the activity, so it already exists when onCreate registers it.
     */
    CustomBroadcastReceiver netWorkChangeBroadcastReceiver = new CustomBroadcastReceiver();

    /**
     * 自定义广播接收器
     */
    public class CustomBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions arrive here because getIntentFilter registered them.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {// 网络状态改变
            } else if (intent.getAction().equals(BroadcastActionManager.SAFE_EXIT)) {
                // SAFE_EXIT finishes this activity, and with it every other open BaseActivity that
                // received the broadcast.
                finish();
            }
        }
    }
}
