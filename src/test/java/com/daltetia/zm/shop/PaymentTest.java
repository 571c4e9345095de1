package com.daltetia.zm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.act.MyCashCouponAct;
import com.daltetia.shoppingcar.act.PayTypeAct;
import com.daltetia.zhimar.R;
import com.daltetia.zm.Screens;
import com.daltetia.zm.Stub;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Peek;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PaymentTest {

    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.login();
        // Every test starts from payType 0, whatever an earlier test left in that static field.
        com.daltetia.shoppingcar.F.payType = 0;
    }

    @After
    public void tearDown() {
        Stub.stop();
    }

    /** The pay screen for the order, as the confirm screen opens it. */
    private static Activity pay(String ids, String price) throws Exception {
        Intent intent = new Intent(Stub.app(), PayTypeAct.class).putExtra("ids", ids).putExtra("price", price)
                .putExtra("offline", "0").putExtra("alltotal", price);
        Activity pay = Robolectric.buildActivity(PayTypeAct.class, intent).setup().get();
        // The balance shows as (50) only once its reply has arrived; amounts read before that
        // would not yet count it.
        Stub.waitFor(() -> Screens.text(pay).contains("(50)"));
        return pay;
    }

    /**
     * get() fails the test when the order is not among user "1"'s orders.
     */
    private static int state(String orderId) {
        return Peek.orders(Stub.server, "1").stream().filter(o -> o.getString("id").equals(orderId))
                .findFirst().get().getIntValue("state");
    }

    @Test
    public void theBalanceCoversASmallOrder() throws Exception {
        String id = Shop.order("g4", 1, "e1");
        // An order of 15 against a balance of 50 leaves 0 to pay online; the order becomes state 2
        // and 35 of the balance remains.
        Activity pay = pay(id, "15");
        assertEquals("0", ((TextView) pay.findViewById(R.id.paytype_tvonlinemoney)).getText().toString());
        Shop.click(pay, R.id.paytype_btnpay);
        Stub.waitFor(pay::isFinishing);
        assertEquals(2, state(id));
        assertEquals("35", Peek.credit(Stub.server, "1"));
    }

    /** Picks the user's one cash coupon from the pay screen's coupon list. */
    private static void chooseTheCoupon(Activity pay) throws Exception {
        // Opens the coupon list from the pay screen; the user has exactly one cash coupon, so the
        // wait is for one row.
        Shop.click(pay, R.id.paytype_relayoutxianjinquan);
        Activity coupons = Shop.follow(pay);
        assertEquals(MyCashCouponAct.class, coupons.getClass());
        Stub.waitFor(() -> ((ListView) coupons.findViewById(R.id.mycashcoupon_listv)).getChildCount() == 1);
        ((ListView) coupons.findViewById(R.id.mycashcoupon_listv)).getChildAt(0)
                .findViewById(R.id.itemcashcoupon_relayout).performClick();
    }

    /** Unticking the balance keeps the chosen coupon off the price. */
    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        String id = Shop.order("g3", 1, "e1");
        Activity pay = pay(id, "98");
        // 98 less the balance of 50 leaves 48.0 to pay online before any coupon.
        assertEquals("48.0", ((TextView) pay.findViewById(R.id.paytype_tvonlinemoney)).getText().toString());
        chooseTheCoupon(pay);
        // With the coupon of 5 the online amount reads 93, which is 98 - 5, and ticking the
        // balance box still leaves it at 93.
        Stub.waitFor(() -> "93".equals(((TextView) pay.findViewById(R.id.paytype_tvonlinemoney)).getText().toString()));
        Shop.click(pay, R.id.paytype_chckboxmymoney);
        assertEquals("93", ((TextView) pay.findViewById(R.id.paytype_tvonlinemoney)).getText().toString());
        Shop.click(pay, R.id.paytype_btnpay);
        // Paying with no method chosen only shows a toast asking for one.
        Stub.waitFor(() -> "请选择支付方式".equals(ShadowToast.getTextOfLatestToast()));
        Shop.click(pay, R.id.paytype_radiobtnali);
        Shop.click(pay, R.id.paytype_btnpay);
        Stub.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, state(id));
        assertEquals("50", Peek.credit(Stub.server, "1"));
    }

    @Test
    public void unionPayReportsTheCancel() throws Exception {
        String id = Shop.order("g3", 1, "e1");
        Activity pay = pay(id, "98");
        Shop.click(pay, R.id.paytype_radiobtnyinlian);
        Shop.click(pay, R.id.paytype_btnpay);
        // Screens started without a result carry requestCode -1 and are skipped. The loop keeps
        // polling until a start-for-result shows up; UPPayAssistEx starts it with request code 10.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        Stub.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(pay).getNextStartedActivityForResult();
            if (next != null && next.requestCode >= 0) {
                found[0] = next;
            }
            return found[0] != null;
        });
        ShadowActivity.IntentForResult cashier = found[0];
        assertEquals(PayActivity.class.getName(), cashier.intent.getComponent().getClassName());
        Activity unionPay = Robolectric.buildActivity(PayActivity.class, cashier.intent).setup().get();
        assertTrue(unionPay.isFinishing());
        shadowOf(pay).receiveResult(cashier.intent, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        // The pay screen shows the cancel message in a dialog, and the order stays unpaid.
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("用户取消了支付"));
        assertEquals(1, state(id));
    }

    /** An order of 55 with the balance 50 and a cash coupon of 5: the two pay it together. */
    @Test
    public void aCashCouponAndThePartBalancePayTogether() throws Exception {
        String id = Shop.order("g4", 9, "e1");
        Activity pay = pay(id, "55");
        // 55 less the balance of 50 leaves 5.0 online; after the coupon the field reads 50 and the
        // coupon row reads 5元.
        assertEquals("5.0", ((TextView) pay.findViewById(R.id.paytype_tvonlinemoney)).getText().toString());
        chooseTheCoupon(pay);
        Stub.waitFor(() -> "50".equals(((TextView) pay.findViewById(R.id.paytype_tvonlinemoney)).getText().toString()));
        assertEquals("5元", ((TextView) pay.findViewById(R.id.paytype_tvxianjinquan)).getText().toString());
        Shop.click(pay, R.id.paytype_btnpay);
        Stub.waitFor(pay::isFinishing);
        assertEquals(2, state(id));
        // Paying spends both the balance and the coupon: the credit drops to 0 and the cash coupon
        // list comes back empty.
        assertEquals("0", Peek.credit(Stub.server, "1"));
        assertEquals(0, ((MShopCart.MCouponList.Builder) Shop.request(ApisFactory.getApiMMyCashList()
                .get(null, null, null, 1.0)).getBuild()).getListCount());
    }

    @Test
    public void backAsksBeforeGivingUp() throws Exception {
        Activity pay = pay(Shop.order("g3", 1, "e1"), "98");
        // Back is sent as a down event and then an up event, the way a key press arrives; the
        // screen only asks and stays open.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pay.isFinishing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(ask).getMessage()).contains("是否确认放弃支付"));
        // Confirming the dialog is what finishes the screen.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
    }
}
