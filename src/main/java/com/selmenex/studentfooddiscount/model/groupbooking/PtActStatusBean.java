/*
 * Carries an activity status check: status code, message, group and activity ids.
 */
package com.selmenex.studentfooddiscount.model.groupbooking;

public class PtActStatusBean {
    public String status;
    public String groupId;
    public String actId;
    public String msg;
/*
* 活动状态(1:正常，2:过期)，msg为活动状态描述
*  * */
}
