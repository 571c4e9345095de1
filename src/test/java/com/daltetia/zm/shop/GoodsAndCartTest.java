/*
 * Covers the goods page, the cart tab of FrameFragment and the hand-off to ConfirmOrderAct. The
 * server cart for key "1" is read back through Peek as strings such as "g2 x5". Goods pages come
 * from Shop.goods, cart rows are added on the server with Shop.addToCart, and each row's controls
 * are found by its title with Shop.near.
 */
package com.daltetia.zm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltetia.shoppingcar.act.ConfirmOrderAct;
import com.daltetia.zhimar.R;
import com.daltetia.zm.Screens;
import com.daltetia.zm.Stub;
import com.daltetia.zm.fragement.FrameFragment;
import com.mdx.framework.activity.IndexAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubserver.Peek;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class GoodsAndCartTest {

    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.login();
    }

    @After
    public void tearDown() {
        Stub.stop();
    }

    @Test
    public void viewAGoodsItemAndAddItToTheCartWithinItsLimit() throws Exception {
        Activity page = Shop.goods("g2");
        Stub.waitFor(() -> Screens.text(page).contains("蓝牙耳机"));
        assertTrue(Screens.text(page).contains("99"));
        // Minus stops at 1. Typing 5 and then pressing plus hits the 5-per-person limit, so the
        // count stays 5.
        Shop.click(page, R.id.btn_minus);
        assertEquals("1", ((TextView) page.findViewById(R.id.et_num)).getText().toString());
        Shop.type(page, R.id.et_num, "5");
        Shop.click(page, R.id.btn_plus);
        assertEquals("每人限购5件", ShadowToast.getTextOfLatestToast());
        assertEquals("5", ((TextView) page.findViewById(R.id.et_num)).getText().toString());
        Shop.click(page, R.id.btn_add_cart);
        Stub.waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("g2 x5"), Peek.cart(Stub.server, "1"));
        // A second add of 5 is refused with the same limit toast, and the server cart stays "g2
        // x5". The limit therefore counts what is already in the cart.
        Shop.click(page, R.id.btn_add_cart);
        Stub.waitFor(() -> "每人限购5件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("g2 x5"), Peek.cart(Stub.server, "1"));
    }

    @Test
    public void buyNowPassesTheProfileGate() throws Exception {
        Activity page = Shop.goods("g2");
        Stub.waitFor(() -> Screens.text(page).contains("蓝牙耳机"));
        Shop.click(page, R.id.btn_buy);
        // The confirm screen is not started at the moment of the tap, so the test polls for a
        // started intent before taking it.
        Stub.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(page).getNextStartedActivity();
        assertEquals(ConfirmOrderAct.class.getName(), confirm.getComponent().getClassName());
        assertEquals("g2", confirm.getStringExtra("goods"));
    }

    /** Recreated, as on rotation, the cart tab holds one cart. */
    @Test
    public void theCartTabKeepsOneCartWhenRecreated() throws Exception {
        // Building with an ActivityController lets recreate rebuild IndexAct and its fragments, as
        // on rotation. One child in frameshop means the cart was not attached a second time.
        Intent intent = new Intent(Stub.app(), IndexAct.class).putExtra("className", FrameFragment.class.getName());
        ActivityController<IndexAct> frame = Robolectric.buildActivity(IndexAct.class, intent).setup();
        Shop.click(frame.get(), R.id.rb_cart);
        frame.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) frame.get().findViewById(R.id.frameshop)).getChildCount());
    }

    /** The cart tab shows the goods added while it was away, each time it is shown. */
    @Test
    public void theCartTotalsTheChosenGoodsAndChecksOut() throws Exception {
        Activity cart = Stub.open(FrameFragment.class, IndexAct.class);
        Shop.click(cart, R.id.rb_cart);
        // These goods are added on the server while the cart tab is showing. Leaving for home and
        // returning must make the tab show them.
        Shop.addToCart("g2", 2);
        Shop.addToCart("g3", 1);
        Shop.click(cart, R.id.rb_home);
        Shop.click(cart, R.id.rb_cart);
        Stub.waitFor(() -> Screens.text(cart).contains("蓝牙耳机") && Screens.text(cart).contains("火锅双人餐券"));
        assertTrue(Screens.text(cart).contains("数码旗舰店"));
        Shop.click(cart, R.id.shoppingcar_btnjiesuan);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        // Select all totals ￥286.00 for g2 x2 and g3 x1. Unticking g3's store leaves ￥198.00,
        // which is 2 × 99, so the g3 row accounts for 88.
        Shop.click(cart, R.id.shoppingcar_checkboxall);
        Stub.waitFor(() -> "￥286.00".equals(((TextView) cart.findViewById(R.id.shoppingcar_tvheji)).getText().toString()));

        Shop.near(cart, "火锅双人餐券", R.id.itemstoreinfo_checkbox).performClick();
        Stub.waitFor(() -> "￥198.00".equals(((TextView) cart.findViewById(R.id.shoppingcar_tvheji)).getText().toString()));

        // Two taps on plus, with 500 ms of main-looper time between them, must both reach the
        // server, taking g2 from 2 to 4.
        Shop.near(cart, "蓝牙耳机", R.id.itemstoreinfo_btnjia).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Shop.near(cart, "蓝牙耳机", R.id.itemstoreinfo_btnjia).performClick();
        Stub.waitFor(() -> Peek.cart(Stub.server, "1").contains("g2 x4"));

        // With only g2's store ticked, checkout passes a single cart id.
        Shop.click(cart, R.id.shoppingcar_btnjiesuan);
        Intent confirm = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderAct.class.getName(), confirm.getComponent().getClassName());
        assertEquals(1, confirm.getStringExtra("ids").split(",").length);

        // Deleting the g3 row must leave one entry in the server cart and remove the row from the
        // screen.
        Shop.near(cart, "火锅双人餐券", R.id.itemstoreinfo_delete).performClick();
        Stub.waitFor(() -> Peek.cart(Stub.server, "1").size() == 1);
        Stub.waitFor(() -> !Screens.text(cart).contains("火锅双人餐券"));
    }
}
