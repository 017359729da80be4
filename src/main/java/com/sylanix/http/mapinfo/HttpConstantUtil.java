/*
 * Holds the shared constants of the HTTP layer: the version and channel strings that HttpMessage
 * writes into every request envelope, a table of integer message codes, and the host lookup. The
 * section comments group the codes by thousands: 1001 to 1019 for the home screen, 2001 to 2010
 * for learning support, 4001 to 4015 for the user account, 5006 to 5010 for the message centre and
 * 6001 to 6042 for the personal centre. There are gaps, such as 4005, 4012, 4013 and 6008, and no
 * two codes share a value. getHostUrl relies on getDevMode to reduce any environment name to debug
 * or release.
 */
package com.sylanix.http.mapinfo;

/**
 * HTTP_CHANNEL is the one mutable member. It is public and non-final, so any code can change it at
 * runtime, and setJsonFormatPublicParam reads it again for each request it builds. A new message
 * code should get a value that is not already taken, inside its section's range.
 */
public class HttpConstantUtil {
	/**
	 * setJsonFormatPublicParam sends this value as both the ver field and the cid field of every
	 * request envelope, so changing it changes both fields.
	 */
	public static final String HTTP_VERSION = "0.9";
	public static final String EASEMOB_USER_PREFIX = "student_";
	public static final String EASEMOB_USER_TEACHER = "teacher_";
	public static final String HTTP_APP_NAME = "hxc_android";
	public static final String HTTP_CLIENT = "android";

	// 首页相关_开始
	// 首页轮播图
	public static final int MSG_SYLANIX_INDEX_BANNER = 1001;
	// 首页最新评价列表
	public static final int MSG_SYLANIX_INDEX_NEW_APPRAISE = 1002;
	// 首页推荐驾校
	public static final int MSG_SYLANIX_INDEX_RECOMM_SCHOOL = 1003;
	// 首页推荐教练
	public static final int MSG_SYLANIX_INDEX_RECOMM_TEACHER = 1004;
	// 按条件筛选驾校列表
	public static final int MSG_SYLANIX_INDEX_ALL_SCHOOL_COCAH = 1005;
	// 大巴驾校详情
	public static final int MSG_SYLANIX_INDEX_SCHOOL_COCAH_DETAIL = 1006;
	// 获取大巴招生简章
	public static final int MSG_SYLANIX_INDEX_SCHOOL_COCAH_SERVICE = 1007;
	// 大巴驾校详情是否收藏
	public static final int MSG_SYLANIX_SCHOOL_COCAH_DETAIL_IS_FAV = 1008;
	// 查询招生简章详细信息
	public static final int MSG_SYLANIX_GET_SERVICE_DETAIL_INFO = 1009;
	// 区域筛选驾校列表
	public static final int MSG_SYLANIX_GET_SERVICE_COCAH_LIST = 1010;
	// 根据驾校&大巴筛选招生规章列表
	public static final int MSG_SYLANIX_GET_SCHOOL_COCAH_LIST = 1011;
	// 获取指定城市地区
	public static final int MSG_SYLANIX_GET_AREA_CITY = 1012;
	// 获同城学车点
	public static final int MSG_SYLANIX_GET_SCHOOL_PLACE = 1013;
	// 学车报名
	public static final int MSG_SYLANIX_INDEX_ENROLL = 1014;
	// 获取所有开通城市
	public static final int MSG_SYLANIX_INDEX_GET_ALL_CITY = 1015;
	// 根据城市拼音判断是否开通
	public static final int MSG_SYLANIX_INDEX_IS_OPEN_CITY = 1016;
	// 查询服务评价内容
	public static final int MSG_SYLANIX_GET_ORDER_SERVICE_DETAIL_INFO = 1017;
	// 服务评价列表
	public static final int MSG_SYLANIX_GET_ORDER_APPRAISE = 1018;
	// 查询每个服务评价的详细信息
	public static final int MSG_SYLANIX_GET_ORDER_SERVICE_CONTENT = 1019;
	// 首页相关_结束

