/*
 * Static helpers that open app screens through ARouter by path string. Each one builds a route,
 * attaches extras under the keys the target screen reads, then navigates. No state is shared, and
 * every call starts from ARouter.getInstance(), so ARouter must be initialized before any of them
 * runs. Overloads for the same screen differ in which extras, flags or callback they add. Variants
 * that take an Activity and a NavCallback navigate from that activity and report the routing
 * outcome to the callback; the rest navigate without one.
 */
package com.selmenex.studentfooddiscount.model;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selmenex.studentfooddiscount.view.account.RegisterInfoActivity;
import com.selmenex.studentfooddiscount.view.message.MessageDetailActivity;
import com.selmenex.studentfooddiscount.view.store.StoreDetailActivity;
import com.selmenex.studentfooddiscount.view.web.CommonWebViewActivity;

public class RouterManager {

    //----------------------------------------------------------webview-------------------------------------------------------------
    public static void jumpToCommonWebviewPage(String loadUrl ) {
        // Only the URL is attached; the back-to-main and share extras are left unset, so the web
        // screen gets no value for them.
        ARouter
                .getInstance()
                .build("/widget/CommonWebViewActivity")
                .withString(CommonWebViewActivity.LOADURL_KEY, loadUrl)
                .navigation();
    }

    /**
     * @param loadUrl
     * @param needBackToMain
     * @param navCallback
     */
    public static void jumpToCommonWebviewPage(Activity activity, String loadUrl, boolean needBackToMain, NavCallback navCallback) {
        // Navigating with the given activity as context lets the callback hear whether the route
        // was found, lost, interrupted or arrived; needBackToMain goes under the key the web
        // screen defines for it.
        ARouter
                .getInstance()
                .build("/widget/CommonWebViewActivity")
                .withString(CommonWebViewActivity.LOADURL_KEY, loadUrl)
                .withBoolean(CommonWebViewActivity.NEED_BACK_TO_MAIN_KEY, needBackToMain)
                .navigation(activity, navCallback);
    }

    public static void jumpToCommonWebviewPage(String loadUrl, boolean needBackToMain) {
        // Same extras as the callback overload, but navigates with no activity or callback, so a
        // failed route lookup is not reported to the caller.
        ARouter
                .getInstance()
                .build("/widget/CommonWebViewActivity")
                .withString(CommonWebViewActivity.LOADURL_KEY, loadUrl)
                .withBoolean(CommonWebViewActivity.NEED_BACK_TO_MAIN_KEY, needBackToMain)
                .navigation();
    }

    public static void jumpToCommonWebviewPage(String definitionTitle,String loadUrl, boolean needBackToMain, boolean isNeedShare, String shareTitle, String shareContent, String shareUrl,String sharePicUrl) {
        // The share fields are attached even when isNeedShare is false, and null strings are
        // passed on as they are; definitionTitle goes under KEY_DEFINITION_TITLE and the share
        // picture is sent as a URL string.
        ARouter
                .getInstance()
                .build("/widget/CommonWebViewActivity")
                .withString(CommonWebViewActivity.LOADURL_KEY, loadUrl)
                .withBoolean(CommonWebViewActivity.NEED_BACK_TO_MAIN_KEY, needBackToMain)
                .withBoolean(CommonWebViewActivity.KEY_NEED_SHARE, isNeedShare)
                .withString(CommonWebViewActivity.KEY_SHARE_TITLE, shareTitle)
                .withString(CommonWebViewActivity.KEY_SHARE_CONTENT, shareContent)
                .withString(CommonWebViewActivity.KEY_SHARE_URL, shareUrl)
                .withString(CommonWebViewActivity.KEY_DEFINITION_TITLE, definitionTitle)
                .withString(CommonWebViewActivity.KEY_SHARE_PIC_URL,sharePicUrl)
                .navigation();
    }

