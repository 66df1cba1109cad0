/*
 * Holds the fixed values a payment client shares: TLV tags, sale and request codes, response and
 * error codes, link prefixes, UI sizes and timings, and the key names under which fields are
 * stored or sent. The values sit in nested static classes and are read as Const.Group.NAME, so no
 * instance is ever created and nothing here runs logic. Most fields are static final and set from
 * literals, which makes them compile-time constants under Java rules: code built against an old
 * value keeps that value until it is rebuilt. The Environment strings are the exception, being
 * plain static fields that any code can reassign.
 */
package com.chinaums.pppay;

/**
 * Serves only as a namespace for the nested classes; it has no fields or methods of its own.
 */
public class Const {

	/**
	 * The tag is kept as a four-character hex string, so it is compared with text taken from a TLV
	 * stream, not with a numeric tag value.
	 */
	public static class PublicTagTLV {
		public static final String PARKCARD = "9F1C";
	}

	/**
	 * 1:表示以支付密码校验方式，
	 * 其中，最后一位校验所选用要素，“DC”表示采用银行卡交易密码，“PW”表示采用钱包支付密码
	 */
	public static class PayRequiredFactorType {
		/**
		 * The class comment puts the chosen factor at the end of a required-factor value, so these
		 * two-letter codes are matched against that final part: DC for the bank card password, PW
		 * for the wallet password.
		 */
		public static final String FACTOR_DC = "DC";
		public static final String FACTOR_PW = "PW";
	}
	/**
	 * Sale types are two-digit strings; a value read from a response is a separate String object,
	 * so match it with equals rather than ==.
	 */
	public static class SaleType {
		public static final String SALE_QUICKPAY = "36";
		public static final String SALE_QUICKPAY_AC = "37";
		public static final String SALE_QUICKPAY_INSTALL = "42";
	}

	/**
	 * The three modes differ only in how factors are grouped before XOR under two key systems;
	 * with five factors, mode 1 splits them 2 then 3 and mode 2 splits them 3 then 2, while mode 0
	 * processes each one alone.
	 */
	public static class PasswordCalcFactor {
		// 【1】每个要素单独进行密钥运算
		public static final String FACTOR_NOCHANGE = "0";
		// 【2】前两个要素在一套密钥体系下按位异或运算，后三个要素在另一套密钥体系下按位异或运算
		public static final String FACTOR_NOACCOUNT = "1";
		// 【3】前三个要素在一套密钥体系下按位异或运算，后 2 个要素在另一套密钥体系下按位异或运算
		public static final String FACTOR_WITHACCOUNT = "2";

	};
	
	/**
	 * 绑卡类型标记
	 */
	public static class PublicType {
		/**
		 * 储蓄卡
		 */
		public static final String DEBIT_CARD_TYPE_FLAG = "0";
		/**
		 * 贷记卡
		 */
		public static final String CREDIT_CARD_TYPE_FLAG = "1";
		/**
		 * 全部卡支付
		 */
		public static final String CARD_ALL_TYPE_FLAG = "2";	
		/**
		 * 分期卡
		 */
		public static final String INSTALL_CARD_TYPE_FLAG = "8";	
		/**
		 * 实名认证游客绑卡
		 */
		public static final String REAL_NAME_TYPE_FLAG = "00";
		/**
		 * 快捷绑卡
		 */
		public static final String QUICK_PAY_TYPE_FLAG = "02";
		/**
		 * 儲蓄卡绑卡
		 */
		public static final String CASH_BINDCARD_TYPE_FLAG = "03";
		/**
		 * POS底纹支付
		 */
		public static final String POS_PASSPORT_TYPE_FLAG = "04";
		/**
		 * 脱机POS
		 */
		public static final String OFFLINE_POS_TYPE_FLAG = "06";
		
		/**
		 * 远程快捷绑卡标记
		 */
		public static final String REMOTE_QUICK_TYPE_FLAG = "07";
		
		/**
		 * 全部业务类型
		 */
		public static final String BIZ_ALL_TYPE_FLAG = "99";
		
		/**
		 * 其它借记卡
		 */
		public static final String DEBIT_CARD_OTHERTYPE_FLAG = "d";
		
		/**
		 * 其它贷记卡
		 */
		public static final String CREDIT_CARD_OTHERTYPE_FLAG = "c";
		
