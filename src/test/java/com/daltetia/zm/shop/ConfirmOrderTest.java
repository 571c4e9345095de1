/*
 * Walks the ConfirmOrderAct flow against the stub server. The single-goods path starts from a
 * goods id and the cart path from cart ids. Along the way it covers entering and managing
 * addresses, the delivery and payment pickers, quantity limits and the order note. Screens opened
 * by a click are reached through Shop.follow and closed with Shop.close, after which the test
 * waits for the confirm screen to show the choice. Orders, cart and addresses stored under key "1"
 * are read back with Peek.
 */
package com.daltetia.zm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.daltetia.shoppingcar.act.AddAddressAct;
import com.daltetia.shoppingcar.act.ConfirmOrderAct;
import com.daltetia.shoppingcar.act.DeliveryAddressAct;
import com.daltetia.shoppingcar.act.PayTypeAct;
import com.daltetia.zhimar.R;
import com.daltetia.zm.Screens;
import com.daltetia.zm.Stub;
import com.daltetia.zm.fragement.Fragment3;
import com.daltetia.zm.fragement.FragmentDeliveryAddress;
import com.mdx.framework.activity.NoTitleAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Peek;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ConfirmOrderTest {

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
     * Starts the single-goods path for one goods id and returns once the store name 数码旗舰店 is
     * shown, meaning the goods have loaded.
     */
    private static Activity confirmSingle(String goods) throws Exception {
        Intent intent = new Intent(Stub.app(), ConfirmOrderAct.class).putExtra("goods", goods).putExtra("name", "x");
        Activity confirm = Robolectric.buildActivity(ConfirmOrderAct.class, intent).setup().get();
        Stub.waitFor(() -> Screens.text(confirm).contains("数码旗舰店"));
        return confirm;
    }

    /**
     * from must open AddAddressAct. Saving an empty form is refused with 请输入收货人, after which the
     * address 建国路1号 is filled in. The helper returns once the form closes; the caller must still
     * wait for its own list to show the address.
     */
    private static void addAddress(Activity from) throws Exception {
        Activity add = Shop.follow(from);
        assertEquals(AddAddressAct.class, add.getClass());
        Shop.click(add, R.id.addaddress_btnsave);
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        Shop.type(add, R.id.addaddress_etname, "王小明");
        Shop.type(add, R.id.addaddress_etphone, "13800138000");
        Shop.type(add, R.id.addaddress_etarea, "北京市朝阳区");
        Shop.type(add, R.id.addaddress_etaddress, "建国路1号");
        Shop.click(add, R.id.addaddress_btnsave);
        Stub.waitFor(add::isFinishing);
    }

    /** Opens the delivery picker, names the option it opens on, and picks another. */
    private static String pickExpress(Activity confirm, String choice) throws Exception {
        Shop.click(confirm, R.id.itemconfirmorder_relayoutpsfangshi);
        Activity picker = Shop.follow(confirm);
        Stub.waitFor(() -> Screens.text(picker).contains(choice));
        // Reports 顺丰 whenever the 圆通 box is unchecked, so the result is only meaningful when those
        // two are the options shown.
        String checked = ((CheckBox) Shop.near(picker, "圆通", R.id.itemmodepay_chckbox)).isChecked() ? "圆通" : "顺丰";
        ((CheckBox) Shop.near(picker, choice, R.id.itemmodepay_chckbox)).performClick();
        Shop.close(picker);
        return checked;
    }

    @Test
    public void confirmAnOrderWithAddressDeliveryAndCoupon() throws Exception {
        Activity confirm = confirmSingle("g2");
        // With no saved address the add button shows, and submitting is refused with 请添加地址.
        Stub.waitFor(() -> confirm.findViewById(R.id.itemorderaddress_btnadd) != null
                && confirm.findViewById(R.id.itemorderaddress_btnadd).isShown());
        Shop.click(confirm, R.id.confirmorder_btntijiao);
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());

        Shop.click(confirm, R.id.itemorderaddress_btnadd);
        Activity pick = Shop.follow(confirm);
        assertEquals(DeliveryAddressAct.class, pick.getClass());
        // The header's right button opens the add form. The new address must then be ticked in the
        // picker and carried back to the confirm screen.
        Shop.click(pick, R.id.itemheadlayout_btnright);
        addAddress(pick);
        Stub.waitFor(() -> Screens.text(pick).contains("建国路1号"));
        Shop.near(pick, "建国路1号", R.id.itemdeliveryaddress_chckbox).performClick();
        Shop.close(pick);
        Stub.waitFor(() -> Screens.text(confirm).contains("建国路1号"));

        Shop.click(confirm, R.id.itemconfirmorder_relayoutpsfangshi);
        Activity express = Shop.follow(confirm);
        Stub.waitFor(() -> Screens.text(express).contains("圆通"));
        ((CheckBox) Shop.near(express, "圆通", R.id.itemmodepay_chckbox)).performClick();
        Shop.close(express);
        // After choosing 圆通 the fee shows as 圆通(6) and the total as ￥95.0. The two pickExpress
        // calls check that the picker reopens on the previous choice, and they end back on 圆通.
        Stub.waitFor(() -> Screens.text(confirm).contains("圆通(6)") && Screens.text(confirm).contains("￥95.0"));
        assertEquals("圆通", pickExpress(confirm, "顺丰"));
        assertEquals("顺丰", pickExpress(confirm, "圆通"));

        Shop.click(confirm, R.id.confirmorder_btntijiao);
        Activity pay = Shop.follow(confirm);
        assertEquals(PayTypeAct.class, pay.getClass());
        // The submitted order carries expressId e2, the id of the last choice 圆通, and price 95.
        // The pay screen receives the total and that order's id.
        JSONObject order = Peek.orders(Stub.server, "1").get(0);
        assertEquals("e2", order.getString("expressId"));
        assertEquals("95", order.getString("price"));
        assertEquals("95.0", pay.getIntent().getStringExtra("alltotal"));
        assertEquals(order.getString("id"), pay.getIntent().getStringExtra("ids"));
    }

    @Test
    public void theCartPathOrdersEachStoreAndEmptiesTheCart() throws Exception {
        // Goods from two stores go in the cart, and an address is saved first so the confirm
        // screen can load it without another step.
        Shop.addToCart("g2", 1);
        Shop.addToCart("g3", 2);
        Activity manage = Stub.open(FragmentDeliveryAddress.class, NoTitleAct.class);
        Shop.click(manage, R.id.btn_add);
        addAddress(manage);
        Stub.waitFor(() -> Screens.text(manage).contains("建国路1号"));

        Activity cart = Stub.open(Fragment3.class, NoTitleAct.class);
        Stub.waitFor(() -> Screens.text(cart).contains("美食小铺"));
        // Passing every cart id confirms the whole cart. Submission must create one order per
        // store (2 here), empty the server cart and pass both order ids on. The cart screen still
        // open behind must then drop its rows.
        Intent intent = new Intent(Stub.app(), ConfirmOrderAct.class).putExtra("ids", Peek.cartIds(Stub.server, "1"));
        Activity confirm = Robolectric.buildActivity(ConfirmOrderAct.class, intent).setup().get();
        Stub.waitFor(() -> Screens.text(confirm).contains("美食小铺") && Screens.text(confirm).contains("建国路1号"));
        Shop.click(confirm, R.id.confirmorder_btntijiao);
        Activity pay = Shop.follow(confirm);
        assertEquals(2, Peek.orders(Stub.server, "1").size());
        assertTrue(Peek.cart(Stub.server, "1").isEmpty());
        assertEquals(2, pay.getIntent().getStringExtra("ids").split(",").length);
        Stub.waitFor(() -> !Screens.text(cart).contains("美食小铺"));
    }

    @Test
    public void manageMyAddresses() throws Exception {
        Activity manage = Stub.open(FragmentDeliveryAddress.class, NoTitleAct.class);
        Shop.click(manage, R.id.btn_add);
        addAddress(manage);
        Stub.waitFor(() -> Screens.text(manage).contains("建国路1号"));
        // The first saved address is marked default (isDefault 1). Deleting it removes it from the
        // server first and then from the list.
        assertEquals(1, Peek.addresses(Stub.server, "1").get(0).getIntValue("isDefault"));
        Shop.near(manage, "建国路1号", R.id.itemdeliveryaddress_delete).performClick();
        Stub.waitFor(() -> Peek.addresses(Stub.server, "1").isEmpty());
        Stub.waitFor(() -> !Screens.text(manage).contains("建国路1号"));
    }

    @Test
    public void quantityNoteAndCashOnDeliveryOnTheSinglePath() throws Exception {
        // Shop.order places an earlier order for g3, so orders.get(1) below is this test's order.
        // The confirm screen then shows 建国路1号 without an address being added here.
        Shop.order("g3", 1, "e1");
        Activity confirm = confirmSingle("g2");
        Stub.waitFor(() -> Screens.text(confirm).contains("建国路1号"));
        // The count starts at 1, and five taps on plus would make 6. The last tap hits the limit,
        // shows 超过限购数量 and leaves the count at 5.
        for (int i = 0; i < 5; i++) {
            Shop.click(confirm, R.id.itemconfirmorder_btnjia);
        }
        assertEquals("超过限购数量", ShadowToast.getTextOfLatestToast());
        Stub.waitFor(() -> Screens.text(confirm).contains("共5件商品"));

        // The note dialog refuses an empty note and closes once some text is confirmed.
        Shop.click(confirm, R.id.itemconfirmorder_edtmsg);
        Dialog note = ShadowDialog.getLatestDialog();
        note.findViewById(R.id.dialog_btnqueding).performClick();
        assertEquals("留言不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) note.findViewById(R.id.dialog_editshuru)).setText("请尽快发货");
        note.findViewById(R.id.dialog_btnqueding).performClick();
        assertFalse(note.isShowing());

        Shop.click(confirm, R.id.itemconfirmorder_relayoutzffangshi);
        Activity way = Shop.follow(confirm);
        Stub.waitFor(() -> Screens.text(way).contains("货到付款"));
        ((CheckBox) Shop.near(way, "货到付款", R.id.itemmodepay_chckbox)).performClick();
        Shop.close(way);
        Stub.waitFor(() -> Screens.text(confirm).contains("货到付款"));

        Shop.click(confirm, R.id.confirmorder_btntijiao);
        Activity pay = Shop.follow(confirm);
        // The order keeps 5 items, the note and state 2. With cash on delivery the pay screen
        // receives the amount in the offline extra: 495, which is 5 × 99.
        JSONObject order = Peek.orders(Stub.server, "1").get(1);
        assertEquals(5, order.getJSONArray("items").getJSONObject(0).getIntValue("num"));
        assertEquals("请尽快发货", order.getString("info"));
        assertEquals(2, order.getIntValue("state"));
        assertEquals("495", pay.getIntent().getStringExtra("offline"));
    }
}