    public static void jumpToCommonWebviewPage(String loadUrl, boolean needBackToMain, boolean isNeedShare,String shareTitle, String shareContent,String shareUrl,int shareLogo) {
        // Like the overload above, but the share image is an int under KEY_SHARE_LOGO rather than
        // a picture URL, and no definition title is set.
        ARouter
                .getInstance()
                .build("/widget/CommonWebViewActivity")
                .withString(CommonWebViewActivity.LOADURL_KEY, loadUrl)
                .withBoolean(CommonWebViewActivity.NEED_BACK_TO_MAIN_KEY, needBackToMain)
                .withBoolean(CommonWebViewActivity.KEY_NEED_SHARE, isNeedShare)
                .withString(CommonWebViewActivity.KEY_SHARE_TITLE, shareTitle)
                .withString(CommonWebViewActivity.KEY_SHARE_CONTENT, shareContent)
                .withString(CommonWebViewActivity.KEY_SHARE_URL, shareUrl)
                .withInt(CommonWebViewActivity.KEY_SHARE_LOGO, shareLogo)
                .navigation();
    }

    //--------------------------------------------------------------main tab模块-----------------------------------------------------------

    public static void jumpToMainPage() {
        // Opens the main page route with no extras or flags.
        ARouter
                .getInstance()
                .build("/main/mainpage")
                .navigation();
    }

    public static void jumpToMainPage(int flag) {
        // flag is handed to the launch intent unchanged, e.g. Intent.FLAG_ACTIVITY_CLEAR_TOP to
        // clear the screens above an existing main page; several flags must be OR-ed together by
        // the caller.
        ARouter.getInstance()
                .build("/main/mainpage")
                .withFlags(flag)
                .navigation();
    }

    public static void jumpToMainPage(Activity activity, NavCallback callback){
        // Reports the outcome of routing from activity to callback, so the caller can run
        // follow-up work once the main page route is reached.
        ARouter.getInstance()
                .build("/main/mainpage")
                .navigation(activity, callback);
    }

    //--------------------------------------------------------------优选模块-----------------------------------------------------------
    public static void jumpToTopStoresPage() {
        // Opens the top stores route under the store group with no extras.
        ARouter.getInstance()
                .build("/store/topstores")
                .navigation();
    }

    //--------------------------------------------------------------设置模块----------------------------------------------------------------
    /**
     * 我的业务信息
     */
    public static void jumpToMineInformationActivity() {
        // The settings helpers from here down to the wallet carry no extras; each only names a
        // route under the mine group.
        ARouter.getInstance()
                .build("/mine/MineInformationActivity")
                .navigation();
    }

    /**
     * 设置页面
     */
    public static void jumpToSettingActivity() {
        ARouter.getInstance()
                .build("/mine/SettingActivity")
                .navigation();
    }

    /**
     * 查找学校
     */
    public static void jumpToSchoolSearchActivity() {
        ARouter.getInstance()
                .build("/mine/SchoolSearchActivity")
                .navigation();
    }

    /**
     * 功能介绍
     */
    public static void jumpToFuncationInfoActivity() {
        ARouter.getInstance()
                .build("/mine/FuncationInfoActivity")
                .navigation();
    }

    public static void jumpToMineWalletActivity(){
        ARouter.getInstance()
                .build("/mine/MineWalletActivity")
                .navigation();
    }

    //------------------------------------- 商户详情页--------------------------------------

    /**
     * 只需传mer_id
     */
    public static void jumpToStoreDetailPage(String merId) {
        // A null or empty merId is ignored silently, since TextUtils.isEmpty covers both cases: no
        // navigation happens and the caller gets no signal.
        if (!TextUtils.isEmpty(merId)) {
            ARouter.getInstance()
                    .build("/store/storedetail")
                    .withString(StoreDetailActivity.KEY_MER_ID, merId)
                    .navigation();
        }
    }

    /**
     * 需要
     * merId，  商家Id
     * address,     地址
     * category, 分类
     * distance,    距离
     * discount     优惠力度
     * hornMessage  商家喇叭消息
     * imageUrl,   图片
     * highLight    喇叭消息加粗的位置
     */
    public static void jumpToStoreDetailPage(String merId, String merName, String address, String category, double distance, int discount, String hornMessage, String imageUrl, int highLight) {
        // Same merId guard as above; the remaining values are passed even if null or empty, with
        // distance as a double and discount and highLight as ints, under keys StoreDetailActivity
        // defines, so renaming a key there changes it here too.
        if (!TextUtils.isEmpty(merId)) {
            ARouter.getInstance()
                    .build("/store/storedetail")
                    .withString(StoreDetailActivity.KEY_MER_ID, merId)
                    .withString(StoreDetailActivity.KEY_MER_NAME, merName)
                    .withString(StoreDetailActivity.KEY_MER_ADDRESS, address)
                    .withString(StoreDetailActivity.KEY_MER_CATEGORY, category)
                    .withDouble(StoreDetailActivity.KEY_MER_DISTANCE, distance)
                    .withInt(StoreDetailActivity.KEY_MER_DISCOUNT, discount)
                    .withString(StoreDetailActivity.KEY_MER_HORN_MESSAGE, hornMessage)
                    .withString(StoreDetailActivity.KEY_MER_IMG_URL, imageUrl)
                    .withInt(StoreDetailActivity.KEY_MER_MSG_HIGHLIGHT, highLight)
                    .navigation();
        }
    }

