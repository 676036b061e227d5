/*
 * Response model whose data payload carries a mid string and an int bizType.
 */
package com.selmenex.studentfooddiscount.model.account;

import com.selmenex.studentfooddiscount.api.BaseResponse;

public class RegisterBean extends BaseResponse<RegisterBean.Data> {

    public class Data {
        public String mid;
        public int bizType;
    }
}
