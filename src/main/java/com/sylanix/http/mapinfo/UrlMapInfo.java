/*
 * Builds an in-memory table that maps integer ids to UrlParamter entries. Each entry holds a
 * request class, a full URL string and a Gson reply Type. getInstance creates one shared instance
 * on first use. Its constructor sets the mode to "release" and calls setMapUrl, which creates a
 * fresh HashMap and fills it with one setValues call per endpoint. Every URL is the string from
 * HttpConstantUtil.getHostUrl(mode, false), then a common version path, then an endpoint suffix.
 * Lookups go only by id through getMapUrl, so several ids can share one URL or one request class
 * and still differ in how the reply is parsed.
 */
package com.sylanix.http.mapinfo;

import android.annotation.SuppressLint;

import com.google.gson.reflect.TypeToken;
import com.sylanix.http.entity.AddOrderDetailCommentRq;
import com.sylanix.http.entity.AddOrderDetailCommentRs;
import com.sylanix.http.entity.AliPayRs;
import com.sylanix.http.entity.ApplyForRefundRq;
import com.sylanix.http.entity.ApplyForRefundRs;
import com.sylanix.http.entity.BaseResponse;
import com.sylanix.http.entity.BaseResultListRs;
import com.sylanix.http.entity.BaseResultRs;
import com.sylanix.http.entity.ChargePericeRq;
import com.sylanix.http.entity.ChargePericeRs;
import com.sylanix.http.entity.CreateEntryOrderRq;
import com.sylanix.http.entity.CreateEntryOrderRs;
import com.sylanix.http.entity.CreateOrderRq;
import com.sylanix.http.entity.CreateOrderRs;
import com.sylanix.http.entity.EasemobUserInfoRq;
import com.sylanix.http.entity.EasemobUserInfoRs;
import com.sylanix.http.entity.EntryDetailRq;
import com.sylanix.http.entity.EntryDetailRs;
import com.sylanix.http.entity.HourPericeRq;
import com.sylanix.http.entity.HourPericeRs;
import com.sylanix.http.entity.SylanixAddCertRq;
import com.sylanix.http.entity.SylanixAddCertRs;
import com.sylanix.http.entity.SylanixAddCocahRq;
import com.sylanix.http.entity.SylanixAddCocahRs;
import com.sylanix.http.entity.SylanixAddPushCountRq;
import com.sylanix.http.entity.SylanixBindPhoneRq;
import com.sylanix.http.entity.SylanixBindPhoneRs;
import com.sylanix.http.entity.SylanixBookAddMyDriveServiceRq;
import com.sylanix.http.entity.SylanixBookAddMyDriveServiceRs;
import com.sylanix.http.entity.SylanixBookAddOrderRq;
import com.sylanix.http.entity.SylanixBookAddOrderRs;
import com.sylanix.http.entity.SylanixBookGetAllCityRq;
import com.sylanix.http.entity.SylanixBookGetAreaCityRq;
import com.sylanix.http.entity.SylanixBookGetAreaCityRs;
import com.sylanix.http.entity.SylanixBookGetOrderCocahsRq;
import com.sylanix.http.entity.SylanixBookGetOrderCocahsRs;
import com.sylanix.http.entity.SylanixBookGetOrderTimesRq;
import com.sylanix.http.entity.SylanixBookGetOrderTimesRs;
import com.sylanix.http.entity.SylanixBookMyDriveCarRq;
import com.sylanix.http.entity.SylanixBookMyDriveCarRs;
import com.sylanix.http.entity.SylanixBookReviewCommentRq;
import com.sylanix.http.entity.SylanixBookReviewCommentRs;
import com.sylanix.http.entity.SylanixBookStudentCancelOrderRq;
import com.sylanix.http.entity.SylanixBookStudentCancelOrderRs;
import com.sylanix.http.entity.SylanixBookStudentUpdateOrderRq;
import com.sylanix.http.entity.SylanixBookStudentUpdateOrderRs;
import com.sylanix.http.entity.SylanixBookSubmitCommentRq;
import com.sylanix.http.entity.SylanixBookSubmitCommentRs;
import com.sylanix.http.entity.SylanixByCoachRq;
import com.sylanix.http.entity.SylanixByCoachRs;
import com.sylanix.http.entity.SylanixChargeAndPurChaseRq;
import com.sylanix.http.entity.SylanixChargeRs;
import com.sylanix.http.entity.SylanixFavoriteRq;
import com.sylanix.http.entity.SylanixFavoriteRs;
import com.sylanix.http.entity.SylanixFeedbackRq;
import com.sylanix.http.entity.SylanixFindPasswordCodeRq;
import com.sylanix.http.entity.SylanixFindPasswordRs;
import com.sylanix.http.entity.SylanixGetKeyRq;
import com.sylanix.http.entity.SylanixGetKeyRs;
import com.sylanix.http.entity.SylanixIndexAllOrderAppraiseRq;
import com.sylanix.http.entity.SylanixIndexAllOrderAppraiseRs;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRq;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRs;
import com.sylanix.http.entity.SylanixIndexBannerRq;
import com.sylanix.http.entity.SylanixIndexBannerRs;
import com.sylanix.http.entity.SylanixIndexClearRemindRq;
import com.sylanix.http.entity.SylanixIndexClearRemindRs;
import com.sylanix.http.entity.SylanixIndexEnrollRq;
import com.sylanix.http.entity.SylanixIndexEnrollRs;
import com.sylanix.http.entity.SylanixIndexFindPlaceRq;
import com.sylanix.http.entity.SylanixIndexFindPlaceRs;
import com.sylanix.http.entity.SylanixIndexGetOrderServiceDetailInfoRq;
import com.sylanix.http.entity.SylanixIndexGetOrderServiceDetailInfoRs;
import com.sylanix.http.entity.SylanixIndexGetRemindRq;
import com.sylanix.http.entity.SylanixIndexGetRemindRs;
import com.sylanix.http.entity.SylanixIndexGetSchoolCocahRq;
import com.sylanix.http.entity.SylanixIndexGetServiceCocahRq;
import com.sylanix.http.entity.SylanixIndexGetServiceCocahRs;
import com.sylanix.http.entity.SylanixIndexGetServiceDetailInfoRq;
import com.sylanix.http.entity.SylanixIndexGetServiceDetailInfoRs;
import com.sylanix.http.entity.SylanixIndexIsFavRq;
import com.sylanix.http.entity.SylanixIndexIsFavRs;
import com.sylanix.http.entity.SylanixIndexIsOpenCityRq;
import com.sylanix.http.entity.SylanixIndexIsOpenCityRs;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRq;
import com.sylanix.http.entity.SylanixIndexNewAppraiseRs;
import com.sylanix.http.entity.SylanixIndexRecommSchoolRq;
import com.sylanix.http.entity.SylanixIndexRecommSchoolRs;
import com.sylanix.http.entity.SylanixIndexRecommTeacherRq;
import com.sylanix.http.entity.SylanixIndexRecommTeacherRs;
import com.sylanix.http.entity.SylanixIndexSchoolCocahDetailRq;
import com.sylanix.http.entity.SylanixIndexSchoolCocahDetailRs;
import com.sylanix.http.entity.SylanixIndexSchoolCocahServiceRq;
import com.sylanix.http.entity.SylanixIndexSchoolCocahServiceRs;
import com.sylanix.http.entity.SylanixLastedMessageRq;
import com.sylanix.http.entity.SylanixLastedMessageRs;
import com.sylanix.http.entity.SylanixLastedNoticeRs;
import com.sylanix.http.entity.SylanixLoginByAccountRq;
import com.sylanix.http.entity.SylanixLoginByAccountRs;
import com.sylanix.http.entity.SylanixLoginRq;
import com.sylanix.http.entity.SylanixLoginRs;
import com.sylanix.http.entity.SylanixMessageRq;
import com.sylanix.http.entity.SylanixMessageRs;
import com.sylanix.http.entity.SylanixMyGetOneMessageRq;
import com.sylanix.http.entity.SylanixMyGetOneMessageRs;
import com.sylanix.http.entity.SylanixMyGetOneNoticeRq;
import com.sylanix.http.entity.SylanixMyGetOneNoticeRs;
import com.sylanix.http.entity.SylanixMyServiceRq;
import com.sylanix.http.entity.SylanixMyServiceRs;
import com.sylanix.http.entity.SylanixNoticeRq;
import com.sylanix.http.entity.SylanixNoticeRs;
import com.sylanix.http.entity.SylanixPurchaseRs;
import com.sylanix.http.entity.SylanixQueryCoachTimesRq;
import com.sylanix.http.entity.SylanixQueryCoachTimesRs;
import com.sylanix.http.entity.SylanixRegCodeRq;
import com.sylanix.http.entity.SylanixRegCodeRs;
import com.sylanix.http.entity.SylanixRegRq;
import com.sylanix.http.entity.SylanixRegRs;
import com.sylanix.http.entity.SylanixResetPasswordRq;
import com.sylanix.http.entity.SylanixResetPwdRs;
import com.sylanix.http.entity.SylanixSearchCocahRq;
import com.sylanix.http.entity.SylanixSearchCocahRs;
import com.sylanix.http.entity.SylanixSearchServiceRq;
import com.sylanix.http.entity.SylanixSearchServiceRs;
import com.sylanix.http.entity.SylanixServiceContentRq;
import com.sylanix.http.entity.SylanixServiceContentRs;
import com.sylanix.http.entity.SylanixServiceRq;
import com.sylanix.http.entity.SylanixServiceRs;
import com.sylanix.http.entity.SylanixSetPushStatusRq;
import com.sylanix.http.entity.SylanixUnBindUserRs;
import com.sylanix.http.entity.SylanixUpdateCertRq;
import com.sylanix.http.entity.SylanixUpdateHeaderRq;
import com.sylanix.http.entity.SylanixUpdateHeaderRs;
import com.sylanix.http.entity.SylanixUpdateMyFavRq;
import com.sylanix.http.entity.SylanixUpdateMyFavRs;
import com.sylanix.http.entity.SylanixUpdatePhoneRq;
import com.sylanix.http.entity.SylanixUpdatePwdRs;
import com.sylanix.http.entity.SylanixUpdateUserGenderRq;
import com.sylanix.http.entity.SylanixUpdateUserInfoRq;
import com.sylanix.http.entity.SylanixUpdateUserInfoRs;
import com.sylanix.http.entity.SylanixUpdateUserNameRq;
import com.sylanix.http.entity.SylanixUpdateUserPasswordRq;
import com.sylanix.http.entity.SylanixUpdateUserSignatureRq;
import com.sylanix.http.entity.SylanixUserInfoRq;
import com.sylanix.http.entity.SylanixUserInfoRs;
import com.sylanix.http.entity.MyOrdersRq;
import com.sylanix.http.entity.MyOrdersRs;
import com.sylanix.http.entity.OperatorOrderRq;
import com.sylanix.http.entity.OperatorOrderRs;
import com.sylanix.http.entity.OrderDetailRq;
import com.sylanix.http.entity.OrderDetailRs;
import com.sylanix.http.entity.PayStatusRq;
import com.sylanix.http.entity.PayStatusRs;
import com.sylanix.http.entity.PrePayOrderRq;
import com.sylanix.http.entity.VersionUpdateRq;
import com.sylanix.http.entity.VersionUpdateRs;
import com.sylanix.http.entity.WeChatPayRs;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 初始化所有的接口URL
 */
