/*
 * The settings screen links its rows to router jumps and presenter calls, and fetches the HTML
 * page URLs each time it opens so the about row has a link to open. It implements three view
 * interfaces so that the presenters it creates can report back to it. Version-check results either
 * open the update dialog or show a toast. Fetched URLs are saved through AccountManager, where the
 * about row later reads them. Logout starts a request to unbind this device's push registration id
 * and then clears the account, and the unbinding outcome is only logged.
 */
package com.selmenex.studentfooddiscount.view.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.Util.LoggerUtils;
import com.basic.framework.Util.TextUtil;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.BuildConfig;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.mine.HtmlURLBean;
import com.selmenex.studentfooddiscount.model.mine.UpdateAppVersionBean;
import com.selmenex.studentfooddiscount.presenter.mine.HtmlURLPresenter;
import com.selmenex.studentfooddiscount.presenter.mine.UpdateAppVersionPresenter;
import com.selmenex.studentfooddiscount.presenter.push.PushPresenter;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.view.push.IPushView;
import com.selmenex.studentfooddiscount.widget.dialog.UpdateVersionDialog;

import cn.jpush.android.api.JPushInterface;

/**
 * 设置：功能介绍、关于我们、检查更新、退出登录
 */
@Route(path = "/mine/SettingActivity")
public class SettingActivity extends BaseActivity implements UpdateAppVersionView, HtmlURLView, IPushView {
    /**
     * Logging tag for the push unbinding outcomes reported in the last two callbacks.
     */
    private static final String TAG = "SettingActivity";
    /**
     * The server's platform id for Android.
     */
    private static final String APP_PLATFORM_ID = "1";

    private TextView tv_setting_funcation_info, tv_setting_about, tv_setting_version;
    private LinearLayout layout_setting_update;
    private Button btn_setting_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init finds every view by id in this layout, so the content view has to be set before
        // those lookups.
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void init() {
        setTitle(R.string.mine_setting_title);
        tv_setting_funcation_info = (TextView) findViewById(R.id.tv_setting_funcation_info);
        tv_setting_about = (TextView) findViewById(R.id.tv_setting_about);
        tv_setting_version = (TextView) findViewById(R.id.tv_setting_version);
        layout_setting_update = (LinearLayout) findViewById(R.id.layout_setting_update);
        btn_setting_logout = (Button) findViewById(R.id.btn_setting_logout);

        // Shows the same build version name that getCurVersion reports to the version check.
        tv_setting_version.setText(getCurVersion());

        tv_setting_funcation_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.jumpToFuncationInfoActivity();
            }
        });

        tv_setting_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL comes from what onHtmlURLSuccess saved, on this launch or an earlier
                // one. If nothing is saved, or aboutUsUrl is empty, the tap does nothing.
                HtmlURLBean htmlURLBean = AccountManager.getHtmlURLBean();
                if (htmlURLBean != null && !TextUtil.isNull(htmlURLBean.aboutUsUrl)) {
                    RouterManager.jumpToCommonWebviewPage(htmlURLBean.aboutUsUrl);
                }
            }
        });

        layout_setting_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new presenter on this view, so the answer comes back through
                // onUpdateAppVersionSuccess or onUpdateAppVersionFailure.
                new UpdateAppVersionPresenter(SettingActivity.this).updateAppVersion();
            }
        });

        btn_setting_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unbinding request reads the mid now, before logout clears it.
                new PushPresenter(SettingActivity.this).unRegisterPushInfo(JPushInterface.getRegistrationID(SettingActivity.this));
                // Logout runs right after the unbinding request starts, not after it answers. The
                // result of that request only reaches the log callbacks below.
                AccountManager.logout();
            }
        });

        // Runs on every open, and a successful answer overwrites the URLs saved before.
        new HtmlURLPresenter(this).getHtmlURL();
    }

    @Override
    public String getCurVersion() {
        // The build's version name, returned unchanged.
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public String getAppPlatformId() {
        // Always the constant "1", the platform id sent to the server.
        return APP_PLATFORM_ID;
    }

    @Override
    public void onUpdateAppVersionSuccess(UpdateAppVersionBean updateAppVersionBean) {
        // A null answer, or one that arrives while the activity is closing, shows nothing, so no
        // dialog or toast is raised over a closing screen.
        if (updateAppVersionBean == null || isFinishing()) {
            return;
        }
        // Up to date (1) is said here; the dialog takes 2 and 3.
        if (!UpdateVersionDialog.showForUpdate(this, updateAppVersionBean)) {
            // A false return means no dialog was shown, so the user is told the app is already
            // current.
            ToastUtil.show(getString(R.string.mine_setting_newest_version));
        }
    }

    @Override
    public void onUpdateAppVersionFailure(String failureMessage) {
        // The presenter's message is shown as it is.
        ToastUtil.show(failureMessage);
    }

    @Override
    public void onHtmlURLSuccess(HtmlURLBean htmlURLBean) {
        // Saved rather than used at once; the about row reads it back on each tap.
        AccountManager.saveHtmlURLBean(htmlURLBean);
    }

    @Override
    public void onHtmlURLFaile(String failureMessage) {
        // The pages fall back to the URLs saved last time.
    }

    /**
     * Empty because this screen only unregisters push and never registers.
     */
    @Override
    public void onRegisterPushInfoSuccess(String data) {
    }

    @Override
    public void onRegisterPushInfoFailed(String errorMsg) {
    }

    @Override
    public void onUnRegisterPushInfoSuccess(String data) {
        // Success is only logged; logout has already gone ahead without waiting for it.
        LoggerUtils.debug(TAG, "push unregistered");
    }

    @Override
    public void onUnRegisterPushInfoFailed(String errorMsg) {
        // A failed unbinding is logged and does not undo the logout.
        LoggerUtils.debug(TAG, errorMsg);
    }
}