    //--------------------- account module---------------
    public static void jumpToLoginActivity() {
        // Opens the login route with no extras.
        ARouter
                .getInstance()
                .build("/login/index")
                .navigation();
    }

    public static void jumpToLoginActivity(int flag) {
        // As with the main page, flag becomes the intent flags, e.g. FLAG_ACTIVITY_NEW_TASK |
        // FLAG_ACTIVITY_CLEAR_TASK to start login on a fresh task.
        ARouter.getInstance()
                .build("/login/index")
                .withFlags(flag)
                .navigation();
    }

    public static void jumpToRegisterActivity() {
        ARouter
                .getInstance()
                .build("/register/index")
                .navigation();
    }

    public static void jumpToRegisterInfoActivity(Activity activity, String mId, NavCallback callback) {
        // mId goes under RegisterInfoActivity.ACCOUNT_ID_KEY, and the callback lets the caller
        // react to the routing outcome.
        ARouter
                .getInstance()
                .build("/register/info")
                .withString(RegisterInfoActivity.ACCOUNT_ID_KEY, mId)
                .navigation(activity, callback);
    }

    public static void jumpToRegisterSuccessActivity(Activity activity, NavCallback callback) {
        // No extras are attached; only the routing outcome is reported back through callback.
        ARouter
                .getInstance()
                .build("/register/success")
                .navigation(activity, callback);
    }

    //------------------- map module-------------------------
    public static void jumpToTencentMapActivity(Activity activity, double longitude, double latitude, String title, NavCallback callback) {
        // Returns without navigating if activity or callback is null, so the caller gets no
        // signal; the coordinates are not range-checked.
        if (activity == null || callback == null) return;
        // These literal keys are tied to no constant, so they must match the strings the map
        // screen reads exactly; longitude and latitude go under separate keys, so swapping the
        // arguments swaps the point.
        ARouter
                .getInstance()
                .build("/map/tencentmap")
                .withDouble("key_store_location_longitude", longitude)
                .withDouble("key_store_location_latitude", latitude)
                .withString("key_store_title", title)
                .navigation(activity, callback);
    }

    //------------------- store module------------------------
    public static void jumpToSearchStoreActivity() {
        ARouter
                .getInstance()
                .build("/store/searchstore")
                .navigation();
    }
    //------------------------------------- 消息模块 --------------------------------------

    public static void jumpToMessageListActivity(){
        ARouter.getInstance()
                .build("/message/messagelist")
                .navigation();
    }

    public static void jumpToMessageDetailActivity(String msgId, String title, String date, String content){
        // All four values travel as strings, the date included, so any formatting is left to the
        // caller.
        ARouter.getInstance()
                .build("/message/messagedetail")
                .withString(MessageDetailActivity.KEY_INTERNAL_MESSAGE_ID, msgId)
                .withString(MessageDetailActivity.KEY_INTERNAL_MESSAGE_TITLE, title)
                .withString(MessageDetailActivity.KEY_INTERNAL_MESSAGE_DATE, date)
                .withString(MessageDetailActivity.KEY_INTERNAL_MESSAGE_CONTENT, content)
                .navigation();
    }
    //------------------------------------- 我的模块 --------------------------------------

    public static void jumpToCollectionPage() {
        ARouter.getInstance()
                .build("/mine/collection")
                .navigation();
    }

