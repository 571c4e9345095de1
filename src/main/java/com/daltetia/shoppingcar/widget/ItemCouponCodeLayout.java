/*
 * Row view for one goods code that shows the serial with a prefix and a used or unused label based
 * on its state. setValues also draws a 250 by 250 QR code of the serial into an MImageView through
 * createImage.
 */
package com.daltetia.shoppingcar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mdx.framework.widget.MImageView;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.R;

import java.util.Hashtable;

public class ItemCouponCodeLayout extends LinearLayout {
	private TextView tv_code, tv_use;
	private MImageView mimg;
	private static final int QR_WIDTH = 250;
	private static final int QR_HEIGHT = 250;

	public ItemCouponCodeLayout(Context context, AttributeSet set) {
		super(context, set);
		initView();
	}

	public ItemCouponCodeLayout(Context context) {
		super(context);
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.item_couponcode, this);
		tv_code = (TextView) view.findViewById(R.id.itemcouponcode_tvcode);
		tv_use = (TextView) view.findViewById(R.id.itemcouponcode_tvuse);
		mimg = (MImageView) view.findViewById(R.id.itemcouponcode_mimgcode);
	}

	public void setValues(MShopCart.MGoodsCode.Builder info) {
		tv_code.setText("券码" + info.getSerial());
		// State 0 shows the label meaning used, and every other state shows the unused label.
		if (info.getState() == 0) {
			tv_use.setText("已使用");
		} else {
			tv_use.setText("未使用");
		}
		createImage(info.getSerial());
	}

	private void createImage(String str) {
		try {
			QRCodeWriter writer = new QRCodeWriter();

			// A null or empty serial returns before any encoding, leaving the image view as it
			// was.
			if (str == null || "".equals(str) || str.length() < 1) {
				return;
			}

			// 把输入的文本转为二维码
			BitMatrix martix = writer.encode(str, BarcodeFormat.QR_CODE,
					QR_WIDTH, QR_HEIGHT);

			System.out.println("w:" + martix.getWidth() + "h:"
					+ martix.getHeight());

			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// The UTF-8 hint makes the writer encode non-ASCII serial characters as UTF-8 bytes.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(str,
					BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			// Pixels are filled row by row into a flat array at y * QR_WIDTH + x, so module (3, 2)
			// lands at index 2 * 250 + 3 = 503. Set modules become opaque black and clear ones
			// opaque white.
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}

				}
			}
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			mimg.setObj(null);
			mimg.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

}
