/*
 * Receives download progress as bytes read against the body's content length.
 */
package com.basic.framework.http;

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
