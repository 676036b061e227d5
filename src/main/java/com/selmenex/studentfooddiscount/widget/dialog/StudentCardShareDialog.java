/*
 * Share sheet pinned to the bottom of the screen at full width. onCreate inflates the layout,
 * sizes the window and wires three views to the single OnShareClickListener. None of the taps
 * dismisses the dialog, so the listener decides when to close it. The listener is read at tap
 * time, so it can be set before or after show.
 */
package com.selmenex.studentfooddiscount.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.R;

/**
 * @Description 学生卡分享弹框  微信好友/微信朋友圈
 */

public class StudentCardShareDialog extends Dialog {

    private Context context;
    private LinearLayout shareWechatLayout;
    private LinearLayout shareWechatMomentLayout;
    private TextView cancelView;
    private OnShareClickListener onShareClickListener;

    public StudentCardShareDialog(@NonNull Context context) {
        super(context, R.style.ShareDialog);
        // This must precede setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflation uses the stored constructor context.
        View view = LinearLayout.inflate(context, R.layout.dialog_student_card_share, null);

        setContentView(view);

        Window window = getWindow();                                //得到对话框
        window.setGravity(Gravity.BOTTOM);                          //设置窗口显示位置居下
        WindowManager.LayoutParams params = window.getAttributes(); //获取窗口属性
        // Full width with wrapped height, together with bottom gravity, makes the dialog a strip
        // along the lower screen edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;     //设置窗口宽度为充满全屏
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;    //设置窗口高度为包裹内容
        window.setAttributes(params);                               //将属性设置给窗口

        shareWechatLayout = (LinearLayout) view.findViewById(R.id.share_wechat_friends);
        shareWechatMomentLayout = (LinearLayout) view.findViewById(R.id.share_wechat_moments);
        cancelView = (TextView) view.findViewById(R.id.share_dlg_cancel);

        shareWechatMomentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap is ignored and the dialog stays open.
                if(onShareClickListener != null) {
                    onShareClickListener.onShareToWechatMoment();
                }
            }
        });
        shareWechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(onShareClickListener != null) {
                   onShareClickListener.onShareToWechatFriends();
               }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(onShareClickListener != null) {
                   // Cancel only notifies the listener; the listener must dismiss the dialog.
                   onShareClickListener.onShareCancel();
               }
            }
        });

    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }
}
