/*
 * Pairs a view and presenter for completing a member's profile: the presenter loads registration
 * info for a mid and submits school, grade and birthday, while the view receives a grade list and
 * a completion callback.
 */
package com.selmenex.studentfooddiscount.presenter.account.contract;

import com.basic.framework.mvp2.BasePresenter;
import com.basic.framework.mvp2.BaseView;

import java.util.List;

public interface RegisterInfoContract {
    interface View extends BaseView<Presenter> {

        void onCompleteInfoSuccess();

        void updateGradeList(List<String> gradeList);
    }


    interface Presenter extends BasePresenter<View> {

        void completeInfo(String mid, String school, String grade, String birthday);

        void getRegisterInfo(String mid);
    }
}
