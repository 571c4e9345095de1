/*
 * Drives the account screens against the server brought up by Stub.start, with a user already
 * logged in, and checks both what the screens show and what the server records. Each test opens a
 * fragment inside IndexAct or NoTitleAct through Stub.open. It then fills fields and clicks
 * through the type and click helpers, and waits for a toast, a dialog, a started intent or a
 * server value read back through Peek. Peek values are read for user "1", the user whose credit
 * changes here. The array from Peek.profile is used as nickname, phone, city, avatar path and
 * password hash at indexes 0 to 4. Toasts and dialogs come from Robolectric's shadows, so each
 * check sees only the latest one.
 */
package com.daltetia.zm.centre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetia.zhimar.R;
import com.daltetia.zm.Screens;
import com.daltetia.zm.Stub;
import com.daltetia.zm.fragement.Fragment2;
import com.daltetia.zm.fragement.FragmentBindingPhone;
import com.daltetia.zm.fragement.FragmentChangePassword;
import com.daltetia.zm.fragement.FragmentChooseCity;
import com.daltetia.zm.fragement.FragmentGoodsDetails;
import com.daltetia.zm.fragement.FragmentMessageCenter;
import com.daltetia.zm.fragement.FragmentMyCoupons;
import com.daltetia.zm.fragement.FragmentMyInformation;
import com.daltetia.zm.fragement.FragmentMyIntegral;
import com.daltetia.zm.fragement.FragmentMyPrivilege;
import com.daltetia.zm.fragement.FragmentShareFriend;
import com.daltetia.zm.fragement.FrameFragment;
import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.framework.widget.getphoto.PopUpdataPhoto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Peek;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class AccountCentreTest {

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
     * Only sets the text and fires nothing, so validation runs only when a later click submits the
     * form.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The main looper is drained after the click, so handlers and toasts posted by the click are
     * in place before the caller asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns an empty string rather than null when no dialog has been shown, so the waits that
     * call contains on it can poll before any dialog exists.
     */
    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }


    @Test
    public void cashOutChecksEachFieldInTurn() throws Exception {
        // The wait for "50元" makes sure the balance has loaded on the cash tab before the rules
        // are tried, since the last rule compares against it.
        Activity frame = Stub.open(FrameFragment.class, IndexAct.class);
        click(frame, R.id.rb_cash);
        Stub.waitFor(() -> Screens.text(frame).contains("50元"));
        // Each row holds account, real name, amount and the toast expected on submit. Every field
        // is retyped on each step, so a row only passes the rules checked by the rows before it.
        // With a balance of 50, an amount of 5 is below the minimum of 10, 15 is not a multiple of
        // 10, and 60 is more than 50.
        String[][] steps = {{"", "", "", "请输入账号"}, {"pay@example.com", "", "", "请输入实名认证"},
                {"pay@example.com", "王小明", "", "请输入要兑换的金额"}, {"pay@example.com", "王小明", "5", "最低提现金额为10元"},
                {"pay@example.com", "王小明", "15", "提现金额应为10的整数倍"}, {"pay@example.com", "王小明", "60", "余额不足"}};
        for (String[] step : steps) {
            type(frame, R.id.et_account, step[0]);
            type(frame, R.id.et_account_name, step[1]);
            type(frame, R.id.et_integral, step[2]);
            click(frame, R.id.btn_submit);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // Account and name are still filled in from the last row. An amount of 20 passes every
        // rule, and the server balance drops from 50 to 30, which the cash tab then shows as
        // "30元".
        type(frame, R.id.et_integral, "20");
        click(frame, R.id.btn_submit);
        Stub.waitFor(() -> dialogMessage().contains("提交成功，请等待审核"));
        assertEquals("30", Peek.credit(Stub.server, "1"));
        Stub.waitFor(() -> Screens.text(frame).contains("30元"));

        // With the server stopped before Fragment2 opens, the same 20 that just succeeded is
        // expected to be refused as an insufficient balance. No looper idle follows this click, so
        // that toast has to be raised inside the click itself.
        Stub.stop();
        Activity offline = Stub.open(Fragment2.class, NoTitleAct.class);
        type(offline, R.id.et_account, "pay@example.com");
        type(offline, R.id.et_account_name, "王小明");
        type(offline, R.id.et_integral, "20");
        offline.findViewById(R.id.btn_submit).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editTheProfile() throws Exception {
        Activity me = Stub.open(FragmentMyInformation.class, NoTitleAct.class);
        // The wait on "ZM0001" marks the point where the profile has loaded from the server.
        Stub.waitFor(() -> Screens.text(me).contains("ZM0001"));
        // Tapping the nickname row must enable the name field. Pressing done on the keyboard then
        // saves the name, which the server stores at profile index 0.
        click(me, R.id.rel_nickname);
        EditText name = (EditText) me.findViewById(R.id.et_name);
        assertTrue(name.isEnabled());
        name.setText("大明");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Stub.waitFor(() -> "用户信息已更新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("大明", Peek.profile(Stub.server, "1")[0]);

        // The address row starts NoTitleAct for FragmentChooseCity. Robolectric only records that
        // intent, so the test builds the chooser from it by hand.
        click(me, R.id.rel_address);
        Intent choose = shadowOf(me).getNextStartedActivity();
        assertEquals(FragmentChooseCity.class.getName(), choose.getStringExtra("className"));
        ActivityController<NoTitleAct> opening = Robolectric.buildActivity(NoTitleAct.class, choose).create().start();
        // The letter bar is touched after start and before resume, and only then is the screen
        // made visible.
        Screens.touchTheLetterBar(opening.get());
        Activity cities = opening.resume().visible().get();
        // The city is found by its label and its parent row is clicked. Choosing it must finish
        // the chooser, store the city at profile index 2 and update the address label on the
        // profile screen.
        Stub.waitFor(() -> Screens.find(cities.getWindow().getDecorView(), "杭州") != null);
        ((View) Screens.find(cities.getWindow().getDecorView(), "杭州").getParent()).performClick();
        assertTrue(cities.isFinishing());
        Stub.waitFor(() -> "杭州".equals(Peek.profile(Stub.server, "1")[2]));
        assertEquals("杭州", ((TextView) me.findViewById(R.id.tv_address)).getText().toString());

        // The avatar is picked twice with a JPEG. Each upload must leave a path under /upload/ at
        // profile index 3. The second path must differ from the first and, holding no comma, must
        // be a single path.
        click(me, R.id.rel_head);
        Screens.pickPhoto(me, Screens.jpeg());
        Stub.waitFor(() -> Peek.profile(Stub.server, "1")[3] != null && Peek.profile(Stub.server, "1")[3].startsWith("/upload/"));
        String first = Peek.profile(Stub.server, "1")[3];
        click(me, R.id.rel_head);
        Screens.pickPhoto(me, Screens.jpeg());
        Stub.waitFor(() -> !first.equals(Peek.profile(Stub.server, "1")[3]));
        assertFalse(Peek.profile(Stub.server, "1")[3].contains(","));
    }

    @Test
    public void bindAPhoneWithTheSmsCode() throws Exception {
        Activity bind = Stub.open(FragmentBindingPhone.class, NoTitleAct.class);
        // The number is checked before any code is requested: an empty field and the too-short
        // "12345" each get their own toast.
        click(bind, R.id.tv_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone, "12345");
        click(bind, R.id.tv_get_code);
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone, "17700177000");
        click(bind, R.id.tv_get_code);
        // A valid number makes the server record a code, read back through Peek.sms. The test also
        // waits for the code button's label to gain a parenthesis.
        Stub.waitFor(() -> Peek.sms(Stub.server, "17700177000") != null);
        Stub.waitFor(() -> ((TextView) bind.findViewById(R.id.tv_get_code)).getText().toString().contains("("));
        String code = Peek.sms(Stub.server, "17700177000");
        // A code that is sure to be wrong is built from the real one: "1111" if the real code is
        // "9999", otherwise "9999". The wrong code must leave the screen open with a toast, and
        // the real one must close it.
        type(bind, R.id.et_code, code.equals("9999") ? "1111" : "9999");
        type(bind, R.id.et_pwd, "abc123");
        click(bind, R.id.btn_submit);
        Stub.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        type(bind, R.id.et_code, code);
        click(bind, R.id.btn_submit);
        Stub.waitFor(bind::isFinishing);
        // Binding stores the phone at profile index 1 and sets the password. The password is kept
        // as its MD5 both on the server at index 4 and under "pwd" in the "isfrist" preferences.
        assertEquals("17700177000", Peek.profile(Stub.server, "1")[1]);
        assertEquals(Md5.md5("abc123"), Peek.profile(Stub.server, "1")[4]);
        assertEquals(Md5.md5("abc123"), bind.getSharedPreferences("isfrist", 0).getString("pwd", null));
    }

    @Test
    public void changeThePassword() throws Exception {
        Activity change = Stub.open(FragmentChangePassword.class, NoTitleAct.class);
        // Each submit checks the fields in order: first a missing old password, then a wrong one
        // ("000000", while "123456" is current), then a confirmation that differs from the new
        // password in its last digit.
        click(change, R.id.btn_submit);
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_old_pwd, "000000");
        click(change, R.id.btn_submit);
        assertEquals("请输入原密码不正确", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_old_pwd, "123456");
        type(change, R.id.et_new_pwd, "654321");
        type(change, R.id.et_confirm_pwd, "654320");
        click(change, R.id.btn_submit);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_confirm_pwd, "654321");
        click(change, R.id.btn_submit);
        // On success the new password's MD5 lands in the same two places as when a phone is bound.
        Stub.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Md5.md5("654321"), Peek.profile(Stub.server, "1")[4]);
        assertEquals(Md5.md5("654321"), change.getSharedPreferences("isfrist", 0).getString("pwd", null));
    }

    @Test
    public void readAndDeleteMessages() throws Exception {
        Activity messages = Stub.open(FragmentMessageCenter.class, NoTitleAct.class);
        Stub.waitFor(() -> Screens.text(messages).contains("活动通知"));
        // The list starts with two unread notices, and the row with "欢迎" shows its unread marker
        // with an image set.
        assertEquals(2, Peek.unreadNotices(Stub.server, "1"));
        ListView list = (ListView) messages.findViewById(R.id.mlistview);
        View row = (View) Screens.find(list, "欢迎").getParent();
        assertTrue(row.findViewById(R.id.iv_isread).isShown());
        assertNotNull(((ImageView) row.findViewById(R.id.iv_isread)).getDrawable());
        // Clicking the row marks it read on the server, which brings the unread count from 2 to 1,
        // and hides its marker.
        row.performClick();
        Stub.waitFor(() -> Peek.unreadNotices(Stub.server, "1") == 1);
        Stub.waitFor(() -> !((View) Screens.find(list, "欢迎").getParent()).findViewById(R.id.iv_isread).isShown());
        // The row is looked up again rather than reusing the earlier reference, so the delete
        // button clicked belongs to the row as it is now shown. Deleting leaves one notice on the
        // server and removes the text from the screen.
        row = (View) Screens.find(list, "欢迎").getParent();
        row.findViewById(R.id.btn_delete).performClick();
        Stub.waitFor(() -> Peek.notices(Stub.server) == 1);
        Stub.waitFor(() -> !Screens.text(messages).contains("欢迎"));
    }

    @Test
    public void pointsAndIncomeHistory() throws Exception {
        Activity points = Stub.open(FragmentMyIntegral.class, NoTitleAct.class);
        // The default list shows earnings such as an ad view but no withdrawal. The
        // rbtn_take_notes button switches to the list that contains the withdrawal.
        Stub.waitFor(() -> Screens.text(points).contains("观看广告：火锅节开幕"));
        assertFalse(Screens.text(points).contains("提现到支付宝"));
        click(points, R.id.rbtn_take_notes);
        Stub.waitFor(() -> Screens.text(points).contains("提现到支付宝"));
    }

    @Test
    public void myCouponsByState() throws Exception {
        Activity coupons = Stub.open(FragmentMyCoupons.class, NoTitleAct.class);
        // ZM0101 is on the default tab and ZM0102 only on the past-due tab; the all tab must show
        // both.
        Stub.waitFor(() -> Screens.text(coupons).contains("ZM0101"));
        assertFalse(Screens.text(coupons).contains("ZM0102"));
        click(coupons, R.id.rbtn_past_due);
        Stub.waitFor(() -> Screens.text(coupons).contains("ZM0102") && !Screens.text(coupons).contains("ZM0101"));
        click(coupons, R.id.rbtn_all);
        Stub.waitFor(() -> Screens.text(coupons).contains("ZM0102") && Screens.text(coupons).contains("ZM0101"));
    }

    @Test
    public void myPrivilegesOpenTheirGoods() throws Exception {
        Activity privileges = Stub.open(FragmentMyPrivilege.class, NoTitleAct.class);
        Stub.waitFor(() -> Screens.text(privileges).contains("新款手机"));
        // The text view is climbed up to the direct child of the ListView, which is the row the
        // list reacts to. Clicking it must start the goods details screen with "g1" as "mid".
        View row = Screens.find(privileges.getWindow().getDecorView(), "新款手机");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent goods = shadowOf(privileges).getNextStartedActivity();
        assertEquals(FragmentGoodsDetails.class.getName(), goods.getStringExtra("className"));
        assertEquals("g1", goods.getStringExtra("mid"));
    }

    @Test
    public void shareTheInvitationCode() throws Exception {
        Activity share = Stub.open(FragmentShareFriend.class, NoTitleAct.class);
        Stub.waitFor(() -> Screens.text(share).contains("ZM0001"));
        click(share, R.id.btn_share);
        // The share button starts a chooser. The send intent it wraps sits under EXTRA_INTENT, and
        // its text must carry the invitation code.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("ZM0001"));
    }

    @Test
    public void anIncompleteProfileIsSentToFillItInBeforeUsingACoupon() throws Exception {
        // Quick login replaces the user that setUp logged in with a new account, whose profile is
        // expected to be incomplete.
        Activity login = Stub.open(com.daltetia.zm.fragement.FragmentLogin.class, IndexAct.class);
        click(login, R.id.btn_fast_login);
        Stub.waitFor(login::isFinishing);
        // FragmentGetCoupon is opened directly, with the coupon value, code and page path passed
        // as extras.
        Intent intent = new Intent(Stub.app(), NoTitleAct.class)
                .putExtra("className", com.daltetia.zm.fragement.FragmentGetCoupon.class.getName())
                .putExtra("value", "20").putExtra("coupon", "ZM1").putExtra("url", "/page/ticket.html");
        Activity coupon = Robolectric.buildActivity(NoTitleAct.class, intent).setup().get();
        // The use button is only tapped once F.msex reads "2" after the screen has loaded.
        Stub.waitFor(() -> "2".equals(com.daltetia.zm.F.msex));
        click(coupon, R.id.lin_use);
        // Using the coupon with an incomplete profile shows a dialog instead, and its positive
        // button must open FragmentMyInformation so the profile can be filled in.
        assertTrue(dialogMessage().contains("完善注册信息"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent fill = shadowOf(coupon).getNextStartedActivity();
        assertEquals(FragmentMyInformation.class.getName(), fill.getStringExtra("className"));
    }
}