		/**
		 * 天天富添加卡
		 */
		public static final String EVERYDAY_RICH_TYPE_FLAG = "98";
	}
	

	/**
	 * Each link ends in an open query parameter, so it works only as a prefix: the parameter's
	 * value has to be appended to form a full address.
	 */
	public static class WebURL {
		/*
		 * 优惠券详情URL
		 */
		public static final String COUPON_DETAIL_URL = "http://m.coupons.example/index.php/mp/eventdetail?cno=";
		
		/**
		 * Points at a numeric test host and port rather than a domain name; nothing in this class
		 * chooses between it and the production link, so the caller picks one.
		 */
		public static final String COUPON_DETAIL_URL_TEST  = "http://203.0.113.10:25614/index.php/mp/eventdetail?cno=";
	}
	
	/**
	 * USER_PROTOCAL and QUICKPAY_PROTOCAL hold the same address, so either name opens the same
	 * page.
	 */
	public static class HelpURL {
		/**
		 * 扫码付商户消费者服务协议
		 */
		public static final String QMF_USER_SERVICE_PROTOCAL = "https://www.paymentco.example/Info/3695656";
		/**
		 * 扫码付商享账户支付协议
		 */
		public static final String QMF_ACCOUNT_PAY_PROTOCAL = "https://www.paymentco.example/Info/3695834";
		/**
		 * 扫码付专属客户回馈协议
		 */
		public static final String UMS_CUSTOMER_EQUITY_PROTOCAL = "https://www.paymentco.example/Info/3695732";
		/**
		 * 隐私协议
		 */
		public static final String UMS_PRIVATE_PROTOCAL = "https://www.paymentco.example/Info/3695702";
		
		/**
		 * POS支付的用户管理地址
		 */
		public static final String POSPAY_USER_CONTROL_URL = "https://www.paymentco.example/Info/2882703";
		/**
		 * 快捷支付用户管理地址
		 */
		public static final String QUICKPAY_USER_CONTROL_URL = "https://www.paymentco.example/Info/2887616";
		
		/**
		 * 快捷支付协议
		 */
		public static final String USER_PROTOCAL = "http://www.paymentco.example/static/kjzf.html";
		/**
		 * 快捷支付协议
		 */
		public static final String QUICKPAY_PROTOCAL = "http://www.paymentco.example/static/kjzf.html";
	}

	/**
	 * Mixes UI sizes, timings, result codes and key names. Several codes share text: "0000"
	 * appears in AUTOPAY_RESULTCODE_0000, ERRORCODE_0000, RESPCODE_SUCCESS, POSPAY_ERRORCODE_0000
	 * and KEY_TYPECODE_0000, so equals on a response code cannot show which group it belongs to.
	 */
	public static class PublicConstants {
		// 是否用跳转提示页面：否
		public final static String VERSION_NOT_UPDATE = "0";
		// 是否用跳转提示页面：是
		public final static String VERSION_UNNECESSARY = "1";

		// 删除指定设备类型 [当前设备]
		public final static String FLAG_DELETE_CURRENT_DEVICES = "1";
		// 删除指定设备类型 [其他所有设备]
		public final static String FLAG_DELETE_OTHER_DEVICES = "2";

		// 上滑尺寸
		public final static int UP_SPACE_60 = 60;// int型
		/**
		 * UP_SPACE_30 is half of UP_SPACE_60; both are bare ints, and no unit is attached to them
		 * here.
		 */
		public final static int UP_SPACE_30 = 30;// int型
		// 倒计时常量
		public final static int SECOND = 60;
		/**
		 * -1 lies outside the range 0 to SECOND, so it cannot be mistaken for a count of remaining
		 * seconds.
		 */
		public static final int RESET = -1;
		/**
		 * Sets the maximum digits for CVN2 entry, next to the six-digit limits below for the
		 * password and the SMS code.
		 */
		public final static int LENGTH_CVN2_ALLOWED = 3;
		
		// 密码的最大长度
		public final static int LENGTH_PWD_ALLOWED = 6;
		// 短信验证码的最大长度
		public final static int LENGTH_SMS_ALLOWED = 6;

		// 延时（毫秒）
		public final static int TIME_DELAY_1000 = 1000;
		/**
		 * All delays are in milliseconds, so TIME_DELAY_2000 is two seconds and TIME_DELAY_3000 is
		 * three.
		 */
		public final static int TIME_DELAY_2000 = 2000;
		public final static int TIME_DELAY_3000 = 3000;
		
