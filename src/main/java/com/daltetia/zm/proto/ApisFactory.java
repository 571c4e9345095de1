/*
 * Static factory for the app's network request objects. Each public static getter builds one ApiM
 * request class through its no-argument constructor and returns it. The class has no fields, so
 * nothing is cached or shared between calls and the getters can be called in any order. Callers
 * configure and send the returned object themselves.
 */
package com.daltetia.zm.proto;

import com.daltetia.common.proto.apis.ApiMAddComment;
import com.daltetia.common.proto.apis.ApiMAddOrder;
import com.daltetia.common.proto.apis.ApiMAddShopCart;
import com.daltetia.common.proto.apis.ApiMAddSingleOrder;
import com.daltetia.common.proto.apis.ApiMCatchGoodsCoupon;
import com.daltetia.common.proto.apis.ApiMCatchStoreCoupon;
import com.daltetia.common.proto.apis.ApiMCommentList;
import com.daltetia.common.proto.apis.ApiMDelMyAddress;
import com.daltetia.common.proto.apis.ApiMDelShopCart;
import com.daltetia.common.proto.apis.ApiMEditAddress;
import com.daltetia.common.proto.apis.ApiMEditShopCart;
import com.daltetia.common.proto.apis.ApiMFeedback;
import com.daltetia.common.proto.apis.ApiMFinishPay;
import com.daltetia.common.proto.apis.ApiMGetGoodsCodeList;
import com.daltetia.common.proto.apis.ApiMGetTwoPrice;
import com.daltetia.common.proto.apis.ApiMMyAddressList;
import com.daltetia.common.proto.apis.ApiMMyCashList;
import com.daltetia.common.proto.apis.ApiMMyCouponList;
import com.daltetia.common.proto.apis.ApiMMyMoney;
import com.daltetia.common.proto.apis.ApiMMyOrderList;
import com.daltetia.common.proto.apis.ApiMOrderInfo;
import com.daltetia.common.proto.apis.ApiMShopCartList;
import com.daltetia.common.proto.apis.ApiMShopCartNum;
import com.daltetia.common.proto.apis.ApiMToPay;
import com.daltetia.common.proto.apis.ApiMUpdateOrder;
import com.daltetia.common.proto.apis.ApiMUploadFile;
import com.daltetia.zm.proto.apis.ApiMAdDetail;
import com.daltetia.zm.proto.apis.ApiMBindPhone;
import com.daltetia.zm.proto.apis.ApiMCategoryList;
import com.daltetia.zm.proto.apis.ApiMChangePassword;
import com.daltetia.zm.proto.apis.ApiMCheckMobileMsg;
import com.daltetia.zm.proto.apis.ApiMCityList;
import com.daltetia.zm.proto.apis.ApiMCityMatch;
import com.daltetia.zm.proto.apis.ApiMCreditExchange;
import com.daltetia.zm.proto.apis.ApiMCreditLogList;
import com.daltetia.zm.proto.apis.ApiMDelNotify;
import com.daltetia.zm.proto.apis.ApiMFastLogin;
import com.daltetia.zm.proto.apis.ApiMForgetPassword;
import com.daltetia.zm.proto.apis.ApiMGetMobileMsg;
import com.daltetia.zm.proto.apis.ApiMGetUserInfo;
import com.daltetia.zm.proto.apis.ApiMGoods;
import com.daltetia.zm.proto.apis.ApiMGoodsList;
import com.daltetia.zm.proto.apis.ApiMIndexFocusList;
import com.daltetia.zm.proto.apis.ApiMIndexList;
import com.daltetia.zm.proto.apis.ApiMIndexQualityList;
import com.daltetia.zm.proto.apis.ApiMLogin;
import com.daltetia.zm.proto.apis.ApiMLogout;
import com.daltetia.zm.proto.apis.ApiMNotifyList;
import com.daltetia.zm.proto.apis.ApiMReadNotify;
import com.daltetia.zm.proto.apis.ApiMRecommendList;
import com.daltetia.zm.proto.apis.ApiMSelectCity;
import com.daltetia.zm.proto.apis.ApiMSendAnswer;
import com.daltetia.zm.proto.apis.ApiMSysParams;
import com.daltetia.zm.proto.apis.ApiMTicketList;
import com.daltetia.zm.proto.apis.ApiMUpdateUser;

/**
 * Static factory for the request objects. Shop cart, coupon, address, order, comment, upload and
 * payment requests come from com.daltetia.common.proto.apis. Account, ad, city, credit and notice
 * requests come from com.daltetia.zm.proto.apis.
 */
public class ApisFactory {
	/**
	 * 登陆
	 * 
	 * @return
	 */
	public static ApiMLogin getApiMLogin() {
		// A new object on every call, so two callers never receive the same request instance, and
		// the result is never null.
		return new ApiMLogin();
	}

	/**
	 * 快速登录
	 * 
	 * @return
	 */
	public static ApiMFastLogin getApiMFastLogin() {
		return new ApiMFastLogin();
	}