public class UrlMapInfo {

	/**
	 * Stays null until the first getInstance call; after that it is the object every getInstance
	 * call returns.
	 */
	public static UrlMapInfo urlMapinfo;
	/**
	 * Replaced by a new HashMap each time setMapUrl runs, so a reference taken earlier from
	 * getMapUrl keeps pointing at the old table.
	 */
	Map<Integer, UrlParamter> map;

	/**
	 * The first call builds the whole table through the constructor. Later calls return the same
	 * object without rebuilding, so every caller of getInstance reads one shared map.
	 */
	public static UrlMapInfo getInstance() {
		if (null == urlMapinfo) {
			urlMapinfo = new UrlMapInfo();
		}
		return urlMapinfo;
	}

	/**
	 * Passed to HttpConstantUtil.getHostUrl while the URLs are built; getMode returns it.
	 */
	private String mode = "release";

	/**
	 * Public, so code may still create further instances. Each one gets its own freshly filled
	 * map, separate from the one getInstance hands out.
	 */
	public UrlMapInfo() {
		// Sets the same "release" value the field initializer already gave, so every newly
		// constructed instance builds its URLs for "release".
		mode = "release";

		// Building the table inside the constructor means no instance is ever handed out with a
		// null map.
		setMapUrl(mode);
	}

