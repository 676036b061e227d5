/*
 * Receives use clicks, with the dialog's two ids, and close clicks.
 */
package com.selmenex.studentfooddiscount.widget.dialog.productgetit;

public interface MemberProGetItCallback {

    void onProUseClick(String conponId,String productId);

    void onProUserClose();
}
