/*
 * Starts the app's process-wide services in onCreate. It publishes itself as a static instance and
 * sets up ARouter navigation. It builds the shared HTTP client through ApiCreator with
 * OkHttpConfigImpl, then starts Umeng analytics with its WeChat platform settings, the Tingyun
 * agent and JPush, and registers the app with WeChat. The remaining overrides give
 * BasicApplication its title bar style and the set of activities it filters for swipe handling.
 * Debug logging in ARouter and JPush follows LoggerUtils.DEBUG.
 */
package com.selmenex.studentfooddiscount;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.basic.framework.Util.LoggerUtils;
import com.basic.framework.base.BasicApplication;
import com.basic.framework.config.TitleBarConfig;
import com.basic.framework.http.ApiCreator;
import com.networkbench.agent.impl.NBSAppAgent;
import com.selmenex.studentfooddiscount.api.OkHttpConfigImpl;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.selmenex.studentfooddiscount.view.account.LoginActivity;
import com.selmenex.studentfooddiscount.view.collection.CollectionActivity;
import com.selmenex.studentfooddiscount.view.equity.MemberFreeProductListActivity;
import com.selmenex.studentfooddiscount.view.equity.MemberProductDetailActivity;
import com.selmenex.studentfooddiscount.view.groupbooking.GroupBookingActivity;
import com.selmenex.studentfooddiscount.view.groupbooking.GroupBookingCommodityAc;
import com.selmenex.studentfooddiscount.view.groupbooking.OrderDetilsActivity;
import com.selmenex.studentfooddiscount.view.groupbooking.SubmitOrderActivity;
import com.selmenex.studentfooddiscount.view.helppower.HelpPowerActivity;
import com.selmenex.studentfooddiscount.view.location.TencentMapActivity;
import com.selmenex.studentfooddiscount.view.main.MainActivity;
import com.selmenex.studentfooddiscount.view.message.MessageListActivity;
import com.selmenex.studentfooddiscount.view.pay.PayResultActivity;
import com.selmenex.studentfooddiscount.view.store.StoreDetailActivity;
import com.selmenex.studentfooddiscount.view.store.StoreSearchActivity;
import com.selmenex.studentfooddiscount.view.vipcard.VipCardListActivity;
import com.selmenex.studentfooddiscount.view.web.CommonWebViewActivity;
import com.selmenex.studentfooddiscount.view.welcome.WelcomeActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class StudentFoodDiscountApplication extends BasicApplication {

    /**
     * Set once in onCreate and read statically elsewhere, for example by OkHttpConfigImpl to find
     * its cache directory; it is null until onCreate runs, so anything that reads it must run
     * after that.
     */
    public static StudentFoodDiscountApplication studentFoodDiscountApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before ApiCreator.init below: the OkHttpConfigImpl constructor calls
        // getFilesDir on this static field and would throw a NullPointerException if the field
        // were still null.
        studentFoodDiscountApplication = this;
        //打开调试
        if (LoggerUtils.DEBUG) {
            ARouter.openLog();
            //打开调试模式
            ARouter.openDebug();
            // 打印日志的时候打印线程堆栈
            ARouter.printStackTrace();
        }

        // The debug switches above are set before init so that they are already in effect while
        // initialisation runs.
        ARouter.init(this);
        ApiCreator.getInstance().init(new OkHttpConfigImpl());
        //初始化umeng的配置
        initUmengConfig();
        //初始化听云
        initTingyun();
        //初始化极光推送
        initJIGUANGPush();

        // Uses the same WECHAT_APP_ID that initUmengConfig passes to PlatformConfig.setWeixin, so
        // the SDK registration and the Umeng share config refer to one WeChat app.
        WXAPIFactory.createWXAPI(studentFoodDiscountApplication, PubConstants.WECHAT_APP_ID).registerApp(PubConstants.WECHAT_APP_ID);
    }

    /**
     * 初始化umeng的配置
     */
    private void initUmengConfig() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, null);
        PlatformConfig.setWeixin(PubConstants.WECHAT_APP_ID, "YOUR_WECHAT_APP_SECRET");
    }

    @Override
    protected TitleBarConfig getTitleBarConfig() {
        // getDimension returns the title size as a float in pixels, and the cast truncates it, so
        // 17.5 becomes 17.
        return new TitleBarConfig(
                R.color.colorWhite,
                R.drawable.arrow_back,
                (int) getResources().getDimension(R.dimen.title_bar_title_size));
    }

    @Override
    protected Class[] getSwipeFilterActivties() {
        // BasicApplication's swipe handling receives these classes as a filter list; any other
        // activity that needs the same treatment has to be added to this array by hand.
        return new Class[]{
                WelcomeActivity.class,
                MainActivity.class,
                LoginActivity.class,
                StoreDetailActivity.class,
                TencentMapActivity.class,
                StoreSearchActivity.class,
                CollectionActivity.class,
                MessageListActivity.class,
                MemberProductDetailActivity.class,
                GroupBookingActivity.class,
                MemberFreeProductListActivity.class,
                VipCardListActivity.class,
                PayResultActivity.class,
                GroupBookingCommodityAc.class,
                HelpPowerActivity.class,
                SubmitOrderActivity.class,
                OrderDetilsActivity.class,
                CommonWebViewActivity.class
        };
    }

    @Override
    protected String getUrlAddress() {
        // Returns null; the Retrofit base URL is supplied separately by
        // OkHttpConfigImpl.getBaseUrl.
        return null;
    }

    /**
     * 初始化听云
     */
    private void initTingyun() {
        NBSAppAgent.setLicenseKey("YOUR_TINGYUN_LICENSE_KEY").start(getApplicationContext());
    }

    /**
     * 初始化激光推送
     */
    private void initJIGUANGPush() {
        JPushInterface.init(this);
        JPushInterface.setDebugMode(LoggerUtils.DEBUG);
        // The registration ID is read and logged only when LoggerUtils.DEBUG is on, the same flag
        // that switched on JPush debug mode above.
        if (LoggerUtils.DEBUG) {
            // 获取自定义的Registration ID
            String registrationId = JPushInterface.getRegistrationID(studentFoodDiscountApplication);
            LoggerUtils.debug("JIGUANG", registrationId);
        }
    }
}
