/*
 * Runs a once-per-second countdown over a list of group-booking items through an Android Handler.
 * On each tick it lowers every item's surplusTime by one and passes the same list to the
 * registered callback. startCoundDown must be called to begin ticking, and stopCoundDown ends it.
 * formatDuring renders a second count as hours, minutes and seconds.
 */
package com.selmenex.studentfooddiscount.utils;

import android.os.Handler;

import com.selmenex.studentfooddiscount.model.groupbooking.GroupBookingCommodityBean;

import java.util.List;

public class GrouBookingCommodityUtils {
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds this
     * object; run() and the callback execute on that thread.
     */
    private Handler mHandler = new Handler();
    private List<GroupBookingCommodityBean.GrouBookingCommodityItemBean> argDataList;
    public interface CountDownCallBack {
        void countDownCallBack(List<GroupBookingCommodityBean.GrouBookingCommodityItemBean> datas);
    }
    private CountDownCallBack countDownCallBack;

    public void setCountDownCallBack(CountDownCallBack countDownCallBack) {
        this.countDownCallBack = countDownCallBack;
    }

    //开启倒计时
    public void startCoundDown(List<GroupBookingCommodityBean.GrouBookingCommodityItemBean> originDataList) {
        this.argDataList = originDataList;
        // Clears any pending tick first, so calling start again restarts a single one-second chain
        // instead of stacking a second one.
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mHandler.postDelayed(mRunnable, 1000);
    }

    //停止倒计时
    public void stopCoundDown() {
        mHandler.removeCallbacks(mRunnable);
    }
    Runnable mRunnable = new Runnable() {
        public void run() {
            if (null != argDataList && argDataList.size() > 0) {
                for(GroupBookingCommodityBean.GrouBookingCommodityItemBean grouData :argDataList) {
                    // A null entry ends the whole tick: earlier items have already been
                    // decremented, the callback is skipped, and no further tick is posted.
                    if(null==grouData){
                        return;
                    }else{
                        // surplusTime is stored as a decimal string; a non-numeric value makes
                        // Long.valueOf throw NumberFormatException.
                        grouData.surplusTime = (String.valueOf(Long.valueOf(grouData.surplusTime) - 1));
                    }
                }
                if (null != countDownCallBack) {
                    countDownCallBack.countDownCallBack(argDataList);
                }
                // Reposts itself, so ticking continues until it is stopped, the list is null or
                // empty, or a null item is found.
                mHandler.postDelayed(this, 1000);
            } else {
                return;
            }

        }
    };

    //将时长转换成  00:00:00格式
    public String formatDuring(long seconds) {
        String strHour;
        String strMinute;
        String strSecond;
        // For example, 3725 seconds gives 01:02:05. Hours are not capped, so 360000 seconds gives
        // 100:00:00. A zero or negative input gives 00:00:00.
        if (seconds > 0) {
            strHour = addZero((long) Math.floor(seconds / 3600));
            strMinute = addZero((long) Math.floor(((seconds % 3600) / 60)));
            strSecond = addZero(((seconds % 3600) % 60));
            return strHour + ":" + strMinute + ":" + strSecond;
        } else {
            strHour="00";
            strMinute="00";
            strSecond="00";
        }
        return strHour + ":" + strMinute + ":" + strSecond;
    }


    private String addZero(long time) {
        String strTemp = String.valueOf(time);
        if (strTemp == null) {
            return "00";
        }
        if (strTemp.length() == 1) {
            return "0" + time;
        }
        return strTemp;
    }

}
