/*
 * A search screen supplies its input through getParam and receives the matching schools or a
 * failure message.
 */
package com.selmenex.studentfooddiscount.view.mine;

import com.selmenex.studentfooddiscount.model.mine.SchoolSearchBean;

import java.util.List;

public interface SchoolSearchView {

    String getParam();

    void onSchoolSearchFailed(String failureMessage);

    void onSchoolSearchSuccess(List<SchoolSearchBean> schoolSearchBeenList);
}
