package com.jalmelio;

/**
 * Describe：配置基础url参数
 */
public class AppConstants {
    public static final String K_PREVIOUS_VERSION = "previous";
    public static final String K_LOGIN_SESSION = "loginSession";
    //服务器地址
    public static final String API_BASE_URL_DEV = "http://api-dev.vendor-platform.example";
    public static final String API_BASE_URL_QA2 = "https://api-qa2.vendor-platform.example";
    public static final String API_BASE_URL_ONLINE = "https://api.shop-app.example";

    /**
     * Engine passes this to Retrofit as the base URL unless the system property api.base.url is
     * set (which then wins, e.g. a server on this machine); the _DEV and _QA2 values take effect
     * only when assigned here.
     */
    public static final String API_BASE_URL = API_BASE_URL_ONLINE;
    public static final String H5_BASE_URL_DEV = "https://brand.h5-dev.vendor-platform.example";
    public static final String H5_BASE_URL_QA2 = "https://brand.h5-qa2.vendor-platform.example";
    public static final String H5_BASE_URL_ONLINE = "https://h5.shop-app.example";
    public static final String H5_BASE_URL_ONLINE_TEST = "https://dev.h5.shop-app.example";
    /**
     * H5_BASE_URL picks the web-page host the same way, from the four values above.
     */
    public static final String H5_BASE_URL = H5_BASE_URL_ONLINE;
    //品牌方业务编码
    public static final String BRAND_BUSINESS_NO = "tiancaitianzhiyuan";
    public static final String CLISENT_TYPE = "ANDROID";
    public static final String APP_UPDATE_URL = "http://m.pp.cn/detail.html?appid=YOUR_APP_ID&ch_src=pp_dev&ch=default";
    //SP应用常用key
    public static final String K_BRAND_BUSINESS = "brandBusiness";
    //SP引导页存储常用key
    public static final String K_BOOT_PAGE = "K_BOOT_PAGE";
    public static final String K_BOOT_PAGE_SETTING = "K_BOOT_PAGE_SETTING";
    public static final String IN_APP_KEY = "inApp";
    public static final String START_PAGE_URL = "START_PAGE_URL";
    public static final String BOOT_PAGE_URL = "BOOT_PAGE_URL";
    public static final String BOOT_PAGE_SETTING = "BOOT_PAGE_SETTING";
}
