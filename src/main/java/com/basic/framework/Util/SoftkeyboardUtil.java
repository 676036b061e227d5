/*
 * Hides and shows the soft keyboard through InputMethodManager, and StatusBarFitHelp resizes a
 * content view while the keyboard is up. StatusBarFitHelp registers a global-layout listener on
 * one view. On each layout pass it compares the window's visible height with the root view's
 * height to decide whether the keyboard is open, rewrites the view's layout height and notifies an
 * optional listener. It edits the view's own FrameLayout.LayoutParams object, so the view must
 * hold params of that type.
 */
package com.basic.framework.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public class SoftkeyboardUtil {
    /**
     * Uses the decor view's window token, so it works whichever view in the activity holds focus.
     */
    public static void closeSoft(Activity context) {
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void closeSoft(Dialog dialog) {
        InputMethodManager im = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            // The token comes from the dialog's focused view, so the dialog needs a focused view
            // when this is called.
            im.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void openSoft(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so if the keyboard is already showing, this
        // call hides it.
        if (imm != null)
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void openEdiTextSoft(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may ignore, and the EditText normally needs focus
        // for it to take effect.
        if (imm != null)
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeEdiTextSoft(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static class StatusBarFitHelp {

        /**
         * The view whose height is changed. In the Activity form it is the first child of
         * android.R.id.content.
         */
        private View mChildOfContent;
        /**
         * The last visible height handled. It starts at 0, so the first layout pass always runs
         * the resize logic.
         */
        private int usableHeightPrevious;
        private FrameLayout.LayoutParams frameLayoutParams;
        private int statusBarHeight;
        /**
         * True when the last resize judged the keyboard open. isOpen reads it.
         */
        private boolean softOpen;
        /**
         * The height captured on the first layout pass and restored whenever the keyboard is
         * judged closed.
         */
        private int contentHeight;
        private boolean isfirst = true;
        /**
         * Optional listener. It may be null and is checked before each callback.
         */
        IOnkeybordListner iOnkeybordListner;

        public static StatusBarFitHelp assist(Activity activity) {
            return new StatusBarFitHelp(activity);
        }

        public static StatusBarFitHelp assist(View contentView) {
            return new StatusBarFitHelp(contentView);
        }

        /**
         * Returns this so the call can be chained after assist(...).
         */
        public StatusBarFitHelp setiOnkeybordListner(IOnkeybordListner iOnkeybordListner) {
            this.iOnkeybordListner = iOnkeybordListner;
            return this;
        }

        public interface IOnkeybordListner {
            void onHide();

            void onOpen();

        }

        public boolean isOpen() {
            return softOpen;
        }

        private StatusBarFitHelp(Activity activity) {
            // getChildAt(0) is null until the activity has set its content view, and registering
            // the listener then fails.
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
            mChildOfContent = content.getChildAt(0);
            observeOnGlobalLayoutChange();
        }

        private StatusBarFitHelp(View contentView) {
            statusBarHeight = ScreenUtil.getStatusBarHeight(contentView.getContext());
            mChildOfContent = contentView;
            observeOnGlobalLayoutChange();
        }


        private void observeOnGlobalLayoutChange() {
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // Only the first layout's height is kept. If the keyboard is already
                            // open at that moment, the stored closed height is the reduced one.
                            if (isfirst) {
                                contentHeight = mChildOfContent.getHeight();
                                isfirst = false;
                            }
                            possiblyResizeChildOfContent();
                        }
                    });
            // Runs at registration, before any layout callback, so frameLayoutParams is set by the
            // time possiblyResizeChildOfContent first uses it. The cast throws if the view holds
            // another params type.
            frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        }

        // Treats a visible-height loss of more than a quarter of the root view as an open keyboard
        private void possiblyResizeChildOfContent() {
            int usableHeightNow = computeUsableHeight();
            if (usableHeightNow != usableHeightPrevious) {
                int usableHeightSansKeyboard = mChildOfContent.getRootView()
                        .getHeight();

                int heightDifference = usableHeightSansKeyboard
                        - usableHeightNow;
                // Example: a root height of 1920 and a visible height of 1000 give a difference of
                // 920. That is above 1920/4 = 480, so the keyboard counts as open.
                if (heightDifference > (usableHeightSansKeyboard / 4)) {
                    // On KitKat and later the status bar height is added back. With a 72 px status
                    // bar, the example above gets 1000 + 72 = 1072.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        frameLayoutParams.height = usableHeightSansKeyboard
                                - heightDifference + statusBarHeight;
                    } else {
                        frameLayoutParams.height = usableHeightSansKeyboard
                                - heightDifference;
                    }
                    softOpen = true;
                    if (iOnkeybordListner != null)
                        iOnkeybordListner.onOpen();
                } else {
                    // A smaller difference counts as closed. This branch also runs on the first
                    // layout pass when no keyboard is shown, so onHide fires then.
                    softOpen = false;
                    frameLayoutParams.height = contentHeight;
                    if (iOnkeybordListner != null)
                        iOnkeybordListner.onHide();
                }
                // The new height applies on the next layout, which fires this listener again.
                // usableHeightPrevious then matches, so that pass changes nothing.
                mChildOfContent.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }
        }

        public void resetLayout() {
            // After 100 ms it swaps in new MATCH_PARENT params and stores them in
            // frameLayoutParams, so later resizes edit the params the view now holds.
            mChildOfContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    mChildOfContent.setLayoutParams(frameLayoutParams);
                }
            }, 100);
        }

        private int computeUsableHeight() {
            Rect r = new Rect();
            // The visible display frame is the part of the window not covered by system windows
            // such as the status bar and the keyboard.
            mChildOfContent.getWindowVisibleDisplayFrame(r);
            return (r.bottom - r.top);
        }
    }

}
