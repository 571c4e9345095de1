/*
 * Helpers that act as the user on app screens under Robolectric and send requests the way the app
 * does, for the shop tests. Requests go through the app's ApiManager and block in Stub.waitFor
 * until the reply comes. Clicks run the main looper afterwards so that posted work happens.
 * follow() builds the screen another screen started and keeps its controller, so close() can later
 * take that screen through pause, stop and destroy.
 */
package com.daltetia.zm.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MCommon;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.zhimar.R;
import com.daltetia.zm.Screens;
import com.daltetia.zm.Stub;
import com.daltetia.zm.fragement.FragmentGoodsDetails;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.server.api.UpdateOne;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Shop steps as a user takes them. */
class Shop {

    /**
     * Opens a goods page the app's way: NoTitleAct shows the fragment named in className, with the
     * goods id as mid.
     */
    static Activity goods(String id) {
        Intent intent = new Intent(Stub.app(), NoTitleAct.class)
                .putExtra("className", FragmentGoodsDetails.class.getName()).putExtra("mid", id);
        return Robolectric.buildActivity(NoTitleAct.class, intent).setup().get();
    }

    /** Adds the goods to the cart from its page, in this quantity. */
    static void addToCart(String id, int num) throws Exception {
        Activity page = goods(id);
        // The title is filled only after the goods reply arrives, so the buttons act on loaded
        // goods.
        Stub.waitFor(() -> ((TextView) page.findViewById(R.id.tv_title)).getText().length() > 0);
        // Presses plus num - 1 times: twice for 3, never for 1 or less.
        for (int i = 1; i < num; i++) {
            click(page, R.id.btn_plus);
        }
        click(page, R.id.btn_add_cart);
        Stub.waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast so that a later wait cannot match this one.
        ShadowToast.reset();
    }

    /** Sends one request as the app does and waits for its reply. */
    static Son request(UpdateOne one) throws Exception {
        // A one-slot array holds the reply because the lambda cannot assign a local variable.
        Son[] reply = new Son[1];
        ApiManager.Load(Stub.app(), (ApiManager.Receiver) (sent, son) -> reply[0] = son, one);
        Stub.waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** An unpaid order of the goods, delivered by the store's first company to a new address. */
    static String order(String goodsId, int num, String expressId) throws Exception {
        // EditAddress answers with the new address's id in its message field, and the order then
        // uses that id.
        String addressId = ((MCommon.MRet.Builder) request(ApisFactory.getApiMEditAddress().get(null, null, null,
                "北京市朝阳区", "建国路1号", "13800138000", "王小明", "100000", null, 1.0)).getBuild()).getMsg();
        MShopCart.MPayMixOrder.Builder mix = (MShopCart.MPayMixOrder.Builder) request(ApisFactory.getApiMAddSingleOrder()
                .get(null, null, null, 1.0, goodsId, (double) num, "", 0.0, addressId, "", "", expressId)).getBuild();
        return mix.getIds();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs what the click posted, so callers see its effect at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static Activity follow(Activity from) throws Exception {
        // peek waits without consuming the intent; get then takes it, so the next follow sees the
        // next start.
        Stub.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
        // Kept so that close() can drive this screen's lifecycle; the map holds the controller
        // until close removes it.
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    private static final java.util.Map<Activity, ActivityController<? extends Activity>> CONTROLLERS =
            new java.util.HashMap<Activity, ActivityController<? extends Activity>>();

    /** A finished screen goes away, as the system does it. */
    static void close(Activity activity) throws Exception {
        Stub.waitFor(activity::isFinishing);
        // For a screen not opened by follow, remove gives null and this line throws.
        CONTROLLERS.remove(activity).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The nearest ancestor of the view showing the text that holds the id. */
    static View near(Activity a, String text, int id) {
        View view = Screens.find(a.getWindow().getDecorView(), text);
        // Climbs from the view showing the text until an ancestor holds the id, then returns the
        // first match under that ancestor, so in a list the button comes from the text's own row.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }
}
