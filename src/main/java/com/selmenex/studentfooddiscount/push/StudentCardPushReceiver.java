/*
 * Empty subclass of JPushMessageReceiver that inherits its behavior unchanged.
 */
package com.selmenex.studentfooddiscount.push;

import cn.jpush.android.service.JPushMessageReceiver;

public class StudentCardPushReceiver extends JPushMessageReceiver {
}
