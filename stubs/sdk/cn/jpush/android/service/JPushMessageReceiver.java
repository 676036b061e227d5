// Stand-in for the JPush SDK's JPushMessageReceiver: the receiver the app subclasses to get the
// SDK's callbacks. There is no push service here, so onReceive does nothing.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
