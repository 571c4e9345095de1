package com.daltetia.shoppingcar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.util.CartAddBack;
import com.mdx.framework.server.api.Son;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The shop's shared state between its screens, and its helpers. */
public class F {
    /** The address being edited, handed to AddAddressAct. */
    public static MShopCart.MUserAddress.Builder USERADDRESSBUILD;
    /** The store whose delivery or payment is being chosen, and its choices. */
    public static String expressId;
    public static List<Integer> listPaytype = new ArrayList<Integer>();
    public static List<MShopCart.MExpress.Builder> listExpress = new ArrayList<MShopCart.MExpress.Builder>();
    public static String goodsid;
    /** The payment channels offered: 1 UnionPay only, 2 Alipay only, any other both. */
    public static int payType = 0;
    /** The Alipay merchant: partner, seller account and the server's notify address. */
    public static String partnerId = "2088000000000000";
    public static String sellerId = "pay@zhimar.example";
    public static String notifyUrl = "/pay/notify.do";

    /** A picture file as JPEG bytes, scaled to at most 800 pixels a side. */
    public static byte[] getImgData(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / 800);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** Puts num of the goods in the cart; back hears the server's answer. */
    public static void addShopCart(Context context, String goodsId, int num, String remark, final CartAddBack back) {
        ApisFactory.getApiMAddShopCart().load(context, new Object() {
            @SuppressWarnings("unused")
            public void MAddShopCart(Son son) {
                back.onCartAddBack(son);
            }
        }, "MAddShopCart", goodsId, (double) num, remark);
    }
}