	/**
	 * 获取手机验证码
	 * 
	 * @return
	 */
	public static ApiMGetMobileMsg getApiMGetMobileMsg() {
		return new ApiMGetMobileMsg();
	}

	/**
	 * 验证手机验证码
	 * 
	 * @return
	 */
	public static ApiMCheckMobileMsg getApiMCheckMobileMsg() {
		return new ApiMCheckMobileMsg();
	}

	/**
	 * 修改昵称
	 * 
	 * @return
	 */
	public static ApiMUpdateUser getApiMUpdateUser() {
		return new ApiMUpdateUser();
	}

	/**
	 * 切换城市
	 * 
	 * @return
	 */
	public static ApiMSelectCity getApiMSelectCity() {
		return new ApiMSelectCity();
	}

	/**
	 * 忘记密码（同时完成重置功能）
	 * 
	 * @return
	 */
	public static ApiMForgetPassword getApiMForgetPassword() {
		return new ApiMForgetPassword();
	}

	/**
	 * 修改密码
	 * 
	 * @return
	 */
	public static ApiMChangePassword getApiMChangePassword() {
		return new ApiMChangePassword();
	}

	/**
	 * 得到用户信息
	 * 
	 * @return
	 */
	public static ApiMGetUserInfo getApiMGetUserInfo() {
		return new ApiMGetUserInfo();
	}

	public static ApiMLogout getApiMLogout() {
		// Builds the logout request from the app-specific apis package, the same package as the
		// other account requests.
		return new ApiMLogout();
	}

	/**
	 * 绑定手机号码
	 * 
	 * @return
	 */
	public static ApiMBindPhone getApiMBindPhone() {
		return new ApiMBindPhone();
	}

	/**
	 * 升值的广告
	 * 
	 * @return
	 */
	public static ApiMIndexQualityList getApiMIndexQualityList() {
		// The quality list, the plain ad list (getApiMIndexList) and the carousel list
		// (getApiMIndexFocusList) are three separate request classes, each with its own getter.
		return new ApiMIndexQualityList();
	}

	/**
	 * 推荐
	 * 
	 * @return
	 */
	public static ApiMRecommendList getApiMRecommendList() {
		return new ApiMRecommendList();
	}

	/**
	 * 得到广告列表
	 * 
	 * @return
	 */
	public static ApiMIndexList getApiMIndexList() {
		return new ApiMIndexList();
	}

	/**
	 * 广告详情
	 * 
	 * @return
	 */
	public static ApiMAdDetail getApiMAdDetail() {
		return new ApiMAdDetail();
	}

	/**
	 * 提交答案
	 * 
	 * @return
	 */
	public static ApiMSendAnswer getApiMSendAnswer() {
		return new ApiMSendAnswer();
	}

	/**
	 * 上传文件
	 * 
	 * @return
	 */
	public static ApiMUploadFile getApiMUploadFile() {
		// Although the app has its own apis package, file upload comes from the shared common
		// package.
		return new ApiMUploadFile();
	}

	/**
	 * 意见反馈
	 * 
	 * @return
	 */
	public static ApiMFeedback getApiMFeedback() {
		return new ApiMFeedback();
	}

	/**
	 * 得到商品列表
	 * 
	 * @return
	 */
	public static ApiMGoodsList getApiMGoodsList() {
		return new ApiMGoodsList();
	}

	/**
	 * 得到商品的具体信息
	 * 
	 * @return
	 */
	public static ApiMGoods getApiMGoods() {
		return new ApiMGoods();
	}

	/**
	 * 商品添加到购物车
	 * 
	 * @return
	 */
	public static ApiMAddShopCart getApiMAddShopCart() {
		return new ApiMAddShopCart();
	}

	/**
	 * 修改购物车
	 * 
	 * @return
	 */
	public static ApiMEditShopCart getApiMEditShopCart() {
		return new ApiMEditShopCart();
	}

	/**
	 * 购物车的商品数量
	 * 
	 * @return
	 */
	public static ApiMShopCartNum getApiMShopCartNum() {
		return new ApiMShopCartNum();
	}

	/**
	 * 删除购物车
	 * 
	 * @return
	 */
	public static ApiMDelShopCart getApiMDelShopCart() {
		return new ApiMDelShopCart();
	}

	/**
	 * 购物车商品列表
	 * 
	 * @return
	 */
	public static ApiMShopCartList getApiMShopCartList() {
		return new ApiMShopCartList();
	}

	/**
	 * 我的优惠券
	 * 
	 * @return
	 */
	public static ApiMMyCouponList getApiMMyCouponList() {
		return new ApiMMyCouponList();
	}

	/**
	 * 领取商家优惠券
	 * 
	 * @return
	 */
	public static ApiMCatchStoreCoupon getApiMCatchStoreCoupon() {
		return new ApiMCatchStoreCoupon();
	}

	/**
	 * 领取商品优惠券
	 * 
	 * @return
	 */
	public static ApiMCatchGoodsCoupon getApiMCatchGoodsCoupon() {
		return new ApiMCatchGoodsCoupon();
	}

	/**
	 * 现金流水
	 * 
	 * @return
	 */
	public static ApiMMyCashList getApiMMyCashList() {
		return new ApiMMyCashList();
	}

