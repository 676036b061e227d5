/*
 * Runtime-retained annotation for error callbacks that carries a url path; it can be placed on
 * fields, methods or parameters, and urlPath has no default.
 */
package com.basic.framework.http.httpAnnotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  Error Callback
 */
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ResponseError {
    public String urlPath();
}
