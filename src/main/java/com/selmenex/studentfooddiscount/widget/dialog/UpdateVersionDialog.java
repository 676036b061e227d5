/*
 * Update prompt that shows release notes and a confirm button. Back and outside touches are
 * disabled, and the close icon appears only when requested. Confirm runs the supplied callback and
 * then dismisses. show sizes the window to 80% of the screen width. showForUpdate maps the bean's
 * updateType onto this dialog and starts a VersionUpdateDialog download when confirm is tapped.
 */
package com.selmenex.studentfooddiscount.widget.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.framework.Util.ScreenUtil;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.mine.UpdateAppVersionBean;

public class UpdateVersionDialog extends AppCompatDialog {
    View.OnClickListener btnOnclick;

    public UpdateVersionDialog(Context context, String content, boolean isVisiableImageColse, View.OnClickListener mbtnOnclick) {
        super(context, R.style.dialog_black_bg);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        View mView = getLayoutInflater().inflate(R.layout.dialog_update_version, null);
        this.btnOnclick = mbtnOnclick;
        setContentView(mView);
        ImageView image_version_update_close = (ImageView) mView.findViewById(R.id.image_version_update_close);
        TextView tvContent = (TextView) mView.findViewById(R.id.tv_content);
        tvContent.setText(content);
        Button btnConfirm = (Button) mView.findViewById(R.id.btn_version_update_submit);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnOnclick != null) {
                    btnOnclick.onClick(v);
                }
                // Dismiss follows the callback, so the download dialog is already up when this one
                // closes.
                dismiss();
            }
        });
        image_version_update_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With the icon hidden and cancel disabled, confirm is the only way to leave the dialog.
        if (isVisiableImageColse) {
            image_version_update_close.setVisibility(View.VISIBLE);
        } else {
            image_version_update_close.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // On a screen 720 px wide the dialog is 576 px wide.
        p.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.8); // 宽度设置为屏幕的0.8
        getWindow().setAttributes(p);
        super.show();
    }

    /**
     * Shows the prompt for a suggested (2, can be closed) or forced (3, closing the download quits
     * the app) update; the confirm button downloads it. Returns false for any other update type.
     */
    public static boolean showForUpdate(final Context context, final UpdateAppVersionBean updateAppVersionBean) {
        final int updateType = updateAppVersionBean.updateType;
        // Any other type, such as 1 or 0, shows nothing and returns false.
        if (updateType != 2 && updateType != 3) {
            return false;
        }
        // Type 2 shows the close icon, and type 3 hides it.
        new UpdateVersionDialog(context, updateAppVersionBean.updateContent, updateType == 2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(context);
                versionUpdateDialog.setTitle(updateAppVersionBean.newVersion);
                // Type 3 passes true, so closing the progress dialog later exits the app.
                versionUpdateDialog.downLoad(updateAppVersionBean.downloadUrl, updateType == 3);
            }
        }).show();
        return true;
    }
}
