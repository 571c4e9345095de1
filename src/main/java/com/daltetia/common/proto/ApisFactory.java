/*
 * Gathers static creators for the app's request wrappers in one place, so calling code can get any
 * of them without calling their constructors. Every method takes no arguments and returns a newly
 * constructed object. Nothing is cached or shared, so two calls never return the same instance,
 * and settings made on one wrapper stay on that wrapper alone. The class holds no fields, so there
 * is nothing to initialise and no call order to keep.
 */
package com.daltetia.common.proto;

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
import com.daltetia.zm.proto.apis.ApiMSysParams;
import com.daltetia.common.proto.apis.ApiMToPay;
import com.daltetia.common.proto.apis.ApiMUpdateOrder;
import com.daltetia.common.proto.apis.ApiMUploadFile;
import com.daltetia.common.proto.apis.ApiMUserLogin;

public class ApisFactory {

    /**
     * Each creator returns a new object on every call. Keep the returned reference if settings
     * made through its set method must carry into a later get or load, because a second creator
     * call starts from a fresh object.
     */
    public static ApiMUserLogin getApiMUserLogin() {
        return new ApiMUserLogin();
    }

    public static ApiMUploadFile getApiMUploadFile() {
        return new ApiMUploadFile();
    }

    public static ApiMFeedback getApiMFeedback() {
        return new ApiMFeedback();
    }

    /**
     * ApiMSysParams is the one type here imported from com.daltetia.zm.proto.apis rather than
     * com.daltetia.common.proto.apis, so changes made under the common apis package do not reach
     * it.
     */
    public static ApiMSysParams getApiMSysParams() {
        return new ApiMSysParams();
    }

    public static  ApiMAddShopCart getApiMAddShopCart() {
        return new ApiMAddShopCart();
    }

    public static ApiMEditShopCart getApiMEditShopCart() {
        return new ApiMEditShopCart();
    }

    public static ApiMShopCartNum getApiMShopCartNum() {
        return new ApiMShopCartNum();
    }

    public static ApiMDelShopCart getApiMDelShopCart() {
        return new ApiMDelShopCart();
    }

    public static ApiMShopCartList getApiMShopCartList() {
        return new ApiMShopCartList();
    }

    public static ApiMMyCouponList getApiMMyCouponList() {
        return new ApiMMyCouponList();
    }

    public static ApiMCatchStoreCoupon getApiMCatchStoreCoupon() {
        return new ApiMCatchStoreCoupon();
    }

    public static ApiMCatchGoodsCoupon getApiMCatchGoodsCoupon() {
        return new ApiMCatchGoodsCoupon();
    }

    public static ApiMMyCashList getApiMMyCashList() {
        return new ApiMMyCashList();
    }

    public static ApiMMyMoney getApiMMyMoney() {
        return new ApiMMyMoney();
    }

    public static ApiMMyAddressList getApiMMyAddressList() {
        return new ApiMMyAddressList();
    }

    public static ApiMDelMyAddress getApiMDelMyAddress() {
        return new ApiMDelMyAddress();
    }

    public static ApiMEditAddress getApiMEditAddress() {
        return new ApiMEditAddress();
    }

    public static ApiMMyOrderList getApiMMyOrderList() {
        return new ApiMMyOrderList();
    }

    /**
     * The returned ApiMAddOrder takes a cart-to-order protobuf builder as its payload instead of
     * key/value pairs.
     */
    public static ApiMAddOrder getApiMAddOrder() {
        return new ApiMAddOrder();
    }

    public static ApiMAddSingleOrder getApiMAddSingleOrder() {
        return new ApiMAddSingleOrder();
    }

    /**
     * The returned ApiMToPay has two call shapes: one that sends only an id, and one that also
     * sends a userMoney amount and a cashId.
     */
    public static ApiMToPay getApiMToPay() {
        return new ApiMToPay();
    }

    public static ApiMAddComment getApiMAddComment() {
        return new ApiMAddComment();
    }

    /**
     * The returned ApiMUpdateOrder sends its Double argument under the request key type, turned
     * into text by Util.number2String.
     */
    public static ApiMUpdateOrder getApiMUpdateOrder() {
        return new ApiMUpdateOrder();
    }

    public static ApiMOrderInfo getApiMOrderInfo() {
        return new ApiMOrderInfo();
    }

    public static ApiMCommentList getApiMCommentList() {
        return new ApiMCommentList();
    }

    public static ApiMGetGoodsCodeList getApiMGetGoodsCodeList() {
        return new ApiMGetGoodsCodeList();
    }

    public static ApiMFinishPay getApiMFinishPay() {
        return new ApiMFinishPay();
    }

    public static ApiMGetTwoPrice getApiMGetTwoPrice() {
        return new ApiMGetTwoPrice();
    }
}
