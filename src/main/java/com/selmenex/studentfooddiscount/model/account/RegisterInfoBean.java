/*
 * Response model whose data payload carries only a single mid string.
 */
package com.selmenex.studentfooddiscount.model.account;

import com.selmenex.studentfooddiscount.api.BaseResponse;

public class RegisterInfoBean extends BaseResponse<RegisterInfoBean.Data> {
    public class Data {
        public String mid;
    }
}
