/*
 * Callback that receives a current value together with its maximum.
 */
package com.selmenex.studentfooddiscount.widget.dialog.prograss;

public interface OnProgressBarListener {
	void onProgressChange(int current, int max);
}
