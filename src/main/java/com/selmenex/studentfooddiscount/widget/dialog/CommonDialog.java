/*
 * Modal dialog with a title, content text and cancel and confirm buttons, inflated once in the
 * constructor. Back and outside touches are disabled, so the buttons are the only way out. The
 * cancel button cancels by default, and the confirm button does nothing until a listener is set.
 * setOnlyContentDialog writes into the title view and sets a flag. show reads that flag to pick
 * which views appear, and widens the window to 80% of the screen.
 */
package com.selmenex.studentfooddiscount.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.basic.framework.Util.ScreenUtil;
import com.selmenex.studentfooddiscount.R;

public class CommonDialog extends Dialog {
	private Context context;
	private View view;
	private TextView btn_cancle;
	private TextView btn_confirm;
	private TextView text_tilte;
	private TextView text_content;
	private View view_content_bottom;
    private boolean isOnlyContent;

	public CommonDialog(Context context) {
		super(context, R.style.dialog_black_bg);
	    this.context = context;
	    // This must run before setContentView; Android rejects window feature requests once
	    // content is added.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setCanceledOnTouchOutside(false);
	    setCancelable(false);
		view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
		setContentView(view);
        isOnlyContent = false;
		initView();
	}

	private void initView() {
		view_content_bottom = view.findViewById(R.id.view_content_bottom);
		text_tilte = (TextView) view.findViewById(R.id.text_tilte);
        text_content = (TextView) view.findViewById(R.id.text_content);
        btn_cancle = (TextView) view.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
    }
	
	public void setTitle(String title) {
        text_tilte.setText(title);
	}
	
	@Override
	public void setTitle(int resTitle) {
        text_tilte.setText(context.getString(resTitle));
	}
	
	public void setContent(String content) {
        text_content.setText(content);
	}
	
	public void setContent(int content) {
        text_content.setText(context.getString(content));
	}
	
	public void setConfirmBtnOnclicK(View.OnClickListener onClickListener){
		btn_confirm.setOnClickListener(onClickListener);
	}
	
	public void setCancleBtnOnclicK(View.OnClickListener onClickListener){
		// This replaces the default cancel() listener, so the new listener has to close the dialog
		// itself.
		btn_cancle.setOnClickListener(onClickListener);
	}
	
	public void cancle(){
		cancel();
	}

    /**
     * 只有内容的弹框
     */
    public void setOnlyContentDialog(String content){
        isOnlyContent = true;
        // Only-content mode reuses the title view for the text, because show hides text_content
        // when the flag is set.
        text_tilte.setText(content);
    }

	@Override
	public void show() {
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// A screen 1080 px wide gives a dialog 864 px wide.
		p.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.8); // 宽度设置为屏幕的0.8
		getWindow().setAttributes(p);
        // The flag is read at show time, so setOnlyContentDialog must be called before show.
        if (isOnlyContent) {
            view_content_bottom.setVisibility(View.VISIBLE);
            text_content.setVisibility(View.GONE);
        } else {
            view_content_bottom.setVisibility(View.GONE);
            text_content.setVisibility(View.VISIBLE);
        }
		super.show();
	}
}
