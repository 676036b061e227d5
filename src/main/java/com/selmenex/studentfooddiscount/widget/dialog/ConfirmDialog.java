/*
 * Yes/no dialog whose views are built in onCreate, which Dialog runs on the first create() or
 * show(). setConfirmMessage calls create() first, so the message text view exists before it is
 * set. Confirm dismisses and then calls its listener, but only when a listener is set. Cancel
 * calls its optional listener and always dismisses. Outside touches are ignored, while the back
 * key still closes the dialog without any callback.
 */
package com.selmenex.studentfooddiscount.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.R;

/**
 * @description 确认弹框
 */

public class ConfirmDialog extends Dialog {
    private TextView mConfirmMessage;
    private TextView mConfirm;
    private TextView mCancel;
    private onConfirmListener mConfirmListener;
    private onCancelListener mCancelListener;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // The layout must be set before initView, because findViewById searches the content view.
        setContentView(R.layout.dialog_confirm);
        initView();
        initEvent();
    }

    private void initView() {
        mConfirmMessage = (TextView) findViewById(R.id.confirm_message);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mCancel = (TextView) findViewById(R.id.cancel);
    }

    private void initEvent() {
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no confirm listener a tap does nothing and the dialog stays open.
                if (null != mConfirmListener) {
                    dismiss();
                    mConfirmListener.onConfirm();
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCancelListener) {
                    mCancelListener.onCancel();
                }
                // Dismiss runs after the cancel callback, whether a listener is set or not.
                dismiss();
            }
        });
    }

    public void setConfirmMessage(String message) {
        // Builds the views first when the dialog has not been shown yet.
        create();
        mConfirmMessage.setText(message);
    }

    public void setConfirmListener(onConfirmListener confirmListener) {
        this.mConfirmListener = confirmListener;
    }

    public void setCancelListener(onCancelListener cancelListener) {
        this.mCancelListener = cancelListener;
    }

    public interface onConfirmListener {
        void onConfirm();
    }

    public interface onCancelListener {
        void onCancel();
    }
}
