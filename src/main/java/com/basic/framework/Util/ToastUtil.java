/*
 * Shows short messages as a borderless dialog built on the current top activity, optionally with a
 * success or error icon above the text. The dialog and its layout live in static fields.
 * instanceToast rebuilds them only when the top activity changes, and every show method calls it
 * first, then finds the views through the layout's R.id.text and R.id.icon tags. The dialog hides
 * itself 1500 ms after each show. Because all of this touches views, calls belong on the main
 * thread.
 */
package com.basic.framework.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.basic.framework.R;
import com.basic.framework.base.App;
import com.basic.framework.base.BasicApplication;
import com.basic.framework.config.FrameworkConfig;

public class ToastUtil {

    private static Toast toast;
    /**
     * Holds the icon and text views as tags and is replaced together with dialog.
     */
    private static LinearLayout linearLayout;
    private static Dialog dialog;

    /**
     * Any failure is only logged and nothing appears, including the case where no usable top
     * activity existed so the layout was never built.
     */
    public static void showSuccToast(final String content) {
        try {
            instanceToast();
            TextView textView = (TextView) linearLayout.getTag(R.id.text);
            textView.setText(content);
            ImageView imageView = getImageView(textView);
            // The icon is made visible again because showNormal may have hidden it on this shared
            // layout.
            imageView.setImageResource(R.drawable.toast_gou_gou);
            imageView.setVisibility(View.VISIBLE);
            imageView.requestLayout();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showNormal(final String content) {
        try {
            instanceToast();
            TextView textView = (TextView) linearLayout.getTag(R.id.text);
            textView.setText(content);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // Resets the margin that getImageView sets, because the same views are reused for
            // every kind of message.
            layoutParams.topMargin = 0;
            textView.requestLayout();
            ImageView imageView = (ImageView) linearLayout.getTag(R.id.icon);
            imageView.setImageResource(R.drawable.toast_gou_gou);
            imageView.setVisibility(View.GONE);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the icon variants, a failure here still shows the text through the system
            // Toast.
            Toast.makeText(App.getInstance(), content, Toast.LENGTH_SHORT).show();
        }

    }

    public static void showErrorToast(final String content) {
        try {
            instanceToast();
            TextView textView = (TextView) linearLayout.getTag(R.id.text);
            textView.setText(content);
            ImageView imageView = getImageView(textView);
            imageView.setImageResource(R.drawable.toast_xx);
            imageView.setVisibility(View.VISIBLE);
            imageView.requestLayout();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void show(final String message) {
        try {
            // Null or empty messages show nothing.
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private static ImageView getImageView(TextView textView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Adds a 15 dp gap between icon and text, equal to the padding used when the layout is
        // built.
        layoutParams.topMargin = ScreenUtil.dip2px(FrameworkConfig.getApplication(), 15);
        textView.requestLayout();
        return (ImageView) linearLayout.getTag(R.id.icon);
    }


    // Rebuilds the toast dialog when none exists or it belongs to a different activity than the top one
    private static void instanceToast() throws Exception {
        BasicApplication application = (BasicApplication) FrameworkConfig.getApplication();
        // The cast requires the application to be a BasicApplication. If it is not, the cast
        // throws, and each caller catches that.
        Activity topActivity = application.getTopActivity();
        Context context = null;
        if (dialog != null) {
            context = dialog.getContext();
        }
        if (context instanceof ContextThemeWrapper) {
            // Dialog wraps the activity in a ContextThemeWrapper for its theme, so the base
            // context is unwrapped before comparing it with the top activity.
            context = ((ContextThemeWrapper) context).getBaseContext();
        }
        // When the top activity is null or finishing, nothing is rebuilt, and the existing dialog,
        // possibly tied to an older activity, stays in use.
        if (dialog == null || topActivity != context) {
            if (topActivity != null && !topActivity.isFinishing()) {
                linearLayout = new LinearLayout(topActivity);
                linearLayout.setBackgroundResource(R.drawable.toast_black_bg);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                final int dip = ScreenUtil.dip2px(topActivity, 15);
                linearLayout.setPadding(dip, dip, dip, dip);
                ImageView imageView = new ImageView(topActivity);
                TextView textView = new TextView(topActivity);
                textView.setTextSize(14);
                textView.setTextColor(topActivity.getResources().getColor(R.color.white));
                linearLayout.addView(imageView);
                linearLayout.addView(textView);
                // The params exist only after addView, which gives the TextView
                // LinearLayout.LayoutParams.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.topMargin = dip;
                linearLayout.setTag(R.id.icon, imageView);
                linearLayout.setTag(R.id.text, textView);
                dialog = new Dialog(topActivity, R.style.dialog_translucent_bg) {

                    // A single Runnable is kept for this dialog so that removeCallbacks can find
                    // and drop the pending dismiss.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // dismiss can throw once the owning activity's window is gone, and
                                // such errors are only logged.
                                dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    @Override
                    public void show() {
                        super.show();
                        View decorView = dialog.getWindow().getDecorView();
                        // Removing the pending dismiss first means a second show within 1500 ms
                        // restarts the full delay instead of closing early.
                        decorView.removeCallbacks(runnable);
                        decorView.postDelayed(runnable, 1500);
                    }

                };
                // The dialog window is not focusable, so the activity keeps input focus and key
                // events while the message is up.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.setContentView(linearLayout);
                // Back presses and outside touches do not close it. Only the posted dismiss does.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        }

    }

}
