/*
 * Builds and sends the MEditAddress request with seven address fields. AddAddressAct calls load
 * with itself as parent and MEditAddress as the method, the same name as its handler method. It
 * passes its addressid extra as id, which is null when the intent has none.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMEditAddress extends ApiUpdate {

    /**
     * isDefault is a Double flag: AddAddressAct sends 1.0 when its checkbox is ticked and 0.0
     * otherwise, and number2String turns it into text. The six strings go in unchanged.
     */
    public UpdateOne get(Context context, Object parent, String method, String area, String address, String phone, String name, String zipCode, String id, Double isDefault) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MEditAddress",
                new String[][]{
                        {"area", area},
                        {"address", address},
                        {"phone", phone},
                        {"name", name},
                        {"zipCode", zipCode},
                        {"id", id},
                        {"isDefault", Util.number2String(isDefault)},
                });
        return initUpdateOne(info);
    }

    public UpdateOne load(Context context, Object parent, String method, String area, String address, String phone, String name, String zipCode, String id, Double isDefault) {
        UpdateOne info = get(context, parent, method, area, address, phone, name, zipCode, id, isDefault);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    public ApiMEditAddress set(String area, String address, String phone, String name, String zipCode, String id, Double isDefault) {
        get(null, null, null, area, address, phone, name, zipCode, id, isDefault);
        return this;
    }
}
