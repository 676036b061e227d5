/*
 * Receives upload progress as bytes written against the body's content length.
 */
package com.basic.framework.http;

public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
