package com.selmenex.studentfooddiscount.api.mine;

import com.selmenex.studentfooddiscount.api.BaseResponse;
import com.selmenex.studentfooddiscount.model.mine.HtmlURLBean;
import com.selmenex.studentfooddiscount.model.mine.MineInfoBean;
import com.selmenex.studentfooddiscount.model.mine.MinePageBean;
import com.selmenex.studentfooddiscount.model.mine.MyWalletBean;
import com.selmenex.studentfooddiscount.model.mine.SchoolSearchBean;
import com.selmenex.studentfooddiscount.model.mine.UpdateAppVersionBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 个人中心相关Service
 */

public interface MineService {
    /**
     * 获取相关Html的URL
     *
     * @param body 参数
     *
     * @return 返回数据
     */
    @POST("/app/static/html")
    Call<BaseResponse<HtmlURLBean>> getHtmlURL(@Body RequestBody body);

    /**
     * 获取APP的升级信息数据
     *
     * @param body 参数
     *
     * @return 返回数据
     */
    @POST("/app/version/updateAppVersion")
    Call<BaseResponse<UpdateAppVersionBean>> getUpdateAppVersionDate(@Body RequestBody body);

    /**
     * 修改个人中心信息
     *
     * @param body 参数
     *
     * @return 请求结果
     */
    @POST("/app/user/updateMemberDetail")
    Call<BaseResponse<String>> updateMinePageDate(@Body RequestBody body);

    /**
     * 获取个人中心资料信息
     *
     * @param body 参数
     *
     * @return 个人中心资料信息
     */
    @POST("/app/user/getMemberDetail")
    Call<BaseResponse<MineInfoBean>> getMineInfoDate(@Body RequestBody body);

    /**
     * 搜索学校
     *
     * @param body 参数
     *
     * @return 学校信息
     */
    @POST("/app/school/querySchoolByName")
    Call<BaseResponse<List<SchoolSearchBean>>> getSchoolSearchDate(@Body RequestBody body);

    /**
     * 获取个人中心数据
     *
     * @param body 参数
     *
     * @return 数据
     */
    @POST("/app/user/index")
    Call<BaseResponse<MinePageBean>> getMinePageDate(@Body RequestBody body);

    /**
     * 获取我的钱包
     *
     * @param body 参数
     *
     * @return 数据
     */
    @POST("/app/user/myWallet")
    Call<BaseResponse<MyWalletBean>> getMyWalletDate(@Body RequestBody body);
}