    //------------------------------------- 拼团模块 --------------------------------------
    public static void jumpToGroupBookingActivity(boolean isGoneBottom) {
        // The literal key isGoneBottom must match the name the group booking screen reads.
        ARouter.getInstance()
                .build("/groupbooking/GroupBookingActivity")
                .withBoolean("isGoneBottom", isGoneBottom)
                .navigation();
    }

    //------------------------------------- 权益模块 --------------------------------------
    public static void jumpToMemberProductDetailPage(String productId, boolean isForPurchaseProduct) {
        // productId is not checked for null or empty here, unlike merId for store detail; both
        // values go under literal keys.
        ARouter.getInstance()
                .build("/equity/productdetail")
                .withString("key_product_id", productId)
                .withBoolean("key_is_for_purchase_product", isForPurchaseProduct)
                .navigation();
    }

    public static void jumpToMemberFreeProductListPage() {
        // Opens the free product list route with no extras.
        ARouter.getInstance()
                .build("/equity/member/freeproductlist")
                .navigation();
    }
    //-------------------------------------VIP卡---------------------------------------------
    /**
     * 跳转VIP卡列表
     */
    public static void jumpToVipCardListPage(){
        ARouter.getInstance()
                .build("/vip/cardlist")
                .navigation();
    }
    /**
     * 跳转VIP卡详情
     * @param goodsDetailId
     */
    public static void jumpToVipCardDetailPage(String goodsDetailId){
        // goodsDetailId is forwarded under a literal key without an empty check.
        ARouter.getInstance()
                .build("/vip/carddetail")
                .withString("key_vip_card_goods_detail_id", goodsDetailId)
                .navigation();
    }
    //------------------------------------- 以下是通用的模块 --------------------------------------
    /**
     * 跳转查看大图页
     */
    public static void jumpToLargePicPage(String picUrl) {
        // The path sits under the equity member group even in this common section, and it must
        // match the route the target registers.
        ARouter.getInstance()
                .build("/equity/member/largepic")
                .withString("key_large_pic_url", picUrl)
                .navigation();
    }

    public static void jumpToHelpPowerActivity(){
        ARouter.getInstance()
                .build("/helppower/HelpPowerActivity")
                .navigation();
    }

    /**
     * 跳转支付结果页
     *
     * @param result
     * @param from
     */
    public static void jumpToPayResultPage(int result, String from) {
        // result and from are passed as given under literal keys; what each value means is decided
        // by the pay result screen.
        ARouter
                .getInstance()
                .build("/pay/result")
                .withInt("key_pay_result", result)
                .withString("key_pay_from", from)
                .navigation();
    }
    //发起拼团页面
    public static void jumpToGroupBookingCommodityAc(String actId){
        // The argument is named actId here but is sent under the key actionId.
        ARouter.getInstance()
                .build("/groupbooking/GroupBookingCommodityAc")
                .withString("actionId", actId)
                .navigation();
    }

    public static void jumpToSubmitOrderActivity(String orderInfo) {
        // orderInfo is a single string under ORDER_INFO_KEY, so any structured order data must be
        // serialized by the caller before this call.
        ARouter
                .getInstance()
                .build("/groupbooking/SubmitOrderActivity")
                .withString("ORDER_INFO_KEY", orderInfo)
                .navigation();
    }
    //提交订单之支付结果页面
    public static void jumpToGroupBookingResultPage(String groupId,boolean isShowMoreBenefitBtn) {
        // groupId is stored under key_group_booking_pay_result_activity_id, and the target must
        // read that exact key.
        ARouter
                .getInstance()
                .build("/groupbooking/payresult")
                .withString("key_group_booking_pay_result_activity_id", groupId)
                .withBoolean("key_is_show_more_benefit_btn", isShowMoreBenefitBtn)
                .navigation();
    }
    public static void jumpToOrderDetilsActivity(String orderId) {
        // orderId goes under the literal key orderId_key.
        ARouter.getInstance()
                .build("/groupbooking/OrderDetilsActivity")
                .withString("orderId_key", orderId)
                .navigation();
    }
    //开团失败
    public static void jumpToOpenGroupFaileAc(String faileReson){
        // The failure text goes under the literal key faileReson, which the target must read with
        // that exact spelling.
        ARouter.getInstance()
                .build("/groupbooking/OpenGroupFaileAc")
                .withString("faileReson",faileReson)
                .navigation();
    }

}
