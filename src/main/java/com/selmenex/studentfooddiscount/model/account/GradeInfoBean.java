/*
 * Response model whose data payload holds a mid string and a list of grade strings.
 */
package com.selmenex.studentfooddiscount.model.account;

import com.selmenex.studentfooddiscount.api.BaseResponse;

import java.util.List;

public class GradeInfoBean extends BaseResponse<GradeInfoBean.Data> {

    public class Data {
        public String mid;
        public List<String> userGradeList;
    }
}
