/*
 * Plain holder of a member's profile as public strings: phone, nickname, gender, birthday,
 * identity, school and grade with their ids, plus alipay and webchat values.
 */
package com.selmenex.studentfooddiscount.model.mine;

public class MineInfoBean {
    public String mbPhone;
    public String mbRealname;//昵称
    public String sex;//": ""//性别
    public String mbBirthday;
    public String identity;//": ""//学生身份
    public String school;//": ""//学校
    public String grade;
    public String gradeId;//": "331d9554696042e58fd239ce8471fb8e"//年级id
    public String schoolId;//": "1201caf83d964d2ba70541ef71cc402d"//学校id

    public String alipay;//"支付宝",
    public String webchat;//"微信"
}
