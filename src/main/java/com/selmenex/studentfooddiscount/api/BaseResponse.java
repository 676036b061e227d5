package com.selmenex.studentfooddiscount.api;

/**
 * Envelope of every reply: {"success":true,"msg":"","result":{...}}.
 * BaseCallback passes a body on only when success is true; otherwise msg is the error text.
 */
public class BaseResponse<T> {

    private boolean success;
    private String msg;
    private T result;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