	/**
	 * Returns the field set in the constructor. setMapUrl uses its argument without storing it.
	 * After a direct call such as setMapUrl(otherMode), the table holds URLs built for otherMode
	 * while this method still returns "release".
	 */
	public String getMode() {
		return mode;
	}

	/**
	 * 所有的接口URL 添加
	 */
	@SuppressLint("UseSparseArrays")
	public void setMapUrl(String mode) {
		// A new HashMap replaces any earlier table, so calling this again rebuilds every entry
		// from scratch rather than merging. The UseSparseArrays suppression stops Android Lint
		// from asking for a SparseArray for these Integer keys, which lets getMapUrl keep
		// returning a java.util.Map.
		this.map = new HashMap<Integer, UrlParamter>();
		// Shared prefix placed between the host string and each suffix. For id 1001 the URL
		// becomes getHostUrl(mode, false) + "/hxc_app/ws/student/v3_0" + "/protal/findbanner". For
		// 6025 it becomes the same host and prefix + "/new/order/queryByTeacher".
		String path = "/hxc_app/ws/student/v3_0";

		// 首页
		setValues(1001, SylanixIndexBannerRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/findbanner", new TypeToken<SylanixIndexBannerRs>() {
		}.getType());
		// Each new TypeToken<...>() {} is an anonymous subclass, so Gson can read its type
		// argument at runtime, and getType() returns that reply type. For a plain class such as
		// SylanixIndexNewAppraiseRs, the returned Type is just that class.
		setValues(1002, SylanixIndexNewAppraiseRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/findappraise", new TypeToken<SylanixIndexNewAppraiseRs>() {
		}.getType());
		setValues(1003, SylanixIndexRecommSchoolRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/recommendschool", new TypeToken<SylanixIndexRecommSchoolRs>() {
		}.getType());
		setValues(1004, SylanixIndexRecommTeacherRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/recommendteacher", new TypeToken<SylanixIndexRecommTeacherRs>() {
		}.getType());
		// Every id must stay unique within this method. HashMap.put with a repeated key silently
		// replaces the earlier entry, so the later registration wins and the first endpoint can no
		// longer be reached by that id.
		setValues(1005, SylanixIndexAllSchoolCocahRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/findschool", new TypeToken<SylanixIndexAllSchoolCocahRs>() {
		}.getType());
		setValues(1006, SylanixIndexSchoolCocahDetailRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/getschoolinfo", new TypeToken<SylanixIndexSchoolCocahDetailRs>() {
		}.getType());
		setValues(1007, SylanixIndexSchoolCocahServiceRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/findservicenew", new TypeToken<SylanixIndexSchoolCocahServiceRs>() {
		}.getType());

		setValues(1009, SylanixIndexGetServiceDetailInfoRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/getserviceinfo", new TypeToken<SylanixIndexGetServiceDetailInfoRs>() {
		}.getType());
		// Ids 1009 and 1017 call getserviceinfo and getserviceinfonew with different request and
		// reply classes. Only the suffix separates them in the URL, so a caller must pick the id
		// whose classes match the payload it builds.
		setValues(1017, SylanixIndexGetOrderServiceDetailInfoRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/getserviceinfonew", new TypeToken<SylanixIndexGetOrderServiceDetailInfoRs>() {
		}.getType());
		setValues(1018, SylanixIndexAllOrderAppraiseRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/findgoodsreview", new TypeToken<SylanixIndexAllOrderAppraiseRs>() {
		}.getType());
		setValues(1019, SylanixServiceContentRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/getservicecontentnew", new TypeToken<SylanixServiceContentRs>() {
		}.getType());
		// Ids 1010 and 1011 hit different paths but both parse the reply as
		// SylanixIndexGetServiceCocahRs.
		setValues(1010, SylanixIndexGetServiceCocahRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/findserviceteacher", new TypeToken<SylanixIndexGetServiceCocahRs>() {
		}.getType());
		setValues(1011, SylanixIndexGetSchoolCocahRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/getschoolteacher", new TypeToken<SylanixIndexGetServiceCocahRs>() {
		}.getType());
		// Registered after 1010 and 1011 although its id is lower. Registration order has no
		// effect on lookups in a map keyed by id.
		setValues(1008, SylanixIndexIsFavRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/getisfavorite", new TypeToken<SylanixIndexIsFavRs>() {
		}.getType());
		setValues(1012, SylanixBookGetAreaCityRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/findsubarea", new TypeToken<SylanixBookGetAreaCityRs>() {
		}.getType());
		setValues(1013, SylanixIndexFindPlaceRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/findplace", new TypeToken<SylanixIndexFindPlaceRs>() {
		}.getType());
		setValues(1014, SylanixIndexEnrollRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/saveconsulting", new TypeToken<SylanixIndexEnrollRs>() {
		}.getType());
		// This uses the response type of 1012 (SylanixBookGetAreaCityRs) with its own request class.
		setValues(1015, SylanixBookGetAllCityRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/findarea", new TypeToken<SylanixBookGetAreaCityRs>() {
		}.getType());

		// 预约
		setValues(2001, SylanixBookMyDriveCarRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/order/getorders", new TypeToken<SylanixBookMyDriveCarRs>() {
		}.getType());
		// The 2xxx ids use /order/ suffixes instead of /protal/, but the host and version prefix
		// are the same as for every other entry.
		setValues(2002, SylanixBookAddMyDriveServiceRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/order/getservices", new TypeToken<SylanixBookAddMyDriveServiceRs>() {
		}.getType());
		setValues(2003, SylanixBookGetOrderTimesRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/order/gettimes", new TypeToken<SylanixBookGetOrderTimesRs>() {
		}.getType());
		setValues(2004, SylanixBookGetOrderCocahsRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/order/getteachers", new TypeToken<SylanixBookGetOrderCocahsRs>() {
		}.getType());
		setValues(2005, SylanixBookAddOrderRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/order/addorderinfo", new TypeToken<SylanixBookAddOrderRs>() {
		}.getType());
		setValues(2006, SylanixBookStudentCancelOrderRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/order/cancelorder", new TypeToken<SylanixBookStudentCancelOrderRs>() {
		}.getType());
		setValues(2007, SylanixBookStudentUpdateOrderRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/order/updateorder", new TypeToken<SylanixBookStudentUpdateOrderRs>() {
		}.getType());
		setValues(2009, SylanixBookSubmitCommentRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/order/addeva", new TypeToken<SylanixBookSubmitCommentRs>() {
		}.getType());
		// 2010 and 2008 share SylanixBookReviewCommentRq as request and SylanixBookReviewCommentRs
		// as reply. Only the suffix differs, getevatoadd versus getevatoreview, so the id alone
		// decides which server action runs.
		setValues(2010, SylanixBookReviewCommentRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/order/getevatoadd", new TypeToken<SylanixBookReviewCommentRs>() {
		}.getType());
		setValues(2008, SylanixBookReviewCommentRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/order/getevatoreview", new TypeToken<SylanixBookReviewCommentRs>() {
		}.getType());

		// 登录注册接口
		setValues(4001, SylanixLoginRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/user/login", new TypeToken<SylanixLoginRs>() {
		}.getType());
		// 获取个人信息
		setValues(4015, SylanixUserInfoRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/user/info", new TypeToken<SylanixUserInfoRs>() {
		}.getType());
		setValues(4002, SylanixRegRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/user/register", new TypeToken<SylanixRegRs>() {
		}.getType());
		setValues(4003, SylanixRegCodeRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/user/register/code", new TypeToken<SylanixRegCodeRs>() {
		}.getType());
		// Grouped with the user ids by number, yet it posts to a /profile/ suffix. An id's leading
		// digit does not fix the path segment it uses.
		setValues(4004, SylanixUpdateUserInfoRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/updateuser", new TypeToken<SylanixUpdateUserInfoRs>() {
		}.getType());
		// This reuses the path and request of 4003 with a different response type. Two ids can
		// point at one URL, so the id, not the URL, picks the parsing type.
		setValues(4006, SylanixRegCodeRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/user/register/code", new TypeToken<SylanixUnBindUserRs>() {
		}.getType());
		setValues(4007, SylanixUpdateHeaderRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/user/image", new TypeToken<SylanixUpdateHeaderRs>() {
		}.getType());
		// The /profile/myservice URL is registered three times: 4008, 4009 and 6003, each with its
		// own request and reply classes. Changing this URL means changing all three entries.
		setValues(4008, SylanixMyServiceRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/myservice", new TypeToken<SylanixMyServiceRs>() {
		}.getType());
		// Same URL as 4008, but it sends SylanixAddCocahRq and parses SylanixAddCocahRs. Likewise,
		// 5007 and 6013 share /profile/freshnotice, and 5008 and 6012 share /profile/freshmessage,
		// each pair with different classes.
		setValues(4009, SylanixAddCocahRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/myservice", new TypeToken<SylanixAddCocahRs>() {
		}.getType());

		// 最新消息
		setValues(5007, SylanixMyGetOneNoticeRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/freshnotice", new TypeToken<SylanixMyGetOneNoticeRs>() {
		}.getType());

		// 最新私信
		setValues(5008, SylanixMyGetOneMessageRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/freshmessage", new TypeToken<SylanixMyGetOneMessageRs>() {
		}.getType());

		// 查询教练资格证号
		setValues(4010, SylanixSearchCocahRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/searchcert", new TypeToken<SylanixSearchCocahRs>() {
		}.getType());
		// 添加证件
		setValues(4011, SylanixAddCertRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/addcert", new TypeToken<SylanixAddCertRs>() {
		}.getType());
		// Ids 6019 and 6018 (further down) are built from the same three values:
		// SylanixUpdateCertRq, the /profile/cancelcert URL and BaseResponse. Either id therefore
		// yields an equivalent UrlParamter.
		setValues(6019, SylanixUpdateCertRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/cancelcert", new TypeToken<BaseResponse>() {
		}.getType());
		// 充值明细
		setValues(6001, SylanixChargeAndPurChaseRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/chargehistory", new TypeToken<SylanixChargeRs>() {
		}.getType());
		// 购买明细
		setValues(6002, SylanixChargeAndPurChaseRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/purchasehistory", new TypeToken<SylanixPurchaseRs>() {
		}.getType());
		// 我的服务
		setValues(6003, SylanixServiceRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/myservice", new TypeToken<SylanixServiceRs>() {
		}.getType());
		// 我的收藏
		setValues(6004, SylanixFavoriteRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/favorites", new TypeToken<SylanixFavoriteRs>() {
		}.getType());
		// 设置推送接口
		setValues(6005, SylanixSetPushStatusRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/setispush", new TypeToken<SylanixServiceRs>() {
		}.getType());
		// 建议反馈留言接口
		setValues(6006, SylanixFeedbackRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/messageleave", new TypeToken<BaseResponse>() {
		}.getType());
		// 修改密码
		setValues(6007, SylanixUpdateUserPasswordRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/user/update", new TypeToken<SylanixUpdatePwdRs>() {
		}.getType());
		// 搜索未注册轮训过的证件
		setValues(6009, SylanixSearchServiceRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/searchcert", new TypeToken<SylanixSearchServiceRs>() {
		}.getType());
		// 最新私信
		setValues(6012, SylanixLastedMessageRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/freshmessage", new TypeToken<SylanixLastedMessageRs>() {
		}.getType());
		// 最新消息
		setValues(6013, SylanixLastedMessageRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/freshnotice", new TypeToken<SylanixLastedNoticeRs>() {
		}.getType());
		// 分页查询私信
		setValues(6010, SylanixMessageRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/messagepage", new TypeToken<SylanixMessageRs>() {
		}.getType());
		// 分页查询消息
		setValues(6011, SylanixNoticeRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/noticepage", new TypeToken<SylanixNoticeRs>() {
		}.getType());
		// 修改收藏状态
		setValues(6014, SylanixUpdateMyFavRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/updatefavorite", new TypeToken<SylanixUpdateMyFavRs>() {
		}.getType());
		// The reply is parsed as the shared BaseResultRs rather than an endpoint-specific class;
		// 6022 does the same. The name and gender updates use BaseResponse instead, so a caller
		// must expect the reply class registered for its own id.
		setValues(6015, SylanixUpdatePhoneRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/user/update/phone", new TypeToken<BaseResultRs>() {
		}.getType());
		// 即将开始提醒接口
		setValues(5009, SylanixIndexGetRemindRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/remind", new TypeToken<SylanixIndexGetRemindRs>() {
		}.getType());
		// 清除提醒
		setValues(5010, SylanixIndexClearRemindRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/cleanremind", new TypeToken<SylanixIndexClearRemindRs>() {
		}.getType());
		// 获取环信用户信息
		setValues(5006, EasemobUserInfoRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/finduserinfo", new TypeToken<EasemobUserInfoRs>() {
		}.getType());
		// 找回密码获取验证码
		setValues(6017, SylanixFindPasswordCodeRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/user/resetpass/code", new TypeToken<SylanixFindPasswordRs>() {
		}.getType());
		// 找回密码
		setValues(6016, SylanixResetPasswordRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/user/resetpass", new TypeToken<SylanixResetPwdRs>() {
		}.getType());
		// 取消证件轮训
		setValues(6018, SylanixUpdateCertRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/cancelcert", new TypeToken<BaseResponse>() {
		}.getType());
		// 修改用户名
		setValues(6020, SylanixUpdateUserNameRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/updatename", new TypeToken<BaseResponse>() {
		}.getType());
		// 修改性别
		setValues(6021, SylanixUpdateUserGenderRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/updategender", new TypeToken<BaseResponse>() {
		}.getType());
		// 修改签名
		setValues(6022, SylanixUpdateUserSignatureRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/profile/updatesignature", new TypeToken<BaseResultRs>() {
		}.getType());
		//修改推送的id
		setValues(6023, SylanixAddPushCountRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/common/addUserToPush", new TypeToken<BaseResultListRs>() {
		}.getType());
		//查询版本
		setValues(6024, VersionUpdateRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/user/queryVersion", new TypeToken<VersionUpdateRs>() {
		}.getType());
		//根据订单 id 分页 查询教练列表数据
		setValues(6025, SylanixByCoachRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/new/order/queryByTeacher", new TypeToken<SylanixByCoachRs>() {
		}.getType());
		//获取教练日期
		setValues(6026, SylanixQueryCoachTimesRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/new/order/queryByTeacherTime", new TypeToken<SylanixQueryCoachTimesRs>() {
		}.getType());
		//判断所选城市区域是否开通
		setValues(1016, SylanixIndexIsOpenCityRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/protal/validatearea", new TypeToken<SylanixIndexIsOpenCityRs>() {
		}.getType());
		//进入首页校验账号是否登陆
		setValues(6027, SylanixLoginByAccountRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/user/validateuser", new TypeToken<SylanixLoginByAccountRs>() {
		}.getType());
		//校验手机
		setValues(6028, SylanixBindPhoneRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/user/bindmobile", new TypeToken<SylanixBindPhoneRs>() {
		}.getType());
		//个推接口中的字符加密接口
		setValues(6029, SylanixGetKeyRq.class, HttpConstantUtil.getHostUrl(mode, false)
				+ path + "/user/getkey", new TypeToken<SylanixGetKeyRs>() {
		}.getType());

		//订单列表
		setValues(6030, MyOrdersRq.class, HttpConstantUtil.getHostUrl(mode, false) + path + "/protal/findmyorder", new TypeToken<MyOrdersRs>() {
		}.getType());
		//订单详情
		setValues(6031, OrderDetailRq.class, HttpConstantUtil.getHostUrl(mode, false) + path + "/protal/getorderinfo", new TypeToken<OrderDetailRs>() {
		}.getType());
		//报名详情
		setValues(6032, EntryDetailRq.class, HttpConstantUtil.getHostUrl(mode, false) + path + "/protal/getenrollinfobydetailid", new TypeToken<EntryDetailRs>() {
		}.getType());
		//订单评价
		setValues(6033, AddOrderDetailCommentRq.class, HttpConstantUtil.getHostUrl(mode, false) + path + "/protal/revieworder", new TypeToken<AddOrderDetailCommentRs>() {
		}.getType());
		//生成预订单
		setValues(6034, CreateOrderRq.class, HttpConstantUtil.getHostUrl(mode, false) + path + "/protal/buildorder", new TypeToken<CreateOrderRs>() {
		}.getType());
		//生成报名及订单
		setValues(6035, CreateEntryOrderRq.class, HttpConstantUtil.getHostUrl(mode, false) + path + "/protal/buildenrollandorder", new TypeToken<CreateEntryOrderRs>() {
		}.getType());
		//支付宝预支付
		setValues(6036, PrePayOrderRq.class, HttpConstantUtil.getHostUrl(mode, false) + path + "/protal/prepayparameter", new TypeToken<AliPayRs>() {
		}.getType());
		//微信预支付
		setValues(6041, PrePayOrderRq.class, HttpConstantUtil.getHostUrl(mode, false) + path + "/protal/prepayparameter", new TypeToken<WeChatPayRs>() {
		}.getType());
		//操作订单接口
		setValues(6037, OperatorOrderRq.class, HttpConstantUtil.getHostUrl(mode, false) + path + "/protal/removeorder", new TypeToken<OperatorOrderRs>() {
		}.getType());
		//课时商品价格
		setValues(6038, HourPericeRq.class, HttpConstantUtil.getHostUrl(mode, false) + path + "/profile/hourgoods", new TypeToken<HourPericeRs>() {
		}.getType());
		//充值商品价格
		setValues(6039, ChargePericeRq.class, HttpConstantUtil.getHostUrl(mode, false) + path + "/profile/costgoods", new TypeToken<ChargePericeRs>() {
		}.getType());
		//申请退款
		setValues(6040, ApplyForRefundRq.class, HttpConstantUtil.getHostUrl(mode, false) + path + "/protal/refundorderdetail", new TypeToken<ApplyForRefundRs>() {
		}.getType());
		//查询订单支付状态
		setValues(6042, PayStatusRq.class, HttpConstantUtil.getHostUrl(mode, false) + path + "/protal/queryorderstate", new TypeToken<PayStatusRs>() {
		}.getType());

	}


	/**
	 * Returns the live map, not a copy. Entries a caller adds or removes change what every later
	 * lookup on this instance sees. get on an id never registered here, such as 6008, returns
	 * null. Ids 6036 and 6041 show why lookup is by id: both point at /protal/prepayparameter, but
	 * one parses AliPayRs and the other WeChatPayRs.
	 */
	public Map<Integer, UrlParamter> getMapUrl() {
		return this.map;
	}

	/**
	 * 接口的链接,入参出参类型的封装
	 * 
	 * @param v
	 * @param className
	 * @param urlmethod
	 * @param classRsName
	 */
	public void setValues(Integer v, Class className, String urlmethod,
			Type classRsName) {
		// The try block covers both the UrlParamter construction and the put. If either throws,
		// the stack trace goes to standard error, only this one entry is left out, and setMapUrl
		// goes on with the next registration.
		try {
			// The raw Class parameter accepts any request class. The three values are stored in
			// one UrlParamter under the boxed id, in the order request class, URL, reply Type.
			map.put(v, new UrlParamter(className, urlmethod, classRsName));

		} catch (Exception e) {
			// Errors are only printed, and the caller gets no signal. A failed registration
			// therefore shows up later as a null lookup for that id.
			e.printStackTrace();
		}

	}

}