	// 用户相关_开始
	// 用户登录
	public static final int MSG_SYLANIX_LOGIN = 4001;
	// 用户注册
	public static final int MSG_SYLANIX_REG = 4002;
	// 获取登录密码、注册验证码
	public static final int MSG_SYLANIX_REG_CODE = 4003;
	// 新增使用者信息
	public static final int MSG_SYLANIX_UPDATE_USER_INFO = 4004;
	// 解除绑定
	public static final int MSG_SYLANIX_UNBIND_USER = 4006;
	// 修改头像
	public static final int MSG_SYLANIX_UPDATE_USER_HEADER = 4007;
	// 我的服务
	public static final int MSG_SYLANIX_MY_SERVICE = 4008;
	// 添加报名课程
	public static final int MSG_SYLANIX_ADD_COCAH = 4009;
	// 查找驾校（条件）
	public static final int MSG_SYLANIX_SEARCH_SCHOOL = 4010;
	// 查询优惠券列表
	public static final int MSG_SYLANIX_ADD_CRET = 4011;
	// 我的收藏
	public static final int MSG_SYLANIX_MY_FAV = 4014;
	// 我的个人信息
	public static final int MSG_SYLANIX_USER_INFO = 4015;

	// 用户相关_结束

	// 辅学相关_开始
	// 我的行驶证服务
	public static final int MSG_SYLANIX_BOOK_MYDRIVE_CAR = 2001;
	// 添加服务
	public static final int MSG_SYLANIX_BOOK_ADD_MYDRIVE_SERVICE = 2002;
	// 教练对应的可预订时段
	public static final int MSG_SYLANIX_BOOK_GET_ORDER_TIMES = 2003;
	// 教练对应的可预订课程
	public static final int MSG_SYLANIX_BOOK_GET_ORDER_COCAHS = 2004;
	// 教练下课后预约
	public static final int MSG_SYLANIX_BOOK_ADD_ORDER = 2005;
	// 取消预约
	public static final int MSG_SYLANIX_BOOK_CANCEL_ORDER = 2006;
	// 同意&拒绝订单
	public static final int MSG_SYLANIX_BOOK_AGREEN_AND_REJECT_ORDER = 2007;
	// 查询待评价订单详情
	public static final int MSG_SYLANIX_GET_REVIEW_COMMENT = 2008;
	// 教练评价
	public static final int MSG_SYLANIX_ADD_COMMENT = 2009;
	// 查询我的待评价列表
	public static final int MSG_SYLANIX_WAIT_REVIEW_COMMENT = 2010;

	// 辅学相关_结束

	// 消息中心相关_开始
	public static final int MSG_EASEMOB_USERINFO_LIST = 5006;
	// 查询系统公告内容
	public static final int MSG_SYLANIX_GET_ONE_NOTICE = 5007;
	// 查询一条指定的信息
	public static final int MSG_SYLANIX_GET_ONE_MESSAGE = 5008;
	// 查询所有欠费消息
	public static final int MSG_SYLANIX_GET_REMIND = 5009;
	// 清空所有欠费消息
	public static final int MSG_SYLANIX_CLEAR_REMIND = 5010;
	// 消息中心相关_结束

