package com.basic.framework.http.httpAnnotation.enums;

/**
 * Lists the request kinds POST, GET and UPLOAD.
 */
public enum HttpMethodType {
    POST, GET, UPLOAD
}
