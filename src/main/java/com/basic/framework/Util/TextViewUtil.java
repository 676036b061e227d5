/*
 * Small TextView helpers: setters that skip empty input, builders that attach a color or click
 * span to regex matches in a string, and a CountDown wrapper around CountDownTimer. The span
 * builders return null when building fails. The three-argument setText handles that null by
 * falling back to the plain string.
 */
package com.basic.framework.Util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewUtil {

    public static void setText(TextView textView, String string) {
        // When TextUtil.isNull accepts the string, the current text stays in place instead of
        // being cleared.
        if (!TextUtil.isNull(string)) {
            textView.setText(string);
        }
    }

    public static void setText(TextView textView, String str, SpannableStringBuilder string) {
        // The styled text wins when present. A null, as the span builders return on error, falls
        // back to the plain string.
        if (string != null) {
            textView.setText(string);
        } else if (!TextUtil.isNull(str)) {
            textView.setText(str);
        }
    }

    /**
     * Colors every match of the regex changeStr in originStr; returns null on error.
     *
     * @param originStr text to style
     * @param changeStr regex of the part to color
     * @param colorId   color resource id
     */
    public static SpannableStringBuilder createTextColorSpan(Context context, String originStr, String changeStr, int colorId) {
        SpannableStringBuilder ssb = null;
        try {
            ssb = new SpannableStringBuilder(originStr);
            // changeStr is compiled as a regex, so characters such as "." or "(" act as pattern
            // syntax. Literal text needs Pattern.quote.
            Pattern p = Pattern.compile(changeStr);
            Matcher m = p.matcher(originStr);
            // Example: "Call 123 or 456" with "\\d+" colors ranges 5 to 8 and 12 to 15, end
            // exclusive.
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // Each match gets a new span, because one span object covers only one range in a
                // Spannable.
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(colorId));
                ssb.setSpan(span, start, end,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An invalid pattern lands here and yields null.
            ssb = null;
        }
        return ssb;
    }

    /**
     * Uses the same matching as createTextColorSpan but attaches the given ClickableSpan. For
     * clicks to register, the TextView also needs a movement method such as LinkMovementMethod.
     */
    public static SpannableStringBuilder createTextClickSpan(String originStr, String changeStr, ClickableSpan clickableSpan) {
        SpannableStringBuilder ssb = null;
        try {
            ssb = new SpannableStringBuilder(originStr);
            Pattern p = Pattern.compile(changeStr);
            Matcher m = p.matcher(originStr);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ssb.setSpan(clickableSpan, start, end,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ssb = null;
        }
        return ssb;
    }

    public static CountDown createCountDown(long maxTime, long offsetTime, CountDown.OnTimeChange onTimeChange) {
        return new CountDown(maxTime, offsetTime, onTimeChange);
    }


    public static class CountDown {

        private final CountDownTimer countDownTimer;

        public CountDown(long maxTime, final long offsetTime, final OnTimeChange onTimeChange) {
            // CountDownTimer calls onTick every offsetTime ms until maxTime has passed, then calls
            // onFinish.
            countDownTimer = new CountDownTimer(maxTime, offsetTime) {
                @Override
                public void onTick(long l) {

                    if (onTimeChange != null) {
                        // Reports the whole steps remaining. For example, 5400 ms left with an
                        // offsetTime of 1000 gives 5.
                        onTimeChange.currentTime(l / offsetTime);
                    }
                }

                @Override
                public void onFinish() {
                    if (onTimeChange != null) {
                        onTimeChange.finish();
                    }
                }
            };
        }
        public void start() {
            countDownTimer.start();
        }

        public void stop() {
            // cancel stops further ticks without calling onFinish.
            countDownTimer.cancel();
        }

        public interface OnTimeChange {
            void currentTime(long time);

            void finish();
        }


    }


}
