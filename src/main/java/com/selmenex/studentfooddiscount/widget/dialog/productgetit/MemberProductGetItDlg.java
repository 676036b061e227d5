/*
 * Shows a dialog with a use view and a close view, and reports clicks on them to the callback
 * passed to the constructor. A use click hands over the coupon and product ids held at that
 * moment, so calling setCouponId or setProductId after the dialog is shown changes what the next
 * click reports. Neither click dismisses the dialog here; that is left to the callback. With a
 * null callback, clicks do nothing.
 */
package com.selmenex.studentfooddiscount.widget.dialog.productgetit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.R;

public class MemberProductGetItDlg extends Dialog{

    private ImageView dialog_pro_get_it_close;
    private TextView dialog_pro_get_it_use;
    private MemberProGetItCallback memberProGetItCallback;
    private String couponId;
    private String productId;
    private Context context;

    /**
     * The title feature is requested here because it must come before setContentView in onCreate.
     * Unlike the pay dialog, back presses and outside touches keep Dialog's default cancel
     * behaviour.
     */
    public MemberProductGetItDlg(@NonNull Context context,String couponId,String productId,MemberProGetItCallback memberProGetItCallback) {
        super(context, R.style.dialog_black_bg);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.couponId = couponId;
        this.productId = productId;
        this.memberProGetItCallback = memberProGetItCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LinearLayout.inflate(context, R.layout.dialog_product_get_it, null);
        setContentView(view);

        dialog_pro_get_it_use = (TextView) view.findViewById(R.id.dialog_pro_get_it_use);
        dialog_pro_get_it_close = (ImageView) view.findViewById(R.id.dialog_pro_get_it_close);

        dialog_pro_get_it_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(memberProGetItCallback!=null)
                {
                    memberProGetItCallback.onProUseClick(couponId,productId);
                }
            }
        });

        dialog_pro_get_it_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(memberProGetItCallback!=null)
                {
                    memberProGetItCallback.onProUserClose();
                }
            }
        });

    }


    public void setCouponId(String couponId)
    {
        this.couponId = couponId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }
    
}
