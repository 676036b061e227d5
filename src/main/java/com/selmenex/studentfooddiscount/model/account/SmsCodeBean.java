/*
 * Response model on raw BaseResponse, so its data payload has no declared type.
 */
package com.selmenex.studentfooddiscount.model.account;

import com.selmenex.studentfooddiscount.api.BaseResponse;

public class SmsCodeBean extends BaseResponse {
}