		/**
		 * This is an int, while ERRORCODE_1000 is the String "1000". The two never compare equal,
		 * even though both show 1000.
		 */
		public final static int VERSION_UPDATE_CANCEL = 1000;// 更新结果取消
		/**
		 * Codes are four-character strings. Parsing them as numbers drops the leading zeros, so
		 * "0001" becomes 1 and no longer matches the constant as text.
		 */
		public final static String AUTOPAY_RESULTCODE_0000 = "0000";
		public final static String AUTOPAY_RESULTCODE_0001 = "0001";
		public final static String AUTOPAY_RESULTCODE_0002 = "0002";

		/**
		 * 默认值
		 */
		public final static int DEFAULT_VALUE_NEGATIVE_1 = -1;
		
		// 错误码
		public final static String ERRORCODE_0000 = "0000";
		/**
		 * The 1000-series codes share their text with other groups: ERRORCODE_1011 equals
		 * POSPAY_ERRORCODE_1011, and ERRORCODE_1001 equals RESPCODE_SALES_NOT.
		 */
		public final static String ERRORCODE_1000 = "1000";
		public final static String ERRORCODE_1001 = "1001";
		public final static String ERRORCODE_1002 = "1002";
		public final static String ERRORCODE_1003 = "1003";
		public final static String ERRORCODE_1004 = "1004";
		public final static String ERRORCODE_1005 = "1005";
		public final static String ERRORCODE_1006 = "1006";
		public final static String ERRORCODE_1011 = "1011";
		public final static String ERRORCODE_2000 = "2000";
		public final static String ERRORCODE_8002 = "8002"; // 支付密码错误
		public final static String ERRORCODE_8003 = "8003"; // 该卡不支持
		
		/**
		 * These codes have eight characters, not four, so a length check alone separates them from
		 * the codes above.
		 */
		public final static String ERRORCODE_93500002 = "93500002";  //第三方协议发生变更
		public final static String ERRORCODE_93500003 = "93500003";  //第三方吊销
		public final static String ERRORCODE_93500004 = "93500004";  //充值账户信息不完全
		public final static String ERRORCODE_93500005 = "93500005";  //充值账户不存在

		// 销售查询返回码
		public static final String RESPCODE_SUCCESS = "0000";
		/**
		 * Has the same text, "1001", as ERRORCODE_1001, so its meaning depends on which response
		 * is being read.
		 */
		public static final String RESPCODE_SALES_NOT = "1001";
		public static final String RESPCODE_SALES_MERCHANTORDERID_USED = "8000";
		
		/**
		 * POSPAY codes 1011 to 1019 run in sequence; only 1011 overlaps an ERRORCODE constant.
		 */
		public static final String POSPAY_ERRORCODE_0000 = "0000"; // 成功
		public static final String POSPAY_ERRORCODE_1000 = "1000"; // 失败
		public static final String POSPAY_ERRORCODE_1011 = "1011"; // 参数错误
		public static final String POSPAY_ERRORCODE_1012 = "1012"; // 密码错误
		public static final String POSPAY_ERRORCODE_1013 = "1013"; // allowed times
																	// exceed
		public static final String POSPAY_ERRORCODE_1014 = "1014"; // password
																	// expired
		public static final String POSPAY_ERRORCODE_1015 = "1015"; // timestamp
																	// expired
		public static final String POSPAY_ERRORCODE_1016 = "1016"; // account is
																	// invalidated
		public static final String POSPAY_ERRORCODE_1017 = "1017"; // reset
																	// account
		public static final String POSPAY_ERRORCODE_1018 = "1018"; // initiate
																	// account
		public static final String POSPAY_ERRORCODE_1019 = "1019"; // alter
																	// password
																	// fail

		public static final String QMF_MERCHANTID = "000000000000000";

		// 支付媒介
		public static final String PAYMENT_MEDIUM = "9";
		/**
		 * Medium codes are single-character strings; 6, 7, 8 and 9 each name a different medium in
		 * this group.
		 */
		public static final String PAYMENT_MEDIUM_PARKCARD = "7";
		public static final String PAYMENT_MEDIUM_PREPAIDCARD = "6";
		public static final String PAYMENT_MEDIUM_PURSE = "8";
		public static final String PAYMENT_PURSE_BANKCODE_YIQIANBAO = "9901";

