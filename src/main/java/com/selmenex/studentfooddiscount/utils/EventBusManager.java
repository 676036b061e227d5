/*
 * Holds one shared string key constant for event-bus payment-success messages.
 */
package com.selmenex.studentfooddiscount.utils;

/**
 * 描述：EventBus事件
 */
public class EventBusManager {
    public static final String PAY_SUCCESS_KEY = "paySuccessKey";
}
