/*
 * Drives the app's order screens against the stub server under Robolectric, then checks the orders
 * the server stores after each step. Every test starts the stub and logs in first, and stops the
 * stub afterwards. Shop places orders as a user would, and Peek reads or forces order state on the
 * server. Stub.waitFor polls until the screen or the server has caught up. Dialogs are answered
 * through confirmDialog, which also runs the main looper so the work the click started actually
 * happens.
 */
package com.daltetia.zm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.act.CouponCodeList;
import com.daltetia.shoppingcar.act.GoodsCommentAct;
import com.daltetia.shoppingcar.act.MyOrderInfoAct;
import com.daltetia.zhimar.R;
import com.daltetia.zm.Screens;
import com.daltetia.zm.Stub;
import com.daltetia.zm.fragement.FragmentMyOrder;
import com.mdx.framework.activity.NoTitleAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Peek;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class OrdersTest {

    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.login();
    }

    @After
    public void tearDown() {
        Stub.stop();
    }

    /**
     * Looks the order up again among user "1"'s orders on every call, so a polling wait sees
     * server changes; it gives null once the order is gone, which the delete test waits for.
     */
    private static JSONObject order(String id) {
        return Peek.orders(Stub.server, "1").stream().filter(o -> o.getString("id").equals(id)).findFirst().orElse(null);
    }

    /**
     * The id of the order's first goods line, which the review screen takes as its "mid".
     */
    private static String goodsLine(String orderId) {
        return order(orderId).getJSONArray("items").getJSONObject(0).getString("id");
    }

    private static void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, such as the request it sends, before
        // the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelThenDeleteAnUnpaidOrderFromMyOrders() throws Exception {
        // Shop.order leaves the order unpaid, so the list shows it under 待付款 in the row of the
        // store 美食小铺.
        String id = Shop.order("g3", 1, "e1");
        Activity orders = Stub.open(FragmentMyOrder.class, NoTitleAct.class);
        Stub.waitFor(() -> Screens.text(orders).contains("待付款") && Screens.text(orders).contains("美食小铺"));
        // near climbs from the store name to the row holding a cancel button, so the click hits
        // this order's button and not another row's.
        Shop.near(orders, "美食小铺", R.id.itemorderlist_btnquxiao).performClick();
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("取消订单"));
        confirmDialog();
        // Cancelling sets the stored state to -1; the list then shows 交易关闭, and only after that is
        // the delete button looked up in that row.
        Stub.waitFor(() -> order(id).getIntValue("state") == -1);
        Stub.waitFor(() -> Screens.text(orders).contains("交易关闭"));
        Shop.near(orders, "交易关闭", R.id.itemorderlist_btnshanchu).performClick();
        confirmDialog();
        // Deleting removes the order from the server, so order(id) turns null.
        Stub.waitFor(() -> order(id) == null);
    }

    @Test
    public void eachOrderActionOnlyFromItsStates() throws Exception {
        // The new order is unpaid, and update actions 2, 4 and 3 are each refused on it with a
        // non-zero error.
        String id = Shop.order("g3", 1, "e1");
        assertNotEquals(0, Shop.request(ApisFactory.getApiMUpdateOrder().get(null, null, null, 2.0, id)).getError());
        assertNotEquals(0, Shop.request(ApisFactory.getApiMUpdateOrder().get(null, null, null, 4.0, id)).getError());
        assertNotEquals(0, Shop.request(ApisFactory.getApiMUpdateOrder().get(null, null, null, 3.0, id)).getError());
        // Once forced to state 3, the order refuses action 1 but takes action 2, which leaves it
        // in state 6.
        Peek.setState(Stub.server, id, 3);
        assertNotEquals(0, Shop.request(ApisFactory.getApiMUpdateOrder().get(null, null, null, 1.0, id)).getError());
        assertEquals(0, Shop.request(ApisFactory.getApiMUpdateOrder().get(null, null, null, 2.0, id)).getError());
        assertEquals(6, order(id).getIntValue("state"));
    }

    @Test
    public void confirmReceiptFromTheOrderDetails() throws Exception {
        String id = Shop.order("g2", 1, "e2");
        // State 3 is set on the server to match the status extra the screen is opened with.
        Peek.setState(Stub.server, id, 3);
        Intent intent = new Intent(Stub.app(), MyOrderInfoAct.class).putExtra("mid", id).putExtra("status", 3);
        Activity info = Robolectric.buildActivity(MyOrderInfoAct.class, intent).setup().get();
        // The order code comes from the server record, so this wait also proves the details have
        // loaded before the express name for e2 is checked.
        Stub.waitFor(() -> Screens.text(info).contains("订单编号：" + order(id).getString("code")));
        assertTrue(Screens.text(info).contains("圆通"));
        Shop.click(info, R.id.myorderinfo_btnshouhuo);
        // Receipt may or may not ask first: a showing dialog is confirmed, otherwise the click
        // alone must move the order.
        if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
            confirmDialog();
        }
        // Confirming receipt moves the order from state 3 to 4.
        Stub.waitFor(() -> order(id).getIntValue("state") == 4);
    }

    /** The 券码 row shows on a paid virtual order's details only, and lists the codes of all its goods. */
    @Test
    public void paidVirtualGoodsShowTheirRedemptionCodes() throws Exception {
        // This single order of g2 is the one whose details must lack the 券码 row; its id is not
        // needed.
        Shop.order("g2", 1, "e1");
        // The cart then holds g4 x2 and g3 x1, and every cart row id goes into one order for store
        // s2.
        Shop.request(ApisFactory.getApiMAddShopCart().get(null, null, null, "g4", 2.0, ""));
        Shop.request(ApisFactory.getApiMAddShopCart().get(null, null, null, "g3", 1.0, ""));
        MShopCart.MCartToOrder.Builder store = MShopCart.MCartToOrder.newBuilder().setStoreId("s2").setExpressId("e1");
        for (String row : Peek.cartIds(Stub.server, "1").split(",")) {
            store.addCart(MShopCart.MStoreCart.newBuilder().setId(row));
        }
        // order(id) finds the result below, so ids names the one new order holding both goods
        // lines.
        String id = ((MShopCart.MPayMixOrder.Builder) Shop.request(ApisFactory.getApiMAddOrder()
                .get(null, null, null, MShopCart.MCartToOrderList.newBuilder().addStore(store))).getBuild()).getIds();
        // A balance of 500 lets FinishPay settle the order with error 0.
        Peek.setCredit(Stub.server, "1", "500");
        assertEquals(0, Shop.request(ApisFactory.getApiMFinishPay().get(null, null, null, id)).getError());
        Activity orders = Stub.open(FragmentMyOrder.class, NoTitleAct.class);
        Stub.waitFor(() -> Screens.text(orders).contains("纸巾一箱") && Screens.text(orders).contains("蓝牙耳机"));
        // follow builds the details screen that this row's click started.
        Shop.near(orders, "蓝牙耳机", R.id.itemorderlist_llayoutall).performClick();
        Activity physical = Shop.follow(orders);
        Stub.waitFor(() -> Screens.text(physical).contains("订单编号"));
        assertFalse(Screens.text(physical).contains("券码"));
        // The list screen stays open, so the second row's click starts a fresh details screen.
        Shop.near(orders, "纸巾一箱", R.id.itemorderlist_llayoutall).performClick();
        Activity info = Shop.follow(orders);
        Stub.waitFor(() -> Screens.text(info).contains("订单编号"));
        assertTrue(Screens.text(info).contains("券码"));
        Shop.click(info, R.id.myorderinfo_relayoutquanma);
        Activity codes = Shop.follow(info);
        assertEquals(CouponCodeList.class, codes.getClass());
        JSONArray lines = order(id).getJSONArray("items");
        // The code list receives the ids of both goods lines in stored order, joined by a comma.
        assertEquals(lines.getJSONObject(0).getString("id") + "," + lines.getJSONObject(1).getString("id"),
                codes.getIntent().getStringExtra("ids"));
        // The list has three rows, as many as the 2 + 1 units ordered.
        Stub.waitFor(() -> ((ListView) codes.findViewById(R.id.couponcode_listv)).getChildCount() == 3);
        assertTrue(Screens.text(codes).contains("券码QR"));
    }

    @Test
    public void reviewABoughtItem() throws Exception {
        String id = Shop.order("g2", 1, "e1");
        // The order is put in state 4 before review; the extras give the screen the goods line and
        // what it shows of the goods.
        Peek.setState(Stub.server, id, 4);
        Intent intent = new Intent(Stub.app(), GoodsCommentAct.class).putExtra("mid", goodsLine(id))
                .putExtra("name", "蓝牙耳机").putExtra("price", "99").putExtra("storename", "数码旗舰店")
                .putExtra("img", "/img/g2.png").putExtra("num", 1);
        Activity review = Robolectric.buildActivity(GoodsCommentAct.class, intent).setup().get();
        // Submitting with no text is refused with a toast.
        Shop.click(review, R.id.goodscomment_btntijiao);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        Shop.type(review, R.id.goodscomment_edtcomment, "音质很好");
        // Both photo picks go through the same image view, and the stored comment ends up holding
        // one photo.
        Shop.click(review, R.id.goodscomment_mimga);
        Screens.pickPhoto(review, Screens.jpeg());
        Shop.click(review, R.id.goodscomment_mimga);
        Screens.pickPhoto(review, Screens.jpeg());
        Shop.click(review, R.id.goodscomment_btntijiao);
        // The screen finishes once the review is accepted, and the order is then in state 5.
        Stub.waitFor(review::isFinishing);
        assertEquals(5, order(id).getIntValue("state"));
        // The stored comment is split on '|', and its third field is the comma-separated photo
        // list.
        String photos = order(id).getJSONArray("items").getJSONObject(0).getString("comment").split("\\|")[2];
        assertEquals(1, photos.split(",").length);
    }
}
