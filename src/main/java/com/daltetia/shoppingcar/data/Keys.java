package com.daltetia.shoppingcar.data;

import android.util.Base64;

import java.security.KeyPairGenerator;

/**
 * The merchant's Alipay signing key. The merchant issues it; this build has none, so each run
 * makes a throwaway key, which the payment stand-in does not check.
 */
public class Keys {
    public static final String PRIVATE = newKey();

    private static String newKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
