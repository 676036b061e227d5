/*
 * Holds a single unread-message count, shaped like the sample response above the class.
 */
package com.selmenex.studentfooddiscount.model.message;

//{"noReadCount":0}
public class UnreadInternalMessageBean {
    private int noReadCount;

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }
}
