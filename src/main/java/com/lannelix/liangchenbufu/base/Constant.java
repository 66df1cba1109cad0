/*
 * Holds shared string keys and integer codes: keys for the first advertisement's title, detail,
 * image and type, the popup-date key, a permission-request flag key, chat message attribute names
 * and upgrade state codes.
 */
package com.lannelix.liangchenbufu.base;

public class Constant {

    /**
     * 广告信息
     */
    public static final String AdvTITLEFIRST = "AdvTITLEFIRST";
    public static final String AdvDETAILFIRST = "AdvDETAILFIRST";
    public static final String AdvIMGFIRST = "AdvIMGFIRST";
    public static final String AdvTYPEFIRST = "AdvTYPEFIRST";
    public static final String Type = "h5";
    public static final String JUMP = "1";
    public static final String WITHDRAW="WITHDRAW";
    public static final String IS_REQUEST_PERMISSION = "is_request_permission";
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";

    /**
     * 广告弹框日期
     */
    public static final String POPUPDATETIME = "POPUPDATETIME";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String SECRET = "YOUR_WECHAT_APP_SECRET";


    interface ShopType {


    }

    /**
     * 版本状态
     */
    public static final int UPGRADE_STATE_VIP = 1;
    /**
     * The three upgrade states are the distinct codes 1, 2 and 3, so a caller can switch on them
     * directly.
     */
    public static final int UPGRADE_STATE_SHOP_REUPGRADE = 2;
    public static final int UPGRADE_STATE_SHOP_RENEWAL = 3;
}
