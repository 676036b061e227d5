/*
 * Receives push library broadcasts and dispatches on the intent action. Only an opened
 * notification has any effect: its extra JSON is handed to PushParser, which decides where to
 * navigate. Registration ids, custom messages, received notifications, rich-push callbacks and
 * connection changes are only logged. When LoggerUtils.DEBUG is on, the whole extras bundle is
 * first dumped through printBundle. Any Exception thrown inside onReceive is caught and printed.
 */
package com.selmenex.studentfooddiscount.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.basic.framework.Util.LoggerUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

public class StudentCardPushReceiverImp extends BroadcastReceiver {
    private final String TAG = "JIGUANG";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras may return null. The branches below that read from the bundle would then
            // throw a NullPointerException, which the outer catch handles.
            Bundle bundle = intent.getExtras();
            if (LoggerUtils.DEBUG) {
                if (bundle != null) {
                    printLog(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
                }
            }
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                printLog(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                printLog(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                printLog(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                // Parsing runs before the log line. parsePushNotification catches its own
                // exceptions, so the log is still written if parsing fails.
                parsePushNotification(bundle);
                printLog(TAG, "[MyReceiver] 用户点击打开了通知");

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                printLog(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // This value is read straight from the intent with a false default, so this branch
                // does not depend on the bundle.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                printLog(TAG, "[MyReceiver] " + intent.getAction() + " connected state change to " + connected);
            } else {
                printLog(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Int and boolean extras are read with their typed getters, because getString returns
            // null for a value stored under another type.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value: " + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value: " + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra is logged and skipped rather than parsed.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    printLog(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each JSON field becomes its own line, so an extra of {"msg_type":2} adds
                        // a line ending in value: [msg_type - 2].
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extra JSON is logged, and the remaining bundle keys are still
                    // dumped.
                    printLog(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void parsePushNotification(Bundle bundle) {
        // A null bundle is skipped, so no navigation happens.
        if (bundle != null) {
            try {
                String extraJSONStr = bundle.getString(JPushInterface.EXTRA_EXTRA);

                printLog(TAG, "[MyReceiver] 接收到推送下来的通知的extra data: " + extraJSONStr);
                PushParser.parsePushJson(extraJSONStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void printLog(String tag, String log) {
        // Empty messages or tags are never logged.
        if (!TextUtils.isEmpty(log) && !TextUtils.isEmpty(tag)) {
            LoggerUtils.debug(tag, log);
        }
    }
}
