/*
 * Declares what a caller supplies for a request: headers and a tag, raw and failed response
 * handling with an intercept check, JSON parsing of T or List<T> by Type with success callbacks
 * for each, and upload progress.
 */
package com.basic.framework.http;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public interface ICreateDataCallback<T> {
    void onResponse(String data) throws Exception;

    Map<String, String> heads();

    Object tag();

    String getServerErrorStr();

    boolean intercept(String data) throws Exception;

    void onResponseFailure(String failureReason) throws Exception;

    void onCreateObjectSucceed(T item) throws Exception;

    void onCreateListSucceed(List<T> arrList) throws Exception;

    T createObject(String json, Type dc) throws Exception;

    List<T> createArray(String json, Type dc) throws Exception;

    void uploadProgress(int progress, boolean done);
}
