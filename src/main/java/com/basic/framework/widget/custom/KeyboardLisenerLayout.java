/*
 * Detects the soft keyboard by comparing the screen height with the window's visible frame on each
 * global layout. A gap of at least a third of the screen counts as open, and the listener is
 * called only when the state changes between open and closed, with the measured gap. The observer
 * is added on attach and removed on detach, and the state starts as hidden.
 */
package com.basic.framework.widget.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.basic.framework.Util.LoggerUtils;
import com.basic.framework.Util.ScreenUtil;

/**
 * 键盘是否打开监听键盘布局
 */

public class KeyboardLisenerLayout extends RelativeLayout {
    private int keyboardHeight = 0;
    private int keyMiniHeight = 0;
    KeybordStatus keybordStatus = KeybordStatus.hide;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    public KeyboardLisenerLayout(Context context) {
        super(context);
        // The threshold is a third of the screen height at construction: a 1920px screen gives
        // 640px, so smaller gaps such as system bars count as closed.
        keyMiniHeight = ScreenUtil.getScreenHeight(context) / 3;
    }

    public KeyboardLisenerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyMiniHeight = ScreenUtil.getScreenHeight(context) / 3;
    }

    public KeyboardLisenerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        keyMiniHeight = ScreenUtil.getScreenHeight(context) / 3;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KeyboardLisenerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        keyMiniHeight = ScreenUtil.getScreenHeight(context) / 3;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();


        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                // The gap is the screen height minus the visible frame height; on a 1920px screen
                // with a 1100px frame the gap is 820, which is at least 640, so the keyboard
                // counts as open.
                keyboardHeight = ScreenUtil.getScreenHeight(getContext()) - (r.bottom - r.top);
                boolean isShow = keyboardHeight >= keyMiniHeight
                        ;

                if (isShow) {
                    // keyboardHeight has already been updated before these early returns.
                    if (keybordStatus == KeybordStatus.show) { //多次调用
                        //去除不必要的消息和广播
                        return;
                    }
                    keybordStatus = KeybordStatus.show;
                } else {
                    if (keybordStatus == KeybordStatus.hide) {
                        //去除不必要的消息和广播
                        return;
                    }
                    keybordStatus = KeybordStatus.hide;
                }
                LoggerUtils.infoN("KeyboardLisenerLayout", "is display=" + isShow + "  keyboardHeight:" + keyboardHeight);
                if (onkeybordListener != null) {
                    onkeybordListener.onKeyboardStateChange(isShow, keyboardHeight);
                }
            }
        };
        // Each attach creates a new listener, and onDetachedFromWindow removes that same instance,
        // so attach and detach cycles do not pile up listeners.
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // removeOnGlobalLayoutListener exists from API 16; older releases use
        // removeGlobalOnLayoutListener instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        } else {
            getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private IOnKeyboardListener onkeybordListener;

    /**
     * Read on each state change, so it can be set at any time; while it is null, changes are only
     * logged.
     */
    public void setOnkeyboardListener(IOnKeyboardListener onkeybordListener) {
        this.onkeybordListener = onkeybordListener;
    }

    public interface IOnKeyboardListener {
        void onKeyboardStateChange(boolean isOpen, int keyboardHeight);
    }

    enum KeybordStatus {
        show, hide;
    }
}
