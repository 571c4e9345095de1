/*
 * Shows the redemption codes for the goods lines passed in the "ids" extra. create has to call
 * initView before loading, because initView is where apicode is created. The reply reaches
 * MGetGoodsCodeList, which fills the list with a CouponCodeListAda over the returned entries. An
 * error, a missing body or an empty code list leaves the list with no adapter, so nothing is
 * shown.
 */
package com.daltetia.shoppingcar.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mdx.framework.activity.MActivity;
import com.mdx.framework.server.api.Son;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.common.proto.apis.ApiMGetGoodsCodeList;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.card.CouponCodeListAda;
import com.daltetia.shoppingcar.widget.ItemCartHeadLayout;

/**
 * 兑换码列表界面
 */
public class CouponCodeList extends MActivity {

	private ItemCartHeadLayout head;

	private ListView mlistv;
	private ApiMGetGoodsCodeList apicode;
	/**
	 * The order's goods-line ids, joined by commas, passed in as the "ids" extra.
	 */
	private String mid;

	@Override
	protected void create(Bundle savedInstanceState) {
		setId("CouponCodeList");
		this.setContentView(R.layout.act_couponcode);
		mid = getIntent().getStringExtra("ids");
		initView();
		// The tag matches the handler method MGetGoodsCodeList below.
		apicode.load(getActivity(), this, "MGetGoodsCodeList", mid);
	}

	public void MGetGoodsCodeList(Son son) {
		if (son.getError() == 0) {
			if (son.getBuild() != null) {
				MShopCart.MGoodsCodeList.Builder builder = (MShopCart.MGoodsCodeList.Builder) son
						.getBuild();
				if (builder.getListCount() > 0) {
					CouponCodeListAda ada = new CouponCodeListAda(
							getActivity(), builder.getListBuilderList());
					mlistv.setAdapter(ada);
				}
			}
		}
	}

	public void initView() {
		head = (ItemCartHeadLayout) findViewById(R.id.head);
		head.setTitle("兑换码");
		head.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mlistv = (ListView) findViewById(R.id.couponcode_listv);
		apicode = ApisFactory.getApiMGetGoodsCodeList();
	}

}
