/*
 * Download progress dialog. downLoad stores the exit flag, creates a DownLoadManager with this
 * dialog as its listener, starts the download and shows the dialog. Progress callbacks move the
 * bar. Every ending goes through dismiss: the close button, a finished download that starts the
 * APK install, or an error toast. onDismiss cancels and releases the manager, and it exits the app
 * when the flag is set. onDismiss uses the manager, so downLoad must run before the dialog can be
 * dismissed.
 */
package com.selmenex.studentfooddiscount.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.basic.framework.Util.DownLoadListener;
import com.basic.framework.Util.DownLoadManager;
import com.basic.framework.Util.ScreenUtil;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.App;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.utils.StudentCardAppUtils;
import com.selmenex.studentfooddiscount.widget.dialog.prograss.NumberProgressBar;

import java.io.File;

/**
 * 版本升级进度dialog
 */

public class VersionUpdateDialog extends Dialog implements DialogInterface.OnDismissListener, DownLoadListener {
    TextView tvTitle;
    NumberProgressBar np;
    TextView tvClose;
    LinearLayout llDialogDownLoad;
    private final View view;
    private DownLoadManager downLoadManager;
    private boolean dismissExit;

    public VersionUpdateDialog(Context context) {
        super(context, R.style.dialog_black_bg);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_down_load, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        np = (NumberProgressBar) view.findViewById(R.id.np);
        tvClose = (TextView) view.findViewById(R.id.tv_close);
        llDialogDownLoad = (LinearLayout) view.findViewById(R.id.ll_dialog_down_load);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        // The dialog listens to its own dismissal, so every exit path runs the cleanup in
        // onDismiss.
        this.setOnDismissListener(this);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (attributes != null) {
            // For example, 1080 px becomes 864 px.
            attributes.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.8);
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * 下载最新版本
     *
     * @param downLoadUrl 下载路径
     */
    public void downLoad(String downLoadUrl, boolean dismissExit) {
        this.dismissExit = dismissExit;
        downLoadManager = new DownLoadManager();
        downLoadManager.setDownLoadListener(this);
        // The download starts before the dialog shows; callbacks reach this dialog through the
        // listener set above.
        downLoadManager.downLoad(downLoadUrl);
        show();
    }

    /**
     * 关闭时取消下载，dismissExit为true时退出app
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        downLoadManager.cancel();
        // Clearing the listener stops later download callbacks from reaching the dismissed dialog.
        downLoadManager.setDownLoadListener(null);
        downLoadManager = null;
        // With the flag set, even a completed download exits the app right after the install is
        // started.
        if (dismissExit) {
            App.getInstance().exit();
        }
    }

    /**
     * 更新进度
     *
     * @param percent 进度
     */
    @Override
    public void progress(int percent) {
        // The bar may be absent if the layout lacks it, so a null is skipped.
        if (np != null) {
            np.setProgress(percent);
        }
    }

    @Override
    public void onDownloadFinsh(String path, File file) {
        // The install starts before dismiss, because onDismiss may exit the app.
        StudentCardAppUtils.installApk(getContext(), file.getAbsolutePath());
        dismiss();
    }

    @Override
    public void onError(String error) {
        // The error text is shown, then dismiss runs the same cleanup and optional exit.
        ToastUtil.show(error);
        dismiss();
    }
}
