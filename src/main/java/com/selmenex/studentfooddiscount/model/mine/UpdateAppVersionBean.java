package com.selmenex.studentfooddiscount.model.mine;

/**
 * Describe:升级返回类
 */

public class UpdateAppVersionBean {
    public String newVersion;//新版本号
    public String downloadUrl;//apk下载地址
    public String updateContent;//升级内容描述
    /**
     * A missing value leaves 0, which matches none of the three types.
     */
    public int updateType;//升级类型，1无需升级,2建议升级,3强制升级
    public int appPlatformId;//平台id
}
