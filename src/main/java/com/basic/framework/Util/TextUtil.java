/*
 * Null-safe string checks and a number formatter that always answers with two decimals.
 */
package com.basic.framework.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具
 */
public class TextUtil {

    /**
     * null或空串
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean isEquals(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * 保留两位小数，四舍五入；null、空串或非数字返回"0.00"
     */
    public static String formatZeroRoundHalfUp(String number) {
        try {
            // "3.145" gives "3.15" and " 2 " gives "2.00". toPlainString avoids exponent form, so
            // "1E+3" gives "1000.00". A null input throws inside the try and falls through to
            // "0.00".
            return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }
}
