package com.basic.framework.http.httpAnnotation;

/**
 * 创建Presenter对应的接口对象(http model)
 */
public class HttpModelFactory {

    /**
     * Builds the model through its no-argument constructor. Returns null for a null class or when
     * it cannot be instantiated (interface, abstract class, no such constructor).
     */
    public static <T> T getHttpModel(Class<T> httpModelClass) {
        if (httpModelClass == null) {
            return null;
        }
        try {
            return httpModelClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