		/**
		 * These plain lower-case names are different strings from KEY_CVN2 ("key_cvn2") and
		 * KEY_CREDITCVN2 ("creditCardCvn2"), so each one addresses a separate slot.
		 */
		public static final String NAME_CVN2 = "cvn2";
		public static final String NAME_PASSWORD = "password";

		/**
		 * KEY_CRETNO is "certNo" and KEY_CERT_NO is "key_certNo". A value written under one of
		 * them is not found when read under the other.
		 */
		public static final String KEY_CRETNO = "certNo";
		public static final String KEY_CERT_NO = "key_certNo";
		public static final String KEY_WEBVIEW_CODE = "webViewCode";

		/**
		 * The key text in this block is the camel-case field name, unlike the key_-prefixed group
		 * further down.
		 */
		public static final String KEY_MERCHANTID ="merchantId";
		public static final String KEY_PAYTOKEN = "payToken";
		public static final String KEY_PAYTOKENINVALIDTIME = "payTokenInvalidTime";
		/**
		 * 商户用户号
		 */
		public static final String KEY_MERCHANTUSERID = "merchantUserId";
		/**
		 * 解绑卡标识
		 */
		public static final String KEY_UNBIND_CARD = "keyUnbindCard";
		/**
		 * 商户订单号
		 */
		public static final String KEY_MERCHANTORDERID = "merOrderId";
		/**
		 * Order numbers have several distinct keys: "merOrderId", "umsOrderId" and "payOrderId".
		 * KEY_ORDERID and KEY_RESULT_ORDER_ID both hold "orderId", so in one map they share a
		 * single slot.
		 */
		public static final String KEY_UMS_ORDER_ID = "umsOrderId";
		public static final String KEY_PAYORDERID = "payOrderId";
		/**
		 * 手机号
		 */
		public static final String KEY_MOBILENUM = "mobile";
		/**
		 * 代理商编号
		 */
		public static final String KEY_AGENT_MERCHANTID = "agentMerchantId";
		/**
		 * 绑卡方式
		 */
		public static final String KEY_PAYMENTMEDIUM = "paymentMedium";
		/**
		 * 重置支付密码
		 */
		public static final String RESET_PAY_PWD = "201015";

		/**
		 * 证件类型
		 */
		public static final String CERTTYPE_ID = "01";
		/**
		 * 传输方式（0为前台跳转 1为后台通知）
		 */
		public static final String KEY_MODE = "mode";

		/**
		 * EX的银行卡卡号
		 */
		public static final String KEY_CARDNUM = "cardNum";
		/**
		 * EX的标识符
		 */
		public static final String KEY_INDEXNUM = "indexNum";
		/**
		 * EX的银行卡CVN2
		 */
		public static final String KEY_CREDITCVN2 = "creditCardCvn2";
		/**
		 * EX的银行卡有效期
		 */
		public static final String KEY_CARDEXPIRE = "cardExpire";
		/**
		 * EX接口第二步 短信验证码
		 */
		public static final String KEY_AUTHCODE = "authCode";
		/**
		 * EX验证码提示
		 */
		public static final String KEY_ADDCARD_HINT = "addCardHint";
		/**
		 * EX银行名称
		 */
		public static final String KEY_BANKNAME = "bankName";
		/**
		 * EX银行代码
		 */
		public static final String KEY_BANKCODE = "bankCode";
		/**
		 * 升级标志 首页显示为 0 升级页面则显示为1
		 */
		public static final String KEY_PAGEFROM = "pageFrom";
		/**
		 * 借记卡密码
		 */
		public static final String KEY_DEBITPWD = "debitCardPassword";
		/**
		 * 绑卡列表
		 */
		public static final String KEY_BINDCARD_JSONARRAY = "bindCardList";
		public static final String KEY_REALNAME = "realName";
		// 卡有效期
		public static final String KEY_CARD_EXPIRATION_TIME = "expirationTime";
		// 管控提示文字
		public static final String KEY_BINDCARD_TIPS = "tips";
		// 管控跳转地址文字
		public static final String KEY_BINDCARD_TIPS_URL = "url";

		// 卡绑定渠道
		public static final String KEY_CARD_BOUND_CHANNEL = "key_cardBoundChannel";

