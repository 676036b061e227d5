/*
 * Shows the user's profile fetched by MineInfoPresenter and lets the user change only the school.
 * Tapping the school row opens the search page, and the school posted back arrives in
 * onEventMainThread. There it is shown at once and held in choseSchool while
 * UpdateMineInfoPresenter saves. getSchool, getBirthday and getGrade answer with the pending
 * school id (or the saved one), the saved birthday and the saved grade id. The save's answer
 * either commits the choice or restores the saved name.
 */
package com.selmenex.studentfooddiscount.view.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.mine.MineInfoBean;
import com.selmenex.studentfooddiscount.model.mine.SchoolSearchBean;
import com.selmenex.studentfooddiscount.presenter.mine.MineInfoPresenter;
import com.selmenex.studentfooddiscount.presenter.mine.UpdateMineInfoPresenter;

/**
 * 我的信息：展示资料，选择学校后保存
 */
@Route(path = "/mine/MineInformationActivity")
public class MineInformationActivity extends BaseActivity implements MineInfoView, UpdateMineInfoView {
    private TextView tv_mine_info_phone, tv_mine_info_realname, tv_mine_info_sex, tv_mine_info_birthday;
    private TextView tv_mine_info_identity, tv_mine_info_school, tv_mine_info_grade;
    private TextView tv_mine_info_alipay, tv_mine_info_webchat;
    private LinearLayout layout_mine_info_school;

    private UpdateMineInfoPresenter updateMineInfoPresenter;

    // Saved profile; school and grade go back to the server as their ids.
    private String school, schoolId, gradeId, birthday;
    // The school chosen on the search page, kept until the save answers.
    private SchoolSearchBean choseSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_information);
    }

    @Override
    protected void init() {
        setTitle(R.string.mine_info_title);
        tv_mine_info_phone = (TextView) findViewById(R.id.tv_mine_info_phone);
        tv_mine_info_realname = (TextView) findViewById(R.id.tv_mine_info_realname);
        tv_mine_info_sex = (TextView) findViewById(R.id.tv_mine_info_sex);
        tv_mine_info_birthday = (TextView) findViewById(R.id.tv_mine_info_birthday);
        tv_mine_info_identity = (TextView) findViewById(R.id.tv_mine_info_identity);
        tv_mine_info_school = (TextView) findViewById(R.id.tv_mine_info_school);
        tv_mine_info_grade = (TextView) findViewById(R.id.tv_mine_info_grade);
        tv_mine_info_alipay = (TextView) findViewById(R.id.tv_mine_info_alipay);
        tv_mine_info_webchat = (TextView) findViewById(R.id.tv_mine_info_webchat);
        layout_mine_info_school = (LinearLayout) findViewById(R.id.layout_mine_info_school);

        layout_mine_info_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.jumpToSchoolSearchActivity();
            }
        });

        // Created once and kept, because each school choice reuses it for a save.
        updateMineInfoPresenter = new UpdateMineInfoPresenter(this);
        new MineInfoPresenter(this).getMineInfoDate();
    }

    /**
     * 学校查询页选中的学校（EventBus）
     */
    public void onEventMainThread(SchoolSearchBean schoolSearchBean) {
        // A null event is dropped without touching the label or the pending school.
        if (schoolSearchBean == null) return;
        choseSchool = schoolSearchBean;
        tv_mine_info_school.setText(schoolSearchBean.name);
        // Saves straight away; the label already shows the new name before any answer arrives.
        updateMineInfoPresenter.updateMinePageDate();
    }

    @Override
    public void onMineInfoSuccess(MineInfoBean mineInfoBean) {
        // Ignored when the activity is finishing or no data came back, which leaves the labels as
        // they were.
        if (mineInfoBean == null || isFinishing()) return;
        tv_mine_info_phone.setText(mineInfoBean.mbPhone);
        tv_mine_info_realname.setText(mineInfoBean.mbRealname);
        tv_mine_info_sex.setText(mineInfoBean.sex);
        tv_mine_info_birthday.setText(mineInfoBean.mbBirthday);
        tv_mine_info_identity.setText(mineInfoBean.identity);
        tv_mine_info_school.setText(mineInfoBean.school);
        tv_mine_info_grade.setText(mineInfoBean.grade);
        tv_mine_info_alipay.setText(mineInfoBean.alipay);
        tv_mine_info_webchat.setText(mineInfoBean.webchat);
        // Kept apart from the labels so that a failed save can restore the name and the getters
        // can return ids.
        school = mineInfoBean.school;
        schoolId = mineInfoBean.schoolId;
        gradeId = mineInfoBean.gradeId;
        birthday = mineInfoBean.mbBirthday;
    }

    @Override
    public void onMineInfoFailed(String failureMessage) {
        ToastUtil.show(failureMessage);
    }

    @Override
    public String getSchool() {
        // Example: saved school A has id 7 and the user picks B with id 9. This returns 9 until
        // the save answers, then 9 after success or 7 after failure.
        return choseSchool != null ? choseSchool.id : schoolId;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public String getGrade() {
        return gradeId;
    }

    @Override
    public void onUpdateMineInfoSuccess(String message) {
        ToastUtil.show(message);
        // Commits the choice, so later getSchool calls and a later failed save use it. A save with
        // no pending choice leaves the saved fields alone.
        if (choseSchool != null) {
            school = choseSchool.name;
            schoolId = choseSchool.id;
            choseSchool = null;
        }
    }

    @Override
    public void onUpdateMineInfoFailed(String failureMessage) {
        ToastUtil.show(failureMessage);
        // Back to the saved school.
        choseSchool = null;
        // Restores the last saved name; getSchool falls back to schoolId now that choseSchool is
        // null.
        tv_mine_info_school.setText(school);
    }
}
