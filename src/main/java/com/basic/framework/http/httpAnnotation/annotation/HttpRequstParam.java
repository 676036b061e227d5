/*
 * Method-level request settings, kept at runtime so reflection can read them: result shape (OBJECT
 * by default), a list key, an OKHttpUtils cache strategy (NETWORK_ELSE_CACHED by default), host,
 * alias and url path, with every string setting defaulting to empty.
 */
package com.basic.framework.http.httpAnnotation.annotation;

import com.basic.framework.http.OKHttpUtils;
import com.basic.framework.http.httpAnnotation.enums.ResultType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数配置
 */

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRequstParam {
    public ResultType resultType() default ResultType.OBJECT;

    public String listKey() default "";
    public OKHttpUtils.CacheType  CacheType() default OKHttpUtils.CacheType.NETWORK_ELSE_CACHED;
    public String host() default "";
    public String alias() default "";
    public String urlPath() default "";
}
