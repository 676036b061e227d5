/*
 * Supplies the school, birthday and grade for a profile update and receives a success or failure
 * message.
 */
package com.selmenex.studentfooddiscount.view.mine;

public interface UpdateMineInfoView {
    //获取修改信息参数
    String getSchool();
    String getBirthday();
    String getGrade();

    //修改我的信息成功
    void onUpdateMineInfoSuccess(String message);

    //修改我的信息失败
    void onUpdateMineInfoFailed(String failureMessage);
}
