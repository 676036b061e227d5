/*
 * Turns a text view into a countdown label. init builds a CountDownTimer from totalTime and
 * declineTime. Each tick disables clicks and shows whole seconds left plus a suffix; the finish
 * re-enables clicks, shows the resend text and turns gray. onStart starts the timer and turns the
 * text yellow, and reOnStart cancels it and applies the finished state at once. The time setters
 * rebuild the timer, so call them before onStart.
 */
package com.selmenex.studentfooddiscount.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.selmenex.studentfooddiscount.R;

/**
 * 带倒计时效果的按钮
 * 重入计时时布局中样式先修改(使修改生效,避免重回的情况),再调用onStart()方法
 */
public class TimeCountTextView extends AppCompatTextView {
    public CountDownTimer countDownTimer;
    private long declineTime = 1000;//每次递减时间
    private long totalTime = 60 * 1000;//计时总时间
    private String declineTimeDescStr;//倒计时内部字符串
    private String reSendStr;//倒计时结束后字符串

    private Context mContext;

    public TimeCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        declineTimeDescStr = "秒";
        reSendStr = "重新获取";
        init();
    }

    public void init() {
        setSingleLine();
        setEms(6);
        setGravity(Gravity.CENTER);
        // A new timer is built on each call, because CountDownTimer fixes its total and interval
        // at construction.
        countDownTimer = new CountDownTimer(totalTime, declineTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                setClickable(false);
                // Integer division drops the fraction: 59,400 ms left shows "59" plus the suffix,
                // "59秒" by default.
                setText(millisUntilFinished / 1000 + declineTimeDescStr);
            }

            @Override
            public void onFinish() {
                setClickable(true);
                setText(reSendStr);
                setTextColor(mContext.getResources().getColor(R.color.account_gray));
            }
        };
    }

    /**
     * @param declineTime 时间单位毫秒
     */
    public void setDeclineTime(long declineTime) {
        this.declineTime = declineTime;
        // The timer is rebuilt so that the new interval takes effect.
        init();
    }

    /**
     * @param totalTime 时间单位毫秒
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        init();
    }

    public void setDeclineTimeDescStr(String declineTimeDescStr) {
        this.declineTimeDescStr = declineTimeDescStr;
    }

    public void setReSendStr(String reSendStr) {
        this.reSendStr = reSendStr;
    }

    /**
     * 如果布局中样式有修改，先修改(使修改生效)再调用onStart();
     */
    public void onStart() {
        countDownTimer.start();
        setTextColor(mContext.getResources().getColor(R.color.yellow));
    }

    public void onCancel() {
        countDownTimer.cancel();
    }

    /**
     * 取消计时并恢复为计时结束的状态
     */
    public void reOnStart() {
        countDownTimer.cancel();
        // Calling onFinish directly gives the clickable resend state without waiting for the timer
        // to run out.
        countDownTimer.onFinish();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks from updating a view that is no longer on screen.
        countDownTimer.cancel();
    }
}
