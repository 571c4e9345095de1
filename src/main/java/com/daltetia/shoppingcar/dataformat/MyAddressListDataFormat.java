package com.daltetia.shoppingcar.dataformat;

/** My addresses, to edit or delete. */
public class MyAddressListDataFormat extends DeliveryAddressDataFormat {

    public MyAddressListDataFormat() {
        super(1);
    }
}
