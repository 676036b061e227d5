/*
 * Adds empty onStart and onFinish hooks to OkHttp's Callback for subclasses to override.
 */
package com.basic.framework.http;

public abstract class Callback implements okhttp3.Callback {

    /**
     * 请求开始时触发
     */
    public void onStart() {
    }

    /**
     * 返回结果时触发
     */
    public void onFinish() {
    }

}
