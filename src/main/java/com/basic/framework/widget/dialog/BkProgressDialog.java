/*
 * Modal loading dialog whose content is a single indeterminate ProgressBar, with the window's
 * title removed and its background made transparent.
 */
package com.basic.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中进度框：无标题、透明背景，只显示一个转圈的ProgressBar
 */
public class BkProgressDialog extends Dialog {

    public static BkProgressDialog getInstance(Context context) {
        // Builds a new dialog on every call; no instance is shared.
        return new BkProgressDialog(context);
    }

    private BkProgressDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not dismiss the dialog. The back key still can, since cancelable
        // keeps its default.
        setCanceledOnTouchOutside(false);
    }
}
