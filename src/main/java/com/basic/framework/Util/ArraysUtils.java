/*
 * Checks a list for content in a null-safe way: a null list and an empty list both count as empty.
 */
package com.basic.framework.Util;

import java.util.List;

/**
 * 集合工具
 */
public class ArraysUtils {

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
