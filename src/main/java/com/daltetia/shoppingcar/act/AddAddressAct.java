/*
 * Takes a delivery address from a form and sends it as MEditAddress. create builds the form and
 * prefills it from F.USERADDRESSBUILD when an addressid extra is also present. The save button
 * runs save, which checks the fields and starts the request with this activity as parent.
 * MEditAddress is the matching handler, and on success it notifies the address screens and closes
 * this one.
 */
package com.daltetia.shoppingcar.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.F;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.widget.ItemCartHeadLayout;
import com.mdx.framework.Frame;
import com.mdx.framework.activity.MActivity;
import com.mdx.framework.server.api.Son;

/**
 * Adds an address ("add" extra 1) or edits the one in F.USERADDRESSBUILD ("addressid" extra);
 * saving tells the address lists to reload.
 */
public class AddAddressAct extends MActivity {
    private EditText et_name, et_phone, et_area, et_address, et_zipcode;
    private CheckBox cb_default;
    /**
     * Read from the addressid extra. It is null when the intent has none, and it is sent as id
     * either way.
     */
    private String addressId;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.act_addaddress);
        ItemCartHeadLayout head = (ItemCartHeadLayout) findViewById(R.id.head);
        head.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_name = (EditText) findViewById(R.id.addaddress_etname);
        et_phone = (EditText) findViewById(R.id.addaddress_etphone);
        et_area = (EditText) findViewById(R.id.addaddress_etarea);
        et_address = (EditText) findViewById(R.id.addaddress_etaddress);
        et_zipcode = (EditText) findViewById(R.id.addaddress_etzipcode);
        cb_default = (CheckBox) findViewById(R.id.addaddress_cbdefault);
        addressId = getIntent().getStringExtra("addressid");
        // Both values are needed. If the extra is set but the shared builder is null, the fields
        // stay empty and the new-address title shows, yet save still sends that addressId.
        if (addressId != null && F.USERADDRESSBUILD != null) {
            head.setTitle("编辑地址");
            MShopCart.MUserAddress.Builder info = F.USERADDRESSBUILD;
            et_name.setText(info.getName());
            et_phone.setText(info.getPhone());
            et_area.setText(info.getArea());
            et_address.setText(info.getAddress());
            et_zipcode.setText(info.getZipCode());
            // isDefault is compared with 1, the same value save sends back as 1.0 when the box is
            // ticked.
            cb_default.setChecked(info.getIsDefault() == 1);
        } else {
            head.setTitle("新增地址");
        }
        findViewById(R.id.addaddress_btnsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The first empty field in the order name, phone, area and address picks the message. Zip
        // code is never checked, so an empty one is sent as an empty string.
        String message = TextUtils.isEmpty(et_name.getText()) ? "请输入收货人"
                : TextUtils.isEmpty(et_phone.getText()) ? "请输入联系电话"
                : TextUtils.isEmpty(et_area.getText()) ? "请输入所在地区"
                : TextUtils.isEmpty(et_address.getText()) ? "请输入详细地址" : null;
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the request and cleared in MEditAddress whatever the result.
        LoadingShow = true;
        ApisFactory.getApiMEditAddress().load(getActivity(), this, "MEditAddress",
                et_area.getText().toString(), et_address.getText().toString(),
                et_phone.getText().toString(), et_name.getText().toString(),
                et_zipcode.getText().toString(), addressId, cb_default.isChecked() ? 1.0 : 0.0);
    }

    public void MEditAddress(Son son) {
        LoadingShow = false;
        // On a non-zero error, the screen stays open with the form as typed and shows no message.
        if (son.getError() == 0) {
            // Codes 101 and 100 go to the handles named DeliveryAddressAct and MyAddressListAct
            // before this screen finishes.
            Frame.HANDLES.sentAll("DeliveryAddressAct", 101, "");
            Frame.HANDLES.sentAll("MyAddressListAct", 100, "");
            finish();
        }
    }
}