		/**
		 * Pairs like KEY_CARD_EXPIRE ("key_cardExpire") and KEY_CARDEXPIRE ("cardExpire"), or
		 * KEY_BANK_CODE and KEY_BANKCODE, differ in text. Writes and reads have to use the same
		 * constant.
		 */
		public static final String KEY_CARD_EXPIRE = "key_cardExpire";

		public static final String KEY_BANK_CARD_PIN = "key_bankCardPin";

		public static final String KEY_CARD_PHONE = "key_cardPhone";

		/**
		 * Unlike the constant names, KEY_INFO holds "errInfo" and KEY_CARD_RETINFO holds
		 * "retInfo", so search by the string value when tracing where a key is used.
		 */
		public static final String KEY_CARD_RETINFO = "retInfo";

		public static final String KEY_ERRCODE = "errCode";

		public static final String KEY_INFO = "errInfo";

		public static final String KEY_HELPCODE = "helpCode"; // 获取帮助代码

		/**
		 * The key text "mBindCard" does not follow the constant's name.
		 */
		public static final String KEY_FROM_EXTERNA = "mBindCard";

		public static final String KEY_DISPLAY = "display";
		/**
		 * 手机号
		 */
		public static final String KEY_CARDPHONENUM = "cardPhoneNum";
		public static final String KEY_NOTIFYURL = "notifyUrl";

		public static final String KEY_SPECIFIED_PAYMENT_MEDIUM = "specifiedPaymentMedium";

		public static final String KEY_SUPPORTED = "supported";

		/**
		 * 银行卡CVN2
		 */
		public static final String KEY_CVN2 = "key_cvn2";

		/**
		 * The key text is "timeOut"; the unit of the value stored under it is not set here.
		 */
		public static final String KEY_QUICK_PAY_TIMEOUT = "timeOut";

		/**
		 * 传递有效期的索引字段
		 */
		public static final String KEY_EXPDATE = "expDate";

		public static final String KEY_STRINGTOKEN = "stringToken";
		/**
		 * 客户号
		 */
		public static final String KEY_CUSTOMERID = "usrsysid";

		/**
		 * 需要输入的要素
		 */
		public static final String KEY_REQUIREDFACTOR = "requiredFactor";

		/**
		 * The key text is the bare word "seed".
		 */
		public static final String KEY_CARDSEED = "seed";

		public static final String KEY_SIGN = "sign";

		/**
		 * 订单号
		 */
		public static final String KEY_ORDERID = "orderId";

		/**
		 * 金额
		 */
		public static final String KEY_AMOUNT = "amount";

		/**
		 * Per the comment on KEY_DEFAULTPAYINFO, "keyData" and "sign" are the two fields of the
		 * default pay card info.
		 */
		public static final String KEY_DATA = "keyData";

		/**
		 * Despite the KEY_ prefix, these are result codes and not key names. 0000, 0001 and 0002
		 * equal the AUTOPAY result codes as text.
		 */
		public static final String KEY_TYPECODE_0000 = "0000"; // 交易成功
		public static final String KEY_TYPECODE_0001 = "0001"; // 交易处理中
		public static final String KEY_TYPECODE_0002 = "0002"; // 交易金额与原金额不符，请重新支付
		public static final String KEY_TYPECODE_0003 = "0003"; // 瑞银信返回错误
		public static final String KEY_TYPECODE_0004 = "0004"; // 中转返回失败
		public static final String KEY_TYPECODE_0005 = "0005"; // 双方绑卡条件不符
		public static final String KEY_TYPECODE_0006 = "0006"; // 更新历史失败
		public static final String KEY_TYPECODE_0007 = "0007"; // 更新失败

		public static final String KEY_CARD_CACHE_ID = "cacheId";

		public static final String KEY_FINISH_CURPAGE = "isFinishCurPage";

		public static final String KEY_APPEND_MEMO = "appendMemo";
		/**
		 * 客户端生成的交易sn
		 */
		public static final String KEY_PAYSN = "paySn";

		// 免密金额
		public static final String KEY_PASSWORDLESSAMT = "passwordLessAmt";

		// 不支持脱机
		public static final String KEY_SETTING_UNSUPPORTOFFLINE = "unSuportOffline";

		// 有效期
		public static final String KEY_PAYTOKENENDDATE = "payTokenEndDate";

