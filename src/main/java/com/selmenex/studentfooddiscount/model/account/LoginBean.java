/*
 * Response model whose data payload carries only a mid string.
 */
package com.selmenex.studentfooddiscount.model.account;

import com.selmenex.studentfooddiscount.api.BaseResponse;

public class LoginBean extends BaseResponse<LoginBean.Data> {
    public class Data {
        public String mid;
    }
}
