/*
 * Checks the login screen in IndexAct against the server from Stub.start. It covers account and
 * password login, the prompts for empty fields, a refused password, quick login and leaving the
 * app with two back presses. F holds the logged-in user as static state, so setUp and tearDown
 * both log out with F.Login("", ""), and each test starts with no user.
 */
package com.daltetia.zm.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.Stub;
import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.framework.config.BaseConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Stub.start();
        F.Login("", "");
        activity = Stub.open(FragmentLogin.class, IndexAct.class);
    }

    @After
    public void tearDown() {
        Stub.stop();
        F.Login("", "");
    }

    /**
     * Fills both fields and clicks login without idling the looper. The empty-field toasts are
     * read straight after this, so that validation has to run inside the click.
     */
    private void type(String account, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(account);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Pops the next started activity from the shadow and returns its fragment class name, or null
     * when nothing was started.
     */
    private String nextFragment() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra("className");
    }

    @Test
    public void logsInWithAccountAndPasswordAndOpensTheMainFrame() throws Exception {
        // "13800138000" with "123456" is the account the server accepts as user "1". Success must
        // finish the screen and open FrameFragment, set the id in F and BaseConfig along with a
        // token, and keep the password's MD5 under "pwd".
        type("13800138000", "123456");
        Stub.waitFor(() -> activity.isFinishing());
        assertEquals(FrameFragment.class.getName(), nextFragment());
        assertEquals("1", F.UserId);
        assertEquals("1", BaseConfig.getUserId());
        assertFalse(BaseConfig.getVerify().isEmpty());
        assertEquals(Md5.md5("123456"), activity.getSharedPreferences("isfrist", Context.MODE_PRIVATE)
                .getString("pwd", null));
    }

    @Test
    public void emptyFieldsAreAskedFor() {
        type("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type("13800138000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(nextFragment());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        // A refused password must leave the screen open with no user set.
        type("13800138000", "654321");
        Stub.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(nextFragment());
        assertEquals("", F.UserId);
    }

    @Test
    public void quickLoginMakesANewAccount() throws Exception {
        // Quick login needs no fields and must create an account whose id is not "1".
        activity.findViewById(R.id.btn_fast_login).performClick();
        Stub.waitFor(() -> activity.isFinishing());
        assertEquals(FrameFragment.class.getName(), nextFragment());
        assertFalse(F.UserId.isEmpty());
        assertFalse("1".equals(F.UserId));
        assertEquals(F.UserId, BaseConfig.getUserId());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        // The first back press is consumed with a toast and keeps the screen. A second press, with
        // no time passing, finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
