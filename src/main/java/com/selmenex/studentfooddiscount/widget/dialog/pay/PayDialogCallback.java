/*
 * Receives clicks on the pay dialog's pay view and its close view.
 */
package com.selmenex.studentfooddiscount.widget.dialog.pay;

public interface PayDialogCallback {
    void onPayClick();
    void onCancelClick();
}