	/**
	 * 我的现金
	 * 
	 * @return
	 */
	public static ApiMMyMoney getApiMMyMoney() {
		return new ApiMMyMoney();
	}

	/**
	 * 地址列表
	 * 
	 * @return
	 */
	public static ApiMMyAddressList getApiMMyAddressList() {
		return new ApiMMyAddressList();
	}

	/**
	 * 删除地址
	 * 
	 * @return
	 */
	public static ApiMDelMyAddress getApiMDelMyAddress() {
		return new ApiMDelMyAddress();
	}

	/**
	 * 新增|修改地址
	 * 
	 * @return
	 */
	public static ApiMEditAddress getApiMEditAddress() {
		// Adding and editing an address share one request type, and this getter takes no argument,
		// so nothing here chooses between the two.
		return new ApiMEditAddress();
	}

	/**
	 * 订单列表
	 * 
	 * @return
	 */
	public static ApiMMyOrderList getApiMMyOrderList() {
		return new ApiMMyOrderList();
	}

	/**
	 * 购物车提交单
	 * 
	 * @return
	 */
	public static ApiMAddOrder getApiMAddOrder() {
		return new ApiMAddOrder();
	}

	/**
	 * 单个商品下单
	 * 
	 * @return
	 */
	public static ApiMAddSingleOrder getApiMAddSingleOrder() {
		return new ApiMAddSingleOrder();
	}

	/**
	 * 订单确认付款
	 * 
	 * @return
	 */
	public static ApiMToPay getApiMToPay() {
		return new ApiMToPay();
	}

	/**
	 * 订单评论
	 * 
	 * @return
	 */
	public static ApiMAddComment getApiMAddComment() {
		return new ApiMAddComment();
	}

	/**
	 * 取消订单|删除订单|退货申请|确认收货
	 * 
	 * @return
	 */
	public static ApiMUpdateOrder getApiMUpdateOrder() {
		// All four order actions share this one type, and nothing in the factory chooses the
		// action; the returned object does not yet know which action it is for.
		return new ApiMUpdateOrder();
	}

	/**
	 * 获取订单信息
	 * 
	 * @return
	 */
	public static ApiMOrderInfo getApiMOrderInfo() {
		return new ApiMOrderInfo();
	}

	/**
	 * 商品评论列表
	 * 
	 * @return
	 */
	public static ApiMCommentList getApiMCommentList() {
		return new ApiMCommentList();
	}

	/**
	 * 兑换码列表
	 * 
	 * @return
	 */
	public static ApiMGetGoodsCodeList getApiMGetGoodsCodeList() {
		return new ApiMGetGoodsCodeList();
	}

	/**
	 * 完成订单支付
	 * 
	 * @return
	 */
	public static ApiMFinishPay getApiMFinishPay() {
		return new ApiMFinishPay();
	}

	public static ApiMGetTwoPrice getApiMGetTwoPrice() {
		// Builds ApiMGetTwoPrice from the shared common apis package, like the other shop and
		// order requests.
		return new ApiMGetTwoPrice();
	}
	/**
	 * 首页轮播列表
	 * 
	 * @return
	 */
	public static ApiMIndexFocusList getApiMIndexFocusList() {
		return new ApiMIndexFocusList();
	}

	/**
	 * 城市列表
	 * 
	 * @return
	 */
	public static ApiMCityList getApiMCityList() {
		return new ApiMCityList();
	}

	/**
	 * 城市匹配
	 * 
	 * @return
	 */
	public static ApiMCityMatch getApiMCityMatch() {
		return new ApiMCityMatch();
	}

	/**
	 * 分类列表
	 * 
	 * @return
	 */
	public static ApiMCategoryList getApiMCategoryList() {
		return new ApiMCategoryList();
	}

	/**
	 * 系统参数
	 * 
	 * @return
	 */
	public static ApiMSysParams getApiMSysParams() {
		// Like every getter here, this one makes a new object per call, so system parameters are
		// not cached in this class.
		return new ApiMSysParams();
	}

	/**
	 * 积分列表
	 * 
	 * @return
	 */
	public static ApiMCreditLogList getApiMCreditLogList() {
		return new ApiMCreditLogList();
	}

	/**
	 * 积分兑换
	 * 
	 * @return
	 */
	public static ApiMCreditExchange getApiMCreditExchange() {
		return new ApiMCreditExchange();
	}

	/**
	 * 通知列表
	 * 
	 * @return
	 */
	public static ApiMNotifyList getApiMNotifyList() {
		return new ApiMNotifyList();
	}

	/**
	 * 删除通知
	 * 
	 * @return
	 */
	public static ApiMDelNotify getApiMDelNotify() {
		return new ApiMDelNotify();
	}

	/**
	 * 设置已读
	 * 
	 * @return
	 */
	public static ApiMReadNotify getApiMReadNotify() {
		return new ApiMReadNotify();
	}

	/**
	 * 优惠券列表
	 * 
	 * @return
	 */
	public static ApiMTicketList getApiMTicketList() {
		return new ApiMTicketList();
	}
}
