/*
 * The stub server's shop apis (see StubServer): goods, cart, addresses, orders and their states,
 * coupons, balance payment, redemption codes, comments. Order states: 1 待付款, 2 待发货,
 * 3 待收货, 4 交易完成 (待评价), 5 已评价, 6 退款中, 7 退款成功, 8 退款失败, -1 交易关闭.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltetia.common.proto.MCommon;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.zm.proto.MAppGoods;
import com.google.protobuf.InvalidProtocolBufferException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopApis {

    static void register(StubServer server) {
        server.api("MGoods", call -> goods(goodsOf(call, call.get("id"))));
        server.api("MAddShopCart", call -> {
            State.Account user = call.user();
            JSONObject goods = goodsOf(call, call.get("goodsId"));
            int num = number(call.get("num"));
            if (num <= 0) {
                throw new StubServer.Fail(1, "购买数量不正确");
            }
            JSONObject row = null;
            for (JSONObject r : user.cart) {
                if (r.getString("goodsId").equals(goods.getString("id"))) {
                    row = r;
                }
            }
            if ((row == null ? 0 : row.getIntValue("num")) + num > goods.getIntValue("max")) {
                throw new StubServer.Fail(1, "每人限购" + goods.getIntValue("max") + "件");
            }
            if (row == null) {
                row = new JSONObject();
                row.put("id", call.state.newId());
                row.put("goodsId", goods.getString("id"));
                row.put("num", 0);
                user.cart.add(row);
            }
            row.put("num", row.getIntValue("num") + num);
            return ok("已加入购物车");
        });
        server.api("MShopCartList", call -> {
            State.Account user = call.user();
            return cartList(call, user.cart);
        });
        server.api("MEditShopCart", call -> {
            JSONObject row = cartRow(call, call.get("id"));
            int num = number(call.get("num"));
            int max = call.state.find("goods", row.getString("goodsId")).getIntValue("max");
            if (num < 1 || num > max) {
                throw new StubServer.Fail(1, "购买数量超出商品数量");
            }
            row.put("num", num);
            return ok("");
        });
        server.api("MDelShopCart", call -> {
            call.user().cart.remove(cartRow(call, call.get("id")));
            return ok("");
        });
        server.api("MCatchStoreCoupon", call -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (String id : call.get("ids").split(",")) {
                if (!id.isEmpty()) {
                    rows.add(cartRow(call, id));
                }
            }
            return cartList(call, rows);
        });
        server.api("MCatchGoodsCoupon", call -> {
            call.user();
            JSONObject goods = goodsOf(call, call.get("goodsId"));
            JSONObject row = new JSONObject();
            row.put("id", goods.getString("id"));
            row.put("goodsId", goods.getString("id"));
            row.put("num", number(call.get("num")));
            List<JSONObject> rows = new ArrayList<JSONObject>();
            rows.add(row);
            return cartList(call, rows).getCart(0);
        });
        server.api("MMyAddressList", call -> {
            MShopCart.MUserAddressList.Builder list = MShopCart.MUserAddressList.newBuilder();
            for (JSONObject a : call.user().addresses) {
                list.addAddress(address(a));
            }
            return list.build();
        });
        server.api("MEditAddress", ShopApis::editAddress);
        server.api("MDelMyAddress", call -> {
            State.Account user = call.user();
            JSONObject address = find(user.addresses, call.get("id"), "收货地址不存在");
            user.addresses.remove(address);
            if (address.getIntValue("isDefault") == 1 && !user.addresses.isEmpty()) {
                user.addresses.get(0).put("isDefault", 1);
            }
            return ok("");
        });
        server.api("MAddOrder", ShopApis::addOrder);
        server.api("MAddSingleOrder", ShopApis::addSingleOrder);
        server.api("MMyCashList", call -> {
            State.Account user = call.user();
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject c : call.state.list("cashCoupons")) {
                if (user.id.equals(c.getString("owner")) && !c.getBooleanValue("used")) {
                    mine.add(c);
                }
            }
            MShopCart.MCouponList.Builder list = MShopCart.MCouponList.newBuilder();
            for (JSONObject c : call.page(mine)) {
                list.addList(MShopCart.MCoupon.newBuilder().setId(c.getString("id")).setValue(c.getString("value"))
                        .setStoreName(c.getString("storeName")).setBeginTime(c.getString("beginTime"))
                        .setEndTime(c.getString("endTime")));
            }
            return list.build();
        });
        server.api("MMyMoney", call -> ok(call.user().credit));
        server.api("MGetTwoPrice", call -> pay(call, false));
        server.api("MToPay", call -> {
            for (String id : call.get("id").split(",")) {
                order(call, id).put("cashId", call.get("cashId"));
            }
            return pay(call, number(call.get("userMoney")) == 1);
        });
        server.api("MFinishPay", ShopApis::finishPay);
        server.api("MMyOrderList", call -> {
            State.Account user = call.user();
            int state = number(call.get("state"));
            MShopCart.MOrderMiniList.Builder list = MShopCart.MOrderMiniList.newBuilder();
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (int i = call.state.orders.size() - 1; i >= 0; i--) {
                JSONObject o = call.state.orders.get(i);
                int s = o.getIntValue("state");
                if (user.id.equals(o.getString("owner")) && (state == 0 || s == state || (state == 6 && s > 6))) {
                    mine.add(o);
                }
            }
            for (JSONObject o : call.page(mine)) {
                MShopCart.MOrderMini.Builder mini = MShopCart.MOrderMini.newBuilder().setId(o.getString("id"))
                        .setPrice(o.getString("price")).setStoreName(store(call, o).getString("name"))
                        .setState(o.getIntValue("state"));
                int total = 0;
                for (Object item : o.getJSONArray("items")) {
                    mini.addDetail(orderGoods(call, (JSONObject) item));
                    total += ((JSONObject) item).getIntValue("num");
                }
                list.addList(mini.setTotal(total));
            }
            return list.build();
        });
        server.api("MOrderInfo", call -> {
            JSONObject o = order(call, call.get("id"));
            MShopCart.MOrder.Builder order = MShopCart.MOrder.newBuilder().setId(o.getString("id"))
                    .setCode(o.getString("code")).setTime(o.getString("time")).setPrice(o.getString("price"))
                    .setStoreName(store(call, o).getString("name")).setState(o.getIntValue("state"));
            if (o.getJSONObject("address") != null) {
                order.setAddress(address(o.getJSONObject("address")));
            }
            JSONObject express = call.state.find("express", o.getString("expressId"));
            if (express != null && o.getIntValue("state") >= 3) {
                order.setPress(MShopCart.MPress.newBuilder().setName(express.getString("name")).setCode("SF" + o.getString("code")));
            }
            for (Object item : o.getJSONArray("items")) {
                order.addDetail(orderGoods(call, (JSONObject) item));
            }
            return order.build();
        });
        server.api("MUpdateOrder", call -> {
            State.Account user = call.user();
            JSONObject o = order(call, call.get("id"));
            int state = o.getIntValue("state");
            switch (number(call.get("type"))) {
            case 1:
                require(state == 1);
                o.put("state", -1);
                break;
            case 2:
                require(state == 2 || state == 3);
                o.put("state", 6);
                break;
            case 3:
                require(state == -1 || state == 4 || state == 5 || state == 7 || state == 8);
                call.state.orders.remove(o);
                break;
            case 4:
                require(state == 3);
                o.put("state", 4);
                break;
            default:
                throw new StubServer.Fail(1, "未知操作");
            }
            return ok("");
        });
        server.api("MGetGoodsCodeList", call -> {
            call.user();
            MShopCart.MGoodsCodeList.Builder list = MShopCart.MGoodsCodeList.newBuilder();
            for (String line : call.get("id").split(",")) {
                for (String code : call.state.goodsCodes.getOrDefault(line, new ArrayList<String>())) {
                    list.addList(MShopCart.MGoodsCode.newBuilder().setSerial(code).setState(1));
                }
            }
            return list.build();
        });
        server.api("MAddComment", call -> {
            State.Account user = call.user();
            if (call.get("content").trim().isEmpty()) {
                throw new StubServer.Fail(1, "评论内容不能为空");
            }
            for (JSONObject o : call.state.orders) {
                for (Object item : o.getJSONArray("items")) {
                    if (user.id.equals(o.getString("owner")) && ((JSONObject) item).getString("id").equals(call.get("goodsId"))) {
                        require(o.getIntValue("state") == 4);
                        ((JSONObject) item).put("comment", call.get("star") + "|" + call.get("content") + "|" + call.get("imgIds"));
                        o.put("state", 5);
                        return ok("评论成功");
                    }
                }
            }
            throw new StubServer.Fail(1, "订单不存在");
        });
    }

    static MCommon.MRet ok(String msg) {
        return MCommon.MRet.newBuilder().setCode(0).setMsg(msg).build();
    }

    static void require(boolean allowed) throws StubServer.Fail {
        if (!allowed) {
            throw new StubServer.Fail(1, "当前订单状态不能进行此操作");
        }
    }

    static int number(String text) {
        return text.isEmpty() ? 0 : new BigDecimal(text).intValue();
    }

    static JSONObject find(List<JSONObject> list, String id, String missing) throws StubServer.Fail {
        for (JSONObject o : list) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        throw new StubServer.Fail(1, missing);
    }

    /** The goods by its id, or by the purchase-right ad that offers it. */
    static JSONObject goodsOf(StubServer.Call call, String id) throws StubServer.Fail {
        JSONObject goods = call.state.find("goods", id);
        JSONObject ad = goods == null ? call.state.find("ads", id) : null;
        if (ad != null && ad.getString("goodsId") != null) {
            goods = call.state.find("goods", ad.getString("goodsId"));
        }
        if (goods == null) {
            throw new StubServer.Fail(1, "商品不存在");
        }
        return goods;
    }

    static MAppGoods.MGoods goods(JSONObject g) {
        return MAppGoods.MGoods.newBuilder().setId(g.getString("id")).setTitle(g.getString("title"))
                .setImg(g.getString("img")).setDetailImg(g.getString("detailImg"))
                .setNowPrice(g.getString("nowPrice")).setOldPrice(g.getString("oldPrice"))
                .setUrl(g.getString("url")).setRemark(g.getString("remark")).setMax(g.getIntValue("max")).build();
    }

    static JSONObject cartRow(StubServer.Call call, String id) throws StubServer.Fail {
        return find(call.user().cart, id, "购物车中没有该商品");
    }

    static JSONObject store(StubServer.Call call, JSONObject withStoreId) {
        return call.state.find("stores", withStoreId.getString("storeId"));
    }

    /**
     * The cart rows grouped by store, with each store's delivery, payment ways and best coupon; a
     * store's total is its goods less that coupon, without delivery.
     */
    static MShopCart.MShoppingCartList cartList(StubServer.Call call, List<JSONObject> rows) {
        Map<String, MShopCart.MShoppingCart.Builder> stores = new LinkedHashMap<String, MShopCart.MShoppingCart.Builder>();
        Map<String, BigDecimal> totals = new LinkedHashMap<String, BigDecimal>();
        BigDecimal all = BigDecimal.ZERO;
        for (JSONObject row : rows) {
            JSONObject g = call.state.find("goods", row.getString("goodsId"));
            JSONObject store = store(call, g);
            MShopCart.MShoppingCart.Builder cart = stores.get(store.getString("id"));
            if (cart == null) {
                cart = MShopCart.MShoppingCart.newBuilder().setStoreId(store.getString("id"))
                        .setStoreName(store.getString("name"));
                boolean first = true;
                for (Object e : store.getJSONArray("express")) {
                    JSONObject express = call.state.find("express", (String) e);
                    cart.addExpress(MShopCart.MExpress.newBuilder().setId(express.getString("id"))
                            .setName(express.getString("name")).setPrice(express.getString("price")).setIsDefault(first ? 1 : 2));
                    first = false;
                }
                for (Object p : store.getJSONArray("payType")) {
                    cart.addPayType((Integer) p);
                }
                stores.put(store.getString("id"), cart);
                totals.put(store.getString("id"), BigDecimal.ZERO);
            }
            int num = row.getIntValue("num");
            BigDecimal line = Money.of(g.getString("nowPrice")).multiply(BigDecimal.valueOf(num));
            cart.addGoods(MShopCart.MCart.newBuilder().setId(row.getString("id")).setGoodsId(g.getString("id"))
                    .setImg(g.getString("img")).setTitle(g.getString("title")).setNowPrice(g.getString("nowPrice"))
                    .setOldPrice(g.getString("oldPrice")).setNum(num).setMax(g.getIntValue("max")).setTotal(g.getIntValue("max")));
            cart.setGoodsNum(cart.getGoodsNum() + num);
            totals.put(store.getString("id"), totals.get(store.getString("id")).add(line));
        }
        MShopCart.MShoppingCartList.Builder list = MShopCart.MShoppingCartList.newBuilder();
        for (Map.Entry<String, MShopCart.MShoppingCart.Builder> e : stores.entrySet()) {
            BigDecimal total = totals.get(e.getKey());
            JSONObject coupon = coupon(call, e.getKey(), total);
            if (coupon != null) {
                e.getValue().setCoupon(MShopCart.MCoupon.newBuilder().setId(coupon.getString("id"))
                        .setValue(coupon.getString("value")).setStoreName(e.getValue().getStoreName())
                        .setBeginTime(coupon.getString("beginTime")).setEndTime(coupon.getString("endTime")));
                total = total.subtract(Money.of(coupon.getString("value"))).max(BigDecimal.ZERO);
            }
            all = all.add(total);
            list.addCart(e.getValue().setTotal(total.toPlainString()));
        }
        return list.setTotal(all.toPlainString()).build();
    }

    /** The store's best coupon for a goods total, or null. */
    static JSONObject coupon(StubServer.Call call, String storeId, BigDecimal total) {
        JSONObject best = null;
        for (JSONObject c : call.state.list("coupons")) {
            if (c.getString("storeId").equals(storeId) && total.compareTo(Money.of(c.getString("minTotal"))) >= 0
                    && (best == null || Money.of(c.getString("value")).compareTo(Money.of(best.getString("value"))) > 0)) {
                best = c;
            }
        }
        return best;
    }

    static MShopCart.MUserAddress address(JSONObject a) {
        return MShopCart.MUserAddress.newBuilder().setId(a.getString("id")).setName(a.getString("name"))
                .setPhone(a.getString("phone")).setArea(a.getString("area")).setAddress(a.getString("address"))
                .setZipCode(a.getString("zipCode")).setIsDefault(a.getIntValue("isDefault")).build();
    }

    static MCommon.MRet editAddress(StubServer.Call call) throws StubServer.Fail {
        State.Account user = call.user();
        JSONObject a;
        if (call.get("id").isEmpty()) {
            a = new JSONObject();
            a.put("id", call.state.newId());
            user.addresses.add(a);
        } else {
            a = find(user.addresses, call.get("id"), "收货地址不存在");
        }
        for (String key : new String[] {"name", "phone", "area", "address", "zipCode"}) {
            a.put(key, call.get(key));
        }
        boolean makeDefault = number(call.get("isDefault")) == 1 || user.addresses.size() == 1;
        if (makeDefault) {
            for (JSONObject other : user.addresses) {
                other.put("isDefault", 0);
            }
        }
        a.put("isDefault", makeDefault ? 1 : a.getIntValue("isDefault"));
        return ok(a.getString("id"));
    }

    /** A new order of one store: its goods, delivery, payment way and coupon, priced. */
    static JSONObject newOrder(StubServer.Call call, State.Account user, String storeId, List<JSONObject> items,
            String expressId, String couponId, int payType, String info, String addressId) throws StubServer.Fail {
        JSONObject store = call.state.find("stores", storeId);
        if (expressId == null || !store.getJSONArray("express").contains(expressId)) {
            throw new StubServer.Fail(1, "请选择配送方式");
        }
        JSONObject order = new JSONObject();
        order.put("id", call.state.newId());
        order.put("code", "NO" + System.currentTimeMillis() % 100000000 + order.getString("id"));
        order.put("owner", user.id);
        order.put("storeId", storeId);
        order.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        order.put("state", 1);
        order.put("expressId", expressId);
        order.put("payType", payType);
        order.put("info", info);
        if (addressId != null && !addressId.isEmpty()) {
            order.put("address", find(user.addresses, addressId, "请添加地址"));
        } else {
            for (JSONObject item : items) {
                if (call.state.find("goods", item.getString("goodsId")).getIntValue("virtual") == 0) {
                    throw new StubServer.Fail(1, "请添加地址");
                }
            }
        }
        BigDecimal goodsTotal = BigDecimal.ZERO;
        JSONArray lines = new JSONArray();
        for (JSONObject item : items) {
            JSONObject g = call.state.find("goods", item.getString("goodsId"));
            JSONObject line = new JSONObject();
            line.put("id", call.state.newId());
            line.put("goodsId", g.getString("id"));
            line.put("num", item.getIntValue("num"));
            line.put("price", g.getString("nowPrice"));
            lines.add(line);
            goodsTotal = goodsTotal.add(Money.of(g.getString("nowPrice")).multiply(BigDecimal.valueOf(item.getIntValue("num"))));
        }
        order.put("items", lines);
        BigDecimal price = goodsTotal.add(Money.of(call.state.find("express", expressId).getString("price")));
        JSONObject coupon = coupon(call, storeId, goodsTotal);
        if (coupon != null && coupon.getString("id").equals(couponId)) {
            price = price.subtract(Money.of(coupon.getString("value")));
            order.put("couponId", couponId);
        }
        order.put("price", price.max(BigDecimal.ZERO).stripTrailingZeros().toPlainString());
        call.state.orders.add(order);
        return order;
    }

    static MShopCart.MPayMixOrder addOrder(StubServer.Call call) throws StubServer.Fail {
        State.Account user = call.user();
        MShopCart.MCartToOrderList list;
        try {
            list = MShopCart.MCartToOrderList.parseFrom(call.body);
        } catch (InvalidProtocolBufferException e) {
            throw new StubServer.Fail(1, "订单格式错误");
        }
        List<JSONObject> orders = new ArrayList<JSONObject>();
        List<JSONObject> taken = new ArrayList<JSONObject>();
        for (MShopCart.MCartToOrder store : list.getStoreList()) {
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (MShopCart.MStoreCart row : store.getCartList()) {
                items.add(cartRow(call, row.getId()));
            }
            orders.add(newOrder(call, user, store.getStoreId(), items, store.getExpressId(), store.getCouponId(),
                    store.getPayType(), store.getInfo(), list.getAddressId()));
            taken.addAll(items);
        }
        user.cart.removeAll(taken);
        return mix(orders);
    }

    static MShopCart.MPayMixOrder addSingleOrder(StubServer.Call call) throws StubServer.Fail {
        State.Account user = call.user();
        JSONObject goods = goodsOf(call, call.get("goodsId"));
        int num = number(call.get("num"));
        if (num < 1 || num > goods.getIntValue("max")) {
            throw new StubServer.Fail(1, "超过限购数量");
        }
        JSONObject item = new JSONObject();
        item.put("goodsId", goods.getString("id"));
        item.put("num", num);
        List<JSONObject> items = new ArrayList<JSONObject>();
        items.add(item);
        List<JSONObject> orders = new ArrayList<JSONObject>();
        orders.add(newOrder(call, user, goods.getString("storeId"), items, call.get("expressId"),
                call.get("couponId"), number(call.get("payType")), call.get("info"), call.get("addressId")));
        return mix(orders);
    }

    /** Online orders' ids and sum, and the cash-on-delivery sum. */
    static MShopCart.MPayMixOrder mix(List<JSONObject> orders) {
        StringBuilder ids = new StringBuilder();
        BigDecimal online = BigDecimal.ZERO;
        BigDecimal offline = BigDecimal.ZERO;
        for (JSONObject o : orders) {
            if (o.getIntValue("payType") == 2) {
                offline = offline.add(Money.of(o.getString("price")));
                o.put("state", 2);
            } else {
                ids.append(ids.length() > 0 ? "," : "").append(o.getString("id"));
                online = online.add(Money.of(o.getString("price")));
            }
        }
        return MShopCart.MPayMixOrder.newBuilder().setIds(ids.toString()).setPrice(online.toPlainString())
                .setOffline(offline.toPlainString()).build();
    }

    static JSONObject order(StubServer.Call call, String id) throws StubServer.Fail {
        State.Account user = call.user();
        for (JSONObject o : call.state.orders) {
            if (o.getString("id").equals(id) && user.id.equals(o.getString("owner"))) {
                return o;
            }
        }
        throw new StubServer.Fail(1, "订单不存在");
    }

    static MShopCart.MOrderGoods orderGoods(StubServer.Call call, JSONObject item) {
        JSONObject g = call.state.find("goods", item.getString("goodsId"));
        return MShopCart.MOrderGoods.newBuilder().setId(item.getString("id")).setTitle(g.getString("title"))
                .setImg(g.getString("img")).setOldPrice(item.getString("price")).setNum(item.getIntValue("num"))
                .setType(g.getIntValue("virtual") == 1 ? 0 : 1).build();
    }

    /**
     * What is left to pay online for the unpaid orders (ids) after the cash coupon (cashId) and,
     * when asked, the balance.
     */
    static MShopCart.MPayMixOrder pay(StubServer.Call call, boolean useBalance) throws StubServer.Fail {
        State.Account user = call.user();
        BigDecimal total = owed(call, new ArrayList<JSONObject>(), "订单已支付");
        if (useBalance) {
            total = total.subtract(Money.of(user.credit)).max(BigDecimal.ZERO);
        }
        return MShopCart.MPayMixOrder.newBuilder().setIds(call.get("id")).setPrice(total.toPlainString())
                .setOffline("0").build();
    }

    /**
     * The unpaid orders named by ids, put in orders, and what they cost together less the cash
     * coupon; an order that is not unpaid fails with the message.
     */
    static BigDecimal owed(StubServer.Call call, List<JSONObject> orders, String notUnpaid) throws StubServer.Fail {
        BigDecimal total = BigDecimal.ZERO;
        for (String id : call.get("id").split(",")) {
            JSONObject o = order(call, id);
            if (o.getIntValue("state") != 1) {
                throw new StubServer.Fail(1, notUnpaid);
            }
            orders.add(o);
            total = total.add(Money.of(o.getString("price")));
        }
        JSONObject cash = cashCoupon(call, call.user(), orders);
        return cash == null ? total : total.subtract(Money.of(cash.getString("value"))).max(BigDecimal.ZERO);
    }

    /** The cash coupon the call names, else the one MToPay chose for the orders. */
    static JSONObject cashCoupon(StubServer.Call call, State.Account user, List<JSONObject> orders) {
        String id = call.get("cashId").isEmpty() ? orders.get(0).getString("cashId") : call.get("cashId");
        JSONObject cash = id == null || id.isEmpty() ? null : call.state.find("cashCoupons", id);
        return cash != null && user.id.equals(cash.getString("owner")) && !cash.getBooleanValue("used") ? cash : null;
    }

    /**
     * Pays the orders with the cash coupon (named here or chosen at MToPay) and the balance;
     * virtual goods get their codes.
     */
    static MCommon.MRet finishPay(StubServer.Call call) throws StubServer.Fail {
        State.Account user = call.user();
        List<JSONObject> orders = new ArrayList<JSONObject>();
        BigDecimal total = owed(call, orders, "当前订单状态不能进行此操作");
        JSONObject cash = cashCoupon(call, user, orders);
        if (total.compareTo(Money.of(user.credit)) > 0) {
            throw new StubServer.Fail(1, "余额不足");
        }
        if (cash != null) {
            cash.put("used", true);
        }
        if (total.signum() > 0) {
            user.credit = Money.subtract(user.credit, total.toPlainString());
            user.logs.add(State.log(call.state.newId(), "余额支付", total.toPlainString(), 2, 1));
        }
        for (JSONObject o : orders) {
            o.put("state", 2);
            for (Object item : o.getJSONArray("items")) {
                JSONObject line = (JSONObject) item;
                if (call.state.find("goods", line.getString("goodsId")).getIntValue("virtual") == 1) {
                    List<String> codes = new ArrayList<String>();
                    for (int i = 0; i < line.getIntValue("num"); i++) {
                        codes.add("QR" + call.state.newId() + line.getString("id"));
                    }
                    call.state.goodsCodes.put(line.getString("id"), codes);
                }
            }
        }
        return ok("支付成功");
    }
}