		// 支付通道
		public static final String KEY_PAYCHANNEL = "payChannel";
		// 银行卡类型：0借记卡 1贷记卡
		public static final String KEY_CARDTYPE = "cardType";
		// 银行代码
		public static final String KEY_BANK_CODE = "key_bankCode";
		// 默认支付卡
		public static final String KEY_DEFAULTPAYCARD = "defaultPayCard";
		//默认支付卡的信息，两个字段keyData、sign
		public static final String KEY_DEFAULTPAYINFO = "DefaultPayInfo";
		public static final String KEY_SCANCODE_URL = "scanCodeUrl";

		public static final String KEY_OBFUSCATEDID = "obfuscatedId";
		
		public static final String KEY_STATUSMACHINE_VALUE = "statusMachineValue";

		public static final String KEY_STATUSCODE = "statusCode";

		public static final String KEY_SAVEDTIME = "savedTime";

		public static final String KEY_LICENSECODE = "licenseCode";

		/**
		 * "isProductEnv" keys a value of its own, separate from the Environment strings.
		 */
		public static final String KEY_ISPRODUCT_ENV = "isProductEnv";

		// 安全键盘密钥ID
		public static final String KEY_SECURITY_KEYPAD_KEY_ID = "keyId";

		/**
		 * 0000:免密免吗校验，以安全控件校验 0001:短信验证码校验，以短信验证码校验 0002:安全密码校验，以验证安全密码方式校验
		 */
		public static final String KEY_PWD_TYPE = "pwdType";

		//结果页面
		// 总金额（小票）
		public static final String KEY_RESULT_TOTAL_AMT = "totalamt";
		public static final String KEY_RESULT_RESPINFO = "respInfo";
		
		//订单金额，单位分
		public static final String KEY_RESULT_ORDER_AMT = "orderAmt";
		//订单号
		public static final String KEY_RESULT_ORDER_ID = "orderId";
		//订单状态
		public static final String KEY_RESULT_ORDER_STATE = "orderState";

	    /*
	     * 用户名字，通用
	     */
	    public static final String KEY_USERNAME = "userName";

	    /*
	     * 借记卡号
	     */
	    public static final String KEY_ACCOUNT = "accountNo";

	    /*
	     * 账户余额,单位分
	     */
	    public static final String KEY_ACCBALANCE = "accBalance";

	    public static final String KEY_SUB_BIZTYPE = "subBizType";
	    
	    /*
	     * 以下是优惠券使用到的字段
	     * 优惠券核销码
	     */
	    public static final String KEY_COUPON_HEXNO = "couponHexNo";
	    /*
	     * 优惠券号
	     */
	    public static final String KEY_COUPON_NO = "couponNo";
	    /*
	     * 优惠券面值
	     */
	    public static final String KEY_COUPON_VALUE = "couponValue";
	    public static final String KEY_COUPON_SUBTITLE = "couponSubtitle";
	    /*
	     * 优惠金额,单位分
	     */
	    public static final String KEY_COUPON_DISCOUNT_AMT = "discountAmt";
	    /*
	     * 原始金额,单位分（最优价格时）
	     */
	    public static final String KEY_COUPON_ORIG_AMT = "origAmt";
	    /*
	     * 应付金额,单位分
	     */
	    public static final String KEY_COUPON_PAY_AMT = "payAmt";
	    /*
	     * 免密设置结果
	     */
	    public static final String KEY_USER_FREEPWD_SET_RESULT = "userFreePwdSetResult";

	    /**
	     * Each of these four flag keys is spelled as its own field name; "specifiedAddtionMode"
	     * keeps that spelling, and a key with any other spelling addresses a different slot.
	     */
	    public static final String KEY_USE_PARAMCODE = "isUseParamCode";

	    public static final String KEY_SPECIFIED_ADDTION_MODE = "specifiedAddtionMode";

	    public static final String KEY_SIGNFLAG = "signFlag";

	    public static final String KEY_SIGNTYPE = "signType";
	    
	    //免密设置，免密开通成功
      	public static final String KEY_USER_FREEPWDSETVALUE = "userFreePwdSetValue";
      	//免密设置，自动开通免密额度
      	public static final String KEY_USER_FREEPWDVALUE = "userFreePwdValue";
    }

	/**
	 * These fields are not final, so they are not compile-time constants; an assignment anywhere
	 * changes what every reader sees. Compare them with equals.
	 */
	public static class Environment {
		public static String  TEST = "TEST";
		public static String  PROD = "PROD";
		public static String  UAT = "UAT";
	}

