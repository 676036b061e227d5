/*
 * Holds one image address that defaults to an empty string rather than null.
 */
package com.selmenex.studentfooddiscount.model.store;

/**
 * Describe:置顶对象
 */

public class TopStoreBean {
    public String imageUrl = "";//图片地址
}