	// 个人中心相关_开始
	// 查询我的钱包消费和充值流水明细
	public static final int MSG_SYLANIX_QUERY_CHARGE_HISTORY = 6001;
	// 查询我的购买流水
	public static final int MSG_SYLANIX_QUERY_PURCHASE_HISTORY = 6002;
	// 查询我的服务
	public static final int MSG_SYLANIX_QUERY_MY_SERVICE = 6003;
	// 查询我的收藏
	public static final int MSG_SYLANIX_QUERY_MY_FAVORITE = 6004;
	// 设置推送状态
	public static final int MSG_SYLANIX_SET_PUSH_STATUS = 6005;
	// 用户反馈
	public static final int MSG_SYLANIX_USER_FEEDBACK = 6006;
	// 个人中心修改密码(忘记密码)
	public static final int MSG_SYLANIX_UPDATE_USER_PASSWORD = 6007;
	// 根据服务ID查询服务& 搜索服务列表
	public static final int MSG_SYLANIX_SEARCH_SERVICE = 6009;
	// 查询我的消息
	public static final int MSG_SYLANIX_MY_MESSAGES = 6010;
	// 查询我的系统公告
	public static final int MSG_SYLANIX_MY_NOTICES = 6011;
	// 查询最上面3个消息
	public static final int MSG_SYLANIX_MY_LASTED_MESSAGES = 6012;
	// 查询最上面3个公告
	public static final int MSG_SYLANIX_MY_LASTED_NOTICES = 6013;
	// 新增或更新我的收藏
	public static final int MSG_SYLANIX_UPDATE_MY_FAV = 6014;
	// 个人中心更改绑定手机(点击下一步)
	public static final int MSG_SYLANIX_UPDATE_PHONE = 6015;
	// 个人中心重置密码
	public static final int MSG_SYLANIX_FIND_PASSWORD_RESET_PASSWORD = 6016;
	// 个人中心下发手机验证码(忘记密码)
	public static final int MSG_SYLANIX_FIND_PASSWORD_CODE = 6017;
	// 编辑教练资格证信息
	public static final int MSG_SYLANIX_UPDATE_CERT = 6018;
	// 更新学员优惠券信息
	public static final int MSG_SYLANIX_UPDATE_CRET = 6019;
	// 编辑用户名
	public static final int MSG_SYLANIX_UPDATE_USER_NAME = 6020;
	// 编辑用户性别
	public static final int MSG_SYLANIX_UPDATE_USER_GENDER = 6021;
	// 编辑用户签名
	public static final int MSG_SYLANIX_UPDATE_USER_SIGNATURE = 6022;
	// 个人中心添加精准推送
	public static final int MSG_ADD_PUSH_COUNT = 6023;
	// 查询最新APP版本信息
	public static final int MSG_QUERY_VERSION_UPDATE = 6024;
	// 按照教练查询评论
	public static final int MSG_QUERY_BY_COACH_COACHES = 6025;
	// 查询学员的预约时间
	public static final int MSG_QUERY_COACH_TIMES = 6026;
	// 使用账号/密码登录
	public static final int MSG_LOGIN_BY_ACCOUNT = 6027;
	// 换绑手机
	public static final int MSG_BIND_PHONE = 6028;
	// 获取换绑手机验证码
	public static final int MSG_GET_PHONE_KEY = 6029;
	// 查询我的订单列表
	public static final int MSG_GET_MY_ORDERS = 6030;
	// 查询订单的详情
	public static final int MSG_ORDER_DETAIL = 6031;
	// 查询订单的course列表，用于评价
	public static final int MSG_ORDER_ENTRY_DETAIL = 6032;
	// 添加评价
	public static final int MSG_ADD_ORDER_DETAIL_COMMENT = 6033;
	// 生成预约单
	public static final int MSG_CREATE_ORDER = 6034;
	// 生成报名订单
	public static final int MSG_CREATE_ENTRY_ORDER = 6035;
	// 阿里支付预支付订单
	public static final int MSG_ALIPAY_PREPAY_ORDER = 6036;
	// 操作订单
	public static final int MSG_OPERATOR_ORDER = 6037;
	// 教练小时费
	public static final int MSG_HOUR_PERICE = 6038;
	// 拉取教练计时收费价格
	public static final int MSG_CHARGE_PERICE = 6039;
	// 申请订单退款
	public static final int MSG_APPLY_FOR_REFUND = 6040;
	// 微信支付
	public static final int MSG_WECHAT_PREPAY_ORDER = 6041;
	// 查询订单支付状态
	public static final int MSG_ORDER_PAY_STATUS = 6042;
	// 个人中心相关_结束
	

	public static String HTTP_CHANNEL = "default";
	
    /**
     * env must be non-null, because getDevMode calls equals on it. Each branch returns the same
     * host string, so a different server per mode needs its own branch value. The JVM system
     * property sylanix.host, when set, takes the place of that host.
     */
    public static String getHostUrl(String env, boolean host) {
           // The override is checked before env is used. When sylanix.host is set, even a null env
           // returns the property value instead of throwing.
           if(System.getProperty("sylanix.host") != null){
               return System.getProperty("sylanix.host");
           }
           // getDevMode runs again for each check. For env "release" the first comparison fails
           // and the second one matches.
           if(getDevMode(env).equals("debug")){
               return "https://app.api-host.example";
           }
           
           if(getDevMode(env).equals("release")){
                   return "https://app.api-host.example";
           }
           
           return "https://app.api-host.example";
    }
    
    /**
     * Reduces an environment name to debug or release. Only the exact, case-sensitive strings
     * "debug" and "release" keep their value; anything else, such as "Release" or "staging", falls
     * back to debug. A null env throws NullPointerException at the first equals call.
     */
    public static final String getDevMode(String env){
           String env_dev = "debug";
                if(env.equals("debug")) {
                	env_dev = "debug";
                } else if(env.equals("release")) {
                    env_dev = "release";
                }else {
                	env_dev = "debug";
                }
                // The result is always one of the two literals, so callers can compare it with
                // equals without a null check.
                return env_dev;         
    }
}