    /**
     * Several names share one value: 81010012 is held by PAY_STRING_CODE, QUERY_FUNCTIONS and
     * VERIFY_COUPON_FUNCTIONS, and 81010014 by CARD_SUPPORT_CHECK, GET_SUPPORTCARD,
     * IDVERIFY_SMSCODE and GET_SN_PASSWORD_STATUS. An incoming code therefore cannot be mapped
     * back to a single name, and a switch can list each value only once as a case label.
     */
    public static class FunctionCode {
		
		/**
		 * 订单支付
		 */
		public static final String PAY_FUNCTIONS = "81010011";

		/**
		 * 生成串码支付二维码
		 */
		public static final String PAY_STRING_CODE = "81010012";
		
		/**
		 * 查询功能
		 */
		public static final String QUERY_FUNCTIONS = "81010012";
		
		
		/**
		 * 下单功能
		 */
		public static final String ORDER_FUNCTIONS = "81010013";
		
		
		/**
		 * 卡支持检查
		 */
		public static final String CARD_SUPPORT_CHECK = "81010014";
		/**
		 * 种子更新管控功能
		 */
		public static final String CONTROL_WITH_SEEDUPDATE_FUNCTIONS = "81010015";
		
		/**
		 * 获取支持的卡
		 */
		public static final String GET_SUPPORTCARD = "81010014";
		
		/**
		 * 身份验证短信验证码
		 */
		public static final String IDVERIFY_SMSCODE = "81010014";
		
		/**
		 * 获取安全密码状态
		 */
		public static final String GET_SN_PASSWORD_STATUS = "81010014";
		/**
		 * 优惠券验证功能
		 */
		public static final String VERIFY_COUPON_FUNCTIONS = "81010012";
		
		/**
		 * 时间戳功能
		 */
		public static final String TIME_STAMP = "81000001";
		
		
		/**
		 * 登录
		 */
		public static final String LOGIN = "40010011";
		/**
		 * Holds the same text as MsgType.MOBILE_LOGIN_DIRECTION.
		 */
		public static final String LOGIN_DIRECT_FUNCTIONS = "79903653";

		/**
		 * TOKEN_LOGIN and CLEAR_SESSION are consecutive codes; CHECKVERSIONUPDATE belongs to a
		 * separate series.
		 */
		public static final String TOKEN_LOGIN = "40010031";
		public static final String CLEAR_SESSION = "40010032";
		public static final String CHECKVERSIONUPDATE = "20020001";

		public static final String GET_BIND_CARD_FUNCTIONS = "81040012";

		public static final String VERIFY_CARD = "81040011";
		
		public static final String SALES_QUERY_FUNCTIONS = "81030011";
	}

	/**
	 * MsgType.GET_SN_PASSWORD_STATUS is "79901653", while FunctionCode.GET_SN_PASSWORD_STATUS is
	 * "81010014", so the qualifying class decides which code is sent.
	 */
	public static class MsgType {
		public static final String MOBILE_LOGIN_DIRECTION="79903653";
		public static final String QUICK_PAY="29901189";
		public static final String VERIFY_CARD_AND_NAME="11000031";// 验证卡号与姓名是否匹配
		public static final String GET_BIND_BANK_CARD = "79901194";
		public static final String GET_SUPPORT_CARD = "79903194";
		public static final String REMOVE_BINDED_CARD_AND_UPDATE = "71000680";
		public static final String REMOVE_BIND_CARD = "71000409";// 取消绑卡
	    public static final String REMOVE_BIND_CARD_AND_UPDATE = "79902184";	//删除绑卡再次更新绑卡列表
		public static final String QUICK_PAY_ORDER = "29903189";// 快捷支付确认支付
		public static final String UPLOAD_PASSWORD = "79902653";
		public static final String REGISTER_TOKEN="71000649";
		public static final String QUICK_PAY_PLACE_ORDER = "61000189";
		/**
		 * 获取串码状态
		 */
		public static final String GET_POS_STR_CODE_STATUS="79902396";
		
		/**
		 * 获取串码
		 */
		public static final String GET_POS_STR_CODE="11000396";
		/**
		 * 查询串码的支付状态
		 */
		public static final String GET_POS_STR_CODE_PAY_STATUS="11000189";
		/**
		 * 获取串码TOKEN
		 */
		public static final String GET_STR_CODE_TOKEN="71000395";
		/**
		 * 账户余额查询
		 */
		public static final String GET_ACCOUNT_BALANCE="11000381";
		
		

		
		public static final String VERIFY_COUPON_CODE="11000652";// 验证优惠券号
		/**
		 * UNION_LOGIN_WITH_TOKEN and DELETE_TEMP_TRUST_DEVICE both hold "79901186", so a received
		 * value matches both names.
		 */
		public static final String UNION_LOGIN_WITH_TOKEN = "79901186";

