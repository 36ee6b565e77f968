/*
 * Constants for Google Play purchases: the two product type strings, product ids for one-time and
 * subscription items, string keys and request codes. Every constant whose value is upper case
 * equals its own name. The class is final and holds only static values.
 */
package com.music.vozee.data;

/**
 * 谷歌内购常量
 */
public final class GPConstants {
    /**
     * Product type strings that separate one-time purchases from subscriptions.
     */
    public static final String GP_INAPP = "inapp";
    public static final String GP_SUBS = "subs";

    /**
     * Lower-case names, unlike the upper-case keys below, so they must match the exact spelling of
     * the data they are read from.
     */
    public static final String PRODUCT_ID = "productId";
    public static final String PRICE = "price";

    //非消耗型id
    public static final String GP_INAPP_ID = "youngtunes_pro";
    //单曲内购id
    public static final String GP_INAPP_SINGLE_SONG = "cache_music";
    //月订阅id
    public static final String GP_SUBSCRIPTION_ID = "youngtunes_pro_month";
    //年订阅id
    public static final String GP_SUB_ONE_YEAR_ID = "youngtunes_pro_year";



    /**
     * Because each value is its own name, changing a string changes every lookup that uses it,
     * while renaming only the constant does not.
     */
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    public static final String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static final String ITEM_ID_LIST = "ITEM_ID_LIST";

    public static final String GP_VIP_USER = "GP_VIP_USER";
    public static final String GP_TIME_VIP_REFRESH = "GP_TIME_VIP_REFRESH";
    public static final String GP_BUY_VIP_REFRESH = "GP_BUY_VIP_REFRESH";
    public static final String GP_BUY_VIP_YEAR_REFRESH = "GP_BUY_VIP_YEAR_REFRESH";
    public static final String GP_TIME_VIP_HOURS = "GP_TIME_VIP_HOURS";
    public static final String GP_TIME_VIP_START_TIME = "GP_TIME_VIP_START_TIME";
    //限时VIP
    public static final String GP_TIME_VIP = "GP_TIME_VIP";
    public static final String GP_MUSIC_BACK_REFRESH = "GP_MUSIC_BACK_REFRESH";
    public static final String GP_THREE_GET_DIALOG = "GP_THREE_GET_DIALOG";

    public static final String FREE_DOWN_TIME_START = "FREE_DOWN_TIME_START";
    public static final String FREE_DOWN_TIME_START_24_SHARE = "FREE_DOWN_TIME_START_24_SHARE";

    //购买请求码
    public static final int REQUEST_CODE_IN_APP = 1001;
    /**
     * Four distinct values, 1001 to 1004, so a returned result can be matched to the one purchase
     * flow that started it.
     */
    public static final int REQUEST_CODE_SUBS = 1002;
    public static final int REQUEST_CODE_SUBS_ONE_YEAR = 1003;
    public static final int REQUEST_CODE_IN_APP_SINGLE = 1004;

}
