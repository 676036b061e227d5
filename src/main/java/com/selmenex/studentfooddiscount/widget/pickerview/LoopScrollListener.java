/*
 * Callback receiving a selected item's index, which the grade popup stores as its position.
 */
package com.selmenex.studentfooddiscount.widget.pickerview;

public interface LoopScrollListener {
    void onItemSelect(int item);
}
