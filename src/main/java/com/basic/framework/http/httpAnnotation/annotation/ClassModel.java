/*
 * Runtime-retained annotation for fields or methods that names one class through its required
 * value element.
 */
package com.basic.framework.http.httpAnnotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定对应的类
 */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassModel {
    Class value();
}
