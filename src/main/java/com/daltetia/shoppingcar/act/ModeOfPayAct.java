/*
 * Lets the user choose either a payment type or an express carrier for an order; the status extra
 * decides which. With paytype it lists the codes in F.listPaytype, and with express it lists the
 * carriers in F.listExpress, each as a card in a plain ListView. A chosen card arrives as message
 * 100 (payment) or 200 (carrier). That card becomes the only checked one, its label is sent to
 * ConfirmOrderAct under the same code, and the screen closes.
 */
package com.daltetia.shoppingcar.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MActivity;
import com.mdx.framework.adapter.Card;
import com.mdx.framework.adapter.CardAdapter;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.F;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.card.ExpressCard;
import com.daltetia.shoppingcar.card.PayTypeCard;
import com.daltetia.shoppingcar.widget.ItemCartHeadLayout;

import java.util.ArrayList;
import java.util.List;

public class ModeOfPayAct extends MActivity {

    private ItemCartHeadLayout head;
    private int paytype;
    private String status;
    private ListView mlistv;
    private List<Card<?>> listcard;

    @Override
    protected void create(Bundle savedInstanceState) {
        setId("ModeOfPayAct");
        setContentView(R.layout.act_modepay);
        initView();
    }

    public void initView() {
        head = (ItemCartHeadLayout) findViewById(R.id.head);
        head.setTitle("选择支付方式");
        head.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The type extra is the payment code currently selected, 0 if missing; any other status,
        // or none, leaves the list without an adapter.
        paytype = getIntent().getIntExtra("type", 0);
        status = getIntent().getStringExtra("status");
        mlistv = (ListView) findViewById(R.id.modepay_listv);
        if (status != null && status.equals("paytype")) {
            listcard = new ArrayList<Card<?>>();
            for (int i = 0; i < F.listPaytype.size(); i++) {
                PayTypeCard c = new PayTypeCard(F.listPaytype.get(i));
                listcard.add(c);
                // Code 1 is labelled online payment and every other code cash on delivery; for
                // codes [1, 2] with type 2, the second card starts checked. The code is also kept
                // as the card's pos, which setCheck compares.
                if (F.listPaytype.get(i) == 1) {
                    c.setStr_paytype("在线支付");
                } else {
                    c.setStr_paytype("货到付款");
                }
                c.setPos(F.listPaytype.get(i));
                if (paytype == F.listPaytype.get(i)) {
                    c.setIscheck(true);
                }
            }
            mlistv.setAdapter(new CardAdapter(getActivity(), listcard));
        } else if (status != null && status.equals("express")) {
            listcard = new ArrayList<Card<?>>();
            for (MShopCart.MExpress.Builder m : F.listExpress) {
                ExpressCard card = new ExpressCard(m);
                listcard.add(card);
                // The label has the shape name(price). A carrier starts checked when its isDefault
                // is 1, so several can start checked if several are flagged.
                card.setStr_express(m.getName() + "(" + m.getPrice() + ")");
                if (m.getIsDefault() == 1) {
                    card.setIschecked(true);
                }
            }
            mlistv.setAdapter(new CardAdapter(getActivity(), listcard));
        }
    }

    /*设置快递公司选择状态*/
    public void setExpressCheck(ExpressCard card) {
        // Checks the card whose data id matches the tapped card and unchecks the rest, then
        // redraws.
        for (int i = 0; i < ((CardAdapter) mlistv.getAdapter()).getCount(); i++) {
            if (card.getData().getId() != ((ExpressCard) ((CardAdapter) mlistv.getAdapter()).getList().get(i)).getData().getId()) {
                ((ExpressCard) ((CardAdapter) mlistv.getAdapter()).getList().get(i)).setIschecked(false);
            } else {
                ((ExpressCard) ((CardAdapter) mlistv.getAdapter()).getList().get(i)).setIschecked(true);
            }
        }
        ((CardAdapter) mlistv.getAdapter()).notifyDataSetChanged();
    }

    public void setCheck(PayTypeCard data) {
        // Same pattern by pay code: for cards with pos 1 and 2, tapping pos 2 leaves the first
        // unchecked and the second checked.
        for (int i = 0; i < ((CardAdapter) mlistv.getAdapter()).getCount(); i++) {
            if (data.getPos() != ((PayTypeCard) ((CardAdapter) mlistv.getAdapter()).getList().get(i)).getPos()) {
                ((PayTypeCard) ((CardAdapter) mlistv.getAdapter()).getList().get(i)).setIscheck(false);
            } else {
                ((PayTypeCard) ((CardAdapter) mlistv.getAdapter()).getList().get(i)).setIscheck(true);
            }
        }
        ((CardAdapter) mlistv.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void disposeMsg(int what, Object msg) {
        switch (what) {
            case 100: {
                setCheck((PayTypeCard) msg);
                Frame.HANDLES.sentAll("ConfirmOrderAct", 100, ((PayTypeCard) msg).getStr_paytype());
                finish();
            }
            break;
            case 200: {
                setExpressCheck((ExpressCard) msg);
                Frame.HANDLES.sentAll("ConfirmOrderAct", 200, ((ExpressCard) msg).getStr_express());
                finish();
            }
            break;
            default:
                break;
        }
    }

}