		/**
		 * 使用token联合登录
		 */
		public static final String UNION_LOGIN_WITH_TOKEN_NEW = "79901184";
		public static final String DELETE_TRUST_DEVICE = "79901191";
		
		//检查安全密码服务是否开通
		public static final String GET_SN_PASSWORD_STATUS="79901653";
		public static final String REGISTER_REAL_NAME_TOKEN="71000684";// 实名一步走token
		/**
		 * 绑卡类型
		 */
		public static final String BIND_CARD_TYPE="79903688";
		// 绑卡
		public static final String BIND_CARD  = "79904194";
		/**
		 * bindcardtype 绑卡类型 --申请绑卡换卡新接口
		 */
		public static final String BIND_CARD_TYE  = "71000682";
				//获取交易随机因子
		public static final String GET_SK_RANDOM_KEY="71000085";
			// 短信验证码重置支付密码
		public static final String SMS_CODE_RESET_PAY_PWD = "11000387";
		//重置支付密码
		public static final String RESET_PAY_PWD="71000603";
		//重置支付密码令牌
		public static final String RESET_PAY_PWD_TOKEN="71000648";
		//修改支付密码
		public static final String MODIFY_PAY_PWD="71000089";
		//验证手机短信验证码送支付密码令牌和重置支付密码令牌
		public static final String VERIFY_SMS_CODE="71000059";
		//获取绑卡列表
		public static final String GET_BIND_BANK_CARD_LIST="71000683";
		public static final String ACCOUNT_ACTIVATE="79906194";
		//根据cardbin获取预绑卡token
		public static final String GET_STR_CODE_AND_TOKEN="79905184";
		//根据cardbin获取预绑卡token,并删除prebind中存缓存
		public static final String GET_STRING_CODE_AND_TOKEN="71000686";
		//卡验证授权码
		public static final String CARD_VERIFY_LICENSE_CODE="71000086";
		//三要素或4要素再短信
		public static final String CARD_VERIFY_LICENSE_CODE_SMS_CODE = "79903687";
		//三要素或4要素 短信发验证
		public static final String CARD_VERIFY_TOKEN = "79901647";
		//优惠券列表
		public static final String COUPON_QUERY = "71000646";
		/**
		 * 联合登录注册
		 */
		public static final String UNION_LOGIN_REGISTER = "79903186";
		/**
		 * 联合登录身份验证
		 */
		public static final String UNION_LOGIN_ID_VERIFY = "79902186";
		/**
		 * 联合登录身份验证操作
		 */
		public static final String UNION_LOGIN_ID_VERIFY_ACTION = "71000685";
		/**
		 * Holds the same text as UNION_LOGIN_WITH_TOKEN, and equals cannot tell the two apart.
		 */
		public static final String DELETE_TEMP_TRUST_DEVICE = "79901186";
		//获取忘记密码的token参数
		public static final String RESET_PAY_PASSWORD_TOKEN = "71000087";
		//设置免密额度
		public static final String SET_USER_FREE_THRESHOLD = "71000681";
		//根据卡bin获取渠道
		public static final String GET_CARD_BIN_AND_CHANNEL = "71000693";
		//获取免密额度
		public static final String GET_USER_FREE_PWD_THRESHOLD="71000645";
		//销售查询
		public static final String SALES_QUERY ="79947006";
		//设置免密额度
		public static final String SET_USER_FREE_PWD_THRESHOLD="79901192";
		//保存信任设备
		public static final String SAVE_TRUST_DEVICE="79904184";
		//获取银行卡所属 银行和所属类型
		public static final String GET_CARD_BIN_AND_NAME = "71000074";
		/**
		 * GET_CARD_BIN ("79902194") and GET_CARD_BIN_AND_NAME ("71000074") are separate codes
		 * despite their similar names.
		 */
		public static final String GET_CARD_BIN = "79902194";
		//快捷支付通道请求
		public static final String QUICK_PAY_CHANNEL_REQUEST="19902561";
	}
    
}
