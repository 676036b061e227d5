/*
 * Date helpers built on SimpleDateFormat: yesterday's date as a string, today's date as a string,
 * and a check that one yyyy-MM-dd date is not earlier than another. Each call creates its own
 * formatter, so no formatter state is shared between calls.
 */
package com.selmenex.studentfooddiscount.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String getYesterday() {
        String yesterday = "";
        try {
            // Subtracts 86,400,000 ms (one day) from now; the result uses dots (yyyy.MM.dd),
            // unlike the dashes of getCurrntDate.
            long yday = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
            Date date = new Date(yday);
            DateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            yesterday = format.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return yesterday;
    }
    public static String getCurrntDate(){

        SimpleDateFormat sDateFormat    =   new  SimpleDateFormat("yyyy-MM-dd");
        String    date    =    sDateFormat.format(new    java.util.Date());

        return date;
    }

    /**
     * @Description 比较两个日期大小 传入两个参数，时间格式为yyyy-MM-dd
     * @Param [beforTime 开始时间,afterTime 结束时间]
     * @return 结束时间不早于开始时间返回true，否则或解析失败返回false
     **/
    public static boolean timeCompare(String beforTime, String afterTime){
        boolean b = false;
        Date dt1 = null;
        Date dt2 = null;
        SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
        try {
            // If the first parse throws, the second is never attempted; a null date then makes the
            // check below return false.
            dt1 = sdf.parse (beforTime);
            dt2 = sdf.parse (afterTime);
        }catch(ParseException e){
            e.printStackTrace ();
        }

        // Both strings parse to midnight, so the millisecond gap divided by one day gives whole
        // days; for example, 2-01 to 2-03 gives 2, which is >= 0, so the result is true.
        if ( (dt1 != null && dt2 != null) && ((dt2.getTime ()-dt1.getTime ())/(24*60*60*1000)>=0) ){
            return true;
        }
        return b;
    }
}
