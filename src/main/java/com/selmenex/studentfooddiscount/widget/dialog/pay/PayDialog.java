/*
 * Shows a payment dialog pinned to the bottom of the screen at full width, with a price, order
 * details, a close view and a pay view. The text comes from the constructor or from setData, and
 * setData also updates the views once they exist. Clicks on the two views go to the
 * PayDialogCallback given through setPayDialogCallback. Neither click dismisses the dialog here,
 * and back presses and outside touches can't cancel it, so whoever owns the callback has to close
 * it.
 */
package com.selmenex.studentfooddiscount.widget.dialog.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.R;

public class PayDialog extends Dialog{

    private Context context;
    private ImageView pay_dlg_close;
    private TextView pay_dlg_money;
    private TextView pay_dlg_order_info;
    private String orderInfo ="";
    private String priceStr = "";
    private TextView pay_dlg_pay_now;
    private PayDialogCallback payDialogCallback;

    /**
     * The title feature is requested here because it must be requested before any content is set,
     * and onCreate sets the content later.
     */
    public PayDialog(@NonNull Context context,String orderInfo,String priceStr) {
        super(context, R.style.ShareDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.context = context;
        this.orderInfo = orderInfo;
        this.priceStr = priceStr;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LinearLayout.inflate(context, R.layout.dialog_pay, null);
        setContentView(view);

        Window dialogWindow = getWindow();
        // Bottom gravity, a MATCH_PARENT width and a WRAP_CONTENT height turn the window into a
        // strip along the bottom edge, as tall as the inflated layout.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);

        pay_dlg_close = (ImageView) view.findViewById(R.id.pay_dlg_close);
        pay_dlg_money = (TextView) view.findViewById(R.id.pay_dlg_money);
        pay_dlg_order_info = (TextView) view.findViewById(R.id.pay_dlg_order_info);
        pay_dlg_pay_now = (TextView) view.findViewById(R.id.pay_dlg_pay_now);

        // Both listeners read payDialogCallback when the click happens, so a callback set after
        // the dialog is shown still gets clicks. Until one is set, clicks do nothing.
        pay_dlg_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(payDialogCallback!=null)
                {
                    payDialogCallback.onCancelClick();
                }
            }
        });

        pay_dlg_pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(payDialogCallback!=null)
                {
                    payDialogCallback.onPayClick();
                }
            }
        });

        // The constructor's values, or setData's when it came first, are shown when the dialog is
        // first created.
        pay_dlg_money.setText(priceStr);
        pay_dlg_order_info.setText(orderInfo);

    }

    /**
     * Can be called before or after show. Replacing the callback sends all later clicks to the new
     * one.
     */
    public void setPayDialogCallback(PayDialogCallback payDialogCallback)
    {
        this.payDialogCallback = payDialogCallback;
    }

    /**
     * Views exist only after onCreate, which runs on first show, so the values are also kept for
     * onCreate to show.
     */
    public void setData(String orderInfo,String price)
    {
        this.orderInfo = orderInfo;
        this.priceStr = price;
        if(pay_dlg_money!=null)
        {
            pay_dlg_money.setText(price);
        }
        if(pay_dlg_order_info!=null)
        {
            pay_dlg_order_info.setText(orderInfo);
        }
    }
}
