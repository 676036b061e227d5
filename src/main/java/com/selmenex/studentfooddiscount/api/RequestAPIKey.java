/*
 * Holds, as constants, the parameter key names that are put into request bodies. Each constant's
 * value is the exact key that is sent, and that key often differs from the Java name: LATITUDE is
 * sent as lat, PAGE_INDEX as currentIndex and PRODUCT_ID as the bare id.
 */
package com.selmenex.studentfooddiscount.api;

public class RequestAPIKey {

    /**
     * 图片验证码
     */
    public static final String TYPE = "type";
    /**
     * Has no description of its own; it sits in the block under the image-captcha comment together
     * with TYPE, but it is a separate key, mid.
     */
    public static final String MID = "mid";

    /**
     * 登陆/注册/找回密码
     */
    public static final String REGISTRATION_ID = "registration_id";

    /**
     * 登陆
     */
    public static final String RESULT_CODE = "resultCode";


    //首页参数
    public static final String VERSION = "version";

    /**
     * 城市定位
     */
    public static final String CITY_NAME = "cityName";

    /**
     * 搜索 、收藏列表 分页
     */
    public static final String PAGE_INDEX = "currentIndex";

    /**
     * 搜索分页
     */
    public static final String LAST_INDEX = "lastIndex";
    /**
     * 近期访问分页
     */
    public static final String PAGE_NUM = "pageNum";
    /**
     * 纬度
     */
    public static final String LATITUDE = "lat";

    /**
     * 经度
     */
    public static final String LONGITUDE = "lng";

    /**
     * 商户Id
     */
    public static final String MER_ID = "merId";

    /**
     * The key sent is orderNo. Renaming the constant changes nothing on the wire, but changing the
     * string changes what the server receives.
     */
    public static final String ORDER_NUMBER = "orderNo";

    /**
     * goodsId is a separate key from PRODUCT_ID (id) and GROUP_ID (groupId), so these three cannot
     * stand in for one another in a request.
     */
    public static final String GOODS_ID = "goodsId";

    /**
     * 搜索
     */
    public static final String NAME = "name";

    public static final String ORDER_TYPE = "orderType";
    /**
     * 推送id
     */
    public static final String MSG_ID = "msgId";
    /**
     * 商户名称
     */
    public static final String MER_NAME = "merName";

    /**
     * ip
     */
    public static final String IP = "ip";

    /**
     * 搜索条件 (分类：cateIn   区域：areaIn 智能排序：sortIn)
     */
    public static final String GOODS_LOCATION = "goodsLocation";

    /**
     * 收藏是否有效
     */
    public static final String IS_USEFUL = "isUseful";

    /**
     * 收藏类型：1商户，2商品
     */
    public static final String COLLECTION_TYPE = "collectionType";

    /**
     * 收藏的id
     */
    public static final String COLLECTION_ID = "collectionId";

    /**
     * 获取商品的详情
     */
    public static final String PRODUCT_ID = "id";

    /**
     * 广告位置
     */
    public static final String ADVERT_POSITION = "advertPosition";

    /**
     * 商品id
     */
    public static final String GROUP_ID = "groupId";

}
