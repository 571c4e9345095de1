package com.daltetia.shoppingcar.util;

import com.mdx.framework.server.api.Son;

/** Hears the answer to adding goods to the cart. */
public interface CartAddBack {
    void onCartAddBack(Son son);
}
