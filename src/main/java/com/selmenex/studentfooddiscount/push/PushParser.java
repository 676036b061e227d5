/*
 * Turns the extra JSON of an opened push notification into navigation. A coupon push for a
 * logged-in user opens the coupon web page. Every other case, including unparseable JSON or a
 * missing msg_type, just launches the app.
 */
package com.selmenex.studentfooddiscount.push;

import android.text.TextUtils;

import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.selmenex.studentfooddiscount.utils.StudentCardAppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushParser {
    public static void parsePushJson(String content) {
        try {
            JSONObject jsonObject=new JSONObject(content);
            // getInt throws JSONException when msg_type is absent or not a number, which sends
            // control to the catch below.
            int msgType=jsonObject.getInt("msg_type");
            //推送 类型为  有优惠券时 msg_type=2
            if(PushContants.PUSH_MSG_TYPE_COUPON==msgType){
                //mid为空 拉起app
               if(TextUtils.isEmpty(AccountManager.getMid())){
                   StudentCardAppUtils.launchApp();
               }else {
                   jumpToCouponPage();
               }
            }else {
                //其他类型的推送默认处理 直接拉start app
                StudentCardAppUtils.launchApp();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            //报错了 直接拉起app
            StudentCardAppUtils.launchApp();
        }
    }

    private static void jumpToCouponPage(){
        // With mid "123" this opens H5URL + "?appMenuId=1002&sourceFrom=android&mid=123".
        RouterManager.jumpToCommonWebviewPage(PubConstants.H5URL+"?appMenuId=1002"+"&sourceFrom=android"+"&mid="+AccountManager.getMid(),true);
    }
}
