package com.daltetia.shoppingcar.data;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/** Signs the Alipay order with the merchant's RSA key. */
public class Rsa {

    /** The SHA1withRSA signature of the content, in Base64; privateKey is PKCS#8 in Base64. */
    public static String sign(String content, String privateKey) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(content.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
