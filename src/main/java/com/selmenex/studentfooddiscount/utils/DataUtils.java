/*
 * Formats a double to two decimal places using the default locale.
 */
package com.selmenex.studentfooddiscount.utils;

public class DataUtils {
    public static String getTwoDecimal(double number) {
        return String.format("%.2f", number);//保留两位小数
    }
}
