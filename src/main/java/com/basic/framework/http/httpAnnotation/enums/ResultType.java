package com.basic.framework.http.httpAnnotation.enums;

/**
 * Lists the response shapes a request can declare; HttpRequstParam defaults to OBJECT.
 */
public enum ResultType {

    OBJECT,
    LIST,
    STRING
}
