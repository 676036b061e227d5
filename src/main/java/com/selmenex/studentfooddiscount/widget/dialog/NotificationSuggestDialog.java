/*
 * Dialog suggesting that notifications be turned on, built entirely in the constructor. The close
 * icon calls PushUtils' record method with the application object and dismisses. The settings
 * button calls the jump method first, then records and dismisses. Outside touches are ignored. The
 * back key can still dismiss, and it skips the record call because only the two buttons make it.
 */
package com.selmenex.studentfooddiscount.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.framework.Util.PushUtils;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.StudentFoodDiscountApplication;

/**
 * @description 通知 建议打开弹框
 */

public class NotificationSuggestDialog extends Dialog {

    private Context context;
    private ImageView closeBtn;
    private TextView jumpToSettingBtn;

    public NotificationSuggestDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        this.context = context;
        View mView = getLayoutInflater().inflate(R.layout.dialog_suggest_open_notification, null);
        setContentView(mView);
        closeBtn = (ImageView) mView.findViewById(R.id.dlg_suggest_open_notification_close_btn);
        jumpToSettingBtn = (TextView) mView.findViewById(R.id.dlg_suggest_notification_btn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application object is passed, not the dialog's context.
                PushUtils.recordCurrentVersionNotificationSugOpenDlgShowed(StudentFoodDiscountApplication.studentFoodDiscountApplication);
                NotificationSuggestDialog.this.dismiss();
            }
        });
        jumpToSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushUtils.jumpToNotificationSettingPage(StudentFoodDiscountApplication.studentFoodDiscountApplication);
                PushUtils.recordCurrentVersionNotificationSugOpenDlgShowed(StudentFoodDiscountApplication.studentFoodDiscountApplication);
                NotificationSuggestDialog.this.dismiss();
            }
        });
    }
}
